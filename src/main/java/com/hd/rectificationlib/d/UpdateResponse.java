/*
 * Mutable holder for a result code, a download URL string and a message. The fields stay null or 0
 * until set, and no value is checked.
 */
package com.hd.rectificationlib.d;

public class UpdateResponse {
    private int code;
    private String downUrl;
    private String message;


    public int getCode() {
        return code;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDownUrl(String downurl) {
        downUrl = downurl;
    }

    public void setMessage(String message) {
        this.message = message;
    }



}
