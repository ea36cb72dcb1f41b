/*
 * Takes one audio from the intent into its own VirtualAudio player. The user trims it with the
 * crop view, sets fade-in and fade-out lengths in whole seconds, and plays the result. The player
 * holds only the cropped part, so its positions run from 0, and the crop view's cursor sits at the
 * crop start plus the player position. showRange rebuilds the player and resets the seek bar
 * whenever the range changes. All fade changes go through setFade, which clamps them and keeps the
 * music, both labels and both popups' check icons in step. Saving is gated by the free-use check,
 * exports mp3 at 128 kbps, and the player is paused in onStop and released in onDestroy.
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
import com.fenvavan.audio.FunctionAuthUtil;
import com.fenvavan.databinding.ActivityAudioFadeBinding;
import com.fenvavan.entity.Audio;
import com.fenvavan.popup.FadeLevelPopup;
import com.fenvavan.popup.FadePopup;
import com.fenvavan.view.AudioCropView;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.bravotra.baselib.util.TrackUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 淡入淡出: the picker's one chosen audio, edited and saved.
 */
public class AudioFadeActivity extends BaseActivity {
    private static final String EXTRA_AUDIO = "EXTRA_AUDIO";
    /** The history and free-use code of fade in/out. */
    private static final int FUNCTION_FADE = 6;
    /** Fades are whole seconds up to the popups' longest choice. */
    private static final int MAX_FADE = 5;

    private ActivityAudioFadeBinding binding;
    private Audio audio;
    private VirtualAudio player;
    private Music music;
    /** Fade lengths in seconds; both start at 3 s, the popups' first choice. */
    private int fadeIn = 3;
    private int fadeOut = 3;
    private FadeLevelPopup fadeInPopup;
    private FadePopup fadeOutPopup;

