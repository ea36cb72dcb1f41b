/*
 * Runs the speed/pitch, voice change and audio compression screens end to end. setUp launches the
 * app, waits until MainViewModel stops loading, requires a logged-in user and writes a 4 s 440 Hz
 * stereo MP3 with ffmpeg. Each test starts a screen through its startForResult, rebuilds it from
 * the intent the launcher sent, changes a control and saves. It then measures the scanned output's
 * length and tone frequency. The last test reads the usage history from Room and checks that a
 * second save with a custom voice opens CashierActivity instead of finishing.
 */
package com.fenvavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bravotra.baselib.model.AppDatabaseHolder;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.zaltevio.audioeditor.StartApp;
import com.zaltevio.audioeditor.activity.CashierActivity;
import com.zaltevio.audioeditor.viewmodel.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Executors;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.info.AudioInfo;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** 变速变调, 变声 and 音频压缩 as the picker starts them, saved past the login and the free-use gate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioEffectsTest {
    private FragmentActivity launcher;
    private Audio tone;

    @Before
    public void setUp() throws Exception {
        launcher = (FragmentActivity) StartApp.launch();
        MainViewModel main = new ViewModelProvider(launcher).get(MainViewModel.class);
        StartApp.idleUntil(() -> Boolean.FALSE.equals(main.getLoading().getValue()));
        assertTrue(UserLiveData.Companion.get().getValue().isLogin());
        tone = tone("tone.mp3", "192k");
    }

    /** A 4 s sine of 440 Hz, as the picker hands it on. */
    private Audio tone(String name, String bitRate) throws Exception {
        File file = new File(launcher.getExternalFilesDir(null), name);
        // The file is written to the app's external files directory as stereo audio at the given
        // bit rate; setUp asks for 192k.
        Process process = new ProcessBuilder(ffmpeg(), "-loglevel", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=4",
                "-ac", "2", "-b:a", bitRate, file.getPath()).inheritIO().start();
        assertEquals(0, process.waitFor());
        Audio audio = new Audio();
        audio.setPath(file.getPath());
        audio.setName(name);
        return audio;
    }

    private static String ffmpeg() {
        return new DefaultFFMPEGLocator().getExecutablePath();
    }

    /** The screen that the start method opened. */
    private <T extends Activity> T opened(Class<T> type) {
        // This takes the intent that the start method sent, and setup() then runs the screen
        // through create, start and resume with it.
        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves, waits for the screen to close with RESULT_OK, and returns the file it scanned. */
    private File save(Activity screen, View next, String prefix) throws Exception {
        StartApp.shoot(screen, prefix);
        next.performClick();
        // The screen finishes once its save is done; RESULT_OK is required.
        StartApp.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The output is the first path given to the media scanner that contains the prefix; get()
        // throws if none does.
        return new File(ShadowMediaScannerConnection.getSavedPaths().stream().filter(p -> p.contains(prefix)).findFirst().get());
    }

    private static float seconds(File file) throws Exception {
        return new MultimediaObject(file).getInfo().getDuration() / 1000f;
    }

    /**
     * The tone's frequency, from the zero crossings of its decoded samples from 1 to 1.9 s (ffmpeg's
     * atempo, behind a pitch or tempo change, leaves the last few ms of a clip silent).
     */
    private static float frequency(File file) throws Exception {
        // Only the 1 to 1.9 s window is decoded, as mono 44.1 kHz signed 16-bit samples.
        Process process = new ProcessBuilder(ffmpeg(), "-loglevel", "error", "-i", file.getPath(), "-ss", "1", "-t", "0.9",
                "-f", "s16le", "-ac", "1", "-ar", "44100", "-").start();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(pcm);
        }
        assertEquals(0, process.waitFor());
        byte[] bytes = pcm.toByteArray();
        int crossings = 0;
        short last = 0;
        for (int i = 0; i + 1 < bytes.length; i += 2) {
            // The low byte is masked to unsigned and the high byte keeps its sign through the
            // shift, which rebuilds a little-endian sample.
            short sample = (short) ((bytes[i] & 0xff) | (bytes[i + 1] << 8));
            // A crossing is counted whenever the sign flips; zero counts as non-negative.
            if ((last < 0) != (sample < 0)) {
                crossings++;
            }
            last = sample;
        }
        // There are two crossings per cycle over samples / 44100 seconds; 0.9 s of 440 Hz gives
        // about 792 crossings, and 792 / 2 / 0.9 = 440.
        return crossings / 2f / (bytes.length / 2f / 44100);
    }

    @Test
    public void twiceTheSpeedHalvesTheLengthAndKeepsTheTone() throws Exception {
        AudioSpeedToneActivity.startForResult(launcher, tone, 669);
        AudioSpeedToneActivity screen = opened(AudioSpeedToneActivity.class);
        // Ten presses of the plus button bring the speed label to 2.0x.
        for (int i = 0; i < 10; i++) {
            screen.findViewById(R.id.iv_plus_speed).performClick();
        }
        assertEquals("2.0x", ((TextView) screen.findViewById(R.id.tv_speed)).getText().toString());
        File out = save(screen, screen.findViewById(R.id.tv_next), "audio_speed_tone");

        // 4 s at twice the speed lasts 2 s, and the tone must stay at 440 Hz.
        assertEquals(2f, seconds(out), 0.15f);
        assertEquals(440f, frequency(out), 15f);
    }

    @Test
    public void toneUpRaisesTheFrequencyAtTheSameLength() throws Exception {
        AudioSpeedToneActivity.startForResult(launcher, tone, 669);
        AudioSpeedToneActivity screen = opened(AudioSpeedToneActivity.class);
        ((SeekBar) screen.findViewById(R.id.sb_tone)).setProgress(10);
        File out = save(screen, screen.findViewById(R.id.tv_next), "audio_speed_tone");

        // Progress 10 must raise the tone to 660 Hz, 1.5 times 440, while the length stays 4 s.
        assertEquals(660f, frequency(out), 15f);
        assertEquals(4f, seconds(out), 0.15f);
    }

    /** Drags the crop view's end handle to the middle of the source, as a finger does. */
    private static void dragEndToTheMiddle(View cropView) {
        // The handle is 12 dp converted to pixels.
        float handle = 12 * cropView.getResources().getDisplayMetrics().density;
        float width = cropView.getWidth();
        assertTrue(width > 0);
        // The finger goes down at the end handle's centre and up at half the width plus half a
        // handle; for a width of 1000 and a handle of 24 that is 988 and then 512.
        float[] xs = {width - handle / 2, (width + handle) / 2};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 2; i++) {
            // DOWN and UP come 1 ms apart at y = 10 with no MOVE in between, so the view must act
            // on the UP position alone.
            MotionEvent event = MotionEvent.obtain(0, i, actions[i], xs[i], 10, 0);
            cropView.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void presetVoiceChangesTheToneOfThePartKept() throws Exception {
        ChangeVoiceActivity.startForResult(launcher, tone, 669);
        ChangeVoiceActivity screen = opened(ChangeVoiceActivity.class);
        screen.findViewById(R.id.tv_female).performClick();
        dragEndToTheMiddle(screen.findViewById(R.id.audioCropView));
        File out = save(screen, screen.findViewById(R.id.tv_next), "audio_voice");

        // The female preset must give 1.3 times 440, about 572 Hz, on the first half of the 4 s
        // tone, which lasts 2 s.
        assertEquals(440f * 1.3f, frequency(out), 15f);
        assertEquals(2f, seconds(out), 0.15f);
    }

    @Test
    public void strongerCompressionLowersTheBitRateAndTheSize() throws Exception {
        AudioCompressActivity.startForResult(launcher, tone, 669);
        AudioCompressActivity screen = opened(AudioCompressActivity.class);
        ((SeekBar) screen.findViewById(R.id.sb_compress_strength)).setProgress(75);
        assertEquals("75%", ((TextView) screen.findViewById(R.id.tv_compress_percentage)).getText().toString());
        File out = save(screen, screen.findViewById(R.id.tv_next), "audio_compress");

        AudioInfo info = new MultimediaObject(out).getInfo().getAudio();
        // At 75% the 192 kbps source must come out near 48 kbps, a quarter, within 8 kbps, and
        // smaller than a third of the source file.
        assertEquals(48000, info.getBitRate(), 8000);
        assertTrue(out.length() < new File(tone.getPath()).length() / 3);
    }

    /** The recorded uses of a function by the logged-in user (Room reads off the main thread). */
    private static int uses(int functionCode) {
        String uid = "" + UserLiveData.Companion.get().getValue().getUid();
        try {
            // Room rejects queries on the main thread by default, so the query runs on a
            // single-thread executor and get() blocks for the count.
            return Executors.newSingleThreadExecutor().submit(() -> AppDatabaseHolder.INSTANCE.getDatabase().browsingHistoryDao()
                    .findByUserFunctionSince(uid, functionCode, 0).size()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theSaveIsRecordedAndTheNextOneInTheFreeCycleOpensTheCashier() throws Exception {
        ChangeVoiceActivity.startForResult(launcher, tone, 669);
        ChangeVoiceActivity first = opened(ChangeVoiceActivity.class);
        save(first, first.findViewById(R.id.tv_next), "audio_voice");
        // The usage record can land after the screen closes, so its count is polled rather than
        // read once.
        StartApp.idleUntil(() -> uses(ChangeVoiceActivity.FUNCTION_CODE) == 1);

        ChangeVoiceActivity.startForResult(launcher, tone, 669);
        ChangeVoiceActivity screen = opened(ChangeVoiceActivity.class);
        ((RadioButton) screen.findViewById(R.id.rb_custom)).setChecked(true);
        assertTrue(screen.findViewById(R.id.sb_tone).isShown());
        assertFalse(screen.findViewById(R.id.tv_female).isShown());
        StartApp.shoot(screen, "audio_voice_custom");
        // Every screen started so far is drained, so the next one seen comes from this click.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the screens started so far
        }
        screen.findViewById(R.id.tv_next).performClick();
        StartApp.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // This save opens the cashier instead of saving, and the screen stays open.
        assertEquals(CashierActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }
}
