/*
 * Butterknife view binding for NewPrintImageActivity: the constructors look up four views by id
 * and store them in the activity's fields, and unbind clears those fields once.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.NoScrollWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewPrintImageActivity_ViewBinding implements Unbinder {
  private NewPrintImageActivity target;

  @UiThread
  public NewPrintImageActivity_ViewBinding(NewPrintImageActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPrintImageActivity_ViewBinding(NewPrintImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", NoScrollWebView.class);
    target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
    target.flex = Utils.findRequiredViewAsType(source, R.id.flex, "field 'flex'", LinearLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPrintImageActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.rl_web = null;
    target.flex = null;
    target.tv_right = null;
  }
}
