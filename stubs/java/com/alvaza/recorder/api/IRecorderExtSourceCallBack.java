// Stand-in for the media SDK recorder's callback of an external source (the SDK can't be had): its
// onPrepared also hands on the preview's SurfaceTexture.
package com.alvaza.recorder.api;

import android.graphics.SurfaceTexture;

public interface IRecorderExtSourceCallBack extends IRecorderCallBack {
    void onPrepared(int result, String message, SurfaceTexture surfaceTexture);
}
