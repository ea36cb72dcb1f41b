// Stand-in for the media SDK's native editing engine, audio part only (the engine and its renderer
// can't be had). The work is handed to the ffmpeg binary that the jave packages ship: durations are
// read with it, and each export is one ffmpeg command built from the timeline, its progress read from
// ffmpeg's own output. Callbacks arrive on the main thread.
package com.alvaza.internal.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.EnhanceConfig;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MediaInfo;
import com.alvaza.internal.editor.modal.VideoConfiguration;
import com.alvaza.models.AudioConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.info.MultimediaInfo;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

public class EnhanceVideoEditor {
    /** The engine's code for an export that was cancelled. */
    public static final int EXPORT_CANCELED = -8;
    /** The engine's code for an export that ffmpeg failed. */
    public static final int EXPORT_FAILED = -1;

    public interface ExportCallback {
        void onExportStart(EnhanceVideoEditor editor);

        void onExporting(EnhanceVideoEditor editor, int current, int max);

        void onExportEnd(EnhanceVideoEditor editor, int info);
    }

    private final List<AudioObject> audios = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean canceled;
    private volatile Process process;

    /**
     * @return the duration of the file's audio in ms, or -1 when it can't be read as audio
     */
    public static int getMediaDuration(String path, Object unused1, Object unused2) {
        try {
            MultimediaInfo info = new MultimediaObject(new File(path)).getInfo();
            return info.getAudio() != null && info.getDuration() > 0 ? (int) info.getDuration() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The stand-in probes only the duration: returns it in ms (positive), or -1; the info is left as it is. */
    public static int getMediaInfo(String path, MediaInfo info, Object unused) {
        return getMediaDuration(path, null, null);
    }

    /** The renderer's picture enhancements; the audio-only engine has none. */
    public static List<EnhanceConfig> getEnhanceConfigs() {
        return new ArrayList<>();
    }

    /** A video's output size, in pixels. */
    public static class OutputSize {
        public int width, height;

        public OutputSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Opens a media file: the stand-in engine opens audio only (an AudioObject); anything else is null. */
    public static M createMedia(String path) {
        int duration = getMediaDuration(path, null, null);
        return duration > 0 ? new AudioObject(path, duration) : null;
    }

    public static M loadMedia(Context context, String path, boolean unused) {
        return createMedia(path);
    }

    /** The video renderer isn't rebuilt: the output size stays as given. */
    public static void computeOutputSize(List<M> media, float aspectRatio, OutputSize size) {
    }

    /** The stand-in engine takes audio only; other media are not played or exported. */
    public void addMedia(M media) {
        if (media instanceof AudioObject) {
            audios.add((AudioObject) media);
        }
    }

    /** The video renderer isn't rebuilt: a video export ends failed. */
    public void export(String dest, VideoConfiguration config, Object unused, ExportCallback callback, float aspectRatio) {
        failVideo(callback);
    }

    public void exportFast(String dest, ExportCallback callback) {
        failVideo(callback);
    }

    public void exportReverse(String dest, VideoConfiguration config, Object unused, int reverseAudio, ExportCallback callback, float aspectRatio) {
        failVideo(callback);
    }

    public void exportFastReverse(String dest, int reverseAudio, ExportCallback callback) {
        failVideo(callback);
    }

    private void failVideo(ExportCallback callback) {
        mainHandler.post(() -> callback.onExportEnd(this, EXPORT_FAILED));
    }

    /** Exports the audio timeline, with the default settings when none are given. */
    public void exportAudio(String dest, Object unused, AudioConfig config, boolean unused2, ExportCallback callback) {
        exportAudio(dest, config != null ? config : new AudioConfig(), callback);
    }

    public void addMedia(AudioObject audio) {
        audios.add(audio);
    }

    /** Total length of the timeline in ms: clips without a timeline range follow the end reached so far. */
    public int getDuration() {
        int end = 0;
        for (AudioObject audio : audios) {
            end = Math.max(end, startOf(audio, end) + audio.getLength());
        }
        return end;
    }

    private static int startOf(AudioObject audio, int endSoFar) {
        return audio.hasTimeline() ? audio.getTimelineStart() : endSoFar;
    }

    /** Builds the ffmpeg command: every clip trimmed, shaped and delayed to its place, then mixed. */
    List<String> buildCommand(String ffmpeg, String dest, AudioConfig config) {
        List<String> cmd = new ArrayList<>();
        cmd.add(ffmpeg);
        cmd.add("-hide_banner");
        cmd.add("-loglevel");
        cmd.add("error");
        cmd.add("-nostats");
        cmd.add("-progress");
        cmd.add("pipe:1");
        cmd.add("-y");
        for (AudioObject audio : audios) {
            cmd.add("-i");
            cmd.add(audio.getPath());
        }
        int total = getDuration();
        StringBuilder graph = new StringBuilder();
        int end = 0;
        for (int i = 0; i < audios.size(); i++) {
            AudioObject audio = audios.get(i);
            int start = startOf(audio, end);
            end = Math.max(end, start + audio.getLength());
            graph.append('[').append(i).append(":a]").append(audio.toFilterChain(config.getSampleRate(), start, total))
                    .append("[a").append(i).append("];");
        }
        for (int i = 0; i < audios.size(); i++) {
            graph.append("[a").append(i).append(']');
        }
        // amix scales each input by 1/n; all inputs are padded to the whole length, so volume=n undoes it
        graph.append(String.format(Locale.US, "amix=inputs=%d:duration=longest:dropout_transition=0,volume=%d,atrim=end=%.3f[out]",
                audios.size(), audios.size(), total / 1000f));
        cmd.add("-filter_complex");
        cmd.add(graph.toString());
        cmd.add("-map");
        cmd.add("[out]");
        cmd.add("-map_metadata");
        cmd.add("-1");
        cmd.add("-ac");
        cmd.add(String.valueOf(config.getChannels()));
        cmd.add("-ar");
        cmd.add(String.valueOf(config.getSampleRate()));
        String ext = dest.substring(dest.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String codec = ext.equals("mp3") ? "libmp3lame" : ext.equals("flac") ? "flac" : ext.equals("wav") ? "pcm_s16le"
                : ext.equals("wma") ? "wmav2" : "aac";
        cmd.add("-c:a");
        cmd.add(codec);
        if (!codec.equals("flac") && !codec.equals("pcm_s16le")) {
            cmd.add("-b:a");
            cmd.add(String.valueOf(config.getBitRate()));
        }
        cmd.add(dest);
        return cmd;
    }

    /**
     * Writes the timeline to dest, in the format its extension names. A failed or cancelled export
     * leaves no file.
     */
    public void exportAudio(final String dest, final AudioConfig config, final ExportCallback callback) {
        canceled = false;
        final int total = getDuration();
        mainHandler.post(() -> callback.onExportStart(this));
        ThreadPoolUtils.executeEx(() -> {
            int exit = EXPORT_FAILED;
            try {
                File log = File.createTempFile("ffmpeg", ".log");
                ProcessBuilder builder = new ProcessBuilder(buildCommand(new DefaultFFMPEGLocator().getExecutablePath(), dest, config));
                builder.redirectError(log);
                process = builder.start();
                if (canceled) {
                    process.destroy();
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    // out_time_ms is in microseconds
                    if (line.startsWith("out_time_ms=") && !line.endsWith("N/A")) {
                        final int current = (int) Math.max(0, Math.min(total, Long.parseLong(line.substring(12)) / 1000));
                        mainHandler.post(() -> callback.onExporting(this, current, total));
                    }
                }
                exit = process.waitFor();
                if (exit != 0) {
                    android.util.Log.e("EnhanceVideoEditor", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
                }
                log.delete();
            } catch (Exception e) {
                android.util.Log.e("EnhanceVideoEditor", "export", e);
            }
            final int result = exit == 0 ? 0 : EXPORT_FAILED;
            mainHandler.post(() -> {
                if (result == 0 && !canceled) {
                    // the last progress may still cancel, as any earlier one
                    callback.onExporting(this, total, total);
                }
                int info = canceled ? EXPORT_CANCELED : result;
                if (info != 0) {
                    new File(dest).delete();
                }
                callback.onExportEnd(this, info);
            });
        });
    }

    public void cancel() {
        canceled = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    public void release() {
        audios.clear();
        process = null;
    }
}
