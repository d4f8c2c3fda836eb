/*
 * Binds ExaminCuotiActivity's sw_rcy field to the SwipeRecyclerView with id sw_rcy and clears it
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root it is given.
 */
package norledor.shop.asl.activity.Shijuan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ExaminCuotiActivity_ViewBinding implements Unbinder {
  private ExaminCuotiActivity target;

  @UiThread
  public ExaminCuotiActivity_ViewBinding(ExaminCuotiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminCuotiActivity_ViewBinding(ExaminCuotiActivity target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminCuotiActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
  }
}
