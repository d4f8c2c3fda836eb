/*
 * Single-method callback that hands a Bitmap to its onselect method.
 */
package norledor.shop.asl.callback;

import android.graphics.Bitmap;

public interface onSelectCallBack {
    void onselect(Bitmap bitmap);
}
