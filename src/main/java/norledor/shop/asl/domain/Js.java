/*
 * Serializable bean holding an int subject, a result id string and a long ID. The fields are
 * public, so other code can read or write them directly and bypass the accessors, which add no
 * checks anyway.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class Js implements Serializable{
    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public int getSubject() {
        return Subject;
    }

    public void setSubject(int subject) {
        Subject = subject;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public int Subject;
   public String resultId;
   public long ID;
}
