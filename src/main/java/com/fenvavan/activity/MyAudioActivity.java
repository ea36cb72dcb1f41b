package com.fenvavan.activity;

import android.os.Bundle;

import com.fenvavan.api.BaseActivity;
import com.fenvavan.databinding.ActivityMyAudioBinding;

/**
 * 文件库: the saved audios (MyAudioFragment). Opened after a save, with the new file's "path".
 */
public class MyAudioActivity extends BaseActivity {
    private ActivityMyAudioBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
