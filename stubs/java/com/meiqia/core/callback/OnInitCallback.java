/*
 * Stand-in for Meiqia's com.meiqia.core.callback.OnInitCallback (customer service SDK, not served
 * here): told how MQConfig.init went.
 */
package com.meiqia.core.callback;

public interface OnInitCallback {

    /** clientId: this install's customer-service client id. */
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
