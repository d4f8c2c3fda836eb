/*
 * Serializable name plus a list of detail objects, each holding public name, img and link strings.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class Wh implements Serializable {

    public String name;
    public List<detail> list;
    /**
     * detail is a non-static inner class, so each instance needs an enclosing Wh instance to be
     * created.
     */
    public class  detail implements Serializable{
        public String name;
        public String img;
        public String link;
    }
}
