package norledor.shop.asl.domain;

import java.io.Serializable;

/**
 * Envelope read by ResultCallBack and the raw callbacks; public fields, no accessors.
 */
public class Rest implements Serializable {

    public int code;
    public String msg;
    /**
     * Text: the order number, or JSON that ScoreFillActivity reads again with JsonUtil.toMap.
     */
    public String data;
}
