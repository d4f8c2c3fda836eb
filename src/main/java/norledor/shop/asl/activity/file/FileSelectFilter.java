package norledor.shop.asl.activity.file;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Lets through directories (so a scan can go into them) and files whose extension is one of the
 * given ones (case does not matter).
 */
public class FileSelectFilter implements FileFilter {
    private final String[] mTypes;

    public FileSelectFilter(String[] types) {
        this.mTypes = types;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || mTypes == null) {
            return false;
        }
        String ext = name.substring(dot + 1);
        for (String type : mTypes) {
            if (type.toLowerCase(Locale.ROOT).equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
