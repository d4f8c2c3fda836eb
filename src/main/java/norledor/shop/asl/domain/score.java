/*
 * Serializable, read-only record with id, name, amount, integral, remark and crtTime. The time is
 * kept as unparsed text, so any parsing of it happens outside this class.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class score implements Serializable {

    private String id;
    private String name;
    /**
     * Price in yuan.
     */
    private double amount;
    private int integral;
    private String remark;
    private String crtTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public int getIntegral() {
        return integral;
    }

    public String getRemark() {
        return remark;
    }

    public String getCrtTime() {
        return crtTime;
    }
}
