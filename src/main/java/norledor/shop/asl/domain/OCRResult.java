/*
 * Top of a nested structure: a list of OCRLines regions, each holding its own list of OCRText
 * lines; null until set.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class OCRResult implements Serializable{
    private List<OCRLines> regions;

    public List<OCRLines> getRegions() {
        return regions;
    }

    public void setRegions(List<OCRLines> regions) {
        this.regions = regions;
    }
}
