/*
 * Two-level Serializable holder: the outer object carries only the status code and the detail
 * object. The static nested class carries the file fields, so a detail can be built and serialized
 * without an outer instance.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

/**
 * Reply of the upload calls: {code, data:{address, originalName, fileExt}}.
 */
public class UpLoadInfo implements Serializable {

    /**
     * 0 = uploaded.
     */
    private int code;
    private UpLoadInfoDetail data;

    public int getCode() {
        return code;
    }

    public UpLoadInfoDetail getData() {
        return data;
    }

    public static class UpLoadInfoDetail implements Serializable {
        /**
         * Address of the uploaded file on the server.
         */
        private String address;
        private String originalName;
        private String fileExt;

        public String getAddress() {
            return address;
        }

        public String getOriginalName() {
            return originalName;
        }

        public String getFileExt() {
            return fileExt;
        }

        @Override
        public String toString() {
            // Puts all three fields on one line for logging; a null field appears as the text
            // null.
            return "UpLoadInfoDetail{address='" + address + "', originalName='" + originalName + "', fileExt='" + fileExt + "'}";
        }
    }
}
