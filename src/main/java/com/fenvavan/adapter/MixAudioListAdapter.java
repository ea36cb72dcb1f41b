/*
 * Plays clips from a list one at a time through a single shared player, and lets each row edit the
 * clip's crop range, play cursor and volume. A row's play button resets the player, loads that
 * clip's file, seeks to its crop start and starts it. The playback listener then copies the player
 * position into the clip and its crop view, and pauses once the crop end is reached. Crop and
 * volume edits are written straight into the clip objects in the data list and reported to the
 * optional ItemChangeListener. Partial row refreshes use string payloads, and the adapter observes
 * the activity lifecycle so it can stop playback and release the player.
 */
package com.fenvavan.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvavan.R;
import com.fenvavan.entity.AudioClip;
import com.fenvavan.view.AudioCropView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bravotra.baselib.dialog.AlertDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;

import java.util.List;

/**
 * 混音列表 Adapter
 */

public class MixAudioListAdapter extends BaseQuickAdapter<AudioClip, BaseViewHolder> implements OnItemChildClickListener, LifecycleObserver {
    // payload
    private static final String payloadPlay = "PAY_LOAD_PLAY"; // 播放状态
    private static final String payloadCropStart = "PAY_LOAD_CROP_START"; // 掐头
    private static final String payloadCropEnd = "PAY_LOAD_CROP_END"; // 去尾
    private static final String payloadPlayingTime = "PAY_LOAD_PLAYING_TIME"; // 当前播放时间
    private static final String payloadVolume = "PAY_LOAD_VOLUME"; // 音量

    /**
     * One player for every row, holding only the clip in currentAudio. Clip times are kept in
     * milliseconds and converted to seconds for the player: for example, a start time of 2500
     * becomes seekTo(2.5f).
     */
    private final VirtualAudio player;
    /**
     * Null when no clip is current. It is compared by reference with data items to decide which
     * row's play button is selected and which row receives player callbacks.
     */
    private AudioClip currentAudio; // 当前播放音频

    private ItemChangeListener itemChangeListener;

    public MixAudioListAdapter(ComponentActivity activity, @Nullable List<AudioClip> data) {
        super(R.layout.item_mix_audio, data);
        // This registration is what delivers the ON_STOP and ON_DESTROY callbacks below.
        activity.getLifecycle().addObserver(this);

        player = new VirtualAudio(activity);
        player.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
            }

            @Override
            public void onPlayerCompletion() {
                // The file played to its end, so the cursor goes back to the crop start and the
                // row is rebound. The rebind runs after this callback returns, so it already sees
                // currentAudio as null and deselects the button.
                if (currentAudio != null) {
                    currentAudio.setPlayingTime(currentAudio.getStartTime());
                    notifyItemChanged(getData().indexOf(currentAudio));
                    currentAudio = null;
                }
            }

