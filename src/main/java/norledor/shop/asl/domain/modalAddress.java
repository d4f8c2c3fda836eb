/*
 * Serializable, read-only pair of a template id and the img string belonging to it.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class modalAddress implements Serializable {

    /**
     * Template kind, "0".."7" (Constan).
     */
    private String id;
    private String img;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }
}
