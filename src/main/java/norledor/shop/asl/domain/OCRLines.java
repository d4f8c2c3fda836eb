/*
 * Serializable holder for one list of OCRText lines; OCRResult keeps a list of these as its
 * regions.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class OCRLines implements Serializable{
    private List<OCRText> lines;

    public List<OCRText> getLines() {
        return lines;
    }

    public void setLines(List<OCRText> lines) {
        this.lines = lines;
    }
}
