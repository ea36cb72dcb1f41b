/*
 * Runs voice extraction and accompaniment end to end from the home screen's tiles. A tile opens
 * AudioPickerActivity; the test picks the one listed audio and taps Next, then waits for the
 * picker to finish and reads the saved file. The input is made with the FFmpeg binary located by
 * JAVE, so its centre and side content are known. The output is judged by its energy at each test
 * frequency, measured with a Goertzel filter over FFmpeg's decoded PCM. A third case feeds a file
 * that is not audio and expects a failure toast and no saved file. Every wait idles the main
 * looper against a deadline.
 */
package com.fenvavan.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.activity.AudioPickerActivity;
import com.zaltevio.audioeditor.StartApp;
import com.zaltevio.audioeditor.viewmodel.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/**
 * Voice extraction (人声提取) and accompaniment (伴奏制作) from the home tiles: the picker's Next
 * uploads the song to the app server's stand-in, which separates it; the app polls the task and
 * saves the result into Music/ve through the media store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceExtractorTest {
    /**
     * The executable path from JAVE's locator, used both to make inputs and to decode outputs.
     */
    private static final String FFMPEG = new DefaultFFMPEGLocator().getExecutablePath();
    private FragmentActivity home;

    @Before
    public void setUp() throws Exception {
        home = (FragmentActivity) StartApp.launch();
        MainViewModel main = new ViewModelProvider(home).get(MainViewModel.class);
        // Waits for the home view model to stop loading, so each test starts after the home
        // screen's initial load.
        StartApp.idleUntil(() -> Boolean.FALSE.equals(main.getLoading().getValue()));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds; the app polls the server's task every 2.5 s. */
    private static void await(BooleanSupplier condition) throws Exception {
        // One minute in all; the 20 ms sleep lets background threads make progress between looper
        // idles.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the picker with the home tile, picks the one audio of its media library tab and taps Next. */
    private AudioPickerActivity next(int tile) throws Exception {
        home.findViewById(tile).performClick();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that made it true, because
        // getNextStartedActivity removes it from the queue.
        StartApp.idleUntil(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        AudioPickerActivity picker = Robolectric.buildActivity(AudioPickerActivity.class, started[0]).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvAudio);
        // Exactly one row is expected, so the row clicked is the file made for this test.
        StartApp.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        StartApp.shoot(picker, "extraction_picker");
        list.getChildAt(0).performClick();
        picker.findViewById(R.id.tvNext).performClick();
        return picker;
    }

    /** The file saved in Music/ve from a song in Download/: 440 Hz in the centre, 1500 Hz on the sides (opposite phases). */
    private File extract(int tile, String prefix) throws Exception {
        File song = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "song.wav");
        // amerge joins the two sines into one two-channel stream; pan then sets left to 440 + 1500
        // and right to 440 − 1500, so 440 Hz is identical on both sides and 1500 Hz is inverted
        // between them.
        Process make = new ProcessBuilder(FFMPEG, "-loglevel", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-f", "lavfi", "-i", "sine=frequency=1500:duration=3", "-filter_complex",
                "[0][1]amerge=inputs=2,pan=stereo|c0=c0+c1|c1=c0-c1", song.getPath()).inheritIO().start();
        assertEquals(0, make.waitFor());
        AudioPickerActivity picker = next(tile);
        await(picker::isFinishing);
        // The prefix tells the two kinds of output apart; one match means exactly one file was
        // saved for this run.
        File[] saved = new File(FileUtils.getMusicDir()).listFiles((dir, name) -> name.startsWith(prefix));
        assertEquals(1, saved.length);
        return saved[0];
    }

    /** Energy of the decoded audio at one frequency (Goertzel), on its mono mix. */
    private static double energy(File file, double frequency) throws Exception {
        // Decodes to one channel at 16 kHz as signed 16-bit little-endian samples on stdout; 3 s
        // of audio gives 48000 samples, or 96000 bytes.
        Process process = new ProcessBuilder(FFMPEG, "-loglevel", "error", "-i", file.getPath(), "-ac", "1", "-ar", "16000",
                "-f", "s16le", "-").start();
        ByteBuffer pcm = ByteBuffer.wrap(process.getInputStream().readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
        // The Goertzel coefficient is 2·cos(2πf/16000): about 1.970 at 440 Hz and about 1.663 at
        // 1500 Hz.
        double coefficient = 2 * Math.cos(2 * Math.PI * frequency / 16000), s1 = 0, s2 = 0;
        while (pcm.remaining() >= 2) {
            // Each sample feeds the recurrence s0 = x + c·s1 − s2, and only the last two states
            // are kept.
            double s0 = pcm.getShort() + coefficient * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        // The squared magnitude at the target frequency, taken from the final two states; it grows
        // with signal length, which is why the tests compare ratios rather than levels.
        return s1 * s1 + s2 * s2 - coefficient * s1 * s2;
    }

    @Test
    public void voiceExtractionSavesTheCentre() throws Exception {
        File voice = extract(com.zaltevio.audioeditor.R.id.tv_voice_extraction, "voice_extract_");
        // Voice extraction must keep the centre, so 440 Hz has to outweigh 1500 Hz by more than a
        // hundred times in energy.
        assertTrue(energy(voice, 440) > 100 * energy(voice, 1500));
    }

    @Test
    public void accompanimentSavesTheSides() throws Exception {
        File accompaniment = extract(com.zaltevio.audioeditor.R.id.tv_audio_accompaniment, "accompaniment_extract_");
        // The mono mix sums the channels, so 1500 Hz still inverted between them would cancel
        // here; the saved file must carry it in a form that survives the mix and dominates 440 Hz
        // a hundredfold.
        assertTrue(energy(accompaniment, 1500) > 100 * energy(accompaniment, 440));
    }

    @Test
    public void aFileTheServerCannotSeparateEndsInAnError() throws Exception {
        File notes = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.mp3");
        // Text bytes under an audio extension, so the picker lists the file but it cannot be
        // separated.
        Files.write(notes.toPath(), "not audio".getBytes());
        next(com.zaltevio.audioeditor.R.id.tv_voice_extraction);
        await(() -> "处理失败".equals(ShadowToast.getTextOfLatestToast()));
        // No file with the voice prefix may be left in the music folder after the failure.
        assertEquals(0, new File(FileUtils.getMusicDir()).listFiles((dir, name) -> name.startsWith("voice_extract_")).length);
    }
}
