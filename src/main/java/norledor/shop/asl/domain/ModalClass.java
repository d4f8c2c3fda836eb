/*
 * Wraps one content string. The no-argument constructor leaves it null until setContent is called.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

/**
 * Client-only: one cell of the timetable.
 */
public class ModalClass implements Serializable {

    private String content;


    public ModalClass() {
    }

    public ModalClass(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
