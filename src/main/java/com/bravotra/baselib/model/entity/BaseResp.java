/*
 * Holds the status code and message that every server reply shares. isSuccess compares the code
 * with SUCCESS_CODE, so a reply that leaves code out keeps 0 and counts as a failure.
 */
package com.bravotra.baselib.model.entity;

/**
 * 服务器应答的公共部分：状态码和信息
 */
public class BaseResp {

    /** The code of a successful answer. */
    public static final int SUCCESS_CODE = 10000;

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
