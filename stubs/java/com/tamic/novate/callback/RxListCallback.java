/*
 * Stand-in for Novate's com.tamic.novate.callback.RxListCallback (Novate is not served here): a
 * reply whose "data" is a JSON list, turned into T (e.g. List<Bean>) the way RxGenericsCallback does.
 */
package com.tamic.novate.callback;

import okhttp3.ResponseBody;

public abstract class RxListCallback<T> extends RxGenericsCallback<T, ResponseBody> {
}
