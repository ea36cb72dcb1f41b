/*
 * Merges a list of audio files into one MP3. The files arrive through startForResult; each is
 * wrapped in an AudioClip spanning its whole length and shown by MergeAudioAdapter2, which shares
 * the activity's VirtualAudio and follows the activity lifecycle. The next button hands authorize
 * a callback that calls exportAudio, which rebuilds the player from the adapter's clips with their
 * start and end times and exports. On success the use is recorded, the file moved to the music
 * folder and scanned, and the activity finishes with RESULT_OK; on failure or cancel the temp file
 * is deleted.
 */
package com.fenvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvavan.R;
import com.fenvavan.adapter.MergeAudioAdapter2;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.audio.FunctionAuthUtil;
import com.fenvavan.databinding.ActivityMerge2Binding;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.AudioClip;
import com.bravotra.baselib.dialog.ProgressDialog;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.bravotra.baselib.util.TrackUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MergeActivity2 extends BaseActivity {

    /**
     * Intent key shared by startForResult and setupViews.
     */
    private static final String AUDIO_EXTRA_KEY = "audioExtra";

    private ActivityMerge2Binding binding;
    private MergeAudioAdapter2 audioAdapter;
    private VirtualAudio virtualAudio;

    private void onMergeSuccess(String outFilePath) {
        // Records this merge for the current user's uid before the file is moved.
        FunctionAuthUtil.getInstance(this).insertBrowsingHistory(UserLiveData.Companion.get().getValue().getUid() + "", 1);
        // The merged file goes where the library and the picker's clip tab list saved audio; the
        // result carries no data.
        outFilePath = com.fenvavan.audio.FileUtils.moveFile(outFilePath, com.fenvavan.audio.FileUtils.getMusicDir());
        AudioScanner.scanFile(this, outFilePath, null);
        setResult(RESULT_OK);
        finish();
    }

    private void setupViews() {
        binding.includeHeader.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.includeHeader.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.includeHeader.titleText.setText(R.string.audio_merge);

        virtualAudio = new VirtualAudio(this);
        ArrayList<Audio> audios = getIntent().getParcelableArrayListExtra(AUDIO_EXTRA_KEY);
        // A missing or empty list ends the screen with a toast; the return keeps the adapter from
        // being built.
        if (audios == null || audios.size() == 0) {
            showToast(R.string.data_lack);
            finish();
            return;
        }
        List<AudioClip> audioClips = new ArrayList<>();
        for (Audio audio : audios) {
            AudioClip clip = new AudioClip();
            clip.setAudio(audio);
            clip.setStartTime(0);
            // A zero duration is read through a Music instead; its length times 1000 is stored,
            // e.g. 12.5 becomes 12500. If that fails the duration stays 0.
            if (audio.getDuration() == 0) {
                try {
                    Music music = VirtualVideo.createMusic(audio.getPath());
                    audio.setDuration((long) (music.getDuration() * 1000f));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            // The clip's end starts at the file's full length, so an untouched clip exports whole.
            clip.setEndTime((int) audio.getDuration());
            audioClips.add(clip);
        }

        virtualAudio.reset();

        audioAdapter = new MergeAudioAdapter2(virtualAudio, audioClips);
        // The adapter observes the lifecycle of this activity.
        getLifecycle().addObserver(audioAdapter);

        binding.rvAudios.setLayoutManager(new LinearLayoutManager(this));
        binding.rvAudios.setAdapter(audioAdapter);

        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TrackUtil.trackEvent("音频合并", "编辑页_下一步");
                // exportAudio is only reached through the callback handed to authorize.
                FunctionAuthUtil.getInstance(MergeActivity2.this).authorize(UserLiveData.Companion.get().getValue().getUid() + "", 1, 1, "音频合并", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        exportAudio();
                        return null;
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Starts the merge screen with the files to merge under AUDIO_EXTRA_KEY.
     */
    public static void startForResult(Activity activity, ArrayList<Audio> audios, int requestCode) {
        Intent intent = new Intent(activity, MergeActivity2.class);
        intent.putParcelableArrayListExtra(AUDIO_EXTRA_KEY, audios);
        activity.startActivityForResult(intent, requestCode);
    }

    private void exportAudio() {
        virtualAudio.stop();
        String outputPath = com.fenvavan.audio.FileUtils.createTempFilePath("audio_merge", "mp3");
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(2, 44100, 128000);
        String dialogTitle = getString(R.string.merge_dialog_title);
        String dialogMessage = getString(R.string.merge_dialog_msg);
        virtualAudio.reset();
        // Clips are read back from the adapter, so edits made there decide what is merged.
        List<AudioClip> autoFilters = audioAdapter.getData();
        try {
            for (int i = 0; i < autoFilters.size(); i++) {
                AudioClip clip = autoFilters.get(i);
                Music mMusic = virtualAudio.addMusic(clip.getAudio().getPath());
                // Clip times are divided by 1000 for the range, e.g. 2500 and 62000 become 2.5 and
                // 62.0.
                mMusic.setTimeRange(clip.getStartTime() / 1000f, clip.getEndTime() / 1000f);
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            showMessage(dialogTitle + getString(R.string.failed));
            return;
        }

        // Built before the export starts; onExportStart shows it.
        ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.setTitleText(dialogTitle);
        progressDialog.setMessageText(dialogMessage);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setOnCancelClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                TrackUtil.trackEvent("音频合并", "合并中_取消");
                virtualAudio.cancelExport();
                return null;
            }
        });
        virtualAudio.export(this, outputPath, audioConfig, new ExportListener() {
            private int lastProgress = 0;

            @Override
            public void onExportStart() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                lastProgress = 0;
                progressDialog.showDialog(MergeActivity2.this);
            }

            @Override
            public boolean onExporting(int progress, int max) {
                lastProgress = progress;
                progressDialog.setMax(max);
                progressDialog.setProgress(progress);
                // The dialog closes as soon as progress reaches the exporter's maximum.
                if (progress == max) {
                    progressDialog.dismiss();
                    return true;
                }
                return true;
            }

            @Override
            public void onExportEnd(int what, int arg, String s) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (what >= VirtualVideo.RESULT_SUCCESS) {
                    onMergeSuccess(outputPath);
                } else {
                    progressDialog.dismiss();
                    // A user cancel closes the dialog without the failure message; the temp file
                    // is deleted in both cases.
                    if (what != VirtualVideo.WHAT_EXPORT_CANCEL) {
                        showMessage(dialogTitle + getString(R.string.failed));
                    }
                    FileUtils.deleteAll(outputPath);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before setupViews, which reads its views.
        binding = ActivityMerge2Binding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setupViews();
    }
}
