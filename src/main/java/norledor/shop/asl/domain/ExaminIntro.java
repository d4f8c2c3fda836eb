package norledor.shop.asl.domain;

import java.io.Serializable;

public class ExaminIntro implements Serializable {

    /**
     * Sent as a String, and parsed with Integer.valueOf for the points calls.
     */
    private String id;
    private String name;
    /**
     * Points a chapter costs; 0 = free.
     */
    private int integral;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIntegral() {
        return integral;
    }
}
