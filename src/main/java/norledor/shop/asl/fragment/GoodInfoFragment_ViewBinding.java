/*
 * ButterKnife view binding for GoodInfoFragment: the constructor looks up each of the ten
 * annotated views in the source view and assigns them to the fragment's fields, and unbind sets
 * those fields back to null.
 */
package norledor.shop.asl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GoodInfoFragment_ViewBinding implements Unbinder {
  private GoodInfoFragment target;

  @UiThread
  public GoodInfoFragment_ViewBinding(GoodInfoFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type, and the message names the field.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_org_price = Utils.findRequiredViewAsType(source, R.id.tv_org_price, "field 'tv_org_price'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
    target.tv_explain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    target.ll_explain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'll_explain'", LinearLayout.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodInfoFragment target = this.target;
    // Unbinding a second time fails, because the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.tv_price = null;
    target.tv_org_price = null;
    target.tv_coupon = null;
    target.tv_choose = null;
    target.tv_explain = null;
    target.ll_explain = null;
    target.ll_choose = null;
  }
}
