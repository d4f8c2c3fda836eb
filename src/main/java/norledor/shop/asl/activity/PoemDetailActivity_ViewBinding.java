/*
 * Wires PoemDetailActivity's @BindView fields to views in its layout and clears them again,
 * following ButterKnife's Unbinder contract. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root. unbind may be called once: it
 * drops the target first, so a second call fails.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PoemDetailActivity_ViewBinding implements Unbinder {
    private PoemDetailActivity target;

    @UiThread
    public PoemDetailActivity_ViewBinding(PoemDetailActivity target) {
        // Uses the whole window as the search root, so every bound id has to be in the activity's
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PoemDetailActivity_ViewBinding(PoemDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, naming
        // the field from the description string.
        target.tv_tm = Utils.findRequiredViewAsType(source, R.id.tv_tm, "field 'tv_tm'", TextView.class);
        target.tv_writer = Utils.findRequiredViewAsType(source, R.id.tv_writer, "field 'tv_writer'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_zs = Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'tv_zs'", TextView.class);
        target.tv_yy = Utils.findRequiredViewAsType(source, R.id.tv_yy, "field 'tv_yy'", TextView.class);
        target.rl_print = Utils.findRequiredViewAsType(source, R.id.rl_print, "field 'rl_print'", RelativeLayout.class);
        target.rl_font_add = Utils.findRequiredViewAsType(source, R.id.rl_font_add, "field 'rl_font_add'", RelativeLayout.class);
        target.rl_font_del = Utils.findRequiredViewAsType(source, R.id.rl_font_del, "field 'rl_font_del'", RelativeLayout.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoemDetailActivity target = this.target;
        if (target == null) {
            // A second unbind lands here because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field lets the activity drop its view references after unbinding.
        target.tv_tm = null;
        target.tv_writer = null;
        target.tv_content = null;
        target.tv_zs = null;
        target.tv_yy = null;
        target.rl_print = null;
        target.rl_font_add = null;
        target.rl_font_del = null;
        target.ll_main = null;
    }
}
