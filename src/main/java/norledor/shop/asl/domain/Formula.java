/*
 * A tree node with id, name and img. list holds children of the same type, so categories can nest
 * to any depth. Read-only.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class Formula implements Serializable {

    private String id;
    private String name;
    private String img;
    /**
     * Sub-items of a category; elements are Formula themselves.
     */
    private List<Formula> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public List<Formula> getList() {
        return list;
    }
}
