/*
 * Exercises the media SDK's compress, WebP, fast-join, music-mix and reverse jobs, and measures
 * their outputs with a real ffmpeg binary found by JAVE's locator. setUp builds a 2 s 320x240 clip
 * at 25 fps whose tone fades in. decode runs ffmpeg and returns its stdout, and frame, rgb and
 * halves turn that output into grey pixels, RGB bytes or per-half audio energy. The Compress and
 * Export listeners record how each job ended. The compress and await helpers poll with
 * StartApp.idleUntil until an end arrives and then require success. Checks compare mean byte
 * differences or summed energy against thresholds, never exact bytes.
 */
package com.alvaza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VideoConfig;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.info.MultimediaInfo;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

/** The media SDK's video jobs through ExportUtils, as a caller runs them, on a 2 s 320x240 clip made by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class ExportUtilsTest {
    private Context context;
    /**
     * Per-test temp directory that holds the source and every output, reached through file(name).
     */
    private File dir;
    /** A counting test picture; its tone swells from silence, so reversed sound is loud first. */
    private String src;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        dir = Files.createTempDirectory("video").toFile();
        src = file("src.mp4");
        // afade t=in over the whole 2 s ramps the tone up from silence, so the second half carries
        // more energy than the first; -shortest stops both streams at 2 s.
        decode("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=2", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2,afade=t=in:d=2", "-c:v", "libx264", "-b:v", "400k", "-pix_fmt", "yuv420p", "-shortest", src);
    }

    private String file(String name) {
        return new File(dir, name).getPath();
    }

    /** Runs ffmpeg with the arguments; returns what it writes to its output. */
    private static byte[] decode(String... args) throws Exception {
        // -loglevel error keeps stderr quiet and -y overwrites outputs without asking; stderr is
        // inherited, so any ffmpeg error shows in the test log.
        List<String> cmd = new ArrayList<>(Arrays.asList(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[65536];
            // Stdout is drained completely before waitFor, so a large raw output cannot fill the
            // pipe and stall ffmpeg.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        // A non-zero exit fails the test here, so a bad filter or a missing input shows up as a
        // failure rather than as empty bytes.
        assertEquals(0, process.waitFor());
        return out.toByteArray();
    }

    /** The first frame, or the last, as 80x60 grey pixels. */
    private static byte[] frame(String path, boolean last) throws Exception {
        // For the last frame, the reverse filter puts the final frame first and -frames:v 1 takes
        // it; at 80x60 gray that is 4800 bytes, one per pixel.
        return decode("-i", path, "-vf", last ? "reverse,scale=80:60" : "scale=80:60", "-frames:v", "1", "-pix_fmt", "gray",
                "-f", "rawvideo", "pipe:1");
    }

    private static byte[] rgb(String path) throws Exception {
        // rgb24 at full size uses 3 bytes per pixel, so a 160x120 frame is 480 bytes per row and
        // 57600 bytes in all.
        return decode("-i", path, "-frames:v", "1", "-pix_fmt", "rgb24", "-f", "rawvideo", "pipe:1");
    }

    /** Mean difference of two pictures' bytes in a rectangle (x in bytes), their rows width bytes long. */
    private static double difference(byte[] a, byte[] b, int width, int left, int top, int right, int bottom) {
        long sum = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                // Bytes are read unsigned through & 0xff, so every difference lies in 0..255.
                sum += Math.abs((a[y * width + x] & 0xff) - (b[y * width + x] & 0xff));
            }
        }
        // The sum is divided by the rectangle's area in bytes; a 10x2 rectangle where every byte
        // differs by 50 gives 50.0.
        return sum / (double) ((right - left) * (bottom - top));
    }

    /** Loudness of the sound's two halves. */
    private static double[] halves(String path) throws Exception {
        // The audio is decoded to mono, 8 kHz, signed 16-bit little-endian, so each sample takes 2
        // bytes and the buffer is read in LITTLE_ENDIAN order.
        ByteBuffer pcm = ByteBuffer.wrap(decode("-i", path, "-vn", "-ac", "1", "-ar", "8000", "-f", "s16le", "pipe:1"))
                .order(ByteOrder.LITTLE_ENDIAN);
        int n = pcm.capacity() / 2;
        double[] energy = new double[2];
        for (int i = 0; i < n; i++) {
            // Sample i goes to the first half when i < n/2; for 2 s at 8000 Hz, n is 16000 and
            // samples 0..7999 fall in the first half. The squares are not normalised, so only
            // comparisons between halves, or against zero, mean anything.
            energy[i < n / 2 ? 0 : 1] += Math.pow(pcm.getShort(i * 2), 2);
        }
        return energy;
    }

    private static MultimediaInfo info(String path) throws Exception {
        return new MultimediaObject(new File(path)).getInfo();
    }

    /** Collects a compress job's end: "complete" or the error code. */
    private static class Compress implements ExportUtils.CompressVideoListener {
        String end;
        /** When set, the first progress cancels, noting whether the file was being written. */
        File cancelDest;
        Boolean writingAtCancel;

        @Override
        public void onCompressStart() {
        }

        @Override
        public void onProgress(int current, int max) {
            assertTrue(current <= max);
            // The null check on writingAtCancel makes only the first progress call cancel, and it
            // records whether the output file existed at that moment.
            if (cancelDest != null && writingAtCancel == null) {
                writingAtCancel = cancelDest.exists();
                ExportUtils.cancelCompress();
            }
        }

        @Override
        public void onCompressError(int error) {
            // The error code is kept as a decimal string, e.g. -263 becomes "-263", so tests
            // compare it with String.valueOf of the expected code.
            end = String.valueOf(error);
        }

        @Override
        public void onCompressComplete(String outputPath) {
            end = "complete";
        }
    }

    /** Collects an export's result code. */
    private static class Export implements ExportListener {
        /**
         * Stays null until onExportEnd, which is what await polls for.
         */
        Integer result;

        @Override
        public void onExportStart() {
        }

        @Override
        public boolean onExporting(int current, int max) {
            return true;
        }

        @Override
        public void onExportEnd(int result, int extra, String info) {
            this.result = result;
        }
    }

    /**
     * Runs a compress job on src, polls until it ends, requires "complete" and returns the output
     * path.
     */
    private String compress(ExportUtils.CompressConfig config, String name) throws Exception {
        Compress listener = new Compress();
        ExportUtils.compressVideo(context, src, file(name), config, listener);
        StartApp.idleUntil(() -> listener.end != null);
        assertEquals("complete", listener.end);
        return file(name);
    }

    private static void await(Export listener) throws Exception {
        StartApp.idleUntil(() -> listener.result != null);
        // Any result other than VirtualVideo.RESULT_SUCCESS fails the calling test.
        assertEquals(VirtualVideo.RESULT_SUCCESS, (int) listener.result);
    }

    @Test
    public void compressVideoScalesToTheConfiguredSizeAndBitRate() throws Exception {
        // The output must come out at 160x120, with a lower video bit rate than the source, the
        // same duration within 100 ms, and an audio stream still present.
        MultimediaInfo out = info(compress(new ExportUtils.CompressConfig(0.1, false, true, 0, 160, 120, null), "small.mp4"));
        assertEquals(160, (int) out.getVideo().getSize().getWidth());
        assertEquals(120, (int) out.getVideo().getSize().getHeight());
        assertTrue(out.getVideo().getBitRate() < info(src).getVideo().getBitRate());
        assertEquals(info(src).getDuration(), out.getDuration(), 100);
        assertTrue(out.getAudio() != null);
    }

    @Test
    public void compressVideoWatermarksTheRightBottomCorner() throws Exception {
        // Same 160x120 size but without the watermark, so this output and the marked one differ
        // only by the mark and by encoding noise.
        String plain = compress(new ExportUtils.CompressConfig(1, false, true, 0, 160, 120, null), "plain.mp4");
        ExportUtils.CompressConfig config = new ExportUtils.CompressConfig(1, true, true,
                ExportUtils.CompressConfig.WATERMARK_RIGHT_BOTTOM, 160, 120, null);
        config.watermarkPath = file("mark.png");
        // The watermark is a single frame of solid red at 800x800, written as a PNG.
        decode("-f", "lavfi", "-i", "color=red:size=800x800", "-frames:v", "1", config.watermarkPath);
        byte[] marked = rgb(compress(config, "marked.mp4"));
        byte[] unmarked = rgb(plain);
        // the 800x800 mark is scaled by 240/2208 on the 320x240 scene: 43x43 at the output's corner
        assertTrue(difference(marked, unmarked, 480, 130 * 3, 95, 160 * 3, 120) > 40);
        // The top-left 100x70 pixels must stay within a mean difference of 5, so the rest of the
        // picture is untouched.
        assertTrue(difference(marked, unmarked, 480, 0, 0, 100 * 3, 70) < 5);
    }

    @Test
    public void cancelCompressLeavesNoFileAndNoError() throws Exception {
        Compress listener = new Compress();
        File dest = new File(file("cancelled.mp4"));
        listener.cancelDest = dest;
        ExportUtils.compressVideo(context, src, dest.getPath(), new ExportUtils.CompressConfig(1, false, true, 0, 0, 0, null), listener);
        // The poll waits for both the cancel and the removal of the partly written file.
        StartApp.idleUntil(() -> listener.writingAtCancel != null && !dest.exists());
        // The file existed at the first progress call, so the cancel interrupted a write in
        // progress, and no end callback followed it.
        assertTrue(listener.writingAtCancel);
        assertNull(listener.end);
    }

    @Test
    public void compressVideoWebpAnimatesTheRange() throws Exception {
        VideoConfig config = new VideoConfig();
        config.setVideoSize(160, 120);
        Compress listener = new Compress();
        // The 0.5 to 1.5 s range spans 1 s of source, which is the total that the frame durations
        // below must add up to.
        ExportUtils.compressVideoWebp(context, src, file("range.webp"), config, 0.5f, 1.5f, listener);
        StartApp.idleUntil(() -> listener.end != null);
        assertEquals("complete", listener.end);
        ByteBuffer webp = ByteBuffer.wrap(Files.readAllBytes(new File(file("range.webp")).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int duration = 0;
        // The RIFF walk starts at byte 12, after the RIFF header. Each chunk is a 4-byte FourCC
        // plus a 4-byte little-endian size, and its payload is padded to an even length: + binds
        // before &, so a size of 13 becomes 14 and the next chunk starts at at + 22.
        for (int at = 12; at < webp.capacity(); at += 8 + (webp.getInt(at + 4) + 1 & ~1)) {
            String chunk = new String(webp.array(), at, 4);
            if (chunk.equals("VP8X")) {
                // The VP8X payload starts at at + 8 with 4 bytes of flags, followed by canvas
                // width-1 and height-1 in 24 bits each; a stored 159 gives 160.
                assertEquals(160, 1 + (webp.getInt(at + 12) & 0xffffff));
                assertEquals(120, 1 + (webp.getInt(at + 15) & 0xffffff));
            } else if (chunk.equals("ANMF")) {
                // In an ANMF payload, the frame duration in ms is the 24-bit field after four
                // 3-byte fields, i.e. at + 8 + 12.
                duration += webp.getInt(at + 20) & 0xffffff;
            }
        }
        assertEquals(1000, duration, 50);
    }

    @Test
    public void fastExportJoinsTheClipsAndMixesTheMusic() throws Exception {
        String silent = file("silent.mp4");
        // This clip has only a lavfi video input, so it carries no sound.
        decode("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=1", "-pix_fmt", "yuv420p", silent);
        Export joined = new Export();
        ExportUtils.fastExport(context, file("joined.mp4"), joined, new MediaObject(src), new MediaObject(silent));
        await(joined);
        // The 2 s and 1 s clips joined must last 3000 ms, within 150 ms.
        assertEquals(3000, info(file("joined.mp4")).getDuration(), 150);

        Export withMusic = new Export();
        ExportUtils.fastExport(context, Collections.singletonList(new MediaObject(silent)),
                Collections.singletonList(VirtualVideo.createMusic(src)), file("music.mp4"), withMusic);
        await(withMusic);
        // Energy in the first half of the sound is only possible if the music from src reached a
        // clip that had no audio of its own.
        assertTrue(halves(file("music.mp4"))[0] > 0);
    }

    @Test
    public void reverseExportStartsOnTheLastFrameWithTheSoundReversed() throws Exception {
        Export listener = new Export();
        ExportUtils.reverseExport(context, src, file("reversed.mp4"), null, listener);
        await(listener);
        byte[] first = frame(file("reversed.mp4"), false);
        // The reversed clip's first frame must match the source's last frame and differ from its
        // first, so a clip that merely starts on similar pictures would not pass.
        assertTrue(difference(first, frame(src, true), 80, 0, 0, 80, 60) < 3);
        assertTrue(difference(first, frame(src, false), 80, 0, 0, 80, 60) > 5);
        double[] sound = halves(file("reversed.mp4"));
        // The source swells from silence, so after reversal the first half must hold more than
        // twice the energy of the second.
        assertTrue(sound[0] > 2 * sound[1]);
    }

    @Test
    public void fastReverseExportDropsTheSoundWhenAsked() throws Exception {
        Export listener = new Export();
        ExportUtils.fastReverseExport(context, new MediaObject(src), file("mute.mp4"), ExportUtils.REVERSE_AUDIO_NONE, listener);
        await(listener);
        // REVERSE_AUDIO_NONE leaves no audio stream at all, while the picture is still reversed.
        assertNull(info(file("mute.mp4")).getAudio());
        assertTrue(difference(frame(file("mute.mp4"), false), frame(src, true), 80, 0, 0, 80, 60) < 3);
    }

    @Test
    public void missingSourceEndsInTheListenersError() {
        // No idleUntil is used here, so each listener must already hold its error when the call
        // returns, and the reverse export must leave no output file behind.
        String missing = file("missing.mp4");
        Compress compress = new Compress();
        ExportUtils.compressVideo(context, missing, file("out.mp4"), new ExportUtils.CompressConfig(1, false, true, 0, 0, 0, null), compress);
        assertEquals(String.valueOf(ExportUtils.CompressVideoListener.OPEN_VIDEO_FAILED), compress.end);
        Compress webp = new Compress();
        ExportUtils.compressVideoWebp(context, missing, file("out.webp"), new VideoConfig(), 0, 1, webp);
        assertEquals("-263", webp.end);
        Export reverse = new Export();
        ExportUtils.reverseExport(context, missing, file("out.mp4"), null, reverse);
        assertEquals(-4, (int) reverse.result);
        assertFalse(new File(file("out.mp4")).exists());
    }
}
