/*
 * Binds ExaminListActivity's tv_right, ptrRefresh and sw_rcy fields to the views with matching ids
 * and sets them to null on unbind. The one-argument constructor searches the window's decor view,
 * and the other searches a given root.
 */
package norledor.shop.asl.activity.Shijuan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ExaminListActivity_ViewBinding implements Unbinder {
  private ExaminListActivity target;

  @UiThread
  public ExaminListActivity_ViewBinding(ExaminListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminListActivity_ViewBinding(ExaminListActivity target, View source) {
    this.target = target;

    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    // The found view must be a SwipeRecyclerView, because the activity calls its load-more
    // methods.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminListActivity target = this.target;
    // Once target is cleared, a repeated unbind throws here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.ptrRefresh = null;
    target.sw_rcy = null;
  }
}
