/*
 * Wraps a native recording engine and moves its start, stop and frame-encoding work onto one
 * HandlerThread. start, requestStop and pushFrames only post messages; handleMessage then runs
 * startRecord, stopRecord or native_encodeFrames on that thread. Native code reports back through
 * the static postEventFromNative, which reaches this object through a WeakReference. The
 * cross-thread flags recording, startPending, stopRequested and paused are guarded by the instance
 * lock in most places. Outcomes go to the RecorderController singleton and an optional
 * RecorderListener, and settings must be applied through configure before a recording begins,
 * since configure does nothing while recording.
 */
package com.alvaza.recorder;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.models.MusicFilterType;
import com.alvaza.utils.Log;

import java.lang.ref.WeakReference;

class Recorder implements Handler.Callback {

    /**
     * Address of the native object, written and read by native code; release calls native_release
     * only while it is non-zero.
     */
    private long m_lNativeContext; // accessed by native methods
    private HandlerThread handlerThread;
    private Handler handler;
    private boolean recording;
    private boolean stopRequested;

    /**
     * Set from native event 2 and reset to 0 by start; RecorderPreviewUtil adds it to the
     * controller's record duration when timestamping frames.
     */
    private int resultCode;

    private boolean startPending;
    /**
     * When set, startRecord skips all native setup and the native start, so its result stays 0 and
     * takes the failure branch; it then requests an unsaved stop instead of notifying the
     * controller, and since recording is still false that stop only clears stopRequested.
     */
    private boolean simulateRecord;
    private boolean mirrored;
    private boolean framesAllowed;
    private boolean paused;

    private RecorderListener listener;

    public Recorder(Context context, int recorderMode) {
        // Native setup receives only a weak reference so the Java object can still be collected;
        // the Handler is bound to the new thread's looper, so every message handled by this
        // Callback runs on that thread.
        native_setup(new WeakReference<>(this), RecorderController.getInstance().isEnabled(), recorderMode);
        handlerThread = new HandlerThread("RecorderThread-" + hashCode() + "(" + recorderMode + ")");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
    }

    public interface RecorderListener {
        void onEvent(int type, String info);
    }

