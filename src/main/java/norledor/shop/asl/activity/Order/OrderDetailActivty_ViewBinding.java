/*
 * Binds OrderDetailActivty's eleven view fields to its layout and clears them on unbind. Binding
 * starts from the window decor view unless a source view is given. Every lookup is required, so a
 * missing id or a view of another class fails immediately instead of leaving a null field.
 * Unbinding clears the stored target first and then each field, and a second call throws.
 */
package norledor.shop.asl.activity.Order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class OrderDetailActivty_ViewBinding implements Unbinder {
  private OrderDetailActivty target;

  @UiThread
  public OrderDetailActivty_ViewBinding(OrderDetailActivty target) {
    // Delegates with the decor view as the root, so the lookups cover the whole window, including
    // the content the activity's layout set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivty_ViewBinding(OrderDetailActivty target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_count2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tv_count2'", TextView.class);
    target.tv_price_total1 = Utils.findRequiredViewAsType(source, R.id.tv_price_total1, "field 'tv_price_total1'", TextView.class);
    target.tv_price_total2 = Utils.findRequiredViewAsType(source, R.id.tv_price_total2, "field 'tv_price_total2'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_express = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tv_express'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind finds null and throws.
    this.target = null;

    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_hint = null;
    target.sw_rcy = null;
    target.tv_count2 = null;
    target.tv_price_total1 = null;
    target.tv_price_total2 = null;
    target.tv_time = null;
    target.tv_order_no = null;
    target.tv_express = null;
  }
}
