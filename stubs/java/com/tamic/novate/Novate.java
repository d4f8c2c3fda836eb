/*
 * Stand-in for Novate (com.tamic.novate.Novate), the app's HTTP client, which is not served here.
 * A small working replacement on OkHttp 3: rxPost sends a form POST, upload a multipart POST, both
 * with the headers given to the Builder, to baseUrl + path. The whole reply is read on OkHttp's
 * thread and handed to the callback on the main thread (a Handler on the main Looper); transport
 * errors and HTTP error codes go to onError.
 */
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tamic.novate.callback.ResponseCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Subscriber;

public final class Novate {

    private static final String TAG = "Novate";
    /** Every Novate shares its thread pool and connections (the app builds one per Api). */
    private static final OkHttpClient SHARED = new OkHttpClient();
    private final OkHttpClient client;
    private final HttpUrl baseUrl;
    private final Map<String, String> headers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Novate(Builder builder) {
        OkHttpClient.Builder okBuilder = SHARED.newBuilder()
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS);
        if (builder.log) {
            okBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    long start = System.currentTimeMillis();
                    Log.d(TAG, "--> " + chain.request().method() + " " + chain.request().url());
                    Response response = chain.proceed(chain.request());
                    Log.d(TAG, "<-- " + response.code() + " " + chain.request().url()
                            + " (" + (System.currentTimeMillis() - start) + "ms)");
                    return response;
                }
            });
        }
        if (builder.cache) {
            okBuilder.cache(new Cache(new File(builder.context.getCacheDir(), "novate"), 10 * 1024 * 1024));
        }
        for (Interceptor interceptor : builder.interceptors) {
            okBuilder.addInterceptor(interceptor);
        }
        client = okBuilder.build();
        baseUrl = HttpUrl.get(builder.baseUrl);
        headers = builder.headers;
    }

    /** Form POST of the map (each value as its toString()); the reply goes to the callback. */
    public <T> void rxPost(final String url, Map<String, ?> maps, final ResponseCallback<T, ResponseBody> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : maps.entrySet()) {
            if (entry.getValue() == null) {
                // As Novate's form map does, a null value fails the request.
                final String message = "Field map contained null value for key '" + entry.getKey() + "'.";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(url, new Throwable(new IllegalArgumentException(message)));
                    }
                });
                return;
            }
            form.add(entry.getKey(), entry.getValue().toString());
        }
        enqueue(url, form.build(), new Reply() {
            @Override
            public void onBody(ResponseBody body) {
                callback.handleResponse(url, body);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onError(url, e);
            }
        });
    }

    /** Multipart (or any body) POST; the subscriber gets onStart, then onNext + onCompleted or onError. */
    public void upload(String url, RequestBody requestBody, final Subscriber<ResponseBody> subscriber) {
        subscriber.onStart();
        enqueue(url, requestBody, new Reply() {
            @Override
            public void onBody(ResponseBody body) {
                // Unsubscribing only stops the reply from being delivered here; the OkHttp call
                // still runs to its end. A Retrofit call made through the RxJava adapter, which
                // the real Novate builds on, is cancelled when the subscriber unsubscribes.
                if (subscriber.isUnsubscribed()) return;
                try {
                    subscriber.onNext(body);
                    subscriber.onCompleted();
                } catch (java.lang.Throwable e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (!subscriber.isUnsubscribed()) subscriber.onError(e);
            }
        });
    }

    private interface Reply {
        void onBody(ResponseBody body);

        void onFailure(Throwable e);
    }

    private void enqueue(String path, RequestBody body, final Reply reply) {
        Request.Builder request = new Request.Builder().url(baseUrl.resolve(path)).post(body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(reply, null, new Throwable(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody raw = response.body();
                    // Read here, off the main thread; the callback gets the same bytes in memory.
                    ResponseBody body = ResponseBody.create(raw.contentType(), raw.bytes());
                    if (response.isSuccessful()) {
                        post(reply, body, null);
                    } else {
                        post(reply, null, new Throwable("HTTP " + response.code() + " " + response.message(),
                                new IOException(body.string())));
                    }
                } catch (IOException e) {
                    post(reply, null, new Throwable(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void post(final Reply reply, final ResponseBody body, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    reply.onFailure(error);
                } else {
                    reply.onBody(body);
                }
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private String baseUrl;
        private int connectTimeout = 10;
        private int writeTimeout = 10;
        private int readTimeout = 10;
        private boolean log;
        private boolean cache;
        private final Map<String, String> headers = new HashMap<>();
        private final java.util.List<Interceptor> interceptors = new java.util.ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** In seconds. */
        public Builder connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder writeTimeout(int timeout) {
            writeTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Builder addLog(boolean log) {
            this.log = log;
            return this;
        }

        /** Headers sent with every request; the map is read now, null values are left out. */
        public Builder addHeader(Map<String, ?> headers) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    this.headers.put(entry.getKey(), entry.getValue().toString());
                }
            }
            return this;
        }

        public Builder addCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Novate build() {
            return new Novate(this);
        }
    }
}
