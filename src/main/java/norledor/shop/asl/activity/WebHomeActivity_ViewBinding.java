/*
 * Butter Knife binder for WebHomeActivity that fills its sw_rcy field with the SwipeRecyclerView
 * found by id, looked up from the decor view unless a root view is passed. unbind() clears that
 * field and the stored target, so it works once and throws on a second call.
 */
package norledor.shop.asl.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class WebHomeActivity_ViewBinding implements Unbinder {
  private WebHomeActivity target;

  @UiThread
  public WebHomeActivity_ViewBinding(WebHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebHomeActivity_ViewBinding(WebHomeActivity target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
  }
}
