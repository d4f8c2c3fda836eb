/*
 * Binds OcrActivityTwo's text field, print and font buttons and scroll view to its layout by id
 * and type, and nulls them on unbind so the activity no longer refers to those views.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OcrActivityTwo_ViewBinding implements Unbinder {
  private OcrActivityTwo target;

  @UiThread
  public OcrActivityTwo_ViewBinding(OcrActivityTwo target) {
    // The search starts at the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OcrActivityTwo_ViewBinding(OcrActivityTwo target, View source) {
    this.target = target;

    // The field tv_brief is looked up under the id tv_brieft; a missing view or one of another
    // type makes the lookup throw.
    target.tv_brief = Utils.findRequiredViewAsType(source, R.id.tv_brieft, "field 'tv_brief'", EditText.class);
    target.rl_print = Utils.findRequiredViewAsType(source, R.id.rl_print, "field 'rl_print'", RelativeLayout.class);
    target.rl_font_add = Utils.findRequiredViewAsType(source, R.id.rl_font_add, "field 'rl_font_add'", RelativeLayout.class);
    target.rl_font_del = Utils.findRequiredViewAsType(source, R.id.rl_font_del, "field 'rl_font_del'", RelativeLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OcrActivityTwo target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_brief = null;
    target.rl_print = null;
    target.rl_font_add = null;
    target.rl_font_del = null;
    target.ll_main = null;
  }
}
