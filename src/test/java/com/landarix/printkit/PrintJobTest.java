/*
 * Prints through QuinApi to the printer object that PrinterWiring.wire returns, and checks the
 * raster it receives. The first test draws a known picture and compares every dot, including the
 * white border beyond W. The second sends several jobs that should print nothing, then one real
 * job, and expects exactly one raster back. connect() must run after wire and before any print.
 */
package com.landarix.printkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.landarix.printkit.printer.Printer;
import com.landarix.printkit.printer.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import norledor.shop.asl.PrinterWiring;
import standin.printer.Asl301Printer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrintJobTest {
    // JxPrinter adds 108 white dots on the right: 468 + 108 fills the 576-dot head unscaled.
    private static final int W = 468;
    private static final int H = 120;

    @Test
    public void bitmapPrintedThroughQuinApiReachesThePrinterAsItsRaster() throws Exception {
        // Each test wires a fresh printer that writes its output under this directory.
        Asl301Printer standIn = PrinterWiring.wire(new File("target/prints/PrintJobTest"));
        connect();

        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                bitmap.setPixel(x, y, color(x, y));
            }
        }
        // setWidth(576f) asks for the full head; the concentration of 3 is checked below as the
        // raster's density.
        QuinApi.getPrinter().print(new Task().setBitmap(bitmap).setPrintType(1).setCount(1)
                .setRearOffset(0f).setConcentration(3).setWidth(576f).setTaskOffset(5f));

        // Waits up to 10000 ms for the first raster.
        List<Asl301Printer.Raster> prints = standIn.awaitRasters(1, 10000);
        assertEquals(1, prints.size());
        Asl301Printer.Raster raster = prints.get(0);
        // The width is 576 because the 468 picture dots plus the 108-dot border fill the head.
        assertEquals(576, raster.width);
        assertEquals(H, raster.height);
        assertEquals(3, raster.density);
        int wrong = 0;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < raster.width; x++) {
                // Black and the dark grey 0xFF303030 must print black. The light grey,
                // transparent, white and every dot at x ≥ W, which is the border, must print
                // white.
                boolean black = x < W && (color(x, y) == Color.BLACK || color(x, y) == 0xFF303030);
                if (raster.isBlack(x, y) != black) wrong++;
            }
        }
        assertEquals(0, wrong);
        assertTrue(raster.png.length() > 0);
        QuinApi.getPrinter().disconnect();
    }

    /** A feed asked while idle, a task without a picture and a cancelled task leave the next task printing. */
    @Test
    public void printingGoesOnAfterAFeedWhileIdleATaskWithoutPictureAndACancelledTask() throws Exception {
        // The order matters: an idle feed, an empty Task and a cancelled three-copy task all go
        // first. Exactly one raster of height H then shows that none of them printed and none
        // blocked the queue.
        Asl301Printer standIn = PrinterWiring.wire(new File("target/prints/PrintJobTest"));
        connect();
        Printer printer = QuinApi.getPrinter();
        printer.space(10f);
        printer.print(new Task());
        Task cancelled = new Task().setBitmap(Bitmap.createBitmap(W, 40, Bitmap.Config.ARGB_8888)).setCount(3);
        // as a cancel while it prints (the kit offers no public cancel)
        ReflectionHelpers.setField(cancelled, "isCancel", true);
        printer.print(cancelled);
        printer.print(new Task().setBitmap(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888))
                .setPrintType(1).setWidth(576f));

        List<Asl301Printer.Raster> prints = standIn.awaitRasters(1, 10000);
        assertEquals(1, prints.size());
        assertEquals(H, prints.get(0).height);
        printer.disconnect();
    }

    /**
     * Initialises QuinApi, connects to PrinterWiring.MAC and waits for onConnected. The loop idles
     * the main looper so work posted there can run, and gives up after 500 rounds of at least 10
     * ms each. The assertion then fails if the connection never came up.
     */
    private static void connect() throws InterruptedException {
        QuinApi.init(RuntimeEnvironment.getApplication());
        final AtomicBoolean connected = new AtomicBoolean();
        QuinApi.connect(PrinterWiring.MAC, new Printer.ConnectStateChangeListener() {
            @Override
            public void onConnected() {
                connected.set(true);
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectFailed() {
            }
        });
        for (int i = 0; i < 500 && !connected.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(QuinApi.isConnected());
    }

    /**
     * A frame, a disc, a dark grey triangle (black on paper), a light grey bar and a transparent
     * square (both white on paper).
     */
    private static int color(int x, int y) {
        // A 4-dot black frame, then a disc of radius 40 centred at (60, 60).
        if (x < 4 || y < 4 || x >= W - 4 || y >= H - 4) return Color.BLACK;
        if ((x - 60) * (x - 60) + (y - 60) * (y - 60) < 40 * 40) return Color.BLACK;
        // A dark grey triangle in x 120–240, widening by 3/2 dot per row.
        if (x >= 120 && x < 240 && y >= 20 && y < 100 && x - 120 < (y - 20) * 3 / 2) return 0xFF303030;
        if (x >= 260 && x < 340 && y >= 20 && y < 100) return 0xFFD0D0D0;
        // A checkerboard of 10-dot squares, alternating black and transparent.
        if (x >= 360 && x < 440 && y >= 20 && y < 100) return (x / 10 + y / 10) % 2 == 0 ? Color.BLACK : Color.TRANSPARENT;
        return Color.WHITE;
    }
}
