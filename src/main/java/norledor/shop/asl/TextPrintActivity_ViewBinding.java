/*
 * Connects each view field of TextPrintActivity to its view by id, and later clears them. The
 * one-argument constructor uses the activity window's decor view as the root for the lookups, and
 * each lookup needs the view to exist with the given type. unbind nulls every bound field and the
 * stored target, so a second call throws IllegalStateException.
 */
package norledor.shop.asl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.widget.TextViewWithoutPaddings;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

public class TextPrintActivity_ViewBinding implements Unbinder {
  private TextPrintActivity target;

  @UiThread
  public TextPrintActivity_ViewBinding(TextPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextPrintActivity_ViewBinding(TextPrintActivity target, View source) {
    this.target = target;

    // Every listed id must be present in the activity's layout; the quoted string only names the
    // field in the failure message.
    target.tv_bit = Utils.findRequiredViewAsType(source, R.id.tv_bit, "field 'tv_bit'", TextViewWithoutPaddings.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_wid = Utils.findRequiredViewAsType(source, R.id.tv_wid, "field 'tv_wid'", TextView.class);
    target.tv_hei = Utils.findRequiredViewAsType(source, R.id.tv_hei, "field 'tv_hei'", TextView.class);
    target.ll_set = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'll_set'", LinearLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_print = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tv_print'", TextView.class);
    target.fl_text = Utils.findRequiredViewAsType(source, R.id.fl_text, "field 'fl_text'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextPrintActivity target = this.target;
    // target also acts as the already-unbound flag. It is cleared before the fields, so a repeated
    // unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bit = null;
    target.img = null;
    target.tv_title = null;
    target.tv_right = null;
    target.tv_wid = null;
    target.tv_hei = null;
    target.ll_set = null;
    target.tv_hint = null;
    target.tv_print = null;
    target.fl_text = null;
  }
}
