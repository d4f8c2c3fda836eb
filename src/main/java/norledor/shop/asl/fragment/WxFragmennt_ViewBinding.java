/*
 * Copies the SwipeRecyclerView with id sw_rcy from the fragment's root view into WxFragmennt's
 * sw_rcy field; unbind clears that field and releases the fragment.
 */
package norledor.shop.asl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class WxFragmennt_ViewBinding implements Unbinder {
  private WxFragmennt target;

  @UiThread
  public WxFragmennt_ViewBinding(WxFragmennt target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxFragmennt target = this.target;
    // Because target is set to null just below, a second call to unbind throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
  }
}
