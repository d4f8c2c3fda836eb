/*
 * Helpers for firmware files: unpacking a zip into a directory, reading a whole file into memory,
 * and taking its CRC32. getCRC32 and int2Bytes both work on 32-bit ints, so a checksum can be sent
 * as 4 bytes.
 */
package com.landarix.printkit.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 固件包工具
 */
public class ZipUtil {

    /**
     * int 转 4 字节, high byte first
     */
    public static byte[] int2Bytes(int value) {
        // Big-endian: 0x01020304 gives {1, 2, 3, 4}.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * 解压 zip 到目录
     */
    public static void unZipFolder(File zipFile, String outPath) throws Exception {
        File outDir = new File(outPath);
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                // Each entry's path is resolved against outPath, so entries in subfolders land in
                // matching subdirectories.
                File file = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // The parent folders are made here because a file entry can come without any
                // directory entry before it.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                int n;
                // The zip stream returns -1 at the end of the current entry only, so this loop
                // copies exactly one file.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * 读取整个文件
     */
    public static byte[] getFileBytes(File file) {
        // The array is sized from the file length before the file is opened; a missing file gives
        // length 0 and so an empty array.
        byte[] data = new byte[(int) file.length()];
        try {
            InputStream in = new FileInputStream(file);
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so the loop continues until the array is
            // full or the stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            in.close();
        } catch (IOException e) {
            // On an I/O error the stack trace is printed and the array is returned as far as it
            // was filled, with zeros after that.
            e.printStackTrace();
        }
        return data;
    }

    public static int getCRC32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // The unsigned 32-bit value is narrowed to int with its bits kept; 0xCBF43926 comes out as
        // -873187034.
        return (int) crc32.getValue();
    }
}
