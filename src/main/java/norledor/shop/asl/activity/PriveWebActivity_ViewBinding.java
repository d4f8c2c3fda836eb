/*
 * Binds the one TextView field of PriveWebActivity by id from a source view and nulls it again on
 * unbind. The single-argument constructor searches the activity's window decor view.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PriveWebActivity_ViewBinding implements Unbinder {
  private PriveWebActivity target;

  @UiThread
  public PriveWebActivity_ViewBinding(PriveWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriveWebActivity_ViewBinding(PriveWebActivity target, View source) {
    this.target = target;

    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriveWebActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
  }
}