    public static void startForResult(Activity activity, Audio audio, int requestCode) {
        Intent intent = new Intent(activity, AudioFadeActivity.class);
        intent.putExtra(EXTRA_AUDIO, audio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAudioFadeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        audio = getIntent().getParcelableExtra(EXTRA_AUDIO);
        initToolbar();
        binding.tvName.setText(audio.getName());

        player = new VirtualAudio(this);
        try {
            // If the file can't be added, the screen closes with a failure message before any view
            // is wired. player is already set, so onStop and onDestroy still act on it.
            music = player.addMusic(audio.getPath());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            showMessage(getString(R.string.audio_fade_title) + getString(R.string.failed));
            finish();
            return;
        }
        int duration = (int) (music.getIntrinsicDuration() * 1000);
        // The starting fades are put on the music before the first build.
        music.setFadeInOut(fadeIn, fadeOut);
        player.build();
        initPlayer();
        // initCropView must run before showRange, which reads the crop view's start and end.
        initCropView(duration);
        // initFadeViews creates both popups before its closing setFade call, which updates their
        // icons.
        initFadeViews();
        // showRange runs last, after range and fades are set, so the playable build includes both
        // and the seek bar matches the full length.
        showRange();

        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TrackUtil.trackEvent("淡入淡出", "编辑页_保存");
                // export runs only from the callback passed to authorize.
                FunctionAuthUtil.getInstance(AudioFadeActivity.this).authorize(UserLiveData.Companion.get().getValue().getUid() + "",
                        FUNCTION_FADE, 1, "淡入淡出", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                export();
                                return Unit.INSTANCE;
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initToolbar() {
        binding.includeToolbar.titleText.setText(R.string.audio_fade_title);
        binding.includeToolbar.helpButton.setVisibility(View.GONE);
        binding.includeToolbar.preservationText.setVisibility(View.GONE);
        binding.includeToolbar.toolbar.setNavigationIcon(R.drawable.icon_audio_back);
        binding.includeToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initPlayer() {
        player.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
            }

            @Override
            public void onPlayerCompletion() {
                // On completion the button shows paused and every position display returns to 0.
                binding.ivPlayBtn.setSelected(false);
                showPosition(0);
            }

            @Override
            public void onGetCurrentPosition(float position) {
                // The player reports seconds; the displays work in milliseconds.
                showPosition((int) (position * 1000));
            }
        });
        binding.ivPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (player.isPlaying()) {
                    pause();
                } else {
                    player.start();
                    binding.ivPlayBtn.setSelected(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.sbPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. showPosition's own setProgress calls arrive with fromUser
                // false, so they don't seek again.
                if (fromUser) {
                    player.seekTo(progress / 1000f);
                    showPosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /** The crop view picks the part to keep; the player plays that part, from 0 at its start. */
    private void initCropView(int duration) {
        AudioCropView cropView = binding.audioCropView;
        cropView.setTotal(duration);
        // The crop starts as the whole source.
        cropView.setCropRange(0, duration);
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
                // The drop point is turned into a player position relative to the crop start. For
                // example, a start of 10,000 ms and a drop at 25,000 ms seek to 15.0 s and show
                // 15,000.
                player.seekTo((playingTime - cropView.getStartTime()) / 1000f);
                showPosition(playingTime - cropView.getStartTime());
            }
        });
        cropView.setValueChangeListener(new AudioCropView.ValueChangeListener() {
            @Override
            public void onStartTimeChanged(int time) {
                // Playback pauses while either handle moves, and the player is rebuilt only when
                // the move finishes.
                pause();
            }

            @Override
            public void onEndTimeChanged(int time) {
                pause();
            }

            @Override
            public void onStartTimeChangeFinished(int time) {
                showRange();
            }

            @Override
            public void onEndTimeChangeFinished(int time) {
                showRange();
            }
        });
    }

    /** Plays the crop view's range from its start. */
    private void showRange() {
        AudioCropView cropView = binding.audioCropView;
        // The new range is applied and the player rebuilt, then playback restarts from the range's
        // start.
        music.setTimeRange(cropView.getStartTime() / 1000f, cropView.getEndTime() / 1000f);
        player.build();
        player.seekTo(0);
        // For example, a range of 10,000..70,000 ms gives a 60,000 ms seek bar and total time.
        int length = cropView.getEndTime() - cropView.getStartTime();
        binding.sbPlayer.setMax(length);
        binding.tvTotalTime.setText(DurationFormatter.format(length));
        showPosition(0);
    }

    private void showPosition(int ms) {
        binding.sbPlayer.setProgress(ms);
        // The crop view is in source time, so its cursor is the crop start plus the player
        // position.
        binding.audioCropView.setPlayingTime(binding.audioCropView.getStartTime() + ms);
        String current = DurationFormatter.format(ms);
        binding.tvCurrentTime.setText(current);
        // Every digit becomes 0, so "01:23" gives "00:00".
        binding.tvCurrentTimeShadow.setText(current.replaceAll("[0-9]", "0"));
    }

    private void pause() {
        // The player is paused only if it is playing, but the play button is always shown as
        // paused.
        if (player.isPlaying()) {
            player.pause();
        }
        binding.ivPlayBtn.setSelected(false);
    }

    private void initFadeViews() {
        // Fade-in uses FadeLevelPopup and fade-out uses FadePopup. Each row maps to seconds
        // through secondsOf, keeps the other fade unchanged and closes its popup.
        fadeInPopup = new FadeLevelPopup(this, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setFade(secondsOf(v), fadeOut);
                fadeInPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        fadeOutPopup = new FadePopup(this, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setFade(fadeIn, secondsOf(v));
                fadeOutPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int id = v.getId();
                // The two layers open the popups, each in its own way. The minus and plus buttons
                // step one second and rely on setFade to clamp, so plus at 5 stays 5 and minus at
                // 0 stays 0.
                if (id == R.id.layer_fade_in) {
                    fadeInPopup.showAt(binding.tvFadeIn);
                } else if (id == R.id.layer_fade_out) {
                    fadeOutPopup.showDropDown(binding.tvFadeOut);
                } else if (id == R.id.iv_minus_fade_in) {
                    setFade(fadeIn - 1, fadeOut);
                } else if (id == R.id.iv_plus_fade_in) {
                    setFade(fadeIn + 1, fadeOut);
                } else if (id == R.id.iv_minus_fade_out) {
                    setFade(fadeIn, fadeOut - 1);
                } else if (id == R.id.iv_plus_fade_out) {
                    setFade(fadeIn, fadeOut + 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        binding.layerFadeIn.setOnClickListener(listener);
        binding.layerFadeOut.setOnClickListener(listener);
        binding.ivMinusFadeIn.setOnClickListener(listener);
        binding.ivPlusFadeIn.setOnClickListener(listener);
        binding.ivMinusFadeOut.setOnClickListener(listener);
        binding.ivPlusFadeOut.setOnClickListener(listener);
        // This first call fills the labels and icons for the starting 3 s fades.
        setFade(fadeIn, fadeOut);
    }

    /** The popups' rows, 1 to 5 s. */
    private static int secondsOf(View row) {
        int id = row.getId();
        // Any row other than the first four counts as 5.
        return id == R.id.llFade1s ? 1 : id == R.id.llFade2s ? 2 : id == R.id.llFade3s ? 3 : id == R.id.llFade4s ? 4 : 5;
    }

    private void setFade(int in, int out) {
        // Both fades are clamped to 0..5 seconds before they reach the music and the labels.
        fadeIn = Math.max(0, Math.min(MAX_FADE, in));
        fadeOut = Math.max(0, Math.min(MAX_FADE, out));
        music.setFadeInOut(fadeIn, fadeOut);
        binding.tvFadeIn.setText(getString(R.string.fade_seconds, fadeIn));
        binding.tvFadeOut.setText(getString(R.string.fade_seconds, fadeOut));
        // Only 1..5 have a popup row, so a fade of 0 hides every icon.
        switch (fadeIn) {
            case 1: fadeInPopup.showFade1sIcon(); break;
            case 2: fadeInPopup.showFade2sIcon(); break;
            case 3: fadeInPopup.showFade3sIcon(); break;
            case 4: fadeInPopup.showFade4sIcon(); break;
            case 5: fadeInPopup.showFade5sIcon(); break;
            default: fadeInPopup.hideAllIcons();
        }
        switch (fadeOut) {
            case 1: fadeOutPopup.showIcon1(); break;
            case 2: fadeOutPopup.showIcon2(); break;
            case 3: fadeOutPopup.showIcon3(); break;
            case 4: fadeOutPopup.showIcon4(); break;
            case 5: fadeOutPopup.showIcon5(); break;
            default: fadeOutPopup.hideAllIcons();
        }
    }

    private void export() {
        pause();
        // Exports at 128,000 bps with the "audio_fade" file prefix. The cancel callback only
        // records an event, and AudioEffectHelper cancels the export.
        AudioEffectHelper.export(this, player, UserLiveData.Companion.get().getValue().getUid() + "", FUNCTION_FADE,
                getString(R.string.audio_fade_title), getString(R.string.fade_dialog_msg), "audio_fade", 128000,
                () -> TrackUtil.trackEvent("淡入淡出", "处理中_取消"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // player is null only if onCreate stopped before creating it.
            pause();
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
