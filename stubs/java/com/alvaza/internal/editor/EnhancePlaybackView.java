// Stand-in for the media SDK engine's preview surface (the native renderer can't be had). It keeps the
// timeline items it is handed, once each and in order, and plays them on a plain clock: after items
// arrive it prepares (the length is the latest end of a visual item, or of the audio as the engine
// stand-in EnhanceVideoEditor reckons it), then reports the position while it plays, seeks and the
// completion on the main thread. There is no sound device and it draws no frames.
package com.alvaza.internal.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

public class EnhancePlaybackView extends SurfaceView implements ExtraDrawSource {
    private static final int TICK_MS = 100;

    public interface PlaybackListener {
        void onPrepared(EnhancePlaybackView view);

        void onCompletion(EnhancePlaybackView view);

        boolean onError(EnhancePlaybackView view, int what, int extra);

        void onPositionChanged(EnhancePlaybackView view, int ms);
    }

    private final List<M> objects = new ArrayList<>();
    private final List<Object> customFilters = new ArrayList<>();
    /** The audio timeline, and the editor that the seek and info listeners hear from. */
    private final EnhanceVideoEditor editor = new EnhanceVideoEditor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaybackListener playbackListener;
    private EnhanceVideoEditor.SeekCompleteListener seekListener;
    private EnhanceVideoEditor.InfoListener infoListener;
    private EnhanceVideoEditor.ExtraDrawListener extraDrawListener;
    private boolean built, playing, autoRepeat, extraDrawEnabled, requestAudioFocus, calcSquare;
    private int duration, position, frameRate = 30, layoutMode, maximumWH, swDecoderSize, viewBackgroundColor;
    private float fixedAspectRatio;
    private long startTime;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            built = true;
            duration = computeDuration();
            position = Math.min(position, duration);
            if (playbackListener != null) {
                playbackListener.onPrepared(EnhancePlaybackView.this);
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int current = getCurrentPosition();
            if (current < duration) {
                report(current);
                handler.postDelayed(this, TICK_MS);
            } else if (autoRepeat) {
                report(duration);
                position = 0;
                startTime = SystemClock.uptimeMillis();
                handler.postDelayed(this, TICK_MS);
            } else {
                playing = false;
                position = 0;
                report(duration);
                if (playbackListener != null) {
                    playbackListener.onCompletion(EnhancePlaybackView.this);
                }
            }
        }
    };

    public EnhancePlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void report(int ms) {
        if (playbackListener != null) {
            playbackListener.onPositionChanged(this, ms);
        }
    }

    private int computeDuration() {
        int end = editor.getDuration();
        for (M item : objects) {
            if (!(item instanceof AudioObject)) {
                end = Math.max(end, item.getTimelineEnd());
            }
        }
        return end;
    }

    /** Keeps a timeline item (once), then prepares again. */
    public void addObject(M item) {
        if (!objects.contains(item)) {
            objects.add(item);
            if (item instanceof AudioObject) {
                editor.addMedia(item);
            }
        }
        handler.removeCallbacks(prepare);
        handler.post(prepare);
    }

    /** The timeline items handed to the preview, in order. */
    public List<M> getObjects() {
        return new ArrayList<>(objects);
    }

    public void applyAudio(AudioObject audio, boolean play) {
        addObject(audio);
        if (play) {
            start();
        }
    }

    public boolean applyVisual(VisualM item, boolean isInit) {
        addObject(item);
        return true;
    }

    public boolean applyVisualPair(VisualM from, VisualM to, boolean isInit, boolean forceReverse) {
        addObject(from);
        addObject(to);
        return true;
    }

    public boolean applyTrack(T track, boolean preSpeed) {
        addObject(track);
        return true;
    }

    public boolean dispatchTrack(T track, boolean moveNext) {
        addObject(track);
        return true;
    }

    public void updateGroup(MGroup group, boolean refresh) {
        addObject(group);
    }

    public void setCustomDraw(MGroup group, CustomDrawM customDraw, boolean unused1, boolean unused2) {
        addObject(group);
        addObject(customDraw);
    }

    /** Drops the timeline; the listeners and settings stay. */
    public void resetPlayback() {
        stop();
        handler.removeCallbacks(prepare);
        objects.clear();
        editor.release();
        built = false;
        duration = 0;
    }

    public void release() {
        resetPlayback();
    }

    public void refresh() {
        duration = computeDuration();
    }

    public boolean isBuilt() {
        return built;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (!playing) {
            playing = true;
            startTime = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        playing = false;
        position = 0;
        handler.removeCallbacks(tick);
    }

    /** The option (closest or key frame) makes no difference to a clock. */
    public void seekTo(int ms, int option) {
        position = Math.max(0, Math.min(ms, duration));
        startTime = SystemClock.uptimeMillis();
        final int at = position;
        handler.post(() -> {
            if (seekListener != null) {
                seekListener.onSeekComplete(editor, at);
            }
        });
    }

    /** ms */
    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(duration, position + SystemClock.uptimeMillis() - startTime);
    }

    /** ms */
    public int getDuration() {
        return duration;
    }

    /** It draws no frames, so it has no video size. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getPreviewFrameRate() {
        return frameRate;
    }

    public void setPreviewFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /** Keeps the filter; its id is its place among those registered. */
    public int registerCustomFilter(Object filter) {
        customFilters.add(filter);
        return customFilters.size() - 1;
    }

    @Override
    public void setExtraDrawListener(EnhanceVideoEditor.ExtraDrawListener listener) {
        extraDrawListener = listener;
    }

    @Override
    public void setExtraDrawEnabled(boolean enabled) {
        extraDrawEnabled = enabled;
    }

    public void setOnPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void setOnSeekCompleteListener(EnhanceVideoEditor.SeekCompleteListener listener) {
        seekListener = listener;
    }

    public void setOnInfoListener(EnhanceVideoEditor.InfoListener listener) {
        infoListener = listener;
    }

    /** 0 stretches to the view, 1 keeps the aspect ratio inside it, 2 fills it. */
    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    public void setAutoRepeat(boolean autoRepeat) {
        this.autoRepeat = autoRepeat;
    }

    public void setRequestAudioFocus(boolean request) {
        requestAudioFocus = request;
    }

    public void setViewBackgroundColor(int color) {
        viewBackgroundColor = color;
    }

    public void setFixedAspectRatio(float ratio) {
        fixedAspectRatio = ratio;
    }

    public void setMaximumWH(int maximum) {
        maximumWH = maximum;
    }

    public void setCalcSquare(boolean calcSquare) {
        this.calcSquare = calcSquare;
    }

    public void setSWDecoderSize(int size) {
        swDecoderSize = size;
    }
}
