/*
 * Finds each of the activity's views by id and stores it in the matching field, and clears those
 * fields again on unbind. The one-argument constructor searches from the window's decor view, so
 * the content layout must already be in place. findRequiredViewAsType fails, naming the quoted
 * field, when a view is missing or has another type. unbind works only once: a second call throws.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", JZVideoPlayerStandard.class);
    target.sw_rcy_ml = Utils.findRequiredViewAsType(source, R.id.sw_rcy_ml, "field 'sw_rcy_ml'", SwipeRecyclerView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_updata = Utils.findRequiredViewAsType(source, R.id.tv_updata, "field 'tv_updata'", TextView.class);
    target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a second unbind fails the null check
    // above.
    this.target = null;

    target.ll_main = null;
    target.sw_rcy = null;
    target.player = null;
    target.sw_rcy_ml = null;
    target.btn_back = null;
    target.tv_title = null;
    target.tv_count = null;
    target.tv_updata = null;
    target.tv_choose = null;
  }
}
