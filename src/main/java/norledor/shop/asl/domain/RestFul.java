/*
 * A response status with code and msg only, without Rest's data field.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class RestFul implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
