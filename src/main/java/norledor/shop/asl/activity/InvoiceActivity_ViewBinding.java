/*
 * Binds three views of an InvoiceActivity by id and later clears them. The two-argument
 * constructor stores each view found under the root into the activity's field, and unbind nulls
 * the same fields. The fields are usable only between construction and unbind, which may run once.
 */
package norledor.shop.asl.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomSlidingTablayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // The first call nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.tabLayout = null;
    target.fab = null;
  }
}
