/*
 * Looks up the picker screen's list and pull-to-refresh views by id in a source view and stores
 * them in its fields. unbind releases both and drops its own target reference.
 */
package norledor.shop.asl.activity.file;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CommonFilePickerActivity_ViewBinding implements Unbinder {
  private CommonFilePickerActivity target;

  @UiThread
  public CommonFilePickerActivity_ViewBinding(CommonFilePickerActivity target) {
    // The decor view is searched when no source is passed, covering the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonFilePickerActivity_ViewBinding(CommonFilePickerActivity target, View source) {
    this.target = target;

    target.swRcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'swRcy'", SwipeRecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonFilePickerActivity target = this.target;
    // Calling unbind again after the first call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swRcy = null;
    target.ptrRefresh = null;
  }
}
