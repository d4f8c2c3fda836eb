package norledor.shop.asl.domain;

import java.io.Serializable;

public class SearchResult implements Serializable {

    /**
     * Read back with getLongExtra("id") by SaveCuotiActivity.
     */
    private long id;
    private String pic;
    /**
     * JSON text of a list of ChildResult.
     */
    private String result;

    public long getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getResult() {
        return result;
    }
}
