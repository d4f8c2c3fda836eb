/*
 * Single-method callback that passes a uri string to TuEditFinish.
 */
package norledor.shop.asl.callback;

public interface TuSdkImageEditFinish {
    void TuEditFinish(String uri);
}
