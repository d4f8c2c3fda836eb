/*
 * Finds the WebView with id webview in a view tree and stores it in the activity's webview field;
 * unbind() clears it again.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentWebviewActivity_ViewBinding implements Unbinder {
    private CommentWebviewActivity target;

    @UiThread
    public CommentWebviewActivity_ViewBinding(CommentWebviewActivity target) {
        // With no root given, the lookup runs in the activity window's decor view, so the layout
        // must already be set or the lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentWebviewActivity_ViewBinding(CommentWebviewActivity target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentWebviewActivity target = this.target;
        // The target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
