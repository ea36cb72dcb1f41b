/*
 * Static facade for the recorder: almost every method forwards to the RecorderController
 * singleton, so all callers share one controller and its state, while this class keeps none beyond
 * constants. Setup goes through initialize, setRecorderConfig and prepare, which attaches a
 * preview container and callback. Recording is driven by startRecord, pauseRecord, continueRecord
 * and stopRecord, and onDestory releases the recorder. Fragments, effects, media objects and music
 * are added through methods that return control objects, and can be removed one by one or all
 * together through clearAllResource. Only a few methods add logic before delegating: the
 * noise-suppression range check, filter-id parsing, the record-time unit conversion and the
 * audio-format check in startRecord.
 */
package com.alvaza.recorder.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.alvaza.Music;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.RecorderController;

import java.util.List;

/**
 * RecorderCore 提供录制所有对外方法
 */
public final class RecorderCore {
    /**
     * 默认滤镜ID
     */
    public static final int BASE_FILTER_ID_NORMAL = 0;

    /**
     * 灰色滤镜效果
     */
    public static final int BASE_FILTER_ID_GRAY = 1;

    /**
     * 仿古滤镜
     */
    public static final int BASE_FILTER_ID_SEPIA = 2;

    /**
     * 冷色
     */
    public static final int BASE_FILTER_ID_COLD = 3;

    /**
     * 暖色
     */
    public static final int BASE_FILTER_ID_WARM = 4;

    /**
     * Source-type codes exposed as plain int constants; no method in this class takes them as
     * arguments.
     */
    public static final int RECORDER_SOURCE_TYPE_CAMERA = 0x0;
    public static final int RECORDER_SOURCE_TYPE_CUSTOM = 0x2;
    /**
     * 自定义ACV滤镜ID开始索引
     */
    public static final int CUSTOM_ACV_FILTER_ID_START = 0x6f;

    /**
     * 拼接一个AEFragment视频片段
     *
     * @param item        视频片段信息
     * @param onLoadLisen 片段参数
     * @return 提供片段操作对象 @see {@link RecorderAEFragmentCtrl}
     */
    public static RecorderAEFragmentCtrl addAEFragment(AEFragmentInfo item, RecorderAEFragmentCtrl.Parameters onLoadLisen) {
        // Returns whatever control object the controller creates; onLoadLisen may be null, as the
        // single-argument overload passes.
        return RecorderController.getInstance().addAEFragment(item, onLoadLisen);
    }

    /**
     * 拼接一个片段
     *
     * @param aeFragmentInfo
     * @return
     */
    public static RecorderAEFragmentCtrl addAEFragment(AEFragmentInfo aeFragmentInfo) {
        // Same as the two-argument form with null parameters.
        return addAEFragment(aeFragmentInfo, null);
    }

    public static RecorderMediaObjectCtrl addBackgroundMediaObject(MediaObject mediaObject) {
        // Calls the controller's addMediaObject with true as the second argument and returns the
        // resulting control object.
        return RecorderController.getInstance().addMediaObject(mediaObject, true);
    }

    /**
     * 添加混合效果
     *
     * @param blendEffect
     * @return
     */
    public static RecorderBlendEffectCtrl addBlendEffect(final BlendEffectObject blendEffect) {
        return RecorderController.getInstance().addBlendEffect(blendEffect);
    }

    /**
     * 添加滤镜
     *
     * @param mediaObject 滤镜信息
     * @return
     */
    public static RecorderFilterEffectCtrl addFilterEffect(final EffectInfo mediaObject) {
        return RecorderController.getInstance().addFilterEffect(mediaObject);
    }

    public static boolean addMusic(Music music) {
        return RecorderController.getInstance().addMusic(music);
    }

    /**
     * 判断视频是否加密
     */
    public static int apiIsRDEncyptVideo(String path) {
        // The int result is the controller's code, returned unchanged; encryption in
        // apiRDVideoEncypt reports the same way.
        return RecorderController.getInstance().isVideoEncrypted(path);
    }

    /**
     * 加密视频文件
     */
    public static int apiRDVideoEncypt(String path) {
        return RecorderController.getInstance().encryptVideo(path);
    }

    /**
     * 自动对焦
     */
    public static void cameraAutoFocus() {
        RecorderController.getInstance().autoFocus();
    }

