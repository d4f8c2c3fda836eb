/*
 * Binds the activity's two view fields: the one-argument constructor searches the window's decor
 * view, the other a given view, and each lookup fails if the id is missing or the view has another
 * type. unbind nulls both fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package norledor.shop.asl.activity.modal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RefoundInfoActivity_ViewBinding implements Unbinder {
    private RefoundInfoActivity target;

    @UiThread
    public RefoundInfoActivity_ViewBinding(RefoundInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefoundInfoActivity_ViewBinding(RefoundInfoActivity target, View source) {
        this.target = target;

        target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefoundInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sw_rcy = null;
        target.tv_right = null;
    }
}
