/*
 * Tests the mixing screens and the fade screen on sine tones that ffmpeg writes into a fresh
 * temporary folder. started reproduces each screen's own start call from a bare activity and
 * builds the screen from that intent. saved waits for RESULT_OK and the single output file with
 * the expected prefix in the music folder. Results are decoded to 8 kHz mono and measured per
 * frequency with a Goertzel filter, so each tone in a mix can be checked on its own over a time
 * window.
 */
package com.fenvavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bravotra.baselib.model.entity.UserInfo;
import com.bravotra.baselib.model.entity.UserLiveData;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** The mixing screens and the fade screen, from the picker's start call to the saved file, on tones made by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MixFadeTest {
    /**
     * The decoding rate for samples; 8 kHz is above twice the highest test tone (2000 Hz), and
     * level converts seconds to sample indexes with it.
     */
    private static final int RATE = 8000;
    private File dir;

    @Before
    public void nonVipUserWithTodaysFreeUse() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUid(7);
        user.setUsertoken("t");
        UserLiveData.Companion.get().setValue(user);
        // Publishes a signed-in non-VIP user and sets firstStartTime to 25 hours before now, the
        // same setup EditorTestMedia.freeUser writes.
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putLong("firstStartTime", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        dir = Files.createTempDirectory("tones").toFile();
    }

    private Audio tone(int hz, int seconds) throws Exception {
        // Each file is named after its frequency, so two tones of the same frequency in one test
        // would share and overwrite one file.
        File file = new File(dir, hz + ".wav");
        Process process = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", "sine=frequency=" + hz + ":duration=" + seconds, file.getPath()).inheritIO().start();
        assertEquals(0, process.waitFor());
        Audio audio = new Audio();
        audio.setName(file.getName());
        audio.setPath(file.getPath());
        return audio;
    }

    /** The screen as the picker starts it through the class's start method. */
    private static <T extends Activity> T started(Class<T> type, java.util.function.Consumer<Activity> start) {
        FragmentActivity picker = Robolectric.setupActivity(FragmentActivity.class);
        start.accept(picker);
        // Reads the intent that the start method launched for a result and checks it targets the
        // expected class before building the screen from it.
        Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static File saved(Activity activity, String prefix) throws Exception {
        StartApp.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Exactly one file with the prefix must exist; a second output or a missing one fails
        // here.
        File[] files = new File(FileUtils.getMusicDir()).listFiles((d, name) -> name.startsWith(prefix));
        assertEquals(1, files.length);
        return files[0];
    }

    private static float seconds(File file) throws Exception {
        return new MultimediaObject(file).getInfo().getDuration() / 1000f;
    }

    /** The file decoded to mono samples at RATE, from -1 to 1. */
    private static float[] samples(File file) throws Exception {
        Process process = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-i", file.getPath(),
                "-f", "s16le", "-ac", "1", "-ar", String.valueOf(RATE), "-").start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        assertEquals(0, process.waitFor());
        byte[] bytes = out.toByteArray();
        float[] samples = new float[bytes.length / 2];
        for (int i = 0; i < samples.length; i++) {
            // Same little-endian signed 16-bit decoding as elsewhere: the masked low byte is
            // joined with the sign-extended high byte, then scaled by 1/32768.
            samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8)) / 32768f;
        }
        return samples;
    }

    /** Amplitude of the hz tone between the two times (s), by the Goertzel filter. */
    private static double level(float[] samples, int hz, double from, double to) {
        // Converts seconds to sample indexes. For 0.5 to 1.5 s at 8000 Hz, start is 4000 and n is
        // 8000.
        int start = (int) (from * RATE), n = (int) (to * RATE) - start;
        // The Goertzel recurrence tracks one frequency bin; coefficient is 2·cos(2π·hz/RATE).
        double coefficient = 2 * Math.cos(2 * Math.PI * hz / RATE), s1 = 0, s2 = 0;
        for (int i = start; i < start + n; i++) {
            double s = samples[i] + coefficient * s1 - s2;
            s2 = s1;
            s1 = s;
        }
        // The squared magnitude of the bin, square-rooted and scaled by 2/n, gives the tone's peak
        // amplitude. A whole number of cycles in the window, such as 440 Hz over 1 s giving 440
        // cycles, leaves little leakage from other tones.
        return 2 * Math.sqrt(s1 * s1 + s2 * s2 - coefficient * s1 * s2) / n;
    }

    private MixingActivity2 mixing2(ArrayList<Audio> audios) {
        return started(MixingActivity2.class, picker -> MixingActivity2.startForResult(picker, 669, audios));
    }

    @Test
    public void mixOfTwoTonesLastsAsTheLongestAndHoldsBoth() throws Exception {
        ArrayList<Audio> audios = new ArrayList<>();
        audios.add(tone(440, 2));
        audios.add(tone(1000, 3));
        MixingActivity2 activity = mixing2(audios);
        StartApp.shoot(activity, "mixing2");
        View save = activity.findViewById(R.id.tvPreservation);
        // The save button must be visible before it is clicked.
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        File out = saved(activity, "audio_mixing");
        // The mix lasts as long as the longest input, 3 s; both tones are present in the first
        // second.
        assertEquals(3f, seconds(out), 0.1f);
        float[] mix = samples(out);
        assertTrue(level(mix, 440, 0.5, 1.5) > 0.05);
        assertTrue(level(mix, 1000, 0.5, 1.5) > 0.05);
        // the short tone has ended, the long one plays on
        assertTrue(level(mix, 440, 2.3, 2.8) < 0.01);
        // Between 2.3 and 2.8 s only the 3 s, 1000 Hz tone is still playing, so 440 Hz must be
        // near zero.
        assertTrue(level(mix, 1000, 2.3, 2.8) > 0.05);
    }

    @Test
    public void volumeZeroTakesAClipOutOfTheMix() throws Exception {
        ArrayList<Audio> audios = new ArrayList<>();
        audios.add(tone(440, 2));
        audios.add(tone(1000, 2));
        MixingActivity2 activity = mixing2(audios);
        StartApp.shoot(activity, "mixing2");
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.rv_audios);
        ((SeekBar) list.getChildAt(1).findViewById(R.id.sb_volume)).setProgress(0);
        // The second row's volume slider is set to 0, so 1000 Hz must drop below 0.005 while 440
        // Hz stays audible.
        activity.findViewById(R.id.tvPreservation).performClick();
        float[] mix = samples(saved(activity, "audio_mixing"));
        assertTrue(level(mix, 440, 0.5, 1.5) > 0.05);
        assertTrue(level(mix, 1000, 0.5, 1.5) < 0.005);
    }

    @Test
    public void mixLengthFollowsTheChosenModeAndShortClipsRepeat() throws Exception {
        ArrayList<Audio> audios = new ArrayList<>();
        audios.add(tone(440, 1));
        audios.add(tone(1000, 3));
        MixingActivity2 activity = mixing2(audios);
        ((android.widget.CompoundButton) activity.findViewById(R.id.switch_repeat_short)).setChecked(true);
        activity.findViewById(R.id.tvPreservation).performClick();
        File repeated = saved(activity, "audio_mixing");
        // With repeat on, the 1 s tone loops to fill the 3 s length, so 440 Hz is still heard at
        // 2.2 to 2.8 s.
        assertEquals(3f, seconds(repeated), 0.1f);
        assertTrue(level(samples(repeated), 440, 2.2, 2.8) > 0.05);
    }

    @Test
    public void shortestModeEndsWithTheShortestClip() throws Exception {
        ArrayList<Audio> audios = new ArrayList<>();
        audios.add(tone(440, 1));
        audios.add(tone(1000, 3));
        MixingActivity2 activity = mixing2(audios);
        activity.findViewById(R.id.rb_most_short).performClick();
        // Choosing the shortest mode hides the repeat switch; the output is cut to the 1 s clip.
        assertEquals(View.GONE, activity.findViewById(R.id.switch_repeat_short).getVisibility());
        activity.findViewById(R.id.tvPreservation).performClick();
        assertEquals(1f, seconds(saved(activity, "audio_mixing")), 0.1f);
    }

    @Test
    public void addAudioPicksAThirdClipThroughThePicker() throws Exception {
        ArrayList<Audio> audios = new ArrayList<>();
        audios.add(tone(440, 1));
        audios.add(tone(1000, 1));
        MixingActivity2 activity = mixing2(audios);
        activity.findViewById(R.id.view_add_audio).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.fenvavan.activity.AudioPickerActivity", pick.getComponent().getClassName());
        // Adding a clip opens the picker with work type 1004 and the current two audios. The
        // picker's returned list replaces the list on the mixing screen.
        assertEquals(1004, pick.getIntExtra("EXTRA_WORK_TYPE", 0));
        assertEquals(2, pick.<Audio>getParcelableArrayListExtra("EXTRA_AUDIO").size());
        audios.add(tone(2000, 1));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_AUDIO", audios));
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.rv_audios);
        assertEquals(3, list.getAdapter().getItemCount());
        // With three clips in the list, the add-audio view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.view_add_audio).getVisibility());
    }

    @Test
    public void fadedAudioStartsAndEndsNearSilence() throws Exception {
        Audio audio = tone(440, 8);
        AudioFadeActivity activity = started(AudioFadeActivity.class, picker -> AudioFadeActivity.startForResult(picker, audio, 669));
        StartApp.shoot(activity, "audio_fade");
        activity.findViewById(R.id.tv_next).performClick();
        File out = saved(activity, "audio_fade");
        assertEquals(8f, seconds(out), 0.1f);
        float[] faded = samples(out);
        // The middle of the 8 s tone is the reference level. Both ends must be under a tenth of
        // it, so fades were applied at the start and the end.
        double middle = level(faded, 440, 3.5, 4.5);
        assertTrue(middle > 0.05);
        assertTrue(level(faded, 440, 0.05, 0.15) < middle / 10);
        assertTrue(level(faded, 440, 7.8, 7.9) < middle / 10);
    }

    @Test
    public void fadeLengthsFollowTheStepsAndThePopup() throws Exception {
        Audio audio = tone(440, 8);
        // fade-out stepped down to none, fade-in chosen in its popup as 1 s
        AudioFadeActivity activity = started(AudioFadeActivity.class, picker -> AudioFadeActivity.startForResult(picker, audio, 669));
        // Four minus clicks bring the fade-out to 0秒, which the label check confirms.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.iv_minus_fade_out).performClick();
        }
        assertEquals("0秒", ((TextView) activity.findViewById(R.id.tv_fade_out)).getText().toString());
        activity.findViewById(R.id.layer_fade_in).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is found through the application shadow as the most recent PopupWindow;
        // llFade1s sets a 1 s fade-in.
        popup.getContentView().findViewById(R.id.llFade1s).performClick();
        activity.findViewById(R.id.tv_next).performClick();
        float[] faded = samples(saved(activity, "audio_fade"));
        double full = level(faded, 440, 3, 4);
        // At 0.4 to 0.6 s the level should be half of the full level, as a straight 1 s ramp
        // averages at its midpoint. From 1.2 s on, and at the end where fade-out is 0, it should
        // be full within a tenth.
        assertEquals(full / 2, level(faded, 440, 0.4, 0.6), full / 10);
        assertEquals(full, level(faded, 440, 1.2, 1.4), full / 10);
        assertEquals(full, level(faded, 440, 7.8, 7.9), full / 10);
    }

    @Test
    public void oldMixingSavesTheMixAndOpensIt() throws Exception {
        ArrayList<Audio> audios = new ArrayList<>();
        audios.add(tone(440, 2));
        audios.add(tone(1000, 3));
        ArrayList<Integer> chosen = new ArrayList<>();
        chosen.add(0);
        chosen.add(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MixingActivity.class)
                .putIntegerArrayListExtra("MIXINGS", chosen).putParcelableArrayListExtra("MIXING", audios);
        // MixingActivity takes the audios as MIXING and the chosen indexes as MIXINGS; both clips,
        // 0 and 1, are selected.
        MixingActivity activity = Robolectric.buildActivity(MixingActivity.class, intent).setup().get();
        StartApp.shoot(activity, "mixing_old");
        activity.findViewById(R.id.tvMixing).performClick();
        StartApp.idleUntil(activity::isFinishing);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAudioActivity.class.getName(), opened.getComponent().getClassName());
        File out = new File(opened.getStringExtra("path"));
        // The output must sit in the music folder, last as long as the longer clip (3 s) and hold
        // the 1000 Hz tone. Here the threshold is 0.02 rather than 0.05.
        assertEquals(new File(FileUtils.getMusicDir()), out.getParentFile());
        assertEquals(3f, seconds(out), 0.1f);
        assertTrue(level(samples(out), 1000, 0.5, 1.5) > 0.02);
    }
}
