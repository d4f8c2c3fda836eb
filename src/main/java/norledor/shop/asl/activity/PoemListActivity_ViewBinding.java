/*
 * Binds PoemListActivity's one @BindView field, the dropdown menu, from the window's decor view or
 * a given root, and clears it on unbind. A second unbind throws because the first has already
 * dropped the target.
 */
package norledor.shop.asl.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.DropDownMenu;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PoemListActivity_ViewBinding implements Unbinder {
    private PoemListActivity target;

    @UiThread
    public PoemListActivity_ViewBinding(PoemListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PoemListActivity_ViewBinding(PoemListActivity target, View source) {
        this.target = target;

        // Fails if dropDownMenu is missing from the layout or is not a DropDownMenu.
        target.drop = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'drop'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoemListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.drop = null;
    }
}
