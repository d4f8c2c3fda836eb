/*
 * Looks up the single SwipeRecyclerView of a SpecialFirFragment by id and assigns it when
 * constructed; unbind nulls the field and throws if it is called a second time.
 */
package norledor.shop.asl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SpecialFirFragment_ViewBinding implements Unbinder {
  private SpecialFirFragment target;

  @UiThread
  public SpecialFirFragment_ViewBinding(SpecialFirFragment target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFirFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
  }
}
