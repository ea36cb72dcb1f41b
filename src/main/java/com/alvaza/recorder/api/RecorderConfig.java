/*
 * Serializable bundle of recording settings: an AudioConfig and a VideoConfig for encoding, plus
 * camera and preview flags such as beautify, front camera, focus, surface z-order, stabilization
 * and exposure. Both constructors go through setDefault, so audioConfig and videoConfig exist
 * before any getter runs. The video getters and setters delegate straight to videoConfig, and most
 * setters return this so calls can be chained. applyChange copies another instance into this one,
 * rebuilding the two nested configs from their parameters and sending most flags through the
 * public setters so their checks apply.
 */
package com.alvaza.recorder.api;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.recorder.modal.AudioConfig;
import com.alvaza.recorder.modal.VideoConfig;

import java.io.Serializable;

public class RecorderConfig implements Serializable {
    private AudioConfig audioConfig;

    private VideoConfig videoConfig;

    private boolean enableBeautify = true;

    private boolean enableLowPreview = false;

    private boolean enableFrontMirror = true;

    private boolean enableRecordingHint;

    /**
     * 是否开启硬编
     */
    private boolean enableHW = true;

    /**
     * Milliseconds. setBufferTime accepts only values above zero, so this field never drops to 0
     * or below through the setters.
     */
    private int bufferTime = 3000;

    private boolean enableFront = true;

    private int beautifyLevel = 3;

    /**
     * 开启自动对焦
     */
    private boolean enableAutoFocus = false;
    /**
     * 视频录制中自动对焦
     */
    private boolean enableAutoFocusRecording = false;
    /**
     * 摄像头是否显示在顶层
     */
    private boolean zOrderOnTop = true;
    /**
     * Specifies whether the surface view's surface is placed on top of another regular surface view in the surface view's window.
     * If <code>false</code>, the surface view's surface is placed under the surface view's window,
     * but above any background.
     */
    private boolean zOrderMediaOverlay = true;
    private boolean toggleVideoStabilization;

    /**
     * 预览时的曝光值
     */
    private int exposureCompensation = Integer.MAX_VALUE;

    private boolean enableCameraAutoClip = true;

    private boolean enableSimulateRecord = false;

    /**
     * Preview rate in frames per second, held apart from the recording frame rate in videoConfig
     * that getVideoFrameRate reads.
     */
    private int previewFrameRate = 30;
    private AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING;

    public RecorderConfig() {
        // Passing false makes the no-argument constructor use the non-HD defaults.
        this(false);
    }

    public RecorderConfig(boolean isHD) {
        setDefault(isHD);
    }

    /**
     * @param config 配置文件
     */
    protected void applyChange(RecorderConfig config) {
        if (config.audioConfig != null) {
            // A new AudioConfig is built from the source's parameters instead of reusing the
            // source object; when the source has no audio config, the current one is kept.
            this.audioConfig = new AudioConfig(config.audioConfig.getParameters());
        }
        if (config.videoConfig != null) {
            // Same pattern for video: rebuilt when the source has one, otherwise left as it is.
            this.videoConfig = new VideoConfig(config.videoConfig.getParameters());
        }
        this.enableHW = config.isEnableHW();

        // Goes through setBufferTime, so a source value of 0 or less leaves this instance's buffer
        // time unchanged. For example, 3000 is copied but -1 is dropped.
        setBufferTime(config.bufferTime);
        setEnableBeautify(config.isEnableBeautify());
        setBeauitifyLevel(config.getBeautifyLevel());
        setEnableFront(config.isEnableFront());
        // Runs after videoConfig may have been replaced above, so the front-camera flag lands on
        // the video config this instance now holds, not on the discarded one.
        this.getVideoConfiguration().setFrontCamera(config.isEnableFront());
        setEnableFrontMirror(config.enableFrontMirror);
        setEnableLowPreview(config.enableLowPreview);
        setEnableRecordingHint(config.enableRecordingHint);
        setEnableAutoFocus(config.enableAutoFocus);
        setEnableAutoFocusRecording(config.enableAutoFocusRecording);
        setZOrderOnTop(config.zOrderOnTop);
        setZOrderMediaOverlay(config.zOrderMediaOverlay);
        setToggleVideoStabilization(config.toggleVideoStabilization);
        setExposureCompensation(config.exposureCompensation);
        setEnableCameraAutoClip(config.enableCameraAutoClip);
        setEnableSimulateRecord(config.enableSimulateRecord);
        // Preview frame rate and aspect fit mode are assigned directly, with no checks.
        this.previewFrameRate = config.previewFrameRate;
        this.aspectRatioFitMode = config.getAspectRatioFitMode();
    }

    public AspectRatioFitMode getAspectRatioFitMode() {
        return aspectRatioFitMode;
    }

    protected AudioConfig getAudioConfig() {
        return audioConfig;
    }

    public int getBeautifyLevel() {
        return beautifyLevel;
    }

    public int getBufferTime() {
        return bufferTime;
    }

