/*
 * Attaches CuotiActivity's flex and ll_main views from a view tree and clears them on unbind; the
 * one-argument constructor uses the activity window's decor view as that tree.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

public class CuotiActivity_ViewBinding implements Unbinder {
  private CuotiActivity target;

  @UiThread
  public CuotiActivity_ViewBinding(CuotiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CuotiActivity_ViewBinding(CuotiActivity target, View source) {
    this.target = target;

    target.flex = Utils.findRequiredViewAsType(source, R.id.flex, "field 'flex'", FlexboxLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CuotiActivity target = this.target;
    // A second unbind throws, because the first call clears target before nulling the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flex = null;
    target.ll_main = null;
  }
}
