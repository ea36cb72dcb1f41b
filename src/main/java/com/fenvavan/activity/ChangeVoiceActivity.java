/*
 * Lets the user give one audio, passed in through startForResult, either a preset voice or a
 * custom speed and tone, hear it in the player, and save the result. onCreate loads the audio into
 * binding.audioPlayer as a Music. It then wires the eight voice labels, the two seek bars and the
 * preset/custom switch. Every change reaches that same Music through applyVoice or
 * onSpeedToneChange, which then refresh the player. The voices array and VOICE_TYPES are matched
 * by index, so both must keep the same order and length. Tapping tvNext pauses playback and hands
 * the player's audio to AudioEffectHelper.save.
 */
package com.fenvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.databinding.ActivityChangeVoiceBinding;
import com.fenvavan.entity.Audio;
import com.fenvavan.model.SpeedToneListener;
import com.alvaza.Music;
import com.alvaza.models.MusicFilterType;

import java.util.Locale;

/**
 * 变声: the picker's one chosen audio, edited and saved.
 */
public class ChangeVoiceActivity extends BaseActivity implements SpeedToneListener, View.OnClickListener {
    private static final String EXTRA_AUDIO = "EXTRA_AUDIO";
    /** 变声 in the free-use history. */
    static final int FUNCTION_CODE = 9;

    private ActivityChangeVoiceBinding binding;
    private Audio audio;
    private Music music;
    /** The preset voices, in the order of their filter types. */
    private TextView[] voices;
    /**
     * VOICE_TYPES[i] is the filter applied when voices[i] is tapped; for example, index 4 gives
     * the old-man filter for tvOldMan.
     */
    private static final MusicFilterType[] VOICE_TYPES = {MusicFilterType.MUSIC_FILTER_NORMAL,
            MusicFilterType.MUSIC_FILTER_MALE, MusicFilterType.MUSIC_FILTER_FEMALE, MusicFilterType.MUSIC_FILTER_LOLITA,
            MusicFilterType.MUSIC_FILTER_OLD_MAN, MusicFilterType.MUSIC_FILTER_ROBOT,
            MusicFilterType.MUSIC_FILTER_YELLOW_GUY, MusicFilterType.MUSIC_FILTER_KTV};

    public static void startForResult(Activity activity, Audio audio, int requestCode) {
        Intent intent = new Intent(activity, ChangeVoiceActivity.class);
        intent.putExtra(EXTRA_AUDIO, audio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangeVoiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        audio = getIntent().getParcelableExtra(EXTRA_AUDIO);
        binding.audioPlayer.setLifecycleOwner(this);
        // addMusics returns an array and only its first element is used. A null there makes the
        // screen close before any view is wired, so later code can rely on music being set.
        music = binding.audioPlayer.addMusics(audio.getPath())[0];
        if (music == null) {
            showToast(R.string.effect_audio_invalid);
            finish();
            return;
        }

        binding.includeToolbar.toolbar.setNavigationIcon(R.drawable.icon_audio_back);
        binding.includeToolbar.toolbar.setNavigationOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        binding.includeToolbar.titleText.setText(R.string.change_voice_title);
        binding.includeToolbar.helpButton.setVisibility(View.GONE);
        binding.includeToolbar.preservationText.setVisibility(View.GONE);
        binding.tvName.setText(audio.getName());

        // The crop view is bound to the same Music and player; the empty callback means nothing on
        // this screen reacts to a crop change.
        AudioEffectHelper.bindCropView(binding.audioCropView, binding.audioPlayer, music, () -> {
        });

        voices = new TextView[]{binding.tvVoiceOrigin, binding.tvMale, binding.tvFemale, binding.tvLolita,
                binding.tvOldMan, binding.tvRobot, binding.tvYellowGuy, binding.tvKtv};
        for (TextView voice : voices) {
            voice.setOnClickListener(this);
        }
        // The original voice starts selected, so switching back to presets reapplies index 0 until
        // another voice is tapped.
        binding.tvVoiceOrigin.setSelected(true);

        SeekBar.OnSeekBarChangeListener speedTone = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both bars are read whichever one moved, so this single listener serves speed and
                // tone alike. There is no fromUser check, so progress set in code also applies.
                onSpeedToneChange(AudioSpeedToneActivity.seekValue(binding.sbSpeed.getProgress()),
                        AudioSpeedToneActivity.seekValue(binding.sbTone.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // The bars get their starting progress and the labels show 1.0 before the listener is
        // attached, so these setProgress calls never reach onSpeedToneChange.
        binding.sbSpeed.setProgress(5);
        binding.sbTone.setProgress(5);
        showSpeedTone(1f, 1f);
        binding.sbSpeed.setOnSeekBarChangeListener(speedTone);
        binding.sbTone.setOnSeekBarChangeListener(speedTone);

        // the preset voices or the custom speed and tone: the one shown is the one applied
        binding.rgVoiceTypeSwitch.setOnCheckedChangeListener((group, checkedId) -> {
            boolean custom = checkedId == binding.rbCustom.getId();
            binding.groupCustomVoice.setVisibility(custom ? View.VISIBLE : View.GONE);
            binding.groupDefaultVoice.setVisibility(custom ? View.GONE : View.VISIBLE);
            if (custom) {
                onSpeedToneChange(AudioSpeedToneActivity.seekValue(binding.sbSpeed.getProgress()),
                        AudioSpeedToneActivity.seekValue(binding.sbTone.getProgress()));
            } else {
                // Returning to the presets reapplies whichever voice is selected, replacing the
                // custom speed and pitch.
                for (int i = 0; i < voices.length; i++) {
                    if (voices[i].isSelected()) {
                        applyVoice(i);
                    }
                }
            }
        });
        binding.tvNext.setOnClickListener(this);
    }

    private void applyVoice(int index) {
        // Speed is set back to 1 before the preset filter, so a speed left from the slider does
        // not carry over into a preset.
        music.setSpeed(1f);
        music.setMusicFilter(VOICE_TYPES[index]);
        binding.audioPlayer.refresh();
    }

    @Override
    public void onSpeedToneChange(float speed, float tone) {
        showSpeedTone(speed, tone);
        music.setSpeed(speed, true);
        // The tone value is turned into a pitch by AudioSpeedToneActivity.pitchOf before it goes
        // to the custom filter.
        music.setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, AudioSpeedToneActivity.pitchOf(tone));
        binding.audioPlayer.refresh();
    }

    private void showSpeedTone(float speed, float tone) {
        // Locale.ROOT keeps '.' as the decimal point. Speed 1.5 shows "1.5x", and its shadow below
        // becomes "0.0x" because every digit is replaced by 0.
        String speedText = String.format(Locale.ROOT, "%.1fx", speed);
        String toneText = String.format(Locale.ROOT, "%.1f", tone);
        binding.tvSpeed.setText(speedText);
        binding.tvSpeedShadow.setText(speedText.replaceAll("[0-9]", "0"));
        binding.tvTone.setText(toneText);
        binding.tvToneShadow.setText(toneText.replaceAll("[0-9]", "0"));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvNext) {
            binding.audioPlayer.pause();
            AudioEffectHelper.save(this, binding.audioPlayer.getVirtualAudio(), FUNCTION_CODE,
                    getString(R.string.change_voice_title), "audio_voice", 128000);
            return;
        }
        // Selection is exclusive: every label is deselected except the tapped one, and that
        // label's index picks the filter.
        for (int i = 0; i < voices.length; i++) {
            voices[i].setSelected(voices[i] == v);
            if (voices[i] == v) {
                applyVoice(i);
            }
        }
    }
}
