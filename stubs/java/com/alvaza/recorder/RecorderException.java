// Stand-in for the media SDK recorder's error (the SDK can't be had): a code and a message.
package com.alvaza.recorder;

public class RecorderException extends Exception {
    private final int errorCode;

    public RecorderException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
