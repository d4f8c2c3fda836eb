/*
 * Serializable tree node: an id and a name plus a list of child nodes of the same type, so entries
 * can nest to any depth.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class SpeicalType implements Serializable {

    private String id;
    private String name;
    private List<SpeicalType> childs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SpeicalType> getChilds() {
        return childs;
    }
}
