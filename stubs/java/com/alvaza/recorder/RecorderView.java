// Stand-in for the media SDK recorder's camera view, with its camera, GL preview and native
// recorder (a camera device and the native renderer can't be had): there is no camera here, so it
// never opens one and its preview and source never become ready. Starting a recording or a shot
// fails as not ready (-28); what would go to the camera or the renderer goes nowhere.
package com.alvaza.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.ShotPictureCallBack;

class RecorderView extends FrameLayout {
    /** The recorder's code for a source that is not ready. */
    private static final int NOT_READY = -28;

    RecorderView(Context context) {
        super(context);
    }

    // The camera: none.
    Camera getCamera() {
        return null;
    }

    Camera.Parameters getCameraParameters() {
        return null;
    }

    int getCameraId() {
        return -1;
    }

    int getCameraOrientation() {
        return 0;
    }

    boolean isCameraReady() {
        return false;
    }

    boolean isFaceFront() {
        return false;
    }

    boolean isMirrored() {
        return false;
    }

    boolean switchCamera() {
        return false;
    }

    boolean getFlashMode() {
        return false;
    }

    boolean setFlashMode(boolean on) {
        return false;
    }

    void setZoom(float zoom) {
    }

    void setZoomHandler(ICameraZoomHandler handler) {
    }

    void setFocusParams(int left, int top, double size) {
    }

    void focusAt(boolean auto, int left, int top, AutoFocusCallback callback) {
    }

    void autoFocus() {
    }

    boolean isFocusing() {
        return false;
    }

    // The preview and its source: never ready.
    boolean isSourceReady() {
        return false;
    }

    boolean isSurfaceReady() {
        return false;
    }

    boolean isPreviewStarted() {
        return false;
    }

    boolean isPrepared() {
        return false;
    }

    boolean isPreparing() {
        return false;
    }

    RecorderPreviewUtil getPreviewUtil() {
        return null;
    }

    RecordMediaPlayer getMediaPlayer() {
        return null;
    }

    MediaObject getMediaObject() {
        return null;
    }

    void setSurfaceVisible(boolean visible) {
    }

    void setDisplayMode(int mode) {
    }

    void setTextureBound(boolean bound, boolean needSourceReady) {
    }

    void runOnRenderThread(Runnable run) {
    }

    void refreshConfig() {
    }

    void release() {
    }

    // The recording: it never starts.
    void startRecord(String path, String audioPath, double speed) throws RecorderException {
        throw new RecorderException(NOT_READY, "Recorder source is not ready");
    }

    int checkRecordState() {
        return NOT_READY;
    }

    int getRecordState() {
        return -1;
    }

    boolean isStarted() {
        return false;
    }

    boolean isRecording() {
        return false;
    }

    boolean isPausing() {
        return false;
    }

    boolean isAudioEnabled() {
        return false;
    }

    boolean isCapturing() {
        return false;
    }

    int pauseRecord() {
        return -1;
    }

    int continueRecord() {
        return -1;
    }

    void stopRecord() {
    }

    void cancelCombination() {
    }

    void onRecordBegin() {
    }

    void resetRecordDuration() {
    }

    void updateRecordDuration() {
    }

    void setOutputPath(String path) {
    }

    boolean setRecordingHint(boolean recording) {
        return false;
    }

    // Pictures: none can be taken.
    boolean isShooting() {
        return false;
    }

    boolean takePicture(boolean back, String path, int width, int height, int time) {
        return false;
    }

    void shotPicture(boolean back, ShotPictureCallBack callBack) {
        callBack.onShotFailed(NOT_READY, "Recorder source is not ready");
    }

    // Filters, beauty, effects and overlays of the renderer: none is drawn.
    void setBeautifyEnabled(boolean enabled) {
    }

    void updateBeautyLevel() {
    }

    boolean setFaceDetectEnabled(boolean enabled) {
        return false;
    }

    void setSkinBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
    }

    void setFaceAdjustment(VisualFilterConfig.FaceAdjustment faceAdjustment) {
    }

    void setColorEffects(int filter1, int filter2, double progress) {
    }

    void setLookupFilter(String lutPath) {
    }

    boolean setEffect(EffectInfo effectInfo) {
        return false;
    }

    boolean setBlendEffect(BlendEffectObject blendEffect) {
        return false;
    }

    void updateWatermark() {
    }

    RecorderAEFragmentCtrl addAEFragment(AEFragmentInfo fragmentInfo, RecorderAEFragmentCtrl.Parameters parameters) {
        return null;
    }

    boolean removeAEFragment(AEFragmentInfo fragmentInfo) {
        return false;
    }

    boolean clearAEFragments(boolean keepHelper) {
        return false;
    }

    RecorderMediaObjectCtrl addMediaObject(MediaObject mediaObject, boolean atLast) {
        return null;
    }

    boolean removeMediaObject(MediaObject mediaObject) {
        return false;
    }

    boolean clearMediaObjects() {
        return false;
    }

    RecorderBlendEffectCtrl addBlendEffect(BlendEffectObject blendEffect) {
        return null;
    }

    boolean removeBlendEffect(BlendEffectObject blendEffect) {
        return false;
    }

    boolean clearBlendEffects() {
        return false;
    }

    RecorderFilterEffectCtrl addFilterEffect(EffectInfo filterInfo, int index) {
        return null;
    }

    boolean removeFilterEffect(EffectInfo filterInfo) {
        return false;
    }

    boolean clearFilterEffects() {
        return false;
    }
}
