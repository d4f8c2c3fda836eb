/*
 * A cart line. Server fields give id, goodId, name, poster, the chosen specification and combo,
 * the zx price tables, sellingPrice and num. Client-only fields record whether the line is
 * checked, the specification text shown and a unit price. The zx tables stay JSON text; nothing
 * here parses them or links them to specification, combo or price. sellingPrice is text while
 * price is a double, and nothing here keeps the two in step.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class PriceTest implements Serializable {

    private String id;
    private String goodId;
    private String name;
    private String poster;
    private String specification;
    private String combo;
    /**
     * JSON map: specification name -> [price, ...].
     */
    private String zxspecification;
    /**
     * JSON map: combo name -> price.
     */
    private String zxcombo;
    private String sellingPrice;
    /**
     * Count of this line. Nothing here multiplies it by price, so any line total is worked out by
     * the caller.
     */
    private int num;
    /**
     * Client-only: checked in the cart.
     */
    private boolean check;
    /**
     * Client-only: the specification and combo shown.
     */
    private String guige;
    /**
     * Client-only: price of one.
     */
    private double price;

    /**
     * id has no setter, unlike goodId, so a line built on the client keeps id null.
     */
    public String getId() {
        return id;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getCombo() {
        return combo;
    }

    public void setCombo(String combo) {
        this.combo = combo;
    }

    /**
     * The two price tables have getters only and are never changed on the client.
     */
    public String getZxspecification() {
        return zxspecification;
    }

    public String getZxcombo() {
        return zxcombo;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * A new instance starts unchecked, because the boolean defaults to false.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
