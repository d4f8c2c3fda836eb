/*
 * Copies the SwipeRecyclerView with id sw_rcy from the fragment's root view into
 * SpecialSecFragment's sw_rcy field; unbind clears that field and drops the fragment.
 */
package norledor.shop.asl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SpecialSecFragment_ViewBinding implements Unbinder {
  private SpecialSecFragment target;

  @UiThread
  public SpecialSecFragment_ViewBinding(SpecialSecFragment target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialSecFragment target = this.target;
    // Clearing target first makes a second unbind call fail here, so each binding is released once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
  }
}
