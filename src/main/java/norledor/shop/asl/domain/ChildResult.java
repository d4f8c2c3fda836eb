/*
 * One answered question: its content, answer, analysis and qzId. There are only getters, so the
 * fields are set only by deserialization.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class ChildResult implements Serializable {

    private String content;
    private String answer;
    private String analysis;
    private String qzId;

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getQzId() {
        return qzId;
    }
}
