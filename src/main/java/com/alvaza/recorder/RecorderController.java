/*
 * Keeps one process-wide recorder front end that holds the capture settings and callbacks, and
 * forwards most calls to a RecorderView or, in custom-source mode, to a CustomRecorderSource. The
 * mode field selects the target: attach sets 0 or 3 and builds the camera view inside the caller's
 * container, while getCustomSource switches to 2. Once a view exists, setters store their value
 * and also push it to the view, so values set before attach are held until notifyPrepared
 * reapplies output path and zoom. Status, failure, camera and prepared events are posted to the
 * main looper before they reach the IRecorderCallBack, so client code runs on the UI thread. reset
 * and releaseRecorder tear the view down; init must run first so native code and auth are ready.
 */
package com.alvaza.recorder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alvaza.Music;
import com.alvaza.base.auth.LiveUtils;
import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.ireader.ExImageReader;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.CpuInfoReader;
import com.alvaza.base.lib.utils.DeviceSupportUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.IRecorderExtSourceCallBack;
import com.alvaza.recorder.api.IRecorderInfoCallBack;
import com.alvaza.recorder.api.IRecorderPreivewCallBack;
import com.alvaza.recorder.api.IRecorderSourceCustom;
import com.alvaza.recorder.api.IRecorderTextureCallBack;
import com.alvaza.recorder.api.OSDBuilder;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.ShotPictureCallBack;
import com.alvaza.recorder.modal.VideoConfig;
import com.alvaza.recorder.util.CameraUtils;
import com.alvaza.recorder.util.ErrorLogger;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.build.CodecInitializer;
import com.alvaza.utils.build.LibraryLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class RecorderController {
    /**
     * The single shared instance is created lazily by getInstance and kept until the process ends;
     * reset clears its state but keeps the object.
     */
    @SuppressLint("StaticFieldLeak")
    private static RecorderController instance;
    /**
     * Never left null for long: getSettings rebuilds it if it was cleared, so callers go through
     * getSettings.
     */
    private RecorderSettings settings = new RecorderSettings();
    private RecorderView recorderView;
    /**
     * -1 means nothing attached yet, 0 a camera view with a plain callback, 3 a camera view with
     * an IRecorderExtSourceCallBack, and 2 a custom source from getCustomSource.
     */
    private int mode = -1;
    /**
     * Held in milliseconds; setRecordDuration multiplies the seconds it receives by 1000.
     */
    private long recordDuration;
    private boolean textureBind;
    private String outputPath;
    private CustomRecorderSource customSource;
    private ViewGroup container;
    /**
     * Clamped to 0..1 by setZoom and reapplied to the view in notifyPrepared.
     */
    private float zoomLevel = 1.0F;
    private PreviewController previewController;
    private IRecorderCallBack callBack;
    private IRecorderInfoCallBack infoCallBack;
    private int defaultMode = 3;
    private boolean enabled = true;
    private String channel;
    private Context appContext;
    private boolean frameSync = true;
    private MusicFilterType musicFilter = null;
    private int videoFormat = -1;
    /**
     * Kept within 0..500 by setBeautyLevel.
     */
    private int beautyLevel = 100;
    private OSDBuilder osdBuilder;
    private Watermark watermark;
    private IRecorderPreivewCallBack previewCallBack;
    private IRecorderTextureCallBack textureCallBack;
    private boolean bindNeedSourceReady;
    /**
     * Set when a duration reset is asked for during recording; notifyRecordEnd performs the reset
     * and clears it.
     */
    private boolean pendingDurationReset;
    private boolean debugEnabled;
    private float filterValue = 1.0F;
    private boolean mixAudioEnabled;
    private boolean mute;
    private int audioNsLevel;
    private int micFactor;
    private int orientation;
    private boolean orientationEnabled = true;
    /**
     * Maps each generated resource name to its path, in insertion order; the size of this map sets
     * the start of the next generated name.
     */
    private LinkedHashMap<String, String> resourceNames = new LinkedHashMap();
    /**
     * Reverse index keyed by the path's hashCode, giving the name already assigned to that path;
     * addResource, removeResource and clearResourceCache keep it in step with resourceNames.
     */
    private SparseArray<String> resourceHases = new SparseArray();
    /**
     * Bound to the main looper so callbacks posted here run on the UI thread, whatever thread
     * raised the event.
     */
    private Handler callbackHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // Only what == 1 is handled; sendMessage always uses that code, and puts its own what
            // and arg into arg1 and arg2, which reach onGetRecordStatus with 0 as the third value.
            if (msg.what == 1 && callBack != null) {
                callBack.onGetRecordStatus(msg.arg1, msg.arg2, 0);
            }

            return false;
        }
    });

    private RecorderController() {
    }

    public static RecorderController getInstance() {
        if (instance == null) {
            instance = new RecorderController();
        }

        return instance;
    }

    /**
     * Maps the editor-base auth result to a boolean: 0 passes, 1 and -1 log a reason and fail, and
     * any other value passes.
     */
    static boolean checkEditorAuth() {
        int result = AlvaZaAuth.enableEditorBase();
        if (result == 0) {
            return true;
        } else if (result == 1) {
            Log.e("RecorderCore", "This feature has expired, please contact us!");
            return false;
        } else if (result == -1) {
            Log.e("RecorderCore", "This feature is not yet available!");
            return false;
        }
        return true;
    }

    public int getMaxExposure() {
        // Reads the camera's maximum exposure compensation; 0 when there is no view or the camera
        // parameters are not available yet.
        return this.recorderView != null && this.recorderView.getCameraParameters() != null ? this.recorderView.getCameraParameters().getMaxExposureCompensation() : 0;
    }

    public boolean isCameraReady() {
        return this.recorderView != null ? this.recorderView.isCameraReady() : false;
    }

    /**
     * In camera modes 0 and 3 the view answers; in mode 2 the custom source answers; any other
     * mode, or a missing target, gives false.
     */
    public boolean isSourceReady() {
        if (this.mode == 0 || this.mode == 3) {
            if (this.recorderView != null) {
                return this.recorderView.isSourceReady();
            }
        }
        if (this.mode == 2) {
            if (this.customSource != null) {
                return this.customSource.isSourceReady();
            }
        }
        return false;
    }

    public int getCameraId() {
        return this.recorderView != null ? this.recorderView.getCameraId() : -1;
    }

    public boolean isPreviewStarted() {
        return this.recorderView != null ? this.recorderView.isPreviewStarted() : false;
    }

    /**
     * The controller object is created once and reused, but each call re-binds it to the current
     * view's preview util, so it follows a view created after the first call.
     */
    public PreviewController getPreviewController() {
        if (this.previewController == null) {
            this.previewController = new PreviewController();
        }

        if (this.recorderView != null) {
            RecorderPreviewUtil realPreviewController = this.recorderView.getPreviewUtil();
            this.previewController.setPreviewUtil(realPreviewController);
        }

        return this.previewController;
    }

    public boolean isSurfaceReady() {
        return this.recorderView != null ? this.recorderView.isSurfaceReady() : false;
    }

    IRecorderTextureCallBack getTextureCallBack() {
        return this.textureCallBack;
    }

    public boolean isMirrored() {
        return this.recorderView != null ? this.recorderView.isMirrored() : false;
    }

    public boolean hasOsdBuilder() {
        return this.osdBuilder != null;
    }

    public float getVolume() {
        return this.zoomLevel;
    }

    /**
     * Returns the singleton to its unattached state. The texture callback is cleared before the
     * view is released so the unbind still reaches the view. Any exception during teardown is
     * swallowed so the remaining state is still reset as far as it got.
     */
    public void reset() {
        try {
            this.mode = -1;
            // Drops pending main-thread status messages and posted callbacks so nothing from the
            // old session reaches the next callback.
            this.callbackHandler.removeCallbacksAndMessages((Object) null);
            this.previewController = null;
            this.recordDuration = 0L;
            this.pendingDurationReset = false;
            this.outputPath = null;
            this.zoomLevel = 1.0F;
            this.previewCallBack = null;
            // Also clears textureBind and bindNeedSourceReady through setTextureBound.
            this.setTextureCallBack((IRecorderTextureCallBack) null, false);
            this.infoCallBack = null;
            this.callBack = null;
            if (this.customSource != null) {
                this.customSource.releaseRecorder();
                this.customSource = null;
            }

            if (this.recorderView != null) {
                // Clears anything still queued on the view's own handler before release, so posted
                // record begin or end callbacks do not run afterwards.
                if (this.recorderView.getHandler() != null) {
                    this.recorderView.getHandler().removeCallbacksAndMessages((Object) null);
                }

                this.recorderView.release();
                this.recorderView = null;
            }

            this.osdBuilder = null;
            if (this.container != null) {
                this.container.removeAllViews();
                this.container = null;
            }
        } catch (Exception e) {
            ;
        }

    }

    public boolean isStarted() {
        return this.recorderView != null && this.recorderView.isStarted() ? true : false;
    }

    public boolean isBeautifyEnabled() {
        return this.getSettings().isEnableBeautify();
    }

    public boolean isAudioEnabled() {
        return this.recorderView != null ? this.recorderView.isAudioEnabled() : false;
    }

    public int getExposureCompensation() {
        return this.getSettings().getExposureCompensation();
    }

    public boolean clearResourceCache() {
        this.resourceNames.clear();
        this.resourceHases.clear();
        return true;
    }

    public boolean isPreviewInitialized() {
        return this.getPreviewController().isInitialized();
    }

    public int checkRecordState() {
        // Asks the view only when its source is ready and recording has not started; every other
        // case returns -28.
        return this.recorderView != null && this.recorderView.isSourceReady() && !this.recorderView.isStarted() ? this.recorderView.checkRecordState() : -28;
    }

    public boolean isTextureOnly() {
        return this.bindNeedSourceReady;
    }

    public boolean isPrepared() {
        return this.recorderView != null ? this.recorderView.isPrepared() : false;
    }

    public MediaObject getMediaObject() {
        return this.recorderView != null ? this.recorderView.getMediaObject() : null;
    }

    public void stopRecord() {
        if (this.recorderView != null) {
            this.recorderView.stopRecord();
        }

    }

    RecorderSettings getSettings() {
        if (this.settings == null) {
            this.settings = new RecorderSettings();
        }

        return this.settings;
    }

    public boolean isRecording() {
        // Mode 0 always reaches the else branch, even without a view; isSourceReady then returns
        // false for a null view, so recorderView is not dereferenced. Mode 2 asks the custom
        // source; other modes return false.
        if (this.mode != 0 && (this.mode != 3 || this.recorderView == null)) {
            if (this.mode == 2) {
                if (this.customSource != null) {
                    return this.customSource.isRecording();
                }
            }

            return false;
        } else {
            return this.isSourceReady() ? this.recorderView.isRecording() : false;
        }
    }

    public int getRecordState() {
        // Returns -1 unless a view exists, its source is ready and recording has started.
        return this.recorderView != null && this.recorderView.isSourceReady() && this.recorderView.isStarted() ? this.recorderView.getRecordState() : -1;
    }

    public boolean isCapturing() {
        return this.recorderView != null ? this.recorderView.isCapturing() : false;
    }

    public boolean isJellyBeanMr2() {
        return CoreUtils.hasJELLY_BEAN_MR2();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Removes the view from its container, releases it, clears shared recorder resources and
     * releases the preview controller; the controller object itself is kept and the mode is left
     * unchanged.
     */
    public void releaseRecorder() {
        if (this.recorderView != null) {
            this.container.removeView(this.recorderView);
            this.recorderView.release();
            this.recorderView = null;
        }

        RecorderCore.clearAllResource(false);
        if (this.previewController != null) {
            this.previewController.release();
        }

    }

    public int getMinExposure() {
        return this.recorderView != null && this.recorderView.getCameraParameters() != null ? this.recorderView.getCameraParameters().getMinExposureCompensation() : 0;
    }

    int getVideoFormat() {
        return this.videoFormat;
    }

    public boolean isFocusing() {
        return this.recorderView != null ? this.recorderView.isFocusing() : false;
    }

    public RecorderConfig getConfig() {
        return this.getSettings();
    }

    public long getRecordDuration() {
        return this.recordDuration;
    }

    int getMode() {
        return this.mode;
    }

    public Watermark getWatermark() {
        return this.watermark;
    }

    public boolean isTextureBound() {
        // A stored bind flag counts only while a texture callback is set.
        return this.textureCallBack == null ? false : this.textureBind;
    }

    IRecorderPreivewCallBack getPreviewCallBack() {
        return this.previewCallBack;
    }

    public int getBeautyLevel() {
        return this.beautyLevel;
    }

    MusicFilterType getMusicFilter() {
        return this.musicFilter;
    }

    public void resetRecordDuration() {
        // While recording, the reset is deferred until the record ends
        if (this.isRecording()) {
            this.pendingDurationReset = true;
        } else {
            this.recordDuration = 0L;
            if (this.recorderView != null) {
                this.recorderView.resetRecordDuration();
            }
        }

    }

    private void notifyPrepared(int arg, String msg) {
        this.notifyPrepared(arg, msg, (SurfaceTexture) null);
    }

    /**
     * Builds the camera view only when the CAMERA permission is granted on API 23 and above;
     * otherwise the client's onPermissionFailed gets -101 with the permission name and
     * recorderView stays null. callBack must already be set, which attach does first.
     */
    @TargetApi(23)
    private void createRecorderView(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            this.recorderView = new RecorderView(context);
        } else {
            boolean isPermissionRequest = false;
            StringBuilder result = new StringBuilder();
            result.append("Request permission ");
            if (MiscUtils.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
                isPermissionRequest = true;
                result.append("android.permission.CAMERA");
            }

            if (isPermissionRequest) {
                if (this.callBack != null) {
                    this.callBack.onPermissionFailed(-101, result.toString());
                }
            } else {
                this.recorderView = new RecorderView(context);
            }

        }
    }

    /**
     * Loads the native library against the license file, stopping with false if that throws
     * IllegalAccessException. Codec and image-reader setup is skipped when needLock is true, while
     * the preview, recorder and media player natives are always initialised. The result is that of
     * initAuth.
     */
    public boolean init(Context context, String appKey, String appSecret, String licenseFile, String channelID, boolean needLock) {
        try {
            LibraryLoader.load(context, new File(licenseFile));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }

        this.appContext = context.getApplicationContext();
        this.channel = channelID;
        CoreUtils.init(this.appContext);
        CpuInfoReader.readCpuAllInfo();
        // Codec setup needs Jelly Bean or later and an unlocked init.
        if (CoreUtils.hasJellyBean() && !needLock) {
            CodecInitializer.init(context, null);
        }

        // Image-reader native setup needs KitKat or later and an unlocked init.
        if (CoreUtils.hasKitKat() && !needLock) {
            ExImageReader.native_init();
        }

        RecorderPreviewUtil.native_init();
        Recorder.native_init();
        RecordMediaPlayer.native_init();
        return this.initAuth(appKey, appSecret);
    }

    void notifyRecordEnd(final int arg, final String msg) {
        if (this.callBack != null && this.recorderView != null) {
            // The callback runs later on the view's message queue, and callBack is checked again
            // there because reset may have cleared it meanwhile.
            this.recorderView.post(new Runnable() {
                public void run() {
                    if (RecorderController.this.callBack != null) {
                        RecorderController.this.callBack.onRecordEnd(arg, msg);
                    }

                }
            });
        }

        // The recorder still counts as recording while it reports the end, so the deferred reset
        // is done here directly rather than through resetRecordDuration, which would defer it again.
        if (this.pendingDurationReset) {
            this.pendingDurationReset = false;
            this.recordDuration = 0L;
            if (this.recorderView != null) {
                this.recorderView.resetRecordDuration();
            }
        }

    }

    /**
     * Beyond storing the flag, hands the view's current media player to the preview controller;
     * startRecord calls this again just before recording.
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
        if (this.recorderView != null) {
            this.getPreviewController().setMediaPlayer(this.recorderView.getMediaPlayer());
        }

    }

    public void setSurfaceVisible(boolean visible) {
        if (this.recorderView != null) {
            this.recorderView.setSurfaceVisible(visible);
        }

    }

    public boolean setRecordingHint(boolean isRecording) {
        return this.recorderView != null ? this.recorderView.setRecordingHint(isRecording) : false;
    }

    public int isVideoEncrypted(String path) {
        return Recorder.apiIsRDEncyptVideo(path);
    }

    /**
     * The client callback is posted to the view's queue, while the view's own onRecordBegin runs
     * at once on the calling thread, and only when arg is 1 or more.
     */
    void notifyRecordBegin(final int arg, final String msg) {
        if (this.callBack != null && this.recorderView != null) {
            this.recorderView.post(new Runnable() {
                public void run() {
                    if (RecorderController.this.callBack != null) {
                        RecorderController.this.callBack.onRecordBegin(arg, msg);
                    }

                }
            });
            if (arg >= 1) {
                this.recorderView.onRecordBegin();
            }
        }

    }

    /**
     * Unlike notifyRecordBegin, calls the client directly on the current thread with no posting.
     */
    void dispatchRecordBegin(int arg, String msg) {
        if (this.callBack != null && this.recorderView != null) {
            this.callBack.onRecordBegin(arg, msg);
        }

    }

    public void setFrameSync(boolean oneFrameSync) {
        this.frameSync = oneFrameSync;
    }

    public boolean setBeautyLevel(int level) {
        // Example: 650 becomes 500 and -3 becomes 0.
        this.beautyLevel = Math.max(0, Math.min(level, 500));
        if (this.recorderView != null) {
            this.recorderView.updateBeautyLevel();
        }

        return true;
    }

    public boolean setFaceDetectEnabled(boolean enabled) {
        return this.recorderView != null ? this.recorderView.setFaceDetectEnabled(enabled) : false;
    }

    /**
     * Returns false for an empty identifier or one never issued by addResource; otherwise drops
     * the name and its reverse entry, keyed by the stored path's hashCode.
     */
    public boolean removeResource(String identifier) {
        if (!TextUtils.isEmpty(identifier) && this.resourceNames.containsKey(identifier)) {
            String resPath = this.resourceNames.get(identifier);
            this.resourceNames.remove(identifier);
            if (resPath != null && !TextUtils.isEmpty(resPath)) {
                this.resourceHases.remove(resPath.hashCode());
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Posted to the main looper, with callBack checked again when the message runs.
     */
    void notifyCameraEvent(final int arg, final String msg) {
        if (this.callBack != null && this.callbackHandler != null) {
            this.callbackHandler.post(new Runnable() {
                public void run() {
                    if (RecorderController.this.callBack != null) {
                        RecorderController.this.callBack.onCamera(arg, msg);
                    }

                }
            });
        }

    }

    /**
     * Stored in the settings first so a view created later starts with the same choice.
     */
    public void setBeautifyEnabled(boolean enabled) {
        this.getSettings().setEnableBeautify(enabled);
        if (this.recorderView != null) {
            this.recorderView.setBeautifyEnabled(enabled);
        }

    }

    public int encryptVideo(String path) {
        return Recorder.apiRDVideoEncypt(path);
    }

    /**
     * Stored here and read back by the view; refreshConfig makes an existing view pick the new
     * format up.
     */
    public boolean setVideoFormat(int format) {
        this.videoFormat = format;
        if (this.recorderView != null) {
            this.recorderView.refreshConfig();
        }

        return true;
    }

    public void setOutputPath(String storagePath) {
        this.outputPath = storagePath;
        if (this.recorderView != null) {
            this.recorderView.setOutputPath(storagePath);
        }

    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
        LogUtil.enableDebug(enabled);
    }

    /**
     * Example: 2.5 seconds becomes 2500 ms; the cast truncates, so 0.0004 seconds becomes 0 and
     * takes the reset path.
     */
    public RecorderController setRecordDuration(float duration) {
        this.recordDuration = (long) (duration * 1000.0F);
        // A duration of 0 goes through resetRecordDuration, which may defer the reset while
        // recording.
        if (this.recordDuration == 0L) {
            this.resetRecordDuration();
        } else if (this.recorderView != null) {
            this.recorderView.updateRecordDuration();
        }

        return this;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    /**
     * Replaces the container's children with a full-size RecorderView, so callBack must be set
     * before createRecorderView, which may report a permission failure through it. The mode is set
     * from the callback type even when no view could be made.
     */
    public void attach(ViewGroup container, IRecorderCallBack callBack) {
        Objects.requireNonNull(container, "RecorderCore got null parent.");
        this.callBack = callBack;
        this.container = container;
        container.removeAllViews();
        this.createRecorderView(container.getContext());
        if (this.recorderView != null) {
            // -1 for both sizes is MATCH_PARENT, so the view fills the container.
            this.container.addView(this.recorderView, new ViewGroup.LayoutParams(-1, -1));
        }

        if (callBack instanceof IRecorderExtSourceCallBack) {
            this.mode = 3;
        } else {
            this.mode = 0;
        }

    }

    /**
     * Only callbacks that also implement IRecorderCallBackShot are told; others get nothing.
     */
    void notifyScreenShot(final int arg, final String msg) {
        this.callbackHandler.post(new Runnable() {
            public void run() {
                if (RecorderController.this.callBack != null && RecorderController.this.callBack instanceof IRecorderCallBackShot) {
                    ((IRecorderCallBackShot) RecorderController.this.callBack).onScreenShot(arg, msg);
                }

            }
        });
    }

    /**
     * The value is stored in the settings in every case; with a view the result is whether the
     * camera accepted it, and without one the call returns true.
     */
    public boolean setExposureCompensation(int value) {
        this.getSettings().setExposureCompensation(value);
        if (this.recorderView != null) {
            return CameraUtils.setExposureCompensation(this.recorderView.getCamera(), value);
        }
        return true;
    }

    public boolean setBlendEffect(BlendEffectObject blendEffectObject) {
        return this.recorderView != null ? this.recorderView.setBlendEffect(blendEffectObject) : false;
    }

    public boolean setEffect(EffectInfo effectInfo) {
        return this.recorderView != null ? this.recorderView.setEffect(effectInfo) : false;
    }

    /**
     * Returns true only when a view exists to take the runnable; without one the runnable is
     * dropped.
     */
    public boolean runOnRenderThread(Runnable run) {
        if (this.recorderView != null) {
            this.recorderView.runOnRenderThread(run);
            return true;
        } else {
            return false;
        }
    }

    public boolean addMusic(Music music) {
        return this.getPreviewController().addMusic(music);
    }

    public void setInfoCallBack(IRecorderInfoCallBack callBack) {
        this.infoCallBack = callBack;
    }

    /**
     * Calls the info callback directly on the caller's thread, unlike the posted record callbacks.
     */
    void notifyInfo(int what, int arg1, Object arg2) {
        if (this.infoCallBack != null) {
            this.infoCallBack.onInfo(what, arg1, arg2);
        }

    }

    public void setDisplayMode(int mode) {
        if (this.recorderView != null) {
            this.recorderView.setDisplayMode(mode);
        }

    }

    public void setSkinBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        if (this.recorderView != null) {
            this.recorderView.setSkinBeauty(skinBeauty);
        }

    }

    public void setFaceAdjustment(VisualFilterConfig.FaceAdjustment faceAdjustment) {
        if (this.recorderView != null) {
            this.recorderView.setFaceAdjustment(faceAdjustment);
        }

    }

    public void setZoomHandler(ICameraZoomHandler zoomHandler) {
        if (this.recorderView != null) {
            this.recorderView.setZoomHandler(zoomHandler);
        }

    }

    public void setFilter(String path) {
        if (this.recorderView != null && "none".equalsIgnoreCase(path)) {
            this.recorderView.setOutputPath((String) null);
        }

    }

    public void setZoom(float zoom) {
        // Example: 1.7 becomes 1.0 and -0.2 becomes 0.0.
        this.zoomLevel = Math.max(0.0F, Math.min(zoom, 1.0F));
        if (this.recorderView != null) {
            this.recorderView.setZoom(this.zoomLevel);
        }

    }

    public void setFocusParams(int left, int top, double size) {
        if (this.recorderView != null) {
            this.recorderView.setFocusParams(left, top, size);
        }

    }

    /**
     * Fails only when appKey is empty; appSecret may be empty. The auth module gets the full
     * secret, and the live module gets a copy cut to 32 characters, which for a 40-character
     * secret is its first 32.
     */
    private boolean initAuth(String appKey, String appSecret) {
        if (TextUtils.isEmpty(appKey)) {
            Log.e("RecorderCore", "appkey or appSecret is null");
            return false;
        } else {
            // The live module only takes the first 32 characters of the secret
            String liveSecret = appSecret;
            if (!TextUtils.isEmpty(appSecret)) {
                if (appSecret.length() > 32) {
                    liveSecret = appSecret.substring(0, 32);
                }
            }

            AlvaZaAuth.init(this.appContext, appKey, appSecret, this.channel);

            try {
                // The live-module init runs only if this named class can be loaded; any exception
                // from the lookup or the init is swallowed and init still succeeds.
                Class.forName("e.d0");
                LiveUtils.initApp(this.appContext, appKey, liveSecret);
            } catch (Exception e) {
                ;
            }

            return true;
        }
    }

    public void setOsdBuilder(OSDBuilder builder) {
        this.osdBuilder = builder;
    }

    public void setWatermark(Watermark watermark) {
        this.watermark = watermark;
        if (this.recorderView != null) {
            this.recorderView.updateWatermark();
        }

    }

    /**
     * Copies the config into the settings, then overrides three things: frame rate is capped at
     * 30, the preview and video sizes are chosen by API level and shape, and hardware encoding is
     * decided by key-frame support. A null config changes nothing.
     */
    public void applyConfig(RecorderConfig config) {
        if (config != null) {
            this.getSettings().applyChange(config);
            this.getSettings().setVideoFrameRate(Math.min(30, config.getVideoFrameRate()));
            int configHeight = config.getVideoHeight();
            int configWidth = config.getVideoWidth();
            VideoConfig videoConfig = this.getSettings().getVideoConfiguration();
            // On JB MR2 and above the video keeps the configured size while the preview is picked:
            // a 720x1280 config on KitKat gets a 1280x720 preview, and a square 480x480 config
            // gets 1280x960.
            if (CoreUtils.hasJELLY_BEAN_MR2()) {
                if (configWidth != configHeight) {
                    if (CoreUtils.hasKitKat()) {
                        videoConfig.setPreviewSize(1280, 720);
                    } else {
                        videoConfig.setPreviewSize(640, 480);
                    }
                } else {
                    videoConfig.setPreviewSize(1280, 960);
                }

                videoConfig.setVideoSize(configWidth, configHeight);
            } else {
                // Below JB MR2 the configured size is ignored and the video matches the 1280x960
                // preview.
                videoConfig.setPreviewSize(1280, 960);
                videoConfig.setVideoSize(videoConfig.getPreviewWidth(), videoConfig.getPreviewHeight());
            }

            // A key-frame time of 0 on a device without all-key-frame support forces software
            // encoding; otherwise hardware encoding needs both JB MR2 and the config's flag.
            // settings is read directly here because getSettings already ensured it exists.
            if (this.settings.getKeyFrameTime() == 0 && !DeviceSupportUtils.checkSupportAllKeyFrame()) {
                this.settings.setEnableHW(false);
            } else {
                this.settings.setEnableHW(CoreUtils.hasJELLY_BEAN_MR2() && config.isEnableHW());
            }
        }

    }

    /**
     * Posted to the main looper, so the failure arrives after the current call returns.
     */
    void notifyRecordFailed(final int arg, final String msg) {
        if (this.callBack != null) {
            this.callbackHandler.post(new Runnable() {
                public void run() {
                    if (RecorderController.this.callBack != null) {
                        RecorderController.this.callBack.onRecordFailed(arg, msg);
                    }

                }
            });
        }

    }

    public void startRecord(String cacheDirPath, String fastPreviewPath, double startTimeS) {
        // Example: 0 becomes 0.1 seconds and 15 becomes 10.
        startTimeS = Math.max(0.1, Math.min(10.0, startTimeS));
        // Because && binds before ||, the null check applies only to mode 3; mode 0 goes straight
        // to the view.
        if (this.mode == 0 || this.mode == 3 && this.recorderView != null) {
            try {
                if (fastPreviewPath == null) {
                    fastPreviewPath = "";
                }

                // Re-passes the view's media player to the preview controller before recording
                // starts.
                this.setEnabled(this.enabled);
                this.recorderView.startRecord(cacheDirPath, fastPreviewPath, startTimeS);
            } catch (RecorderException e) {
                this.notifyRecordFailed(e.getErrorCode(), e.getMessage());
                ErrorLogger.log(e);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        } else if (this.mode == 2 && this.customSource != null) {
            try {
                this.customSource.setTextFeature(cacheDirPath, fastPreviewPath, startTimeS);
            } catch (RecorderException e) {
                if (this.callBack != null) {
                    this.notifyRecordFailed(e.getErrorCode(), e.getMessage());
                }
            }
        }

    }

    public void focusAt(int left, int top, AutoFocusCallback callback) {
        if (this.recorderView != null) {
            this.recorderView.focusAt(false, left, top, callback);
        }

    }

    /**
     * Returns false without a view or while a shot is already in progress; otherwise returns the
     * view's result.
     */
    public boolean takePicture(boolean back, String path, int R, int rotation, int ss) {
        if (this.recorderView != null) {
            if (this.recorderView.isShooting()) {
                return false;
            }

            return this.recorderView.takePicture(back, path, R, rotation, ss);
        }

        return false;
    }

    /**
     * Needs both a view and a callback; while a shot is in progress the callback gets -7 and the
     * call returns false.
     */
    public boolean takePicture(boolean back, ShotPictureCallBack callBack) {
        if (this.recorderView != null && callBack != null) {
            if (this.recorderView.isShooting()) {
                callBack.onShotFailed(-7, "shooting...");
                return false;
            }

            this.recorderView.shotPicture(back, callBack);
            return true;
        }

        return false;
    }

    /**
     * Pushes the held output path and zoom to the view before telling the client it is prepared,
     * so values set before the view existed take effect. Extended callbacks also receive the
     * surface texture, which may be null.
     */
    void notifyPrepared(final int arg, final String msg, final SurfaceTexture surfaceTexture) {
        this.setOutputPath(this.outputPath);
        this.setZoom(this.zoomLevel);
        if (this.callBack != null && this.callbackHandler != null) {
            this.callbackHandler.post(new Runnable() {
                public void run() {
                    if (RecorderController.this.callBack != null) {
                        if (RecorderController.this.callBack instanceof IRecorderExtSourceCallBack) {
                            ((IRecorderExtSourceCallBack) RecorderController.this.callBack).onPrepared(arg, msg, surfaceTexture);
                        } else {
                            RecorderController.this.callBack.onPrepared(arg, msg);
                        }
                    }

                }
            });
        }

    }

    /**
     * The message code is always 1; the caller's what travels as arg1 and arg as arg2.
     */
    void sendMessage(int what, int arg) {
        this.callbackHandler.obtainMessage(1, what, arg).sendToTarget();
    }

    public void setPreviewCallBack(IRecorderPreivewCallBack previewCallBack) {
        this.previewCallBack = previewCallBack;
    }

    /**
     * A non-null callback marks the texture as bound, and null unbinds it.
     */
    public void setTextureCallBack(IRecorderTextureCallBack textureCallBack, boolean bindNeedSourceReady) {
        this.textureCallBack = textureCallBack;
        this.setTextureBound(textureCallBack != null, bindNeedSourceReady);
    }

    private void setTextureBound(boolean isBind, boolean bindNeedSourceReady) {
        this.textureBind = isBind;
        this.bindNeedSourceReady = bindNeedSourceReady;
        if (this.recorderView != null) {
            this.recorderView.setTextureBound(isBind, bindNeedSourceReady);
        }

    }

    /**
     * Refuses with a posted -202 onPrepared and null once a camera mode is active. The first call
     * switches to mode 2 and, from the finally block, posts onPrepared(1) even if building the
     * source throws; later calls reuse the same source without notifying again.
     */
    public IRecorderSourceCustom getCustomSource(Context context) {
        if (this.mode != -1 && this.mode != 2) {
            this.notifyPrepared(-202, (String) null);
            return null;
        } else {
            boolean isFirst = this.mode == -1;
            this.mode = 2;

            CustomRecorderSource source;
            try {
                if (this.customSource == null) {
                    this.customSource = new CustomRecorderSource(context);
                }

                source = this.customSource;
            } finally {
                if (isFirst) {
                    this.notifyPrepared(1, (String) null);
                }

            }

            return source;
        }
    }

    public void setMusicFilter(MusicFilterType filter) {
        this.musicFilter = filter;
        if (this.recorderView != null) {
            this.recorderView.refreshConfig();
        }

    }

    /**
     * Registers a resource path and returns a generated name for it, or the name already given to
     * that path. Empty paths, unreadable files and streams with nothing available give null and
     * register nothing. The stream is only probed and always closed in finally.
     */
    public String addResource(Context context, String resPath) {
        String resName = null;
        InputStream fis = null;

        String result;
        try {
            if (!TextUtils.isEmpty(resPath)) {
                // A path already present in the hash index returns its existing name without
                // opening anything.
                if (TextUtils.isEmpty((CharSequence) this.resourceHases.get(resPath.hashCode()))) {
                    // An asset URL with either two or three slashes is stripped to an
                    // asset-relative path; without a context the whole string is opened as a file.
                    if (resPath.startsWith("asset://") && context != null) {
                        String assetPath;
                        if (resPath.startsWith("asset:///")) {
                            assetPath = resPath.replace("asset:///", "");
                        } else {
                            assetPath = resPath.replace("asset://", "");
                        }

                        fis = context.getAssets().open(assetPath);
                    } else {
                        fis = new FileInputStream(resPath);
                    }

                    if (fis.available() <= 0) {
                        return null;
                    }

                    // Resource names are numbered from 111 upwards
                    int nameIndex = this.resourceNames.size() + 111;
                    while (this.resourceNames.containsKey(String.valueOf(nameIndex))) {
                        nameIndex++;
                    }
                    resName = String.valueOf(nameIndex);
                    this.resourceNames.put(resName, resPath);
                    this.resourceHases.put(resPath.hashCode(), resName);
                    return resName;
                }

                String cachedName = this.resourceHases.get(resPath.hashCode());
                return cachedName;
            }

            result = null;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    ;
                }
            }

        }

        return result;
    }

    public RecorderAEFragmentCtrl addAEFragment(AEFragmentInfo fragmentInfo, RecorderAEFragmentCtrl.Parameters parameters) {
        return this.recorderView != null ? this.recorderView.addAEFragment(fragmentInfo, parameters) : null;
    }

    public boolean removeAEFragment(AEFragmentInfo fragmentInfo) {
        return this.recorderView != null ? this.recorderView.removeAEFragment(fragmentInfo) : false;
    }

    public RecorderMediaObjectCtrl addMediaObject(MediaObject mediaObject, boolean atLast) {
        return this.recorderView != null ? this.recorderView.addMediaObject(mediaObject, atLast) : null;
    }

    public boolean removeMediaObject(MediaObject mediaObject) {
        return this.recorderView != null ? this.recorderView.removeMediaObject(mediaObject) : false;
    }

    public RecorderBlendEffectCtrl addBlendEffect(BlendEffectObject blendEffectObject) {
        return this.recorderView != null ? this.recorderView.addBlendEffect(blendEffectObject) : null;
    }

    public RecorderFilterEffectCtrl addFilterEffect(EffectInfo filterInfo) {
        // Always added with 0 as the second argument.
        return this.recorderView != null ? this.recorderView.addFilterEffect(filterInfo, 0) : null;
    }

    public boolean setMusic(Music music) {
        return this.getPreviewController().setMusic(music);
    }

    public List<String> getResourceNames() {
        return null;
    }

    int getAudioSource() {
        // The microphone is the only audio source offered.
        return MediaRecorder.AudioSource.MIC;
    }

    public void autoFocus() {
        if (this.recorderView != null) {
            this.recorderView.autoFocus();
        }

    }

    public boolean switchCamera() {
        return this.recorderView != null ? this.recorderView.switchCamera() : false;
    }

    public boolean isFaceFront() {
        return this.recorderView != null ? this.recorderView.isFaceFront() : false;
    }

    public int getCameraOrientation() {
        return this.recorderView != null ? this.recorderView.getCameraOrientation() : 0;
    }

    public boolean getFlashMode() {
        return this.recorderView != null ? this.recorderView.getFlashMode() : false;
    }

    public boolean setFlashMode(boolean on) {
        return this.recorderView != null ? this.recorderView.setFlashMode(on) : false;
    }

    public boolean isPreparing() {
        return this.recorderView != null ? this.recorderView.isPreparing() : false;
    }

    public boolean isPausing() {
        return this.recorderView != null ? this.recorderView.isPausing() : false;
    }

    public int pauseRecord() {
        // -1 means there is no view to pause.
        return this.recorderView != null ? this.recorderView.pauseRecord() : -1;
    }

    public int continueRecord() {
        // -1 means there is no view to resume.
        return this.recorderView != null ? this.recorderView.continueRecord() : -1;
    }

    public void cancelCombination() {
        if (this.recorderView != null) {
            this.recorderView.cancelCombination();
        }

    }

    public void setColorEffects(int filter1, int filter2, double progress) {
        if (this.recorderView != null) {
            this.recorderView.setColorEffects(filter1, filter2, progress);
        }

    }

    public void setLookupFilter(String lutPath) {
        if (this.recorderView != null) {
            this.recorderView.setLookupFilter(lutPath);
        }

    }

    public float getFilterValue() {
        return this.filterValue;
    }

    public void setFilterValue(float filterValue) {
        this.filterValue = filterValue;
    }

    public boolean isMixAudioEnabled() {
        return this.mixAudioEnabled;
    }

    public void setMixAudioEnabled(boolean enable) {
        this.mixAudioEnabled = enable;
    }

    public boolean isMute() {
        return this.mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean setAudioNsLevel(int level) {
        this.audioNsLevel = level;
        return true;
    }

    public boolean setMicFactor(int factor) {
        this.micFactor = factor;
        return true;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOrientationEnabled(boolean enabled) {
        this.orientationEnabled = enabled;
    }

    public boolean clearAEFragments(boolean keepHelper) {
        return this.recorderView != null ? this.recorderView.clearAEFragments(keepHelper) : false;
    }

    public boolean removeBlendEffect(BlendEffectObject blendEffectObject) {
        return this.recorderView != null ? this.recorderView.removeBlendEffect(blendEffectObject) : false;
    }

    public boolean clearBlendEffects() {
        return this.recorderView != null ? this.recorderView.clearBlendEffects() : false;
    }

    public boolean removeFilterEffect(EffectInfo filterInfo) {
        return this.recorderView != null ? this.recorderView.removeFilterEffect(filterInfo) : false;
    }

    public boolean clearFilterEffects() {
        return this.recorderView != null ? this.recorderView.clearFilterEffects() : false;
    }

    public boolean clearMediaObjects() {
        return this.recorderView != null ? this.recorderView.clearMediaObjects() : false;
    }

    public boolean removeMusic(Music music) {
        return this.getPreviewController().removeMusic(music);
    }

    public boolean clearMusic() {
        // Clears by setting a null music through the preview controller.
        return this.setMusic((Music) null);
    }

    /**
     * Mutable pair of ints compared by value, usable as a hash key only while its fields are left
     * unchanged.
     */
    public static class IntPair {
        public int first;
        public int second;

        public IntPair(int f, int s) {
            this.first = f;
            this.second = s;
        }

        public boolean equals(Object o) {
            if (!(o instanceof IntPair)) {
                return false;
            } else {
                IntPair oo = (IntPair) o;
                return this.first == oo.first && this.second == oo.second;
            }
        }

        /**
         * Example: (1, 2) hashes to 1 * 32713 + 2 = 32715; large values wrap around in int
         * arithmetic.
         */
        public int hashCode() {
            int PRIME = 32713;
            return this.first * PRIME + this.second;
        }
    }
}
