/*
 * Serializable profile of the signed-in user, which SharePreferenceUtils can store as text and
 * restore after a restart. The profile fields have setters: nick name, head image, sex, signature
 * and area. The token, id, audit state and the two integral counters have only getters, so they
 * change only when a new object is read in.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * The token sent with every request.
     */
    private String uuid;
    private String id;
    private String nickName;
    private String headImg;
    /**
     * "MAN" or "WOMAN".
     */
    private String sex;
    private String signature;
    private String area;
    /**
     * 0 = not verified yet.
     */
    private int cardAudit;
    private int integral;
    private int totalIntegral;

    public String getUuid() {
        return uuid;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Keep to the two values noted on the field; nothing in this class checks them.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getCardAudit() {
        return cardAudit;
    }

    public int getIntegral() {
        return integral;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }
}
