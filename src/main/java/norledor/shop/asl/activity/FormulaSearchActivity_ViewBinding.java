/*
 * Binds FormulaSearchActivity's five view fields (search icon, input box, cancel text, result list
 * and pull-to-refresh frame) to their layout views, and sets them all back to null in unbind. The
 * single-argument constructor looks under the activity's decor view. findRequiredViewAsType throws
 * when an id is absent or the view is not of the expected class, so the layout must contain all
 * five.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FormulaSearchActivity_ViewBinding implements Unbinder {
  private FormulaSearchActivity target;

  @UiThread
  public FormulaSearchActivity_ViewBinding(FormulaSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormulaSearchActivity_ViewBinding(FormulaSearchActivity target, View source) {
    this.target = target;

    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling target first makes a repeated unbind throw IllegalStateException instead
    // of touching the cleared activity.
    FormulaSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_search = null;
    target.ed_content = null;
    target.tv_cancel = null;
    target.sw_rcy = null;
    target.ptrRefresh = null;
  }
}
