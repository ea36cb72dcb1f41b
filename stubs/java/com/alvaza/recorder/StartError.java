// Stand-in for the media SDK recorder's table of the native recorder's errors (the native recorder
// can't be had, nor its table): no code is known, so each is passed on as it is.
package com.alvaza.recorder;

class StartError {
    int code;
    String message;

    /** The known error for a native result, or null. */
    static StartError fromCode(int result) {
        return null;
    }
}
