/*
 * Wraps a VirtualAudio player in a view with a play button, a seek bar and elapsed and total time
 * labels, converting between the player's float positions, which the code treats as seconds, and
 * integer milliseconds. Player callbacks push progress into the seek bar and labels unless the
 * user is dragging. Seek-bar and button events drive the player back. A PlaybackListener, if set,
 * hears start, pause, stop, progress and completion. Callers add tracks with addMusics before
 * playing, since that builds the player and enables the seek bar. Binding to a lifecycle pauses on
 * ON_PAUSE and releases the player on ON_DESTROY.
 */
package com.fenvavan.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvavan.audio.DurationFormatter;
import com.fenvavan.databinding.ViewAudioPlayerBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;

/**
 * 音乐播放控制器
 */
public class AudioPlayer extends FrameLayout implements View.OnClickListener, LifecycleObserver {

    /**
     * True while the user's finger is on the seek bar, so position callbacks leave the bar and
     * time label alone instead of fighting the drag.
     */
    private boolean tracking;
    private VirtualAudio audio;
    /**
     * Tracks returned by the last addMusics call, one slot per path in the same order.
     */
    private Music[] musics;
    private PlaybackListener listener;
    private ViewAudioPlayerBinding binding;

    public AudioPlayer(@NonNull Context context) {
        super(context);
        initViews(null);
    }

    public AudioPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(null);
    }

    public AudioPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(null);
    }

    /**
     * Creates the player and its callbacks before inflating the layout; both must exist before any
     * public method runs, since each of them touches audio or binding.
     */
    private void initViews(AttributeSet attrs) {
        audio = new VirtualAudio(getContext());
        audio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
            }

            @Override
            public void onPlayerCompletion() {
                // On completion the player is paused and rewound to zero, so the button shows the
                // play state and a later play starts from the beginning; the listener's onPause2
                // fires before onComplete.
                pause();
                seekTo(0);
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onGetCurrentPosition(float v) {
                if (listener != null) {
                    listener.onProgress((int) (v * 1000), getTotal());
                }
                if (!tracking) {
                    // Position v is converted to milliseconds and mapped onto the 0 to 10000 seek
                    // scale: v = 12.5 with a 50000 ms total gives current 12500 and progress 2500.
                    int current = (int) (v * 1000);
                    binding.seekBar.setProgress((int) (current * 1f / getTotal() * 10000));
                    setPlayTimeText(current);
                }
            }
        });

        // The binding is inflated without a parent and then added as a child of this frame.
        binding = ViewAudioPlayerBinding.inflate(LayoutInflater.from(getContext()));
        addView(binding.getRoot());
        binding.playButton.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic and user changes alike, so the label follows the thumb
                // while dragging; progress 2500 on a 50 s track gives 12500 ms.
                int current = (int) (seekBar.getProgress() * 1f / 10000 * audio.getDuration() * 1000);
                setPlayTimeText(current);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // On release the chosen position is applied, playback resumes even if it was
                // paused, and the listener gets the new position before the click is reported to
                // the analytics helper.
                int current = (int) (seekBar.getProgress() * 1f / 10000 * audio.getDuration() * 1000);
                seekTo(current);
                play();
                if (listener != null) {
                    listener.onProgress(current, getTotal());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Leaves audio null, so any later method that calls into audio throws a NullPointerException;
     * this runs on ON_DESTROY.
     */
    private void releasePlayer() {
        audio.stop();
        audio.cleanUp();
        audio = null;
    }

    private void setPlayTimeText(long time) {
        String text = DurationFormatter.format(time);
        // The shadow label gets the same text with every digit turned to 0, so "01:23" becomes
        // "00:00" and its length and separators match the real label.
        String shadowText = text.replaceAll("[0-9]", "0");
        binding.currentTimeText.setText(text);
        binding.currentTimeShadowText.setText(shadowText);
    }

    /**
     * Positions and durations from audio are multiplied by 1000 and truncated to int milliseconds.
     */
    public int getCurrentPosition() {
        return (int) (audio.getCurrentPosition() * 1000);
    }

    public Music[] getMusics() {
        return musics;
    }

    public int getTotal() {
        return (int) (audio.getDuration() * 1000);
    }

    public VirtualAudio getVirtualAudio() {
        return audio;
    }

    public boolean isPlaying() {
        return audio.isPlaying();
    }

    /**
     * Play, pause and stop each set the button's selected state, which onClick reads as the
     * playing flag, then notify the listener.
     */
    public void pause() {
        audio.pause();
        binding.playButton.setSelected(false);
        if (listener != null) {
            listener.onPause2();
        }
    }

    public void play() {
        audio.start();
        binding.playButton.setSelected(true);
        if (listener != null) {
            listener.onStart();
        }
    }

    public void refresh() {
        // The fraction already played is captured before rebuilding and reapplied to the new
        // duration: at 30 s of 60 s, percent 0.5 on a rebuilt 80 s track seeks to 40000 ms, and
        // both labels are rewritten.
        float percent = audio.getCurrentPosition() / audio.getDuration();
        audio.build();
        int position = (int) (percent * audio.getDuration() * 1000);
        seekTo(position);
        binding.currentTimeText.setText(DurationFormatter.format(position));
        binding.totalTimeText.setText(DurationFormatter.format((long) (audio.getDuration() * 1000)));
    }

    public void reset() {
        audio.reset();
        seekTo(0);
    }

    public void seekTo(int millisecond) {
        // Takes milliseconds, hands the player seconds, and sets the bar to millisecond over total
        // times 10000; 15000 ms of 60000 gives progress 2500.
        audio.seekTo(millisecond / 1000.0f);
        binding.seekBar.setProgress((int) (millisecond / (audio.getDuration() * 1000) * 10000));
    }

    public Music[] addMusics(String... filePaths) {
        // Replaces any earlier array. Paths are added in order and the player is built once after
        // the loop. If a path throws InvalidArgumentException, the build, seek-bar enabling and
        // total label are skipped, and the array is returned with that slot and all later slots
        // null.
        musics = new Music[filePaths.length];
        try {
            for (int i = 0; i < filePaths.length; i++) {
                String filePath = filePaths[i];
                musics[i] = audio.addMusic(filePath);
            }
            audio.build();
            binding.seekBar.setEnabled(true);
            binding.totalTimeText.setText(DurationFormatter.format(getTotal()));
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        return musics;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The button's selected flag, not the player's own state, decides which way the toggle
        // goes.
        if (binding.playButton.isSelected()) {
            pause();
        } else {
            play();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        releasePlayer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pause();
    }

    public void stop() {
        audio.stop();
        binding.playButton.setSelected(false);
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * 绑定生命周期
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Registers this view so the annotated ON_PAUSE and ON_DESTROY methods run with the
        // owner's lifecycle.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the view; onProgress gets time and duration in milliseconds, either from
     * player position updates or after a seek-bar drag.
     */
    public interface PlaybackListener {

        void onStop();

        void onPause2();

        void onProgress(int time, int duration);

        void onComplete();

        void onStart();
    }

    /**
     * No-op implementation, so callers can override only the callbacks they need.
     */
    public static class PlaybackAdapter implements PlaybackListener {

        @Override
        public void onStop() {
        }

        @Override
        public void onPause2() {
        }

        @Override
        public void onProgress(int time, int duration) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onStart() {
        }
    }

}
