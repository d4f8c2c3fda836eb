/*
 * Serializable, read-only summary of a video: id, name, introduction, poster and the int counters
 * totalClassHour, updatClassHour and applyNum, each with a getter and no setter.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class VideoDetail implements Serializable {

    private String id;
    private String name;
    private String introduction;
    private String poster;
    private int totalClassHour;
    private int updatClassHour;
    private int applyNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPoster() {
        return poster;
    }

    public int getTotalClassHour() {
        return totalClassHour;
    }

    public int getUpdatClassHour() {
        return updatClassHour;
    }

    public int getApplyNum() {
        return applyNum;
    }
}
