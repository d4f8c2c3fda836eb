package standin.printer;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the "ASL-301" Bluetooth thermal printer: the far end of the app's SPP (RFCOMM) link.
 * It reads what the driver (JxPrinter) writes: ESC @ (1B 40, reset), GS 0x83 n (1D 83 n, density)
 * and GS v 0 rasters (1D 76 30 m xL xH yL yH, then x bytes a row for y rows, top bit the leftmost
 * dot, 1 = black). Each raster is decoded, kept in memory and saved as print-N.png in its folder.
 * Any other byte is skipped. It sends nothing back (JxPrinter waits for no reply), and hangs up
 * when the app closes the link.
 */
public class Asl301Printer {

    /**
     * One printed raster.
     */
    public static final class Raster {
        public final int width;
        public final int height;
        // GS 0x83 density in force when it was printed (0: none sent since ESC @)
        public final int density;
        public final File png;
        private final boolean[] dots;

        Raster(int width, int height, int density, boolean[] dots, File png) {
            this.width = width;
            this.height = height;
            this.density = density;
            this.dots = dots;
            this.png = png;
        }

        public boolean isBlack(int x, int y) {
            return dots[y * width + x];
        }
    }

    private final File outDir;
    private final List<Raster> rasters = new ArrayList<>();
    private int density;

    public Asl301Printer(File outDir) {
        this.outDir = outDir;
        outDir.mkdirs();
    }

    /**
     * Starts reading what the app writes (fromApp); toApp is the app's side of the link, closed
     * when the app's end closes.
     */
    public void attach(final InputStream fromApp, final OutputStream toApp) {
        Thread thread = new Thread("ASL-301") {
            @Override
            public void run() {
                try {
                    read(new DataInputStream(fromApp));
                } catch (IOException e) {
                    // the app closed the link
                }
                try {
                    toApp.close();
                } catch (IOException ignored) {
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    private void read(DataInputStream in) throws IOException {
        int b;
        while ((b = in.read()) != -1) {
            if (b == 0x1B) {
                if (in.readUnsignedByte() == 0x40) density = 0;
            } else if (b == 0x1D) {
                int c = in.readUnsignedByte();
                if (c == 0x83) {
                    density = in.readUnsignedByte();
                } else if (c == 0x76 && in.readUnsignedByte() == 0x30) {
                    in.readUnsignedByte(); // m: scale mode, the driver sends 0
                    int xBytes = in.readUnsignedByte() | in.readUnsignedByte() << 8;
                    int rows = in.readUnsignedByte() | in.readUnsignedByte() << 8;
                    byte[] data = new byte[xBytes * rows];
                    in.readFully(data);
                    print(xBytes, rows, data);
                }
            }
        }
    }

    private void print(int xBytes, int rows, byte[] data) throws IOException {
        int width = xBytes * 8;
        boolean[] dots = new boolean[width * rows];
        BufferedImage image = new BufferedImage(width, rows, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < width; x++) {
                boolean black = (data[y * xBytes + x / 8] & (0x80 >> (x % 8))) != 0;
                dots[y * width + x] = black;
                image.setRGB(x, y, black ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File png;
        synchronized (this) {
            png = new File(outDir, "print-" + (rasters.size() + 1) + ".png");
        }
        ImageIO.write(image, "png", png);
        synchronized (this) {
            rasters.add(new Raster(width, rows, density, dots, png));
            notifyAll();
        }
    }

    public synchronized List<Raster> getRasters() {
        return new ArrayList<>(rasters);
    }

    /**
     * Waits until count rasters were printed or the time is up; returns those printed.
     */
    public synchronized List<Raster> awaitRasters(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (rasters.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return getRasters();
    }
}
