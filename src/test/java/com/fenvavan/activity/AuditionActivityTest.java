/*
 * Robolectric tests that drive AuditionActivity with real audio files. tone() makes each file by
 * running ffmpeg. The first test opens the screen with a "path" extra, lets playback run and saves
 * the file, which moves it into the music folder and opens the library. The other two tests open
 * the screen the way the library does and tap the ringtone icon. With write-settings allowed, the
 * chosen defaults point at the file's media-store row. With write-settings denied, the explain
 * dialog survives no recreation and its confirm opens the settings page.
 */
package com.fenvavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenvavan.R;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.entity.Audio;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;

import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** The audition screen: playing, saving a fresh result into the library, setting a ringtone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuditionActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        StartApp.device();
    }

    /** A 3 s tone made by ffmpeg. */
    static String tone(String dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        // Runs the ffmpeg binary found by the JAVE locator to generate a 3 s sine at 440 Hz. -y
        // overwrites a file left by an earlier run, and the output format follows the file's
        // extension.
        java.lang.Process process = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-y",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=3", file.getPath()).inheritIO().start();
        // waitFor blocks until ffmpeg exits, and any non-zero exit fails the test before the path
        // is used.
        assertEquals(0, process.waitFor());
        return file.getPath();
    }

    @Test
    public void aFreshResultPlaysAndIsSavedIntoTheLibrary() throws Exception {
        // The tone is created in the temp folder, from which saving has to move it.
        String result = tone(FileUtils.getTempDir(), "crop_1.mp3");
        AuditionActivity activity = Robolectric.buildActivity(AuditionActivity.class,
                new Intent(context, AuditionActivity.class).putExtra("path", result)).setup().get();
        // Advances the main looper by 1.5 s of virtual time so playback has run before the labels
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView playTime = activity.findViewById(R.id.tvPlayTime);
        assertEquals("0:01", playTime.getText().toString());
        assertTrue(((SeekBar) activity.findViewById(R.id.sb_player)).getProgress() > 3000);
        StartApp.shoot(activity, "audition");

        activity.findViewById(R.id.tvPreservation).performClick();
        // Saving moves the file: it must appear in the music folder under the same name and be
        // gone from the temp folder.
        File saved = new File(FileUtils.getMusicDir(), "crop_1.mp3");
        assertTrue(saved.isFile());
        assertFalse(new File(result).exists());
        // Saving opens the library with the saved path and finishes this screen.
        Intent library = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAudioActivity.class.getName(), library.getComponent().getClassName());
        assertEquals(saved.getPath(), library.getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }

    private AuditionActivity openFromLibrary(String path) {
        return libraryScreen(path).get();
    }

    /**
     * Opens the screen the way the library does, with the Audio parcelable under MYAUDIO. setup()
     * takes the activity through create, start and resume. The controller is returned so a test
     * can recreate the activity.
     */
    private ActivityController<AuditionActivity> libraryScreen(String path) {
        Audio audio = new Audio();
        audio.setPath(path);
        audio.setName(new File(path).getName());
        return Robolectric.buildActivity(AuditionActivity.class, new Intent(context, AuditionActivity.class)
                .putExtra("AUDIO", 809).putExtra("MYAUDIO", audio)).setup();
    }

    @Test
    public void withWriteSettingsTheRingtoneAndAlarmDefaultsPointAtTheFile() throws Exception {
        String path = tone(FileUtils.getMusicDir(), "bell.mp3");
        AuditionActivity activity = openFromLibrary(path);
        // With write-settings allowed, the icon shows a dialog. Checking the alarm box before
        // confirming sets both the ringtone and alarm defaults, while the notification default
        // stays unset.
        activity.findViewById(R.id.ivRingTone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cbAlarmRing).performClick();
        dialog.findViewById(R.id.sure).performClick();

        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        Uri alarm = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
        assertNotNull(ringtone);
        assertEquals(ringtone, alarm);
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
        // Finds the media-store row whose file path is the tone. The ringtone URI must end with
        // that row's id, which shows that the default points at the indexed file.
        try (android.database.Cursor row = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null)) {
            row.moveToFirst();
            assertTrue(ringtone.toString().endsWith("/audio/media/" + row.getLong(0)));
        }
    }

    /**
     * Returns the last DialogFragment among the activity's fragments, or null when there is none.
     */
    private static DialogFragment dialogOf(AuditionActivity activity) {
        DialogFragment explain = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) explain = (DialogFragment) fragment;
        }
        return explain;
    }

    @Test
    public void withoutWriteSettingsTheExplainDialogLeadsToTheSettingsPage() throws Exception {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // Puts the WRITE_SETTINGS app op for this app's uid and package into the errored mode, so
        // the ringtone tap takes the path without the permission.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        ActivityController<AuditionActivity> screen = libraryScreen(tone(FileUtils.getMusicDir(), "bell.mp3"));
        screen.get().findViewById(R.id.ivRingTone).performClick();
        // DialogFragment.show only commits a transaction, so the looper is idled to let the dialog
        // be added.
        ShadowLooper.idleMainLooper();
        // a screen recreated (turned) while the dialog shows closes it instead of failing
        screen.recreate();
        ShadowLooper.idleMainLooper();
        // The dialog re-created along with the activity dismisses itself in onCreate, so after
        // idling no dialog is left.
        assertEquals(null, dialogOf(screen.get()));

        // get() now returns the recreated activity; the old instance is no longer the one on
        // screen.
        AuditionActivity activity = screen.get();
        activity.findViewById(R.id.ivRingTone).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment explain = dialogOf(activity);
        assertNotNull(explain);
        // btn_sure comes from the baselib resources, where the dialog's layout lives. Confirming
        // closes the dialog and then runs its action, which is expected to open the write-settings
        // page.
        explain.requireView().findViewById(com.bravotra.baselib.R.id.btn_sure).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The ringtone default stays unset because nothing was written without the permission.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
    }
}
