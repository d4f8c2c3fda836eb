/*
 * Binds FormulaHomeActivity's single list field, sw_rcy, to its layout view and clears it again.
 * Lookup starts at the decor view unless a root is given, and a missing or mistyped view makes
 * findRequiredViewAsType throw. A second unbind throws IllegalStateException.
 */
package norledor.shop.asl.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FormulaHomeActivity_ViewBinding implements Unbinder {
  private FormulaHomeActivity target;

  @UiThread
  public FormulaHomeActivity_ViewBinding(FormulaHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormulaHomeActivity_ViewBinding(FormulaHomeActivity target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormulaHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
  }
}
