/*
 * Tests the home page inside the launcher: starting it must log a page-view event titled for the
 * home page, and each editing tile must start AudioPickerActivity with its own work type.
 * StartApp.serverFirst runs once before all tests. start waits for MainViewModel's loading flag to
 * turn false. pickerStarted idles until the launcher has recorded a started activity, checks that
 * it is the picker and returns its work-type extra.
 */
package com.zaltevio.audioeditor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bravotra.baselib.dialog.HorizontalBottomDialog;
import com.fenvavan.activity.AudioPickerActivity;
import com.solnero.sensors.TrackLogger;
import com.zaltevio.audioeditor.R;
import com.zaltevio.audioeditor.StartApp;
import com.zaltevio.audioeditor.viewmodel.MainViewModel;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The home page in the launcher: its page view, and its tiles as the way into the editing features. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void serverFirst() throws Exception {
        // @BeforeClass runs this once, before the first test of the class starts the launcher.
        StartApp.serverFirst();
    }

    /** Starts the launcher and waits for its start-up login (the account that the login gate asks for). */
    private static FragmentActivity start() throws Exception {
        FragmentActivity activity = (FragmentActivity) StartApp.launch();
        MainViewModel main = new ViewModelProvider(activity).get(MainViewModel.class);
        // Boolean.FALSE.equals treats a null loading value as still loading.
        StartApp.idleUntil(() -> Boolean.FALSE.equals(main.getLoading().getValue()));
        return activity;
    }

    /** The picker's work type once a tile has started it. */
    private static int pickerStarted(FragmentActivity activity) throws Exception {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent. Each
        // getNextStartedActivity call removes the intent it returns, so it could not be read a
        // second time.
        StartApp.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AudioPickerActivity.class.getName(), started[0].getComponent().getClassName());
        // Gives 0 when the intent carries no work-type extra.
        return started[0].getIntExtra(AudioPickerActivity.EXTRA_WORK_TYPE, 0);
    }

    @Test
    public void startTracksTheHomePageView() throws Exception {
        start();
        File found = null;
        for (File file : TrackLogger.getInstance().getTrackLog()) {
            // Keeps the last file, in getTrackLog's order, whose name starts with the view-event
            // prefix.
            if (file.getName().startsWith("视图事件日志")) {
                found = file;
            }
        }
        assertTrue("no page view logged", found != null);
        // The log file's contents are parsed as one JSON object, and its hd_title must name the
        // home page.
        assertEquals("首页", new JSONObject(TrackLogger.getInstance().getTrackLogDetail(found.getPath())).getString("hd_title"));
    }

    @Test
    public void tilesOpenThePickerWithTheirWorkType() throws Exception {
        FragmentActivity activity = start();
        // Granted before any tile click, so every click runs with storage permission held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.fl_transform).performClick();
        // Each pickerStarted call takes the intent off the queue, so the next tile's check sees
        // only its own start.
        assertEquals(805, pickerStarted(activity));
        activity.findViewById(R.id.tv_audio_fade).performClick();
        assertEquals(810, pickerStarted(activity));

        // the channel tile asks which: its second item is the stereo separation
        activity.findViewById(R.id.fl_vol_track_change).performClick();
        // The dialog is shown through the home fragment's child fragment manager, not the
        // activity's. The home fragment is the one held in fl_container.
        FragmentManager home = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager();
        // Waits until the dialog fragment exists and has created its view, since fragment
        // transactions are committed asynchronously.
        StartApp.idleUntil(() -> home.findFragmentByTag("HorizontalBottomDialog") != null
                && home.findFragmentByTag("HorizontalBottomDialog").getView() != null);
        HorizontalBottomDialog dialog = (HorizontalBottomDialog) home.findFragmentByTag("HorizontalBottomDialog");
        ((ViewGroup) dialog.requireView().findViewById(com.bravotra.baselib.R.id.ll_items)).getChildAt(1).performClick();
        assertEquals(1001, pickerStarted(activity));
    }
}
