/*
 * Connects AnswerFragment's four annotated fields to views looked up in an inflated layout and
 * clears them again on unbind. The constructor fills the fields from the source view, and unbind
 * may run only once per binding.
 */
package norledor.shop.asl.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AnswerFragment_ViewBinding implements Unbinder {
  private AnswerFragment target;

  @UiThread
  public AnswerFragment_ViewBinding(AnswerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must hold all four ids.
    target.tv_tm = Utils.findRequiredViewAsType(source, R.id.tv_tm, "field 'tv_tm'", TextView.class);
    target.tv_da = Utils.findRequiredViewAsType(source, R.id.tv_da, "field 'tv_da'", TextView.class);
    target.tv_jx = Utils.findRequiredViewAsType(source, R.id.tv_jx, "field 'tv_jx'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tm = null;
    target.tv_da = null;
    target.tv_jx = null;
    target.scroll = null;
  }
}
