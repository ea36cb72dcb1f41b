package com.solnero.sensors.net;

import android.os.AsyncTask;

public class SendKuaiShouTask extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(Void... params) {
        try {
            // An exception is only printed. The task then returns null, which nothing reads.
            responseBean = SensorsHttpRequest.sendKuaiShouFromPost(hd_app_id,app_version,hd_app_store,hd_event_type,imei,paidAmount,oaid,adsAnalysisMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBean;
    }

    private String responseBean;
    private String hd_app_id,app_version,hd_app_store,imei,paidAmount,oaid;
    private int hd_event_type;
    private boolean adsAnalysisMode;
    /**
     * Here oaid comes last among the Strings, after paidAmount. This order must match
     * sendKuaiShouFromPost's parameters.
     */
    public SendKuaiShouTask(String hd_app_id, String app_version, String hd_app_store, int hd_event_type, String imei, String paidAmount, String oaid, boolean adsAnalysisMode) {
        this.app_version = app_version;
        this.hd_app_id = hd_app_id;
        this.hd_app_store = hd_app_store;
        this.hd_event_type = hd_event_type;
        this.imei = imei;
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
