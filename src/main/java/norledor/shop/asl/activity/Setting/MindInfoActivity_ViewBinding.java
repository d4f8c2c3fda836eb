/*
 * Binds MindInfoActivity's view fields to their layout views by id and clears them again. The
 * one-argument constructor looks the views up in the activity window's decor view. unbind nulls
 * the stored target first, so a second call throws IllegalStateException instead of clearing
 * twice.
 */
package norledor.shop.asl.activity.Setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.LineControllerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

public class MindInfoActivity_ViewBinding implements Unbinder {
  private MindInfoActivity target;

  @UiThread
  public MindInfoActivity_ViewBinding(MindInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MindInfoActivity_ViewBinding(MindInfoActivity target, View source) {
    this.target = target;

    // Each id must resolve to a view of the given class. The quoted string names the field in the
    // error raised when the view is missing or of another type.
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", LineControllerView.class);
    target.item_sex = Utils.findRequiredViewAsType(source, R.id.item_sex, "field 'item_sex'", LineControllerView.class);
    target.item_sign = Utils.findRequiredViewAsType(source, R.id.item_sign, "field 'item_sign'", LineControllerView.class);
    target.item_address = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'item_address'", LineControllerView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", RoundedImageView.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", ShadowTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MindInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_head = null;
    target.item_name = null;
    target.item_sex = null;
    target.item_sign = null;
    target.item_address = null;
    target.img_head = null;
    target.tv_show = null;
  }
}
