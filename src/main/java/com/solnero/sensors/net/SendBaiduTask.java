package com.solnero.sensors.net;

import android.os.AsyncTask;

public class SendBaiduTask extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(Void... params) {
        try {
            // An exception is printed and swallowed, leaving responseBean null. The caller cannot
            // tell a failure from a success either way.
            responseBean = SensorsHttpRequest.sendBaiduFromPost(hd_app_id,app_version,hd_app_store,hd_event_type,imei,android_id,paidAmount,oaid,adsAnalysisMode);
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
     * The arguments are positional Strings of the same type, so a swapped android_id, paidAmount
     * or oaid compiles without complaint.
     */
    public SendBaiduTask(String hd_app_id, String app_version, String hd_app_store, int hd_event_type, String imei, String android_id, String paidAmount, String oaid, boolean adsAnalysisMode) {
        this.app_version = app_version;
        this.hd_app_id = hd_app_id;
        this.hd_app_store = hd_app_store;
        this.hd_event_type = hd_event_type;
        this.imei = imei;
        this.android_id = android_id;
        this.paidAmount = paidAmount;
        this.oaid = oaid;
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
