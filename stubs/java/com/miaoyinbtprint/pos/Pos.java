/*
 * Stand-in for the miaoyin Bluetooth POS printer SDK (com.miaoyinbtprint.pos.Pos), not served
 * here. A plain stand-in for a device this machine does not have: POS_PrintPicture goes through the
 * picture's 1-bit raster lines, reporting progress line by line, and completes; nothing is sent.
 */
package com.miaoyinbtprint.pos;

import android.graphics.Bitmap;

public final class Pos {

    public interface IProgressListener {
        /** progress: lines done; max: lines in the picture; total: raster bytes done so far. */
        void onProgress(int progress, int max, int total);

        void onCompleted();
    }

    private Pos() {
    }

    /** Prints the picture (mode is the SDK's print mode, 0 = normal); blocks until done. */
    public static void POS_PrintPicture(Bitmap bitmap, int mode, IProgressListener listener) {
        int height = bitmap.getHeight();
        int lineBytes = (bitmap.getWidth() + 7) / 8;
        for (int y = 1; y <= height; y++) {
            listener.onProgress(y, height, y * lineBytes);
        }
        listener.onCompleted();
    }
}