    public void onStart() {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onFrame(long presentationTimeNs) {
    }

    public void onEnd() {

    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on the recorder thread. A positive native result means success and sets recording; zero
     * or below is mapped through StartError to a public code and message, given to the listener
     * and forwarded to the controller as the begin code, while a code with no StartError match is
     * logged without a message.
     */
    private void startRecord() {
        String info = "";
        int result = 0;
        if (!simulateRecord) {
            MusicFilterType filterType = RecorderController.getInstance().getMusicFilter();
            if (filterType != null) {
                setRotation(filterType.ordinal());
            }

            setAudioSource(RecorderController.getInstance().getAudioSource());
            int videoSource = RecorderController.getInstance().getVideoFormat();
            // A video format of 0 or less leaves the native video source as it was.
            if (videoSource > 0) {
                setVideoSource(videoSource);
            }
            result = native_startRecord();
        }

        // reported to the controller: 1 on success, otherwise the error code
        int code = 1;
        if (result <= 0) {
            StartError error = StartError.fromCode(result);
            if (error != null) {
                info = error.message;
                result = error.code;

                RecorderLog.Tracer.log("onStartRecord:" + result + "," + info);
                Log.e("RecorderCore(R)", "onStartRecord:" + result + "," + info);
            } else {
                RecorderLog.Tracer.log("onStartRecord:" + result);
            }

            if (listener != null) {
                listener.onEvent(result, info);
            }
            code = result;
        } else {
            this.setRecording(true);
        }

        // startPending is cleared only once the outcome is known, so isStartPending stays true
        // through the whole native start.
        synchronized (this) {
            startPending = false;
        }

        if (simulateRecord) {
            requestStop(false);
        } else {
            RecorderController.getInstance().notifyRecordBegin(code, info);
        }
    }

    private synchronized void setRecording(boolean record) {
        this.recording = record;
    }

    public native int audioEncodeAndTransmit(short[] data, int length);

    /**
     * Called from native code with the weak reference given to native_setup; it returns null if
     * the Recorder has been collected. Event 1 runs the error path on the calling thread, event 2
     * stores arg1 as resultCode and relays arg1 and arg2 to the controller, and other ids are
     * ignored.
     */
    private static Object postEventFromNative(Object reference, int eventId, int arg1, int arg2, Object object) {
        Recorder recordCore = (Recorder) ((WeakReference) reference).get();
        if (recordCore == null)
            return null;
        if (eventId == 1) {
            recordCore.onError(arg1);
        } else if (eventId == 2) {
            recordCore.resultCode = arg1;
            RecorderController.getInstance().sendMessage(arg1, arg2);
        }
        return null;
    }

    private RecorderSettings getConfig() {
        return RecorderController.getInstance().getSettings();
    }

    /**
     * Queued frame-encode messages are dropped before the native pause, and the paused flag makes
     * pushFrames skip new frames; returns -1 when not recording.
     */
    public int pause() {
        if (isRecording()) {
            if (handler != null)
                handler.removeMessages(MSG_SCRO);
            paused = true;
            return native_pauseRecord();
        }

        return -1;
    }

    synchronized boolean isPaused() {
        return paused;
    }

    /**
     * Returns -1 unless paused; otherwise clears the flag and returns the native result.
     */
    public int resume() {
        if (isPaused()) {
            paused = false;
            return native_continueRecord();
        }

        return -1;
    }

    public boolean canPause() {
        return false;
    }

    synchronized boolean isStartPending() {
        return startPending;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    /**
     * Message codes for the handler: begin recording, end recording, and encode the frames already
     * handed to native code.
     */
    private static final int MSG_SCRA = 1;
    private static final int MSG_SCRE = 2;
    private static final int MSG_SCRO = 3;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SCRA:
                startRecord();
                break;
            case MSG_SCRE:
                // arg1 is 1 when the stop was requested with save, and that becomes stopRecord's
                // notify flag.
                stopRecord(msg.arg1 == 1);
                break;
            case MSG_SCRO:
                native_encodeFrames();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Only queues the begin message; the recording flag changes later on the recorder thread, so
     * the outcome shows up through isStartPending, the listener or the controller.
     */
    public void start() throws RecorderException {
        if (isRecording()) {
            throw new RecorderException(-4, "Recording...");
        }

        synchronized (this) {
            startPending = true;
            // An earlier begin message that has not yet run is dropped, so repeated calls before
            // the thread gets to them start the engine once.
            handler.removeMessages(MSG_SCRA);
            handler.obtainMessage(MSG_SCRA).sendToTarget();
        }

        resultCode = 0;
    }

    int getResultCode() {
        return resultCode;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /**
     * Only the first request is accepted until stopRecord clears stopRequested, and later calls
     * return false. After release the handler is null, so the request is marked but nothing runs,
     * and every further request keeps returning false.
     */
    public synchronized boolean requestStop(boolean save) {
        if (stopRequested) {
            return false;
        } else {
            stopRequested = true;
            if (handler != null) {
                handler.removeMessages(MSG_SCRE);
                handler.obtainMessage(MSG_SCRE, save ? 1 : 0, 0).sendToTarget();
            }
            return true;
        }
    }

    /**
     * Maps the native code through StartError and turns 0 into -1 so a failure is never reported
     * as 0. It then stops with notification, which also reports the end to the controller, before
     * telling the listener and the controller about the failure. All of this runs on the thread
     * that delivered the native event.
     */
    private void onError(int error) {
        StartError recordingError = StartError.fromCode(error);
        String info = "";
        if (recordingError != null) {
            info = recordingError.message;
            error = recordingError.code;
        }
        RecorderLog.Tracer.log("Recorder got error:" + error + ",info:" + info);

        if (error == 0)
            error = -1;

        stopRecord(true);

        if (listener != null) {
            listener.onEvent(error, info);
        }

        RecorderController.getInstance().notifyRecordFailed(error, info);
    }

    /**
     * If not recording, this only clears stopRequested, so a stop that arrives before the start
     * has succeeded is consumed without effect. Otherwise it cancels pending frame encodes and
     * stops natively. With notify set it reports the saved result: a positive value passes through
     * unchanged, while 0 or less maps through StartError or becomes -1.
     */
    private void stopRecord(boolean notify) {
        synchronized (this) {
            if (!recording) {
                stopRequested = false;
                return;
            }
        }
        int saved;
        String savedInfo = "";

        if (handler != null)
            handler.removeMessages(MSG_SCRO);

        saved = native_stopRecord();

        if (notify) {
            if (saved <= 0) {
                StartError saveError = StartError.fromCode(saved);
                if (saveError != null) {
                    saved = saveError.code;
                    savedInfo = saveError.message;
                } else {
                    saved = -1;
                }
            }

            RecorderController.getInstance().notifyRecordEnd(saved, savedInfo);
        }

        synchronized (this) {
            startPending = false;
            stopRequested = false;
            paused = false;
        }

        // Cleared last, after the other flags are reset, so isRecording stays true until the stop
        // has fully finished.
        setRecording(false);
    }

    // Transmit support
    void configure(SurfaceRenderer hooker) {
        // Applied only while idle; every parameter comes from the shared settings, and the
        // renderer, which is null from CustomRecorderSource, is handed over last.
        if (!isRecording()) {
            native_applyFeature(1, getConfig().isEnableFrontMirror() ? 1 : 0, 0, getConfig().getVideoConfiguration().getVideoParams());
            native_applyFeature(2, 0, 0, getConfig().getAudioConfig().getAudioParams());
            native_applyFeature(3, getConfig().isEnableHW() ? 1 : 0, 0, null);
            native_applyFeature(9, 0, 0, hooker);
        }
    }

    /**
     * Extracts the raw EGL handle, using getNativeHandle from Lollipop on and getHandle before it;
     * returns false below Jelly Bean MR2 or when the native call returns a negative value.
     */
    boolean initTransmit(EGLContext eglContext) {
        if (CoreUtils.hasJELLY_BEAN_MR2()) {
            long eGLHandle;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                eGLHandle = eglContext.getNativeHandle();
            } else {
                eGLHandle = eglContext.getHandle();
            }
            return native_initializeTransmit(eGLHandle) >= 0;
        }
        return false;
    }

    public native int uninitializeTransmit();

    void setBitrate(int bitrate) {
        native_applyFeature(4, bitrate, 0, null);
    }

    /**
     * The handler is dropped first so later pause, requestStop and pushFrames calls post nothing.
     * quitSafely still lets messages that are already due run. join is skipped on the handler
     * thread itself, which would otherwise wait for itself, and an interrupt during join is
     * restored on the current thread.
     */
    public void release() {
        if (handlerThread != null) {
            handler.removeMessages(MSG_SCRO);
            handler = null;
        }

        if (handlerThread != null) {
            if (CoreUtils.hasJELLY_BEAN_MR2()) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
            if (Thread.currentThread() != handlerThread) {
                try {
                    handlerThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            handlerThread = null;
        }

        if (m_lNativeContext != 0) {
            native_release();
        }
    }

    public void setAudioSource(int src) {
        native_applyFeature(10, src, 0, null);
    }

    synchronized void setFramesAllowed(boolean b) {
        framesAllowed = b;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public synchronized void setSimulateRecord(boolean bSimulateRecord) {
        this.simulateRecord = bSimulateRecord;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        native_applyFeature(5, mirrored ? 1 : 0, 0, null);
    }

    synchronized void setStartPending(boolean pending) {
        this.startPending = pending;
    }

    public void setVideoSource(int source) {
        native_applyFeature(7, source, 0, null);
    }

    public void setTextFeature(String font, String textcode, double fontSize) {
        // Font size travels as a fixed-point integer scaled by 10000, for example 1.5 becomes
        // 15000, and any finer fraction is dropped by the int cast.
        native_applyFeature(8, (int) (fontSize * 10000.0), 0, new Object[]{font, textcode});
    }

    public void setRotation(int rotation) {
        native_applyFeature(6, rotation, 0, null);
    }

    public void pushFrames(M[] layers, long timestamp) {
        // Frames are accepted only while recording, allowed, not paused and with no stop pending;
        // a native result of 1 or more posts an encode message, so encoding happens on the
        // recorder thread rather than the caller's.
        if (!stopRequested && recording && framesAllowed && !paused) {
            int result = native_setRecordFrames(layers, timestamp);
            if (result >= 1) {
                if (handler != null)
                    handler.obtainMessage(MSG_SCRO).sendToTarget();
            }
        }
    }

    int encodeAudio(byte[] data) {
        return native_audioMixEncodeAndTransmit(0, data, 1.0f, 0, 0);
    }

    int mixAudio(int mixCount, byte[] extraData, float weight, int sampleRate, int bits) {
        // A mix count of 0 or less returns -1 without a native call.
        if (mixCount > 0)
            return native_audioMixEncodeAndTransmit(mixCount, extraData, weight, sampleRate, bits);
        return -1;
    }

    /*jni native call*/

    private native void native_setup(Object weak_this, boolean filter, int recorderMode);

    private native int native_startRecord();

    private native int native_stopRecord();

    private native int native_pauseRecord();

    private native int native_continueRecord();

    private native Object native_applyFeature(int command, int param, int param2, Object obj);

    private native void native_release();

    private native int native_setRecordFrames(Object[] layers, long timestamp);

    private native void native_encodeFrames();

    static native void native_init();

    private native int native_audioMixEncodeAndTransmit(int mixCount, byte[] extraData, float weight, int sampleRate, int bits);

    private native int native_initializeTransmit(long eglContext);

    public static native int apiIsRDEncyptVideo(String dst);

    public static native int apiRDVideoEncypt(String dst);

}
