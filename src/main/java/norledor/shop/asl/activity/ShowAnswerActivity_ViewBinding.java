/*
 * Connects ShowAnswerActivity's annotated fields to the views in its layout. The constructor finds
 * each view by id under the given root and stores it in the matching field, failing when a view is
 * absent or of another type; unbind sets every field back to null and can run only once.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShowAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private ShowAnswerActivity target;

  @UiThread
  public ShowAnswerActivity_ViewBinding(ShowAnswerActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowAnswerActivity_ViewBinding(ShowAnswerActivity target, View source) {
    this.target = target;

    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.tv_take = Utils.findRequiredViewAsType(source, R.id.tv_take, "field 'tv_take'", TextView.class);
    target.ll_fun4 = Utils.findRequiredViewAsType(source, R.id.ll_fun4, "field 'll_fun4'", LinearLayout.class);
    target.ll_fun3 = Utils.findRequiredViewAsType(source, R.id.ll_fun3, "field 'll_fun3'", LinearLayout.class);
    target.ll_fun2 = Utils.findRequiredViewAsType(source, R.id.ll_fun2, "field 'll_fun2'", LinearLayout.class);
    target.ll_fun1 = Utils.findRequiredViewAsType(source, R.id.ll_fun1, "field 'll_fun1'", LinearLayout.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAnswerActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.viewPager = null;
    target.magicIndicator = null;
    target.tv_del = null;
    target.tv_add = null;
    target.tv_take = null;
    target.ll_fun4 = null;
    target.ll_fun3 = null;
    target.ll_fun2 = null;
    target.ll_fun1 = null;
    target.img_right = null;
    target.img = null;
    target.ll_main = null;
  }
}
