/*
 * Butter Knife binder for NewCropActivity. ButterKnife.bind finds this class by the target's name
 * plus "_ViewBinding". Its constructor fills each @BindView field by id from the window's decor
 * view or from a given root view. findRequiredViewAsType throws, naming the field, when a view is
 * missing or has another type. unbind() nulls the same fields so the activity no longer holds its
 * views; a second call throws because the first clears target.
 */
package norledor.shop.asl.activity.MindCamera;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.CropImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewCropActivity_ViewBinding implements Unbinder {
  private NewCropActivity target;

  @UiThread
  public NewCropActivity_ViewBinding(NewCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCropActivity_ViewBinding(NewCropActivity target, View source) {
    this.target = target;

    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.crop = Utils.findRequiredViewAsType(source, R.id.crop, "field 'crop'", CropImageView.class);
    target.ll_option1 = Utils.findRequiredViewAsType(source, R.id.ll_option1, "field 'll_option1'", LinearLayout.class);
    target.ll_option2 = Utils.findRequiredViewAsType(source, R.id.ll_option2, "field 'll_option2'", LinearLayout.class);
    target.ll_option3 = Utils.findRequiredViewAsType(source, R.id.ll_option3, "field 'll_option3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.crop = null;
    target.ll_option1 = null;
    target.ll_option2 = null;
    target.ll_option3 = null;
  }
}
