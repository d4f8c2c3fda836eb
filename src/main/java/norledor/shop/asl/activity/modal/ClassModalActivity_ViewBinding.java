/*
 * Binds ClassModalActivity's @BindView fields to the views with matching ids and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. Each lookup throws
 * during binding if the id is missing or the view has a different type. unbind nulls every field
 * and may run only once.
 */
package norledor.shop.asl.activity.modal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.MyRadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ClassModalActivity_ViewBinding implements Unbinder {
  private ClassModalActivity target;

  @UiThread
  public ClassModalActivity_ViewBinding(ClassModalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassModalActivity_ViewBinding(ClassModalActivity target, View source) {
    this.target = target;

    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", MyRadioGroup.class);
    target.tv_normal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tv_normal'", TextView.class);
    target.tv_myclass = Utils.findRequiredViewAsType(source, R.id.tv_myclass, "field 'tv_myclass'", TextView.class);
    target.tv_manage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tv_manage'", TextView.class);
    target.tv_ke = Utils.findRequiredViewAsType(source, R.id.tv_ke, "field 'tv_ke'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassModalActivity target = this.target;
    // target is nulled just below, so a second unbind call reaches this line and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.sw_rcy = null;
    target.rg = null;
    target.tv_normal = null;
    target.tv_myclass = null;
    target.tv_manage = null;
    target.tv_ke = null;
  }
}
