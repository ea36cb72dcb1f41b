/*
 * Plays back one audio file in an audition screen and lets the user save it, share it, or make it
 * the phone's ringtone, notification or alarm sound. Setup runs in order: toolbar, then views,
 * then player, which wires player callbacks and seek-bar callbacks to the shared duration,
 * currentPosition and userSeeking fields. Saving and ringtone setup both move an unsaved file into
 * the music directory, register it with the media scanner, and then look it up in MediaStore by
 * its file path. The saved and fromAudioIntent flags decide whether that move still has to happen.
 */
package com.fenvavan.activity;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.entity.Audio;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.audio.DurationFormatter;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.audio.ShareUtils;
import com.bravotra.baselib.model.PermissionItem;
import com.bravotra.baselib.dialog.PermissionExplainDialog;
import com.bravotra.baselib.util.DimensionUtils;
import com.bravotra.baselib.util.TrackUtil;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.utils.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 试听
 */
public class AuditionActivity extends BaseActivity implements View.OnClickListener {
    private SeekBar seekBar;
    private TextView playTimeText;
    private TextView totalTimeText;
    private TextView nameText;

    private Toolbar toolbar;
    private TextView titleText;
    private ImageView helpView;
    private TextView saveText;
    private ImageView shareView;
    private ImageView ringToneView;
    private ImageView playView;
    private ImageView back5sView;
    private ImageView forward5sView;
    private ImageView playAnimView;

    private VirtualAudio audioPlayer;
    //音频对象
    private Music music;

    //原始音频路径
    private String originalPath;
    //当前播放的音频路径
    private String currentPath;
    // true音频来自我的音频列表，不需要再次保存
    private boolean fromAudioIntent = false;
    private AlertDialog.Builder ringToneDialogBuilder;

    /**
     * Once true, the save button skips moving the file and only opens MyAudioActivity; set for
     * audio from the 809 intent type and after a successful move in applyRingTone.
     */
    boolean saved = false;

    private static final int REQUEST_CODE_AUDIO = 101;
    private static String logTag = "AuditionActivity";

