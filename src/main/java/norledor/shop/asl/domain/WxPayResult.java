/*
 * Serializable, read-only holder of six strings: appid, nonceStr, partnerid, prepayid, sign and
 * timestamp. The timestamp is kept as text, and nothing in the class computes or checks sign.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class WxPayResult implements Serializable {

    private String appid;
    private String nonceStr;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
