// Replacement for com.hfd.common.net.HttpBuiler (maker's common library): an asynchronous OkHttp GET
// with the params as query, whose callbacks run on the main thread. The system property "api.host"
// (for example http://127.0.0.1:8080), when set, replaces scheme, host and port of every URL.
package com.hfd.common.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpBuiler {

    private static OkHttpClient client;

    private final String url;
    private final Map<String, ?> params;
    private Request request;

    private HttpBuiler(String url, Map<String, ?> params) {
        this.url = url;
        this.params = params;
    }

    public static HttpBuiler getBuilder(String url, Map<String, ?> params) {
        return new HttpBuiler(url, params);
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** The url with scheme, host and port taken from "api.host" when that is set; null if invalid. */
    public static HttpUrl resolve(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        String host = System.getProperty("api.host");
        HttpUrl base = host == null || host.isEmpty() ? null : HttpUrl.parse(host);
        if (parsed == null || base == null) {
            return parsed;
        }
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public HttpBuiler build() {
        HttpUrl httpUrl = resolve(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        request = new Request.Builder().url(builder.build()).get().build();
        return this;
    }

    public <T> void execute(final GenericsCallback<T> callback) {
        if (request == null) {
            build();
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                T result;
                try {
                    ResponseBody body = response.body();
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    }
                    result = callback.parseNetworkResponse(text);
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                    return;
                } finally {
                    response.close();
                }
                final T value = result;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(value, 0);
                    }
                });
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
