/*
 * Fills the activity's sw_rcy field with the SwipeRecyclerView and its tv_submit field with the
 * TextView, both found by id, and empties both fields on unbind.
 */
package norledor.shop.asl.activity.Shijuan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ExaminAnalysisActivity_ViewBinding implements Unbinder {
    private ExaminAnalysisActivity target;

    @UiThread
    public ExaminAnalysisActivity_ViewBinding(ExaminAnalysisActivity target) {
        // The window's decor view serves as the search root, which covers the whole content of the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExaminAnalysisActivity_ViewBinding(ExaminAnalysisActivity target, View source) {
        this.target = target;

        // The lookups run in order; if the first one throws, tv_submit stays unassigned.
        target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExaminAnalysisActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are, so any unbind after the first fails at the
        // check above.
        this.target = null;

        target.sw_rcy = null;
        target.tv_submit = null;
    }
}
