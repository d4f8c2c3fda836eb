/*
 * Connects GoodDetailActivity's eight annotated view fields to their views and clears them again.
 * The one-argument constructor searches from the window's decor view, so the activity's layout
 * must already be set. Each lookup goes through findRequiredViewAsType, which fails when the id is
 * missing or the view has another type. After unbind every bound field is null, and a second
 * unbind throws.
 */
package norledor.shop.asl.activity.Shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  private GoodDetailActivity target;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    // Delegates with the decor view as the search root, since it holds the window's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target, View source) {
    this.target = target;

    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomSlidingTablayout.class);
    target.ll_kefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'll_kefu'", LinearLayout.class);
    target.ll_car = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'll_car'", LinearLayout.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.tv_add_car = Utils.findRequiredViewAsType(source, R.id.tv_add_car, "field 'tv_add_car'", TextView.class);
    target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    // A null target means unbind already ran. this.target is cleared right after this check, so
    // any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.tabLayout = null;
    target.ll_kefu = null;
    target.ll_car = null;
    target.ll_collect = null;
    target.tv_add_car = null;
    target.img_collect = null;
    target.tv_pay = null;
  }
}
