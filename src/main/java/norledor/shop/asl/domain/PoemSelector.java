/*
 * Holds type, writer and dynasty as independent strings. All three start null, and each setter
 * changes one criterion while leaving the other two as they were.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

/**
 * Client-only: the current poem list filter.
 */
public class PoemSelector implements Serializable {

    private String type;
    private String writer;
    private String dynasty;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getDynasty() {
        return dynasty;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }
}
