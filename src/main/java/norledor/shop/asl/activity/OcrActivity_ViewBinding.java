/*
 * Binds five view fields of OcrActivity to views in its layout: a text field, a print button, two
 * font buttons and a scroll view. It clears them all on unbind.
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

public class OcrActivity_ViewBinding implements Unbinder {
  private OcrActivity target;

  @UiThread
  public OcrActivity_ViewBinding(OcrActivity target) {
    // The one-argument form uses the window's decor view as the root to search, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OcrActivity_ViewBinding(OcrActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type, so every view
    // here is required by the layout.
    target.tv_brief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tv_brief'", EditText.class);
    target.rl_print = Utils.findRequiredViewAsType(source, R.id.rl_print, "field 'rl_print'", RelativeLayout.class);
    target.rl_font_add = Utils.findRequiredViewAsType(source, R.id.rl_font_add, "field 'rl_font_add'", RelativeLayout.class);
    target.rl_font_del = Utils.findRequiredViewAsType(source, R.id.rl_font_del, "field 'rl_font_del'", RelativeLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OcrActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_brief = null;
    target.rl_print = null;
    target.rl_font_add = null;
    target.rl_font_del = null;
    target.ll_main = null;
  }
}
