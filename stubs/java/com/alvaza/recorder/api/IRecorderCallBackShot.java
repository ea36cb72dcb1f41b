// Stand-in for the media SDK recorder's callback that also hears of screen shots (the SDK can't be had).
package com.alvaza.recorder.api;

public interface IRecorderCallBackShot extends IRecorderCallBack {
    void onScreenShot(int result, String message);
}
