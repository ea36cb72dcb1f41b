/*
 * Holds a result code and a long UTC time value; both stay 0 until set, and nothing is checked.
 */
package com.hd.rectificationlib.d;

public class UtcTimeResponse {

    private int code;
    private long utcTime;

    public int getCode() {
        return code;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUtcTime(long utctime) {
        utcTime = utctime;
    }
}
