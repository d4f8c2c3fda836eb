/*
 * Attaches CuotiListActivity's empty layout, WebView, fab and the two text buttons from a view
 * tree, and clears them on unbind; the one-argument constructor uses the activity window's decor
 * view as that tree.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CuotiListActivity_ViewBinding implements Unbinder {
  private CuotiListActivity target;

  @UiThread
  public CuotiListActivity_ViewBinding(CuotiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CuotiListActivity_ViewBinding(CuotiListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing or
    // the view has a different type.
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_souti = Utils.findRequiredViewAsType(source, R.id.tv_souti, "field 'tv_souti'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CuotiListActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty = null;
    target.webview = null;
    target.fab = null;
    target.tv_right = null;
    target.tv_souti = null;
  }
}
