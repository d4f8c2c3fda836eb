/*
 * Single-method callback with no arguments, invoked through RDFinish.
 */
package norledor.shop.asl.callback;

public interface RDFinishCallBack {
    void RDFinish();
}
