/*
 * Reads a whole text file into a String as UTF-8, giving "" rather than an exception when the file
 * is missing or unreadable.
 */
package norledor.shop.asl.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class Util {

    /**
     * 读取文本文件内容(UTF-8); 文件不存在或读取失败时返回 ""
     */
    public static String getFileContent(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Collects all bytes in 8 KB chunks and decodes once at the end, so a multi-byte character
     * split across chunks still decodes correctly. The whole content is held in memory.
     */
    static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
