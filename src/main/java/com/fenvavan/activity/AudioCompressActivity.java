/*
 * Takes one audio from the intent, lets the user trim it with the crop view and choose a
 * compression strength in percent, and exports it as mp3 through AudioEffectHelper.save at a bit
 * rate derived from that strength. onCreate estimates the source's bit rate once, from file size
 * and player length, and both bitRate and showStrength read that estimate. The strength listener,
 * the first setProgress and the save button are therefore wired only after sourceBitRate is set.
 */
package com.fenvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.SeekBar;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.databinding.ActivityAudioCompressBinding;
import com.fenvavan.entity.Audio;

import java.io.File;

/**
 * 音频压缩: the picker's one chosen audio, edited and saved.
 */
public class AudioCompressActivity extends BaseActivity {
    private static final String EXTRA_AUDIO = "EXTRA_AUDIO";
    /** 音频压缩 in the free-use history. */
    static final int FUNCTION_CODE = 10;
    /** The mp3 encoder's range of bit rates. */
    private static final int MAX_BIT_RATE = 320000;
    private static final int MIN_BIT_RATE = 32000;

    private ActivityAudioCompressBinding binding;
    private Audio audio;
    /** The source's average bit rate, from its size and length, within the encoder's range. */
    private int sourceBitRate;

    public static void startForResult(Activity activity, Audio audio, int requestCode) {
        Intent intent = new Intent(activity, AudioCompressActivity.class);
        intent.putExtra(EXTRA_AUDIO, audio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAudioCompressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        audio = getIntent().getParcelableExtra(EXTRA_AUDIO);
        binding.audioPlayer.setLifecycleOwner(this);
        // A null first entry from addMusics is taken as an unreadable file, and the screen closes
        // before anything else is set up.
        if (binding.audioPlayer.addMusics(audio.getPath())[0] == null) {
            showToast(R.string.effect_audio_invalid);
            finish();
            return;
        }

        binding.includeToolbar.toolbar.setNavigationIcon(R.drawable.icon_audio_back);
        binding.includeToolbar.toolbar.setNavigationOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        binding.includeToolbar.titleText.setText(R.string.compress_title);
        binding.includeToolbar.helpButton.setVisibility(View.GONE);
        binding.includeToolbar.preservationText.setVisibility(View.GONE);
        binding.tvName.setText(audio.getName());

        // Moving the crop range changes the player's length, so the estimated size is shown again
        // for the current strength.
        AudioEffectHelper.bindCropView(binding.audioCropView, binding.audioPlayer, binding.audioPlayer.getMusics()[0],
                () -> showStrength(binding.sbCompressStrength.getProgress()));

        long size = new File(audio.getPath()).length();
        binding.tvFileSize.setText(Formatter.formatFileSize(this, size));
        int total = binding.audioPlayer.getTotal();
        // Size in bits over length in seconds: for example, 4,000,000 bytes over 200,000 ms gives
        // 4,000,000 * 8000 / 200,000 = 160,000 bps. A zero length falls back to the maximum, and
        // the result is clamped to 32,000..320,000.
        sourceBitRate = (int) Math.max(MIN_BIT_RATE, Math.min(MAX_BIT_RATE, total > 0 ? size * 8000 / total : MAX_BIT_RATE));
        binding.sbCompressStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showStrength(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // showStrength is also called directly, so the labels are filled even if progress was
        // already 50 and setProgress fires no callback.
        binding.sbCompressStrength.setProgress(50);
        showStrength(binding.sbCompressStrength.getProgress());
        binding.tvNext.setOnClickListener(v -> {
            binding.audioPlayer.pause();
            AudioEffectHelper.save(this, binding.audioPlayer.getVirtualAudio(), FUNCTION_CODE, getString(R.string.compress_title),
                    "audio_compress", bitRate(binding.sbCompressStrength.getProgress()));
        });
    }

    /** The strength in percent takes as much off the source's bit rate, down to the encoder's least. */
    private int bitRate(int strength) {
        // For example, a source of 160,000 bps at strength 50 gives 80,000. At strength 90 it
        // would be 16,000, which is raised to 32,000.
        return Math.max(MIN_BIT_RATE, sourceBitRate * (100 - strength) / 100);
    }

    private void showStrength(int strength) {
        String percentage = strength + "%";
        binding.tvCompressPercentage.setText(percentage);
        // Every digit becomes 0, so "50%" gives "00%".
        binding.tvCompressStrengthShadow.setText(percentage.replaceAll("[0-9]", "0"));
        // Estimated bytes are bit rate times length in ms over 8000. For example, 80,000 bps for
        // 200,000 ms gives 2,000,000 bytes. The long cast keeps the 1.6e10 product from
        // overflowing an int.
        long guess = (long) bitRate(strength) * binding.audioPlayer.getTotal() / 8000;
        binding.tvGuessSize.setText(Formatter.formatFileSize(this, guess));
    }
}
