/*
 * Binds PoemActivity's flexbox field to the flx view of its layout, throwing if that view is
 * absent or not a FlexboxLayout, and nulls the field on unbind.
 */
package norledor.shop.asl.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

public class PoemActivity_ViewBinding implements Unbinder {
  private PoemActivity target;

  @UiThread
  public PoemActivity_ViewBinding(PoemActivity target) {
    // Searching from the decor view means the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoemActivity_ViewBinding(PoemActivity target, View source) {
    this.target = target;

    target.flx = Utils.findRequiredViewAsType(source, R.id.flx, "field 'flx'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoemActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flx = null;
  }
}
