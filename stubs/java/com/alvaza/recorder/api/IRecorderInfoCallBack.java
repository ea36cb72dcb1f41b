// Stand-in for the media SDK recorder's information callback (the SDK can't be had).
package com.alvaza.recorder.api;

public interface IRecorderInfoCallBack {
    void onInfo(int what, int extra, Object obj);
}
