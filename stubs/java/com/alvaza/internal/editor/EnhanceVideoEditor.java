// Stand-in for the media SDK's native editing engine (the engine and its renderer can't be had). The
// work is handed to the ffmpeg binary that the jave packages ship: durations and sizes are read with
// it, and each export, audio or video, is one ffmpeg command built from the timeline, its progress read
// from ffmpeg's own output. Callbacks arrive on the main thread.
package com.alvaza.internal.editor;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.EnhanceConfig;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MediaInfo;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoConfiguration;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.ExtraDrawFrame;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import ws.schild.jave.MultimediaObject;
import ws.schild.jave.info.MultimediaInfo;
import ws.schild.jave.info.VideoSize;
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

    /** Hears the engine's notes during playback. */
    public interface InfoListener {
        boolean onInfo(EnhanceVideoEditor editor, int what, int extra, Object obj);
    }

    public interface SeekCompleteListener {
        void onSeekComplete(EnhanceVideoEditor editor, int ms);
    }

    /** Draws the app's own content for a timeline item (or none) at a time in ms. */
    public interface ExtraDrawListener {
        long onExtraDraw(M item, long time, ExtraDrawFrame frame, Object obj);
    }

    private final List<AudioObject> audios = new ArrayList<>();
    /** The videos, in order, and the stickers over them. */
    private final List<M> visuals = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean canceled;
    private volatile Process process;

    /**
     * @return the duration of the file's audio in ms, or -1 when it can't be read as audio
     */
    public static int getMediaDuration(String path, Object unused1, Object unused2) {
        // the length of the decoded audio, as a device's decoder gives it, not the header's (which
        // counts an mp3's padding): ffmpeg decodes it to one byte a millisecond, and fails on a file
        // with no readable audio
        try {
            Process decoder = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-loglevel", "error", "-i", path,
                    "-map", "0:a:0", "-ac", "1", "-ar", "1000", "-f", "u8", "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            long length = decoder.getInputStream().transferTo(OutputStream.nullOutputStream());
            return decoder.waitFor() == 0 && length > 0 ? (int) length : -1;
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

    /**
     * Opens a media file, its size and duration read by ffmpeg: a video (VideoObject), a picture
     * (ImageObject) or audio (AudioObject); anything else is null.
     */
    public static M createMedia(String path) {
        try {
            MultimediaInfo info = new MultimediaObject(new File(path)).getInfo();
            VideoSize size = info.getVideo() != null ? info.getVideo().getSize() : null;
            if (size != null) {
                return info.getDuration() > 0 ? new VideoObject(path, (int) info.getDuration(), size.getWidth(), size.getHeight(),
                        info.getAudio() != null) : new ImageObject(path, 0, size.getWidth(), size.getHeight());
            }
        } catch (Exception e) {
            return null;
        }
        return loadMedia(null, path, true);
    }

    /** Opens a media file's audio (an AudioObject, a video's sound too), or null. */
    public static M loadMedia(Context context, String path, boolean unused) {
        int duration = getMediaDuration(path, null, null);
        return duration > 0 ? new AudioObject(path, duration) : null;
    }

    /** The scene's size: the largest of the videos and pictures, cut to the aspect ratio when one is given. */
    public static void computeOutputSize(List<M> media, float aspectRatio, OutputSize size) {
        for (M item : media) {
            if (item instanceof ImageObject) {
                size.width = Math.max(size.width, ((ImageObject) item).getWidth());
                size.height = Math.max(size.height, ((ImageObject) item).getHeight());
            }
        }
        if (aspectRatio > 0 && size.width > size.height * aspectRatio) {
            size.width = Math.round(size.height * aspectRatio);
        } else if (aspectRatio > 0) {
            size.height = Math.round(size.width / aspectRatio);
        }
    }

    /** Audio is mixed; videos play one after another, and stickers show over them. */
    public void addMedia(M media) {
        if (media instanceof AudioObject) {
            audios.add((AudioObject) media);
        } else if (media instanceof VideoObject || media instanceof SEO) {
            visuals.add(media);
        }
    }

    /** Writes the videos, stickers and music as a video (or an animated webp), the scene cut to the aspect ratio. */
    public void export(String dest, VideoConfiguration config, Object unused, ExportCallback callback, float aspectRatio) {
        exportReverse(dest, config, unused, FORWARD, callback, aspectRatio);
    }

    public void exportFast(String dest, ExportCallback callback) {
        exportReverse(dest, new VideoConfiguration(), null, FORWARD, callback, 0);
    }

    /** As export, the timeline played backwards; its sound dropped (0), kept as it is (1) or reversed (2). */
    public void exportReverse(String dest, VideoConfiguration config, Object unused, int reverseAudio, ExportCallback callback, float aspectRatio) {
        run(dest, getVideoDuration(), ffmpeg -> buildVideoCommand(ffmpeg, dest, config, aspectRatio, reverseAudio), callback);
    }

    public void exportFastReverse(String dest, int reverseAudio, ExportCallback callback) {
        exportReverse(dest, new VideoConfiguration(), null, reverseAudio, callback, 0);
    }

    /** exportReverse's modes: the timeline played forwards; reversed, its sound dropped or reversed (1 keeps it). */
    private static final int FORWARD = -1, SOUND_NONE = 0, SOUND_REVERSED = 2;

    /** Length of the videos one after another, in ms. */
    private int getVideoDuration() {
        int total = 0;
        for (M item : visuals) {
            total += item instanceof VideoObject ? clipLength((VideoObject) item) : 0;
        }
        return total;
    }

    /** The clip's time range, or the whole file, in ms. */
    private static int clipLength(VideoObject clip) {
        return clip.getTrimEnd() > clip.getTrimStart() ? Math.min(clip.getTrimEnd(), clip.getDuration()) - clip.getTrimStart() : clip.getDuration();
    }

    /**
     * Builds the ffmpeg command: every video trimmed and fitted to the scene, joined, the stickers laid
     * over it at their show rects, scaled to the output size; the videos' sound joined and mixed with
     * the music. A webp gets no sound.
     */
    List<String> buildVideoCommand(String ffmpeg, String dest, VideoConfiguration config, float aspectRatio, int reverseAudio) {
        List<M> clips = new ArrayList<>();
        List<SEO> stickers = new ArrayList<>();
        for (M item : visuals) {
            if (item instanceof VideoObject) {
                clips.add(item);
            } else {
                stickers.add((SEO) item);
            }
        }
        OutputSize scene = new OutputSize(0, 0);
        computeOutputSize(clips, aspectRatio, scene);
        // yuv420p wants even sizes
        int sceneWidth = scene.width & ~1, sceneHeight = scene.height & ~1;
        int width = (config.getVideoWidth() > 0 ? config.getVideoWidth() : scene.width) & ~1;
        int height = (config.getVideoHeight() > 0 ? config.getVideoHeight() : scene.height) & ~1;
        int frameRate = config.getFrameRate() > 0 ? config.getFrameRate() : 25;
        boolean webp = dest.toLowerCase(Locale.US).endsWith(".webp");
        boolean sound = !webp && reverseAudio != SOUND_NONE;
        List<String> cmd = new ArrayList<>(Arrays.asList(ffmpeg, "-hide_banner", "-loglevel", "error", "-nostats", "-progress", "pipe:1", "-y"));
        List<String> graph = new ArrayList<>();
        StringBuilder concat = new StringBuilder();
        for (int i = 0; i < clips.size(); i++) {
            VideoObject clip = (VideoObject) clips.get(i);
            cmd.add("-i");
            cmd.add(clip.getPath());
            float start = clip.getTrimEnd() > clip.getTrimStart() ? clip.getTrimStart() / 1000f : 0;
            float length = clipLength(clip) / 1000f;
            graph.add(String.format(Locale.US, "[%d:v]trim=start=%.3f:duration=%.3f,setpts=PTS-STARTPTS,fps=%d,scale=%d:%d:"
                            + "force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1[v%d]", i, start, length, frameRate,
                    sceneWidth, sceneHeight, sceneWidth, sceneHeight, i));
            concat.append("[v").append(i).append(']');
            if (sound) {
                String source = clip.hasAudio() ? String.format(Locale.US, "[%d:a]atrim=start=%.3f,asetpts=PTS-STARTPTS,", i, start) : "anullsrc,";
                graph.add(String.format(Locale.US, "%saformat=sample_rates=44100:channel_layouts=stereo,apad,atrim=duration=%.3f[a%d]",
                        source, length, i));
                concat.append("[a").append(i).append(']');
            }
        }
        graph.add(concat + String.format(Locale.US, "concat=n=%d:v=1:a=%d[cv]", clips.size(), sound ? 1 : 0) + (sound ? "[ca]" : ""));
        String video = "[cv]";
        for (int k = 0; k < stickers.size(); k++) {
            cmd.add("-i");
            cmd.add(stickers.get(k).getPath());
            Rect rect = stickers.get(k).getShowRect();
            if (rect.width() > 0 && rect.height() > 0) {
                graph.add(String.format(Locale.US, "[%d:v]scale=%d:%d[s%d]", clips.size() + k, rect.width(), rect.height(), k));
                graph.add(String.format(Locale.US, "%s[s%d]overlay=%d:%d[o%d]", video, k, rect.left, rect.top, k));
                video = "[o" + k + "]";
            }
        }
        graph.add(String.format(Locale.US, "%sscale=%d:%d,setsar=1,format=yuv420p%s[vout]", video, width, height,
                reverseAudio == FORWARD ? "" : ",reverse"));
        String audio = "[ca]";
        if (sound && !audios.isEmpty()) {
            int total = getVideoDuration();
            int end = 0;
            for (int j = 0; j < audios.size(); j++) {
                AudioObject music = audios.get(j);
                cmd.add("-i");
                cmd.add(music.getPath());
                int start = startOf(music, end);
                end = Math.max(end, start + music.getLength());
                graph.add("[" + (clips.size() + stickers.size() + j) + ":a]" + music.toFilterChain(44100, start, total) + "[m" + j + "]");
                audio += "[m" + j + "]";
            }
            // amix scales each input by 1/n: volume=n undoes it, as for the audio export
            graph.add(String.format(Locale.US, "%samix=inputs=%d:duration=first:dropout_transition=0,volume=%d[mix]", audio,
                    audios.size() + 1, audios.size() + 1));
            audio = "[mix]";
        }
        if (sound && reverseAudio == SOUND_REVERSED) {
            graph.add(audio + "areverse[aout]");
            audio = "[aout]";
        }
        cmd.addAll(Arrays.asList("-filter_complex", String.join(";", graph), "-map", "[vout]", "-map_metadata", "-1"));
        if (sound) {
            cmd.addAll(Arrays.asList("-map", audio, "-c:a", "aac", "-b:a", "128000"));
        }
        if (webp) {
            cmd.addAll(Arrays.asList("-c:v", "libwebp_anim", "-loop", "0"));
        } else {
            cmd.addAll(Arrays.asList("-c:v", "libx264", "-b:v", String.valueOf(config.getBitRate())));
        }
        cmd.add(dest);
        return cmd;
    }

    /** Exports the audio timeline, with the default settings when none are given. */
    public void exportAudio(String dest, Object unused, AudioConfig config, boolean unused2, ExportCallback callback) {
        exportAudio(dest, config != null ? config : new AudioConfig(), callback);
    }

    public void addMedia(AudioObject audio) {
        audios.add(audio);
    }

    /** Any timeline item (scene groups, effects, audio) as a scene's assembly hands it on; audio joins the timeline. */
    public void add(M item) {
        addMedia(item);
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
        run(dest, getDuration(), ffmpeg -> buildCommand(ffmpeg, dest, config), callback);
    }

    /** Runs the command made for ffmpeg's path on a worker, its progress counted against total ms. */
    private void run(final String dest, final int total, final Function<String, List<String>> command, final ExportCallback callback) {
        canceled = false;
        mainHandler.post(() -> callback.onExportStart(this));
        ThreadPoolUtils.executeEx(() -> {
            int exit = EXPORT_FAILED;
            try {
                File log = File.createTempFile("ffmpeg", ".log");
                ProcessBuilder builder = new ProcessBuilder(command.apply(new DefaultFFMPEGLocator().getExecutablePath()));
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
        visuals.clear();
        process = null;
    }
}
