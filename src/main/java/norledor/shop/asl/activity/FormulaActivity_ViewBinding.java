/*
 * Wires FormulaActivity's three @BindView fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any given root. findRequiredViewAsType throws when an id is missing or the view has the wrong
 * type. unbind may run only once.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FormulaActivity_ViewBinding implements Unbinder {
  private FormulaActivity target;

  @UiThread
  public FormulaActivity_ViewBinding(FormulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormulaActivity_ViewBinding(FormulaActivity target, View source) {
    this.target = target;

    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomSlidingTablayout.class);
    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and then clearing target makes a second unbind throw; the view fields are nulled so
    // the activity no longer holds those views.
    FormulaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.tabLayout = null;
    target.img_search = null;
  }
}
