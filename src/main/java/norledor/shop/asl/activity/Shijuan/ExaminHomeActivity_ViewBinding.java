/*
 * Binds ExaminHomeActivity's tv_go, tv_count and tv_name fields to the TextViews with matching ids
 * and sets them back to null on unbind. By default it searches under the window's decor view, or
 * under a root passed to the second constructor.
 */
package norledor.shop.asl.activity.Shijuan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ExaminHomeActivity_ViewBinding implements Unbinder {
  private ExaminHomeActivity target;

  @UiThread
  public ExaminHomeActivity_ViewBinding(ExaminHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminHomeActivity_ViewBinding(ExaminHomeActivity target, View source) {
    this.target = target;

    target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminHomeActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_go = null;
    target.tv_count = null;
    target.tv_name = null;
  }
}