    /**
     * 摄像头对焦
     *
     * @param x
     * @param y
     */
    public static void cameraFocus(final int x, final int y, AutoFocusCallback autoFocusCallback) {
        // Coordinates pass through unconverted, and autoFocusCallback is handed on to the
        // controller.
        RecorderController.getInstance().focusAt(x, y, autoFocusCallback);
    }

    /**
     * 清除所有片段
     *
     * @return 是否有片段被清除
     */
    public static boolean clearAEFragments() {
        // Passes false for the same flag that clearAllResource(boolean) forwards as isSaveHelper.
        return RecorderController.getInstance().clearAEFragments(false);
    }

    public static void clearAllResource() {
        clearAllResource(false);
    }

    /**
     * 是否清除所有片段数据
     *
     * @param isSaveHelper 是否要帮助类数据
     */
    public static void clearAllResource(boolean isSaveHelper) {
        // Fragments are cleared first, then filters, media objects, blend effects and music. The
        // boolean results of the four later calls are discarded, so a false from any of them does
        // not stop the sequence.
        RecorderController.getInstance().clearAEFragments(isSaveHelper);
        clearFilterEffects();
        clearMediaObjects();
        clearBlendEffects();
        clearMusic();
    }

    /**
     * 清理拼接视频混合
     *
     * @return
     */
    public static boolean clearBlendEffects() {
        // Each clear method returns the controller's boolean; callers that need to know whether
        // anything was removed must call it directly, not through clearAllResource.
        return RecorderController.getInstance().clearBlendEffects();
    }

    /**
     * 清理滤镜信息
     *
     * @return
     */
    public static boolean clearFilterEffects() {
        return RecorderController.getInstance().clearFilterEffects();
    }

    /**
     * 清除所有媒体对象
     *
     * @return true 为移除成功
     */
    public static boolean clearMediaObjects() {
        return RecorderController.getInstance().clearMediaObjects();
    }

    /**
     * 清除音乐
     */
    public static boolean clearMusic() {
        return RecorderController.getInstance().clearMusic();
    }

    /**
     * 继续录制视频
     *
     * @return 视频录制结果
     */
    public static int continueRecord() {
        // The int status comes from the controller unchanged, as with pauseRecord.
        return RecorderController.getInstance().continueRecord();
    }

    /**
     * 美颜开关
     *
     * @param value true 开启美颜  false 关闭美颜
     */
    public static void enableBeauty(boolean value) {
        // Plain on/off switch; the SkinBeauty overload below passes a full mode object instead.
        RecorderController.getInstance().setBeautifyEnabled(value);
    }

