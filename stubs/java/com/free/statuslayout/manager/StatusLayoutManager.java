// Stand-in for StatusLayout's StatusLayoutManager (com.free.statuslayout.manager, library not
// served): a FrameLayout holding one view per state (loading, content, error, network error,
// empty), each inflated the first time it is shown; showing a state hides the one shown before and
// tells the OnShowHideViewListener. It starts on the loading view.
package com.free.statuslayout.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StatusLayoutManager {
    public static final int LAYOUT_LOADING_ID = 1;
    public static final int LAYOUT_CONTENT_ID = 2;
    public static final int LAYOUT_ERROR_ID = 3;
    public static final int LAYOUT_NETWORK_ERROR_ID = 4;
    public static final int LAYOUT_EMPTYDATA_ID = 5;

    private final Builder builder;
    private final FrameLayout rootLayout;
    private final View[] views = new View[6];
    private int shownId;

    private StatusLayoutManager(Builder builder) {
        this.builder = builder;
        rootLayout = new FrameLayout(builder.context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showLoading();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public void showLoading() {
        show(LAYOUT_LOADING_ID);
    }

    public void showContent() {
        show(LAYOUT_CONTENT_ID);
    }

    public void showError() {
        show(LAYOUT_ERROR_ID);
    }

    public void showNetWorkError() {
        show(LAYOUT_NETWORK_ERROR_ID);
    }

    public void showEmptyData() {
        show(LAYOUT_EMPTYDATA_ID);
    }

    /** Shows the empty view with the message in its first TextView (an empty message keeps the layout's text). */
    public void showLayoutEmptyData(String message) {
        setMessage(show(LAYOUT_EMPTYDATA_ID), message);
    }

    /** Shows the error view with the message in its first TextView (an empty message keeps the layout's text). */
    public void showLayoutError(String message) {
        setMessage(show(LAYOUT_ERROR_ID), message);
    }

    private View show(int id) {
        View view = views[id];
        if (view == null) {
            int res = id == LAYOUT_LOADING_ID ? builder.loadingLayout : id == LAYOUT_CONTENT_ID ? builder.contentLayout
                    : id == LAYOUT_ERROR_ID ? builder.errorLayout : id == LAYOUT_NETWORK_ERROR_ID
                    ? builder.netWorkErrorLayout : builder.emptyDataLayout;
            view = res == 0 ? new View(builder.context)
                    : LayoutInflater.from(builder.context).inflate(res, rootLayout, false);
            if (id != LAYOUT_LOADING_ID && id != LAYOUT_CONTENT_ID && builder.retryViewId != 0) {
                View retry = view.findViewById(builder.retryViewId);
                if (retry != null) {
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (builder.onRetryListener != null) {
                                builder.onRetryListener.onRetry();
                            }
                        }
                    });
                }
            }
            views[id] = view;
            // Content goes first, so the activity's findViewById (and view binding) finds its
            // views before same-id views of the state layouts.
            rootLayout.addView(view, id == LAYOUT_CONTENT_ID ? 0 : rootLayout.getChildCount());
        }
        if (shownId != 0 && shownId != id) {
            views[shownId].setVisibility(View.GONE);
            if (builder.onShowHideViewListener != null) {
                builder.onShowHideViewListener.onHideView(views[shownId], shownId);
            }
        }
        shownId = id;
        view.setVisibility(View.VISIBLE);
        if (builder.onShowHideViewListener != null) {
            builder.onShowHideViewListener.onShowView(view, id);
        }
        return view;
    }

    private static void setMessage(View view, String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        TextView text = findText(view);
        if (text != null) {
            text.setText(message);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static class Builder {
        private final Context context;
        private int contentLayout;
        private int emptyDataLayout;
        private int errorLayout;
        private int loadingLayout;
        private int netWorkErrorLayout;
        private int retryViewId;
        private OnRetryListener onRetryListener;
        private OnShowHideViewListener onShowHideViewListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(int layoutResId) {
            contentLayout = layoutResId;
            return this;
        }

        public Builder emptyDataView(int layoutResId) {
            emptyDataLayout = layoutResId;
            return this;
        }

        public Builder errorView(int layoutResId) {
            errorLayout = layoutResId;
            return this;
        }

        public Builder loadingView(int layoutResId) {
            loadingLayout = layoutResId;
            return this;
        }

        public Builder netWorkErrorView(int layoutResId) {
            netWorkErrorLayout = layoutResId;
            return this;
        }

        public Builder retryViewId(int retryViewId) {
            this.retryViewId = retryViewId;
            return this;
        }

        public Builder onRetryListener(OnRetryListener onRetryListener) {
            this.onRetryListener = onRetryListener;
            return this;
        }

        public Builder onShowHideViewListener(OnShowHideViewListener onShowHideViewListener) {
            this.onShowHideViewListener = onShowHideViewListener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
