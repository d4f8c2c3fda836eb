/*
 * Connects ModalFragment's ptrRefresh and sw_rcy fields to views found by id in the inflated
 * layout, and sets both back to null in unbind. Each binding can be unbound only once.
 */
package norledor.shop.asl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ModalFragment_ViewBinding implements Unbinder {
  private ModalFragment target;

  @UiThread
  public ModalFragment_ViewBinding(ModalFragment target, View source) {
    this.target = target;

    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModalFragment target = this.target;
    // A repeated unbind throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ptrRefresh = null;
    target.sw_rcy = null;
  }
}
