/*
 * Connects MindOrderActivity's pager and tab layout fields to their views and clears both in
 * unbind. The one-argument constructor searches from the window's decor view. Either required
 * lookup fails if its id is missing or the view has a different type.
 */
package norledor.shop.asl.activity.Shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MindOrderActivity_ViewBinding implements Unbinder {
  private MindOrderActivity target;

  @UiThread
  public MindOrderActivity_ViewBinding(MindOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MindOrderActivity_ViewBinding(MindOrderActivity target, View source) {
    this.target = target;

    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomSlidingTablayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MindOrderActivity target = this.target;
    // Unbind works once: the target is cleared right after this check, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.tabLayout = null;
  }
}
