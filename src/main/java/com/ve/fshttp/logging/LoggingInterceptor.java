package com.ve.fshttp.logging;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoggingInterceptor implements Interceptor {

    /**
     * Configuration of this interceptor.
     */
    private final Builder config;

    @NonNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // An enabled value of 0 passes the request through untouched; any other value, including 1
        // by default, turns logging on.
        if (config.getEnabled() == 0) {
            return chain.proceed(request);
        }
        RequestBody requestBody = request.body();
        MediaType requestContentType = requestBody != null ? requestBody.contentType() : null;
        String requestMediaType = requestContentType != null ? requestContentType.subtype() : null;
        // Only textual media types are printed as text; a request with no body or no content type
        // is printed as a file request.
        if (requestMediaType != null) {
            if (requestMediaType.contains("json")
                    || requestMediaType.contains("xml")
                    || requestMediaType.contains("plain")
                    || requestMediaType.contains("html")) {
                Printer.printTextRequest(config, request);
            } else {
                Printer.printFileRequest(config, request);
            }
        } else {
            Printer.printFileRequest(config, request);
        }


        // Let's retrieve the response.
        long startNs = System.nanoTime();
        Response response;
        // The start time is taken before proceeding, so tookMs covers the whole downstream chain
        // including the network round trip.
        response = chain.proceed(request);

        List<String> segmentList = request.url().encodedPathSegments();

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        String bodySize = response.headers().toString();
        int code = response.code();
        boolean isSuccessful = response.isSuccessful();
        ResponseBody responseBody = response.body();

        MediaType contentType = responseBody != null ? responseBody.contentType() : null;
        String mediaType = contentType != null ? contentType.subtype() : null;
        if (mediaType != null) {
            if (mediaType.contains("json")
                    || mediaType.contains("xml")
                    || mediaType.contains("plain")
                    || mediaType.contains("html")) {
                // string() reads the whole body into memory, so large text responses are held
                // fully while being logged.
                String bodyString = responseBody.string();
                String formattedBody = Printer.formatBody(bodyString);
                // The body was consumed by string(), so a new one with the original text is handed on.
                Printer.printTextResponse(config, tookMs, isSuccessful, code, bodySize, formattedBody, segmentList);
                // Without this replacement the caller would receive a response whose body has
                // already been read.
                ResponseBody newBody = ResponseBody.create(contentType, bodyString);
                return response.newBuilder().body(newBody).build();
            }
        }

        // Responses with non-text or missing content types are logged without reading the body, so
        // the original response is returned unchanged.
        Printer.printFileResponse(config, tookMs, isSuccessful, code, bodySize, segmentList);
        return response;
    }

    /**
     * Internal constructor. Use {@link LoggingInterceptor.Builder} to configure and create a LoggingInterceptor.
     */
    private LoggingInterceptor(Builder config) {
        this.config = config;
    }

    /**
     * Use this builder to configure the LoggingInterceptor instance.
     */
    public static class Builder {
        /**
         * Priority used to print the logs.
         */
        private int level = 4;

        /**
         * Logger instance in use to print the logs.
         */
        private Logger2 logger;
        private Integer enabled = 1;
        private static String defaultTag = "LoggingI";
        private String requestTag;
        private String responseTag;

        public Builder() {
        }

        /**
         * Returns a LoggingInterceptor.
         */
        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }

        Integer getEnabled() {
            return enabled;
        }

        Logger2 getLogger() {
            return logger;
        }

        /**
         * An empty or null specific tag falls back to the shared default tag.
         */
        String getTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(requestTag) ? defaultTag : requestTag;
            } else {
                return TextUtils.isEmpty(responseTag) ? defaultTag : responseTag;
            }
        }

        int getLevel() {
            return level;
        }

        /**
         * Defines the priority used to print the request and response.
         *
         * @param level log priority
         */
        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        /**
         * Sets the logger to use to print the logs.
         *
         * @param logger Logger instance.
         */
        public Builder setLogger(Logger2 logger) {
            this.logger = logger;
            return this;
        }

        /**
         * Sets the tag for matching request logs.
         *
         * @param tag tag
         */
        public Builder setRequestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        /**
         * Sets the tag for matching response logs.
         *
         * @param tag tag
         */
        public Builder setResponseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        /**
         * Enable or not this interceptor.
         *
         * @param enabled 0 to pass requests through without logging.
         */
        public Builder setEnabled(Integer enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Sets the default tag.
         *
         * @param tag tag
         */
        public Builder setDefaultTag(String tag) {
            // defaultTag is static, so this changes the fallback tag for every Builder and
            // interceptor in the process, not just this one.
            defaultTag = tag;
            return this;
        }
    }

}
