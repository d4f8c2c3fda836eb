/*
 * Binds the nine view fields of AddBluetoothDeviceActivity to views looked up by id under a root
 * view, and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each lookup requires a view with that id and type to exist.
 * unbind works once; a second call finds target null and throws.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AddBluetoothDeviceActivity_ViewBinding implements Unbinder {
  private AddBluetoothDeviceActivity target;

  @UiThread
  public AddBluetoothDeviceActivity_ViewBinding(AddBluetoothDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBluetoothDeviceActivity_ViewBinding(AddBluetoothDeviceActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup fails and the quoted field
    // name appears in the error.
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.sw_rcy_his = Utils.findRequiredViewAsType(source, R.id.sw_rcy_his, "field 'sw_rcy_his'", SwipeRecyclerView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.pbr = Utils.findRequiredViewAsType(source, R.id.pbr, "field 'pbr'", ProgressBar.class);
    target.rl_scan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'rl_scan'", RelativeLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_text_his = Utils.findRequiredViewAsType(source, R.id.tv_text_his, "field 'tv_text_his'", TextView.class);
    target.tv_text_new = Utils.findRequiredViewAsType(source, R.id.tv_text_new, "field 'tv_text_new'", TextView.class);
    target.img_scan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'img_scan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBluetoothDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later unbind throws instead of clearing the fields
    // a second time.
    this.target = null;

    target.sw_rcy = null;
    target.sw_rcy_his = null;
    target.ll_add = null;
    target.pbr = null;
    target.rl_scan = null;
    target.tv_right = null;
    target.tv_text_his = null;
    target.tv_text_new = null;
    target.img_scan = null;
  }
}
