package com.solnero.sensors.net;

import android.app.Application;
import android.os.AsyncTask;

public class SendOCPCTask extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(Void... params) {
        try {
            // The same call, with the same argument order, appears in SendOCPCBackTask. A change
            // to sendOCPC's parameters has to be made in both places.
            responseBean = SensorsHttpRequest.sendOCPC(applicationMax,hd_app_platform,imei,oaid,android_id,hd_event_type,hd_app_id,distinct_id,price,hd_app_store,hd_app_version,adsAnalysisMode);
        } catch (Exception e) {
            // A failure is only printed. The null result goes nowhere, so callers get no signal.
            e.printStackTrace();
        }
        return responseBean;
    }

    private String responseBean;
    private String hd_app_platform, imei, oaid, android_id, hd_event_type, hd_app_id, distinct_id, hd_app_store, hd_app_version;
    private Application applicationMax;
    /**
     * price is boxed, so a null is accepted here and passed on unchanged.
     */
    private Float price;
    private boolean adsAnalysisMode;
    public SendOCPCTask(Application applicationMax, String hd_app_platform, String imei, String oaid, String android_id, String hd_event_type, String hd_app_id, String distinct_id, Float price, String hd_app_store, String hd_app_version, boolean adsAnalysisMode) {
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
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
    }
}
