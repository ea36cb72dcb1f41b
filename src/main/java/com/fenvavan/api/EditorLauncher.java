package com.fenvavan.api;

import android.content.Context;
import android.content.Intent;

import com.fenvavan.activity.AudioExtractionActivity;
import com.fenvavan.activity.AudioPickerActivity;

/**
 * The home page's way into the editing features: each feature starts at the audio picker with its
 * work type; audio extraction starts at the video picker.
 */
public class EditorLauncher {

    /**
     * workType is passed unchanged; AudioPickerActivity reads it under EXTRA_WORK_TYPE to choose
     * the feature.
     */
    public static void launch(Context context, int workType) {
        Intent intent = new Intent(context, AudioPickerActivity.class);
        intent.putExtra(AudioPickerActivity.EXTRA_WORK_TYPE, workType);
        context.startActivity(intent);
    }

    /**
     * Takes no work type.
     */
    public static void launchExtract(Context context) {
        context.startActivity(new Intent(context, AudioExtractionActivity.class));
    }
}
