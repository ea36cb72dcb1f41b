package com.fenvavan.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravotra.baselib.util.ToastHelper;
import com.fenvavan.common.AudioActions;

/**
 * Base of the editing screens: the short messages that they show (showMessage's system toast outlives
 * the screen; a screen may show showToast in its own page). When a feature has finished its
 * work (the local broadcast AudioActions.ACTION_FINISH), the editing screens that led to it close.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Every subclass closes on AudioActions.ACTION_FINISH, whatever screen sent it.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered before super.onDestroy, so it spans
        // exactly the activity's life.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(AudioActions.ACTION_FINISH));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Both showToast and showMessage give the same short, centred toast through ToastHelper, for a
     * resource id or a text.
     */
    public void showToast(int stringResId) {
        ToastHelper.INSTANCE.showCenteredToastResId(this, stringResId, android.widget.Toast.LENGTH_SHORT);
    }

    public void showToast(String text) {
        showToastText(text);
    }

    public void showToastText(String text) {
        ToastHelper.INSTANCE.showCenteredToastMessage(this, text, android.widget.Toast.LENGTH_SHORT);
    }

    public void showMessage(int stringResId) {
        ToastHelper.INSTANCE.showCenteredToastResId(this, stringResId, android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * Goes through showToastText, the same toast as showToast(String).
     */
    public void showMessage(String text) {
        showToastText(text);
    }
}
