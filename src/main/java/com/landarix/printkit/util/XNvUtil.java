package com.landarix.printkit.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * 位图转打印数据: white borders, the GS v 0 raster, 16-level bytes and miniLZO (LZO1X) data.
 */
public class XNvUtil {

    /**
     * 加白边 (px on each side)
     */
    public static Bitmap addWhiteBorder(Bitmap bitmap, int left, int top, int right, int bottom) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int width = w + left + right;
        int[] pixels = new int[width * (h + top + bottom)];
        Arrays.fill(pixels, Color.WHITE);
        bitmap.getPixels(pixels, top * width + left, width, 0, 0, w, h);
        return Bitmap.createBitmap(pixels, width, h + top + bottom, Bitmap.Config.ARGB_8888);
    }

    /**
     * 位图转光栅数据 GS v 0: 1D 76 30 00 xL xH yL yH, then the rows, x bytes each, the top bit
     * the leftmost dot, 1 = black. The bitmap is scaled to width dots (0 keeps its size) and cut at
     * the head width; a dot is black when its grey (over white) is below threshold. Every caller
     * prints type 1 (black and white). The raster is returned whole and uncompressed: a driver that
     * compresses does it per package of packageSize itself (A4Printer).
     */
    public static byte[] bitmap2Nv(Bitmap bitmap, int width, int printType, int threshold,
                                   int headWidth, boolean compress, int packageSize) {
        Bitmap bm = scale(bitmap, width);
        int w = Math.min(bm.getWidth(), headWidth);
        int h = bm.getHeight();
        int xBytes = (w + 7) / 8;
        byte[] data = rasterHeader(xBytes, h);
        int[] pixels = new int[w * h];
        bm.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (grey(pixels[y * w + x]) < threshold) {
                    data[8 + y * xBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    /**
     * 16 级灰度数据: the same 8-byte header, then 4 bits a dot (0 white .. 15 black), two dots a
     * byte, the left dot in the high half.
     */
    public static byte[] get16LevelBytes(Bitmap bitmap, int width) {
        Bitmap bm = scale(bitmap, width);
        int w = bm.getWidth();
        int h = bm.getHeight();
        int xBytes = (w + 1) / 2;
        byte[] data = rasterHeader(xBytes, h);
        int[] pixels = new int[w * h];
        bm.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int level = ((255 - grey(pixels[y * w + x])) * 15 + 127) / 255;
                data[8 + y * xBytes + x / 2] |= (byte) (x % 2 == 0 ? level << 4 : level);
            }
        }
        return data;
    }

    /**
     * miniLZO (LZO1X) 压缩: the data goes out as one literal run followed by the end-of-stream
     * marker, a stream any LZO1X decompressor reads back unchanged (no match search is done).
     */
    public static byte[] minilzoCompressData(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length + in.length / 255 + 8);
        int n = in.length;
        if (n > 0) {
            if (n <= 238) {
                out.write(17 + n);
            } else {
                out.write(0);
                int t = n - 18;
                while (t > 255) {
                    t -= 255;
                    out.write(0);
                }
                out.write(t);
            }
            out.write(in, 0, n);
        }
        // M4 match of distance 0: end of stream
        out.write(0x11);
        out.write(0);
        out.write(0);
        return out.toByteArray();
    }

    private static byte[] rasterHeader(int xBytes, int h) {
        byte[] data = new byte[8 + xBytes * h];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0;
        data[4] = (byte) (xBytes % 256);
        data[5] = (byte) (xBytes / 256);
        data[6] = (byte) (h % 256);
        data[7] = (byte) (h / 256);
        return data;
    }

    private static Bitmap scale(Bitmap bitmap, int width) {
        if (width <= 0 || width == bitmap.getWidth()) return bitmap;
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Grey 0..255 of a pixel laid over white paper.
     */
    private static int grey(int color) {
        int a = Color.alpha(color);
        int grey = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return 255 - (255 - grey) * a / 255;
    }
}
