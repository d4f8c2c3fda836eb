/*
 * Binds three views of ExaminTestActivity and releases them again. The one-argument constructor
 * uses the window's decor view as the view root. unbind nulls the fields and the target, so a
 * second unbind throws.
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

public class ExaminTestActivity_ViewBinding implements Unbinder {
  private ExaminTestActivity target;

  @UiThread
  public ExaminTestActivity_ViewBinding(ExaminTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminTestActivity_ViewBinding(ExaminTestActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminTestActivity target = this.target;
    // A null target shows that unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
    target.tv_count = null;
    target.tv_submit = null;
  }
}
