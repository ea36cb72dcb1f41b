// Stand-in for the media SDK's HTTP helper classes (the SDK can't be had): hears an asynchronous
// request, on the main thread.
package com.alvaza.base.http;

public class AsyncHttpResponseHandler {

    public void onStart() {
    }

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error) {
    }
}
