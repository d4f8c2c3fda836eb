/*
 * One formula entry with title, content and pic strings, all read-only and filled by
 * deserialization.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class Formulate implements Serializable {

    private String title;
    private String content;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }
}
