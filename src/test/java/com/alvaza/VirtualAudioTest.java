/*
 * Exercises VirtualAudio's open, export and playback through the calls the editing screens make,
 * on sine tones that ffmpeg writes into a fresh temporary folder before each test. The export
 * helper starts a job and can cancel it. It then pumps the Robolectric main looper until the end
 * callback hands back a code. exportedSeconds wraps that helper and measures the output with JAVE.
 * Playback runs on the looper's fake clock, so idleFor moves the position by the idled time.
 */
package com.alvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.info.MultimediaInfo;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** The media SDK's audio jobs through VirtualAudio, as the editing screens call it, on tones made by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class VirtualAudioTest {
    private Context context;
    private File dir;
    private String tone2s;
    private String tone3sMono;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        dir = Files.createTempDirectory("audio").toFile();
        // A 2 second stereo tone and a 3 second mono one.
        tone2s = tone("a.wav", 2, 2);
        tone3sMono = tone("b.wav", 3, 1);
    }

    private String tone(String name, int seconds, int channels) throws Exception {
        File file = new File(dir, name);
        // The ffmpeg binary bundled with JAVE renders a 440 Hz sine of the given length and
        // channel count; -y overwrites and errors go to the test's output.
        Process process = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=" + seconds, "-ac", String.valueOf(channels), file.getPath()).inheritIO().start();
        // Exit code 0 is required, so a tone that could not be made stops the test here rather
        // than later.
        assertEquals(0, process.waitFor());
        return file.getPath();
    }

    /** Runs an export to completion on the main looper; returns the result code. */
    private int export(VirtualAudio audio, File out, boolean keepGoing, boolean cancelAtOnce) throws Exception {
        // MIN_VALUE marks that onExportEnd has not run yet.
        final int[] result = {Integer.MIN_VALUE};
        AudioConfig config = new AudioConfig();
        // Every export uses the same parameters; the format test checks that channel count 2 and
        // rate 44100 hold for each output.
        config.setAudioEncodingParameters(2, 44100, 128000);
        audio.export(context, out.getPath(), config, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int current, int max) {
                assertTrue(current <= max);
                // Returning false here is how a listener stops an export part-way.
                return keepGoing;
            }

            @Override
            public void onExportEnd(int code, int extra, String info) {
                result[0] = code;
            }
        });
        if (cancelAtOnce) {
            // Cancels right after export returns, before the looper has run anything.
            audio.cancelExport();
        }
        long deadline = System.currentTimeMillis() + 60000;
        // Runs main-looper tasks until the end code arrives, for at most 60 seconds; on timeout
        // the helper returns MIN_VALUE.
        while (result[0] == Integer.MIN_VALUE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    private static MultimediaInfo info(File file) throws Exception {
        return new MultimediaObject(file).getInfo();
    }

    private float exportedSeconds(VirtualAudio audio, String name) throws Exception {
        File out = new File(dir, name);
        assertEquals(VirtualVideo.RESULT_SUCCESS, export(audio, out, true, false));
        // JAVE reports the duration in milliseconds, hence the division.
        return info(out).getDuration() / 1000f;
    }

    @Test
    public void openGivesRealDurationsAndRefusesUnreadableFiles() throws Exception {
        VirtualAudio audio = new VirtualAudio(context);
        // addMusic returns the opened Music, whose duration comes from the file itself.
        assertEquals(2f, audio.addMusic(tone2s).getDuration(), 0.05f);
        assertEquals(3f, VirtualVideo.createMusic(tone3sMono).getDuration(), 0.05f);
        File text = new File(dir, "notes.mp3");
        Files.write(text.toPath(), "not audio".getBytes());
        // A text file with an audio extension and a path that does not exist must both be refused
        // with InvalidArgumentException; fail(path) names the one that was accepted.
        for (String path : new String[]{text.getPath(), new File(dir, "missing.mp3").getPath()}) {
            try {
                audio.addMusic(path);
                fail(path);
            } catch (InvalidArgumentException expected) {
            }
        }
    }

    @Test
    public void exportLengthFollowsTrimOrderAndOverlap() throws Exception {
        VirtualAudio audio = new VirtualAudio(context);
        Music music = audio.addMusic(tone2s);
        // A 0.5 to 1.5 s trim of the 2 s tone exports 1 s.
        music.setTimeRange(0.5f, 1.5f);
        assertEquals(1f, exportedSeconds(audio, "trim.mp3"), 0.1f);

        audio.reset();
        // After reset the same Music is added again with the range 0, 0, which here exports all 2
        // s. The 3 s tone follows it, so the two tracks play one after the other and give 2 + 3 =
        // 5 s.
        music.setTimeRange(0, 0);
        audio.addMusic(music);
        audio.addMusic(VirtualVideo.createMusic(tone3sMono));
        assertEquals(5f, exportedSeconds(audio, "merge.mp3"), 0.1f);

        audio.reset();
        for (String path : new String[]{tone2s, tone3sMono}) {
            Music track = VirtualVideo.createMusic(path);
            // Both tracks start at 0 on the timeline and so overlap; the mix lasts as long as the
            // longer track, 3 s, not 5.
            track.setMixFactor(50);
            track.setTimelineRange(0, track.getDuration());
            audio.addMusic(track);
        }
        assertEquals(3f, exportedSeconds(audio, "mix.mp3"), 0.1f);
    }

    @Test
    public void exportWritesEachOfferedFormat() throws Exception {
        // Each row holds the file extension, a name the probed container must contain, and the
        // prefix of the probed decoder; m4a probes as mov and wma as asf.
        String[][] formats = {{"mp3", "mp3", "mp3"}, {"aac", "aac", "aac"}, {"m4a", "mov", "aac"}, {"flac", "flac", "flac"},
                {"wav", "wav", "pcm_s16le"}, {"wma", "asf", "wmav2"}};
        VirtualAudio audio = new VirtualAudio(context);
        // The source is the mono tone, yet every output must come out with 2 channels at 44100 Hz.
        audio.addMusic(tone3sMono);
        for (String[] format : formats) {
            File out = new File(dir, "out." + format[0]);
            // The extension is the assertion message, so a failing row names its format.
            assertEquals(format[0], VirtualVideo.RESULT_SUCCESS, export(audio, out, true, false));
            MultimediaInfo info = info(out);
            assertTrue(info.getFormat(), info.getFormat().contains(format[1]));
            assertTrue(info.getAudio().getDecoder(), info.getAudio().getDecoder().startsWith(format[2]));
            assertEquals(2, info.getAudio().getChannels());
            assertEquals(44100, info.getAudio().getSamplingRate());
        }
    }

    @Test
    public void cancelledOrFailedExportLeavesNoFile() throws Exception {
        VirtualAudio audio = new VirtualAudio(context);
        audio.addMusic(tone2s);
        File out = new File(dir, "cancel.mp3");
        // Cancelling at once and refusing in onExporting both end with the cancel code and leave
        // no output file.
        assertEquals(VirtualVideo.WHAT_EXPORT_CANCEL, export(audio, out, true, true));
        assertFalse(out.exists());
        assertEquals(VirtualVideo.WHAT_EXPORT_CANCEL, export(audio, out, false, false));
        assertFalse(out.exists());
        // A folder that does not exist makes the export fail with a code below RESULT_SUCCESS that
        // is not the cancel code.
        int failed = export(audio, new File(new File(dir, "no-such-folder"), "out.mp3"), true, false);
        assertTrue(failed < VirtualVideo.RESULT_SUCCESS && failed != VirtualVideo.WHAT_EXPORT_CANCEL);
    }

    @Test
    public void playerClockMovesThePositionToCompletion() {
        VirtualAudio audio = new VirtualAudio(context);
        final List<String> events = new ArrayList<>();
        audio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                events.add("prepared");
            }

            @Override
            public void onPlayerCompletion() {
                events.add("completion");
            }

            @Override
            public void onGetCurrentPosition(float position) {
                events.add("position");
            }
        });
        try {
            audio.addMusic(tone2s);
        } catch (InvalidArgumentException e) {
            throw new AssertionError(e);
        }
        // After build, the player's duration is the 2 s of its one track.
        audio.build();
        assertEquals(2f, audio.getDuration(), 0.05f);
        audio.start();
        // 500 ms of looper time moves the position to 0.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(audio.isPlaying());
        assertEquals(0.5f, audio.getCurrentPosition(), 0.05f);
        audio.pause();
        // While paused, a further 500 ms leaves the position at 0.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0.5f, audio.getCurrentPosition(), 0.05f);
        audio.seekTo(1.5f);
        audio.start();
        // From 1.5 s, 700 ms runs past the 2 s end, so playback has stopped and completion is the
        // last event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(audio.isPlaying());
        assertEquals("prepared", events.get(0));
        assertTrue(events.contains("position"));
        assertEquals("completion", events.get(events.size() - 1));
    }
}
