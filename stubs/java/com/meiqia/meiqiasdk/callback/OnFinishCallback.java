/*
 * Stand-in for Meiqia's com.meiqia.meiqiasdk.callback.OnFinishCallback (not served here): a plain
 * "finished" callback (the app also uses it for its own camera flow).
 */
package com.meiqia.meiqiasdk.callback;

public interface OnFinishCallback {
    void onFinish();
}
