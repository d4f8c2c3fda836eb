/*
 * Single-method callback with no arguments, invoked through onFinish.
 */
package norledor.shop.asl.callback;

public interface OnSelectFinish {
    void onFinish();
}
