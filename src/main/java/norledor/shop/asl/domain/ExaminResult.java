package norledor.shop.asl.domain;

import java.io.Serializable;

/**
 * Client-only: the paper a result belongs to, passed to ExaminResultActivity.
 */
public class ExaminResult implements Serializable {

    private String id;
    /**
     * Number of questions in the paper.
     */
    private int size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
