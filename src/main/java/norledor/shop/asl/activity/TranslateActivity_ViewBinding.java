/*
 * Butter Knife view binding for TranslateActivity. The two-argument constructor looks up all ten
 * views the activity uses in the given view and assigns them to its fields. The one-argument form
 * searches the window's decor view, so it needs the content view to be set already. unbind sets
 * every one of those fields back to null and throws if it is called a second time.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.linwg.org.lib.LCardView;

public class TranslateActivity_ViewBinding implements Unbinder {
  private TranslateActivity target;

  @UiThread
  public TranslateActivity_ViewBinding(TranslateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranslateActivity_ViewBinding(TranslateActivity target, View source) {
    // target is kept so that unbind can clear the same activity's fields later.
    this.target = target;

    // Each lookup throws at bind time if its id is missing or its view has another type, naming
    // the field in the message.
    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
    target.tv_fy = Utils.findRequiredViewAsType(source, R.id.tv_fy, "field 'tv_fy'", TextView.class);
    target.tv_yw = Utils.findRequiredViewAsType(source, R.id.tv_yw, "field 'tv_yw'", TextView.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    target.rl_yz = Utils.findRequiredViewAsType(source, R.id.rl_yz, "field 'rl_yz'", RelativeLayout.class);
    target.tv_lg1 = Utils.findRequiredViewAsType(source, R.id.tv_lg1, "field 'tv_lg1'", TextView.class);
    target.rl_print = Utils.findRequiredViewAsType(source, R.id.rl_print, "field 'rl_print'", RelativeLayout.class);
    target.rl_font_add = Utils.findRequiredViewAsType(source, R.id.rl_font_add, "field 'rl_font_add'", RelativeLayout.class);
    target.rl_font_del = Utils.findRequiredViewAsType(source, R.id.rl_font_del, "field 'rl_font_del'", RelativeLayout.class);
    // card is the LCardView that the print action renders into a bitmap.
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", LCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslateActivity target = this.target;
    // A repeated unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a failure partway still counts as
    // unbound.
    this.target = null;

    // Clearing the fields drops the activity's references to views from the old layout.
    target.img_search = null;
    target.tv_fy = null;
    target.tv_yw = null;
    target.ed_content = null;
    target.rl_yz = null;
    target.tv_lg1 = null;
    target.rl_print = null;
    target.rl_font_add = null;
    target.rl_font_del = null;
    target.card = null;
  }
}
