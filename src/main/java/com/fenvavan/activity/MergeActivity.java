/*
 * Lets the user preview several audio files passed in by intent, change each one's speed, trim
 * range, fades and volume, and merge the selected ones into one MP3. onCreate turns each clip into
 * a Music and fills per-row lists (timelineItems, musics, startTimes, endTimes, speeds) that share
 * one row index, then builds the rows and toolbar. The adapter reports edits through the listener
 * callbacks, which store values in those lists and drive one shared VirtualAudio player for
 * preview. exportMerged resets that player, re-adds the selected Music objects with their stored
 * settings and exports; on success the file is moved to the music folder and scanned.
 */
package com.fenvavan.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.adapter.MerageNameAdapter;
import com.fenvavan.adapter.MergeAudioAdapter;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.entity.Audio;
import com.fenvavan.model.MergeMusic;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频合并
 */
@Deprecated
public class MergeActivity extends BaseActivity implements View.OnClickListener, MergeAudioAdapter.PlayControlListener, MergeAudioAdapter.ClipEditListener {

    private MergeAudioAdapter audioAdapter;  //适配器
    private RecyclerView audioRecyclerView;   //列表
    private CardView audioListCard;
    private FrameLayout audioListContainer;
    /**
     * Row position to index in audioList, from the "MERGES" extra; a row's file is
     * audioList.get(audioIndexes.get(position)).
     */
    private ArrayList<Integer> audioIndexes = new ArrayList<>();
    /**
     * currentPath holds the last loaded clip's name, which also fills audioPaths; outputPath is
     * the temp file the export writes.
     */
    private String currentPath, outputPath, dialogMessage, dialogTitle, logTag = "MergeActivity";
    private int fadeInTime, fadeOutTime;
    /**
     * Length of the last loaded clip, divided by 1000 and rounded to a whole number.
     */
    private float duration;
    private VirtualAudio virtualAudio;
    /**
     * Music last added to the preview player; speed, fade and volume edits are also applied here
     * so the preview follows them.
     */
    private Music currentMusic;
    private int playPosition;
    private ProgressDialog progressDialog;
    private CardView mergeButton;
    /**
     * Trim bounds per row as reported by onRangeChanged, both 0 until set; only exportMerged reads
     * endTimes, and both feed the export.
     */
    private List<Integer> endTimes, startTimes;
    private ArrayList<Audio> audioList = new ArrayList<>();
    /**
     * Speed per row, 1 by default; used to scale the trim bounds at export.
     */
    private List<Float> speeds;
    private List<MergeMusic> timelineItems = new ArrayList<>();

    private ImageView helpView;
    /**
     * One Music per loaded row, in timelineItems order; exportMerged reuses these objects with the
     * settings stored on them.
     */
    private List<Music> musics = new ArrayList<>();
    private Toolbar toolbar;
    private TextView titleView, exportTitle;
    /**
     * Rows chosen for merging, in the order the adapter reports them; the merged file follows this
     * order.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private int exportProgress = 0;
    private RecyclerView nameRecyclerView;
    private List<String> audioPaths = new ArrayList<>();
    /**
     * Row whose file is loaded in the preview player, -1 before anything plays.
     */
    private int playingIndex = -1;
    private List<String> selectedNames = new ArrayList<>();
    private MerageNameAdapter nameAdapter;
    private MergeMusic timelineCursor;
    private List<Integer> selectedIndexesCopy = new ArrayList<>();
    private LinearLayout helpLayout;


    /**
     * 保存到系统媒体库
     */
    private void saveMergedAudio() {
        // Only a non-null result from moveFile goes on to the scan and the next screen.
        String outPath = com.fenvavan.audio.FileUtils.moveFile(outputPath, com.fenvavan.audio.FileUtils.getMusicDir());
        if (null != outPath) {
            String newPath = savedPath();
            // The scan registers the moved file with the media library; only when it succeeds is
            // MyAudioActivity opened with the new path and this screen closed.
            if (AudioScanner.scanFile(this, newPath, null)) {
                Intent intent = new Intent(this, MyAudioActivity.class);
                intent.putExtra("path", newPath);
                startActivityForResult(intent, 669);
                finish();
            } else {
                Log.d(logTag, logTag + "文件保存不成功");
            }
        }
    }

    /** Where saveMergedAudio puts the exported file: the music folder, under the temp file's name. */
    private String savedPath() {
        return com.fenvavan.audio.FileUtils.getMusicDir() + File.separator + new File(outputPath).getName();
    }

    /**
     * Hands the path back to the caller under "edit_result" with RESULT_OK and closes the screen.
     */
    private void returnResult(String outpath) {
        //携带数据返回
        Intent returnTrimIntent = new Intent();
        returnTrimIntent.putExtra("edit_result", outpath);
        setResult(RESULT_OK, returnTrimIntent);
        finish();
    }


