/*
 * Binds ScoreFragment's pull-to-refresh frame and swipe list from an inflated view into its
 * fields, and clears both again on unbind.
 */
package norledor.shop.asl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ScoreFragment_ViewBinding implements Unbinder {
    private ScoreFragment target;

    @UiThread
    public ScoreFragment_ViewBinding(ScoreFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view found is
        // not of the named class.
        target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptrRefresh, "field 'ptrRefresh'", PtrFrameLayout.class);
        target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreFragment target = this.target;
        // A second unbind call throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrRefresh = null;
        target.sw_rcy = null;
    }
}
