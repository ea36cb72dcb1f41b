/*
 * Runs SensorsHttpRequest.sendAreaDatas on a background thread, then posts its string result to
 * the caller's Handler.Callback, tagged with the code given to the constructor.
 */
package com.solnero.sensors.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public class SendAreaTask extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(Void... params) {
        try {
            // If the request throws, responseBean keeps its null default, so the callback then
            // gets a null Message.obj.
            responseBean = SensorsHttpRequest.sendAreaDatas();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBean;
    }

    private String responseBean;
    private Handler handler;
    private int constData;
    public SendAreaTask(Handler.Callback callback,int rawData) {
        this.constData = rawData;
        handler = new Handler(callback);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        // constData becomes Message.what, which lets one callback tell this result from other
        // messages. str becomes Message.obj.
        Message.obtain(handler, constData,str).sendToTarget();
    }
}
