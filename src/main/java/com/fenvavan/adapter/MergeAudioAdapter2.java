/*
 * Shows a list of audio clips, each row with a crop view for picking a start and end time, a play
 * button and a remove button, all sharing one VirtualAudio player. At most one clip plays at a
 * time, tracked in playingAudio; pressing play rebuilds the player with that clip alone, seeks to
 * its start, and the player's position callback moves the row's cursor and halts playback at the
 * clip's end time. Crop view listeners write start, end and playing times back to the clip stored
 * in the row's tag, which convert sets on every bind. Clip times are divided by 1000 before
 * seeking the player, and player positions are multiplied by 1000 before being compared with them.
 * As a lifecycle observer it rewinds the playing clip on pause and stops and cleans up the player
 * on destroy.
 */
package com.fenvavan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.bravotra.baselib.util.ToastHelper;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;


import java.util.List;

public class MergeAudioAdapter2 extends BaseQuickAdapter<AudioClip, BaseViewHolder> implements LifecycleObserver {
    private final VirtualAudio audioPlayer;
    /**
     * The clip now loaded in the player, or null; it is compared by identity, and convert selects
     * a row's play button only when its clip is this object.
     */
    private AudioClip playingAudio;

    public MergeAudioAdapter2(VirtualAudio virtualAudio, @Nullable List<AudioClip> data) {
        super(R.layout.item_merge_audio2, data);
        this.audioPlayer = virtualAudio;
        // Registering these ids is what routes taps on the play and remove buttons to the child
        // click listener below.
        addChildClickViewIds(R.id.iv_play, R.id.iv_remove);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                AudioClip audio = getData().get(position);
                if (view.getId() == R.id.iv_play) {
                    ImageView playBtn = (ImageView) view;
                    // The row's crop view can be null when the row is not bound, which is why
                    // every use of it is checked first.
                    AudioCropView cropView = (AudioCropView) getViewByPosition(position, R.id.audioCropView);
                    if (
                            playingAudio == audio) {
                        playingAudio = null;
                        audio.setPlayingTime(audio.getStartTime());
                        if (cropView != null) {
                            cropView.setPlayingTime(audio.getPlayingTime());
                        }
                        // The start time is converted for the player before seeking, e.g. a start
                        // of 2500 becomes seekTo(2.5).
                        audioPlayer.seekTo(audio.getStartTime() / 1000f);
                        audioPlayer.stop();
                        playBtn.setSelected(false);
                    } else {
                        // Resetting drops any clip that was playing before, so the player only
                        // ever holds the clip just pressed.
                        audioPlayer.reset();
                        try {
                            audioPlayer.addMusic(audio.getAudio().getPath());
                            audioPlayer.build();
                            audioPlayer.seekTo(audio.getStartTime() / 1000f);
                            audio.setPlayingTime(audio.getStartTime());
                            if (cropView != null) {
                                cropView.setPlayingTime(audio.getPlayingTime());
                            }
                            audioPlayer.start();
                            playBtn.setSelected(true);
                            // The previous clip is rewound to its start and its row rebound, so
                            // convert clears its play button now that playingAudio points
                            // elsewhere.
                            AudioClip oldPlaying = playingAudio;
                            playingAudio = audio;
                            if (oldPlaying != null) {
                                oldPlaying.setPlayingTime(oldPlaying.getStartTime());
                                notifyItemChanged(getItemPosition(oldPlaying));
                            }
                        } catch (InvalidArgumentException e) {
                            // If the path is rejected, no clip is marked playing and this button
                            // stays unselected.
                            playingAudio = null;
                            e.printStackTrace();
                        }
                    }
                } else if (view.getId() == R.id.iv_remove) {
                    // Removal is refused while two or fewer clips remain: with three clips the
                    // confirm dialog opens, with two only the toast shows.
                    if (getData().size() <= 2) {
                        ToastHelper.showCenteredToastMessage(getContext(),getContext().getString(R.string.keep_tow_file));
                    }else {
                        new AlertDialog.AlertDialogBuilder(getContext())
                                .setMessage(R.string.remove_crop_audio_alert)
                                .setNegativeButton()
                                .setPositiveButton((dialog, which) -> {
                                    dialog.dismiss();
                                    // Stopping here keeps the player from reporting positions for
                                    // a clip that is no longer in the list.
                                    if (playingAudio == audio) {
                                        if (audioPlayer.isPlaying()) {
                                            audioPlayer.stop();
                                        }
                                        playingAudio = null;
                                    }
                                    // The position captured at tap time is used after the dialog
                                    // closes, so it removes whatever clip sits at that index then.
                                    getData().remove(position);
                                    notifyItemRemoved(position);
                                }).show();
                    }
                }
            }
        });
        virtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float v) {
                // Progress is not followed while the user drags the cursor
                if (playingAudio == null || playingAudio.isCursorDragging()) {
                    return;
                }
                // The player position is scaled to clip units, e.g. 3.25 becomes 3250.
                int progress = (int) (v * 1000);
                // The playing clip is located by its current index, so its row stays correct after
                // items above it are removed.
                AudioCropView cropView = (AudioCropView) getViewByPosition(getItemPosition(playingAudio), R.id.audioCropView);
                ImageView playBtn = (ImageView) getViewByPosition(getItemPosition(playingAudio), R.id.iv_play);
                // Reaching the end of the crop range stops playback and rewinds to its start
                if (progress >= playingAudio.getEndTime()) {
                    if (cropView != null) {
                        cropView.setPlayingTime(playingAudio.getStartTime());
                    }
                    if (playBtn != null) {
                        playBtn.setSelected(false);
                    }
                    // Resetting the clip's own time means a later rebind also draws the cursor at
                    // the start, and clearing playingAudio makes later position callbacks return
                    // early.
                    playingAudio.setPlayingTime(playingAudio.getStartTime());
                    audioPlayer.pause();
                    audioPlayer.seekTo(playingAudio.getStartTime() / 1000f);
                    playingAudio = null;
                } else if (cropView != null) {
                    cropView.setPlayingTime(progress);
                    playingAudio.setPlayingTime(progress);
                }

            }

            @Override
            public void onPlayerPrepared() {

            }

            @Override
            public void onPlayerCompletion() {
                // Clearing and rebinding the row lets convert show its play button as unselected.
                if (playingAudio != null) {
                    AudioClip audio = playingAudio;
                    playingAudio = null;
                    notifyItemChanged(getData().indexOf(audio));
                }
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Listeners are attached once per view holder and read the clip from the row tag each time
        // they fire, so they follow the holder as it is rebound to other clips.
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        AudioCropView cropView = holder.getView(R.id.audioCropView);
        cropView.setCursorMovable(true);
        cropView.setKeepInCropArea(true);
        // The dragging flag set here stops onGetCurrentPosition from overwriting the cursor until
        // the drag ends.
        cropView.setPlayingTimeChangeListener(new AudioCropView.PlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChanged(int playTime) {
                ((AudioClip) holder.itemView.getTag()).setPlayingTime(playTime);
            }

            @Override
            public void onPlayingTimeDragStart() {
                ((AudioClip) holder.itemView.getTag()).setCursorDragging(true);
            }

            @Override
            public void onPlayingTimeDragEnd(int playTime) {
                ((AudioClip) holder.itemView.getTag()).setPlayingTime(playTime);
                // Only the clip loaded in the player moves the player on drag end; other clips
                // just keep the new cursor time.
                if (playingAudio == holder.itemView.getTag()) {
                    audioPlayer.seekTo(playTime / 1000f);
                }
                ((AudioClip) holder.itemView.getTag()).setCursorDragging(false);
            }
        });

        cropView.setValueChangeListener(new AudioCropView.ValueChangeListener() {
            @Override
            public void onStartTimeChanged(int start) {
                AudioClip audio = ((AudioClip) holder.itemView.getTag());
                // Playback pauses while the range is being adjusted and resumes in
                // onStartTimeChangeFinished or onEndTimeChangeFinished.
                if (audioPlayer.isPlaying() && playingAudio == audio) {
                    audioPlayer.pause();
                }
                // Moving the start also moves the cursor to it, so playback resumes from the new
                // start.
                audio.setStartTime(start);
                audio.setPlayingTime(start);
                cropView.setPlayingTime(start);

            }

            @Override
            public void onEndTimeChanged(int end) {
                AudioClip audio = ((AudioClip) holder.itemView.getTag());
                if (audioPlayer.isPlaying() && playingAudio == audio) {
                    audioPlayer.pause();
                }
                audio.setEndTime(end);
                // A cursor past the new end is clamped to it, e.g. a playing time of 5000 with the
                // end moved to 4000 becomes 4000.
                int time = audio.getPlayingTime();
                if (time > end) {
                    cropView.setPlayingTime(end);
                    time = end;
                }
                audio.setPlayingTime(time);

            }

            @Override
            public void onStartTimeChangeFinished(int start) {
                AudioClip audio = ((AudioClip) holder.itemView.getTag());
                if (playingAudio == audio) {
                    // Seeking to the clip's playing time resumes playback from the cursor that
                    // onStartTimeChanged set to the new start.
                    audioPlayer.seekTo(audio.getPlayingTime() / 1000f);
                    audioPlayer.start();
                }
            }

            @Override
            public void onEndTimeChangeFinished(int start) {
                AudioClip audio = ((AudioClip) holder.itemView.getTag());
                if (playingAudio == audio) {
                    // Playback resumes from the cursor, which onEndTimeChanged kept no later than
                    // the new end.
                    audioPlayer.seekTo(audio.getPlayingTime() / 1000f);
                    audioPlayer.start();
                }

            }
        });
        return holder;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AudioClip audio) {
        holder.setText(R.id.tv_name, audio.getAudio().getName());
        // The tag must be set on every bind because the listeners in onCreateViewHolder read the
        // clip from it.
        holder.itemView.setTag(audio);
        ImageView playBtn = holder.getView(R.id.iv_play);
        playBtn.setSelected(playingAudio == audio);

        AudioCropView cropView = holder.getView(R.id.audioCropView);
        // The clip duration is cast to int to set the crop view's total length.
        cropView.setTotal((int) audio.getAudio().getDuration());
        cropView.setPlayingTime(audio.getPlayingTime());
        cropView.setCropRange(audio.getStartTime(), audio.getEndTime());
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void OnDestroy() {
        // The player is stopped before cleanUp releases it; after this no further playback is
        // attempted.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.cleanUp();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void OnPause() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        if (playingAudio != null) {
            // The index is looked up before playingAudio is cleared so the rewound row can be
            // rebound with its play button unselected.
            int index=getData().indexOf(playingAudio);
            playingAudio.setPlayingTime(playingAudio.getStartTime());
            playingAudio = null;
            notifyItemChanged(index);
        }
    }
}
