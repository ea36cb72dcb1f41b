package com.solnero.sensors.utils;

import android.app.Application;
import android.os.Handler;

import com.solnero.sensors.inter.OCPCCallBack;
import com.solnero.sensors.net.SendAreaTask;
import com.solnero.sensors.net.SendBaiduTask;
import com.solnero.sensors.net.SendKuaiShouTask;
import com.solnero.sensors.net.SendOCPCBackTask;
import com.solnero.sensors.net.SendOCPCTask;
import com.solnero.sensors.net.SendTouTiaoTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SensorsThreadPoolWrapper {

    /**
     * Static and assigned in the constructor. Every method below is an instance method, so the
     * pool exists by the time any of them runs. A cached pool creates threads on demand and reuses
     * idle ones, so concurrent requests do not wait behind each other.
     */
    private static ExecutorService FULL_TASK_EXECUTOR;
    private static SensorsThreadPoolWrapper mInstance;

    public SensorsThreadPoolWrapper() {
        FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();
    }

    /**
     * The unsynchronized null test skips the lock once the instance exists. The second test inside
     * the lock stops two threads that both saw null from each building an instance.
     */
    public static SensorsThreadPoolWrapper getInstance() {
        if (mInstance == null) {
            synchronized (SensorsThreadPoolWrapper.class) {
                if (mInstance == null) {
                    mInstance = new SensorsThreadPoolWrapper();
                }
            }
        }
        return mInstance;
    }

    public void excuseThread(Runnable runnable) {
        // Runs the runnable on the shared pool. Exceptions it throws are not reported back to the
        // caller.
        FULL_TASK_EXECUTOR.execute(runnable);
    }

    public void requestArea(Handler.Callback callback,int rawData){
        // rawData becomes Message.what on the result. The Handler is created in SendAreaTask's
        // constructor, so this must be called on a thread that has a Looper, such as the main
        // thread.
        new SendAreaTask(callback,rawData).executeOnExecutor(FULL_TASK_EXECUTOR,new Void[]{});
    }

    public void sendBaiduMessage(String hd_app_id, String app_version, String hd_app_store, int hd_event_type, String imei, String android_id, String paidAmount, String oaid, boolean adsAnalysisMode){
        new SendBaiduTask(hd_app_id,app_version,hd_app_store,hd_event_type,imei,android_id,paidAmount,oaid,adsAnalysisMode).executeOnExecutor(FULL_TASK_EXECUTOR,new Void[]{});
    }

    public void sendKuaiShouMessage(String hd_app_id, String app_version, String hd_app_store, int hd_event_type, String imei,String paidAmount,String oaid, boolean adsAnalysisMode){
        new SendKuaiShouTask(hd_app_id,app_version,hd_app_store,hd_event_type,imei,paidAmount,oaid,adsAnalysisMode).executeOnExecutor(FULL_TASK_EXECUTOR,new Void[]{});
    }

    public void sendOCPC(Application applicationMax, String hd_app_platform, String imei, String oaid, String android_id, String hd_event_type, String hd_app_id, String distinct_id, Float price, String hd_app_store, String hd_app_version, boolean adsAnalysisMode){
        // Without a callback the response is discarded. Use the overload with an OCPCCallBack to
        // receive it.
        new SendOCPCTask(applicationMax,hd_app_platform,imei,oaid,android_id,hd_event_type,hd_app_id,distinct_id,price,hd_app_store,hd_app_version,adsAnalysisMode).executeOnExecutor(FULL_TASK_EXECUTOR,new Void[]{});
    }

    public void sendTouTiaoMessage(String hd_app_id, String app_version, String hd_app_store, int hd_event_type,String imei, String oaid,String android_id, String paidAmount, boolean adsAnalysisMode) {
        new SendTouTiaoTask(hd_app_id,app_version,hd_app_store,hd_event_type,imei,oaid,android_id,paidAmount,adsAnalysisMode).executeOnExecutor(FULL_TASK_EXECUTOR,new Void[]{});
    }

    public void sendOCPC(Application applicationMax, String hd_app_platform, String imei, String oaid, String android_id, String hd_event_type, String hd_app_id, String distinct_id, Float price, String hd_app_store, String hd_app_version, boolean adsAnalysisMode,OCPCCallBack ocpcCallBack) {
        // The callback runs on the main thread once the request ends, with null if the request
        // failed.
        new SendOCPCBackTask(applicationMax,hd_app_platform,imei,oaid,android_id,hd_event_type,hd_app_id,distinct_id,price,hd_app_store,hd_app_version,adsAnalysisMode,ocpcCallBack).executeOnExecutor(FULL_TASK_EXECUTOR,new Void[]{});
    }
}
