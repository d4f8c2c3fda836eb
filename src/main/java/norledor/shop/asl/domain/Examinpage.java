/*
 * A paper's landing data: a poster string and its chapters, each a priced ExaminIntro.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class Examinpage implements Serializable {

    private String poster;
    private List<ExaminIntro> chapters;

    public String getPoster() {
        return poster;
    }

    public List<ExaminIntro> getChapters() {
        return chapters;
    }
}
