package norledor.shop.asl.domain;

import java.io.Serializable;

public class OCRInfo implements Serializable {

    /**
     * JSON text of an OCRResult.
     */
    private String result;

    public String getResult() {
        return result;
    }
}