    /**
     * 美颜开关
     *
     * @param skinBeauty 美颜模式 {@link com.alvaza.models.VisualFilterConfig.SkinBeauty},
     */
    public static void enableBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        RecorderController.getInstance().setSkinBeauty(skinBeauty);
    }

    /**
     * 美型设置
     *
     * @param bEnabled 美型参数
     */
    public static void enableFaceAdjustment(VisualFilterConfig.FaceAdjustment bEnabled) {

        RecorderController.getInstance().setFaceAdjustment(bEnabled);
    }

    /**
     * 是否使用外部混音
     *
     * @param enable
     */
    public static void enableMixAudio(final boolean enable) {
        RecorderController.getInstance().setMixAudioEnabled(enable);
    }

    /**
     * 获取摄像头原片的特殊对象
     *
     * @return 摄像头原片的特殊对象
     */
    public static MediaObject getCameraMedia() {
        return RecorderController.getInstance().getMediaObject();
    }

    public static int getCameraOrientation() {
        return RecorderController.getInstance().getCameraOrientation();
    }

    /**
     * 获取预览时的曝光值
     */
    public static int getExposureCompensation() {
        // Reads the value from the controller, not from the RecorderConfig that was applied.
        return RecorderController.getInstance().getExposureCompensation();
    }

    /**
     * 获取滤镜强度
     *
     * @return 滤镜强度 , 范围 0 ~ 1 , 具体可参考{@link RecorderCore#setFilterValue(float)}
     */
    public static float getFilterValue() {
        return RecorderController.getInstance().getFilterValue();
    }

    /**
     * 获取闪光灯状态,true-打开;false-关闭
     *
     * @return 闪光灯状态,true-打开;false-关闭
     */
    public static boolean getFlashMode() {
        return RecorderController.getInstance().getFlashMode();
    }

    /**
     * 获取预览曝光的最大值
     *
     * @return 返回最大曝光补偿的索引
     */
    public static int getMaxExposureCompensation() {
        return RecorderController.getInstance().getMaxExposure();
    }

    /**
     * 获取预览曝光的最小值
     *
     * @return 返回最小曝光补偿的索引
     */
    public static int getMinExposureCompensation() {
        return RecorderController.getInstance().getMinExposure();
    }

    /**
     * 获取提供的颜色滤镜列表
     *
     * @return 颜色滤镜列表
     */
    @Deprecated
    public static List<String> getSupportedColorEffects() {
        return RecorderController.getInstance().getResourceNames();
    }

    public static Watermark getWatermark() {
        return RecorderController.getInstance().getWatermark();
    }

    /**
     * 初始化
     *
     * @param context         上下文
     * @param licPath         licensed文件路径
     * @param arithmeticPath  算法文件路径
     * @param outputVideoPath 录像保存地址
     * @return true，成功; false，失败.
     */
    public static boolean initialize(Context context, final String licPath, final String arithmeticPath, final String outputVideoPath) {
        // Delegates with a null configPath and enable set to false.
        return initialize(context, licPath, arithmeticPath, null, outputVideoPath, false);
    }

    public static boolean initialize(Context context, final String licPath, final String arithmeticPath,
                                     final String configPath, final String outputVideoPath, final boolean enable) {
        // 控制器的参数顺序中保存路径在configPath之前
        return RecorderController.getInstance().init(context, licPath, arithmeticPath, outputVideoPath, configPath, enable);
    }

    /**
     * @return true，已开启美颜; false，未开启美颜.
     */
    public static boolean isBeautyEnabled() {
        return RecorderController.getInstance().isBeautifyEnabled();
    }

    public static boolean isEnableMixAudio() {
        return RecorderController.getInstance().isMixAudioEnabled();
    }

    public static boolean isFaceFront() {
        return RecorderController.getInstance().isFaceFront();
    }

    /**
     * 是否静音
     *
     * @return
     */
    public static boolean isMute() {
        return RecorderController.getInstance().isMute();
    }

    /**
     * 是否暂停
     *
     * @return true 为不在录制状态
     */
    public static boolean isPausing() {
        return RecorderController.getInstance().isPausing();
    }

    /**
     * 是否在准备状态
     *
     * @return
     */
    public static boolean isPreparing() {
        return RecorderController.getInstance().isPreparing();
    }

    /**
     * 录制是否开启
     *
     * @return
     */
    public static boolean isRecording() {
        return RecorderController.getInstance().isRecording();
    }

    public static boolean isRegistedOsd() {
        // Reports whether the controller currently holds an OSDBuilder, as set through
        // registerOSD.
        return RecorderController.getInstance().hasOsdBuilder();
    }

    /**
     * 是否支持美颜
     *
     * @return true, 支持美颜; false, 不支持美颜.
     * @deprecated
     */
    @Deprecated
    public static boolean isSupportBeautify() {
        // Answers through the controller's isJellyBeanMr2 check.
        return RecorderController.getInstance().isJellyBeanMr2();
    }

    /**
     * 销毁资源
     */
    public static void onDestory() {
        // Releases the recorder through the controller; the added fragments, effects and music
        // have their own clear methods.
        RecorderController.getInstance().releaseRecorder();
    }

    /**
     * 暂停录制视频
     *
     * @return
     */
    public static int pauseRecord() {
        return RecorderController.getInstance().pauseRecord();
    }

    /**
     * 准备录制
     */
    public static void prepare(final ViewGroup container, final IRecorderCallBack recorderCallBack) {
        // The container and callback go to the controller's attach, and nothing is returned here.
        RecorderController.getInstance().attach(container, recorderCallBack);
    }

    /**
     * 在视频录制渲染线程执行对应任务
     *
     * @param event
     */
    public static boolean queueEvent(Runnable event) {
        // Returns the boolean from the controller's runOnRenderThread unchanged.
        return RecorderController.getInstance().runOnRenderThread(event);
    }

    /**
     * 注册一个颜色滤镜，类似于Instagram的滤镜效果
     *
     * @param context 界面上下文
     * @param acvPath 滤镜acv文件路径
     * @return 返回此acv文件代表的滤镜的名称，用于设置滤镜。<p />失败的话，返回null
     */
    public static String registerColorEffect(Context context, String acvPath) {
        return RecorderController.getInstance().addResource(context, acvPath);
    }

    /**
     * 注册OSD
     *
     * @param osdBuilder
     */
    public static void registerOSD(OSDBuilder osdBuilder) {
        RecorderController.getInstance().setOsdBuilder(osdBuilder);
    }

    /**
     * 清理拼接的视频片段
     *
     * @param item 视频片段数据对象
     * @return true 为视频片段清理成功
     */
    public static boolean removeAEFragment(AEFragmentInfo item) {
        return RecorderController.getInstance().removeAEFragment(item);
    }

    /**
     * 移除混合效果
     *
     * @param blend
     * @return
     */
    public static boolean removeBlendEffect(final BlendEffectObject blend) {
        return RecorderController.getInstance().removeBlendEffect(blend);
    }

    /**
     * 移除滤镜效果
     *
     * @param item 滤镜
     * @return
     */
    public static boolean removeFilterEffect(final EffectInfo item) {
        return RecorderController.getInstance().removeFilterEffect(item);
    }

    /**
     * 从媒体库中移除指定信息
     *
     * @param object 媒体文件信息
     * @return true 为移除成功
     */
    public static boolean removeMediaObject(final MediaObject object) {
        return RecorderController.getInstance().removeMediaObject(object);
    }

    /**
     * 移除设置音乐
     *
     * @param music
     */
    public static boolean removeMusic(Music music) {
        return RecorderController.getInstance().removeMusic(music);
    }

    /**
     * 重置录制准备状态
     */
    public static void resetPrepared() {
        RecorderController.getInstance().reset();
    }

    /**
     * 设置录音声音滤镜
     *
     * @param mft 声音滤镜类型
     */
    public static void setAudioFilter(MusicFilterType mft) {
        // A null type is ignored, so the current audio filter stays in place.
        if (mft != null)
            RecorderController.getInstance().setMusicFilter(mft);
    }

    /**
     * 设置降噪等级
     *
     * @param nsAllow 降噪等级[0-3]
     * @return 返回设置是否成功
     */
    public static boolean setAudioNsLevel(final int nsAllow) {
        // The valid range is 0 to getAudioNsMaxLevel() inclusive, that is 0..3. For example, 2
        // reaches the controller and returns its result, while 4 or -1 returns false without
        // calling it.
        final int validMin = 0, validMax = getAudioNsMaxLevel();
        final boolean isInValidRange = (nsAllow >= validMin) && (nsAllow <= validMax);

        if (isInValidRange) {
            return RecorderController.getInstance().setAudioNsLevel(nsAllow);
        }
        return false;
    }

    public static int getAudioNsMaxLevel() {
        // Upper bound read by setAudioNsLevel for its range check.
        return 3;
    }

    /**
     * 设置Camera缩放回调
     *
     * @param handler 自定义{@link ICameraZoomHandler}
     */
    public static void setCameraZoomHandler(ICameraZoomHandler handler) {
        RecorderController.getInstance().setZoomHandler(handler);
    }

    /**
     * 设置颜色滤镜。
     *
     * @param name 滤镜名称
     */
    public static void setColorEffect(String name) {
        // Takes a filter name, such as the one registerColorEffect returns.
        RecorderController.getInstance().setFilter(name);
    }

    /**
     * 设置颜色滤镜。
     *
     * @param index1   String 滤镜标识1
     * @param index2   String 滤镜标识2
     * @param progress 滤镜强度
     */
    public static void setColorEffect(String index1, String index2, double progress) {

        // Each id is parsed on its own, and any parse failure falls back to BASE_FILTER_ID_NORMAL,
        // including the NumberFormatException that Integer.parseInt throws for null. For example,
        // ("3", "x", 0.5) sends 3, 0 and 0.5.
        int int1, int2;
        try {
            int1 = Integer.parseInt(index1);
        } catch (Exception e) {
            int1 = RecorderCore.BASE_FILTER_ID_NORMAL;
        }
        try {
            int2 = Integer.parseInt(index2);
        } catch (Exception e) {
            int2 = RecorderCore.BASE_FILTER_ID_NORMAL;
        }
        RecorderController.getInstance().setColorEffects(int1, int2, progress);
    }

    /**
     * 设置自定义资源片段
     *
     * @param context
     * @return 资源操作对象 {@link IRecorderSourceCustom}
     */
    public static IRecorderSourceCustom setCustomSourceAndPrepare(Context context) {
        // Returns the controller's IRecorderSourceCustom for the given context.
        return RecorderController.getInstance().getCustomSource(context);
    }


    /**
     * 是否开启debug
     *
     * @param isShow true 为显示debug信息
     */
    public static void setDebugable(final boolean isShow) {
        RecorderController.getInstance().setDebugEnabled(isShow);
    }

    /**
     * 该接口用于设置编码配置对象
     *
     * @param config 编码配置对象
     * @deprecated
     */
    @Deprecated
    public static void setEncoderConfig(final RecorderConfig config) {
        // Makes the same controller call as setRecorderConfig, so the two behave alike.
        RecorderController.getInstance().applyConfig(config);

    }

    /**
     * 设置预览时的曝光值
     *
     * @param index 曝光补偿索引
     * @return 是否设置成功
     */
    public static boolean setExposureCompensation(final int index) {
        // No range check here; success is the controller's boolean, and the bounds can be read
        // through getMinExposureCompensation and getMaxExposureCompensation.
        return RecorderController.getInstance().setExposureCompensation(index);
    }

    /**
     * 滤镜强度
     * <p/>
     * 设置范围 : [0.0f , 1.0f]. 0不显示滤镜效果, -- 1.0显示滤镜原效果
     *
     * @param filterValue float数值
     */
    public static void setFilterValue(float filterValue) {
        RecorderController.getInstance().setFilterValue(filterValue);
    }

    /**
     * 设置闪光灯开关
     *
     * @param on true：打开；false：关闭。
     * @return true：设置成功；false：设置失败。
     */
    public static boolean setFlashMode(boolean on) {
        return RecorderController.getInstance().setFlashMode(on);
    }

    /**
     * 录制信息
     *
     * @param callBack callBack
     */
    public static void setInfoCallback(final IRecorderInfoCallBack callBack) {
        RecorderController.getInstance().setInfoCallBack(callBack);
    }

    @Deprecated
    public static void setLookupFilter(String acvPath, String lutPath, double time) {

    }

    /**
     * 设置颜色滤镜。
     *
     * @param lutPath 滤镜Lut文件路径
     */
    public static void setLookupFilter(String lutPath) {
        // This single-path overload is the one that reaches the controller's setLookupFilter.
        RecorderController.getInstance().setLookupFilter(lutPath);
    }

    /**
     * 设置麦克风Acc因子
     *
     * @param driverAcc 麦克风Acc因子 ,越大越灵敏 ,越小越不灵敏
     */
    public static boolean setMicFactor(final int driverAcc) {
        // The factor is passed through without a range check, and the result is the controller's
        // boolean.
        return RecorderController.getInstance().setMicFactor(driverAcc);
    }

    /**
     * 设置静音
     *
     * @param mute
     */
    public static void setMute(final boolean mute) {
        RecorderController.getInstance().setMute(mute);
    }


    /**
     * 设置屏幕方向 调用前，相机必须也是该方向
     *
     * @param gravity
     */
    public static void setOrientation(final int gravity) {
        RecorderController.getInstance().setOrientation(gravity);
    }

    /**
     * 视频录制预览回调
     *
     * @param previewCallBack {@link IRecorderPreivewCallBack}
     */
    public static void setPreviewCallBack(final IRecorderPreivewCallBack previewCallBack) {
        RecorderController.getInstance().setPreviewCallBack(previewCallBack);
    }

    /**
     * 录制时间长度设置
     *
     * @param time 时间 单位毫秒
     */
    public static void setRecordTime(final int time) {
        // Milliseconds become float seconds, so 15000 becomes 15.0 and 1500 becomes 1.5. An int
        // literal selects this overload, so setRecordTime(15) means 0.015 s; pass 15f for seconds.
        RecorderController.getInstance().setRecordDuration(time / 1000.0F);
    }

    /**
     * 录制时间长度设置
     *
     * @param time 时间 单位秒
     */
    public static void setRecordTime(final float time) {
        // Seconds go to the same controller setter unchanged.
        RecorderController.getInstance().setRecordDuration(time);
    }

    /**
     * 设置编码配置对象
     *
     * @param config 编码配置对象
     */
    public static void setRecorderConfig(final RecorderConfig config) {
        RecorderController.getInstance().applyConfig(config);
    }

    /**
     * 视频录制预览回调
     *
     * @param textureCallBack 参考{@link IRecorderTextureCallBack}
     */
    public static void setTextureCallBack(final IRecorderTextureCallBack textureCallBack) {
        // Post-processing is enabled, so the result matches setTextureCallBack(callBack, true).
        setTextureCallBack(textureCallBack, true);
    }

    /**
     * @param textureCallBack
     * @param enablePostProcess
     */
    public static void setTextureCallBack(
            final IRecorderTextureCallBack textureCallBack, final boolean enablePostProcess) {
        // Both texture overloads end here; enablePostProcess is false only when this form is
        // called directly with false.
        RecorderController.getInstance().setTextureCallBack(textureCallBack, enablePostProcess);
    }

    /**
     * 添加水印
     *
     * @param watermark
     */
    public static void setWatermark(final Watermark watermark) {
        RecorderController.getInstance().setWatermark(watermark);
    }

    /**
     * 获取缩略图
     *
     * @param front false-后置摄像头(背面)；true-前置摄像头(正面)
     * @param path  保存图片路径
     * @param w     宽度
     * @param h     高度
     * @param time  时长
     */
    public static void shotPicture(final boolean front, final String path, final int w, final int h, final int time) {
        // Arguments reach takePicture in the same order; unlike the callback overload, nothing is
        // returned.
        RecorderController.getInstance().takePicture(front, path, w, h, time);
    }

    /**
     * 获取缩略图
     *
     * @param front            false-后置摄像头(背面)；true-前置摄像头(正面)
     * @param shotPictureBack: 见ShotPictureBack
     * @return boolean
     */
    public static boolean shotPicture(boolean front, ShotPictureCallBack shotPictureBack) {

        // Returns the controller's boolean unchanged.
        return RecorderController.getInstance().takePicture(front, shotPictureBack);

    }

    /**
     * 开始录制视频
     *
     * @param videoPath 视频保存路径
     * @return
     */
    public static boolean startRecord(final String videoPath) {
        // Passes an empty audioFormat, which the check below accepts, and a speed of 1.
        return startRecord(videoPath, "", 1);
    }

    /**
     * @param path        视频保存路径
     * @param audioFormat 分离出的音频文件路径，支持.mp4/.m4a
     * @param speed       视频录制倍数
     * @return 录制是否开启成功
     */
    public static boolean startRecord(final String path, final String audioFormat, final double speed) {
        // An empty or null audioFormat is accepted, as is any string ending in mp4 or m4a. For
        // example, "out.m4a" starts recording, while "out.aac" logs an error and returns false
        // without calling the controller.
        if (TextUtils.isEmpty(audioFormat)
                || audioFormat.endsWith("mp4") || audioFormat.endsWith("m4a")) {

            RecorderController.getInstance().startRecord(path, audioFormat, speed);
            // true here means only that the format check passed and the request was handed on; no
            // result from the controller is read.
            return true;
        } else {
            Log.e("RecorderCore", "Audio format not support.");
        }

        return false;
    }

    /**
     * 停止录制视频,不会取消合成
     */
    public static void stopRecord() {
        RecorderController.getInstance().stopRecord();
    }

    /**
     * 停止录制视频
     *
     * @param cancelCombination 取消合成
     */
    public static void stopRecord(boolean cancelCombination) {
        if (cancelCombination) {
            // cancelCombination runs first, then the same stopRecord as the no-argument overload.
            RecorderController.getInstance().cancelCombination();
        }
        RecorderController.getInstance().stopRecord();
    }

    /**
     * 切换前置/后置摄像头
     */
    public static boolean switchCamera() {
        return RecorderController.getInstance().switchCamera();
    }

    /**
     * 禁用屏幕方向
     */
    public static void unableOrientation() {
        RecorderController.getInstance().setOrientationEnabled(false);
    }

    /**
     * 反注册所有颜色滤镜
     */
    public static boolean unregisterAllColorEffect() {
        // Drops every registered acv filter through the controller's clearResourceCache and
        // returns its boolean.
        return RecorderController.getInstance().clearResourceCache();
    }

    /**
     * 反注册一个颜色滤镜。
     *
     * @param acv acv文件路径，需和调用{@link RecorderCore#registerColorEffect}时传入的路径一致。
     * @return 如果反注册成功，返回true；否则，false
     */
    public static boolean unregisterColorEffect(String acv) {
        return RecorderController.getInstance().removeResource(acv);
    }
}
