/*
 * Describes a file by its original name, extension and address, all as strings with setters. It
 * holds no File object, unlike FileEntity, which wraps a local one.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class FileBean implements Serializable {

    private String originalName;
    /**
     * Extension without the dot, e.g. "txt".
     */
    private String fileExt;
    private String address;

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
