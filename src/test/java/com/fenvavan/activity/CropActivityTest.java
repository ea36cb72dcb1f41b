package com.fenvavan.activity;

import static com.fenvavan.activity.EditorTestMedia.history;
import static com.fenvavan.activity.EditorTestMedia.seconds;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;

import com.fenvavan.R;
import com.fenvavan.view.AudioCropView;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** 音频裁剪 on a 5 s tone: the range 1.0–2.5 s is set with the cursor and the locate buttons, then saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freeUser() {
        EditorTestMedia.freeUser(app);
    }

    /** Crops the selection in the given mode and returns the saved file's length in seconds. */
    private double crop(boolean delete, String shot) throws Exception {
        Intent intent = new Intent(app, CropActivity.class).putExtra("CROP", EditorTestMedia.tone("tone.wav", 5));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        AudioCropView cropView = crop.findViewById(R.id.audioCropView);
        StartApp.idleUntil(() -> cropView.getTotal() == 5000);
        SeekBar cursor = crop.findViewById(R.id.sb_player);
        cursor.setProgress(2000);
        crop.findViewById(R.id.iv_locate_start_time).performClick();
        cursor.setProgress(5000);
        crop.findViewById(R.id.iv_locate_end_time).performClick();
        if (delete) {
            crop.findViewById(R.id.rb_del).performClick();
        }
        StartApp.shoot(crop, shot);
        crop.findViewById(R.id.tvPreservation).performClick();
        StartApp.idleUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        StartApp.idleUntil(() -> history(0) == 1);
        return seconds(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
    }

    @Test
    public void keepSavesTheRange() throws Exception {
        assertEquals(1.5, crop(false, "crop"), 0.15);
    }

    @Test
    public void deleteSavesTheRestJoined() throws Exception {
        assertEquals(3.5, crop(true, "crop_delete"), 0.15);
    }
}
