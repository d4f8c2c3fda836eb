/*
 * Butter Knife view binding for StudyListAty. It finds the SwipeRecyclerView in the given view, or
 * in the window's decor view, and assigns it to sw_rcy. unbind clears that field and forbids a
 * second call.
 */
package norledor.shop.asl.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class StudyListAty_ViewBinding implements Unbinder {
  private StudyListAty target;

  @UiThread
  public StudyListAty_ViewBinding(StudyListAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyListAty_ViewBinding(StudyListAty target, View source) {
    this.target = target;

    // Throws at bind time if sw_rcy is missing from the layout or is not a SwipeRecyclerView.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyListAty target = this.target;
    // A repeated unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
  }
}
