/*
 * Copies the four views that a ShowRoleResultActivity uses from a view tree into that activity's
 * fields, and sets them back to null on unbind. Binding has to happen on the UI thread before
 * those fields are read. After unbind the fields are null, and a second unbind throws.
 */
package norledor.shop.asl.activity.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.ShowRoleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowRoleResultActivity_ViewBinding implements Unbinder {
    private ShowRoleResultActivity target;

    @UiThread
    public ShowRoleResultActivity_ViewBinding(ShowRoleResultActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowRoleResultActivity_ViewBinding(ShowRoleResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so a broken
        // layout fails here and not at first use.
        target.rl_role = Utils.findRequiredViewAsType(source, R.id.rl_role, "field 'rl_role'", LinearLayout.class);
        target.roleview = Utils.findRequiredViewAsType(source, R.id.roleview, "field 'roleview'", ShowRoleView.class);
        target.img_pre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'img_pre'", ImageView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowRoleResultActivity target = this.target;
        // Nulling target before the fields makes unbind one-shot: a repeated call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_role = null;
        target.roleview = null;
        target.img_pre = null;
        target.tv_right = null;
    }
}
