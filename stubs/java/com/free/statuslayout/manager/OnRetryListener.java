// Stand-in for StatusLayout's OnRetryListener (com.free.statuslayout.manager, library not served):
// called when the retry view of an error, network-error or empty view is tapped.
package com.free.statuslayout.manager;

public interface OnRetryListener {
    void onRetry();
}
