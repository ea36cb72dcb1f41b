// Stand-in for the media SDK engine's frame on a surface (the native renderer can't be had): the
// type of what the native preview answers for the camera layer.
package com.alvaza.internal.editor;

import android.graphics.SurfaceTexture;

public interface SurfaceFrame {
    SurfaceTexture getSurfaceTexture();
}
