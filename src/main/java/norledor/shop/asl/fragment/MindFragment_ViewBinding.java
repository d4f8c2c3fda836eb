/*
 * Connects MindFragment's @BindView fields to the views of an inflated layout and releases them
 * again. The constructor looks up each id in the source view and stores it, cast to the field's
 * type, in the matching field of the target. unbind sets every one of those fields back to null
 * and forgets the target, so it can run only once per binding.
 */
package norledor.shop.asl.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.LineControllerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the fragment whose fields were filled in; it is set to null by unbind, and that null is
 * how a second unbind is detected.
 */
public class MindFragment_ViewBinding implements Unbinder {
  private MindFragment target;

  /**
   * Each findRequiredViewAsType call fails if the id is missing from source or the view has a
   * different type; the quoted field name is used in that failure message.
   */
  @UiThread
  public MindFragment_ViewBinding(MindFragment target, View source) {
    this.target = target;

    target.controll_set = Utils.findRequiredViewAsType(source, R.id.controll_set, "field 'controll_set'", LineControllerView.class);
    target.ll_jifen = Utils.findRequiredViewAsType(source, R.id.ll_jifen, "field 'll_jifen'", LinearLayout.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.ll_kefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'll_kefu'", LinearLayout.class);
    target.item_address = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'item_address'", LineControllerView.class);
    target.item_about = Utils.findRequiredViewAsType(source, R.id.item_about, "field 'item_about'", LineControllerView.class);
    target.controll_recommend = Utils.findRequiredViewAsType(source, R.id.controll_recommend, "field 'controll_recommend'", LineControllerView.class);
    target.item_zc = Utils.findRequiredViewAsType(source, R.id.item_zc, "field 'item_zc'", LineControllerView.class);
    target.item_xy = Utils.findRequiredViewAsType(source, R.id.item_xy, "field 'item_xy'", LineControllerView.class);
    target.item_lx = Utils.findRequiredViewAsType(source, R.id.item_lx, "field 'item_lx'", LineControllerView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.ll_wait_receive = Utils.findRequiredViewAsType(source, R.id.ll_wait_receive, "field 'll_wait_receive'", LinearLayout.class);
    target.ll_wait_pay = Utils.findRequiredViewAsType(source, R.id.ll_wait_pay, "field 'll_wait_pay'", LinearLayout.class);
    target.ll_finish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
  }

  /**
   * Must run after the view is torn down and before any rebind. Afterwards the fragment's view
   * fields are null, so click handlers or initUi must not touch them.
   */
  @Override
  @CallSuper
  public void unbind() {
    MindFragment target = this.target;
    // A second call throws rather than silently clearing a fragment it no longer holds.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so the binding marks itself as used even while the
    // views are being released.
    this.target = null;

    target.controll_set = null;
    target.ll_jifen = null;
    target.ll_collect = null;
    target.ll_video = null;
    target.ll_info = null;
    target.ll_kefu = null;
    target.item_address = null;
    target.item_about = null;
    target.controll_recommend = null;
    target.item_zc = null;
    target.item_xy = null;
    target.item_lx = null;
    target.tv_order = null;
    target.ll_all = null;
    target.ll_wait_receive = null;
    target.ll_wait_pay = null;
    target.ll_finish = null;
    target.tv_name = null;
    target.tv_sign = null;
    target.img = null;
  }
}
