/*
 * Connects CheckBlueToolActivity's cb and tv_next fields to views looked up by id under a root
 * view, and sets them back to null on unbind.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CheckBlueToolActivity_ViewBinding implements Unbinder {
  private CheckBlueToolActivity target;

  @UiThread
  public CheckBlueToolActivity_ViewBinding(CheckBlueToolActivity target) {
    // With no root given, the activity window's decor view is used, so ids are searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckBlueToolActivity_ViewBinding(CheckBlueToolActivity target, View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckBlueToolActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.tv_next = null;
  }
}
