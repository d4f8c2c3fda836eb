/*
 * Binds FilesFragment's recycler field to its view in the inflated layout and clears it on unbind;
 * the lookup throws on a missing or mistyped id.
 */
package norledor.shop.asl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FilesFragment_ViewBinding implements Unbinder {
  private FilesFragment target;

  @UiThread
  public FilesFragment_ViewBinding(FilesFragment target, View source) {
    this.target = target;

    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesFragment target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_rcy = null;
  }
}