    public int getExposureCompensation() {
        return this.exposureCompensation;
    }

    /**
     * 单位s
     *
     * @return
     */
    public int getKeyFrameTime() {
        // Delegates to videoConfig. setDefault always creates it and applyChange only swaps in a
        // non-null one, so it is set after construction.
        return videoConfig.getKeyFrameTime();
    }

    public int getPreviewFrameRate() {
        return previewFrameRate;
    }

    public int getVideoBitrate() {
        return videoConfig.getBitrate();
    }

    protected VideoConfig getVideoConfiguration() {
        return videoConfig;
    }

    public int getVideoFrameRate() {
        return videoConfig.getFrameRate();
    }

    public int getVideoHeight() {
        return videoConfig.getHeight();
    }

    public int getVideoWidth() {
        return videoConfig.getWidth();
    }

    public boolean getZOrderMediaOverlay() {
        return zOrderMediaOverlay;
    }

    public boolean getZOrderOnTop() {
        return zOrderOnTop;
    }

    public boolean isEnableAutoFocus() {
        return enableAutoFocus;
    }

    public boolean isEnableAutoFocusRecording() {
        return enableAutoFocusRecording;
    }

    public boolean isEnableBeautify() {
        return enableBeautify;
    }

    public boolean isEnableCameraAutoClip() {
        return enableCameraAutoClip;
    }

    public boolean isEnableFront() {
        return enableFront;
    }

    public boolean isEnableFrontMirror() {
        return enableFrontMirror;
    }

    /**
     * @return the enableHW
     */
    public boolean isEnableHW() {
        return enableHW;
    }

    public boolean isEnableLowPreview() {
        return enableLowPreview;
    }

    public boolean isEnableRecordingHint() {
        return enableRecordingHint;
    }

    public boolean isEnableSimulateRecord() {
        return enableSimulateRecord;
    }

    public boolean isToggleVideoStabilization() {
        return toggleVideoStabilization;
    }


    public RecorderConfig setAspectRatioFitMode(final AspectRatioFitMode fitMode) {
        this.aspectRatioFitMode = fitMode;
        return this;
    }


    /**
     * 设置音频录制编码参数
     *
     * @param channelCount   声道格式, 1代表单声道, 2代表双声道
     * @param samplerate     采样率 常用（44100、48000、22050、11025）如想要高质量音质一般使用:44100
     * @param audioBitrate   比特率
     * @return 配置对象自身
     */
    public RecorderConfig setAudioEncodingParameters(final int channelCount,
                                                     final int samplerate, final int audioBitrate) {

        // All three updates are skipped when audioConfig is null; this instance is returned either
        // way. Values go to channel count, sample rate and bitrate, in that order.
        if (audioConfig != null) {
            audioConfig.setChannelCount(channelCount);
            audioConfig.setSampleRate(samplerate);
            audioConfig.setBitrate(audioBitrate);
        }
        return this;
    }

    public RecorderConfig setBeauitifyLevel(final int level) {
        this.beautifyLevel = level;
        return this;
    }

    public void setBufferTime(final int millisecond) {
        // Zero and negative values are ignored and the previous value is kept.
        if (millisecond > 0) {
            this.bufferTime = millisecond;
        }
    }


    /**
     * 使用默认设置
     *
     * @param isHD 是否是高配
     *             <p/>
     * @return 配置对象自身
     */
    public RecorderConfig setDefault(final boolean isHD) {
        // A fresh AudioConfig is created and init() runs first. Then 44100 Hz, 16 bits per sample,
        // a bitrate of 64 * 1024 = 65536 and one channel override it.
        audioConfig = new AudioConfig();
        audioConfig.init();
        audioConfig.setSampleRate(44100);
        audioConfig.setBitsPerSample(16);
        audioConfig.setBitrate(64 * 1024);
        audioConfig.setChannelCount(1);

        bufferTime = 3000;
        enableFront = true;
        beautifyLevel = 3;
        // VideoConfig chooses its own defaults from isHD; the width, height, bitrate, frame rate
        // and key-frame time getters read from it.
        videoConfig = new VideoConfig();
        videoConfig.setDefault(isHD);
        // Hardware encoding defaults to whatever CoreUtils.hasJELLY_BEAN_MR2() returns.
        enableHW = CoreUtils.hasJELLY_BEAN_MR2();
        enableBeautify = true;
        enableFront = true;
        enableLowPreview = false;
        enableRecordingHint = false;
        enableAutoFocus = false;
        enableAutoFocusRecording = false;
        zOrderOnTop = true;
        zOrderMediaOverlay = true;
        // Overrides the field initializer of false, so stabilization is on after either
        // constructor.
        toggleVideoStabilization = true;
        enableCameraAutoClip = true;

        // previewFrameRate, aspectRatioFitMode, enableFrontMirror, enableSimulateRecord and
        // exposureCompensation are not touched here, so they keep their initializers or the last
        // values set.
        return this;
    }

