/*
 * A poem category with a title and a pic string. Read-only.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class PoemType implements Serializable {

    private String title;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
