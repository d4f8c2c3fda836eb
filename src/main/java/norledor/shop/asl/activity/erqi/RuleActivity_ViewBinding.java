/*
 * Copies three views from a source view into the matching fields of a RuleActivity. unbind sets
 * those fields back to null so the activity no longer holds them.
 */
package norledor.shop.asl.activity.erqi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.VerticalScaleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RuleActivity_ViewBinding implements Unbinder {
  private RuleActivity target;

  @UiThread
  public RuleActivity_ViewBinding(RuleActivity target) {
    // With no source given, lookups run against the activity window's decor view, so this must run
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleActivity_ViewBinding(RuleActivity target, View source) {
    this.target = target;

    target.scale = Utils.findRequiredViewAsType(source, R.id.scale, "field 'scale'", VerticalScaleView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_cm = Utils.findRequiredViewAsType(source, R.id.tv_cm, "field 'tv_cm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scale = null;
    target.tv_right = null;
    target.tv_cm = null;
  }
}
