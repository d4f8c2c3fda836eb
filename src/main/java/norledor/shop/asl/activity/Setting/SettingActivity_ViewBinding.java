/*
 * Binds the settings screen's three row controls and its exit text to views found by id, and
 * clears them on unbind. The target reference is dropped first, so a second unbind throws.
 */
package norledor.shop.asl.activity.Setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.LineControllerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is used as the search root, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Lookups are required: a missing id or a view of another class aborts binding with an
    // exception quoting the field description.
    target.item_auto = Utils.findRequiredViewAsType(source, R.id.item_auto, "field 'item_auto'", LineControllerView.class);
    target.item_app = Utils.findRequiredViewAsType(source, R.id.item_app, "field 'item_app'", LineControllerView.class);
    target.item_clean = Utils.findRequiredViewAsType(source, R.id.item_clean, "field 'item_clean'", LineControllerView.class);
    target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views held by the activity.
    target.item_auto = null;
    target.item_app = null;
    target.item_clean = null;
    target.tv_exit = null;
  }
}
