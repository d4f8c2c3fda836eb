/*
 * Stand-in for MobTools' com.mob.tools.utils.BitmapHelper (not served here): reads a picture file
 * and saves a bitmap as a JPEG file in the app's cache, returning its path.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapHelper {

    private BitmapHelper() {
    }

    /** The decoded picture, or null when the file is missing or not a picture. */
    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("cannot encode the bitmap");
            }
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
