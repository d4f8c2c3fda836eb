/*
 * Builds a list-item FileBean describing a local file.
 */
package norledor.shop.asl.utils;

import java.io.File;

import norledor.shop.asl.domain.FileBean;

public class PDFUtil {

    /**
     * 本地文件的列表项: 原文件名、扩展名和本地路径
     */
    public static FileBean getFileInfoFromFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        FileBean bean = new FileBean();
        bean.setOriginalName(name);
        // Takes the extension after the last dot and lower-cases it: "Report.PDF" gives "pdf",
        // "README" gives "" and ".bashrc" gives "bashrc".
        bean.setFileExt(dot < 0 ? "" : name.substring(dot + 1).toLowerCase());
        bean.setAddress(file.getAbsolutePath());
        return bean;
    }
}
