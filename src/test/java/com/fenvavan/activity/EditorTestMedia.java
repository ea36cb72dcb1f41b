package com.fenvavan.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.bravotra.baselib.model.AppDatabaseHolder;
import com.bravotra.baselib.model.entity.UserInfo;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.fenvavan.entity.Audio;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** Tones made by ffmpeg for the editing screens' tests, their lengths, and the user behind the free-use gate. */
final class EditorTestMedia {
    private EditorTestMedia() {
    }

    /** A user without VIP, logged in, whose free-use day began an hour ago (no use made yet). */
    static void freeUser(Application app) {
        UserInfo user = new UserInfo();
        user.setUid(7);
        user.setUsertoken("t");
        UserLiveData.Companion.get().setValue(user);
        // Set 25 hours before now (25 * 3600_000 = 90,000,000 ms). commit() writes at once, so the
        // value is in place before any screen reads it.
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putLong("firstStartTime", System.currentTimeMillis() - 25 * 3600_000L).commit();
    }

    /**
     * A 440 Hz sine lasting the given whole seconds, written as stereo by audio().
     */
    static Audio tone(String name, int seconds) throws Exception {
        return audio(name, "sine=frequency=440:duration=" + seconds);
    }

    /** A stereo file of the ffmpeg source (a lavfi graph). */
    static Audio audio(String name, String source) throws Exception {
        File file = new File(Files.createTempDirectory("tones").toFile(), name);
        // -y overwrites a file left in the way, -ac 2 makes the output stereo, and inheritIO()
        // sends ffmpeg's errors to the test output.
        Process process = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", source, "-ac", "2", file.getPath()).inheritIO().start();
        // A non-zero exit fails here, before an Audio can point at a file that was never written.
        assertEquals(0, process.waitFor());
        Audio audio = new Audio();
        audio.setName(name);
        audio.setPath(file.getPath());
        return audio;
    }

    static double seconds(String path) throws Exception {
        // JAVE reports the duration in milliseconds. For example, 2500 becomes 2.5.
        return new MultimediaObject(new File(path)).getInfo().getDuration() / 1000.0;
    }

    /** The file's audio as ffmpeg decodes it: mono samples at 44.1 kHz, -1..1. */
    static double[] samples(String path) throws Exception {
        // s16le is little-endian 16-bit PCM on stdout. The whole stream is read before waitFor(),
        // since a full pipe would stall ffmpeg.
        Process process = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-i", path,
                "-ac", "1", "-ar", "44100", "-f", "s16le", "-").start();
        byte[] pcm = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        // If an odd trailing byte is left, it is dropped.
        double[] samples = new double[pcm.length / 2];
        for (int i = 0; i < samples.length; i++) {
            // The low byte is masked to unsigned and the high byte keeps its sign. Bytes 0x00,
            // 0x80 give -32768, which is -1.0, and the top value is 32767/32768.
            samples[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8)) / 32768.0;
        }
        return samples;
    }

    /** The uses of the function recorded for the user. */
    static int history(int functionCode) {
        // The query runs on a pool thread and join() waits for it. "7" is freeUser's uid as text,
        // and a start of 0 counts every recorded use.
        return CompletableFuture.supplyAsync(() ->
                AppDatabaseHolder.INSTANCE.getDatabase().browsingHistoryDao().findByUserFunctionSince("7", functionCode, 0).size()).join();
    }
}
