/*
 * Holds HTTP settings set through chained setters, turns them into an OkHttpClient and a Retrofit
 * instance in build2(), and hands out API proxies through createService(). Callers can share one
 * builder through getInstance() or make an independent one with newInstance(). Calls must run in
 * order: set the URLs, timeouts and interceptors first, then build2(), then createService().
 * Calling createService() before build2() meets a null retrofit and throws.
 */
package com.bravotra.baselib.util;

import android.text.TextUtils;

import com.ve.fshttp.logging.LoggingInterceptor;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit建造者
 */
public class RetrofitBuilder {
    /**
     * The timeouts are in seconds (see build2) and default to 60 each.
     */
    private long readTimeout = 60;
    private long writeTimeout = 60;
    private long connectTimeout = 60;
    private boolean retryOnConnectFailure = false;
    private static RetrofitBuilder instance;
    private Retrofit retrofit;
    private String baseUrl;
    private String testUrl;
    /**
     * Debug defaults to true, so the request/response logging and the test URL stay active unless
     * setDebug(false) is called before build2().
     */
    private boolean debug = true;
    /**
     * Interceptors pile up across calls and are never removed; on the shared instance every
     * caller's additions go into each later build2().
     */
    private ArrayList<Interceptor> interceptors=new ArrayList<>();

    private RetrofitBuilder() {
    }

    /**
     * Lazily creates one shared builder, so settings changed by one caller are seen by every other
     * user of getInstance().
     */
    public static RetrofitBuilder getInstance() {
        if (instance == null) {
            instance = new RetrofitBuilder();
        }
        return instance;
    }
    public static RetrofitBuilder newInstance(){
        return new RetrofitBuilder();
    }

    /**
     * 添加拦截器
     * @param interceptor 拦截器
     */
    public RetrofitBuilder addInterceptor(Interceptor interceptor){
        interceptors.add(interceptor);
        return this;
    }

    /**
     * Each call builds a fresh client and replaces the stored Retrofit; services created earlier
     * keep the old configuration.
     */
    public RetrofitBuilder build2() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String url;

        if (debug) {
            // In debug mode a non-empty testUrl wins; if testUrl is null or empty, baseUrl is
            // used, and a release build always uses baseUrl.
            if (!TextUtils.isEmpty(testUrl)) {
                url = testUrl;
            } else {
                url = baseUrl;
            }
            LoggingInterceptor logInterceptor = new LoggingInterceptor.Builder()
                    .setEnabled(1)
                    .setLevel(4)
                    .setRequestTag("Request")
                    .setResponseTag("Response")
                    .build();
            // The logging interceptor is added before the custom ones, and OkHttp runs application
            // interceptors in the order they were added, so it runs first.
            builder.addInterceptor(logInterceptor);
        } else {
            url = baseUrl;
        }
        if(interceptors.size()>0){
            for (Interceptor interceptor : interceptors) {
                // Null entries in the list are skipped rather than passed to OkHttp.
                if(interceptor!=null){
                    builder.addInterceptor(interceptor);
                }
            }
        }

        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(retryOnConnectFailure);

        OkHttpClient c = builder.build();

        // Retrofit needs a non-null base URL ending in "/". Converter factories are tried in the
        // order they are added, so the scalars converter takes String and primitive bodies and
        // everything else falls through to Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())//增加返回值为String的支持
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//增加Rx支持
                .addConverterFactory(GsonConverterFactory.create()) // 增加返回值为Gson支持类型转换
                .client(c)
                .build();
        return this;
    }

    /**
     * Depends on build2() having set retrofit; the proxy uses whatever client the most recent
     * build2() produced.
     */
    public <T> T createService(Class<T> tClass) {
        return retrofit.create(tClass);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isRetryOnConnectFailure() {
        return retryOnConnectFailure;
    }

    /**
     * 设置基础url
     *
     * @param baseUrl 基础url
     */
    public RetrofitBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * 设置连接超时时间
     * @param connectedTimeout 超时时间
     */
    public RetrofitBuilder setConnectTimeout(long connectedTimeout) {
        this.connectTimeout = connectedTimeout;
        return this;
    }

    /**
     * 是否是测试环境
     *
     * @param debug 是否测试
     */
    public RetrofitBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * 设置读取超时时间
     * @param readTimeOut 读取超时时间
     */
    public RetrofitBuilder setReadTimeout(long readTimeOut) {
        this.readTimeout = readTimeOut;
        return this;
    }

    /**
     * 设置连接失败时是否重试
     * @param retryOnConnectFailure 连接失败时是否重试
     */
    public RetrofitBuilder setRetryOnConnectFailure(boolean retryOnConnectFailure) {
        this.retryOnConnectFailure = retryOnConnectFailure;
        return this;
    }

    /**
     * 设置测试url
     *
     * @param testUrl 测试url
     */
    public RetrofitBuilder setTestUrl(String testUrl) {
        this.testUrl = testUrl;
        return this;
    }
    /**
     * 设置写入超时时间
     * @param writeTimeOut 写入超时时间
     */
    public RetrofitBuilder setWriteTimeout(long writeTimeOut) {
        this.writeTimeout = writeTimeOut;
        return this;
    }
}
