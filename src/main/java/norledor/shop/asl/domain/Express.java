/*
 * Serializable holder of a state string and a list of ExpressDetail entries; setTraces stores the
 * given list reference as is, and getTraces returns null until a list is set.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class Express implements Serializable {

    private String State;

    private List<ExpressDetail> Traces;

    public List<ExpressDetail> getTraces() {
        return Traces;
    }

    public void setTraces(List<ExpressDetail> Traces) {
        this.Traces = Traces;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }
}
