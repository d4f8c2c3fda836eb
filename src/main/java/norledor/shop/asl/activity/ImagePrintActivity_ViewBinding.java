/*
 * Binds five views of an ImagePrintActivity by id and later clears them. The two-argument
 * constructor looks up each view in a root view and stores it in the matching field of the
 * activity. unbind nulls those same fields. The fields are usable only between construction and
 * unbind, and unbind may run once.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImagePrintActivity_ViewBinding implements Unbinder {
  private ImagePrintActivity target;

  @UiThread
  public ImagePrintActivity_ViewBinding(ImagePrintActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePrintActivity_ViewBinding(ImagePrintActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SubsamplingScaleImageView.class);
    target.ll_crop = Utils.findRequiredViewAsType(source, R.id.ll_crop, "field 'll_crop'", LinearLayout.class);
    target.ll_rest = Utils.findRequiredViewAsType(source, R.id.ll_rest, "field 'll_rest'", LinearLayout.class);
    target.ll_print = Utils.findRequiredViewAsType(source, R.id.ll_print, "field 'll_print'", LinearLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePrintActivity target = this.target;
    // The first call nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.ll_crop = null;
    target.ll_rest = null;
    target.ll_print = null;
    target.tv_right = null;
  }
}
