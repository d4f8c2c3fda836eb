/*
 * Serializable, read-only video entry: id, name, introduction, the URL to play and the points
 * needed, each exposed through a getter.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class VideoAddress implements Serializable {

    private int id;
    private String name;
    private String introduction;
    private String videoUrl;
    /**
     * Points a chapter costs; 0 = free.
     */
    private int integral;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getIntegral() {
        return integral;
    }
}
