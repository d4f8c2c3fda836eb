/*
 * Fills the fragment's two view fields from the inflated layout by id and fails if either is
 * missing or has the wrong type; unbind clears both fields and the stored target.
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

public class InvoiceFragment_ViewBinding implements Unbinder {
  private InvoiceFragment target;

  @UiThread
  public InvoiceFragment_ViewBinding(InvoiceFragment target, View source) {
    this.target = target;

    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceFragment target = this.target;
    // target becomes null on the first call, so a second unbind fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRefresh = null;
    target.sw_rcy = null;
  }
}
