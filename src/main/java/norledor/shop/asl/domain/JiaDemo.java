/*
 * Serializable wrapper around a single list of JiaDetail items, which stays null until setResult
 * stores one.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;
import java.util.List;

public class JiaDemo implements Serializable{

    private List<JiaDetail> result;

    public List<JiaDetail> getResult() {
        return result;
    }

    public void setResult(List<JiaDetail> result) {
        this.result = result;
    }
}
