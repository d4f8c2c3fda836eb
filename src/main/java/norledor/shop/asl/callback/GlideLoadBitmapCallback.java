/*
 * Single-method callback that passes a Bitmap to its implementer.
 */
package norledor.shop.asl.callback;

import android.graphics.Bitmap;

public interface GlideLoadBitmapCallback {
    void getBitmapCallback(Bitmap bitmap);
}
