package norledor.shop.asl.domain;

import java.io.Serializable;

public class GoodDetail implements Serializable {

    private String id;
    /**
     * 1 = already in the favourites.
     */
    private int isCollect;
    private String poster;
    private String name;
    private String synopsis;
    /**
     * Prices are kept as text: shown as they are and read with Double.valueOf.
     */
    private String sellingPrice;
    private String originalPrice;
    /**
     * A JSON array of strings.
     */
    private String explain;
    /**
     * A JSON specifica object.
     */
    private String specification;
    /**
     * A JSON specifica object.
     */
    private String combo;
    /**
     * HTML.
     */
    private String details;

    public String getId() {
        return id;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getPoster() {
        return poster;
    }

    public String getName() {
        return name;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getExplain() {
        return explain;
    }

    public String getSpecification() {
        return specification;
    }

    public String getCombo() {
        return combo;
    }

    public String getDetails() {
        return details;
    }
}
