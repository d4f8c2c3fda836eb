/*
 * Binds ScActivity's sw_rcy field to the view with id sw_rcy, looked up from the window's decor
 * view unless another root is passed. unbind clears that field again.
 */
package norledor.shop.asl.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ScActivity_ViewBinding implements Unbinder {
    private ScActivity target;

    @UiThread
    public ScActivity_ViewBinding(ScActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScActivity_ViewBinding(ScActivity target, View source) {
        this.target = target;

        target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of touching the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sw_rcy = null;
    }
}
