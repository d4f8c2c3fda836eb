/*
 * Binds tv_right and flex on the activity: the one-argument constructor searches the window's
 * decor view, the other a given view, and each lookup fails if the id is missing or the view has a
 * different type. unbind clears both fields and the target, so calling it twice throws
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

import com.google.android.flexbox.FlexboxLayout;

public class RefoundModalActivity_ViewBinding implements Unbinder {
    private RefoundModalActivity target;

    @UiThread
    public RefoundModalActivity_ViewBinding(RefoundModalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefoundModalActivity_ViewBinding(RefoundModalActivity target, View source) {
        this.target = target;

        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.flex = Utils.findRequiredViewAsType(source, R.id.flex, "field 'flex'", FlexboxLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefoundModalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_right = null;
        target.flex = null;
    }
}
