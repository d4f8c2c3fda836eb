/*
 * Binds four FilePrintActivity fields to views found by id under a source view: the pager, the tab
 * layout, the hidden right-hand title text and the dialog button. The one-argument constructor
 * uses the window's decor view as that source. The lookup throws when a view is missing or has the
 * wrong type. unbind nulls all four fields.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class FilePrintActivity_ViewBinding implements Unbinder {
  private FilePrintActivity target;

  @UiThread
  public FilePrintActivity_ViewBinding(FilePrintActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilePrintActivity_ViewBinding(FilePrintActivity target, View source) {
    this.target = target;

    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomSlidingTablayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", ShadowTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilePrintActivity target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind throws instead of
    // silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.tabLayout = null;
    target.tv_right = null;
    target.tv_show = null;
  }
}
