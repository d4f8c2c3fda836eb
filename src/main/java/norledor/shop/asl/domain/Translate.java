/*
 * Serializable holder of two texts, read through getters that keep the field names' letter case
 * (getaContent, getbContent), with no setters.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class Translate implements Serializable {

    /**
     * The translation.
     */
    private String aContent;
    /**
     * The original text.
     */
    private String bContent;

    public String getaContent() {
        return aContent;
    }

    public String getbContent() {
        return bContent;
    }
}
