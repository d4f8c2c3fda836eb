/*
 * Serializable pair of strings, AcceptTime and AcceptStation, forming one entry in an Express
 * trace list; both stay null until set and are stored without parsing or checks.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class ExpressDetail implements Serializable {

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String AcceptTime) {
        this.AcceptTime = AcceptTime;
    }

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String AcceptStation) {
        this.AcceptStation = AcceptStation;
    }

    private String AcceptTime;
    private String AcceptStation;
}
