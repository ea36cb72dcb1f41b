/*
 * Runs the crop editor on generated tones, as a non-VIP user past the start of the free-use cycle.
 * crop moves the SeekBar cursor to set the range start and end with the locate buttons, optionally
 * switches to delete mode, and saves. It then waits for RESULT_OK and for one recorded use of
 * function 0, and returns the path that the media scanner was told about. Tests check the saved
 * length and, for delete, that the join leaves no silent gap. A separate test checks that a file
 * ffmpeg cannot read closes the screen with a toast.
 */
package com.fenvavan.activity;

import static com.fenvavan.activity.EditorTestMedia.history;
import static com.fenvavan.activity.EditorTestMedia.samples;
import static com.fenvavan.activity.EditorTestMedia.seconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** 音频裁剪: a range is set with the cursor and the locate buttons, then kept or deleted and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freeUser() {
        EditorTestMedia.freeUser(app);
    }

    /** Crops the selection between the cursor's positions (0..10000 over the length) in the given mode; returns the saved file. */
    private String crop(Audio audio, int total, int from, int to, boolean delete, String shot) throws Exception {
        Intent intent = new Intent(app, CropActivity.class).putExtra("CROP", audio);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        AudioCropView cropView = crop.findViewById(R.id.audioCropView);
        // Waits until the crop view has read the file. The expected total is the length in
        // milliseconds, so a 5 s tone gives 5000.
        StartApp.idleUntil(() -> cropView.getTotal() == total);
        SeekBar cursor = crop.findViewById(R.id.sb_player);
        cursor.setProgress(from);
        // Each locate button takes the cursor's current progress as the range start or end, so the
        // progress must be set before each click.
        crop.findViewById(R.id.iv_locate_start_time).performClick();
        cursor.setProgress(to);
        crop.findViewById(R.id.iv_locate_end_time).performClick();
        if (delete) {
            crop.findViewById(R.id.rb_del).performClick();
        }
        StartApp.shoot(crop, shot);
        crop.findViewById(R.id.tvPreservation).performClick();
        StartApp.idleUntil(crop::isFinishing);
        // The screen must finish with RESULT_OK; the use is then recorded asynchronously, so the
        // test polls until the history holds one entry.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        StartApp.idleUntil(() -> history(0) == 1);
        // Takes the first path passed to the media scanner, which is the saved crop.
        return ShadowMediaScannerConnection.getSavedPaths().iterator().next();
    }

    @Test
    public void keepSavesTheRange() throws Exception {
        // Keep mode on a 5 s tone: 2000/10000 of 5 s is 1.0 s and 5000/10000 is 2.5 s, so the
        // saved clip should last 1.5 s within 0.15 s.
        assertEquals(1.5, seconds(crop(EditorTestMedia.tone("tone.wav", 5), 5000, 2000, 5000, false, "crop")), 0.15);
    }

    /** 6 s of three tones, 2 s each; deleting 2–4 s joins the first and the last with no gap. */
    @Test
    public void deleteSavesTheRestJoined() throws Exception {
        Audio tones = EditorTestMedia.audio("tones.wav", "sine=440:d=2[a];sine=1000:d=2[b];sine=2500:d=2[c];[a][b][c]concat=n=3:v=0:a=1");
        // Cursor values 3334 and 6667 of a 6 s file are about 2.0 s and 4.0 s, so exactly the
        // middle 1000 Hz tone is deleted.
        double[] samples = samples(crop(tones, 6000, 3334, 6667, true, "crop_delete"));
        // 6 s minus the deleted 2 s leaves 4 s, that is 176400 samples at 44.1 kHz.
        assertEquals(4.0, samples.length / 44100.0, 0.01);
        // every 5 ms holds sound: no silence at the cut (2 s) or anywhere else
        for (int start = 0; start + 220 <= samples.length; start += 220) {
            double sum = 0;
            for (int i = start; i < start + 220; i++) {
                sum += samples[i] * samples[i];
            }
            // Each 220-sample window, about 5 ms at 44.1 kHz, must have an RMS above 0.02. A
            // dropout at the 2 s join or anywhere else would fail here.
            assertTrue("silent at " + start / 44100.0 + " s", Math.sqrt(sum / 220) > 0.02);
        }
    }

    @Test
    public void anUnreadableFileClosesTheScreen() throws Exception {
        File file = new File(app.getCacheDir(), "broken.mp3");
        // Plain text with an .mp3 name gives a file that the crop screen cannot read as audio.
        Files.write(file.toPath(), "not audio".getBytes());
        Audio broken = new Audio();
        broken.setName(file.getName());
        broken.setPath(file.getPath());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(app, CropActivity.class).putExtra("CROP", broken)).setup().get();
        StartApp.idleUntil(crop::isFinishing);
        assertEquals(app.getString(R.string.effect_audio_invalid), ShadowToast.getTextOfLatestToast());
    }
}
