package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class ClassInfo implements Serializable {

    /**
     * Row headers of the timetable (asset class1..4.json).
     */
    private List<String> ver;
    /**
     * Column headers.
     */
    private List<String> hor;

    public List<String> getVer() {
        return ver;
    }

    public List<String> getHor() {
        return hor;
    }
}
