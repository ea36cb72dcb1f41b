/*
 * Lets the user mix one to three audio tracks chosen on an earlier screen, preview the blend and
 * export it as a new MP3. The launching Intent supplies a list of audios plus a list of positions
 * into it, and those positions decide how many track panels are shown and in what order. Each
 * track's volume lives twice: in mixFactors, and on the matching Music object held by the
 * VirtualAudio timeline. The seek bars keep both up to date. Export rebuilds the timeline from
 * mixFactors, writes a temp file under a progress dialog, then moves it into the music folder, has
 * it scanned and opens it in MyAudioActivity. onCreate must bind views before reading the Intent,
 * and must read the Intent before building the timeline.
 */
package com.fenvavan.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.entity.Audio;
import com.fenvavan.view.TextStrongView;
import com.fenvavan.view.VerticalSeekBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MixingActivity extends BaseActivity {

    private TextView titleText;
    private ImageView helpIcon;
    private Toolbar toolbar;

    private CardView auditionCard;
    private ImageView auditionIcon;
    private TextView auditionText;

    private TextStrongView mixButton;

    private LinearLayout addMusicLayout;
    private TextView nameText1, nameText2, nameText3;
    private ImageView percentageIcon2, percentageIcon3;
    private TextView percentageText1, percentageText2, percentageText3;

    private RelativeLayout addMusicLayout2, addMusicLayout3;
    private RelativeLayout addMusicLayout4, addMusicLayout5;

    private ImageView background2, background3;
    private VerticalSeekBar volumeSeekBar1, volumeSeekBar2, volumeSeekBar3;

    /**
     * Positions into mixingAudios naming the selected tracks; replaced from the Intent in
     * initTrackViews, and its size is the track count used everywhere.
     */
    private ArrayList<Integer> mixingIndexes = new ArrayList<>();
    private ArrayList<Audio> mixingAudios = new ArrayList<>();

    /**
     * Scratch reference reassigned for each track while a timeline is being built; it holds
     * nothing between builds.
     */
    private Audio currentAudio;

    /**
     * Temp file path chosen in exportMix; openMixedAudio moves it, and it is deleted when export
     * fails.
     */
    private String outputPath;

    /**
     * Created in buildMixTimeline and reused for preview and export; it is stopped in onStop and
     * released in onDestroy, and stays null until onCreate finishes.
     */
    private VirtualAudio virtualAudio;
    /**
     * Filled in mixingIndexes order, with null where a track failed to load, so seek bar i can
     * address musics.get(i) directly.
     */
    private List<Music> musics = new ArrayList<>();
    /**
     * Per-track volume, starting at 50 for every track; it outlives the timeline reset in
     * exportMix, so export uses the latest slider values.
     */
    private List<Integer> mixFactors = new ArrayList<>();

    private ProgressDialog progressDialog;

    /**
     * Last amount reported by onExporting.
     */
    private int exportProgress = 0;

    private String dialogTitle;
    private String dialogMessage;
    private TextView dialogTitleView;

    private String tag = "MixingActivity";

    /**
     * Attached to the unused track slots in initTrackViews, so tapping an empty slot closes this
     * screen and returns to the previous one.
     */
    private class FinishClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MixingActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 合成后的音乐文件
     */
    private void openMixedAudio() {
        // Moves the exported temp file into the music directory; a null result from moveFile is
        // treated as failure, and nothing else happens then.
        String firstPath = outputPath;
        if (com.fenvavan.audio.FileUtils.moveFile(firstPath, com.fenvavan.audio.FileUtils.getMusicDir()) == null) {
            return;
        }
        // The original path is used only for its file name, because the file now sits in the music
        // directory; a temp file named x.mp3 becomes getMusicDir() + "/x.mp3".
        File file = new File(outputPath);
        String newPath = com.fenvavan.audio.FileUtils.getMusicDir() + File.separator + file.getName();
        // Only after the media scan succeeds is the result opened, with the new path passed as the
        // "path" extra, and this screen closed.
        if (AudioScanner.scanFile(this, newPath, null)) {
            Intent myIntent = new Intent(this, MyAudioActivity.class);
            myIntent.putExtra("path", newPath);
            startActivity(myIntent);
            finish();
        } else {
            Log.d(tag, tag + "文件保存不成功");
        }
    }

    /**
     * 生成混合的时间线
     */
    private void buildMixTimeline() {
        // Each build starts from a fresh, reset VirtualAudio, so tracks are added to an empty
        // timeline.
        virtualAudio = new VirtualAudio(this);
        virtualAudio.reset();
        for (int i = 0; i < mixingIndexes.size(); i++) {
            // The default factor is added before the try, so mixFactors has an entry for index i
            // even when loading that track fails.
            mixFactors.add(50);
            try {
                // For example, indexes [3, 0] make track 0 mixingAudios[3] and track 1
                // mixingAudios[0].
                currentAudio = mixingAudios.get(mixingIndexes.get(i));
                Music music = VirtualVideo.createMusic(currentAudio.getPath());
                music.setMixFactor(mixFactors.get(i));
                // A speed of 0 is read as unset and replaced by normal speed.
                if (music.getSpeed() == 0f) {
                    music.setSpeed(1f);
                } // 设置为默认1
                // Each track plays from time 0 for its full length, so all tracks start together.
                music.setTimelineRange(0, music.getDuration());
                virtualAudio.addMusic(music);
                musics.add(music);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
                // The null placeholder keeps musics aligned with the slider positions.
                musics.add(null);
            }
        }
        // Called once, after every track has been added.
        virtualAudio.build();
    }

    /**
     * 对每一个音轨设置不同的事件
     */
    private void initTrackViews() {
        FinishClickListener listener = new FinishClickListener();
        Intent intent = getIntent();
        // Both extras are required: if either list is missing, size() or get() throws here.
        mixingIndexes = intent.getIntegerArrayListExtra("MIXINGS");
        mixingAudios = intent.getParcelableArrayListExtra("MIXING");
        int mixCount = mixingIndexes.size();
        // One track: only the first name is filled, and all four other slot layouts close the
        // screen when tapped.
        if (mixCount == 1) {
            nameText1.setText(mixingAudios.get(mixingIndexes.get(0)).getName());
            addMusicLayout2.setOnClickListener(listener);
            addMusicLayout3.setOnClickListener(listener);
            addMusicLayout4.setOnClickListener(listener);
            addMusicLayout5.setOnClickListener(listener);
        }
        // Two tracks: the second panel is coloured and its slider shown in place of its icon,
        // while the third slot still closes the screen.
        if (mixCount == 2) {
            addMusicLayout.setBackgroundResource(R.drawable.mixing_yellow_circular);
            addMusicLayout4.setBackgroundColor(getResources().getColor(R.color.mixingTwo1));
            percentageText2.setVisibility(View.VISIBLE);
            percentageIcon2.setVisibility(View.GONE);
            volumeSeekBar2.setVisibility(View.VISIBLE);
            background2.setVisibility(View.VISIBLE);
            nameText1.setText(mixingAudios.get(mixingIndexes.get(0)).getName());
            nameText2.setText(mixingAudios.get(mixingIndexes.get(1)).getName());
            addMusicLayout3.setOnClickListener(listener);
            addMusicLayout5.setOnClickListener(listener);
        }
        // Three tracks: every panel is coloured and shown. A count outside 1 to 3 leaves the
        // layout as inflated.
        if (mixCount == 3) {
            addMusicLayout.setBackgroundResource(R.drawable.mixing_yellow_circular);
            addMusicLayout3.setBackgroundResource(R.drawable.mixing_blue_circular);
            addMusicLayout4.setBackgroundColor(getResources().getColor(R.color.mixingTwo1));
            addMusicLayout5.setBackgroundColor(getResources().getColor(R.color.minxingThree1));
            percentageText2.setVisibility(View.VISIBLE);
            percentageIcon2.setVisibility(View.GONE);
            volumeSeekBar2.setVisibility(View.VISIBLE);
            percentageText3.setVisibility(View.VISIBLE);
            percentageIcon3.setVisibility(View.GONE);
            volumeSeekBar3.setVisibility(View.VISIBLE);
            background2.setVisibility(View.VISIBLE);
            background3.setVisibility(View.VISIBLE);
            nameText1.setText(mixingAudios.get(mixingIndexes.get(0)).getName());
            nameText2.setText(mixingAudios.get(mixingIndexes.get(1)).getName());
            nameText3.setText(mixingAudios.get(mixingIndexes.get(2)).getName());
        }
    }


    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.audioToolbar);
        titleText = findViewById(R.id.tv_audio_title);
        titleText.setText(R.string.mixing);
        helpIcon = findViewById(R.id.ivAudioHelp);
        // The help icon is hidden on this screen.
        helpIcon.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.icon_audio_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        auditionCard = findViewById(R.id.cvAudition);
        auditionIcon = findViewById(R.id.ivAudition);
        auditionText = findViewById(R.id.tvAudition);
        // 试听
        auditionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles preview playback; the label and icon then name the action the next tap
                // will perform.
                if (virtualAudio.isPlaying()) {
                    virtualAudio.stop();
                    auditionText.setText(R.string.play);
                    auditionIcon.setBackgroundResource(R.drawable.icon_play);
                } else {
                    virtualAudio.start();
                    auditionText.setText(R.string.stop);
                    auditionIcon.setBackgroundResource(R.drawable.icon_stop_white_mix);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mixButton = findViewById(R.id.tvMixing);
        mixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                exportMix();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addMusicLayout = findViewById(R.id.llAddMusic);
        nameText1 = findViewById(R.id.tvName1);
        nameText2 = findViewById(R.id.tvName2);
        nameText3 = findViewById(R.id.tvName3);
        percentageIcon2 = findViewById(R.id.ivPercentage2);
        percentageIcon3 = findViewById(R.id.ivPercentage3);
        percentageText1 = findViewById(R.id.tvPercentage1);
        percentageText2 = findViewById(R.id.tvPercentage2);
        percentageText3 = findViewById(R.id.tvPercentage3);
        addMusicLayout2 = findViewById(R.id.rlAddMusic2);
        addMusicLayout3 = findViewById(R.id.rlAddMusic3);
        addMusicLayout4 = findViewById(R.id.rlAddMusic4);
        addMusicLayout5 = findViewById(R.id.rlAddMusic5);
        background2 = findViewById(R.id.ivBackground2);
        background3 = findViewById(R.id.ivBackground3);

        // 对进度条设置实时事件
        volumeSeekBar1 = findViewById(R.id.vertixalSeekBar1);
        // Slider 1 controls track 0; progress 30 shows "30%" and sets that track's factor to 30.
        volumeSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                percentageText1.setText(progress + "%");
                // A track that failed to load is skipped on the timeline, but its factor is still
                // recorded below.
                if (musics.get(0) != null) musics.get(0).setMixFactor(progress);
                mixFactors.set(0, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        volumeSeekBar2 = findViewById(R.id.vertixalSeekBar2);
        volumeSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                percentageText2.setText(progress + "%");
                // Same as slider 1, for track index 1.
                if (musics.get(1) != null) musics.get(1).setMixFactor(progress);
                mixFactors.set(1, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        volumeSeekBar3 = findViewById(R.id.vertixalSeekBar3);
        volumeSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                percentageText3.setText(progress + "%");
                // Same as slider 1, for track index 2.
                if (musics.get(2) != null) musics.get(2).setMixFactor(progress);
                mixFactors.set(2, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * 音频混合导出
     */
    private void exportMix() {
        // Preview is stopped before the same VirtualAudio is reused for export.
        virtualAudio.stop();
        onPause();
        // A new temp path is created for each export, and later calls overwrite the field.
        outputPath = com.fenvavan.audio.FileUtils.createTempFilePath("audio_mixing", "mp3");   //导出路径
        AudioConfig mAudioConfig = new AudioConfig();   //导出参数设置对象
        mAudioConfig.setAudioEncodingParameters(2, 44100, 128000);
        dialogTitle = getString(R.string.mix_dialog_title);
        dialogMessage = getString(R.string.mix_dialog_msg);
        // The custom title is built once per export and handed to the dialog in onExportStart.
        dialogTitleView = createTitleView(dialogTitle);
        // The timeline is rebuilt so that the current mixFactors apply; here a track that fails to
        // load is left out instead of getting a placeholder.
        virtualAudio.reset();
        for (int i = 0; i < mixingIndexes.size(); i++) {
            try {
                currentAudio = mixingAudios.get(mixingIndexes.get(i));
                Music music = VirtualVideo.createMusic(currentAudio.getPath());
                music.setMixFactor(mixFactors.get(i));
                if (music.getSpeed() == 0f) {
                    music.setSpeed(1f);
                } // 设置为默认1
                //设置在虚拟视频中的绝对时间范围,(start,end ==>开始,结束)
                music.setTimelineRange(0, music.getDuration());
                virtualAudio.addMusic(music);
                musics.add(music);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        // The export runs with callbacks for start, progress and end; the dialog exists only after
        // onExportStart.
        virtualAudio.export(this, outputPath, mAudioConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                // Keeps the screen on during export; onExportEnd clears the flag on every outcome.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                exportProgress = 0;
                progressDialog = new ProgressDialog(MixingActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCustomTitle(dialogTitleView);
                progressDialog.setTitle("");
                progressDialog.setMessage(dialogMessage);
                progressDialog.setCancelable(false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMax(100);
                // Cancelling only asks the export to stop; onExportEnd then handles the cancelled
                // result.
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
            public boolean onExporting(int amount, int total) {
                exportProgress = amount;
                // The max is reset on every call, so the bar shows amount out of total; 50 of 200
                // fills a quarter of it.
                progressDialog.setMax(total);
                progressDialog.setProgress(amount);
                if (amount == total) {
                    // The dialog is dismissed here when progress reaches the total; on failure it
                    // is dismissed in onExportEnd.
                    progressDialog.dismiss();
                }
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, final int what, final String message) {
                MixingActivity.this.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Any result code at or above RESULT_SUCCESS counts as success.
                if (resultCode >= VirtualVideo.RESULT_SUCCESS) {
                    openMixedAudio();
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        // No failure toast is shown when the result code equals the cancel
                        // constant.
                        if (resultCode != VirtualVideo.WHAT_EXPORT_CANCEL) {
                            showToast(dialogTitle
                                    + getString(R.string.failed));
                        }
                    }
                    Log.d(tag, tag + "导出失败");
                    // Removes any partly written output.
                    FileUtils.deleteAll(outputPath);
                }
            }
        });
    }

    /**
     * 自定义ProgressDialog的标题样式
     *
     * @param title 标题名
     * @return 标题视图
     */
    private TextView createTitleView(String title) {
        // Builds a centred black 18-size title with padding of 10 on each side, so the progress
        // dialog uses it in place of a plain title.
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setPadding(10, 10, 10, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(getResources().getColor(R.color.md_black_color_code));
        titleView.setTextSize(18);
        return titleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews binds the fields initTrackViews styles, and initTrackViews
        // loads the lists that buildMixTimeline reads.
        setContentView(R.layout.activity_mixing);
        initViews();
        initTrackViews();
        initToolbar();
        buildMixTimeline();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate failed before the timeline was built.
        if (null != virtualAudio) {
            virtualAudio.stop();
            virtualAudio.cleanUp();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the screen is no longer visible, but the timeline is kept so
        // preview can resume.
        if (null != virtualAudio) {
            virtualAudio.stop();
        }
    }
}
