package com.solnero.sensors.net;

import android.os.AsyncTask;

public class SendTouTiaoTask extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(Void... params) {
        try {
            // Any exception is printed and swallowed, leaving responseBean null. Nothing reads it
            // afterwards.
            responseBean = SensorsHttpRequest.sendTouTiaoFromPost(hd_app_id,app_version,hd_app_store,hd_event_type,imei,oaid,android_id,paidAmount,adsAnalysisMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBean;
    }

    private String responseBean;
    private String hd_app_id,app_version,hd_app_store,imei,android_id,paidAmount,oaid;
    private int hd_event_type;
    private boolean adsAnalysisMode;
    /**
     * Here oaid comes before android_id and paidAmount, while SendBaiduTask takes android_id,
     * paidAmount, oaid. These same-typed positional Strings are easy to swap, and the compiler
     * will not catch it.
     */
    public SendTouTiaoTask(String hd_app_id, String app_version, String hd_app_store, int hd_event_type, String imei, String oaid, String android_id, String paidAmount, boolean adsAnalysisMode) {
        this.app_version = app_version;
        this.hd_app_id = hd_app_id;
        this.hd_app_store = hd_app_store;
        this.hd_event_type = hd_event_type;
        this.imei = imei;
        this.oaid = oaid;
        this.android_id = android_id;
        this.paidAmount = paidAmount;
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
