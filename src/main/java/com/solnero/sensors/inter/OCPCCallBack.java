package com.solnero.sensors.inter;

/**
 * Receives the answer of an OCPC report, or null when the request failed.
 */
public interface OCPCCallBack {
    /**
     * A null response means the request failed; any other value, even empty, is the server's
     * answer.
     */
    void ocpcActivityCallBack(String response);
}
