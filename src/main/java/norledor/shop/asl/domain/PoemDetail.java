/*
 * One poem with title, writer, dynasty and content, plus comment and intro. It is read-only, so it
 * is set only by deserialization. The HTML fields need rendering rather than plain setText for
 * their markup to show as formatting.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class PoemDetail implements Serializable {

    private String title;
    private String writer;
    private String dynasty;
    private String content;
    /**
     * HTML.
     */
    private String comment;
    /**
     * HTML.
     */
    private String intro;

    public String getTitle() {
        return title;
    }

    public String getWriter() {
        return writer;
    }

    public String getDynasty() {
        return dynasty;
    }

    public String getContent() {
        return content;
    }

    public String getComment() {
        return comment;
    }

    public String getIntro() {
        return intro;
    }
}
