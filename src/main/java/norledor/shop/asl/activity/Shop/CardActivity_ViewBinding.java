/*
 * ButterKnife view binding for CardActivity. It finds each annotated view by id and assigns it to
 * the matching activity field. unbind later clears those fields.
 */
package norledor.shop.asl.activity.Shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    // With no source view given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(CardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in the message.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_price_total = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tv_price_total'", TextView.class);
    target.ll_cb = Utils.findRequiredViewAsType(source, R.id.ll_cb, "field 'll_cb'", LinearLayout.class);
    target.img_all = Utils.findRequiredViewAsType(source, R.id.img_all, "field 'img_all'", ImageView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.ll_cal = Utils.findRequiredViewAsType(source, R.id.ll_cal, "field 'll_cal'", LinearLayout.class);
    target.tv_fun = Utils.findRequiredViewAsType(source, R.id.tv_fun, "field 'tv_fun'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.btn_go = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btn_go'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // A second unbind call throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
    target.tv_price_total = null;
    target.ll_cb = null;
    target.img_all = null;
    target.tv_right = null;
    target.ll_cal = null;
    target.tv_fun = null;
    target.ll_main = null;
    target.rl_no_data = null;
    target.btn_go = null;
  }
}
