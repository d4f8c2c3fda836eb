/*
 * Connects MindCollectActivity's ptrRefresh and sw_rcy fields to the views in its layout and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches whatever root it is given.
 */
package norledor.shop.asl.activity.Setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MindCollectActivity_ViewBinding implements Unbinder {
  private MindCollectActivity target;

  @UiThread
  public MindCollectActivity_ViewBinding(MindCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MindCollectActivity_ViewBinding(MindCollectActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view has a different type.
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MindCollectActivity target = this.target;
    // Calling unbind twice fails, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRefresh = null;
    target.sw_rcy = null;
  }
}
