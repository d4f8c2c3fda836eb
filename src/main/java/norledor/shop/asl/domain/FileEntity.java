package norledor.shop.asl.domain;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.Serializable;

/**
 * A local file found by a scan.
 */
public class FileEntity implements Serializable {

    private String path;
    private File file;

    public FileEntity(String path, File file) {
        this.path = path;
        this.file = file;
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return file.getName();
    }

    /**
     * The lower-case extension, or null when the name has none (such files are not listed).
     */
    public String getFileType() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? null : name.substring(dot + 1).toLowerCase();
    }

    /**
     * MIME type from the extension; null when it is unknown.
     */
    public String getMimeType() {
        String type = getFileType();
        return type == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
    }
}
