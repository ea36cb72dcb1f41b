/*
 * Takes one audio into its own VirtualAudio player and lets the user trim it, change its speed and
 * tone independently, and play the result. Saving goes through AudioEffectHelper.save as mp3 at
 * 128 kbps. The player's length follows both the crop range and the speed, so every change goes
 * through rebuild, which resets the seek bar's max and the total time. Player positions are in
 * output time, while the crop view is in source time, so conversions between them divide or
 * multiply by the music's speed. Both seek bars share one listener that reads both values, and the
 * minus and plus buttons only step a seek bar by one.
 */
package com.fenvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.audio.DurationFormatter;
import com.fenvavan.databinding.ActivityAudioChangeSpeedBinding;
import com.fenvavan.entity.Audio;
import com.fenvavan.model.SpeedToneListener;
import com.fenvavan.view.AudioCropView;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MusicFilterType;

import java.util.Locale;

/**
 * 变速变调: the picker's one chosen audio, edited and saved.
 */
public class AudioSpeedToneActivity extends BaseActivity implements SpeedToneListener, View.OnClickListener {
    private static final String EXTRA_AUDIO = "EXTRA_AUDIO";
    /** 变速变调 in the free-use history. */
    static final int FUNCTION_CODE = 7;

    private ActivityAudioChangeSpeedBinding binding;
    private Audio audio;
    private VirtualAudio player;
    private Music music;

    public static void startForResult(Activity activity, Audio audio, int requestCode) {
        Intent intent = new Intent(activity, AudioSpeedToneActivity.class);
        intent.putExtra(EXTRA_AUDIO, audio);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Speed and tone seek bars run 0..15 in steps of 0.1 from 0.5, so 5 is 1.0 and 15 is 2.0. */
    static float seekValue(int progress) {
        // For example, a progress of 12 gives 1.7.
        return 0.5f + progress / 10f;
    }

    /** A tone factor (0.5 an octave down, 2 an octave up) as the voice filter's pitch 0..1. */
    static float pitchOf(float tone) {
        // log2 maps 0.5..2 to -1..1, and the rest maps that to 0..1. Tone 1.0 gives 0.5, which is
        // no shift; tone 1.4 gives (0.485 + 1) / 2 ≈ 0.743.
        return (float) ((Math.log(tone) / Math.log(2) + 1) / 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAudioChangeSpeedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        audio = getIntent().getParcelableExtra(EXTRA_AUDIO);
        player = new VirtualAudio(this);
        try {
            music = player.addMusic(audio.getPath());
        } catch (InvalidArgumentException e) {
            // An unreadable file closes the screen before the player or any view is set up.
            showToast(R.string.effect_audio_invalid);
            finish();
            return;
        }
        player.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
            }

            @Override
            public void onPlayerCompletion() {
                // Completion rewinds to the start and shows the play button as paused.
                player.seekTo(0);
                binding.playButton.setSelected(false);
                showPosition(0);
            }

            @Override
            public void onGetCurrentPosition(float position) {
                showPosition((int) (position * 1000));
            }
        });
        // Built once before onSpeedToneChange first reads the player's duration and position.
        player.build();

