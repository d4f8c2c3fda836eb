/*
 * Two file-system helpers: choosing the app's cache directory, and collecting the files a filter
 * accepts under a folder by walking its subfolders depth first.
 */
package norledor.shop.asl.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import norledor.shop.asl.activity.file.FileSelectFilter;
import norledor.shop.asl.base.MainApplication;
import norledor.shop.asl.domain.FileEntity;

public class FileUtils {

    /**
     * 应用缓存目录: 外部存储可用时为 Android/data/包名/cache, 否则为内部缓存目录
     */
    public static String getDiskCacheDir() {
        Context context = MainApplication.getInstance();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even while storage is mounted, so the internal cache
        // is the fallback in both cases.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 列出目录(含子目录)中过滤器接受的文件; 目录不存在时返回空列表
     */
    public static List<FileEntity> getFileListByDirPath(String path, FileSelectFilter filter) {
        List<FileEntity> list = new ArrayList<>();
        addFiles(new File(path), filter, list);
        return list;
    }

    private static void addFiles(File dir, FileSelectFilter filter, List<FileEntity> list) {
        // The filter is applied to directories too, so a folder it rejects is not searched. A null
        // result means the path is missing or is not a directory.
        File[] files = dir.listFiles(filter);
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file, filter, list);
            } else {
                list.add(new FileEntity(file.getAbsolutePath(), file));
            }
        }
    }
}
