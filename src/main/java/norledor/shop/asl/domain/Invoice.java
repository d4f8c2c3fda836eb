/*
 * Invoice data holding only an address string. Read-only.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class Invoice implements Serializable {

    private String address;

    public String getAddress() {
        return address;
    }
}
