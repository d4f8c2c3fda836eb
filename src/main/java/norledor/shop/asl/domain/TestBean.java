/*
 * Serializable title and value pair; the title is read-only, while setValue can replace the value.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class TestBean implements Serializable {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
