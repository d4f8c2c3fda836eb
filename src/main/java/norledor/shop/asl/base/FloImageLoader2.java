/*
 * Loads each banner item's pic through GlideUtils; any item that is not a banne throws
 * ClassCastException.
 */
package norledor.shop.asl.base;

import android.content.Context;
import android.widget.ImageView;

import norledor.shop.asl.domain.banne;
import norledor.shop.asl.utils.GlideUtils;

import com.youth.banner.loader.ImageLoader;

public class FloImageLoader2 extends ImageLoader {
    @Override
    public void displayImage(Context context, Object o, ImageView imageView) {
        GlideUtils.into(context,((banne)o).getPic(),imageView);
    }
}
