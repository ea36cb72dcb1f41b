// Stand-in for the media SDK's HTTP helper classes (the SDK can't be had): asynchronous POSTs on
// OkHttp, the answer handed to the handler on the main thread; requests are tagged with their context
// so that they can be cancelled together.
package com.alvaza.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AsyncHttpClient {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<NameValuePair> defaultHeaders = new ArrayList<>();

    public void setHeader(ArrayList<NameValuePair> headers) {
        defaultHeaders.clear();
        defaultHeaders.addAll(headers);
    }

    public void AsyncPost(Context context, String url, AsyncHttpResponseHandler handler,
                          ArrayList<NameValuePair> headers, NameValuePair... form) {
        send(context, url, handler, headers, new ExtUriRequest(url, form).body);
    }

    public void AsyncPost(Context context, String url, AsyncHttpResponseHandler handler,
                          ArrayList<NameValuePair> headers, ArrayList<NameValuePair> form) {
        send(context, url, handler, headers, new ExtUriRequest(url, form.toArray(new NameValuePair[0])).body);
    }

    public void AsyncPost(Context context, String url, AsyncHttpResponseHandler handler,
                          ArrayList<NameValuePair> headers, Map<String, String> form) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : form.entrySet()) body.add(field.getKey(), field.getValue());
        send(context, url, handler, headers, body.build());
    }

    public void AsyncPostJson(Context context, String url, ArrayList<NameValuePair> headers,
                              AsyncHttpResponseHandler handler, String json) {
        send(context, url, handler, headers, new ExtUriRequest(url, json).body);
    }

    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        for (Call call : client.dispatcher().queuedCalls()) if (call.request().tag() == context) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) if (call.request().tag() == context) call.cancel();
    }

    public void shutdown() {
        client.dispatcher().cancelAll();
    }

    private void send(Context context, String url, final AsyncHttpResponseHandler handler,
                      List<NameValuePair> headers, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url).post(body).tag(context);
        for (NameValuePair header : defaultHeaders) builder.header(header.getKey(), header.getValue());
        for (NameValuePair header : headers) builder.header(header.getKey(), header.getValue());
        if (handler != null) handler.onStart();
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler != null) mainHandler.post(() -> handler.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String content = response.body() == null ? "" : response.body().string();
                boolean ok = response.isSuccessful();
                response.close();
                if (handler == null) return;
                mainHandler.post(() -> {
                    if (ok) handler.onSuccess(content);
                    else handler.onFailure(new IOException("HTTP " + response.code()));
                });
            }
        });
    }
}
