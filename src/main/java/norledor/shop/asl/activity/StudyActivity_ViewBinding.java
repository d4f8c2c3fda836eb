/*
 * Butter Knife view binding for StudyActivity: the constructor finds the video player and back
 * button in the given view, or in the window's decor view, and stores them in the activity's
 * fields. unbind clears those fields, and can be called only once.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

public class StudyActivity_ViewBinding implements Unbinder {
  private StudyActivity target;

  @UiThread
  public StudyActivity_ViewBinding(StudyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyActivity_ViewBinding(StudyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", JZVideoPlayerStandard.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.btn_back = null;
  }
}
