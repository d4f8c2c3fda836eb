/*
 * Looks up the LinearLayout ll_main and the Spinner spinner in a view tree and stores them in the
 * activity's fields. unbind() nulls them together with the binding's own target.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DemoActivity_ViewBinding implements Unbinder {
    private DemoActivity target;

    @UiThread
    public DemoActivity_ViewBinding(DemoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DemoActivity_ViewBinding(DemoActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view is of another
        // type, so the activity never gets a null or a wrongly typed view here.
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DemoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once nulled, the binding no longer holds the activity.
        this.target = null;

        target.ll_main = null;
        target.spinner = null;
    }
}