    /**
     * 是否开启自动对焦
     *
     * @param enableAutoFocus
     */
    public RecorderConfig setEnableAutoFocus(boolean enableAutoFocus) {
        this.enableAutoFocus = enableAutoFocus;
        return this;
    }

    /**
     * 是否开启边录边对焦
     *
     * @param enableAutoFocusRecording
     */
    public RecorderConfig setEnableAutoFocusRecording(
            boolean enableAutoFocusRecording) {
        this.enableAutoFocusRecording = enableAutoFocusRecording;
        return this;
    }

    /**
     * 设置美肤开关
     *
     * @param enable 是否开启美肤效果,默认开启
     *               <p/>
     * @return 配置对象自身
     */
    public RecorderConfig setEnableBeautify(boolean enable) {
        this.enableBeautify = enable;
        return this;
    }

    public RecorderConfig setEnableCameraAutoClip(
            boolean enableCameraAutoClip) {
        this.enableCameraAutoClip = enableCameraAutoClip;
        return this;
    }

    /**
     * 设置前后摄像头的开关
     *
     * @param enable 是否开启前置摄像头进行录制预览,默认开启
     *               <p/>
     * @return 配置对象自身
     */
    public RecorderConfig setEnableFront(final boolean enable) {
        this.enableFront = enable;
        return this;
    }

    /**
     * 设置前置摄像头是否默认是镜像
     *
     * @param enable
     * @return
     */
    @Deprecated
    public RecorderConfig setEnableFrontMirror(final boolean enable) {

        // Still stored, and applyChange copies it like the other flags.
        this.enableFrontMirror = enable;
        return this;
    }

    /**
     * 设置是否开启硬编
     *
     * @param enable
     * @return
     */
    public RecorderConfig setEnableHW(final boolean enable) {
        this.enableHW = enable;
        return this;
    }

    /**
     * 设置预览时画面效果
     *
     * @param enable 是否开启预览时画面配置
     * @return 配置对象自身
     */
    public RecorderConfig setEnableLowPreview(final boolean enable) {
        this.enableLowPreview = enable;
        return this;
    }

    public RecorderConfig setEnableRecordingHint(
            boolean enableRecordingHint) {
        this.enableRecordingHint = enableRecordingHint;
        return this;
    }

    public RecorderConfig setEnableSimulateRecord(
            boolean enableSimulateRecord) {
        this.enableSimulateRecord = enableSimulateRecord;
        return this;
    }

    public RecorderConfig setExposureCompensation(final int value) {
        // No range check here. The field starts at Integer.MAX_VALUE, and setDefault does not
        // reset it, so it keeps that value until this setter or applyChange changes it.
        exposureCompensation = value;
        return this;
    }

    /**
     * 设置关键帧间隔
     *
     * @param keyFrameTime 关键帧间隔 (单位为秒, 即几秒自动插入一个关键帧)
     * @return 配置对象自身
     */
    public RecorderConfig setKeyFrameTime(final int keyFrameTime) {
        // The interval in seconds is passed unchanged to videoConfig, and getKeyFrameTime reads it
        // back from there.
        videoConfig.setKeyFrameTime(keyFrameTime);
        return this;
    }

    /**
     * 设置预览帧率
     *
     * @param frameRate 预览帧率
     * @return 配置对象自身
     */
    public RecorderConfig setPreviewFrameRate(final int frameRate) {
        // Changes only the preview rate; the recording rate goes through setVideoFrameRate.
        this.previewFrameRate = frameRate;
        return this;
    }

    public RecorderConfig setToggleVideoStabilization(
            final boolean toggleVideoStabilization) {
        this.toggleVideoStabilization = toggleVideoStabilization;
        return this;
    }

    /**
     * 设置视频编码参数
     *
     * @param videoBitrate 视频比特率 ,该参数会直接影响视频文件大小 , 比特率越低视频文件也小, 播放比较卡顿或花屏;
     *                     相反比特率越高, 视频文件就越大
     * @return 配置对象自身
     */
    public RecorderConfig setVideoBitrate(final int videoBitrate) {
        // Stored in videoConfig as given, with no validation in this class.
        videoConfig.setBitrate(videoBitrate);
        return this;
    }

    /**
     * 设置视频帧率
     *
     * @param videoFrameRate 录像帧率
     * @return 配置对象自身
     */
    public RecorderConfig setVideoFrameRate(final int videoFrameRate) {

        videoConfig.setFrameRate(videoFrameRate);
        return this;
    }

    public RecorderConfig setVideoSize(final int width, final int height) {
        // Width and height are handed to videoConfig together; getVideoWidth and getVideoHeight
        // read them back.
        videoConfig.setSize(width, height);
        return this;
    }

    public RecorderConfig setZOrderMediaOverlay(
            final boolean zOrderMediaOverlay) {
        this.zOrderMediaOverlay = zOrderMediaOverlay;
        return this;
    }

    public RecorderConfig setZOrderOnTop(final boolean zOrderOnTop) {
        this.zOrderOnTop = zOrderOnTop;
        return this;
    }
}
