/*
 * Binds SellectAddressActivity's list and right-hand title view by id, and clears both fields on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup is required
 * and typed, so a missing or mismatched view fails at bind time. unbind nulls the stored target
 * first, so a second call throws IllegalStateException.
 */
package norledor.shop.asl.activity.Shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SellectAddressActivity_ViewBinding implements Unbinder {
  private SellectAddressActivity target;

  @UiThread
  public SellectAddressActivity_ViewBinding(SellectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellectAddressActivity_ViewBinding(SellectAddressActivity target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellectAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
    target.tv_right = null;
  }
}
