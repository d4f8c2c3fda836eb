/*
 * One good inside an order: poster, name, the chosen combo and specification, its amount and its
 * count. There are only getters, so the fields come only from deserialized data.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class OrderGoodDetail implements Serializable {

    private String poster;
    private String name;
    private String combo;
    private String specification;
    /**
     * Boxed: callers use doubleValue().
     */
    private Double amount;
    private int num;

    public String getPoster() {
        return poster;
    }

    public String getName() {
        return name;
    }

    public String getCombo() {
        return combo;
    }

    public String getSpecification() {
        return specification;
    }

    /**
     * Null when the amount was absent from the data, and calling doubleValue() on null throws
     * NullPointerException.
     */
    public Double getAmount() {
        return amount;
    }

    public int getNum() {
        return num;
    }
}
