package norledor.shop.asl.domain;

import java.io.Serializable;

public class PaySign implements Serializable {

    /**
     * The signed Alipay order string.
     */
    private String data;

    public String getData() {
        return data;
    }
}
