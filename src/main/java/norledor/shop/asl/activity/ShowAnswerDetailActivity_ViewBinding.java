/*
 * Connects ShowAnswerDetailActivity's fields to its web view, four function buttons, radio group
 * and three images. Each lookup goes by id under the root view and fails on a missing or mistyped
 * view; unbind nulls all nine fields once and throws if called again.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowAnswerDetailActivity_ViewBinding implements Unbinder {
  private ShowAnswerDetailActivity target;

  @UiThread
  public ShowAnswerDetailActivity_ViewBinding(ShowAnswerDetailActivity target) {
    // Looks the views up under the window's decor view, which needs the layout already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowAnswerDetailActivity_ViewBinding(ShowAnswerDetailActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.ll_fun1 = Utils.findRequiredViewAsType(source, R.id.ll_fun1, "field 'll_fun1'", LinearLayout.class);
    target.ll_fun2 = Utils.findRequiredViewAsType(source, R.id.ll_fun2, "field 'll_fun2'", LinearLayout.class);
    target.ll_fun3 = Utils.findRequiredViewAsType(source, R.id.ll_fun3, "field 'll_fun3'", LinearLayout.class);
    target.ll_fun4 = Utils.findRequiredViewAsType(source, R.id.ll_fun4, "field 'll_fun4'", LinearLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.img_tm = Utils.findRequiredViewAsType(source, R.id.img_tm, "field 'img_tm'", ImageView.class);
    target.img_pre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'img_pre'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAnswerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.webview = null;
    target.img_right = null;
    target.ll_fun1 = null;
    target.ll_fun2 = null;
    target.ll_fun3 = null;
    target.ll_fun4 = null;
    target.rg = null;
    target.img_tm = null;
    target.img_pre = null;
  }
}
