/*
 * Lets the user pick a time range of an audio file on an AudioCropView and export either that
 * range alone or everything outside it as a new file. The Audio passed in the intent is loaded
 * into a VirtualAudio player. The times startTime, endTime, currentTime and outputDuration are
 * kept in milliseconds on the sped-up output timeline and divided by 1000 for player seeks. The
 * crop view, the player seek bar, the step and locate buttons and the player's position callback
 * all write these shared fields, then push them back to the labels and the crop view. Saving first
 * passes an authorization check, then runs one to three chained exports whose final file is moved
 * to the music folder.
 */
package com.fenvavan.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.audio.DurationFormatter;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.audio.FunctionAuthUtil;
import com.fenvavan.entity.Audio;
import com.fenvavan.view.AudioCropView;
import com.bravotra.baselib.dialog.ProgressDialog;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.bravotra.baselib.util.TrackUtil;
import com.bravotra.baselib.util.ViewClickUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 音频裁剪
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {
    private String logTag = "CropActivity";

    private Toolbar toolbar;
    private TextView saveText ;
    private TextView nameText;
    private TextView selectedRangeText;
    private RadioGroup bottomGroup;

    private ImageView playButton;

    private SeekBar playerSeekBar;
    private TextView currentTimeText;
    private TextView currentTimeShadow;

    private TextView totalTimeText;
    private TextView minusStartTimeButton;
    private TextView plusStartTimeButton;

    private TextView startTimeText;
    private TextView playSelectedButton;

    private TextView minusEndTimeButton;
    private TextView plusEndTimeButton;

    private TextView endTimeText;

    private TextView volumeText;
    private SeekBar volumeSeekBar;

    private TextView speedText;
    private SeekBar speedSeekBar;
    /**
     * Set while the user drags the player seek bar, so position callbacks from the player do not
     * move the bar under the finger.
     */
    private boolean trackingTouch = false;
    /**
     * Set while the crop view's playing cursor is dragged, so seek-bar progress changes do not
     * push a time back into the crop view during that drag.
     */
    private boolean cropDragging = false;

    private AudioCropView cropView;
    private ImageView locateStartButton;
    private ImageView locateEndButton;
    private Music music;
    private ImageView helpIcon;

    private VirtualAudio player;
    /**
     * Playhead position in milliseconds of the output timeline; onPause leaves it at -1 when there
     * is no player.
     */
    private int currentTime;
    /**
     * True plays the whole track and rewinds to 0 on completion; false plays only the selection,
     * pausing at endTime and returning to startTime.
     */
    private boolean playAll;
    /**
     * Source length in milliseconds at speed 1, set once the music is loaded.
     */
    int duration;
    /**
     * Selection bounds in output-timeline milliseconds, mirrored in the crop view and in the start
     * and end labels.
     */
    private int startTime;
    private int endTime;
    private Audio audio;
    /**
     * Playback speed chosen on the speed bar, 0.5 at progress 0; it is applied to the music only
     * when the drag ends.
     */
    private float speed;
    /**
     * Fade types taken from the checked radio button's tag; both are passed together whenever
     * either one changes.
     */
    private int fadeInType = 0;
    private int fadeOutType = 0;
    /**
     * Track length after the speed change, duration / speed; for 60000 ms at speed 1.5 this is
     * 40000 ms.
     */
    private int outputDuration;
    /**
     * Recomputed as endTime - startTime whenever a bound moves, and shown in the selected-range
     * label.
     */
    private int selectedLength;
    /**
     * Times are turned into seconds of the original file by multiplying by the speed, so with
     * speed 2 a startTime of 5000 ms becomes 10 s. A delete range that touches either end needs
     * one export of the remaining side. A middle range needs the left part, the right part and a
     * join. These are chained through callbacks, so each step starts only after the previous one
     * ends.
     */
    private void exportSelection(final boolean isDelete) {

        // Rejects a delete that covers the whole track, which would leave nothing, and a keep of a
        // zero-length selection.
        if (
                (isDelete && endTime - startTime == outputDuration)
                        ||
                        (!isDelete && endTime - startTime == 0))
        {
            showToast(R.string.warning_crop_range_none);
            return;
        }
        // Playback is paused because the exports below run through the same player.
        player.pause();

        final ProgressDialog dialog = new ProgressDialog();
        dialog.setTitleText(getString(R.string.crop_going));
        dialog.setMessageText(getString(R.string.crop_doing));
        dialog.setCancelable(false);
        dialog.setMax(100);
        // Cancelling asks the player to stop the export; onExportFailed skips its error toast for
        // the cancel code.
        dialog.setOnCancelClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                TrackUtil.trackEvent("音频裁剪","裁剪中_取消");
                player.cancelExport();
                return null;
            }
        });
        dialog.showDialog(this);

        if (!isDelete) {
            exportRange(dialog,startTime * music.getSpeed() / 1000, endTime*music.getSpeed() / 1000, new Function1<String, Void>() {
                @Override
                public Void invoke(String s) {
                    onExportSuccess(s);
                    return null;
                }
            });
        } else {

            final float startSec = startTime * music.getSpeed() / 1000;
            final float endSec = endTime* music.getSpeed()  / 1000;
            final float durationSec = outputDuration* music.getSpeed()  / 1000;
             // Selection starts at 0, so only the part from endSec to the end remains.
             if (startTime == 0) {
                exportRange(dialog,endSec, durationSec, new Function1<String, Void>() {
                    @Override
                    public Void invoke(String s) {
                        dialog.dismiss();
                        onExportSuccess(s);
                        return null;
                    }
                });
            } else if (endTime == outputDuration) {
                // Selection reaches the end, so only the part from 0 to startSec remains.
                exportRange(dialog,0, startSec, new Function1<String, Void>() {
                    @Override
                    public Void invoke(String s) {
                        dialog.dismiss();
                        onExportSuccess(s);
                        return null;
                    }
                });
            } else {
                // Three exports each add 0 to 100 on top of the progress read when they start, so
                // the bar runs to 300: the left clip ends at 100, the right clip at 200 and the
                // join at 300.
                dialog.setMax(300);
                exportRange(dialog,0, startSec, new Function1<String, Void>() {
                    @Override
                    public Void invoke(final String leftPath) {
                        // The right part is exported only after the left file exists, because both
                        // exports reuse the same player and music object.
                        exportRange(dialog,endSec, durationSec, new Function1<String, Void>() {
                            @Override
                            public Void invoke(final String rightPath) {
                                 // Joins the two temporary clips into the final file.
                                 exportJoined(dialog,leftPath, rightPath, new Function1<String, Void>() {
                                    @Override
                                    public Void invoke(String s) {
                                        dialog.dismiss();
                                        onExportSuccess(s);
                                        return null;
                                    }
                                });
                                return null;
                            }
                        });
                        return null;
                    }
                });
            }
         }
     }
     /**
      * Exports the source between two times, given in seconds of the original file, to a new
      * temporary mp3 and hands its path to callback on success. The shared music object gets the
      * new time range and is added to the player again before the export. Progress is added to the
      * dialog's value at the start, so chained exports keep climbing; at base 100 with
      * current/total of 1/2 the bar shows 150. On an invalid range it shows a failure toast and
      * returns without calling callback.
      */
     final void exportRange(ProgressDialog dialog,float cropStartTime, float cropEndTime, final Function1<String, Void> callback) {
        final String outputPath = FileUtils.createTempFilePath("audio_clip", "mp3");
        AudioConfig config = new AudioConfig();
        config.setAudioEncodingParameters(2, 44100, 128000);
        try {
            music.setTimeRange(cropStartTime, cropEndTime);
            player.addMusic(music);
         } catch (InvalidArgumentException e) {
            e.printStackTrace();
            showToastText(getString(R.string.crop_failed));
            return;
        }
        final int baseProgress = dialog.getProgress();
        player.export(this, outputPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
                // The screen is held on for the export and released in onExportEnd, whether the
                // export succeeded or not.
                CropActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
             }

            @Override
            public boolean onExporting(int current, int total) {
                dialog.setProgress(baseProgress + 100 * current / total);
                return true;
            }

            @Override
            public void onExportEnd(int whatCode, int bitmapCode, String currentFile) {
                CropActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Codes at or above RESULT_SUCCESS count as success; any other code goes to
                // onExportFailed, which deletes the partial output.
                if (whatCode >= VirtualVideo.RESULT_SUCCESS) {
                    callback.invoke(outputPath);
                } else {
                    onExportFailed(whatCode, outputPath);
                }
             }
        });
    }

    /**
     * Joins two clip files into a new temporary mp3 with the same encoding settings as
     * exportRange. The player is reset before the two clips are added, left first and then right.
     * Progress and result handling work as in exportRange.
     */
    final void exportJoined(ProgressDialog dialog,final String leftPath, final String rightPath, final Function1<String, Void> callback) {
         final String outputPath = FileUtils.createTempFilePath("audio_crop_detele", "mp3");
        AudioConfig config = new AudioConfig();
        config.setAudioEncodingParameters(2, 44100, 128000);
        player.reset();

        try {
            Music left = VirtualVideo.createMusic(leftPath);
            Music right = player.createMusic(rightPath);
            player.addMusic(left);
            player.addMusic(right);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            showToast(R.string.crop_failed);
            return;
        }
        final int baseProgress = dialog.getProgress();
        player.export(this, outputPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
                CropActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
             }

            @Override
            public boolean onExporting(int current, int total) {
                dialog.setProgress(baseProgress + 100 * current / total);
                return true;
            }

            @Override
            public void onExportEnd(int whatCode, int bitmapCode, String currentFile) {
                CropActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (whatCode >= VirtualVideo.RESULT_SUCCESS) {
                    callback.invoke(outputPath);
                } else {
                    onExportFailed(whatCode, outputPath);
                }
             }
        });
    }

    /**
     * Sets the toolbar title, hides the help icon and shows the save text, whose click starts the
     * save flow in onClick. The back arrow returns RESULT_CANCELED and closes the screen.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.audioToolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        helpIcon = findViewById(R.id.ivAudioHelp);
        helpIcon.setVisibility(View.GONE);
        TextView tvAudioTitle = findViewById(R.id.tv_audio_title);
        tvAudioTitle.setText(R.string.audio_crop);
        saveText = findViewById(R.id.tvPreservation);
        ViewClickUtils.setOnSafeClickListener(saveText, this);
        saveText.setVisibility(View.VISIBLE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CropActivity.this.setResult(RESULT_CANCELED);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds the views and their listeners. It reads audio.getName(), so initPlayer, which loads
     * audio from the intent, must run first. Seek-bar progress is read as parts of 10000. The
     * player bar maps it to a fraction of outputDuration, and the volume and speed bars treat 5000
     * as the neutral middle.
     */
    private void initViews() {

        nameText = findViewById(R.id.tv_name);
        nameText.setText(audio.getName());

        selectedRangeText = findViewById(R.id.tv_selected_time_range);

        bottomGroup = findViewById(R.id.rg_bottom);

        playButton = findViewById(R.id.iv_play_btn);
        playButton.setOnClickListener(this);

        playerSeekBar = findViewById(R.id.sb_player);
        currentTimeText = findViewById(R.id.tv_current_time);
        currentTimeShadow = findViewById(R.id.tv_current_time_shadow);
        totalTimeText = findViewById(R.id.tv_total_time);

        playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 2500 with outputDuration 40000 gives a currentTime of 10000 ms.
                float percent = seekBar.getProgress() * 1.0f / 10000;
                currentTime = (int) (percent * outputDuration);
                updateCurrentTime(currentTime);
                // While the crop cursor is being dragged it is the source of the time, so it is
                // not overwritten here.
                if (!cropDragging)
                    cropView.setPlayingTime(currentTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                trackingTouch = true;
             }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                trackingTouch = false;
                float percent = seekBar.getProgress()  *1.0f / 10000;
                currentTime = (int) (percent * outputDuration);

                // Releasing the bar seeks there and plays the whole track from that point.
                player.seekTo(currentTime / 1000f);
                playAll = true;
                player.start();
                playButton.setSelected(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        minusStartTimeButton = findViewById(R.id.tv_minus_start_time);
        plusStartTimeButton = findViewById(R.id.tv_plus_start_time);
        startTimeText = findViewById(R.id.tv_fade_in);
        startTimeText.setText(formatTime(startTime));

        playSelectedButton = findViewById(R.id.tv_play_selected);
        minusEndTimeButton = findViewById(R.id.tv_minus_end_time);
        plusEndTimeButton = findViewById(R.id.tv_plus_end_time);
        endTimeText = findViewById(R.id.tv_end_time);
        endTimeText.setText(formatTime(endTime));

        minusStartTimeButton.setOnClickListener(this);
        plusStartTimeButton.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        playSelectedButton.setOnClickListener(this);
        minusEndTimeButton.setOnClickListener(this);
        plusEndTimeButton.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        volumeText = findViewById(R.id.tv_volume);
        speedText = findViewById(R.id.tv_speed);

        RadioGroup fadInGroup = findViewById(R.id.rg_fade_in);
        RadioGroup fadOutGroup = findViewById(R.id.rg_fade_out);
        fadInGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The fade type is the integer stored in the checked button's tag.
                fadeInType = Integer.parseInt(findViewById(checkedId).getTag().toString());
                music.setFadeInOut(fadeInType,fadeOutType);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        fadOutGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                fadeOutType = Integer.parseInt(findViewById(checkedId).getTag().toString());
                music.setFadeInOut(fadeInType,fadeOutType);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        locateStartButton = findViewById(R.id.iv_locate_start_time);
        locateEndButton = findViewById(R.id.iv_locate_end_time);
        locateStartButton.setOnClickListener(this);
        locateEndButton.setOnClickListener(this);

        volumeSeekBar = findViewById(R.id.sb_volume);
        speedSeekBar = findViewById(R.id.sb_speed);

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                music.getMixFactor();
                int finalVolume = 10000;
                int halfVolume = 5000;
                // Maps progress to a percentage around 5000: 5000 gives 100, 2500 gives 50, 7500
                // gives 150, 0 gives 0 and 10000 gives 200.
                if (progress == halfVolume) {
                    finalVolume = 100;
                }
                if (progress < halfVolume) {
                    double i = 1.0 * (halfVolume - progress) / halfVolume;
                    finalVolume = (int) (100 - i * 100);//默认值 - 变化值
                }
                if (progress > halfVolume) {
                    double i = 1.0 * (progress - halfVolume) / halfVolume;
                    finalVolume = (int) (100 + i * (100));//默认值 + 变化值
                }
                volumeText.setText(finalVolume + "%");
               // The percentage is applied to the music at once, while the bar is still being
               // dragged.
               music.setMixFactor(finalVolume);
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
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sets the label only, while dragging. Below 5000 the speed falls by (5000 -
                // progress) / 10000, so progress 0 gives 0.5. Above 5000 it rises by (progress -
                // 5000) / 5000, so progress 7500 gives 1.5.
                int finalSpeed = 1;
                int halfSpeed = 5000;
                speed = 1f;
                if (progress < halfSpeed) {
                    float itemProgress = (halfSpeed - progress) *1.0f / 10000;
                    speed =   1 - itemProgress;
                }
                if (progress > halfSpeed) {
                    float itemProgress = (progress - halfSpeed )*1.0f/ halfSpeed;

                    speed =itemProgress + finalSpeed;
                }
                speedText.setText(String.format("x%.2f", speed));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback stops during the drag, since the player is rebuilt when the drag ends.
                player.stop();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the mapping from onProgressChanged to get the final speed.
                int finalSpeed = seekBar.getProgress();
                int halfSpeed = 5000;
                speed = 1f;

                if (finalSpeed == halfSpeed) {
                    speed = 1f;
                }
                if (finalSpeed < halfSpeed) {
                    double itemProgress = (halfSpeed - finalSpeed) *1.0 / 10000;
                    speed = (float) (1 - itemProgress);
                }
                if (finalSpeed > halfSpeed) {
                    double itemProgress = (finalSpeed - halfSpeed )*1.0/ halfSpeed;

                    speed = (float) (itemProgress + 1);
                }
                // For a duration of 60000 ms at speed 2 this is 30000 ms.
                outputDuration = (int)(duration * 1.0 / speed);
                totalTimeText.setText(formatTime(outputDuration));
                music.setSpeed(speed);
                speedText.setText(String.format("x%.2f", speed));
                // The bounds and the cursor keep their fractions of the crop view's old total.
                // With an old total of 60000, a start of 15000 and a new outputDuration of 30000,
                // startTime becomes 7500. They must be read before setTotal below replaces that
                // total.
                startTime = (int) ( outputDuration *(cropView.getStartTime()*1.0/ cropView.getTotal()));
                endTime = (int) ( outputDuration *(cropView.getEndTime()*1.0/ cropView.getTotal()));
                selectedLength = endTime - startTime;
                updateTimeLabels();
                int playingTime = (int) (outputDuration *(cropView.getPlayingTime()*1.0/ cropView.getTotal()));
                cropView.setTotal(outputDuration);


                cropView.setCropRange(startTime,endTime);
                cropView.setPlayingTime(playingTime);

                // The player is rebuilt after setSpeed, then plays the whole track from the scaled
                // cursor.
                player.build();
                player.seekTo(playingTime / 1000f);
                playAll = true;
                player.start();
                playButton.setSelected(true);
               SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);

             }
        });
     }

    /**
     * Shows a failure toast unless the export was cancelled, and deletes whatever was written to
     * outFile.
     */
    private void onExportFailed(int whatCode, String outFile) {
        if (whatCode != VirtualVideo.WHAT_EXPORT_CANCEL) {
            showToastText(getString(R.string.crop_failed));
        }
         Log.d(logTag, logTag+"导出失败");
        com.alvaza.base.lib.utils.FileUtils.deleteAll(outFile);
    }

    /**
     * Moves the finished file out of the temporary location and asks the media scanner to index
     * it. Then it returns RESULT_OK and records a browsing-history entry for the current user
     * before closing.
     */
    final void onExportSuccess(String outFile) {
        showToast(R.string.crop_success);
        // saved where the library and the picker's clip tab list saved audio
        outFile = FileUtils.moveFile(outFile, FileUtils.getMusicDir());
        AudioScanner.scanFile(CropActivity.this, outFile, null);
        setResult(RESULT_OK);
        // The user id is read from the live data's current value, which must be set at this point.
        FunctionAuthUtil.getInstance(this).insertBrowsingHistory(""+ UserLiveData.Companion.get().getValue().getUid(),0);
        finish();
    }

    /**
     * Writes the formatted time and a shadow copy with every digit replaced by 0; for instance
     * 12:34 gives 00:00, with the same characters in the same places.
     */
    private void updateCurrentTime(long time) {
        String current = formatTime(time);
        String shadow = current.replaceAll("[0-9]", "0");
        currentTimeText.setText(current);
        currentTimeShadow.setText(shadow);
    }

    /**
     * Refreshes the selected-length, start and end labels from the fields, so callers must change
     * the fields first.
     */
    private void updateTimeLabels() {
        selectedRangeText.setText(formatTime(selectedLength));
        startTimeText.setText(formatTime(startTime));
        endTimeText.setText(formatTime(endTime));

    }

    /**
     * All time labels go through DurationFormatter, given milliseconds.
     */
    private String formatTime(long time) {
        return DurationFormatter.format(time);
    }

    /**
     * Creates the player and the crop-view listeners, reads the Audio from the CROP intent extra
     * and starts loading it. LoadMusicTask's onPostExecute runs on the main thread after onCreate
     * has returned. The views that initViews binds later are therefore ready when it fills them.
     */
    public void initPlayer() {
        this.cropView = findViewById(R.id.audioCropView);
        cropView.setCursorMovable(true);
        player = new VirtualAudio(this);
        player.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
            }

            @Override
            public void onPlayerCompletion() {

                playButton.setSelected(false);
                Log.d(logTag, "onPlayerCompletion: 正常结束");

                // After whole-track play the playhead goes back to 0; after selection play it goes
                // back to startTime.
                if (playAll) {
                    player.seekTo(0);
                    playerSeekBar.setProgress(0);
                    currentTime = 0;
                } else {
                    player.seekTo(startTime / 1000f);
                    currentTime = startTime;
                    // Seek-bar progress is the playhead's fraction of outputDuration, in parts of
                    // 10000.
                    playerSeekBar.setProgress( (int)(currentTime*1.0f/outputDuration * 10000));
                }
            }

            @Override
            public void onGetCurrentPosition(float position) {
                if (!trackingTouch) {
                    // The player reports seconds, which are stored here as milliseconds.
                    currentTime = (int) (position * 1000);
                    playerSeekBar.setProgress((int)(currentTime*1.0f/outputDuration * 10000));
                    updateCurrentTime(currentTime);
                }
                // When only the selection is playing, stop at its end and go back to its start
                if (!playAll) {
                    if (currentTime >= endTime) {
                        player.pause();
                        player.seekTo(startTime / 1000f);
                        playButton.setSelected(false);
                        if (!trackingTouch) {
                            playerSeekBar.setProgress( (int)(startTime*1.0f/outputDuration*10000));
                            updateCurrentTime(startTime);
                        }
                    }
                }
            }
        });

        audio = (Audio) getIntent().getParcelableExtra("CROP");
        new LoadMusicTask().execute();

        cropView.setValueChangeListener(new AudioCropView.ValueChangeListener() {
            @Override
            public void onStartTimeChanged(int time) {
                // Moving the start bound pauses playback and puts the playhead at the new start.
                if (player.isPlaying()) {
                    player.pause();
                }
                startTime = time;
                selectedLength = endTime - startTime;
                currentTime = startTime;
                updateTimeLabels();
                cropView.setPlayingTime(currentTime);
            }

            @Override
            public void onEndTimeChanged(int time) {
                // Moving the end bound pauses playback and pulls the playhead back only when it
                // lies past the new end.
                if (player.isPlaying()) {
                    player.pause();
                }
                endTime = time;
                selectedLength = endTime - startTime;
                if (currentTime > endTime) {
                    currentTime = endTime;
                }
                updateTimeLabels();
                cropView.setPlayingTime(currentTime);
            }

            @Override
            public void onStartTimeChangeFinished(int time) {
                // When the drag ends, playback resumes from the playhead in selection mode, so it
                // stops at endTime.
                updateCurrentTime(currentTime);
                cropView.setPlayingTime(currentTime);
                player.seekTo(currentTime / 1000f);
                player.start();
                playAll = false;
                playButton.setSelected(true);
            }

            @Override
            public void onEndTimeChangeFinished(int time) {
                updateCurrentTime(currentTime);
                cropView.setPlayingTime(currentTime);
                player.seekTo(currentTime / 1000f);
                playAll = false;
                player.start();
                playButton.setSelected(true);
            }
        });
        cropView.setPlayingTimeChangeListener(new AudioCropView.PlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChanged(int playingTime) {

            }

            @Override
            public void onPlayingTimeDragStart() {
                // Keeps the seek-bar listener from feeding times back into the crop cursor while
                // it is being dragged.
                cropDragging = true;
            }

            @Override
            public void onPlayingTimeDragEnd(int playingTime) {
                // On release the whole track plays from the dropped position.
                cropDragging = false;
                playAll = true;

                currentTime = playingTime;
                playerSeekBar.setProgress((int) (currentTime*1.0f/outputDuration * 10000));

                player.seekTo(playingTime/1000f);
                player.start();
                playButton.setSelected(true);
             }
        });


    }

    /**
     * Handles play and pause, the 100 ms step buttons for each bound, play-selection, save and the
     * two locate buttons. Each bound change recomputes selectedLength, refreshes the labels and
     * pushes the new bound to the crop view.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play_btn) {
            // The play button's selected state shows whether the player is now playing.
            togglePlay();
            if (player.isPlaying()) {
                playButton.setSelected(true);
            } else {
                playButton.setSelected(false);
            }
        } else if (id == R.id.tv_minus_start_time) {
            // The start moves in 100 ms steps, held between 0 and endTime; for example 50 minus
            // one step becomes 0.
            startTime -= 100;
            if (startTime < 0) {
                startTime = 0;
            }
            selectedLength = endTime - startTime;
            updateTimeLabels();
            cropView.setStartTime(startTime);
        } else if (id == R.id.tv_plus_start_time) {
            startTime += 100;
            if (startTime > endTime) {
                startTime = endTime;
            }
            selectedLength = endTime - startTime;
            updateTimeLabels();
            cropView.setStartTime(startTime);
        } else if (id == R.id.tv_play_selected) {
            // Plays the selection from its start; onGetCurrentPosition stops it at endTime.
            player.seekTo(startTime / 1000f);
            playAll = false;
            player.start();
            playButton.setSelected(true);
        } else if (id == R.id.tv_minus_end_time) {
            // The end moves back 100 ms only while it is after the start, and forward only while
            // it is before outputDuration.
            if (endTime > startTime) {
                endTime -= 100;
            }
            selectedLength = endTime - startTime;
            updateTimeLabels();
            cropView.setEndTime(endTime);

        } else if (id == R.id.tv_plus_end_time) {
            if (endTime < outputDuration) {
                endTime += 100;
            }
            selectedLength = endTime - startTime;
            updateTimeLabels();
            cropView.setEndTime(endTime);
        }
        else if (id == R.id.tvPreservation) {
            player.pause();
            playButton.setSelected(false);
            TrackUtil.trackEvent("音频裁剪","编辑页_下一步");

            // The export runs only inside the authorization callback. The checked bottom radio
            // button chooses between delete mode (rb_del) and keep mode.
            FunctionAuthUtil.getInstance(this).authorize("" + UserLiveData.Companion.get().getValue().getUid(), 0, 1, "音频裁剪", new Function0<Unit>() {
                @Override
                public Unit invoke() {
                     exportSelection(bottomGroup.getCheckedRadioButtonId() == R.id.rb_del);

                    return null;
                }
            });
        }
        // The locate buttons set a bound to the playhead and drag the other bound along when the
        // two would cross, so the range stays ordered.
        if (id == R.id.iv_locate_start_time) {
            startTime = currentTime;
            if (startTime > endTime) {
                endTime = startTime;
            }
            selectedLength = endTime - startTime;
            cropView.setCropRange(startTime,endTime);
            updateTimeLabels();
        } else if (id == R.id.iv_locate_end_time) {
            endTime = currentTime;
            if (startTime > endTime) {
                startTime = endTime;
            }
            selectedLength = endTime - startTime;
            cropView.setCropRange(startTime,endTime);
            updateTimeLabels();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop2);
        // Layout direction is fixed to left-to-right; setLayoutDirection exists from API 17.
        if (Build.VERSION.SDK_INT >= 17) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // initPlayer comes first because initViews reads the audio it loads from the intent.
        initPlayer();
        initToolbar();
        initViews();
     }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and its resources are released when the screen is destroyed.
        if (player != null) {
            player.stop();
            player.cleanUp();
         }
     }

    @Override
    protected void onPause() {
        super.onPause();
        // The playhead is saved from the player so togglePlay resumes there; without a player it
        // stays -1.
        currentTime = -1;
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                playButton.setSelected(false);
            }
            currentTime = (int) (player.getCurrentPosition() * 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // The play button is reset along with the stop, so it shows paused on return.
            playButton.setSelected(false);
            player.stop();
        }
    }

    /**
     * Starting always switches to whole-track mode and seeks to currentTime first; pausing leaves
     * the position where it is.
     */
    public void togglePlay() {
        if (!player.isPlaying()) {
            player.seekTo(currentTime / 1000f);
            playAll = true;
            player.start();
        } else {
            player.pause();
        }
    }

    /**
     * doInBackground does nothing, and the loading runs in onPostExecute on the main thread. It
     * adds the file to the player, builds it, reads the length, selects the whole track and sizes
     * the crop view. Any exception shows an invalid-audio toast and closes the screen.
     */
    private final class LoadMusicTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                music = player.addMusic(audio.getPath());
                player.build();
                // The library gives seconds; times here are kept in milliseconds.
                duration = (int) (music.getDuration() * 1000);
                outputDuration = duration;

                //全选
                endTime = duration;
                selectedLength = duration;
                cropView.setStartTime(0);
                selectedRangeText.setText(formatTime(duration));
                cropView.setEndTime(duration);

                endTimeText.setText(formatTime(duration));
                totalTimeText.setText(formatTime(duration));
                cropView.setTotal(outputDuration);

                player.seekTo(0);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(R.string.effect_audio_invalid);
                finish();
            }
        }
    }
}
