// Stand-in for the media SDK's HTTP helper classes (the SDK can't be had): sends one POST at once.
package com.alvaza.base.http;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ExtRequstHttp {

    /** Posts the request with the headers and returns the answer's body; an unsuccessful answer throws. */
    public static String doMake(Object unused, OkHttpClient client, List<NameValuePair> headers,
                                ExtUriRequest request, Object unused2) throws Exception {
        Request.Builder builder = new Request.Builder().url(request.url).post(request.body);
        if (headers != null) {
            for (NameValuePair header : headers) builder.addHeader(header.getKey(), header.getValue());
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return response.body() == null ? "" : response.body().string();
        }
    }
}
