/*
 * Measures and clears two cache directories by walking each one recursively. One entry point sums
 * file lengths and formats the total with getFormatSize. The other deletes everything below each
 * directory but keeps the directories themselves.
 */
package norledor.shop.asl.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存(内部缓存目录和外部缓存目录)的大小与清理
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir returns null when external storage is unavailable; getFolderSize
        // counts a null directory as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * 清除两个缓存目录中的内容; 全部删除成功时返回 true
     */
    public static boolean clearAllCache(Context context) {
        boolean ok = deleteContent(context.getCacheDir());
        // The delete call comes before && so the external directory is still cleared when the
        // internal one failed.
        return deleteContent(context.getExternalCacheDir()) && ok;
    }

    private static boolean deleteContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // A child is deleted only after its own content is gone; if that fails, the child
                // stays and ok turns false.
                ok &= deleteContent(file) && file.delete();
            }
        }
        return ok;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 例: 0 -> "0KB", 1536 -> "1.50KB", 3145728 -> "3.00MB"
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return size == 0 ? "0KB" : (long) size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // Example: 5368709120 bytes gives kb 5242880, divided twice to 5, shown as 5.00GB. TB is
        // the last unit, so larger sizes stay in TB.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
