// Stand-in for the media SDK recorder's custom source (the SDK can't be had): the frames and sound
// that a caller's own GL surface hands to the recorder.
package com.alvaza.recorder.api;

import android.opengl.GLSurfaceView;

public interface IRecorderSourceCustom {
    boolean audioEncodeAndTransmit(byte[] data);

    boolean audioMixEncodeAndTransmit(int mixCount, byte[] extraData, float weight, int sampleRate, int bits);

    boolean initialize(GLSurfaceView surface, int width, int height);

    void recycle();

    boolean videoEncodeAndTransmitBegin();

    boolean videoEncodeAndTransmitEnd();
}
