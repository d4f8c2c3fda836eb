/*
 * An order as deserialized. It holds the order number, the good count, the total amount, the
 * payType state, the creation time and a remark. It also has the list of ordered goods, the
 * receiver's express contact fields and the logistics fields for shipping. Only getters exist, so
 * every field is filled by deserialization and none can be changed on the client.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {

    private String id;
    private String orderNo;
    private int goodNum;
    /**
     * A primitive double, so a missing amount reads as 0.0, unlike the boxed amount in
     * OrderGoodDetail.
     */
    private double amount;
    /**
     * 1 待支付, 2 待收货, 3 已完成, 4 已取消, 5 退货
     */
    private int payType;
    private String crtTime;
    private String remark;
    /**
     * goodNum is a separate field and is not derived from this list here, so the two can disagree.
     */
    private List<OrderGoodDetail> goods;
    /**
     * The five express fields match the parts of an Address: name, phone, area, address and
     * doorplate.
     */
    private String expressName;
    private String expressPhone;
    private String expressArea;
    private String expressAddress;
    private String expressDoorplate;
    /**
     * The logistics fields are independent strings, and any of them may be empty for an order that
     * has not been shipped.
     */
    private String logisticsCode;
    private String logisticsNumber;
    private String logisticsCompany;
    private String logisticsPhone;
    private String logisticsLogo;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public double getAmount() {
        return amount;
    }

    public int getPayType() {
        return payType;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getRemark() {
        return remark;
    }

    public List<OrderGoodDetail> getGoods() {
        return goods;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressPhone() {
        return expressPhone;
    }

    public String getExpressArea() {
        return expressArea;
    }

    public String getExpressAddress() {
        return expressAddress;
    }

    public String getExpressDoorplate() {
        return expressDoorplate;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public String getLogisticsPhone() {
        return logisticsPhone;
    }

    public String getLogisticsLogo() {
        return logisticsLogo;
    }
}