    /**
     * Reads the full list ("MERGE") and the chosen indexes ("MERGES"), then loads each chosen file
     * into the player to get its Music, measures its length and adds a row for it.
     */
    private void loadAudioItems() {
        Intent intent = getIntent();
        timelineCursor = new MergeMusic();
        virtualAudio = new VirtualAudio(this);
        virtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {

            }

            @Override
            public void onPlayerCompletion() {

            }

            @Override
            public void onGetCurrentPosition(float position) {
                // Progress is reported for whichever row playingIndex names.
                audioAdapter.updatePlayback(playingIndex, position, true);
            }
        });
        audioIndexes = intent.getIntegerArrayListExtra("MERGES");
        audioList = intent.getParcelableArrayListExtra("MERGE");
        for (int i = 0; i < audioIndexes.size(); i++) {
            Audio mAudio = audioList.get(audioIndexes.get(i));
            try {
                currentMusic = virtualAudio.addMusic(mAudio.getPath());
                musics.add(currentMusic);
                // This value is replaced by the length read through MediaMetadataRetriever just
                // below.
                float duration = currentMusic.getDuration();
                virtualAudio.build();
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                duration = AudioScanner.getDuration(mAudio.getPath(), mmr);
                // Float division then rounding, e.g. 125400 gives 125.4 and so 125.
                this.duration = Math.round(duration / 1000);
                currentPath = mAudio.getName();
                audioPaths.add(currentPath);
                // A new row covers the whole clip, with its length in both duration slots.
                MergeMusic mergeMusic = new MergeMusic(0, 0, this.duration, this.duration, 0, 0, currentPath);
                timelineItems.add(mergeMusic);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
                // A file the player rejects gets no row; its index is removed and i stepped back
                // so the next index is not skipped, keeping audioIndexes aligned with
                // timelineItems.
                audioIndexes.remove(i);
                i--;
            }
        }
        // Filled after the loop so there is exactly one entry per surviving row, matching
        // timelineItems.
        startTimes = new ArrayList<>();
        endTimes = new ArrayList<>();
        speeds = new ArrayList<>();
        for (int i = 0; i < timelineItems.size(); i++) {
            startTimes.add(0);
            endTimes.add(0);
            speeds.add(1f);
        }
    }


    private void initToolbar() {
        toolbar = findViewById(R.id.audioToolbar);
        toolbar.setNavigationIcon(R.drawable.icon_audio_back);
        titleView = findViewById(R.id.tv_audio_title);
        titleView.setText(R.string.make);
        helpView = findViewById(R.id.ivAudioHelp);
        // The back arrow closes the screen with RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // helpLayout is assigned in initAudioViews; this listener only reads it when tapped.
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                helpLayout.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Must run after loadAudioItems, since the cache size and the adapter both take timelineItems.
     */
    private void initAudioViews() {
        audioRecyclerView = findViewById(R.id.rvMergeAudio);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        audioRecyclerView.setLayoutManager(layoutManager);
        // rows that scroll away stay cached for their clip instead of being rebound to another
        audioRecyclerView.setItemViewCacheSize(timelineItems.size());
        audioAdapter = new MergeAudioAdapter(this, timelineItems);
        // This activity serves as both the play listener and the edit listener of the adapter.
        audioAdapter.setListeners(this, this);
        audioRecyclerView.setAdapter(audioAdapter);
        audioListCard = findViewById(R.id.cvMergeAudio);
        mergeButton = findViewById(R.id.cvMerge);
        mergeButton.setOnClickListener(this);
        audioListContainer = findViewById(R.id.flMergeAudio);
        //音乐名称列表
        nameRecyclerView = findViewById(R.id.rvMergeName);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(RecyclerView.VERTICAL);
        nameRecyclerView.setLayoutManager(layout);
        helpLayout = findViewById(R.id.llHelp);
        // Tapping the help overlay hides it again.
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                helpLayout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.cvMerge) {
            // Merging needs at least one selected row; otherwise a toast asks for a selection.
            if (selectedPositions.size() > 0) {
                exportMerged();
            } else {
                showToast(R.string.select_merge_music);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stops the preview, builds a fresh track list from the selected rows and exports it to a new
     * temp MP3, reporting progress in a dialog.
     */
    private void exportMerged() {
        virtualAudio.stop();
        onPause();
        outputPath = com.fenvavan.audio.FileUtils.createTempFilePath("audio_merge", "mp3");
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(2, 44100, 128000);
        dialogTitle = getString(R.string.merge_dialog_title);
        dialogMessage = getString(R.string.merge_dialog_msg);
        exportTitle = createTitleView(dialogTitle);
        // Clears the preview clips from the player so the export holds only the selected rows.
        virtualAudio.reset();
        try {
            for (int i = 0; i < selectedPositions.size(); i++) {
                Music mMusic = musics.get(selectedPositions.get(i));
                mMusic.setSpeed(speeds.get(selectedPositions.get(i)));
                // Trim bounds are scaled by the row's speed, e.g. start 10 and end 40 at speed 2
                // give a range of 20 to 80.
                mMusic.setTimeRange(startTimes.get(selectedPositions.get(i)) * speeds.get(selectedPositions.get(i)), endTimes.get(selectedPositions.get(i)) * speeds.get(selectedPositions.get(i)));
                virtualAudio.addMusic(mMusic);
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        virtualAudio.export(this, outputPath, audioConfig, new ExportListener() {
            @Override
            public void onExportEnd(int what, int arg, String s) {
                // Keep-screen-on is cleared whatever the outcome.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // A result of RESULT_SUCCESS or higher counts as success; the path handed back is
                // where saveMergedAudio moves the file.
                if (what >= VirtualVideo.RESULT_SUCCESS) {
                    returnResult(savedPath());
                    saveMergedAudio();
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        // A user cancel closes the dialog without the failure message; in both
                        // cases the temp file is deleted.
                        if (what != VirtualVideo.WHAT_EXPORT_CANCEL) {
                            showMessage(dialogTitle + getString(R.string.failed));
                        }
                    }
                    FileUtils.deleteAll(outputPath);
                }
            }

            @Override
            public void onExportStart() {
                // The screen stays on while the export runs.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                exportProgress = 0;
                progressDialog = new ProgressDialog(MergeActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCustomTitle(exportTitle);
                progressDialog.setTitle("");
                progressDialog.setMessage(dialogMessage);
                // The dialog can only be left through its cancel button, which asks the player to
                // cancel the export.
                progressDialog.setCancelable(false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMax(100);
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        virtualAudio.cancelExport();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                progressDialog.show();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                exportProgress = progress;
                // The maximum comes from the exporter, so progress is shown against its scale
                // instead of the initial 100.
                progressDialog.setMax(max);
                progressDialog.setProgress(progress);
                // The dialog closes as soon as progress reaches the maximum.
                if (progress == max) {
                    progressDialog.dismiss();
                    return true;
                }

                return true;
            }

        });
    }

    /**
     * Builds the centred black 18-size title shown on the export dialog.
     */
    private TextView createTitleView(String title) {
        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.md_black_color_code));
        tv.setTextSize(18);
        return tv;
    }

    @Override
    public void onSelectionChanged(List<Integer> cuurentSelectionPosition, int position) {
        // The list object is kept as given, not copied.
        selectedPositions = cuurentSelectionPosition;
        // With a selection, the names of the selected rows replace the clip container; a fresh
        // name adapter is built each time. With none, the container is shown again.
        if (cuurentSelectionPosition.size() != 0) {
            nameRecyclerView.setVisibility(View.VISIBLE);
            audioListContainer.setVisibility(View.GONE);
            selectedNames.clear();
            for (int i = 0; i < cuurentSelectionPosition.size(); i++) {
                selectedIndexesCopy = cuurentSelectionPosition;
                String name = audioPaths.get(cuurentSelectionPosition.get(i));
                selectedNames.add(name);
            }
            nameAdapter = new MerageNameAdapter(this, selectedNames);
            nameRecyclerView.setAdapter(nameAdapter);
        } else {
            selectedNames.clear();
            audioListContainer.setVisibility(View.VISIBLE);
            nameRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a new speed to a row and restarts its preview from the start; the speed is also
     * stored in speeds and on the row's Music for the export.
     */
    @Override
    public void onSpeedChanged(int position, float speed) {
        // When nothing is playing, the player is discarded and a new one built around this row's
        // file, so currentMusic belongs to this row.
        if (!virtualAudio.isPlaying()) {
            try {
                virtualAudio.cleanUp();
                virtualAudio = null;
                virtualAudio = new VirtualAudio(this);
                currentMusic = virtualAudio.addMusic(audioList.get(audioIndexes.get(position)).getPath());
                virtualAudio.build();
                virtualAudio.start();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        speeds.set(position, speed);
        currentMusic.setSpeed(speed);
        // The player is reset and the same Music re-added so the new speed takes effect before
        // playback restarts at 0.
        virtualAudio.reset();
        try {
            currentMusic.setTimeRange(0, 0);
            virtualAudio.addMusic(currentMusic);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        virtualAudio.build();
        virtualAudio.seekTo(0);
        virtualAudio.start();

        Music mMusic = musics.get(position);
        mMusic.setSpeed(speed);
        musics.set(position, mMusic);
        // A listener is attached here because the player may have just been replaced.
        virtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {

            }

            @Override
            public void onPlayerCompletion() {

            }

            @Override
            public void onGetCurrentPosition(float position) {
                playPosition = (int) position;
                final boolean playing = virtualAudio.isPlaying();
                audioAdapter.updatePlayback(playingIndex, position, playing);
                timelineCursor.setPlayPosition(playPosition);
            }
        });
        playingIndex = position;
    }

    /**
     * Only records the bounds; they take effect when exportMerged builds the track list.
     */
    @Override
    public void onRangeChanged(int position, int cropStartTime, int copEndTime) {
        startTimes.set(position, cropStartTime);
        endTimes.set(position, copEndTime);
    }


    /**
     * playType 1 toggles or switches the previewed row, 2 replays from the row's trim start, 3
     * plays from playTimes.
     */
    @Override
    public void onPlayAction(int playType, int changePosition, int playTimes) {
        if (playType == 1) {
            if (virtualAudio.isPlaying()) {
                // Tapping the playing row pauses it; tapping another row while playing reloads the
                // player with that row's file and starts it from 0.
                if (playingIndex == changePosition) {
                    virtualAudio.pause();
                } else {
                    try {
                        virtualAudio.cleanUp();
                        currentMusic = virtualAudio.addMusic(audioList.get(audioIndexes.get(changePosition)).getPath());
                        virtualAudio.build();
                        virtualAudio.seekTo(0);
                        virtualAudio.start();
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // When stopped, the same row resumes; another row gets a newly built player with
                // its file.
                if (playingIndex == changePosition) {
                    virtualAudio.start();
                } else {
                    try {
                        virtualAudio.cleanUp();
                        virtualAudio = null;
                        virtualAudio = new VirtualAudio(this);
                        currentMusic = virtualAudio.addMusic(audioList.get(audioIndexes.get(changePosition)).getPath());
                        virtualAudio.build();
                        virtualAudio.start();
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The listener is attached again because the branch above may have replaced the
            // player.
            virtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
                @Override
                public void onPlayerPrepared() {

                }

                @Override
                public void onPlayerCompletion() {
                }

                @Override
                public void onGetCurrentPosition(float position) {
                    playPosition = (int) position;
                    final boolean playing = virtualAudio.isPlaying();
                    audioAdapter.updatePlayback(playingIndex, position, playing);
                    timelineCursor.setPlayPosition(playPosition);
                }
            });
        }
        if (playType == 2) {
            virtualAudio.seekTo(startTimes.get(changePosition));
            virtualAudio.start();
        }
        if (playType == 3) {
            virtualAudio.seekTo(playTimes);
            virtualAudio.start();
        }
        // Set for every play type, so later progress reports go to this row.
        playingIndex = changePosition;
    }

    /**
     * Stores both fade times on the row's Music, used by the export, and on the preview clip.
     */
    @Override
    public void onFadeOutChanged(int position, int fadeInTime, int fadeOutTime) {
        this.fadeInTime = fadeInTime;
        this.fadeOutTime = fadeOutTime;
        Music mMusic = musics.get(position);
        mMusic.setFadeInOut(this.fadeInTime, this.fadeOutTime);
        musics.set(position, mMusic);
        currentMusic.setFadeInOut(this.fadeInTime, this.fadeOutTime);
    }

    /**
     * Jumps the preview to the dragged position and plays from there.
     */
    @Override
    public void onPlaybackSeek(int position, int progress, boolean fromUser) {
        playPosition = progress;
        virtualAudio.seekTo(playPosition);
        virtualAudio.start();
        playingIndex = position;
    }

    @Override
    public void onVolumeChanged(int position, int volume) {
        // The mix factor goes on the row's Music for the export and on the preview clip.
        Music mMusic = musics.get(position);
        mMusic.setMixFactor(volume);
        musics.set(position, mMusic);
        currentMusic.setMixFactor(volume);
    }

    /**
     * Same handling as onFadeOutChanged: both fade times are set together.
     */
    @Override
    public void onFadeInChanged(int position, int fadeInTime, int fadeOutTime) {
        this.fadeInTime = fadeInTime;
        this.fadeOutTime = fadeOutTime;
        Music mMusic = musics.get(position);
        mMusic.setFadeInOut(this.fadeInTime, this.fadeOutTime);
        musics.set(position, mMusic);
        currentMusic.setFadeInOut(this.fadeInTime, this.fadeOutTime);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge);
        // Clips load first because initAudioViews sizes the view cache and builds the adapter from
        // timelineItems.
        loadAudioItems();
        initAudioViews();
        initToolbar();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player when the screen is destroyed.
        if (virtualAudio != null) {
            virtualAudio.stop();
            virtualAudio.cleanUp();
            virtualAudio = null;
        }
    }
}
