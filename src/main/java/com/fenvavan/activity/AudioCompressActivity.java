package com.fenvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvavan.api.BaseActivity;
import com.fenvavan.databinding.ActivityAudioCompressBinding;
import com.fenvavan.entity.Audio;

/**
 * 音频压缩: the picker's one chosen audio, edited and saved.
 */
public class AudioCompressActivity extends BaseActivity {
    private static final String EXTRA_AUDIO = "EXTRA_AUDIO";

    private ActivityAudioCompressBinding binding;
    private Audio audio;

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
    }
}
