/*
 * Hosts MyAudioFragment, the list of saved audios, under a toolbar titled as the file library.
 * onCreate places the fragment into fl_my_audio. While the screen lives, a local broadcast of
 * AudioActions.ACTION_REFRESH makes the fragment reload its list. BaseActivity adds a second
 * receiver that closes the screen on AudioActions.ACTION_FINISH.
 */
package com.fenvavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.common.AudioActions;
import com.fenvavan.databinding.ActivityMyAudioBinding;
import com.fenvavan.fragment.MyAudioFragment;

/**
 * 文件库: the saved audios (MyAudioFragment). Opened after a save, with the new file's "path".
 */
public class MyAudioActivity extends BaseActivity {
    private ActivityMyAudioBinding binding;
    private MyAudioFragment fragment;

    /** The list reads the saved files again when a screen says that they changed. */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fragment.refreshAudioList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.title.toolbar.setNavigationOnClickListener(v -> finish());
        binding.title.titleText.setText(R.string.file_library);
        binding.title.helpButton.setVisibility(View.GONE);

        fragment = MyAudioFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_audio, fragment).commit();
        // The receiver is registered only after fragment is set, so onReceive always has a
        // fragment to call.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(AudioActions.ACTION_REFRESH));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, mirroring onCreate, so no refresh reaches the list
        // once the screen is being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
