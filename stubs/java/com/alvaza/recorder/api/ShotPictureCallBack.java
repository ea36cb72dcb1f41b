// Stand-in for the media SDK recorder's picture callback (the SDK can't be had).
package com.alvaza.recorder.api;

public interface ShotPictureCallBack {
    void onShotFailed(int result, String message);
}
