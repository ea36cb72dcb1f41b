package com.fenvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvavan.api.BaseActivity;
import com.fenvavan.databinding.ActivityChangeVoiceBinding;
import com.fenvavan.entity.Audio;

/**
 * 变声: the picker's one chosen audio, edited and saved.
 */
public class ChangeVoiceActivity extends BaseActivity {
    private static final String EXTRA_AUDIO = "EXTRA_AUDIO";

    private ActivityChangeVoiceBinding binding;
    private Audio audio;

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
    }
}
