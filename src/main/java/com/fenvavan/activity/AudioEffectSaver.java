package com.fenvavan.activity;

import android.view.WindowManager;

import com.bravotra.baselib.dialog.ProgressDialog;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.audio.FunctionAuthUtil;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import kotlin.Unit;

/**
 * Saving in the one-audio effect screens (变速变调, 变声, 音频压缩): the free-use gate first, then the
 * player's audio as it is set up is exported as mp3 to the temp dir; the file is scanned, the use
 * recorded, and the screen closes with RESULT_OK.
 */
final class AudioEffectSaver {
    private AudioEffectSaver() {
    }

    static void save(final BaseActivity activity, final VirtualAudio audio, final int functionCode, final String name,
            final String prefix, final int bitRate) {
        final String uid = "" + UserLiveData.Companion.get().getValue().getUid();
        FunctionAuthUtil.getInstance(activity).authorize(uid, functionCode, 1, name, () -> {
            export(activity, audio, uid, functionCode, name, prefix, bitRate);
            return Unit.INSTANCE;
        });
    }

    private static void export(final BaseActivity activity, final VirtualAudio audio, final String uid, final int functionCode,
            final String name, String prefix, int bitRate) {
        final String outputPath = FileUtils.createTempFilePath(prefix, "mp3");
        AudioConfig config = new AudioConfig();
        config.setAudioEncodingParameters(2, 44100, bitRate);
        final ProgressDialog dialog = new ProgressDialog();
        dialog.setTitleText(name);
        dialog.setMessageText(activity.getString(R.string.effect_saving));
        dialog.setCancelable(false);
        dialog.setMax(100);
        dialog.setOnCancelClick(() -> {
            audio.cancelExport();
            return Unit.INSTANCE;
        });
        audio.export(activity, outputPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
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
                if (dialog.isAdded()) {
                    dialog.dismiss();
                }
                if (result >= VirtualVideo.RESULT_SUCCESS) {
                    AudioScanner.scanFile(activity, outputPath, null);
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
