/*
 * Robolectric tests for MyAudioActivity's list of audio files in the music folder. setUp publishes
 * a logged-in user and stores a first-start time one hour back. It then writes two tones with
 * modification times one day and one hour back, plus one tone in the temp folder, and builds the
 * screen. names() reads the name of each row. tap() waits out the click debounce before clicking a
 * view in a row, and menu() opens a row's "more" dialog and picks an entry by position. The tests
 * cover list order and opening an entry, renaming, deleting with retry, sharing through a content
 * URI with recreation, and format conversion from the edit menu.
 */
package com.fenvavan.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.baselib.model.entity.UserInfo;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.fenvavan.R;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.audio.ShareUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The library (文件库): the saved audios of Music/ve and what its menus do with them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAudioActivityTest {
    private Context context;
    /**
     * The controller is kept so a test can recreate the activity.
     */
    private ActivityController<MyAudioActivity> screen;
    private MyAudioActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StartApp.device();
        // a logged-in user without VIP, on the first day of the free uses
        UserInfo user = new UserInfo();
        user.setUid(7);
        user.setUsertoken("t");
        user.setLoginType(UserInfo.LoginType.ONE_KEY);
        // The user is published before the screen is built, so the activity sees it from the
        // start.
        UserLiveData.Companion.get().setValue(user);
        // commit() writes synchronously, so the stored first-start time is already saved when the
        // screen is built.
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putLong("firstStartTime", System.currentTimeMillis() - 60 * 60 * 1000L).commit();
        String older = AuditionActivityTest.tone(FileUtils.getMusicDir(), "older.mp3");
        // One day back, older than newer.mp3's one hour, which fixes the newest-first order.
        new File(older).setLastModified(System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        String newer = AuditionActivityTest.tone(FileUtils.getMusicDir(), "newer.mp3");
        // an hour back, so a file the test's jobs write is newer by more than the date's second
        new File(newer).setLastModified(System.currentTimeMillis() - 60 * 60 * 1000L);
        // A file in the temp folder, which the list must leave out.
        AuditionActivityTest.tone(FileUtils.getTempDir(), "unsaved.mp3");
        screen = Robolectric.buildActivity(MyAudioActivity.class).setup();
        activity = screen.get();
        list = activity.findViewById(R.id.rvMyAudio);
    }

    private List<String> names() throws Exception {
        StartApp.shoot(activity, "library");
        List<String> names = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so this
        // relies on every row being on screen, as with the few rows here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private void tap(int row, int view) throws Exception {
        Thread.sleep(510); // taps closer than 500 ms apart are dropped
        StartApp.shoot(activity, "library");
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(view).performClick();
        // Runs the work the click posted to the main thread, such as showing a dialog.
        ShadowLooper.idleMainLooper();
    }

    /** Picks an entry of the row's "more" menu: rename, delete, path, share. */
    private Dialog menu(int row, int entry) throws Exception {
        tap(row, R.id.ivMore);
        // The menu dialog holds a ListView as the first child of fl_content.
        ListView items = (ListView) ((FrameLayout) ShadowDialog.getLatestDialog().findViewById(R.id.fl_content)).getChildAt(0);
        // No item view is passed; both the position and the id are the entry index.
        items.performItemClick(null, entry, entry);
        ShadowLooper.idleMainLooper();
        // The newest dialog after idling is the one the picked entry opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheSavedAudiosNewestFirst() throws Exception {
        // newer.mp3 is listed first by modification time, and unsaved.mp3 from the temp folder is
        // absent.
        assertEquals(List.of("newer.mp3", "older.mp3"), names());
        // The 3 s tone shows as 0:03.
        assertEquals("0:03", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_duration)).getText().toString());
        // Tapping row 1 opens the audition screen with that row's Audio under MYAUDIO, the same
        // extra the audition tests build by hand.
        tap(1, R.id.cl_root);
        android.content.Intent audition = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AuditionActivity.class.getName(), audition.getComponent().getClassName());
        assertEquals("older.mp3", ((com.fenvavan.entity.Audio) audition.getParcelableExtra("MYAUDIO")).getName());
        // Entry 2 shows a dialog whose content is a TextView holding the file's full path.
        Dialog path = menu(1, 2);
        assertEquals(new File(FileUtils.getMusicDir(), "older.mp3").getPath(),
                ((TextView) ((FrameLayout) path.findViewById(R.id.fl_content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void renameRefusesAnExistingNameAndRenamesTheFile() throws Exception {
        Dialog rename = menu(0, 0);
        // The rename dialog is baselib's AlertDialog, and its edit text holds the new name.
        EditText name = ((com.bravotra.baselib.dialog.AlertDialog) rename).getEditText();
        // The name is typed without an extension. "older" would become older.mp3, which already
        // exists.
        name.setText("older");
        rename.findViewById(R.id.btn_sure).performClick();
        assertEquals("文件名已存在", ShadowToast.getTextOfLatestToast());
        // A name clash leaves the dialog open for another try.
        assertTrue(rename.isShowing());

        name.setText("song2");
        rename.findViewById(R.id.btn_sure).performClick();
        assertFalse(rename.isShowing());
        // The extension is kept: song2 becomes song2.mp3, and newer.mp3 is gone.
        assertTrue(new File(FileUtils.getMusicDir(), "song2.mp3").isFile());
        assertFalse(new File(FileUtils.getMusicDir(), "newer.mp3").exists());
        // The renamed file is still listed first.
        assertEquals(List.of("song2.mp3", "older.mp3"), names());
    }

    @Test
    public void deleteRemovesTheFileAndTheRow() throws Exception {
        // Entry 1 asks for confirmation, and btn_sure deletes the file in row 0.
        menu(0, 1).findViewById(R.id.btn_sure).performClick();
        assertFalse(new File(FileUtils.getMusicDir(), "newer.mp3").exists());
        assertEquals(List.of("older.mp3"), names());
        // older.mp3 is now in row 0. Deleting it empties the list and shows the no-data page.
        menu(0, 1).findViewById(R.id.btn_sure).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_no_data).getVisibility());
        // the empty page's retry reads the folder again
        AuditionActivityTest.tone(FileUtils.getMusicDir(), "later.mp3");
        activity.findViewById(R.id.tv_try).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("later.mp3"), names());
    }

    @Test
    public void shareHandsTheFileToQqAsAContentUri() throws Exception {
        // QQ is installed and takes shared audio
        ComponentName qq = new ComponentName(ShareUtils.QQ_PACKAGE, "ShareActivity");
        // Registers an activity in the share package that accepts ACTION_SEND with audio data, so
        // the share has a target to resolve.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("audio/*");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(qq, send);
        menu(0, 3);
        // The share dialog sits in the activity's own fragment manager. Its ll_items row holds one
        // view per item, in order, so child 0 is the first target.
        DialogFragment share = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) share = (DialogFragment) fragment;
        }
        ((LinearLayout) share.requireView().findViewById(com.bravotra.baselib.R.id.ll_items)).getChildAt(0).performClick();

        // The send intent targets that package and carries the file as a content URI.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareUtils.QQ_PACKAGE, sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading the URI through the content resolver must give the same bytes as newer.mp3, the
        // file in row 0.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(new File(FileUtils.getMusicDir(), "newer.mp3").toPath()), in.readAllBytes());
        }

        // a screen recreated (turned) while the share dialog shows closes it instead of failing
        menu(0, 3);
        screen.recreate();
        ShadowLooper.idleMainLooper();
        // After recreation no DialogFragment is left, because the re-created share dialog
        // dismisses itself in onCreate.
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof DialogFragment);
        }
    }

    @Test
    public void formatConversionFromTheEditMenuAddsTheConvertedFile() throws Exception {
        tap(1, R.id.ivEdit);
        DialogFragment edit = null;
        // The edit dialog is shown with the library fragment's child manager, so it is looked up
        // among that fragment's children, not the activity's.
        Fragment library = activity.getSupportFragmentManager().findFragmentById(R.id.fl_my_audio);
        for (Fragment fragment : library.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) edit = (DialogFragment) fragment;
        }
        ((LinearLayout) edit.getDialog().findViewById(com.bravotra.baselib.R.id.ll_items)).getChildAt(2).performClick();
        // Waits until the processing dialog is the newest dialog before choosing WAV.
        StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.fenvavan.dialog.AudioProcessDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWAV).performClick();
        // A third row appears once the converted file is written.
        StartApp.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        List<String> names = names();
        // The converted file is the newest, so it is in row 0. The list itself serves as the
        // failure message.
        assertTrue(names.toString(), names.get(0).startsWith("audio_wav_") && names.get(0).endsWith(".wav"));
    }
}
