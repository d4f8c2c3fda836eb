/*
 * Binds SaveCuotiActivity's fields to views under ButterKnife's Unbinder contract. The constructor
 * looks up each of the thirty views by id and assigns it to the matching field, and unbind sets
 * them back to null. The one-argument constructor searches from the activity window's decor view,
 * so it works only once the content layout is in place. The binding keeps the activity in target
 * until unbind, and unbind may run only once.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SaveCuotiActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have already been
   * cleared.
   */
  private SaveCuotiActivity target;

  @UiThread
  public SaveCuotiActivity_ViewBinding(SaveCuotiActivity target) {
    // The decor view is the root of the whole window, so the activity's content layout views are
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveCuotiActivity_ViewBinding(SaveCuotiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field name goes into that error message, so a layout missing one of
    // these ids fails here at bind time rather than later as a null field.
    target.rb_sub_sx = Utils.findRequiredViewAsType(source, R.id.rb_sub_sx, "field 'rb_sub_sx'", RadioButton.class);
    target.rb_sub_wl = Utils.findRequiredViewAsType(source, R.id.rb_sub_wl, "field 'rb_sub_wl'", RadioButton.class);
    target.rb_sub_hx = Utils.findRequiredViewAsType(source, R.id.rb_sub_hx, "field 'rb_sub_hx'", RadioButton.class);
    target.rb_sub_sw = Utils.findRequiredViewAsType(source, R.id.rb_sub_sw, "field 'rb_sub_sw'", RadioButton.class);
    target.rb_sub_dl = Utils.findRequiredViewAsType(source, R.id.rb_sub_dl, "field 'rb_sub_dl'", RadioButton.class);
    target.rb_sub_yw = Utils.findRequiredViewAsType(source, R.id.rb_sub_yw, "field 'rb_sub_yw'", RadioButton.class);
    target.rb_sub_yy = Utils.findRequiredViewAsType(source, R.id.rb_sub_yy, "field 'rb_sub_yy'", RadioButton.class);
    target.rb_sub_zz = Utils.findRequiredViewAsType(source, R.id.rb_sub_zz, "field 'rb_sub_zz'", RadioButton.class);
    target.rb_sub_ls = Utils.findRequiredViewAsType(source, R.id.rb_sub_ls, "field 'rb_sub_ls'", RadioButton.class);
    target.rb_sub_zh = Utils.findRequiredViewAsType(source, R.id.rb_sub_zh, "field 'rb_sub_zh'", RadioButton.class);
    target.rb_skill_none = Utils.findRequiredViewAsType(source, R.id.rb_skill_none, "field 'rb_skill_none'", RadioButton.class);
    target.rb_skill_normal = Utils.findRequiredViewAsType(source, R.id.rb_skill_normal, "field 'rb_skill_normal'", RadioButton.class);
    target.rb_skill_get = Utils.findRequiredViewAsType(source, R.id.rb_skill_get, "field 'rb_skill_get'", RadioButton.class);
    target.rb_import_l1 = Utils.findRequiredViewAsType(source, R.id.rb_import_l1, "field 'rb_import_l1'", RadioButton.class);
    target.rb_import_l2 = Utils.findRequiredViewAsType(source, R.id.rb_import_l2, "field 'rb_import_l2'", RadioButton.class);
    target.rb_import_l3 = Utils.findRequiredViewAsType(source, R.id.rb_import_l3, "field 'rb_import_l3'", RadioButton.class);
    target.rb_reason_l1 = Utils.findRequiredViewAsType(source, R.id.rb_reason_l1, "field 'rb_reason_l1'", RadioButton.class);
    target.rb_reason_l2 = Utils.findRequiredViewAsType(source, R.id.rb_reason_l2, "field 'rb_reason_l2'", RadioButton.class);
    target.rb_reason_l3 = Utils.findRequiredViewAsType(source, R.id.rb_reason_l3, "field 'rb_reason_l3'", RadioButton.class);
    target.rb_reason_l4 = Utils.findRequiredViewAsType(source, R.id.rb_reason_l4, "field 'rb_reason_l4'", RadioButton.class);
    target.rb_source_l1 = Utils.findRequiredViewAsType(source, R.id.rb_source_l1, "field 'rb_source_l1'", RadioButton.class);
    target.rb_source_l2 = Utils.findRequiredViewAsType(source, R.id.rb_source_l2, "field 'rb_source_l2'", RadioButton.class);
    target.rb_source_l3 = Utils.findRequiredViewAsType(source, R.id.rb_source_l3, "field 'rb_source_l3'", RadioButton.class);
    target.rb_source_l4 = Utils.findRequiredViewAsType(source, R.id.rb_source_l4, "field 'rb_source_l4'", RadioButton.class);
    target.rb_source_l5 = Utils.findRequiredViewAsType(source, R.id.rb_source_l5, "field 'rb_source_l5'", RadioButton.class);
    target.rb_source_l6 = Utils.findRequiredViewAsType(source, R.id.rb_source_l6, "field 'rb_source_l6'", RadioButton.class);
    target.rb_source_l7 = Utils.findRequiredViewAsType(source, R.id.rb_source_l7, "field 'rb_source_l7'", RadioButton.class);
    // ed_memo must be an EditText and the other two TextViews; changing the view type in the
    // layout to an unrelated class fails the class check here.
    target.ed_memo = Utils.findRequiredViewAsType(source, R.id.ed_memo, "field 'ed_memo'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveCuotiActivity target = this.target;
    // A second call throws rather than silently doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then uses the local copy to null each view field,
    // so the activity stops holding its views.
    this.target = null;

    target.rb_sub_sx = null;
    target.rb_sub_wl = null;
    target.rb_sub_hx = null;
    target.rb_sub_sw = null;
    target.rb_sub_dl = null;
    target.rb_sub_yw = null;
    target.rb_sub_yy = null;
    target.rb_sub_zz = null;
    target.rb_sub_ls = null;
    target.rb_sub_zh = null;
    target.rb_skill_none = null;
    target.rb_skill_normal = null;
    target.rb_skill_get = null;
    target.rb_import_l1 = null;
    target.rb_import_l2 = null;
    target.rb_import_l3 = null;
    target.rb_reason_l1 = null;
    target.rb_reason_l2 = null;
    target.rb_reason_l3 = null;
    target.rb_reason_l4 = null;
    target.rb_source_l1 = null;
    target.rb_source_l2 = null;
    target.rb_source_l3 = null;
    target.rb_source_l4 = null;
    target.rb_source_l5 = null;
    target.rb_source_l6 = null;
    target.rb_source_l7 = null;
    target.ed_memo = null;
    target.tv_count = null;
    target.tv_save = null;
  }
}
