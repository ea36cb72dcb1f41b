/*
 * Opens four pieces of UI the way the app's screens do and checks what each hands back:
 * ShareUtils' share sheet, AudioProcessDialog's format conversion, StereoMergeDialog's channel
 * swap and AudioExtractionActivity's video grid. Each test starts from the launched app's
 * activity, so dialogs and fragments have a host. Real audio comes from tone, which writes a short
 * 440 Hz stereo file with the FFmpeg binary located by JAVE. Steps that post work are flushed by
 * idling the main looper. The conversion completes asynchronously, so it is polled against a
 * deadline.
 */
package com.fenvavan.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvavan.R;
import com.fenvavan.activity.AudioExtractionActivity;
import com.fenvavan.adapter.AudioExtractionAdapter2;
import com.fenvavan.entity.VideoItem;
import com.fenvavan.audio.ShareUtils;
import com.fenvavan.entity.Audio;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** com.fenvavan's share sheet, format conversion, stereo-merge confirmation and video grid, as the screens open them. */
@RunWith(RobolectricTestRunner.class)
public class FenvavanDialogsTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = (FragmentActivity) StartApp.launch();
    }

    /**
     * Runs every task queued on the main looper, such as a fragment transaction or a posted
     * callback.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File tone(String name) throws Exception {
        // Written under the app's external files directory.
        File file = new File(activity.getExternalFilesDir(null), name);
        Process process = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=2", "-ac", "2", file.getPath()).inheritIO().start();
        assertEquals(0, process.waitFor());
        return file;
    }

    /**
     * Only the path and name are set; the merge test passes files that are never created.
     */
    private static Audio audio(File file) {
        Audio audio = new Audio();
        audio.setPath(file.getPath());
        audio.setName(file.getName());
        return audio;
    }

    @Test
    public void shareSheetSendsTheFileToQq() throws Exception {
        File file = tone("share.wav");
        ComponentName qq = new ComponentName(ShareUtils.QQ_PACKAGE, ShareUtils.QQ_PACKAGE + ".Share");
        // Registers an activity in the target package with an ACTION_SEND filter for any MIME
        // type, so an intent sent to that package can resolve.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(qq, filter);
        List<Integer> picked = new ArrayList<>();

        ShareUtils.showShareDialog(activity, file.getPath(), picked::add);
        // Lets the bottom sheet's fragment transaction commit, so the sheet can be found by its
        // tag.
        idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HorizontalBottomDialog");
        ViewGroup items = sheet.requireView().findViewById(com.bravotra.baselib.R.id.ll_items);
        // The target constant also serves as the row index in the sheet's list of items.
        items.getChildAt(ShareUtils.QQ_TARGET).performClick();
        idle();

        assertEquals(List.of(ShareUtils.QQ_TARGET), picked);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareUtils.QQ_PACKAGE, sent.getPackage());
        // The stream is a content URI whose authority is the app's provider, not a file path;
        // reading two bytes through the resolver shows it opens onto the written file.
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getString(R.string.provider_authorities), uri.getAuthority());
        assertEquals(2, activity.getContentResolver().openInputStream(uri).read(new byte[2]));
    }

    @Test
    public void conversionWritesThePickedFormat() throws Exception {
        File file = tone("source.wav");
        List<String> outputs = new ArrayList<>();
        // The second argument is null here; the listener receives the list of output paths.
        AudioProcessDialog dialog = new AudioProcessDialog(activity, null, audio(file))
                .setConversionListener(outputs::addAll);
        dialog.show();
        dialog.findViewById(R.id.tvMP3).performClick();
        // Conversion completes asynchronously, so the looper is idled every 10 ms for up to 60 s
        // until the listener has delivered.
        long deadline = System.currentTimeMillis() + 60000;
        while (outputs.isEmpty() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
        }

        assertEquals(1, outputs.size());
        assertTrue(outputs.get(0).endsWith(".mp3"));
        // JAVE probes the written file, so the check covers the real container and not just the
        // file name.
        assertEquals("mp3", new MultimediaObject(new File(outputs.get(0))).getInfo().getFormat());
    }

    @Test
    public void stereoMergeConfirmsTheSwappedChannels() throws Exception {
        Audio left = audio(new File("left.mp3"));
        Audio right = audio(new File("right.mp3"));
        List<Audio> confirmed = new ArrayList<>();
        StereoMergeDialog dialog = new StereoMergeDialog(activity, left, right)
                .setOnConfirmListener((l, r) -> { confirmed.add(l); confirmed.add(r); });
        dialog.show();
        // Switching swaps the two sides before confirming, so the listener receives right then
        // left, the same objects that were passed in.
        dialog.findViewById(R.id.tvSwitch).performClick();
        dialog.findViewById(R.id.tvConfirm).performClick();

        assertEquals(List.of(right, left), confirmed);
    }

    @Test
    public void videoGridPicksAtMostThreeVideos() {
        AudioExtractionActivity screen = Robolectric.buildActivity(AudioExtractionActivity.class).setup().get();
        // The activity's own grid adapter, reached through its RecyclerView.
        AudioExtractionAdapter2 adapter = (AudioExtractionAdapter2) ((RecyclerView) screen.findViewById(R.id.rvVideo)).getAdapter();
        for (int i = 0; i < 4; i++) {
            adapter.addData(new VideoItem("v" + i + ".mp4", "/v" + i + ".mp4", 1000));
        }
        // Clicks on rows 0, 1 and 2 select three videos; row 3 goes over the limit of three and is
        // refused with the toast; row 0 again deselects it, leaving rows 1 and 2 in click order.
        for (int i : new int[]{0, 1, 2, 3, 0}) {
            adapter.getOnItemClickListener().onItemClick(adapter, new View(screen), i);
        }

        assertEquals(screen.getString(R.string.max_3_video), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(adapter.getItem(1), adapter.getItem(2)), adapter.getSelectedVideos());
        // The Next label shows the selected count, 2.
        assertEquals(screen.getString(R.string.next_count, 2), ((TextView) screen.findViewById(R.id.tv_next)).getText().toString());
    }
}
