/*
 * Serializable pairing of a poster string with a good's id, read through getters only.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class ShopImg implements Serializable {

    private String poster;
    private String goodId;

    public String getPoster() {
        return poster;
    }

    public String getGoodId() {
        return goodId;
    }
}
