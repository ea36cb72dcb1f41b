package com.fenvavan.audio;

import androidx.fragment.app.FragmentActivity;

import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.bravotra.baselib.dialog.ProgressDialog;
import com.fenvavan.R;
import com.fenvavan.entity.Audio;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/**
 * 声道转换: splits stereo audios into their left and right channels, or merges two audios into the
 * left and right channels of one. The files are written one after the other through the shared
 * VirtualAudio into the music folder, where the app saves, and handed to the media scanner.
 */
public class AudioSplitter {
    public interface SplitCallback {
        void onSuccess();

        void onError(Exception e);
    }

    /** The formats the engine writes; other sources are written as mp3. */
    private static final List<String> FORMATS = Arrays.asList("mp3", "aac", "m4a", "flac", "wav", "wma");

    private final FragmentActivity activity;
    private VirtualAudio virtualAudio;
    private SplitCallback callback;
    private ProgressDialog progressDialog;

    private AudioSplitter(FragmentActivity activity) {
        this.activity = activity;
    }

    public static AudioSplitter with(FragmentActivity activity) {
        return new AudioSplitter(activity);
    }

    public AudioSplitter setVirtualAudio(VirtualAudio virtualAudio) {
        this.virtualAudio = virtualAudio;
        return this;
    }

    public AudioSplitter setCallback(SplitCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Each audio gives two files: its left channel, then its right channel, each on both sides. */
    public void split(List<Audio> audios) {
        // Progress runs over 100 units per file: three audios give a maximum of 600. An empty list
        // succeeds at once.
        showProgress(audios.size() * 2);
        // A copy is taken, so later changes to the caller's list don't touch the running chain.
        splitAt(new ArrayList<>(audios), 0, Music.MUSIC_CHANNEL_LEFT);
    }

    public void split(Audio audio) {
        split(Arrays.asList(audio));
    }

    /** One stereo file: the left audio plays on the left side only, the right audio on the right. */
    public void merge(Audio left, Audio right) {
        showProgress(1);
        try {
            prepare();
            // The left audio's track is added first; both go into one reset timeline.
            place(virtualAudio.addMusic(left.getPath()), Music.MUSIC_CHANNEL_LEFT);
            place(virtualAudio.addMusic(right.getPath()), Music.MUSIC_CHANNEL_RIGHT);
        } catch (InvalidArgumentException e) {
            fail(e);
            return;
        }
        // The merge is step 0 of a single step, and the output is named after the left audio.
        export(0, outputPath(left, "立体声"), this::succeed);
    }

    private void splitAt(List<Audio> audios, int index, int channel) {
        // Past the last audio every file has been written.
        if (index == audios.size()) {
            succeed();
            return;
        }
        Audio audio = audios.get(index);
        boolean left = channel == Music.MUSIC_CHANNEL_LEFT;
        try {
            prepare();
            // A bad source stops the whole chain. Files already written stay.
            virtualAudio.addMusic(audio.getPath()).selectChannel(channel);
        } catch (InvalidArgumentException e) {
            fail(e);
            return;
        }
        // Audio i writes step 2i (left) and then step 2i+1 (right). For example, audio 1's right
        // channel is step 3, at half progress 350 of 600. The next export starts only after this
        // one has ended successfully.
        export(index * 2 + (left ? 0 : 1), outputPath(audio, left ? "左声道" : "右声道"), () -> {
            if (left) {
                splitAt(audios, index, Music.MUSIC_CHANNEL_RIGHT);
            } else {
                splitAt(audios, index + 1, Music.MUSIC_CHANNEL_LEFT);
            }
        });
    }

    /**
     * The shared VirtualAudio is stopped and reset before each file, so no track from the previous
     * export goes into the next.
     */
    private void prepare() {
        virtualAudio.stop();
        virtualAudio.reset();
    }

    /** Both audios start at 0 on the timeline, so they play together, each on its side. */
    private static void place(Music music, int channel) {
        music.setChannelPlacement(channel);
        // Range 0 to the track's duration, in the track's own units.
        music.setTimelineRange(0, music.getDuration());
    }

    private static String outputPath(Audio audio, String channelName) {
        String name = new File(audio.getPath()).getName();
        int dot = name.lastIndexOf('.');
        // For example, "Song.FLAC" gives "Song_左声道.flac" and "clip.ogg" gives "clip_左声道.mp3". A
        // name without a dot also ends in ".mp3".
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String base = dot < 0 ? name : name.substring(0, dot);
        // The file name is chosen by FileUtils.createUniqueFilePath.
        return FileUtils.createUniqueFilePath(base + "_" + channelName, "." + (FORMATS.contains(ext) ? ext : "mp3"));
    }

    /** Writes the timeline to outPath as step number `step`, then scans it and goes on with next. */
    private void export(final int step, final String outPath, final Runnable next) {
        AudioConfig config = new AudioConfig();
        // Every output is written with the same fixed encoding settings.
        config.setAudioEncodingParameters(2, 44100, 128000);
        virtualAudio.export(activity, outPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // Math.max keeps a max of 0 from dividing by zero. For example, step 1 at 50 of
                // 100 shows 150.
                progressDialog.setProgress(step * 100 + progress * 100 / Math.max(1, max));
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                if (result >= VirtualVideo.RESULT_SUCCESS) {
                    // The scan is requested without waiting for it to finish, before the next step
                    // starts.
                    AudioScanner.scanFile(activity, outPath, null);
                    next.run();
                } else if (result == VirtualVideo.WHAT_EXPORT_CANCEL) {
                    // A cancel only closes the dialog: the callback hears neither success nor
                    // error.
                    progressDialog.dismiss();
                } else {
                    fail(new Exception(activity.getString(R.string.doing_failed)));
                }
            }
        });
    }

    private void showProgress(int steps) {
        progressDialog = new ProgressDialog();
        progressDialog.setTitleText(activity.getString(R.string.doing));
        progressDialog.setMessageText(activity.getString(R.string.doing_hint));
        // The dialog can't be dismissed by back or outside taps. Its cancel button stops the
        // running export.
        progressDialog.setCancelable(false);
        progressDialog.setMax(steps * 100);
        progressDialog.setOnCancelClick(() -> {
            virtualAudio.cancelExport();
            return Unit.INSTANCE;
        });
        progressDialog.showDialog(activity);
    }

    private void succeed() {
        progressDialog.dismiss();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void fail(Exception e) {
        progressDialog.dismiss();
        if (callback != null) {
            callback.onError(e);
        }
    }
}
