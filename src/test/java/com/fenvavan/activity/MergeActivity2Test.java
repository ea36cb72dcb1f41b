/*
 * Starts MergeActivity2 with a 2 s and a 3 s tone through startForResult from a bare
 * AppCompatActivity. It then builds the screen from the intent that was started for a result and
 * presses Next. The test checks RESULT_OK, one recorded use of function 1 and a saved file lasting
 * the sum of the inputs.
 */
package com.fenvavan.activity;

import static com.fenvavan.activity.EditorTestMedia.history;
import static com.fenvavan.activity.EditorTestMedia.seconds;
import static com.fenvavan.activity.EditorTestMedia.tone;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.util.ArrayList;
import java.util.Arrays;

/** 音频合并 as the picker starts it, on a 2 s and a 3 s tone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MergeActivity2Test {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mergeSavesTheClipsJoined() throws Exception {
        EditorTestMedia.freeUser(app);
        AppCompatActivity picker = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // 669 is only the request code; the intent is read back from the shadow's record of
        // activities started for a result.
        MergeActivity2.startForResult(picker, new ArrayList<Audio>(Arrays.asList(tone("a.wav", 2), tone("b.wav", 3))), 669);
        MergeActivity2 merge = Robolectric.buildActivity(MergeActivity2.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        StartApp.shoot(merge, "merge2");
        merge.findViewById(R.id.tv_next).performClick();
        StartApp.idleUntil(merge::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(merge).getResultCode());
        // The use is recorded after the screen closes, so the test polls for it; the saved file
        // must last 2 + 3 = 5 s within 0.1 s.
        StartApp.idleUntil(() -> history(1) == 1);
        assertEquals(5.0, seconds(ShadowMediaScannerConnection.getSavedPaths().iterator().next()), 0.1);
    }
}
