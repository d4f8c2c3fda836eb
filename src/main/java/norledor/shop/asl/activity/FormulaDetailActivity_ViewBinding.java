/*
 * Connects FormulaDetailActivity's four bound fields (text, image, print icon and scroll view) to
 * their layout views and releases them. The single-argument constructor looks them up under the
 * activity's decor view. A missing id or wrong view type makes findRequiredViewAsType throw.
 * unbind works only once, and a second call throws IllegalStateException.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FormulaDetailActivity_ViewBinding implements Unbinder {
  private FormulaDetailActivity target;

  @UiThread
  public FormulaDetailActivity_ViewBinding(FormulaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormulaDetailActivity_ViewBinding(FormulaDetailActivity target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_print = Utils.findRequiredViewAsType(source, R.id.img_print, "field 'img_print'", ImageView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormulaDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so after unbinding the binding keeps no reference to the
    // activity.
    this.target = null;

    target.tv_content = null;
    target.img = null;
    target.img_print = null;
    target.scroll = null;
  }
}
