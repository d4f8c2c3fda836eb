/*
 * Stand-in for Novate's com.tamic.novate.callback.RxStringCallback (Novate is not served here):
 * hands the reply body to onNext as a string.
 */
package com.tamic.novate.callback;

import okhttp3.ResponseBody;

public abstract class RxStringCallback extends ResponseCallback<String, ResponseBody> {

    @Override
    public String onHandleResponse(ResponseBody response) throws Exception {
        return response.string();
    }

    @Override
    protected void deliver(Object tag, String response) {
        onNext(tag, response);
    }

    public abstract void onNext(Object tag, String response);
}
