/*
 * Holds one text string from an OCR result. Read-only.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class OCRText implements Serializable {

    private String text;

    public String getText() {
        return text;
    }
}
