/*
 * Drives the audio picker as EditorLauncher or the file library would start it, on WAV tones that
 * ffmpeg writes into the storage root. open launches the picker, switches to page 3 of the pager,
 * which holds rlvSdPath, and waits for a tone row to be laid out. Tests then click rows, check the
 * Next button's enabled state and label, and follow Next into the editor intent, the format dialog
 * or the saved files. levels measures per-channel RMS so the stereo tests can tell which source
 * ended up on which side. Every test starts from the signed-in non-VIP user that @Before
 * publishes.
 */
package com.fenvavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bravotra.baselib.model.entity.UserInfo;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.api.EditorLauncher;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.entity.Audio;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** The audio picker as the home page opens it: the selection rule for Next, and the features it runs itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioPickerActivityTest {
    /**
     * Resolved once for the class and shared by tone and levels.
     */
    private static final String FFMPEG = new DefaultFFMPEGLocator().getExecutablePath();
    private final File root = Environment.getExternalStorageDirectory();

    /** A signed-in user without VIP, at the start of the free-use cycle. */
    @Before
    public void signedInUser() {
        UserInfo user = new UserInfo();
        user.setUid(7);
        user.setUsertoken("t");
        UserLiveData.Companion.get().setValue(user);
    }

    /** A 1 s tone made by ffmpeg in the storage root; one expression per channel. */
    private File tone(String name, String... channels) throws Exception {
        // aevalsrc takes one expression per channel, separated by "|". So one expression gives
        // mono and two give stereo, at 44100 Hz for d=1, one second.
        File file = new File(root, name);
        Process process = new ProcessBuilder(FFMPEG, "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", "aevalsrc=" + String.join("|", channels) + ":s=44100:d=1", file.getPath()).inheritIO().start();
        assertEquals(0, process.waitFor());
        return file;
    }

    private static String sine(double amplitude) {
        // A 440 Hz sine whose peak is the given amplitude, written in aevalsrc's expression syntax
        // with t in seconds.
        return amplitude + "*sin(440*2*PI*t)";
    }

    /** Root-mean-square level of each of the file's two channels, decoded by ffmpeg. */
    private static double[] levels(File file) throws Exception {
        // Decodes to raw signed 16-bit little-endian PCM, forced to two channels, and written to
        // stdout ("-"). A mono file therefore comes back with the same signal on both channels.
        Process process = new ProcessBuilder(FFMPEG, "-loglevel", "error", "-i", file.getPath(), "-f", "s16le", "-ac", "2", "-").start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        assertEquals(0, process.waitFor());
        byte[] pcm = out.toByteArray();
        double[] sums = new double[2];
        // Each frame is 4 bytes, two channels of 2 bytes each; a trailing partial frame is
        // ignored.
        int frames = pcm.length / 4;
        for (int i = 0; i < frames * 2; i++) {
            // Joins the unsigned low byte with the sign-extended high byte, then casts to short.
            // Even samples are left and odd samples are right; dividing by 32768 gives -1 to just
            // under 1.
            double sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8)) / 32768.0;
            sums[i % 2] += sample * sample;
        }
        // For a sine of peak A, the RMS is A/√2. The 0.8 tone gives about 0.566 and the 0.2 tone
        // about 0.141.
        return new double[]{Math.sqrt(sums[0] / frames), Math.sqrt(sums[1] / frames)};
    }

    /** Opens the picker from the given screen as EditorLauncher does, and shows its file tab. */
    private AudioPickerActivity open(Activity from, Runnable launch) throws Exception {
        launch.run();
        Intent intent = shadowOf(from).getNextStartedActivity();
        AudioPickerActivity picker = Robolectric.buildActivity(AudioPickerActivity.class, intent).setup().get();
        // Waits for setup to inflate the file list before switching pages, so the list's view
        // exists.
        StartApp.idleUntil(() -> picker.findViewById(R.id.rlvSdPath) != null);
        ((ViewPager2) picker.findViewById(R.id.vpFragments)).setCurrentItem(3, false);
        // The matcher is a prefix, so any tone* row counts; this waits until the file tab has
        // listed at least one of the test's files.
        StartApp.idleUntil(() -> row(picker, "tone") != null);
        return picker;
    }

    private AudioPickerActivity open(int workType) throws Exception {
        // A bare FragmentActivity stands in as the calling screen, so the started intent can be
        // read off its shadow.
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        return open(home, () -> EditorLauncher.launch(home, workType));
    }

    /** The file tab's row showing the name, once laid out. */
    private static View row(AudioPickerActivity picker, String name) {
        // Forces a measure and layout of the whole window at 720×1280. Without this the
        // RecyclerView has no child rows to search, because Robolectric does not lay out on its
        // own.
        View decor = picker.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        RecyclerView list = picker.findViewById(R.id.rlvSdPath);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            // Matches by prefix, so "tone1" finds "tone1.wav"; rows without a tv_name view are
            // skipped.
            if (text != null && text.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void pick(AudioPickerActivity picker, String... names) {
        for (String name : names) {
            // Each click toggles the row's selection; the order of names is the order of the
            // clicks.
            row(picker, name).performClick();
        }
    }

    private static TextView next(AudioPickerActivity picker) {
        return picker.findViewById(R.id.tvNext);
    }

    /** The files saved in the music folder whose name holds the text. */
    private static File[] saved(String text) {
        return new File(FileUtils.getMusicDir()).listFiles((dir, name) -> name.contains(text));
    }

    @Test
    public void nextIsEnabledOnlyWithinTheWorkTypesMinimumAndMaximum() throws Exception {
        tone("tone1.wav", sine(0.5));
        tone("tone2.wav", sine(0.5));
        // merging takes 2 to 10 audios
        AudioPickerActivity picker = open(802);
        // No selection yet, so Next stays disabled.
        assertFalse(next(picker).isEnabled());
        pick(picker, "tone1");
        assertFalse(next(picker).isEnabled());
        // The label counts the selection: with one file picked it reads 下一步(1), and Next is still
        // disabled because one is below the minimum of two.
        assertEquals("下一步(1)", next(picker).getText().toString());
        StartApp.shoot(picker, "picker");
        pick(picker, "tone2");
        assertTrue(next(picker).isEnabled());
        // Clicking tone1 a second time takes it out of the selection, leaving one file, so Next is
        // disabled again.
        pick(picker, "tone1");
        assertFalse(next(picker).isEnabled());
    }

    @Test
    public void anEditorsResultClosesThePicker() throws Exception {
        tone("tone1.wav", sine(0.5));
        AudioPickerActivity picker = open(801);
        pick(picker, "tone1");
        next(picker).performClick();
        // With one file picked under this work type, Next starts CropActivity and passes the Audio
        // as the "CROP" extra.
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("tone1.wav", ((Audio) crop.getParcelableExtra("CROP")).getName());
        // The picker stays open while the editor runs; only the editor's RESULT_OK delivered back
        // makes it finish.
        assertFalse(picker.isFinishing());
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void formatConversionConvertsEverySelectedFile() throws Exception {
        // two files at once are past the free use: a VIP user
        UserLiveData.Companion.get().getValue().setLifeMember(true);
        // The second tone is stereo with different levels per channel; the conversion must still
        // produce one file for each selection.
        tone("tone1.wav", sine(0.5));
        tone("tone2.wav", sine(0.5), sine(0.2));
        AudioPickerActivity picker = open(805);
        pick(picker, "tone1", "tone2");
        next(picker).performClick();
        StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // tvMP3 in the format dialog picks MP3 as the target.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMP3).performClick();
        StartApp.idleUntil(picker::isFinishing);
        // the success message outlives the closed picker: a system toast
        assertEquals(picker.getString(R.string.convert_success), ShadowToast.getTextOfLatestToast());

        // Both outputs start with audio_mp3; each must probe as mp3 and keep the 1 s length within
        // 100 ms.
        File[] converted = new File(FileUtils.getMusicDir()).listFiles((dir, name) -> name.startsWith("audio_mp3"));
        assertEquals(2, converted.length);
        for (File file : converted) {
            assertEquals("mp3", new MultimediaObject(file).getInfo().getFormat());
            assertEquals(1000, new MultimediaObject(file).getInfo().getDuration(), 100);
        }
    }

    @Test
    public void stereoSeparationWritesTheLeftAndTheRightChannelOfEachAudio() throws Exception {
        // The left channel is louder (peak 0.8) than the right (peak 0.2), so each output file can
        // be told apart by its level.
        tone("tone_lr.wav", sine(0.8), sine(0.2));
        AudioPickerActivity picker = open(1001);
        pick(picker, "tone_lr");
        next(picker).performClick();
        StartApp.idleUntil(picker::isFinishing);

        File[] left = saved("_左声道_");
        File[] right = saved("_右声道_");
        assertEquals(1, left.length);
        assertEquals(1, right.length);
        // each file holds one side of the source, on both of its channels
        double[] l = levels(left[0]);
        double[] r = levels(right[0]);
        // The left-channel file must carry the 0.8 side, about 0.566 RMS within 0.05, on both of
        // its channels. The right-channel file must carry the 0.2 side, about 0.141.
        assertEquals(0.8 / Math.sqrt(2), l[0], 0.05);
        assertEquals(l[0], l[1], 0.01);
        assertEquals(0.2 / Math.sqrt(2), r[0], 0.05);
        assertEquals(r[0], r[1], 0.01);
    }

    @Test
    public void stereoSynthesisPutsEachAudioOnItsSideAndClosesTheScreensThatLedToIt() throws Exception {
        File loud = tone("tone_loud.wav", sine(0.8));
        tone("tone_soft.wav", sine(0.2));
        // the file library starts the picker with its audio chosen
        BaseActivity library = Robolectric.setupActivity(BaseActivity.class);
        Audio chosen = new Audio();
        chosen.setName(loud.getName());
        chosen.setPath(loud.getPath());
        // The picker opens with the loud tone already chosen, as start2 passes it from the library
        // screen.
        AudioPickerActivity picker = open(library, () -> AudioPickerActivity.start2(library, new ArrayList<>(List.of(chosen))));
        // One preselected audio is not enough to enable Next; picking the soft tone makes two.
        assertFalse(next(picker).isEnabled());
        pick(picker, "tone_soft");
        next(picker).performClick();
        StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        StartApp.idleUntil(picker::isFinishing);

        File[] merged = saved("_立体声_");
        assertEquals(Arrays.toString(merged), 1, merged.length);
        double[] levels = levels(merged[0]);
        // The loud tone is on the left and the soft one on the right: 0.566 against 0.141 RMS is a
        // ratio of about 4. Checking that the right is above 0.05 shows the soft tone was not
        // dropped.
        assertTrue(levels[0] > 3 * levels[1]);
        assertTrue(levels[1] > 0.05);
        // The library screen that started the picker must also close once the output is written.
        StartApp.idleUntil(library::isFinishing);
    }
}
