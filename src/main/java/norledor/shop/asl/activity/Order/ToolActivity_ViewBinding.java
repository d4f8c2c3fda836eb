/*
 * Finds the flex layout in a ToolActivity's view tree, stores it in the flex field, and sets it
 * back to null on unbind, which may run only once.
 */
package norledor.shop.asl.activity.Order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

public class ToolActivity_ViewBinding implements Unbinder {
    private ToolActivity target;

    @UiThread
    public ToolActivity_ViewBinding(ToolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToolActivity_ViewBinding(ToolActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a FlexboxLayout, so a layout change shows
        // up at bind time.
        target.flex = Utils.findRequiredViewAsType(source, R.id.flex, "field 'flex'", FlexboxLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flex = null;
    }
}