    /**
     * Shifts playback by msec and clamps the target to 0..duration, so a jump of 5000 at 198000 of
     * 200000 lands at 200000. The player position is scaled by 1000 to match duration, and scaled
     * back down for seekTo. Progress uses the 0..10000 scale: 50000 of 200000 gives 2500.
     */
    private void seekBy(int msec) {
        float seek = audioPlayer.getCurrentPosition() * 1000 + msec;
        if (seek > duration) {
            seek = duration;
        } else if (seek < 0) {
            seek = 0;
        }

        if (audioPlayer != null) {
            audioPlayer.seekTo(seek / 1000f);
            seekBar.setProgress((int) (seek * 10000 / duration));
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackUtil.trackPageView("音频播放器");
        setContentView(R.layout.activity_audition);
        // Forces left-to-right layout so the seek bar and the back/forward buttons keep the same
        // sides under right-to-left locales.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters: initPlayer writes to titleText and saveText, which initToolbar finds, and
        // calls updatePlayState, which needs playAnimView from initViews.
        initToolbar();
        initViews();
        initPlayer();
    }

    //初始化播放器
    private void initPlayer() {
        audioPlayer = new VirtualAudio(this);

        playTimeText = findViewById(R.id.tvPlayTime);
        totalTimeText = findViewById(R.id.tvTotalTime);
        nameText = findViewById(R.id.tv_name);

        // The AUDIO extra picks the source: 809 means a Parcelable Audio under MYAUDIO, already
        // saved; any other value means a raw path under "path" that still needs saving.
        Intent intent = getIntent();
        int type = intent.getIntExtra("AUDIO", 0);
        if (type == 809) {
            //来自我的音频列表的
            fromAudioIntent = true;
            saved = true;
            titleText.setText(R.string.playing_now);
            saveText.setVisibility(View.GONE);
            // Only this branch leaves originalPath unset, which is fine because the save button
            // never reads it while saved is true.
            Audio audio = intent.getParcelableExtra("MYAUDIO");
            try {
                nameText.setText(audio.getName());
                currentPath = audio.getPath();
                music = audioPlayer.addMusic(currentPath);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }

        } else {
            saved = false;
            fromAudioIntent = false;

            String path = intent.getStringExtra("path");
            currentPath = path;
            originalPath = path;
            try {
                music = audioPlayer.addMusic(path);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        audioPlayer.build();
        audioPlayer.start();

        updatePlayState(true);
        // Player times are scaled by 1000 into the integer units that duration, currentPosition
        // and formatTime use; every seek divides by 1000 again.
        duration = (int) (audioPlayer.getDuration() * 1000);
        totalTimeText.setText(formatTime(duration));
        //播放
        audioPlayer.start();

        audioPlayer.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float v) {
                currentPosition = (int) (v * 1000);
                // Skipped while the user drags the seek bar, so playback ticks don't pull the
                // thumb away from the finger; onProgressChanged shows the dragged time meanwhile.
                if (!userSeeking) {
                    playTimeText.setText(formatTime(currentPosition));
                    // Progress is the played fraction on a 0..10000 scale, e.g. 30000 of 120000
                    // gives 2500.
                    seekBar.setProgress((int) (currentPosition * 1f / duration * 10000));
                }
            }

            @Override
            public void onPlayerCompletion() {
                // On completion, rewinds to the start and shows the play icon, so the next tap
                // replays from the beginning.
                audioPlayer.seekTo(0);
                seekBar.setProgress(0);
                updatePlayState(false);
            }

            @Override
            public void onPlayerPrepared() {
                updatePlayState(true);
            }
        });
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.audioToolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        titleText = findViewById(R.id.tv_audio_title);
        titleText.setText(R.string.audition);
        helpView = findViewById(R.id.ivAudioHelp);
        helpView.setVisibility(View.GONE);
        saveText = findViewById(R.id.tvPreservation);
        saveText.setVisibility(View.VISIBLE);
        saveText.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        shareView = findViewById(R.id.ivShare);
        ringToneView = findViewById(R.id.ivRingTone);
        playView = findViewById(R.id.ivPlay);
        forward5sView = findViewById(R.id.ivForeword5s);
        back5sView = findViewById(R.id.ivBack5s);
        playAnimView = findViewById(R.id.ivPlayAnim);

        shareView.setOnClickListener(this);
        ringToneView.setOnClickListener(this);
        playView.setOnClickListener(this);
        back5sView.setOnClickListener(this);
        forward5sView.setOnClickListener(this);

        seekBar = findViewById(R.id.sb_player);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for programmatic setProgress calls alike, turning
                // progress back into a time: 2500 of 10000 over a duration of 120000 gives 30000.
                currentPosition = (int) (progress * 1f / 10000f * duration);
                playTimeText.setText(formatTime(currentPosition));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, seeks to the dropped position and resumes playback even if it was
                // paused, then lets the playback callback update the bar again.
                currentPosition = (int) (seekBar.getProgress() * 1f / 10000f * duration);
                audioPlayer.seekTo(currentPosition / 1000f);
                audioPlayer.start();
                updatePlayState(true);
                userSeeking = false;
            }
        });
    }

    /**
     * duration and currentPosition share the player's scaled-by-1000 units; currentPosition is
     * updated both by playback ticks and by seek-bar changes, and togglePlay resumes from it.
     */
    private int duration;
    private int currentPosition;
    private boolean userSeeking = false;

    /**
     * 切换播放状态
     *
     * @param play true 处于播放状态， false-处于暂停状态
     */
    private void updatePlayState(boolean play) {


        // The image view's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) playAnimView.getDrawable();


        if (play) {
            playView.setImageResource(R.drawable.selector_pause_btn);
            animationDrawable.start();
        } else {
            playView.setImageResource(R.drawable.selector_play_btn);
            animationDrawable.stop();
        }
    }


    /**
     * Three flags filled by showRingToneDialog: index 0 ringtone, 1 notification, 2 alarm, as read
     * by applyRingTone.
     */
    private List<Boolean> ringToneChoices = new ArrayList<>();

    /**
     * Applies each ticked choice to currentPath. An unsaved file is first moved into the music
     * directory and scanned, because the setAs methods find it through a MediaStore query by path.
     */
    private void applyRingTone() {
        if (!fromAudioIntent) {
            //还未保存的资源，先需转移到Music目录中
            String path = FileUtils.moveFile(currentPath, FileUtils.getMusicDir());
            if (path != null) {
                // The new path is built from the music directory and the current file name; a
                // non-null result from moveFile is treated only as success.
                path = FileUtils.getMusicDir() + File.separator + new File(currentPath).getName();
                // Only after a successful scan are saved and currentPath updated, so a later save
                // or ringtone action uses the moved file; on failure the user sees a write error.
                if (AudioScanner.scanFile(this, path, null)) {
                    saved = true;
                    currentPath = path;
                    if (ringToneChoices.get(0)) {
                        setAsRingtone(this, currentPath);
                    }

                    if (ringToneChoices.get(1)) {
                        setAsNotification(this, currentPath);
                    }

                    if (ringToneChoices.get(2)) {
                        setAsAlarm(this, currentPath);
                    }

                } else {
                    showToast(R.string.write_error);
                }
            }

        } else {
            if (ringToneChoices.get(0)) {
                setAsRingtone(AuditionActivity.this, currentPath);
            }

            if (ringToneChoices.get(1)) {
                setAsNotification(AuditionActivity.this, currentPath);
            }

            if (ringToneChoices.get(2)) {
                setAsAlarm(AuditionActivity.this, currentPath);
            }
        }
    }
    /**
     * Builds the ringtone choice dialog with ringtone preselected. The sure button is enabled only
     * while at least one box is ticked.
     */
    private void showRingToneDialog() {

        // Reset on every open so choices from an earlier dialog don't carry over.
        ringToneChoices.clear();
        for (int i = 0; i < 3; i++) {
            ringToneChoices.add(false);
        }

        ringToneChoices.set(0, true);

        ringToneDialogBuilder = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_set_ringtone, null);

        TextView cancel = view.findViewById(R.id.cancel);
        TextView sure = view.findViewById(R.id.sure);

        Dialog dialog = ringToneDialogBuilder.create();
        dialog.show();
        // The content view is set after show(), so it replaces the standard alert layout that
        // show() installs.
        dialog.setContentView(view);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Dialog width is the screen width minus two 35dp margins converted to pixels.
        dialog.getWindow().getAttributes().width = point.x - DimensionUtils.dp2px(this, 35f) * 2;
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        CheckBox cbRingtnes = view.findViewById(R.id.cbRingtnes);
        CheckBox cbNotificationRingtone = view.findViewById(R.id.cbNotificationRingtone);
        CheckBox cbAlarmRing = view.findViewById(R.id.cbAlarmRing);

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each checkbox's tag must parse to its index 0–2 in ringToneChoices; a missing or
                // non-numeric tag makes this throw.
                int index = Integer.parseInt(buttonView.getTag().toString());
                ringToneChoices.set(index, isChecked);

                sure.setEnabled(ringToneChoices.get(0) || ringToneChoices.get(1) || ringToneChoices.get(2));
            }
        };

        cbRingtnes.setOnCheckedChangeListener(listener);
        cbNotificationRingtone.setOnCheckedChangeListener(listener);
        cbAlarmRing.setOnCheckedChangeListener(listener);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.trackEvent("音频播放器", "制作铃声_确定");

                if (ringToneChoices.get(0) || ringToneChoices.get(1) || ringToneChoices.get(2)) {
                    dialog.dismiss();
                }

                // From Android M, changing default sounds needs the write-settings grant. Without
                // it, the system settings page for this package is opened and nothing is applied,
                // so the user has to confirm again afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(AuditionActivity.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        applyRingTone();
                    }
                } else {
                    applyRingTone();
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * The parameter shadows the duration field; any time value in the player's scaled units can be
     * passed.
     */
    private String formatTime(int duration) {
        return DurationFormatter.format(duration);
    }

    /**
     * Finds the MediaStore row whose DATA column equals savePath, flags it as alarm only, and sets
     * its content URI as the default alarm sound. If no row matches, nothing changes and no toast
     * is shown.
     */
    public void setAsAlarm(Context context, String savePath) {
        File src = new File(savePath);
        ContentValues values = new ContentValues();
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(src.getAbsolutePath());
        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{savePath}, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{savePath});
            // The row's _ID is appended to the collection URI to form the item URI that
            // RingtoneManager stores.
            Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
            showToast(R.string.set_ring3);
        }
    }

    /**
     * Same lookup and update as setAsAlarm, but marks the row as notification only and sets the
     * default notification sound.
     */
    public void setAsNotification(Context context, String savePath) {
        File src = new File(savePath);
        ContentValues values = new ContentValues();
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(src.getAbsolutePath());
        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{savePath}, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{savePath});
            Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
            showToast(R.string.set_ring2);
        }
    }

    /**
     * Same lookup and update as setAsAlarm, but marks the row as ringtone only and sets the
     * default ringtone; the path must already be in MediaStore, so unsaved files are moved and
     * scanned first.
     */
    public void setAsRingtone(Context context, String savePath) {
        File src = new File(savePath);
        ContentValues values = new ContentValues();

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(src.getAbsolutePath());
        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{savePath}, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{savePath});
            Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
            showToast(R.string.set_ring1);
        }
    }

    /**
     * Resuming seeks to currentPosition first, because onStop stops the player and a seek-bar
     * change may have moved the position while paused.
     */
    public void togglePlay() {
        if (!audioPlayer.isPlaying()) {
            audioPlayer.seekTo((float) currentPosition / (float) 1000);
            audioPlayer.start();
            updatePlayState(true);
        } else {
            audioPlayer.pause();
            updatePlayState(false);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Save button: saved audio just opens MyAudioActivity. Otherwise the original file is
        // moved into the music directory and scanned, and only on a successful scan is
        // MyAudioActivity opened with the new path and this screen finished.
        if (id == R.id.tvPreservation) {

            if (saved) {
                Intent intent = new Intent(AuditionActivity.this, MyAudioActivity.class);
                startActivityForResult(intent, 669);
                finish();
                return;
            }

            //还未保存的资源，先需转移到Music目录中
            String path = FileUtils.moveFile(originalPath, FileUtils.getMusicDir());
            if (path != null) {
                path = FileUtils.getMusicDir() + File.separator + new File(originalPath).getName();
                if (AudioScanner.scanFile(AuditionActivity.this, path, null)) {
                    Intent intent = new Intent(AuditionActivity.this, MyAudioActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, 669);
                    finish();
                } else {
                    // A failed scan is only logged; the screen stays open and saved stays false.
                    Log.d(logTag, logTag + "文件保存不成功");

                }
            }

        } else if (id == R.id.ivRingTone) {
            TrackUtil.trackEvent("音频播放器", "制作铃声");

            // Without the write-settings grant, an explanation dialog is shown whose confirm opens
            // the system settings page; the ringtone dialog does not open on that path, so the
            // button has to be tapped again once granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(AuditionActivity.this)) {
                    List<PermissionItem> permissionItems = new ArrayList<>();
                    permissionItems.add(new PermissionItem(R.drawable.ic_ring, R.string.write_setting_permission_title, R.string.write_setting_permission_remark));

                    PermissionExplainDialog dialog = new PermissionExplainDialog(permissionItems);
                    dialog.setTitleText(getString(R.string.permission_dialog_title));
                    dialog.setDetailText(getString(R.string.permission_dilaog_detail));
                    dialog.setOnConfirm(
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    return null;
                                }
                            }
                    );

                    dialog.showDialog(this);

                } else {
                    showRingToneDialog();
                }
            } else {
                showRingToneDialog();
            }
        } else if (id == R.id.ivPlay) {
            togglePlay();
        } else if (id == R.id.ivShare) {
            TrackUtil.trackEvent("音频播放器", "分享");

            // Sharing uses currentPath, so after a ringtone setup that moved the file, the moved
            // copy is shared.
            ShareUtils.showShareDialog(this, currentPath, new ShareUtils.ShareListener() {
                @Override
                public void onSelected(int type) {
                    // type说明 0-QQ  1-微信
                    switch (type) {
                        case 0:
                            TrackUtil.trackEvent("音频播放器", "分享至QQ");
                            break;
                        case 1:
                            TrackUtil.trackEvent("音频播放器", "分享至微信");
                            break;
                    }
                }
            });


        } else if (id == R.id.ivBack5s) {
            // Both skip buttons go through seekBy, which clamps to the start or the end of the
            // audio.
            seekBy(-5000);
        } else if (id == R.id.ivForeword5s) {
            seekBy(5000);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops and then cleans up the player so it releases its resources.
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.cleanUp();
        }
    }

    @Override
    protected void onStop() {
        // Playback stops whenever the screen is hidden, and the icon and animation are reset to
        // paused so togglePlay restarts from currentPosition on return.
        super.onStop();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }

        updatePlayState(false);
    }


}
