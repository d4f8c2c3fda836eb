/*
 * Looks up sixteen views in the inflated layout of MainFragment by id and assigns each to the
 * matching field, cast to its declared type. unbind sets all sixteen fields and the stored target
 * back to null.
 */
package norledor.shop.asl.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Must run on the UI thread. Each findRequiredViewAsType call throws, naming the quoted field,
   * if its id is absent from source or the view is of another type, so the layout has to contain
   * every one of these ids.
   */
  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    // Kept so unbind knows which fragment's fields to clear.
    this.target = target;

    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.tv_connect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tv_connect'", TextView.class);
    target.rl_sou = Utils.findRequiredViewAsType(source, R.id.rl_sou, "field 'rl_sou'", RelativeLayout.class);
    target.rl_file = Utils.findRequiredViewAsType(source, R.id.rl_file, "field 'rl_file'", RelativeLayout.class);
    target.rl_pic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rl_pic'", RelativeLayout.class);
    target.ll_mark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'll_mark'", LinearLayout.class);
    target.ll_model = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'll_model'", LinearLayout.class);
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    target.ll_invoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'll_invoice'", LinearLayout.class);
    target.ll_cuotiben = Utils.findRequiredViewAsType(source, R.id.ll_cuotiben, "field 'll_cuotiben'", LinearLayout.class);
    target.ll_eng = Utils.findRequiredViewAsType(source, R.id.ll_eng, "field 'll_eng'", LinearLayout.class);
    target.ll_chinese = Utils.findRequiredViewAsType(source, R.id.ll_chinese, "field 'll_chinese'", LinearLayout.class);
    target.ll_gongshi = Utils.findRequiredViewAsType(source, R.id.ll_gongshi, "field 'll_gongshi'", LinearLayout.class);
    target.rl_edit_img = Utils.findRequiredViewAsType(source, R.id.rl_edit_img, "field 'rl_edit_img'", RelativeLayout.class);
    target.rl_ocr = Utils.findRequiredViewAsType(source, R.id.rl_ocr, "field 'rl_ocr'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared so the views can still be nulled below; a null
    // target means unbind already ran, and the call throws rather than clearing twice.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here; a field added above needs its own line
    // here too, or the fragment keeps holding that view after unbind.
    target.scroll = null;
    target.tv_connect = null;
    target.rl_sou = null;
    target.rl_file = null;
    target.rl_pic = null;
    target.ll_mark = null;
    target.ll_model = null;
    target.ll_web = null;
    target.ll_invoice = null;
    target.ll_cuotiben = null;
    target.ll_eng = null;
    target.ll_chinese = null;
    target.ll_gongshi = null;
    target.rl_edit_img = null;
    target.rl_ocr = null;
    target.banner = null;
  }
}
