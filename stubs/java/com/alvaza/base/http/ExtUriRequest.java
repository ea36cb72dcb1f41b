// Stand-in for the media SDK's HTTP helper classes (the SDK can't be had): a POST's address and body,
// either a text body (JSON or an encoded form) or form fields.
package com.alvaza.base.http;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExtUriRequest {
    final String url;
    final RequestBody body;

    public ExtUriRequest(String url, String body) {
        this.url = url;
        String type = body.trim().startsWith("{") ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded";
        this.body = RequestBody.create(body, MediaType.parse(type));
    }

    public ExtUriRequest(String url, NameValuePair... form) {
        this.url = url;
        FormBody.Builder builder = new FormBody.Builder();
        if (form != null) {
            for (NameValuePair pair : form) builder.add(pair.getKey(), pair.getValue());
        }
        this.body = builder.build();
    }
}
