/*
 * Serializable wrapper for one int subject value, set through the constructor or the setter; the
 * no-argument constructor leaves it at 0.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class SearchSubject implements Serializable{
    private int Subject;

    public SearchSubject() {
    }

    public SearchSubject(int subject) {
        Subject = subject;
    }

    public int getSubject() {
        return Subject;
    }

    public void setSubject(int subject) {
        Subject = subject;
    }
}
