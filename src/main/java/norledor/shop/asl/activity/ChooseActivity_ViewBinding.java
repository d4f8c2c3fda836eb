/*
 * Connects every radio button, both action texts and the four MyRadioGroup containers of
 * ChooseActivity to views looked up by id, and sets all of them back to null on unbind. The fields
 * must be bound before ChooseActivity's initView and initClick run, because both use them without
 * null checks. unbind works once per instance: it clears its reference to the activity first, and
 * any later call throws.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.MyRadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooseActivity_ViewBinding implements Unbinder {
  private ChooseActivity target;

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target) {
    // With no root given, the window's decor view is used, so each id is searched for anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws when the id is missing or the view is of another type,
    // and its error message names the field given in the quoted text. This makes a layout mismatch
    // fail at bind time rather than later in a listener.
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
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.tv_yes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tv_yes'", TextView.class);
    // The groups are bound after their buttons. Only the field assignments depend on this order,
    // because nothing reads the fields until binding is complete.
    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg1, "field 'rg1'", MyRadioGroup.class);
    target.rg2 = Utils.findRequiredViewAsType(source, R.id.rg2, "field 'rg2'", MyRadioGroup.class);
    target.rg3 = Utils.findRequiredViewAsType(source, R.id.rg3, "field 'rg3'", MyRadioGroup.class);
    target.rg4 = Utils.findRequiredViewAsType(source, R.id.rg4, "field 'rg4'", MyRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActivity target = this.target;
    // The local copy is taken before the field is cleared, so the views below can still be
    // released through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity no longer holds its views after unbinding.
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
    target.tv_reset = null;
    target.tv_yes = null;
    // The four groups are released last, mirroring the order in which they were bound.
    target.rg1 = null;
    target.rg2 = null;
    target.rg3 = null;
    target.rg4 = null;
  }
}
