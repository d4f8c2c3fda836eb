/*
 * Connects OcrActivityPDF's list, print button and scroll view fields to views in its layout by id
 * and type, and clears them on unbind. One instance serves one activity and holds no target after
 * unbind.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OcrActivityPDF_ViewBinding implements Unbinder {
    private OcrActivityPDF target;

    @UiThread
    public OcrActivityPDF_ViewBinding(OcrActivityPDF target) {
        // With no root given, the search starts at the window's decor view, so the activity's
        // layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OcrActivityPDF_ViewBinding(OcrActivityPDF target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, so all three
        // views are required by the layout.
        target.recyview = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
        target.rl_print = Utils.findRequiredViewAsType(source, R.id.rl_print, "field 'rl_print'", RelativeLayout.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OcrActivityPDF target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyview = null;
        target.rl_print = null;
        target.ll_main = null;
    }
}
