/*
 * Wires ScoreFillActivity's back button, grid and pay label to their views by id, searching the
 * window's decor view when no root is given. findRequiredViewAsType fails when a view is absent or
 * is of another type. unbind releases all three fields.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ScoreFillActivity_ViewBinding implements Unbinder {
    private ScoreFillActivity target;

    @UiThread
    public ScoreFillActivity_ViewBinding(ScoreFillActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreFillActivity_ViewBinding(ScoreFillActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreFillActivity target = this.target;
        // target is cleared before the fields are nulled, so a repeated unbind throws instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.sw_rcy = null;
        target.tv_pay = null;
    }
}
