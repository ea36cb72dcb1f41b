package com.fenvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvavan.api.BaseActivity;
import com.fenvavan.databinding.ActivityMixing2Binding;
import com.fenvavan.entity.Audio;

import java.util.ArrayList;

/**
 * 音频混音: the picker's two or three audios played together and saved as one.
 */
public class MixingActivity2 extends BaseActivity {
    private static final String EXTRA_AUDIO = "EXTRA_AUDIO";

    private ActivityMixing2Binding binding;
    private ArrayList<Audio> audios;

    public static void startForResult(Activity activity, int requestCode, ArrayList<Audio> audios) {
        Intent intent = new Intent(activity, MixingActivity2.class);
        intent.putParcelableArrayListExtra(EXTRA_AUDIO, audios);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMixing2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        audios = getIntent().getParcelableArrayListExtra(EXTRA_AUDIO);
    }
}
