/*
 * Stand-in for Novate's com.tamic.novate.callback.ResponseCallback (Novate is not served here):
 * the base of the callbacks Novate.rxPost hands a reply to. T is what the body turns into, E the
 * raw reply type (ResponseBody).
 */
package com.tamic.novate.callback;

import com.tamic.novate.Throwable;

import okhttp3.ResponseBody;

public abstract class ResponseCallback<T, E> {

    /** Turns the reply body into T (called on the main thread). */
    public abstract T onHandleResponse(ResponseBody response) throws Exception;

    /** Hands the parsed reply to the subclass's onNext form. */
    protected abstract void deliver(Object tag, T response);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);

    /** Called by Novate on the main thread with the whole reply; any failure goes to onError. */
    public void handleResponse(Object tag, ResponseBody body) {
        try {
            deliver(tag, onHandleResponse(body));
        } catch (Exception e) {
            e.printStackTrace();
            onError(tag, new Throwable(e));
        }
    }
}
