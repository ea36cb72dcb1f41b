package com.solnero.sensors.net;

import android.app.Application;
import android.os.AsyncTask;

import com.solnero.sensors.inter.OCPCCallBack;

public class SendOCPCBackTask extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(Void... params) {
        try {
            responseBean = SensorsHttpRequest.sendOCPC(applicationMax,hd_app_platform,imei,oaid,android_id,hd_event_type,hd_app_id,distinct_id,price,hd_app_store,hd_app_version,adsAnalysisMode);
        } catch (Exception e) {
            // The callback receives null once, from onPostExecute on the main thread.
            e.printStackTrace();
        }
        return responseBean;
    }

    private String responseBean;
    /**
     * Here hd_event_type is a String, unlike the int used by the per-platform tasks.
     */
    private String hd_app_platform, imei, oaid, android_id, hd_event_type, hd_app_id, distinct_id, hd_app_store, hd_app_version;
    private Application applicationMax;
    /**
     * price is a boxed Float, so a null can be stored and forwarded to sendOCPC as it is.
     */
    private Float price;
    private boolean adsAnalysisMode;
    private OCPCCallBack ocpcCallBack;
    public SendOCPCBackTask(Application applicationMax, String hd_app_platform, String imei, String oaid, String android_id, String hd_event_type, String hd_app_id, String distinct_id, Float price, String hd_app_store,  String hd_app_version, boolean adsAnalysisMode, OCPCCallBack ocpcCallBack) {
        this.applicationMax = applicationMax;
        this.hd_app_platform = hd_app_platform;
        this.imei = imei;
        this.oaid = oaid;
        this.android_id = android_id;
        this.hd_event_type = hd_event_type;
        this.hd_app_id = hd_app_id;
        this.distinct_id = distinct_id;
        this.price = price;
        this.hd_app_store = hd_app_store;
        this.hd_app_version = hd_app_version;
        this.adsAnalysisMode = adsAnalysisMode;
        this.ocpcCallBack = ocpcCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        // This runs after every completed request, failed ones included. It is skipped if the task
        // is cancelled, because AsyncTask then calls onCancelled instead of onPostExecute.
        ocpcCallBack.ocpcActivityCallBack(str);
    }
}
