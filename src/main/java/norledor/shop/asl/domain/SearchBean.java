/*
 * A saved search entry with a long id and a qzId. result stays a string, so the caller has to
 * parse it.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class SearchBean implements Serializable {

    private long id;
    private String qzId;
    /**
     * JSON text of a SearchSubject.
     */
    private String result;

    public long getId() {
        return id;
    }

    public String getQzId() {
        return qzId;
    }

    public String getResult() {
        return result;
    }
}
