/*
 * Binds the filter screen's radio group, grid list and two action texts to views found by id, and
 * releases them on unbind. The target is dropped first, so unbinding twice throws.
 */
package norledor.shop.asl.activity.Shijuan;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ExaminChooseActivity_ViewBinding implements Unbinder {
  private ExaminChooseActivity target;

  @UiThread
  public ExaminChooseActivity_ViewBinding(ExaminChooseActivity target) {
    // With one argument, the activity window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminChooseActivity_ViewBinding(ExaminChooseActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class stops binding with an exception naming the field.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity no longer refers to these views.
    target.rg = null;
    target.sw_rcy = null;
    target.tv_confirm = null;
    target.tv_reset = null;
  }
}
