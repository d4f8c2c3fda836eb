/*
 * Binds MeasureActivity's zoomable image view and tv_right by id, and releases both on unbind. The
 * single-argument constructor searches the window's decor view.
 */
package norledor.shop.asl.activity.erqi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class MeasureActivity_ViewBinding implements Unbinder {
  private MeasureActivity target;

  @UiThread
  public MeasureActivity_ViewBinding(MeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeasureActivity_ViewBinding(MeasureActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not a
    // SubsamplingScaleImageView.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SubsamplingScaleImageView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureActivity target = this.target;
    // Nulling target before the fields means a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tv_right = null;
  }
}
