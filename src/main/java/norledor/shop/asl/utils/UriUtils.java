/*
 * Turns a Uri from a share or open request into a readable file path. content Uris are copied into
 * an app folder on external storage so later code can read them as ordinary files. Any failure
 * gives null.
 */
package norledor.shop.asl.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * 由分享/打开的 Uri 得到本地文件路径. file:// 直接返回路径; content:// 按原文件名复制到外部存储的 Android/data/<包名>/cache
     * (FilePrintActivity 之后从该目录按原文件名读取文本). 失败时返回 null
     */
    public static String getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // file Uris already name a real file, so the path is returned without a copy.
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column 0 is DISPLAY_NAME, the only column asked for.
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null) {
            // Fallback for when the provider gives no name.
            name = uri.getLastPathSegment();
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache");
        dir.mkdirs();
        // Only the last path component of the name is used, so a name such as a/b.txt becomes
        // b.txt in dir. An existing file of the same name is overwritten.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
