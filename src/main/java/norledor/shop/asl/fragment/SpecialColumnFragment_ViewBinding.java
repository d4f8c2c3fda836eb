/*
 * Looks up the six bound views of a SpecialColumnFragment by id and assigns them to its fields
 * when constructed; unbind nulls those fields and can succeed only once.
 */
package norledor.shop.asl.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

public class SpecialColumnFragment_ViewBinding implements Unbinder {
  private SpecialColumnFragment target;

  @UiThread
  public SpecialColumnFragment_ViewBinding(SpecialColumnFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view has another type.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomSlidingTablayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", CoordinatorLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialColumnFragment target = this.target;
    // A second unbind finds target already null and throws, so unbinding is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no references to the bound views.
    target.vp_content = null;
    target.tabLayout = null;
    target.tv_title = null;
    target.scroll = null;
    target.banner = null;
    target.tv_choose = null;
  }
}
