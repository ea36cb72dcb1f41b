// Stand-in for the media SDK's audio timeline and player (its engine can't be had). There is no sound
// device: the player is a plain clock that moves the position from the start time and reports it to
// the listener on the main thread; no sound is rendered. Exports go through the engine stand-in
// EnhanceVideoEditor, which hands the work to ffmpeg.
package com.alvaza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.utils.build.MusicConverter;

public class VirtualAudio extends VirtualVideo implements PlayerControl {
    private static final int TICK_MS = 100;
    /** Export result for a failure, with the engine's code as the extra. */
    private static final int EXPORT_ERROR = -101;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerListener listener;
    private float duration;
    private float position;
    private long startTime;
    private boolean playing;
    private EnhanceVideoEditor exportEditor;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            float current = getCurrentPosition();
            if (current >= duration) {
                playing = false;
                position = 0;
                if (listener != null) {
                    listener.onGetCurrentPosition(duration);
                    listener.onPlayerCompletion();
                }
            } else {
                if (listener != null) {
                    listener.onGetCurrentPosition(current);
                }
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public VirtualAudio(Context context) {
    }

    /**
     * @throws InvalidArgumentException when the file is missing or holds no readable audio
     */
    public Music addMusic(String path) throws InvalidArgumentException {
        Music music = createMusic(path);
        addMusic(music);
        return music;
    }

    private EnhanceVideoEditor createEditor(boolean bind) {
        EnhanceVideoEditor editor = new EnhanceVideoEditor();
        for (Music music : musics) {
            try {
                AudioObject audio = MusicConverter.toAudioObject(music);
                if (bind) {
                    music.setAudioObject(audio);
                }
                editor.addMedia(audio);
            } catch (InvalidArgumentException e) {
                android.util.Log.e("VirtualAudio", e.getMessage());
            }
        }
        return editor;
    }

    @Override
    public void build() {
        duration = createEditor(true).getDuration() / 1000f;
        position = Math.min(position, duration);
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayerPrepared();
            }
        });
    }

    @Override
    public void start() {
        if (!playing) {
            playing = true;
            startTime = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public void stop() {
        playing = false;
        position = 0;
        handler.removeCallbacks(tick);
    }

    @Override
    public void reset() {
        stop();
        musics.clear();
        duration = 0;
    }

    public void cleanUp() {
        reset();
        cancelExport();
    }

    @Override
    public void seekTo(float second) {
        position = Math.max(0, Math.min(second, duration));
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public float getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + (SystemClock.uptimeMillis() - startTime) / 1000f);
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void setOnPlaybackListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the added musics' timeline to outPath, in the format its extension names (mp3, aac,
     * m4a, flac, wav, wma). The listener hears RESULT_SUCCESS, WHAT_EXPORT_CANCEL, or an error code.
     */
    public void export(Context context, String outPath, AudioConfig config, final ExportListener listener) {
        final EnhanceVideoEditor editor = createEditor(false);
        if (editor.getDuration() <= 0) {
            listener.onExportEnd(-9, 0, "Export no media");
            return;
        }
        exportEditor = editor;
        editor.exportAudio(outPath, config, new EnhanceVideoEditor.ExportCallback() {
            private boolean cancel = false;

            @Override
            public void onExportStart(EnhanceVideoEditor e) {
                listener.onExportStart();
            }

            @Override
            public void onExporting(EnhanceVideoEditor e, int current, int max) {
                if (!cancel && !listener.onExporting(current, max)) {
                    cancel = true;
                    editor.cancel();
                }
            }

            @Override
            public void onExportEnd(EnhanceVideoEditor e, int info) {
                editor.release();
                if (exportEditor == editor) {
                    exportEditor = null;
                }
                if (info >= 0) {
                    listener.onExportEnd(RESULT_SUCCESS, 0, null);
                } else if (info == WHAT_EXPORT_CANCEL) {
                    listener.onExportEnd(WHAT_EXPORT_CANCEL, 0, null);
                } else {
                    listener.onExportEnd(EXPORT_ERROR, info, null);
                }
            }
        });
    }

    public void cancelExport() {
        if (exportEditor != null) {
            exportEditor.cancel();
        }
    }
}
