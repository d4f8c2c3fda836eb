/*
 * Binds a WebView (webview) and a LinearLayout (ll_main) from the activity's layout into its
 * fields by id, and releases both on unbind.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowAnswerListActivity_ViewBinding implements Unbinder {
    private ShowAnswerListActivity target;

    @UiThread
    public ShowAnswerListActivity_ViewBinding(ShowAnswerListActivity target) {
        // Delegates to the two-argument constructor, using the window's decor view as the root
        // under which both ids are searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowAnswerListActivity_ViewBinding(ShowAnswerListActivity target, View source) {
        this.target = target;

        // Each view is fetched and cast in one call; a missing id or a wrong type throws at once.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowAnswerListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled first, so a repeated unbind fails instead of touching the activity
        // again.
        this.target = null;

        target.webview = null;
        target.ll_main = null;
    }
}
