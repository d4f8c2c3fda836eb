/*
 * Renders one banner item into an ImageView. A banne loads its address through GlideUtils, and an
 * Integer is a drawable resource shown centered inside. Anything else loads from its toString
 * text, so a null item throws NullPointerException.
 */
package norledor.shop.asl.base;

import android.content.Context;
import android.widget.ImageView;

import norledor.shop.asl.domain.banne;
import norledor.shop.asl.utils.GlideUtils;

import com.youth.banner.loader.ImageLoader;

public class FloImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object o, ImageView imageView) {

        if (o instanceof banne) {
            GlideUtils.into(context,((banne)o).getAddress(),imageView);
        } else if (o instanceof Integer) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageDrawable(context.getDrawable((Integer)o));
        }else{
            GlideUtils.into(context,o.toString(),imageView);
        }
    }
}
