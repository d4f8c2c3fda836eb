/*
 * Serializable id and name pair; both fields have getters only, no setters.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class SettleMent implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
