/*
 * Hosts a video editing preview: an EnhancePlaybackView fills the view, and above it sits a
 * centred PreviewFrameLayout holding a caption layer. The constructor initialises the core if
 * needed, registers a broadcast receiver that forwards custom filters, applies the XML background
 * colour and creates a ScenePlaybackBridge over the playback view. Playback controls delegate to
 * the playback view and turn its millisecond values into seconds, and listeners are wrapped in
 * adapters. A VirtualVideo bound through setBuildVirtualVideo is rebuilt by build() and notified
 * on seek, stop and completion, while reset() and cleanUp() drop that binding.
 */
package com.alvaza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InitializeException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.utils.Log;
import com.alvaza.utils.build.BroadcastHelper;
import com.alvaza.utils.build.CoreInitializer;
import com.alvaza.utils.build.EditorSession;
import com.alvaza.utils.build.ErrorCodes;
import com.alvaza.utils.build.ScenePlaybackBridge;

import java.util.Locale;

/**
 * 视频预览编辑View， 本VirtualVideoView实现PlayerControl接口,对外提供通用播放控制能力。
 */
public final class VirtualVideoView extends FrameLayout implements PlayerControl {
    /**
     * Passed as the option of seekTo(float, int), which ORs in bit 2 before handing it to the
     * playback view, so this becomes 3.
     */
    public static final int SEEK_OPTION_CLOSEST = 1;
    /**
     * Through seekTo(float, int) this becomes 2 after bit 2 is ORed in.
     */
    public static final int SEEK_OPTION_CLOSEST_SYNC = 0;
    private static final String TAG = "AlvaZa(VirtualVideoView)";
    private final String ns = "http://schemas.android.com/apk/res/android";
    /*
     * 默认预览宽度与高度的比例，可为0
     */
    private float previewAspectRatio = 0;
    /*
     * 指定缩放宽度
     */
    private int previewMaxWH = 0;
    /**
     * Matches only the custom filter action; registered with BroadcastHelper in the constructor
     * and unregistered in cleanUp.
     */
    private IntentFilter actionFilter = new IntentFilter("action_register_custom_filter");
    /**
     * Forwards a VisualCustomFilter carried in the "_custom_filter" extra to registerCustomFilter;
     * a broadcast without that extra is ignored.
     */
    private BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mAction = intent.getAction();
            // 收到注册自定义Custom滤镜请求
            if (TextUtils.equals(mAction, "action_register_custom_filter")) {
                VisualCustomFilter mFilter = (VisualCustomFilter) intent.getSerializableExtra("_custom_filter");
                if (mFilter != null) {
                    registerCustomFilter(mFilter);
                }
            }
        }
    };
    /**
     * Created in the constructor once playbackPreview exists; holds pending visual updates that
     * updateExtension flushes and reset or cleanUp discard.
     */
    private ScenePlaybackBridge extension;
    private EnhancePlaybackView playbackPreview;
    /**
     * Set only by setBackgroundColor; the constructor's XML background goes through
     * setViewBackgroundColor and does not touch this field.
     */
    private int backgroundColor;
    /**
     * Read at callback time by the handler installed in setupSeekListener, so replacing it needs
     * no re-hooking.
     */
    private OnSeekCompleteListener seekListener;
    /**
     * Receives prepare, completion, position and error callbacks and build failures; cleared by
     * cleanUp but not by passing null to setOnPlaybackListener.
     */
    private PlayerListener playerListener;
    /**
     * Read in onPrepared to choose which size drives the overlay aspect ratio.
     */
    private AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    /**
     * Bound by setBuildVirtualVideo and rebuilt in build(); cleared by reset and cleanUp.
     */
    private VirtualVideo virtualVideo;
    // 保持比例，叠加
    private PreviewFrameLayout previewFrame;
    /**
     * Fills previewFrame; children tagged with a CaptionObject are kept and any other child is
     * removed by removeStaleCaptions.
     */
    private FrameLayout captionLayer;

    /**
     * @param context
     * @param attrs   Example:
     *                <pre>
     *                &lt;com.alvaza.VirtualVideoView
     *                android:id="@+id/surface_video"
     *                android:layout_width="fill_parent"
     *                android:layout_height="fill_parent"
     *                android:layout_centerVertical="true"
     *                android:background="#ffcccccc"
     *                android:foregroundGravity="center"
     *                android:minHeight="240dp"/&gt;
     *                </pre>
     */
    public VirtualVideoView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // If core initialisation fails, the exception is only printed and the finally block still
        // creates playbackPreview, so the rest of the constructor always has a playback view.
        if (AlvaZa.isInitialized()) {
            playbackPreview = new EnhancePlaybackView(context, attrs);
        } else {
            try {
                CoreInitializer.initialize(context);
            } catch (InitializeException e) {
                e.printStackTrace();
            } finally {
                playbackPreview = new EnhancePlaybackView(context, attrs);
            }
        }

        // Paired with the unregister in cleanUp; a view that is never cleaned up stays registered.
        BroadcastHelper.getInstance().register(filterReceiver, actionFilter);

        try {
            int color = Color.BLACK;
            String namespace = "http://schemas.android.com/apk/res/android";
            // A resource reference such as @color/x takes priority; otherwise a literal colour
            // like "#ffcccccc" is read as an int, with black as the default.
            int resource = attrs.getAttributeResourceValue(namespace, "background", -1);
            if (resource != -1) {
                color = getResources().getColor(resource);
            } else {
                color = attrs.getAttributeIntValue(namespace, "background", Color.BLACK);
            }
            // Any RuntimeException while reading attributes, such as a null attrs, is swallowed,
            // and the background colour is then left unset.
            setViewBackgroundColor(color);

        } catch (RuntimeException e1) {
        }
        // Installed before any listener exists; the callback checks seekListener for null.
        setupSeekListener();
        extension = new ScenePlaybackBridge(this, playbackPreview);
        // Added first so that previewFrame, added afterwards, is drawn above the video.
        addView(playbackPreview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        previewFrame = new PreviewFrameLayout(context, null);
        captionLayer = new FrameLayout(context);
        // Full width and content height, centred; the overlay's shape comes from the aspect ratio
        // that onPrepared sets on previewFrame.
        FrameLayout.LayoutParams srep = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        srep.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        previewFrame.addView(captionLayer, params);
        addView(previewFrame, srep);
        setRequestAudioFocus(true);
        playbackPreview.setSWDecoderSize(AlvaZa.getSWDecoderArea());
    }

    void updateExtension() {
        extension.flushPending();
    }

    protected boolean applyVisual(VisualM PartM, boolean isInit) {
        return extension.applyVisual(PartM, isInit);
    }

    protected boolean applyVisualPair(VisualM PartMFrom, VisualM PartMTo,
                                      boolean isInit, boolean forceReverse) {
        return extension.applyVisualPair(PartMFrom, PartMTo, isInit,
                forceReverse);
    }

    protected void applyAudio(AudioObject audioObject, final boolean isPlay) {
        playbackPreview.applyAudio(audioObject, isPlay);
    }

    @Override
    public void build() {
        // Playback is reset even when no VirtualVideo is bound, so build() with no binding only
        // clears the player.
        playbackPreview.resetPlayback();
        try {
            if (null != virtualVideo) {
                virtualVideo.build(this);// 有就使用上次
            }
        } catch (InvalidStateException e) {
            if (null != playerListener) {
                // An InvalidStateException is reported as error -11 with extra 0; with no listener
                // it is silently dropped.
                playerListener.onPlayerError(-11, 0, e.getMessage());
            }
        }
    }

    /**
     * 清理本View系统资源。
     * <p/>
     * 注意：当不再使用本View时候，须调用该方法清理下系统资源。
     */
    public void cleanUp() {
        Log.i(TAG, "cleanUp ");
        // Undoes the constructor's registration, then discards pending bridge work before
        // releasing the player.
        BroadcastHelper.getInstance().unregister(filterReceiver);
        extension.clearPending();
        playbackPreview.release();
        // Only the field returns to the default; the playback view's layout mode is not changed
        // here.
        aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
        playerListener = null;
        virtualVideo = null;

    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // cleanUp runs again at garbage collection, so its steps repeat if it was already
            // called explicitly.
            cleanUp();
        } finally {
            super.finalize();
        }
    }

    /**
     * 获取View的适配方式
     */
    public AspectRatioFitMode getAspectRatioFitMode() {
        return aspectRatioFitMode;
    }

    /**
     * 获取当前View 背景颜色.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 按预览帧率对齐时间戳，单位：毫秒
     */
    public int getCorrectTimeStamp(int time) {
        float rate = (float) playbackPreview
                .getPreviewFrameRate();
        // Rounds to the nearest frame boundary. At 25 fps, 1010 ms gives (int)(25.25 + 0.5) = 25
        // frames, and 25 * 1000 / 25 = 1000 ms. A preview frame rate below 1 leaves the time
        // unaligned.
        if ((int) rate <= 0) {
            return time;
        }
        // The truncating integer division can land a millisecond short of a frame multiple: at 30
        // fps, 1020 ms gives (int)(30.6 + 0.5) = 31 frames and 31000 / 30 = 1033 ms.
        time = (int) (time * rate / 1000 + 0.5f) * 1000 / (int) rate;
        return time;
    }

    /**
     * 按预览帧率对齐时间戳.
     *
     * @param timeStampS 秒
     * @return 返回 秒
     */
    public float getCorrectTimeStampS(float timeStampS) {
        // The seconds are truncated to whole milliseconds before alignment, e.g. 1.0199 s becomes
        // 1019 ms.
        return getCorrectTimeStamp((int) (timeStampS * 1000)) / 1000f;
    }

    /**
     * 获取当前播放位置，单位：秒
     */
    @Override
    public float getCurrentPosition() {
        // The playback view reports milliseconds; 2500 ms becomes 2.5 s.
        return playbackPreview.getCurrentPosition() / 1000.f;
    }

    /**
     * 获取总时长, 单位：秒
     */
    @Override
    public float getDuration() {
        return playbackPreview.getDuration() / 1000.f;
    }

    /**
     * 获取 VirtualVideoView,SDK未公开的扩展接口，请勿使用。
     */
    public ScenePlaybackBridge getExtVirtualVideoView() {
        return extension;
    }

    EnhancePlaybackView getPlaybackPreview() {
        return playbackPreview;
    }

    /**
     * 获取默认预览view宽度与高度的比例
     */
    public float getPreviewAspectRatio() {
        return previewAspectRatio;
    }

    /**
     * 获取指定缩放的宽度
     */
    public int getPreviewMaxWH() {
        // An explicit maximum from setPreviewAspectRatio wins over the screen-based default.
        if (previewMaxWH > 0) {
            return previewMaxWH;
        }
        int width = Math.min(CoreUtils.getMetrics().widthPixels,
                960);

        // Screen widths of 960 px or more give 960, narrower ones give at most 640: 1080 gives
        // 960, 720 gives 640, 480 gives 480.
        return width < 960 ?
                Math.min(640,
                        CoreUtils.getMetrics().widthPixels)
                : width;

    }

    /**
     * 获取Video高度
     */
    public int getVideoHeight() {
        return playbackPreview.getVideoHeight();
    }

    /**
     * 获取Video宽度
     */
    public int getVideoWidth() {
        return playbackPreview.getVideoWidth();
    }

    /**
     * 获取词语层View. 进行字幕效果合成等混合操作。
     */
    public FrameLayout getWordLayout() {
        return captionLayer;
    }

    /**
     * 当前VirtualVideoView是否处于执行Build 时间轴流程后状态
     */
    public boolean isBuilt() {
        return playbackPreview.isBuilt();
    }

    /**
     * 查询当前是否处于播放状态。
     */
    @Override
    public boolean isPlaying() {
        return playbackPreview.isPlaying();
    }

    /**
     * 已废弃，始终返回false。
     */
    @Deprecated
    public boolean isReleasePlaybackOnPause() {
        return false;
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        Log.i(TAG, "pause");
        playbackPreview.pause();
    }

    /**
     * 更新Player中的Video参数
     */
    public void refresh() {
        playbackPreview.refresh();
    }

    /**
     * 注册Custom自定义滤镜
     *
     * @param filter
     */
    public int registerCustomFilter(VisualCustomFilter filter) {
        // The filter must be non-null because getFilterInternl is called on it; the receiver
        // checks for null before calling this.
        return playbackPreview.registerCustomFilter(filter.getFilterInternl());
    }

    /**
     * 重置VirtualVideoView ，释放本次VirtualVideo绑定
     */
    @Override
    public void reset() {
        // Listeners and the fit mode survive a reset; only the draw hook, the playback state,
        // pending bridge work and the VirtualVideo binding are cleared.
        playbackPreview.setExtraDrawListener(null);
        playbackPreview.resetPlayback();
        extension.clearPending();
        virtualVideo = null;
    }

    /*
     * 拖动到指定播放位置
     */
    @Override
    public void seekTo(float time) {
        // Option 5 becomes 7 once seekTo(float, int) ORs in bit 2.
        seekTo(time, 5);
    }

    /**
     * 设置View适配方式
     */
    public void setAspectRatioFitMode(AspectRatioFitMode aspectRatioFitMode) {
        Log.i(TAG, "AspectRatioFitMode :" + (null != aspectRatioFitMode ? aspectRatioFitMode : "null"));
        // The field is stored even for null; null or any other value leaves the playback view's
        // previous layout mode in place.
        this.aspectRatioFitMode = aspectRatioFitMode;
        if (aspectRatioFitMode == AspectRatioFitMode.IGNORE_ASPECTRATIO) {
            playbackPreview.setLayoutMode(0);
        } else if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO) {
            playbackPreview.setLayoutMode(1);
        } else if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
            playbackPreview.setLayoutMode(2);
        }
    }

    /**
     * 设置自动循环播放
     */
    public void setAutoRepeat(boolean autoRepeat) {
        Log.i(TAG, "setAutoRepeat :" + autoRepeat);
        playbackPreview.setAutoRepeat(autoRepeat);
    }

    /**
     * 设置背景颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        // The field and the playback view are updated together, so getBackgroundColor matches what
        // was applied here.
        playbackPreview.setBackgroundColor(color);
    }

    void setBuildVirtualVideo(VirtualVideo virtualVideo) {
        // The bridge receives the same binding so that its visual updates follow the current
        // VirtualVideo.
        this.virtualVideo = virtualVideo;
        extension.setVirtualVideo(virtualVideo);
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        if (null == listener) {
            playbackPreview.setOnInfoListener(null);
        } else {
            // The adapter drops the editor argument and passes what, extra and obj through
            // unchanged, along with the listener's return value.
            playbackPreview.setOnInfoListener(new EnhanceVideoEditor.InfoListener() {
                @Override
                public boolean onInfo(EnhanceVideoEditor onVideoEdit, int what,
                                      int extra, Object obj) {

                    return listener.onInfo(what, extra, obj);
                }
            });
        }

    }

    /**
     * 设置播放回调监听，包括预览开始，预览完成，错误，seek操作等。
     */
    @Override
    public void setOnPlaybackListener(final PlayerListener onPlaybackListener) {
        if (onPlaybackListener == null) {
            // Unhooks only the playback view; playerListener keeps the previous listener, so build
            // errors and reportError still reach it.
            playbackPreview.setOnPlaybackListener(null);
        } else {
            playerListener = onPlaybackListener;
            playbackPreview
                    .setOnPlaybackListener(new EnhancePlaybackView.PlaybackListener() {

                        @Override
                        public void onPrepared(
                                EnhancePlaybackView playbackView) {
                            // In the expanding mode the overlay follows the view's own pixel size;
                            // otherwise it follows the video, e.g. 1920 by 1080 gives 1.777.
                            // Adding 0f forces float division.
                            if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                                if (previewFrame != null)
                                    previewFrame.setAspectRatio(playbackPreview.getWidth() / (playbackPreview.getHeight() + 0f));
                            } else {
                                if (previewFrame != null)
                                    previewFrame.setAspectRatio(playbackPreview.getVideoWidth() / (playbackPreview.getVideoHeight() + 0f));
                            }
                            if (playerListener != null)
                                playerListener.onPlayerPrepared();
                        }

                        @Override
                        public void onCompletion(
                                EnhancePlaybackView playbackView) {
                            // The VirtualVideo is told about the position reset before the
                            // listener hears of completion.
                            if (virtualVideo != null)
                                virtualVideo.onPositionReset();
                            if (playerListener != null) {
                                playerListener.onPlayerCompletion();
                            }
                        }

                        @Override
                        public boolean onError(EnhancePlaybackView mp,
                                               int what, int extra) {
                            // Playback errors carry no message and go through the same code
                            // mapping as other errors.
                            return reportError(what, extra, null);
                        }

                        @Override
                        public void onPositionChanged(
                                EnhancePlaybackView playbackView,
                                int millisecond) {
                            // Captions outside the new time are pruned before the listener
                            // receives the position in seconds.
                            removeStaleCaptions((float) millisecond / 1000);
                            if (playerListener != null) {
                                playerListener.onGetCurrentPosition(millisecond / 1000f);
                            }
                        }
                    });
        }
    }

    @Override
    public void setOnSeekCompleteListener(
            OnSeekCompleteListener onCompletionListener1) {
        // Passing null unhooks the internal callback, but the last seekListener stays stored. A
        // later non-null listener re-hooks the callback through setupSeekListener.
        if (onCompletionListener1 != null) {
            seekListener = onCompletionListener1;
            setupSeekListener();
        } else {
            playbackPreview.setOnSeekCompleteListener(null);
        }
    }

    public void setPreviewAspectRatio(float previewAspectRatio) {
        // A maximum of 0 clears any earlier explicit maximum, so getPreviewMaxWH falls back to its
        // screen-based value.
        setPreviewAspectRatio(0, previewAspectRatio);
    }

    /**
     * 设置预览帧率 每秒帧数
     */
    public void setPreviewFrameRate(int frameRate) {
        // The frame rate is clamped to the range 0 to 30. A value of 0 makes getCorrectTimeStamp
        // return the time unaligned.
        frameRate = Math.min(30, Math.max(0, frameRate));
        playbackPreview.setPreviewFrameRate(frameRate);
    }

    /**
     * 是否自动申请系统音频焦点，默认为true ,系统自动获取焦点。
     */
    public void setRequestAudioFocus(boolean enable) {
        playbackPreview.setRequestAudioFocus(enable);
    }

    /**
     * 设置软解码预设尺寸。
     */
    @Deprecated
    public void setSWDecoderSize(int height) {
        playbackPreview.setSWDecoderSize(height);
    }

    /**
     * 已废弃，不再生效。
     */
    @Deprecated
    public void setReleasePlaybackOnPause(boolean releasePlaybackOnPause) {

    }

    /**
     * 设置Video画面背景颜色
     */
    public void setViewBackgroundColor(int color) {
        playbackPreview.setViewBackgroundColor(color);
    }

    /**
     * 对这个表面视图的Z -订单媒体框（在窗口堆栈）的设置。
     */
    public void setZOrder(boolean onTop, boolean videoOnTop) {
        // Sets the window stacking first, then the media overlay flag, on the playback surface.
        setZOrderOnTop(onTop);
        setZOrderMediaOverlay(videoOnTop);
    }

    /**
     * 对这个表面视图的Z -订单媒体表面（在窗口堆栈）的设置。
     */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        playbackPreview.setZOrderMediaOverlay(isMediaOverlay);
    }

    /**
     * 这个表面视图被放置在它的窗口，上面别人不是双重的曲面视图中的Z -订单（在窗口堆栈）的设置。
     */
    public void setZOrderOnTop(boolean isOnTop) {
        playbackPreview.setZOrderOnTop(isOnTop);
    }

    /**
     * 开始播放，在调用start之前，需要检查 {@link #isBuilt()}是否已调用{@link #build()}
     */
    @Override
    public void start() {
        Log.i(TAG, "start ");
        // Expects build() to have run; isBuilt() reports whether it has.
        playbackPreview.start();
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        Log.i(TAG, "stop");
        // The VirtualVideo is notified only after the player has stopped.
        playbackPreview.stop();
        if (null != virtualVideo) {
            virtualVideo.onPlaybackStopped();
        }
    }

    private void setupSeekListener() {
        // The adapter converts the reported milliseconds to seconds, e.g. 1500 becomes 1.5.
        playbackPreview.setOnSeekCompleteListener(new EnhanceVideoEditor.SeekCompleteListener() {

            @Override
            public void onSeekComplete(EnhanceVideoEditor playbackView, int millisecond) {
                if (seekListener != null)
                    seekListener.onSeekComplete(millisecond / 1000f);
            }
        });
    }

    /**
     * 拖动到指定时间进行播放
     *
     * @param second 时间 单位：秒
     */
    @Override
    public void start(float second) {
        // Seeks with option 3 (1 ORed with 2) before starting playback.
        seekTo(second, SEEK_OPTION_CLOSEST);
        Log.i(TAG, "start ");
        playbackPreview.start();
    }

    public void seekTo(float second, int option) {
        Log.d(TAG,
                String.format(Locale.getDefault(),
                        "seekTo:%.4f", second)
        );
        // Captions are pruned even for a negative time, though a negative time performs no seek.
        removeStaleCaptions(second);// 移除不使用的字幕
        if (second >= 0) {
            // The seconds are truncated to whole milliseconds (1.2345 s becomes 1234) and bit 2 is
            // always added to the caller's option.
            playbackPreview
                    .seekTo((int) (second * 1000),
                            option | 2);
            if (null != virtualVideo) {
                virtualVideo.onPositionReset();
            }
        }
    }

    /**
     * 设置预览view宽度与高度的比例
     */
    public void setPreviewAspectRatio(int maxWidth, float previewAspectRatio) {
        // Stored before the call below so that setMaximumSize later sees the explicit maximum; the
        // aspect ratio is sent even when no maximum is given.
        this.previewMaxWH = maxWidth;
        playbackPreview.setFixedAspectRatio(previewAspectRatio);
        if (previewMaxWH > 0)
            playbackPreview.setMaximumWH(maxWidth);
        this.previewAspectRatio = previewAspectRatio;
    }

    private void removeStaleCaptions(float time) {
        // The count is taken once; removing a child shortens the layer, so later indices can
        // return null, which the null check below covers.
        int childCount = captionLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = captionLayer.getChildAt(i);
            if (null != view) {
                Object obj = view.getTag();
                if (obj instanceof CaptionObject) {
                    CaptionObject captionObject = (CaptionObject) obj;
                    // The range is inclusive: a caption spanning 2 to 5 s stays at 5.0 s and quits
                    // edit mode at 5.1 s, but it is not removed.
                    if (!(captionObject.getTimelineStart() <= time && time <= captionObject.getTimelineEnd())) {
                        captionObject.quitEditCaptionMode(false, false);
                    }
                } else {
                    captionLayer.removeView(view);
                }
            }
        }
    }

    /**
     * 设置最大限定宽高及预览比例
     */
    void setMaximumSize(int maxWidth, float previewAspectRatio, boolean calcInSquare) {
        // A maximum set earlier through setPreviewAspectRatio takes precedence over this one; the
        // aspect ratio and square flag are applied in every case.
        if (this.previewMaxWH <= 0)
            playbackPreview.setMaximumWH(maxWidth);
        playbackPreview.setFixedAspectRatio(previewAspectRatio);
        playbackPreview.setCalcSquare(calcInSquare);
    }

    boolean reportError(int what,
                        int extra, String message) {
        if (null != playerListener) {
            // Known codes pass through unchanged; any other code is reported as -101 with the
            // original code moved into extra, so the original extra is lost, e.g. an unknown what
            // of 7 gives (-101, 7, message).
            if (ErrorCodes.isKnown(what)) {
                return playerListener.onPlayerError(what, extra, message);
            } else {
                return playerListener.onPlayerError(-101, what, message);
            }
        }
        // Without a listener the error counts as unhandled.
        return false;
    }

    void attachSession(EditorSession session) {
        // Hands the session both this view and its playback view.
        session.setViews(this, playbackPreview);
    }
}
