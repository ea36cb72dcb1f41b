/*
 * post, get and upload each build an OkHttp Request on the configured base URL plus a path and
 * hand it to send. send runs the call on the ThreadPoolManager pool, keeps either the body or an
 * error text, and posts the result to a main-looper Handler. Each request leads to exactly one
 * callback call: onSuccess with the body, or onFailure with a message. A JSONException thrown by
 * onSuccess is passed on to onFailure.
 */
package com.hd.rectificationlib.http;

import android.os.Handler;
import android.os.Looper;

import com.hd.rectificationlib.c.RectificationConfig;
import com.hd.rectificationlib.util.ThreadPoolManager;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * One request to the member server (RectificationConfig's base URL followed by an ApiUrls path),
 * sent on the library's thread pool; the answer's body, or the failure, reaches the callback on the
 * main thread.
 */
public class HttpRequest {

    /**
     * One client and one main-thread handler are shared by every instance and every request.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        void onSuccess(String body) throws JSONException;

        void onFailure(String error);
    }

    public void post(HttpCallback callback, String url, String json) {
        // The base URL and the path are joined with no separator, and ApiUrls paths have no
        // leading slash, so the base URL has to end with one.
        send(callback, new Request.Builder().url(RectificationConfig.getBaseUrl() + url)
                .post(RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"))).build());
    }

    public void get(HttpCallback callback, String url) {
        send(callback, new Request.Builder().url(RectificationConfig.getBaseUrl() + url).get().build());
    }

    /** Sends the file and the parameters as one multipart form. */
    public void upload(HttpCallback callback, String url, String filePath, Map<String, String> params) {
        File file = new File(filePath);
        // params must not be null; an empty map sends a form that holds only the file.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.addFormDataPart(param.getKey(), param.getValue());
        }
        // The file goes in the form field "file" under its own name, and it is read when the call
        // runs on the pool thread.
        form.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
        send(callback, new Request.Builder().url(RectificationConfig.getBaseUrl() + url).post(form.build()).build());
    }

    private void send(final HttpCallback callback, final Request request) {
        ThreadPoolManager.getInstance().execute(() -> {
            String body = null;
            String error;
            // Try-with-resources closes the response on every path. A non-2xx reply becomes an
            // error such as "HTTP 404", and any exception becomes its toString.
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    body = response.body().string();
                    error = null;
                } else {
                    error = "HTTP " + response.code();
                }
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            // Final copies let the main-thread lambda capture the outcome.
            final String result = body;
            final String failure = error;
            mainHandler.post(() -> {
                if (failure != null) {
                    callback.onFailure(failure);
                    return;
                }
                try {
                    // onSuccess runs on the main thread; if it throws a JSONException, the same
                    // callback's onFailure gets the exception's text instead.
                    callback.onSuccess(result);
                } catch (JSONException e) {
                    callback.onFailure(String.valueOf(e));
                }
            });
        });
    }
}
