/*
 * Adapts a Recorder to the IRecorderSourceCustom interface so a caller can drive recording from
 * its own GLSurfaceView. initialize stores the size and writes it into the shared
 * RecorderController settings. It then configures the recorder and binds transmission to the EGL
 * context current on the calling thread. Audio bytes reach the recorder only while it is
 * recording. setTextFeature reapplies the size and queues a start, and recycle tears transmission
 * down on the GL thread, locking this instance as releaseRecorder does.
 */
package com.alvaza.recorder;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.recorder.api.IRecorderSourceCustom;

class CustomRecorderSource implements IRecorderSourceCustom {
    private int width, height;
    private Recorder recorder;
    private GLSurfaceView surfaceView;

    CustomRecorderSource(Context context) {
        // Constructing the recorder at once creates native state and starts a dedicated handler
        // thread, which releaseRecorder later quits and joins.
        recorder = new Recorder(context, 2);
    }

    /**
     * Writes the stored size into the process-wide settings and reconfigures the recorder from
     * them with no surface renderer; Recorder.configure does nothing while recording, so a size
     * change made mid-recording does not reach the encoder.
     */
    private void applySize() {
        if (recorder != null) {
            RecorderController.getInstance().getSettings().setVideoSize(width, height);
            recorder.configure((SurfaceRenderer) null);
        }
    }

    @Override
    public boolean audioEncodeAndTransmit(byte[] data) {
        if (recorder != null) {
            // encodeAudio hands the bytes to the native mixer with a mix count of 0 and weight
            // 1.0; a negative native result counts as failure.
            return recorder.isRecording() && recorder.encodeAudio(data) >= 0;
        }
        return false;
    }

    @Override
    public boolean audioMixEncodeAndTransmit(int mixCount, byte[] extraData, float weight, int sampleRate, int bits) {
        if (recorder != null) {
            // Both this check and Recorder.mixAudio reject a mix count of 0 or less, so such calls
            // return false without touching native code.
            return recorder.isRecording() && mixCount > 0 && recorder.mixAudio(mixCount, extraData, weight, sampleRate, bits) >= 0;
        }
        return false;
    }

    @TargetApi(17)
    @Override
    public boolean initialize(GLSurfaceView surface, int width, int height) {
        this.surfaceView = surface;
        this.width = width;
        this.height = height;
        applySize();
        if (recorder != null && surface != null) {
            // eglGetCurrentContext reads the calling thread's current context, so this must run on
            // the thread that owns the GL context; initTransmit's result is not checked, and
            // initialize still returns true.
            recorder.initTransmit(EGL14.eglGetCurrentContext());
            recorder.onSizeChanged(width, height);
        }
        return true;
    }

    void releaseRecorder() {
        synchronized (this) {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    @Override
    public void recycle() {
        if (surfaceView != null) {
            surfaceView.queueEvent(new Runnable() {

                @Override
                public void run() {
                    synchronized (CustomRecorderSource.this) {
                        if (recorder != null) {
                            recorder.onStart();
                            recorder.uninitializeTransmit();
                        }
                    }
                }
            });

            // Clearing the surface right away makes isSourceReady false even before the queued
            // teardown has run on the GL thread.
            surfaceView = null;
        }
    }

    public boolean requestStop() {
        // Passing true makes the recorder thread run stopRecord with notification on, so the saved
        // result is reported to the controller; a second request is refused until the first has
        // been handled.
        return recorder != null && recorder.requestStop(true);
    }

    @Override
    public boolean videoEncodeAndTransmitBegin() {
        return recorder != null && recorder.isRecording() && recorder.canPause();
    }

    @Override
    public boolean videoEncodeAndTransmitEnd() {
        if (recorder != null && recorder.isRecording()) {
            recorder.onEnd();
            // elapsedRealtimeNanos exists only from API 17, hence the version guard around the
            // frame timestamp.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
                recorder.onFrame(SystemClock.elapsedRealtimeNanos());
            return true;
        }
        return false;
    }

    public void setTextFeature(String font, String textcode, double fontSize) throws RecorderException {
        if (recorder == null) {
            return;
        }
        // The size is pushed again first because start only queues a begin message, and the native
        // start later runs on the recorder thread with whatever configuration is then in place.
        applySize();
        recorder.setTextFeature(font, textcode, fontSize);
        // Throws RecorderException with code -4 if a recording is already in progress.
        recorder.start();
    }

    /** Ready once initialised on a surface, until recycled. */
    boolean isSourceReady() {
        return recorder != null && surfaceView != null;
    }

    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

}
