/*
 * Serializable, read-only pair of an address string and a pic string.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class banne implements Serializable {

    private String address;
    private String pic;

    public String getAddress() {
        return address;
    }

    public String getPic() {
        return pic;
    }
}
