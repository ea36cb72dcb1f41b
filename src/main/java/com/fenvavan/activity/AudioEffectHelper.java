package com.fenvavan.activity;

import android.view.WindowManager;

import com.bravotra.baselib.dialog.ProgressDialog;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.audio.FunctionAuthUtil;
import com.fenvavan.view.AudioCropView;
import com.fenvavan.view.AudioPlayer;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import kotlin.Unit;

/**
 * What the one-audio effect screens (变速变调, 变声, 音频压缩) share: the crop view that picks the
 * part of the source to keep, and saving. Saving asks the free-use gate first, then exports the
 * player's audio as it is set up as mp3 into Music/ve; the file is scanned, the use recorded, and
 * the screen closes with RESULT_OK. The fade and mixing screens export the same way.
 */
final class AudioEffectHelper {
    private AudioEffectHelper() {
    }

    /**
     * The crop view shows the source; its range is the music's time range, and its cursor follows
     * the player, which plays that range from 0 at the music's speed. A moved range runs onRange.
     */
    static void bindCropView(final AudioCropView cropView, final AudioPlayer player, final Music music, final Runnable onRange) {
        // The view works in ms; the music's times are in seconds, as the /1000f on setTimeRange
        // also shows.
        int source = (int) (music.getIntrinsicDuration() * 1000);
        cropView.setTotal(source);
        cropView.setCropRange(0, source);
        cropView.setCursorMovable(true);
        cropView.setKeepInCropArea(true);
        cropView.setPlayingTimeChangeListener(new AudioCropView.PlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChanged(int playingTime) {
            }

            @Override
            public void onPlayingTimeDragStart() {
            }

            @Override
            public void onPlayingTimeDragEnd(int playingTime) {
                // Crop-view time is source time; the player's time starts at 0 at the range start
                // and runs at the music's speed. E.g. start 10,000, drag to 16,000, speed 2 seeks
                // to 3,000.
                player.seekTo((int) ((playingTime - cropView.getStartTime()) / music.getSpeed()));
            }
        });
        cropView.setValueChangeListener(new AudioCropView.ValueChangeListener() {
            @Override
            public void onStartTimeChanged(int time) {
            }

            @Override
            public void onEndTimeChanged(int time) {
            }

            @Override
            public void onStartTimeChangeFinished(int time) {
                // Either handle finishing applies the range from both ends.
                onEndTimeChangeFinished(time);
            }

            @Override
            public void onEndTimeChangeFinished(int time) {
                // Both ends are read from the view, so the range is always current whichever
                // handle moved.
                music.setTimeRange(cropView.getStartTime() / 1000f, cropView.getEndTime() / 1000f);
                player.refresh();
                onRange.run();
            }
        });
        player.setListener(new AudioPlayer.PlaybackAdapter() {
            @Override
            public void onProgress(int time, int duration) {
                // Inverse of the seek mapping: 3,000 at speed 2 from a 10,000 start shows 16,000.
                cropView.setPlayingTime(cropView.getStartTime() + (int) (time * music.getSpeed()));
            }
        });
    }

    static void save(final BaseActivity activity, final VirtualAudio audio, final int functionCode, final String name,
            final String prefix, final int bitRate) {
        // The uid goes as text both to authorize and, through export, to the history.
        final String uid = "" + UserLiveData.Companion.get().getValue().getUid();
        // Export runs only from authorize's callback; one use is asked for.
        FunctionAuthUtil.getInstance(activity).authorize(uid, functionCode, 1, name, () -> {
            // No extra cancel action on this path.
            export(activity, audio, uid, functionCode, name, activity.getString(R.string.effect_saving), prefix, bitRate, null);
            return Unit.INSTANCE;
        });
    }

    /** Exports the player's audio; onCancel, when given, runs as the user cancels. */
    static void export(final BaseActivity activity, final VirtualAudio audio, final String uid, final int functionCode,
            final String name, String message, String prefix, int bitRate, final Runnable onCancel) {
        final String outputPath = FileUtils.createUniqueFilePath(prefix, ".mp3");
        AudioConfig config = new AudioConfig();
        config.setAudioEncodingParameters(2, 44100, bitRate);
        final ProgressDialog dialog = new ProgressDialog();
        dialog.setTitleText(name);
        dialog.setMessageText(message);
        // Back and outside touches don't close it; the cancel action runs onCancel first, then
        // cancelExport.
        dialog.setCancelable(false);
        dialog.setMax(100);
        dialog.setOnCancelClick(() -> {
            if (onCancel != null) {
                onCancel.run();
            }
            audio.cancelExport();
            return Unit.INSTANCE;
        });
        audio.export(activity, outputPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
                // Screen stays on while exporting; onExportEnd clears it whatever the result.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                dialog.showDialog(activity);
            }

            @Override
            public boolean onExporting(int current, int max) {
                dialog.setMax(max);
                dialog.setProgress(current);
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // The end can come when the dialog isn't added, so that is checked before
                // dismissing.
                if (dialog.isAdded()) {
                    dialog.dismiss();
                }
                // Any result at or above RESULT_SUCCESS counts as success.
                if (result >= VirtualVideo.RESULT_SUCCESS) {
                    AudioScanner.scanFile(activity, outputPath, null);
                    // The use is recorded only here, after a successful export.
                    FunctionAuthUtil.getInstance(activity).insertBrowsingHistory(uid, functionCode);
                    activity.setResult(BaseActivity.RESULT_OK);
                    activity.finish();
                } else {
                    // a cancel shows no message; either way the partial file goes
                    if (result != VirtualVideo.WHAT_EXPORT_CANCEL) {
                        activity.showMessage(activity.getString(R.string.effect_failed, name));
                    }
                    com.alvaza.base.lib.utils.FileUtils.deleteAll(outputPath);
                }
            }
        });
    }
}
