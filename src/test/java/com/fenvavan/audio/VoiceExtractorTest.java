package com.fenvavan.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.bravotra.baselib.model.entity.ProcessState;
import com.bravotra.baselib.model.entity.VoiceExtractionProcessInfo;
import com.fenvavan.error.AppException;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/**
 * Voice and accompaniment extraction through the app server's stand-in: the upload, the server's
 * separation task, the polling and the download into the media library, as the picker runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceExtractorTest {
    private static final String FFMPEG = new DefaultFFMPEGLocator().getExecutablePath();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = (FragmentActivity) StartApp.launch();
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(0);
    }

    private List<Object> extract(String path, int target) throws Exception {
        List<Object> events = new ArrayList<>();
        VoiceExtractor.from(activity).extractVoice(path, target).subscribe(events::add, events::add);
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            Object last = events.isEmpty() ? null : events.get(events.size() - 1);
            if (last instanceof Throwable || last instanceof VoiceExtractionProcessInfo
                    && ((VoiceExtractionProcessInfo) last).getState() == ProcessState.COMPLETE
                    || System.currentTimeMillis() > deadline) {
                return events;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Energy of the decoded audio at one frequency (Goertzel), on its mono mix. */
    private static double energy(byte[] encoded, double frequency) throws Exception {
        File file = File.createTempFile("result", ".mp3");
        Files.write(file.toPath(), encoded);
        Process process = new ProcessBuilder(FFMPEG, "-loglevel", "error", "-i", file.getPath(), "-ac", "1", "-ar", "16000",
                "-f", "s16le", "-").start();
        ByteBuffer pcm = ByteBuffer.wrap(process.getInputStream().readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
        double coefficient = 2 * Math.cos(2 * Math.PI * frequency / 16000), s1 = 0, s2 = 0;
        while (pcm.remaining() >= 2) {
            double s0 = pcm.getShort() + coefficient * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        return s1 * s1 + s2 * s2 - coefficient * s1 * s2;
    }

    @Test
    public void voiceAndAccompanimentAreSeparatedOnTheServer() throws Exception {
        // 440 Hz in the centre (the same on both channels), 2000 Hz on the sides (opposite phases)
        File song = new File(activity.getExternalFilesDir(null), "song.wav");
        Process make = new ProcessBuilder(FFMPEG, "-loglevel", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-f", "lavfi", "-i", "sine=frequency=2000:duration=3", "-filter_complex",
                "[0][1]amerge=inputs=2,pan=stereo|c0=c0+c1|c1=c0-c1", song.getPath()).inheritIO().start();
        assertEquals(0, make.waitFor());
        ByteArrayOutputStream voice = new ByteArrayOutputStream();
        ByteArrayOutputStream accompaniment = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/1"), voice);
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/2"), accompaniment);

        List<Object> voiceEvents = extract(song.getPath(), VoiceExtractor.TYPE_VOICE);
        List<Object> accompanimentEvents = extract(song.getPath(), VoiceExtractor.TYPE_ACCOMPANIMENT);

        for (List<Object> events : List.of(voiceEvents, accompanimentEvents)) {
            VoiceExtractionProcessInfo last = (VoiceExtractionProcessInfo) events.get(events.size() - 1);
            assertEquals(100, last.getProgress());
            assertTrue(last.getOutPath(), last.getOutPath().startsWith(FileUtils.getMusicDir()) && last.getOutPath().endsWith(".mp3"));
        }
        assertTrue(energy(voice.toByteArray(), 440) > 100 * energy(voice.toByteArray(), 2000));
        assertTrue(energy(accompaniment.toByteArray(), 2000) > 100 * energy(accompaniment.toByteArray(), 440));
    }

    @Test
    public void aFileTheServerCannotSeparateEndsInAnError() throws Exception {
        File notes = new File(activity.getExternalFilesDir(null), "notes.mp3");
        Files.write(notes.toPath(), "not audio".getBytes());
        List<Object> events = extract(notes.getPath(), VoiceExtractor.TYPE_VOICE);
        Object last = events.get(events.size() - 1);
        assertTrue(String.valueOf(last), last instanceof AppException);
        assertEquals("分离失败", ((AppException) last).getMessage());
    }
}
