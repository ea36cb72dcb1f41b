package com.hd.rectificationlib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hd.rectificationlib.c.RectificationConfig;

/**
 * The library's screens: each gives its layout, its title (null keeps the default) and sets up its
 * views once the layout is in; the status bar takes the theme color set through RectificationBuilder.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract String getTitleText();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RectificationConfig must hold the theme color before any screen opens.
        getWindow().setStatusBarColor(RectificationConfig.getThemeColor());
        setContentView(getLayoutId());
        // Called twice, so it must give the same answer both times.
        if (getTitleText() != null) {
            setTitle(getTitleText());
        }
        // Runs after setContentView so the views can be looked up; savedInstanceState is null on a
        // fresh start.
        initViews(savedInstanceState);
    }
}
