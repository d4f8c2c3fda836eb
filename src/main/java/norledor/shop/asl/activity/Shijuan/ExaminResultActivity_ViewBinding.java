/*
 * Binds ExaminResultActivity's six view fields (the recycler, two percentage labels, the
 * right-hand title text, the circular progress view and the result label) to the views with
 * matching ids, and sets them to null on unbind. The one-argument constructor searches under the
 * window's decor view, and the second searches whatever root it receives.
 */
package norledor.shop.asl.activity.Shijuan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.progress.CircleProgressView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ExaminResultActivity_ViewBinding implements Unbinder {
  private ExaminResultActivity target;

  @UiThread
  public ExaminResultActivity_ViewBinding(ExaminResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminResultActivity_ViewBinding(ExaminResultActivity target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_per1 = Utils.findRequiredViewAsType(source, R.id.tv_per1, "field 'tv_per1'", TextView.class);
    target.tv_per2 = Utils.findRequiredViewAsType(source, R.id.tv_per2, "field 'tv_per2'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    // The view must be a CircleProgressView, because the activity sets its end value and registers
    // itself as its update listener.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgressView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminResultActivity target = this.target;
    // target is read and then cleared before the fields are nulled, so a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
    target.tv_per1 = null;
    target.tv_per2 = null;
    target.tv_right = null;
    target.progress = null;
    target.tv_result = null;
  }
}