        binding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.icon_audio_back);
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        binding.toolbarBinding.titleText.setText(R.string.speed_tone_title);
        binding.toolbarBinding.helpButton.setVisibility(View.GONE);
        binding.toolbarBinding.preservationText.setVisibility(View.GONE);
        binding.nameText.setText(audio.getName());

        // the crop view picks the part of the source to keep; the player plays it at its speed
        AudioCropView cropView = binding.audioCropView;
        int source = (int) (music.getIntrinsicDuration() * 1000);
        cropView.setTotal(source);
        cropView.setCropRange(0, source);
        cropView.setCursorMovable(true);
        cropView.setKeepInCropArea(true);
        cropView.setPlayingTimeChangeListener(new AudioCropView.PlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChanged(int playingTime) {
            }

            @Override
            public void onPlayingTimeDragStart() {
            }

            @Override
            public void onPlayingTimeDragEnd(int playingTime) {
                // The source offset is divided by speed to get output time. For example, at speed
                // 2.0 with the crop starting at 10,000 ms, a drop at 30,000 ms gives 10,000 ms and
                // seeks to 10 s.
                int position = (int) ((playingTime - cropView.getStartTime()) / music.getSpeed());
                player.seekTo(position / 1000f);
                showPosition(position);
            }
        });
        cropView.setValueChangeListener(new AudioCropView.ValueChangeListener() {
            @Override
            public void onStartTimeChanged(int time) {
            }

            @Override
            public void onEndTimeChanged(int time) {
            }

            @Override
            public void onStartTimeChangeFinished(int time) {
                onRangeChange();
            }

            @Override
            public void onEndTimeChangeFinished(int time) {
                onRangeChange();
            }
        });
        binding.playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls in showPosition arrive with fromUser
                // false.
                if (fromUser) {
                    player.seekTo(progress / 1000f);
                    showPosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        SeekBar.OnSeekBarChangeListener speedTone = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both values are read whichever bar moved, so speed and tone are always applied
                // together.
                onSpeedToneChange(seekValue(binding.speedSeekBar.getProgress()), seekValue(binding.toneSeekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // Progress 5 is 1.0. Setting it before the listeners are attached keeps these calls from
        // rebuilding, and one explicit call below applies 1.0 and 1.0.
        binding.speedSeekBar.setProgress(5);
        binding.toneSeekBar.setProgress(5);
        binding.speedSeekBar.setOnSeekBarChangeListener(speedTone);
        binding.toneSeekBar.setOnSeekBarChangeListener(speedTone);
        onSpeedToneChange(1f, 1f);

        binding.playButton.setOnClickListener(this);
        binding.minusSpeedButton.setOnClickListener(this);
        binding.plusSpeedButton.setOnClickListener(this);
        binding.minusToneButton.setOnClickListener(this);
        binding.plusToneButton.setOnClickListener(this);
        binding.nextText.setOnClickListener(this);
    }

    /**
     * The speed keeps the pitch; the tone shifts the pitch alone. The player is built again at the
     * same relative position, since the length follows the speed.
     */
    @Override
    public void onSpeedToneChange(float speed, float tone) {
        binding.speedText.setText(String.format(Locale.ROOT, "%.1fx", speed));
        binding.toneText.setText(String.format(Locale.ROOT, "%.1f", tone));
        // The relative position is kept across the change. For example, 30 s into 60 s is 0.5; if
        // doubling the speed halves the length to 30 s, playback resumes at 15 s.
        float percent = player.getDuration() > 0 ? player.getCurrentPosition() / player.getDuration() : 0;
        music.setSpeed(speed, true);
        music.setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, pitchOf(tone));
        rebuild(percent);
    }

    private void onRangeChange() {
        music.setTimeRange(binding.audioCropView.getStartTime() / 1000f, binding.audioCropView.getEndTime() / 1000f);
        // A new range restarts at 0, since the old position may lie outside it.
        rebuild(0);
    }

    /** Builds the player again, at the given part of its new length. */
    private void rebuild(float percent) {
        player.build();
        // The length after the build, in ms, sets both the seek bar's max and the total label.
        int total = (int) (player.getDuration() * 1000);
        binding.totalTimeText.setText(DurationFormatter.format(total));
        binding.playerSeekBar.setMax(total);
        // percent is a fraction of the new length, so the seek and the shown position land on the
        // same point.
        player.seekTo(percent * player.getDuration());
        showPosition((int) (percent * total));
    }

    private void showPosition(int ms) {
        String text = DurationFormatter.format(ms);
        binding.currentTimeText.setText(text);
        binding.currentTimeShadowText.setText(text.replaceAll("[0-9]", "0"));
        binding.playerSeekBar.setProgress(ms);
        // Output time is multiplied by speed for the crop view. For example, 5,000 ms at speed 2.0
        // puts the cursor 10,000 ms after the crop start.
        binding.audioCropView.setPlayingTime(binding.audioCropView.getStartTime() + (int) (ms * music.getSpeed()));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.playButton) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            // The button's state is read back from the player after the toggle.
            binding.playButton.setSelected(player.isPlaying());
        } else if (v == binding.minusSpeedButton) {
            // SeekBar clamps progress to its range, and a real change fires the shared listener,
            // which applies the new speed.
            binding.speedSeekBar.setProgress(binding.speedSeekBar.getProgress() - 1);
        } else if (v == binding.plusSpeedButton) {
            binding.speedSeekBar.setProgress(binding.speedSeekBar.getProgress() + 1);
        } else if (v == binding.minusToneButton) {
            binding.toneSeekBar.setProgress(binding.toneSeekBar.getProgress() - 1);
        } else if (v == binding.plusToneButton) {
            binding.toneSeekBar.setProgress(binding.toneSeekBar.getProgress() + 1);
        } else if (v == binding.nextText) {
            // Playback stops before the free-use check and export begin.
            player.pause();
            binding.playButton.setSelected(false);
            AudioEffectHelper.save(this, player, FUNCTION_CODE, getString(R.string.speed_tone_title), "audio_speed_tone", 128000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // player is null only if onCreate stopped before creating it.
            player.pause();
            binding.playButton.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Releases the player's resources. Nothing uses the player after this.
            player.cleanUp();
        }
    }
}
