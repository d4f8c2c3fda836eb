/*
 * Stand-in for Novate's com.tamic.novate.callback.RxGenericsCallback (Novate is not served here):
 * reads the JSON envelope {code, msg, data} of a reply and turns "data" into T, the type argument
 * the subclass gives, with Gson; onNext gets the code, the message and the data.
 */
package com.tamic.novate.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RxGenericsCallback<T, E> extends ResponseCallback<T, E> {

    protected int code;
    protected String msg;
    protected String dataStr;
    protected T dataResponse;

    @Override
    public T onHandleResponse(ResponseBody response) throws Exception {
        return transform(response.string(), null);
    }

    public T transform(String json, Class classType) throws ClassCastException {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            // Not an envelope: handleResponse passes this on to onError.
            throw new IllegalArgumentException(e);
        }
        code = jsonObject.optInt("code");
        msg = jsonObject.optString("msg");
        dataStr = jsonObject.optString("data");
        dataResponse = new Gson().fromJson(dataStr,
                ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        return dataResponse;
    }

    @Override
    protected void deliver(Object tag, T response) {
        onNext(tag, code, msg, response);
    }

    public abstract void onNext(Object tag, int code, String msg, T response);
}
