/*
 * Composes each preview frame from an ordered list of Layer objects and feeds it to native preview
 * and to the Recorder. The native handles of the layers are kept in layerArray, which each
 * renderFrame call passes to native preview and, outside simulated mode, to the Recorder. The
 * constructor creates the video, source-track, overlay, background, camera and group layers, then
 * native state tied to the given SurfaceRenderer. renderFrame throttles to the configured frame
 * rate, picks a timestamp, draws the background canvas, advances each track and pushes the frames,
 * all between native commands 5 and 6. insertLayer and removeLayer keep the order under the
 * instance lock.
 */
package com.alvaza.recorder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.RenderNode;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.SurfaceFrame;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.modal.EnhanceConfig;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.modal.CameraMedia;
import com.alvaza.recorder.modal.CanvasLayer;
import com.alvaza.recorder.modal.Layer;
import com.alvaza.recorder.modal.LayerGroup;
import com.alvaza.recorder.modal.VideoConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecorderPreviewUtil {

    /**
     * Native handles in the same order as renderers; rebuilt whenever that list changes and handed
     * to native code on each frame.
     */
    private M[] layerArray;

    private List<Layer> renderers;

    private Handler handler;

    private long m_lNativeContext; // accessed by native methods
    private VideoLayer videoLayer;
    private Recorder recorder;

    private Layer.CameraLayer cameraLayer;
    private SourceTrack sourceTrack;
    private CanvasLayer backgroundLayer;
    private OverlayLayer overlay;
    private LayerGroup group;

    public RecorderPreviewUtil(Context context, SurfaceRenderer renderer, Recorder recorder, Handler handler) {
        this.handler = handler;

        renderers = new ArrayList<>();
        videoLayer = new VideoLayer(this);
        sourceTrack = new SourceTrack(this);
        overlay = new OverlayLayer(this);
        // Starts at zero size and hidden; onSurfaceChanged sizes it, and renderFrame shows it only
        // on frames where it actually drew.
        backgroundLayer = Layer.createCanvasLayer(0, 0, this);
        addLayer(backgroundLayer);
        backgroundLayer.setVisible(false);

        group = LayerGroup.create(this, new Layer[]{cameraLayer = Layer.CameraLayer.create(
                getSettings().getVideoConfiguration().getPreviewWidth(),
                getSettings().getVideoConfiguration().getPreviewHeight(), this)});

        // addLayer inserts before the background layer, so after these calls the order is camera,
        // group, background; the very first addLayer found no background in the list and simply
        // appended it.
        addLayer(cameraLayer);
        addLayer(group);

        renderNode = RenderNode.createRootNode();

        // Runs after the root render node exists and passes only a weak reference, so native
        // callbacks do not keep this object alive.
        native_setup(new WeakReference<>(this), renderer);
        this.recorder = recorder;
    }

    private RecorderSettings getSettings() {
        return RecorderController.getInstance().getSettings();
    }

    private static Object postEventFromNative(Object reference, int eventId, int arg1, int arg2, Object object) {
        RecorderPreviewUtil thiz = (RecorderPreviewUtil) ((WeakReference) reference).get();
        if (thiz == null)
            return null;
        // events from native code are not handled here
        return null;
    }

    SourceTrack getSourceTrack() {
        return sourceTrack;
    }

    // openGL
    private RenderNode renderNode;

    public void clearGroup() {
        group.clear();
    }

    public Handler getHandler() {
        return handler;
    }

    OverlayLayer getOverlay() {
        return overlay;
    }

    /**
     * Native command 2 receives the configured video size, not the surface size passed in, while
     * the background canvas takes the surface size; enhancement configs, when there are any, are
     * sent as one byte array per config in list order.
     */
    public void onSurfaceChanged(int width, int height) {
        VideoConfig config = RecorderController.getInstance().getSettings().getVideoConfiguration();
        native_applyFeature(2, config.getWidth(), config.getHeight(), renderNode);
        backgroundLayer.setSize(width, height);
        List<EnhanceConfig> enhance = EnhanceVideoEditor.getEnhanceConfigs();
        if (enhance.size() > 0) {
            byte[][] config2 = new byte[enhance.size()][];
            int i = 0;
            for (EnhanceConfig cc : enhance) {
                config2[i++] = cc.getData();
            }
            native_applyFeature(4, 0, 0, config2);
        }
    }

    /**
     * Sends the same state pair to the source track, video layer, overlay, background and preview
     * controller; the overlay must be cast to TimelineTrack to reach setRecordState.
     */
    void pauseLayers() {
        sourceTrack.setRecordState(false, true);
        videoLayer.setRecordState(false, true);
        ((TimelineTrack) overlay).setRecordState(false, true);
        backgroundLayer.setRecordState(false, true);
        RecorderController.getInstance().getPreviewController().setRecordState(false, true);
    }

    public boolean isRecording() {
        // In simulated mode the flag from setSimulatedRecording decides, and the Recorder is not
        // consulted.
        if (getSettings().isEnableSimulateRecord()) {
            return simulatedRecording;
        }

        if (recorder != null) {
            return recorder.isRecording();
        }

        return false;
    }

    VideoLayer getVideoLayer() {
        return videoLayer;
    }

    CanvasLayer getBackgroundLayer() {
        return backgroundLayer;
    }

    public Layer.CameraLayer getCameraLayer() {
        return cameraLayer;
    }

    private boolean simulatedRecording;

    public SurfaceTexture getSurfaceTexture() {
        // restarts the frame clock for the new surface
        startNanos = 0;
        // Returns null when native code gives back no SurfaceFrame for the camera layer; after the
        // reset the next renderFrame sees zero elapsed time and so always draws.
        Object frame = applyLayer(cameraLayer);
        if (frame instanceof SurfaceFrame) {
            SurfaceFrame surfaceFrame = (SurfaceFrame) frame;
            return surfaceFrame.getSurfaceTexture();
        }

        return null;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    private int lastFrame;
    private long startNanos;

    /**
     * Frames are throttled by how many frames the elapsed time is worth at the configured rate. At
     * 30 fps, 1000 ms gives frame 30. A call at 1010 ms rounds to 30 again and returns early,
     * while 1034 ms rounds to 31 and draws.
     */
    public void renderFrame() {
        if (0 == startNanos) {
            startNanos = SystemClock.elapsedRealtimeNanos();
        }

        long nanoDiff = SystemClock.elapsedRealtimeNanos() - startNanos;
        long milliDiff = nanoDiff / 1000 / 1000;
        double needFrame = Math.round(milliDiff / 1000.0
                * RecorderController.getInstance().getSettings().getVideoFrameRate());
        if (needFrame <= lastFrame && milliDiff > 0) {
            return;
        }

        lastFrame = (int) needFrame;

        // While idle the tracks and preview get milliDiff, and while recording they get
        // computeTimestamp's value instead.
        long timestamp = -1;
        if (isRecording()) {
            timestamp = computeTimestamp(milliDiff);
        }

        try {
            native_applyFeature(5, 0, 0, null);

            long time = timestamp;
            if (!isRecording()) {
                time = milliDiff;
            }
            if (drawFrame(time)) {
                backgroundLayer.setVisible(true);
            } else {
                backgroundLayer.setVisible(false);
            }

            sourceTrack.onFrame(time);
            videoLayer.onFrame(time);
            overlay.onFrame(time);
            RecorderController.getInstance().getPreviewController().onFrame(time);

            // Preview gets the chosen time, but the Recorder gets raw nanoseconds since the clock
            // started, not that time.
            native_setPreviewFrames(layerArray, time);

            if (!getSettings().isEnableSimulateRecord()) {
                if (recorder != null) {
                    recorder.pushFrames(layerArray, nanoDiff);
                }
            }

        } finally {
            // Runs even when a track throws, so command 5 above is always followed by command 6.
            native_applyFeature(6, 0, 0, null);
        }
    }

    /**
     * Zeroing m_lNativeContext makes a second call, for example from finalize, skip
     * native_release; every layer is released before the list is emptied.
     */
    public void release() {
        if (renderNode != null)
            renderNode.destroy();

        if (m_lNativeContext != 0) {
            native_release();
            m_lNativeContext = 0;
        }

        for (Layer render : renderers) {
            render.release();
        }

        renderers.clear();
    }

    void resetAll() {
        videoLayer.reset();
        sourceTrack.reset();
        backgroundLayer.resetCanvas();
        overlay.reset();
        RecorderController.getInstance().getPreviewController().reset();
    }

    /**
     * Rebuilds layerArray from scratch so its indices match renderers; removing a layer that is
     * not in the list still rebuilds it.
     */
    public synchronized void removeLayer(Layer layer) {
        renderers.remove(layer);
        layerArray = new M[renderers.size()];
        for (int i = 0; i < renderers.size(); i++) {
            layerArray[i] = renderers.get(i).getNativeLayer();
        }
    }

    public void applyLayerTransform(Layer layer) {
        // Alpha is sent as fixed point scaled by 10000, so 0.5 becomes 5000.
        native_applyFeature(3, (int) (layer.getAlpha() * 10000.0F), 0,
                layer.getNativeLayer());
    }

    public synchronized void addLayer(Layer layer) {
        insertLayer(layer, 1);
    }

    public boolean isLayerEmpty(Layer layer) {
        // A null reply from native command 1 with param 1 is taken to mean the layer is empty.
        return native_applyFeature(1, 1, 0, layer.getNativeLayer()) == null;
    }

    public void setRateLimit(int rateLimit) {
        this.rateLimit = rateLimit;
    }

    void setLayersActive(boolean active) {
        sourceTrack.setRecordState(true, active);
        videoLayer.setRecordState(true, active);
        ((TimelineTrack) overlay).setRecordState(true, active);
        backgroundLayer.setRecordState(true, active);
        RecorderController.getInstance().getPreviewController().setRecordState(true, active);
    }

    public int getRateLimit() {
        return rateLimit;
    }

    public Object applyLayer(Layer layer) {
        return native_applyFeature(1, 0, 0, layer.getNativeLayer());
    }

    /**
     * Simulated timing state: firstTimestamp of -1 means not yet anchored, lastTimestamp marks the
     * start of the current one-second window, skippedFrames counts calls inside it, and
     * frameBudget keeps the count from the last finished window.
     */
    private long firstTimestamp = -1, lastTimestamp = 0;
    private int skippedFrames = 0;
    private int frameBudget;
    private double playbackRate = 1.0;

    /**
     * In simulated mode the first call while recording anchors time at that elapsed value, and the
     * result is the time since the anchor divided by playbackRate. For example, anchored at 2000
     * ms, a call at 5000 ms with rate 2.0 gives 1500. Outside simulation the result is the
     * controller's record duration plus the Recorder's resultCode, or 0 without a Recorder.
     */
    private long computeTimestamp(long milliDuration) {
        if (getSettings().isEnableSimulateRecord()) {
            if (isRecording()) {
                if (firstTimestamp == -1) {
                    firstTimestamp = milliDuration;
                    lastTimestamp = 0;
                    skippedFrames = 0;
                }
            }

            int secondDuration = (int) ((milliDuration - lastTimestamp) / 1000);

            // Once a full second has passed since lastTimestamp, the calls counted in that window
            // become frameBudget; while it stays positive, every call sends it to the controller,
            // capped at the frame rate, together with the timestamp.
            if (secondDuration >= 1) {
                lastTimestamp = milliDuration;
                frameBudget = skippedFrames;
                skippedFrames = 0;
            } else {
                ++skippedFrames;
            }

            long nanoTimestamp = (long) ((milliDuration - firstTimestamp) / playbackRate);

            if (frameBudget > 0) {
                frameBudget = Math.min(frameBudget, RecorderController.getInstance().getSettings().getVideoFrameRate());
                RecorderController.getInstance().sendMessage(((int) nanoTimestamp), frameBudget);
            }

            return nanoTimestamp;
        } else {
            long timestamp = 0;

            if (recorder != null) {
                timestamp = RecorderController.getInstance().getRecordDuration() + recorder.getResultCode();
            }

            return timestamp;
        }
    }

    private int rateLimit = Integer.MAX_VALUE;

    /**
     * Holds the background layer's monitor for the whole draw; returns true only when a draw was
     * needed and finished without an exception, and the render node's end runs either way.
     */
    private boolean drawFrame(long timestamp) {
        boolean result;
        synchronized (backgroundLayer) {
            if (backgroundLayer.needsDraw()) {
                Canvas canvas = this.renderNode.start(backgroundLayer.getWidth(), backgroundLayer.getHeight());
                try {
                    backgroundLayer.draw(canvas, timestamp);
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                } finally {
                    this.renderNode.end(canvas);
                }
                return result;
            } else {
                return false;
            }
        }
    }

    private void applyRate(double playbackRate) {
        videoLayer.setSpeed(playbackRate);
        ((TimelineTrack) overlay).setSpeed(playbackRate);
        RecorderController.getInstance().getPreviewController().setSpeed(playbackRate);
    }

    /**
     * Also pushes the rate to the video layer, overlay and preview controller; computeTimestamp
     * reads it again on every simulated frame.
     */
    void setPlaybackRate(double rate) {
        this.playbackRate = rate;
        applyRate(playbackRate);
    }

    /**
     * Turning simulation off clears the anchor, so the next simulated recording restarts its
     * timeline at zero.
     */
    void setSimulatedRecording(boolean simulateRecord) {
        if (simulateRecord) {
            simulatedRecording = true;
        } else {
            simulatedRecording = false;
            firstTimestamp = -1;
        }
    }

    public void applyCamera(int rotation, CameraMedia cameraMedia) {
        int cameraClipWidth = RecorderController.getInstance().getSettings().getCameraClipWidth();
        int cameraClipHeight = RecorderController.getInstance().getSettings().getCameraClipHeight();

        cameraLayer.setClipSize(cameraClipWidth, cameraClipHeight);
        cameraLayer.setRotation(rotation);
        // With auto clip on, the clip aspect ratio is inverted for rotations that are not a
        // multiple of 180 before it is fitted into the video size; a 1280x720 clip at 90 degrees
        // uses 0.5625 instead of about 1.78, and the display rect is then cleared.
        if (RecorderController.getInstance().getSettings().isEnableCameraAutoClip()) {
            Rect rect = new Rect();
            float ratio = cameraClipWidth / (float) cameraClipHeight;
            M.computeClipRect(rotation % 180 != 0 ? 1 / ratio : ratio
                    , RecorderController.getInstance().getSettings().getVideoWidth()
                    , RecorderController.getInstance().getSettings().getVideoHeight(), rect);
            cameraLayer.setClipRect(rect);

            cameraLayer.setDisplayRect(null);
        }

        if (cameraMedia != null)
            cameraMedia.apply();
    }

    /**
     * Inserts a layer once: {@code prior} 2 places it before the camera layer, 1 before the
     * background layer (when present); otherwise it goes before the watermark layer or at the end.
     */
    public synchronized void insertLayer(Layer layer, int prior) {
        // A layer already in the list is ignored, so repeated adds neither move it nor rebuild
        // layerArray.
        if (!renderers.contains(layer)) {
            int backgroundLayerIndex = renderers.indexOf(backgroundLayer);
            if (prior == 2) {
                int cameraIndex = renderers.indexOf(cameraLayer);
                renderers.add(cameraIndex, layer);
            } else if (prior == 1 && backgroundLayerIndex >= 0) {
                renderers.add(backgroundLayerIndex, layer);
            } else {
                if (layer == watermarkLayer || watermarkLayer == null) {
                    renderers.add(layer);
                } else {
                    int watermarkIndex = renderers.indexOf(watermarkLayer);
                    renderers.add(watermarkIndex, layer);
                }
            }

            // Rebuilt after every successful insert so layerArray follows the new order.
            layerArray = new M[renderers.size()];
            for (int i = 0; i < renderers.size(); i++) {
                layerArray[i] = renderers.get(i).getNativeLayer();
            }
        }
    }

    // 处理水印
    private Layer watermarkLayer;

    /**
     * Replaces rather than edits: any old watermark layer is removed, and a new one is built from
     * the controller's current watermark and appended through insertLayer with prior 0. A null
     * watermark, or a layer that cannot be created, leaves no watermark layer.
     */
    public void updateWatermark(Context context) {
        Watermark watermark = RecorderController.getInstance().getWatermark();
        if (watermarkLayer != null) {
            removeLayer(watermarkLayer);
        }

        if (watermark == null) {
            watermarkLayer = null;
        } else {
            watermarkLayer = Layer.createWatermarkLayer(context, watermark, this);
            if (watermarkLayer != null)
                insertLayer(watermarkLayer, 0);
        }
    }

    /* Accessed by native methods */
    private native void native_setup(Object weak_this, Object eglContext);

    private native Object native_applyFeature(int command, int param, int param2, Object obj);

    private native void native_release();

    private native int native_setPreviewFrames(Object[] layers, long timestamp);

    static native void native_init();

}
