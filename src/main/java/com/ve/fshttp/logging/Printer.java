/*
 * Turns one OkHttp request or response into a single multi-line text and sends it through print.
 * Request text holds the URL, method, headers and body, and the body is indented when it parses as
 * JSON. Response text starts with the joined path segments, the success flag, the elapsed time and
 * the status code. print uses the builder's Logger2 when one is set and LogHelper otherwise, with
 * the builder's level and a tag that depends on whether the text is a request or a response.
 */
package com.ve.fshttp.logging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Writes the requests and responses that LoggingInterceptor sees, one log entry each, through the
 * builder's Logger2 when one is set and LogHelper otherwise, at the builder's level and tag.
 */
class Printer {

    /**
     * Uses the platform line separator, or "\n" when the property is missing, and joins every line
     * of a log entry with it.
     */
    private static final String LINE = System.getProperty("line.separator", "\n");

    protected Printer() {
        // The class only has static helpers, and this throw stops it being created, even through a
        // subclass.
        throw new UnsupportedOperationException();
    }

    static void printTextRequest(LoggingInterceptor.Builder builder, Request request) {
        print(builder, true, requestHead(request) + "Body:" + LINE + formatBody(bodyToString(request)));
    }

    static void printFileRequest(LoggingInterceptor.Builder builder, Request request) {
        print(builder, true, requestHead(request) + "Body: (binary or empty)");
    }

    static void printTextResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful,
                                  int code, String headers, String body, List<String> segments) {
        print(builder, false, responseHead(tookMs, isSuccessful, code, headers, segments) + "Body:" + LINE + body);
    }

    static void printFileResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful,
                                  int code, String headers, List<String> segments) {
        print(builder, false, responseHead(tookMs, isSuccessful, code, headers, segments) + "Body: (binary or empty)");
    }

    /** Indents a JSON object or array; any other text is returned as it is. */
    static String formatBody(String body) {
        String trimmed = body.trim();
        try {
            // Text such as "{oops" starts with a brace but fails to parse, so it drops to the
            // catch and comes back unchanged; valid JSON is indented by 2 spaces.
            if (trimmed.startsWith("{")) return new JSONObject(trimmed).toString(2);
            if (trimmed.startsWith("[")) return new JSONArray(trimmed).toString(2);
        } catch (JSONException ignored) {
            // not JSON after all: printed as it came
        }
        return body;
    }

    private static String requestHead(Request request) {
        return "URL: " + request.url() + LINE + "Method: @" + request.method() + LINE
                + "Headers:" + LINE + request.headers() + LINE;
    }

    private static String responseHead(long tookMs, boolean isSuccessful, int code, String headers,
                                       List<String> segments) {
        // For example, segments ["api","user"] with 42 ms give "/api/user - is success: true -
        // Received in: 42ms" as the first line.
        return "/" + String.join("/", segments) + " - is success: " + isSuccessful + " - Received in: "
                + tookMs + "ms" + LINE + "Status Code: " + code + LINE + "Headers:" + LINE + headers + LINE;
    }

    private static String bodyToString(Request request) {
        RequestBody body = request.body();
        // A request with no body, such as a GET, logs an empty body instead of failing.
        if (body == null) return "";
        // writeTo copies the whole body into an in-memory buffer, and readUtf8 then decodes all of
        // it as text.
        try (Buffer buffer = new Buffer()) {
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            // If the copy fails, the entry is still logged, with the error message in a small JSON
            // object where the body would be.
            return "{\"err\": \"" + e.getMessage() + "\"}";
        }
    }

    private static void print(LoggingInterceptor.Builder builder, boolean isRequest, String message) {
        // Requests pass true and responses pass false, so each direction gets its own tag from the
        // builder.
        String tag = builder.getTag(isRequest);
        Logger2 logger = builder.getLogger();
        if (logger != null) {
            logger.log(builder.getLevel(), tag, message);
        } else {
            LogHelper.log(builder.getLevel(), tag, message);
        }
    }
}
