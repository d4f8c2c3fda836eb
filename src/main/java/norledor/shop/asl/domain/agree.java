/*
 * Serializable, read-only pair of a title and its content text.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class agree implements Serializable {

    private String title;
    /**
     * HTML.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
