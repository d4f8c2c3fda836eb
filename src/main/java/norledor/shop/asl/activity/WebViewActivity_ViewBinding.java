/*
 * Butter Knife binder for WebViewActivity. The constructor looks up the print and search icons,
 * the address field, the WebView and the back icon by id, from the window's decor view unless
 * another root is passed. It stores each one cast to its field's type and fails if one is missing.
 * unbind() nulls all five fields and the stored target, so it may be called only once; a second
 * call throws IllegalStateException.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.img_print = Utils.findRequiredViewAsType(source, R.id.img_print, "field 'img_print'", ImageView.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_print = null;
    target.ed_content = null;
    target.img_search = null;
    target.webview = null;
    target.back_img = null;
  }
}
