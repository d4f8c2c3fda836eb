/*
 * Pairs a string tag with a payload of any type; the constructors can leave either or both null.
 * Because obj is typed Object, a receiver must cast it, and the cast fails at runtime if the
 * sender stored a different type.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class MessageEvent implements Serializable{
    private String TAG;
    private Object obj;

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public MessageEvent() {
    }

    public MessageEvent(String TAG) {
        this.TAG = TAG;
    }

    public MessageEvent(String TAG, Object obj) {
        this.TAG = TAG;
        this.obj = obj;
    }
}
