package com.fenvavan.api;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.baselib.util.ToastHelper;

/**
 * Base of the editing screens: the short messages that they show.
 */
public class BaseActivity extends AppCompatActivity {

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
        showToast(stringResId);
    }

    public void showMessage(String text) {
        showToastText(text);
    }
}