            @Override
            public void onGetCurrentPosition(float position) {
                // Player updates are skipped while the user drags the cursor, so the cursor is not
                // pulled away from the finger.
                if (currentAudio != null && !currentAudio.isCursorDragging()) {
                    int indexOf = getItemPosition(currentAudio);
                    // The player reports seconds as a float, which is truncated to milliseconds:
                    // 12.3456 becomes 12345.
                    int currentPosition = (int) (position * 1000);
                    // The crop end is enforced here rather than by the player. Once the position
                    // reaches getEndTime, the clip pauses, rewinds to its crop start for the next
                    // play and stops being current.
                    if (currentPosition >= currentAudio.getEndTime()) {
                        currentAudio.setPlayingTime(currentAudio.getStartTime());
                        player.pause();
                        player.seekTo(currentAudio.getStartTime() / 1000f);
                        currentAudio = null;
                        notifyItemChanged(indexOf, payloadPlay);
                        notifyItemChanged(indexOf, payloadPlayingTime);
                    } else {
                        currentAudio.setPlayingTime(currentPosition);
                    }
                    // The lookup returns null when the row is off screen. In that case only the
                    // stored playingTime changes, and the next bind applies it.
                    AudioCropView audioCropView = (AudioCropView) getViewByPosition(indexOf, R.id.audioCropView);
                    if (audioCropView != null) {
                        audioCropView.setPlayingTime(currentPosition);
                    }
                }
            }
        });
        // Only the play and remove buttons are routed to onItemChildClick.
        addChildClickViewIds(R.id.iv_play, R.id.iv_remove);
        setOnItemChildClickListener(this);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // the special view type has neither crop view nor volume bar
        if (viewType != 268435729) {
            AudioCropView cropView = holder.getView(R.id.audioCropView);
            // The cursor can be dragged, but it is held inside the crop range.
            cropView.setCursorMovable(true);
            cropView.setKeepInCropArea(true);
            cropView.setPlayingTimeChangeListener(new AudioCropView.PlayingTimeChangeListener() {
                @Override
                public void onPlayingTimeChanged(int playingTime) {
                    // During a drag only the stored cursor moves; the player is sought once, when
                    // the drag ends.
                    AudioClip clip = getData().get(holder.getAdapterPosition());
                    clip.setPlayingTime(playingTime);
                }

                @Override
                public void onPlayingTimeDragStart() {
                    // The flag makes onGetCurrentPosition ignore this clip until
                    // onPlayingTimeDragEnd clears it.
                    getData().get(holder.getAdapterPosition()).setCursorDragging(true);
                }

                @Override
                public void onPlayingTimeDragEnd(int playingTime) {
                    AudioClip clip = getData().get(holder.getAdapterPosition());
                    clip.setPlayingTime(playingTime);
                    // Only the clip loaded in the player is sought; for any other clip just the
                    // stored cursor changes.
                    if (currentAudio == clip)
                        player.seekTo(playingTime / 1000f);
                    clip.setCursorDragging(false);
                }
            });
            cropView.setValueChangeListener(new AudioCropView.ValueChangeListener() {
                @Override
                public void onStartTimeChanged(int newValue) {
                    AudioClip clip = getData().get(holder.getAdapterPosition());
                    // Moving the start handle pauses the clip if it is the one playing. The cursor
                    // then snaps to the new start, and playback resumes when the handle is
                    // released.
                    if (player.isPlaying()) {
                        if (currentAudio == clip) {
                            player.pause();
                        }
                    }
                    clip.setStartTime(newValue);
                    clip.setPlayingTime(newValue);
                    cropView.setPlayingTime(newValue);
                }

                @Override
                public void onEndTimeChanged(int newValue) {
                    AudioClip clip = getData().get(holder.getAdapterPosition());
                    if (player.isPlaying()) {
                        if (currentAudio == clip) {
                            player.pause();
                        }
                    }
                    clip.setEndTime(newValue);
                    int playingTime = clip.getPlayingTime();
                    // The cursor is clamped to the new end: a cursor at 8000 with the end dragged
                    // to 6000 becomes 6000, while a cursor before the end is kept.
                    if (playingTime > newValue) {
                        playingTime = newValue;
                        cropView.setPlayingTime(playingTime);
                    }
                    clip.setPlayingTime(playingTime);
                }

                @Override
                public void onStartTimeChangeFinished(int newValue) {
                    AudioClip clip = getData().get(holder.getAdapterPosition());
                    // When the handle is released and this clip is current, playback restarts from
                    // the stored cursor. For the start handle that is the new start; for the end
                    // handle it is the cursor kept or clamped in onEndTimeChanged.
                    if (currentAudio == clip) {
                        player.seekTo(clip.getPlayingTime() / 1000f);
                        player.start();
                    }
                    if (itemChangeListener != null)
                        itemChangeListener.onCropChanged();
                }

                @Override
                public void onEndTimeChangeFinished(int newValue) {
                    AudioClip clip = getData().get(holder.getAdapterPosition());
                    if (currentAudio == clip) {
                        player.seekTo(clip.getPlayingTime() / 1000f);
                        player.start();
                    }
                    if (itemChangeListener != null)
                        itemChangeListener.onCropChanged();
                }
            });

            SeekBar seekBar = holder.getView(R.id.sb_volume);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is not checked, so the setProgress calls in convert also run this
                    // and report onVolumeChanged. The progress value serves as both the percentage
                    // label and the mix factor, and the mix factor only applies once the clip has
                    // a Music from being played.
                    AudioClip audioClip = getData().get(holder.getAdapterPosition());
                    audioClip.setVolume(progress);
                    holder.setText(R.id.tv_volume_percentage, progress + "%");
                    if (audioClip.getMusic() != null)
                        audioClip.getMusic().setMixFactor(progress);
                    if (itemChangeListener != null)
                        itemChangeListener.onVolumeChanged(holder.getAdapterPosition());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Reports the end of the touch to analytics as a view click.
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
        }

        return holder;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AudioClip audio) {
        baseViewHolder.setText(R.id.tv_name, audio.getAudio().getName());

        // Only the current clip's play button is shown selected.
        baseViewHolder.getView(R.id.iv_play).setSelected(currentAudio == audio);

        AudioCropView cropView = baseViewHolder.getView(R.id.audioCropView);
        cropView.setTotal((int) audio.getAudio().getDuration());
        cropView.setPlayingTime(audio.getPlayingTime());
        cropView.setCropRange(audio.getStartTime(), audio.getEndTime());

        SeekBar seekBar = baseViewHolder.getView(R.id.sb_volume);
        seekBar.setProgress(audio.getVolume());
        baseViewHolder.setText(R.id.tv_volume_percentage, audio.getVolume() + "%");
    }

    /**
     * With no payloads the full bind runs. Otherwise every queued payload for the row is applied
     * in turn, each rebinding only its own widgets. Payloads are matched by toString(), and
     * unknown strings fall through and change nothing.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, AudioClip audio, @NonNull List<?> payloads) {
        if (payloads.size() == 0) {
            convert(holder, audio);
        } else {
            AudioCropView cropView = holder.getView(R.id.audioCropView);
            for (Object payload : payloads) {
                switch (payload.toString()) {
                    case payloadPlay: // 播放状态
                        holder.getView(R.id.iv_play).setSelected(currentAudio == audio);
                        break;
                    case payloadCropStart: // 掐头
                        cropView.setStartTime(audio.getStartTime());
                        break;
                    case payloadCropEnd: // 去尾
                        cropView.setEndTime(audio.getEndTime());
                        break;
                    case payloadPlayingTime: // 当前播放时间
                        cropView.setPlayingTime(audio.getPlayingTime());
                        break;
                    case payloadVolume:
                        SeekBar seekBar = holder.getView(R.id.sb_volume);
                        seekBar.setProgress(audio.getVolume());
                        holder.setText(R.id.tv_volume_percentage, audio.getVolume() + "%");
                        break;
                }
            }
        }
    }

    public AudioClip getCurrentAudio() {
        return currentAudio;
    }

    public MixAudioListAdapter setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
        return this;
    }

    /**
     * This only sets the field; it neither loads nor starts the player and refreshes no row.
     */
    public void setCurrentAudio(AudioClip cropAudio) {
        this.currentAudio = cropAudio;
    }

    /**
     * Does nothing when no clip is current. Otherwise it rewinds the clip to its crop start, seeks
     * and stops the player, and then refreshes the row's button and cursor.
     */
    public void stopPlayback() {
        if (currentAudio != null) {
            int indexOf = getItemPosition(currentAudio);
            currentAudio.setPlayingTime(currentAudio.getStartTime());
            player.seekTo(currentAudio.getStartTime() / 1000f);
            player.stop();
            notifyItemChanged(indexOf, payloadPlay);
            notifyItemChanged(indexOf, payloadPlayingTime);
            currentAudio = null;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int id = view.getId();
        AudioClip clip = getData().get(position);
        if (id == R.id.iv_play) {
            // Tapping the clip that is already current stops it and rewinds it to its crop start.
            if (currentAudio == clip) {
                currentAudio = null;
                clip.setPlayingTime(clip.getStartTime());
                player.seekTo(clip.getStartTime() / 1000f);
                player.stop();
                notifyItemChanged(position, payloadPlay);
                notifyItemChanged(position, payloadPlayingTime);
            } else {
                // Tells the host before the player is reset and loaded with the new clip.
                if (itemChangeListener != null)
                    itemChangeListener.onPlaybackStarting();
                player.reset();
                try {
                    // The Music handle is stored on the clip so later volume changes can update
                    // its mix factor live.
                    Music music = player.addMusic(clip.getAudio().getPath());
                    music.setMixFactor(clip.getVolume());
                    clip.setMusic(music);
                    player.build();
                    player.seekTo(clip.getStartTime() / 1000f);
                    clip.setPlayingTime(clip.getStartTime());
                    player.start();

                    // currentAudio is switched before the previous clip's row is rebound, so that
                    // rebind deselects its button. The previous clip is also rewound to its start.
                    AudioClip lastAudio = currentAudio;
                    currentAudio = clip;
                    if (lastAudio != null) {
                        lastAudio.setPlayingTime(lastAudio.getStartTime());
                        notifyItemChanged(getItemPosition(lastAudio));
                    }
                    notifyItemChanged(position, payloadPlay);
                    notifyItemChanged(position, payloadPlayingTime);
                } catch (InvalidArgumentException e) {
                    // If loading fails, no clip is left current and the clicked row is not
                    // refreshed.
                    currentAudio = null;
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.iv_remove) {
            showRemoveDialog(position);
        }
    }

    private void showRemoveDialog(int position) {
        // The clip and position are captured when the dialog opens, and removal happens only on
        // the positive button. A current clip is stopped and cleared first so player callbacks no
        // longer reach it, and the listener receives the removed index.
        AudioClip clip = getData().get(position);
        new AlertDialog.AlertDialogBuilder(getContext())
                .setMessage(R.string.remove_crop_audio_alert)
                .setNegativeButton()
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (currentAudio == clip) {
                            if (player.isPlaying())
                                player.stop();
                            currentAudio = null;
                        }
                        getData().remove(position);
                        notifyItemRemoved(position);
                        if (itemChangeListener != null)
                            itemChangeListener.onItemRemoved(position);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Releases the shared player when the activity is destroyed.
        player.cleanUp();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Only stops when the player reports playing, so a paused current clip stays current.
        if (player.isPlaying())
            stopPlayback();
    }

    /**
     * Callbacks to the hosting screen: a removed index, a volume change with the row's adapter
     * position, a crop handle release, and a notice just before a clip is loaded for playback.
     */
    public interface ItemChangeListener {
        void onItemRemoved(int position);

        void onVolumeChanged(int position);

        void onCropChanged();

        void onPlaybackStarting();
    }
}
