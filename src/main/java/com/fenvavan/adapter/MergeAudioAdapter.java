/*
 * Drives a RecyclerView list in which each row edits one audio clip of a merge: a trim range set
 * by drag markers, step buttons or the current play time, plus playback seeking, volume, speed and
 * fade-in and fade-out levels. Each ViewHolder keeps its clip's edit state in its own fields, and
 * user changes are sent out through ClipEditListener or PlayControlListener. The touched row is
 * then refreshed with a payload bind (notifyItemChanged(position, 0)) that redraws selection,
 * progress and time labels. The host pushes the playing row and time in through updatePlayback,
 * which refreshes only while isBlocked is clear. setListeners must be called before rows are
 * tapped, since the handlers call both listeners directly.
 */
package com.fenvavan.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.audio.AudioModulator;
import com.fenvavan.model.MergeMusic;
import com.fenvavan.popup.FadeLevelPopupAlt;
import com.fenvavan.popup.FadePopup;
import com.fenvavan.view.ClipsFrameLayout;
import com.fenvavan.view.ClipsMarkerTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * desc ：Merge audio adapter — per-clip trimming, playback, volume, speed and fades
 */
@Deprecated
public class MergeAudioAdapter extends RecyclerView.Adapter<MergeAudioAdapter.ViewHolder> implements AudioModulator.ModulatorListener {
    private String TAG = "MergeAudioAdapter";
    private Context context;
    /**
     * Starts empty, but the constructor replaces it with the caller's list object itself, so
     * getItemCount follows whatever that list holds at the time it is asked.
     */
    private List<MergeMusic> musicList = new ArrayList<>();

    /**
     * Positions ticked through the checkbox or the select icon. A tap adds the position when
     * absent and removes it otherwise, so no position appears twice. This same list object is
     * handed to onSelectionChanged on every change.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * selected position
     */
    private int selectedPosition = -1;
    /**
     * previously selected position
     */
    private int lastSelectedPosition = -2;

    /**
     * While true, updatePlayback still records the new time but skips the row refresh. It is set
     * when the editing panel is expanded or collapsed, and cleared by onModulatorReset or by a
     * handler message carrying unblockMessage.
     */
    private boolean isBlocked = false;
    private PlayControlListener playListener;
    private ClipEditListener clipListener;
    /**
     * Set true only by the play and replay buttons, and set false by every edit. It decides
     * whether a full bind of an already loaded row updates the play icon or leaves the row alone.
     */
    private boolean isPlayMode = false;
    /**
     * playing item position
     */
    private int playingPosition = -1;
    private boolean isPlaying;
    /**
     * current play time in seconds
     */
    private int currentTime;

    /**
     * Row whose checkbox a payload bind forces off even when the position is still in
     * selectedPositions; -1 means no row.
     */
    private int cancelPosition = -1;

    /**
     * Message code the handler matches; messages with any other what value leave isBlocked
     * unchanged.
     */
    private int unblockMessage = 600;

    /**
     * Clears the blocked flag when it receives the unblock message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false from a Handler.Callback lets the Handler's own handleMessage run
            // after this one.
            if (msg.what == unblockMessage) {
                isBlocked = false;
            }
            return false;
        }
    });

    /**
     * Holds the caller's list by reference. The context is kept so that each new row can build its
     * fade popups in bindViews.
     */
    public MergeAudioAdapter(Context context, List<MergeMusic> mergeMusics) {
        this.context = context;
        musicList = mergeMusics;
        // Each clip keeps its own holder, which carries the clip's edits, so ids are positions.
        setHasStableIds(true);
    }

    /**
     * The id is the position, so inserting or removing a clip changes the id of every clip after
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the layout params are resolved.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_merge_audio_adapter, parent, false));
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A full bind of a row that has its clip keeps its edits and, in play mode, only updates
        // the play icon; a new row (duration still 0) gets the clip's labels below. The first bind
        // of the selected row shows the stop icon. A second bind with the same selection shows
        // the play icon and clears selectedPosition, so tapping play twice toggles.
        if (isPlayMode && holder.duration != 0) {
            // Worked example: tapping play on row 2 sets selectedPosition to 2 and rebinds every
            // row. Row 2 shows stop and sets lastSelectedPosition to 2. Tapping play again gives a
            // second bind with both values at 2, so the icon flips to play, selectedPosition
            // becomes -1 and lastSelectedPosition follows to -1.
            if (selectedPosition == position) {
                holder.playButton.setImageResource(R.drawable.btn_stop_red);
                if (lastSelectedPosition == selectedPosition) {
                    holder.playButton.setImageResource(R.drawable.btn_play_red);
                    selectedPosition = -1;
                }
                lastSelectedPosition = selectedPosition;
            } else {
                holder.playButton.setImageResource(R.drawable.btn_play_red);
            }
        } else if (holder.duration == 0) {
            // A row's first bind sets duration, trimEnd and every label from its clip.
            MergeMusic musicData = musicList.get(position);
            // The clip duration is treated as seconds, since formatTime and the minute and second
            // split below read it that way. trimEnd drops the fraction. For example, 125.5 gives
            // trimEnd 125, endMinutes 2, endSeconds 5 and endMidValue 500.
            holder.duration = holder.originalEnd = musicData.getDuration();
            holder.trimEnd = (int) holder.originalEnd;
            /** Adjust trim points based on speed */
            holder.adjustedDuration = (int) (holder.duration / holder.speedRatio);
            // playbackPosition and originalStart are still 0 on a fresh holder, so both of these
            // labels read 0:00.
            holder.playTimeText.setText(formatTime(holder.playbackPosition));
            holder.totalTimeText.setText(formatTime(holder.originalEnd));
            holder.startTimeText.setText(formatTime(holder.originalStart));
            holder.selectTimeText.setText(formatTime(holder.originalEnd));
            holder.endTimeText.setText(formatTime(holder.trimEnd));
            holder.audioNameText.setText(musicData.getName());
            // The clip frame's scale is the unscaled clip length in whole seconds; only releasing
            // the speed bar changes it to the speed-adjusted length.
            holder.clipsFrame.setMaxProgress((int) holder.duration);

            /** Time labels */
            holder.startMinutes = 0;
            holder.startMidValue = 0;
            holder.startSeconds = 0;
            /** Original duration in minutes */
            holder.endMinutes = (int) (holder.originalEnd / 60);
            /** Original duration in seconds */
            holder.endSeconds = (int) (holder.originalEnd * 1.0 % 60);
            /** Original duration in milliseconds */
            holder.endMidValue = (int) (holder.originalEnd * 1000 % 1000);

            holder.startBigText.setText("" + holder.startMinutes);
            holder.startSmallText.setText("" + holder.startSeconds);
            holder.startMidText.setText("" + holder.startMidValue);
            holder.endBigText.setText("" + holder.endMinutes);
            holder.endSmallText.setText("" + holder.endSeconds);

            /** The end milliseconds label is always shown as 0 */
            holder.endMidText.setText("0");

        }
    }

    /**
     * RecyclerView calls this overload for every bind, so all rows pass through here. An empty
     * payload list means a full bind. A non-empty one, which this adapter produces through
     * notifyItemChanged(position, 0), gets the light refresh below. Either way the listeners are
     * attached again afterwards, so their captured position matches the latest bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The loop stops at the first match. Earlier entries set the row unchecked, and the
            // match sets it back to checked, so the row ends checked exactly when its position is
            // in the list and unchecked otherwise.
            if (selectedPositions.size() != 0) {
                for (int i = 0; i < selectedPositions.size(); i++) {
                    if (selectedPositions.get(i) == position) {
                        holder.selectCheckBox.setChecked(true);
                        holder.deleteButton.setBackgroundResource(R.drawable.icon_x_red);
                        break;
                    } else {
                        holder.selectCheckBox.setChecked(false);
                        holder.deleteButton.setBackgroundResource(R.drawable.ic_selected);
                    }
                }
            } else {
                holder.deleteButton.setBackgroundResource(R.drawable.ic_selected);
                holder.selectCheckBox.setChecked(false);
            }
            // This overrides the list check above. cancelPosition keeps its value until
            // setCancelPosition is called again, so every later payload bind of that row keeps it
            // unchecked.
            if (cancelPosition != -1 && cancelPosition == position) {
                holder.selectCheckBox.setChecked(false);
                holder.deleteButton.setBackgroundResource(R.drawable.ic_selected);
            }
            // Only the row named by the last updatePlayback shows live progress. A time past this
            // clip's scaled length is reduced once by that length, and the result is written back
            // to the shared currentTime that the time cards also read. Example: adjustedDuration
            // 120 and currentTime 150 give 30, so the seek bar is set to 2500 and the clip frame
            // to 30.
            if (playingPosition == position) {
                if (currentTime > holder.adjustedDuration) {
                    currentTime -= holder.adjustedDuration;
                }
                holder.playTimeText.setText(formatTime(currentTime));
                //progress on a 0..10000 scale
                holder.playerSeekBar.setProgress((int) (currentTime * 1.0f / holder.adjustedDuration * 10000));
                holder.clipsFrame.setProgress(currentTime);
            } else {
                holder.playerSeekBar.setProgress(0);
                holder.clipsFrame.setProgress(0);
                holder.playTimeText.setText(formatTime(0));
            }
            // On a payload bind, only the selected row has its minute and second labels and trim
            // times recomputed from trimStart and trimEnd.
            final int selectedIndex = selectedPosition;

            if (selectedIndex == position) {
                updateTimeLabels(holder, selectedIndex);
            }
        }
        bindClickListeners(holder, position);

        bindTrimListeners(holder, position);
    }

    /**
     * Click event listeners.
     */
    private void bindClickListeners(final ViewHolder holder, final int position) {
        /** Select clip for editing. */
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The red x icon and the checked box appear on the payload bind that
                // notifyItemChanged triggers below, not here.
                if (!selectedPositions.contains(position)) {
                    selectedPositions.add(position);
                } else {
                    // The index is looked up first so that remove(int) deletes by index; calling
                    // remove with the position itself would also pick the int overload and delete
                    // whatever sits at that index.
                    int index = selectedPositions.indexOf(position);
                    selectedPositions.remove(index);
                }
                clipListener.onSelectionChanged(selectedPositions, position);
                // Selecting also makes this the selected row and leaves play mode, so the payload
                // bind recomputes this row's time labels.
                selectedPosition = position;
                isPlayMode = false;
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Same toggle as the select icon above, so both controls edit one shared selection list.
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!selectedPositions.contains(position)) {
                    selectedPositions.add(position);
                } else {
                    int index = selectedPositions.indexOf(position);
                    selectedPositions.remove(index);
                }

                clipListener.onSelectionChanged(selectedPositions, position);
                selectedPosition = position;
                isPlayMode = false;
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        holder.clipsFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The block is set before the panel moves and is lifted through onModulatorReset,
                // the ModulatorListener callback this adapter registers with each row's modulator.
                isBlocked = true;
                selectedPosition = position;
                isPlayMode = false;
                // Visibility decides the direction. GONE, which bindViews sets after measuring,
                // expands the panel to the measured height, and any other state collapses it. When
                // the modulator's enabled flag is false the panel stays as it is, but the row is
                // still selected and refreshed.
                if (holder.modulationLayout.getVisibility() == View.GONE) {
                    if (holder.player.enabled) {
                        holder.player.expand(holder.modulationLayout, holder.modulationHeight);
                    }
                } else {
                    if (holder.player.enabled) {
                        holder.player.collapse(holder.modulationLayout, holder.modulationHeight);
                    }
                }
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /** Collapse the clip's editing panel.
         * Each item has its own modulator.*/
        holder.modulationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                isBlocked = true;

                // Unlike the frame tap, this collapses without checking the panel's visibility or
                // the modulator's enabled flag.
                holder.player.collapse(holder.modulationLayout, holder.modulationHeight);
                selectedPosition = position;
                isPlayMode = false;
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        holder.clipsFrame.setStartClipsTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Each move reads the new start, in seconds, back from the start marker,
                        // then updates trimDuration, labels and range while the drag is still
                        // going. For example, start 10 and end 70 show a selection of 1:00.
                        // onRangeChanged fires on every move event, so one drag reports many
                        // times.
                        holder.trimStart = holder.startMarker.getSecond();
                        holder.trimDuration = holder.trimEnd - holder.trimStart;
                        holder.clipsFrame.setProgress(holder.clipsFrame.getStartClips());
                        holder.startTimeText.setText(formatTime(holder.trimStart));
                        holder.selectTimeText.setText(formatTime(holder.trimDuration));
                        updateTimeLabels(holder, selectedPosition);
                        holder.rangeStart = holder.trimStart;
                        // originalStart and originalEnd take the trimmed values, so a later speed
                        // change rescales this trim rather than the full clip.
                        holder.originalStart = holder.trimStart;
                        holder.rangeEnd = holder.trimEnd;
                        holder.originalEnd = holder.trimEnd;
                        clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                        break;

                    // Unlike the move case, release selects the row and refreshes it, so the
                    // payload bind redraws the minute and second labels.
                    case MotionEvent.ACTION_UP:
                        //transfer to this clip
                        holder.clipsFrame.setProgress(holder.clipsFrame.getStartClips());
                        selectedPosition = position;
                        isPlayMode = false;
                        //Record the range of the current clip
                        holder.rangeStart = holder.trimStart;
                        holder.originalStart = holder.trimStart;
                        holder.rangeEnd = holder.trimEnd;
                        holder.originalEnd = holder.trimEnd;
                        clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                        notifyItemChanged(position, 0);
                        break;
                }
                // Returning false leaves the event unconsumed, so it continues to other touch
                // handling.
                return false;
            }
        });

        holder.clipsFrame.setEndClipsTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // The end marker works like the start marker, but the playhead is still
                        // moved to the start marker's position.
                        holder.trimEnd = holder.endMarker.getSecond();
                        holder.trimDuration = holder.trimEnd - holder.trimStart;
                        holder.endTimeText.setText(formatTime(holder.trimEnd));
                        holder.selectTimeText.setText(formatTime(holder.trimDuration));
                        holder.clipsFrame.setProgress(holder.clipsFrame.getStartClips());
                        updateTimeLabels(holder, selectedPosition);
                        //Record the range
                        holder.rangeStart = holder.trimStart;
                        holder.originalStart = holder.trimStart;
                        holder.rangeEnd = holder.trimEnd;
                        holder.originalEnd = holder.trimEnd;
                        clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                        break;
                    case MotionEvent.ACTION_UP:
                        //transfer to this clip
                        selectedPosition = position;
                        isPlayMode = false;
                        updateTimeLabels(holder, selectedPosition);
                        //Record the range of the current clip
                        holder.rangeStart = holder.trimStart;
                        holder.originalStart = holder.trimStart;
                        holder.rangeEnd = holder.trimEnd;
                        holder.originalEnd = holder.trimEnd;
                        clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                        notifyItemChanged(position, 0);
                        break;
                }
                return false;
            }
        });

        /** Play button: notifies the play listener with action 1. */
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // notifyDataSetChanged carries no payload, so every row goes through the full
                // bind. In play mode that path flips this row between stop and play and shows play
                // on all others. Action 1 is sent with progress 0.
                isPlayMode = true;
                selectedPosition = position;
                playListener.onPlayAction(1, position, 0);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Action 2 replays from rangeStart, which stays 0 until a trim edit, a speed-bar
                // release or a time card sets it. No row is refreshed here, so icons keep their
                // state until the next bind.
                playListener.onPlayAction(2, position, holder.rangeStart);
                isPlayMode = true;
                selectedPosition = position;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        /** Seek playback progress.*/
        holder.playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {

                    // Maps the 0..10000 bar back to seconds: progress 2500 with adjustedDuration
                    // 120 gives 30. The payload bind's own setProgress calls arrive with fromUser
                    // false and are skipped, so redraws are not reported back as seeks.
                    holder.playbackPosition = (int) (progress * 1.0f / 10000 * holder.adjustedDuration);
                    clipListener.onPlaybackSeek(position, holder.playbackPosition, false);
                    holder.clipsFrame.setProgress(holder.playbackPosition);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final onPlaybackSeek with isEnd true marks the end of the drag. The stop
                // icon is set directly because isPlayMode is false, so the full bind's toggle does
                // not run for this refresh.
                holder.playTimeText.setText(formatTime(holder.playbackPosition));
                holder.playButton.setImageResource(R.drawable.btn_stop_red);
                selectedPosition = position;
                lastSelectedPosition = selectedPosition;
                isPlayMode = false;
                clipListener.onPlaybackSeek(position, holder.playbackPosition, true);
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        holder.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's midpoint 50 means 100%. Below it each step is worth 2%, and above it
                // each step adds 2%. Examples: 0 gives 0%, 30 gives 60%, 50 gives 100%, 75 gives
                // 150% and 100 gives 200%.
                holder.volumePercent = 100;
                if (progress == 50) {
                    holder.volumePercent = 100;
                }
                if (progress < 50) {
                    // [0%,100%]
                    holder.volumePercent = (int) (100 - (50 - progress) * 1.0 / 50 * 100);
                }
                if (progress > 50) {
                    // [100%,200%]
                    holder.volumePercent = (int) (100 + (progress - 50) * 1.0 / 50 * 100);
                }
                holder.volumeText.setText(holder.volumePercent + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                selectedPosition = position;
                isPlayMode = false;
                // Volume is reported only when the drag ends, unlike speed, which is reported on
                // every change as well.
                clipListener.onVolumeChanged(position, holder.volumePercent);
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        holder.speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Below 50 each step is worth 0.01 and above 50 each step is worth 0.02, so both
                // halves cover their range. Examples: 0 gives x0.5, 25 gives x0.75, 50 gives x1.0,
                // 75 gives x1.5 and 100 gives x2.0.
                holder.speedRatio = 1.0f;
                if (progress == 50) {
                    holder.speedRatio = 1.0f;
                }
                if (progress < 50) {
                    // [x0.5,x1]
                    holder.speedRatio = (float) (1 - (50 - progress) * 1.0 / 100);
                }
                if (progress > 50) {
                    // [x1,x2]
                    holder.speedRatio = (float) (1 + (progress - 50) * 1.0 / 50);
                }
                holder.speedText.setText("x" + holder.speedRatio);

                /** Adjust trim points and adjustedDuration based on speed. */
                holder.adjustedDuration = (int) (holder.duration * 1.0 / holder.speedRatio);
                holder.totalTimeText.setText(formatTime(holder.adjustedDuration));
                // The trim is rescaled from originalStart and originalEnd rather than from
                // trimStart and trimEnd, so moving the bar back and forth in one drag does not
                // compound. A trim of 30..90 gives 15..45 at x2.0 and 30..90 again at x1.0.
                holder.trimStart = (int) (holder.originalStart * 1.0 / holder.speedRatio);
                holder.trimEnd = (int) (holder.originalEnd * 1.0 / holder.speedRatio);
                holder.trimDuration = holder.trimEnd - holder.trimStart;
                holder.startTimeText.setText(formatTime(holder.trimStart));
                holder.selectTimeText.setText(formatTime(holder.trimDuration));
                holder.endTimeText.setText(formatTime(holder.trimEnd));
                // The range reported here still carries rangeStart and rangeEnd from before this
                // change; they take the rescaled trim only on release below.
                clipListener.onSpeedChanged(position, holder.speedRatio);
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the scaled trim becomes the reported range, and the clip frame's
                // scale and markers move onto the speed-adjusted timeline.
                holder.rangeStart = holder.trimStart;
                holder.rangeEnd = holder.trimEnd;
                holder.clipsFrame.setMaxProgress(holder.adjustedDuration);
                holder.clipsFrame.setStartX(holder.rangeStart);
                holder.clipsFrame.setEndX(holder.rangeEnd);
                holder.totalTimeText.setText(formatTime(holder.adjustedDuration));
                /** Adjust adjustedDuration based on speed. */
                holder.adjustedDuration = (int) (holder.duration * 1.0 / holder.speedRatio);
                selectedPosition = position;
                isPlayMode = false;
                clipListener.onSpeedChanged(position, holder.speedRatio);
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                holder.playButton.setImageResource(R.drawable.btn_stop_red);
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        holder.fadeInSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The popup opens anchored at fadeInView. This report carries the levels in force
                // before any choice, and the chosen level is reported again by
                // fadeInOptionListener.
                if (isChecked) {
                    holder.fadeInDialog.showAt(holder.fadeInView);
                    // The fade-in change is reported for this row, along with the current levels
                    // before the popup choice.
                    clipListener.onFadeInChanged(position, holder.fadeInSeconds, holder.fadeOutSeconds);
                    holder.fadeInEnabled = true;
                } else {
                    // Turning the switch off disables the fade text.
                    holder.fadeInEnabled = false;

                }
                selectedPosition = position;
                isPlayMode = false;
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        holder.fadeOutSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Fade-out sets its flag before opening its popup, while fade-in sets it
                    // after. Turning either switch off only clears the flag and reports nothing.
                    holder.fadeOutEnabled = true;
                    holder.fadeOutDialog.showDropDown(holder.fadeOutView);
                    clipListener.onFadeOutChanged(position, holder.fadeInSeconds, holder.fadeOutSeconds);
                } else {
                    holder.fadeOutEnabled = false;

                }
                selectedPosition = position;
                isPlayMode = false;
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        holder.fadeInText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The text reopens the popup only while its switch has enabled fades; otherwise
                // the tap is just tracked.
                if (holder.fadeInEnabled) {
                    holder.fadeInDialog.showAt(holder.fadeInView);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.fadeOutText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (holder.fadeOutEnabled) {
                    holder.fadeOutDialog.showDropDown(holder.fadeOutView);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        /** Cut the start point based on the current playback progress. */
        holder.startTimeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Cuts the start at the last play time given to updatePlayback, after any
                // reduction in the payload bind. If that reaches or passes the end, the end jumps
                // to the clip's scaled length. Example: end 40, currentTime 50 and
                // adjustedDuration 120 give a range of 50..120.
                holder.trimStart = currentTime;
                if (holder.trimStart >= holder.trimEnd) {
                    holder.trimEnd = holder.adjustedDuration;
                    holder.clipsFrame.setEndX(holder.trimEnd);
                }
                holder.clipsFrame.setStartX(holder.trimStart);
                holder.rangeStart = holder.trimStart;
                holder.originalStart = holder.trimStart;
                holder.rangeEnd = holder.trimEnd;
                holder.originalEnd = holder.trimEnd;
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        /** Cut the end point based on the current playback progress. */
        holder.endTimeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // If the new end is at or before the start, the start goes back to 0. Example:
                // start 50 and currentTime 20 give a range of 0..20.
                holder.trimEnd = currentTime;
                if (holder.trimStart >= holder.trimEnd) {
                    holder.trimStart = 0;
                    holder.clipsFrame.setStartX(holder.trimStart);
                }
                holder.clipsFrame.setEndX(holder.trimEnd);
                holder.rangeStart = holder.trimStart;
                holder.originalStart = holder.trimStart;
                holder.rangeEnd = holder.trimEnd;
                holder.originalEnd = holder.trimEnd;
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /** Bind trim (range) listeners.*/
    private void bindTrimListeners(final ViewHolder holder, final int position) {
        holder.startBigAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The start moves 60 s later only if it stays more than 60 s before the end. With
                // end 100, a start of 10 becomes 70, while a start of 50 stays because 50 is not
                // below 40.
                int tempSecond = 60;
                if (holder.trimStart < holder.trimEnd - tempSecond) {
                    holder.trimStart = holder.trimStart + tempSecond;
                }
                selectedPosition = position;
                holder.clipsFrame.setStartX(holder.trimStart);
                holder.rangeStart = holder.trimStart;
                holder.originalStart = holder.trimStart;
                holder.rangeEnd = holder.trimEnd;
                holder.originalEnd = holder.trimEnd;
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.startBigReduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                int tempSecond = 60;
                // The start moves 60 s earlier only when it is above 60, so a start of 60 stays at
                // 60 instead of reaching 0.
                if (tempSecond < holder.trimStart) {
                    holder.trimStart = holder.trimStart - tempSecond;
                }
                selectedPosition = position;
                holder.rangeStart = holder.trimStart;
                holder.originalStart = holder.trimStart;
                holder.rangeEnd = holder.trimEnd;
                holder.originalEnd = holder.trimEnd;
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                holder.clipsFrame.setStartX(holder.trimStart);
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.startSmallAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The start steps up only while at least 2 s remain before the end. With end 100,
                // a start of 98 becomes 99, and a start of 99 then stays.
                if (holder.trimStart < holder.trimEnd - 1) {
                    holder.trimStart = holder.trimStart + 1;
                }
                holder.clipsFrame.setStartX(holder.trimStart);
                selectedPosition = position;
                holder.rangeStart = holder.trimStart;
                holder.originalStart = holder.trimStart;
                holder.rangeEnd = holder.trimEnd;
                holder.originalEnd = holder.trimEnd;
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.startSmallReduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The start steps down only while above 1, so this button stops at 1.
                if (1 < holder.trimStart) {
                    holder.trimStart = holder.trimStart - 1;
                }
                holder.clipsFrame.setStartX(holder.trimStart);
                selectedPosition = position;
                holder.rangeStart = holder.trimStart;
                holder.originalStart = holder.trimStart;
                holder.rangeEnd = holder.trimEnd;
                holder.originalEnd = holder.trimEnd;
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.endBigAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                int tempSecond = 60;
                // The end grows by 60 s only while it stays below adjustedDuration. With
                // adjustedDuration 120, an end of 50 becomes 110, while an end of 60 stays.
                if (holder.trimEnd < holder.adjustedDuration - tempSecond) {
                    holder.trimEnd = holder.trimEnd + tempSecond;
                }
                holder.clipsFrame.setEndX(holder.trimEnd);
                selectedPosition = position;
                holder.rangeStart = holder.trimStart;
                holder.originalStart = holder.trimStart;
                holder.rangeEnd = holder.trimEnd;
                holder.originalEnd = holder.trimEnd;
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.endBigReduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                int tempSecond = 60;
                // The end shrinks by 60 s only if it stays after the start. With start 10, an end
                // of 100 becomes 40, while an end of 70 stays.
                if (holder.trimStart < holder.trimEnd - tempSecond) {
                    holder.trimEnd = holder.trimEnd - tempSecond;
                }
                holder.rangeStart = holder.trimStart;
                holder.originalStart = holder.trimStart;
                holder.rangeEnd = holder.trimEnd;
                holder.originalEnd = holder.trimEnd;
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                holder.clipsFrame.setEndX(holder.trimEnd);
                selectedPosition = position;
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.endSmallAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // This button stops at adjustedDuration - 1. With adjustedDuration 120, an end of
                // 118 becomes 119, and 119 stays.
                if (holder.trimEnd < holder.adjustedDuration - 1) {
                    holder.trimEnd = holder.trimEnd + 1;
                }
                holder.rangeStart = holder.trimStart;
                holder.originalStart = holder.trimStart;
                holder.rangeEnd = holder.trimEnd;
                holder.originalEnd = holder.trimEnd;
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                holder.clipsFrame.setEndX(holder.trimEnd);
                selectedPosition = position;
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.endSmallReduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                int tempSecond = 1;
                // The limit uses rangeStart, the last reported start. With rangeStart 10, an end
                // of 12 becomes 11, and at 11 the end stays.
                if (holder.rangeStart < holder.trimEnd - tempSecond) {
                    holder.trimEnd = holder.trimEnd - tempSecond;
                }
                holder.rangeStart = holder.trimStart;
                holder.originalStart = holder.trimStart;
                holder.rangeEnd = holder.trimEnd;
                holder.originalEnd = holder.trimEnd;
                clipListener.onRangeChanged(position, holder.rangeStart, holder.rangeEnd);
                holder.clipsFrame.setEndX(holder.trimEnd);
                selectedPosition = position;
                notifyItemChanged(position, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Splits the whole-second trim points into minute and second labels: trimStart 75 gives 1 and
     * 15, and trimEnd 130 gives 2 and 10. The millisecond labels are not changed here.
     */
    private void updateTimeLabels(final ViewHolder holder, final int position) {
        holder.startMinutes = holder.trimStart / 60;
        holder.startSeconds = holder.trimStart % 60;
        holder.endMinutes = holder.trimEnd / 60;
        holder.endSeconds = (int) (holder.trimEnd * 1.0 % 60);
        holder.startBigText.setText("" + holder.startMinutes);
        holder.startSmallText.setText("" + holder.startSeconds);
        holder.endBigText.setText("" + holder.endMinutes);
        holder.endSmallText.setText("" + holder.endSeconds);
        /** trim range */
        holder.trimLength = holder.trimEnd - holder.trimStart;
        holder.startTimeText.setText(formatTime(holder.trimStart));
        holder.selectTimeText.setText(formatTime(holder.trimLength));
        holder.endTimeText.setText(formatTime(holder.trimEnd));
    }

    /**
     * ViewHolder is a non-static inner class because it needs the adapter's context, clipListener
     * and selectedPosition, and registers the adapter as its modulator listener. Each holder owns
     * its own modulator, popups and edit state; stable ids and the screen's view cache keep a
     * holder with its clip.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView startBigAddButton;
        private ImageView startBigReduceButton;
        private ImageView startSmallAddButton;
        private ImageView startSmallReduceButton;
        private ImageView startMidAddButton;
        private ImageView startMidReduceButton;
        private TextView startBigText;
        private TextView startSmallText;
        private TextView startMidText;
        private ImageView endBigAddButton;
        private ImageView endBigReduceButton;
        private ImageView endSmallAddButton;
        private ImageView endSmallReduceButton;
        private ImageView endMidAddButton;
        private ImageView endMidReduceButton;
        private TextView endBigText;
        private TextView endSmallText;
        private TextView endMidText;
        private TextView audioNameText;
        private ImageView deleteButton;
        private TextView startTimeText;
        private TextView selectTimeText;
        private TextView endTimeText;
        private ClipsFrameLayout clipsFrame;
        private ClipsMarkerTextView startMarker;
        private ClipsMarkerTextView endMarker;
        private ImageView modulationButton;
        private TextView playTimeText;
        private TextView totalTimeText;
        private SeekBar playerSeekBar;
        private SeekBar volumeSeekBar;
        private SeekBar speedSeekBar;
        private TextView volumeText;
        private TextView fadeInText;
        private TextView speedText;
        private TextView fadeOutText;
        private Switch fadeInSwitch;
        private Switch fadeOutSwitch;
        private ImageView playButton;
        private ImageView replayButton;
        private RelativeLayout modulationLayout;
        /**
         * -1 until the first global layout measures the panel; the expand and collapse calls use
         * this height.
         */
        private int modulationHeight = -1;

        private CardView startTimeCard;
        private CardView endTimeCard;
        AppCompatCheckBox selectCheckBox;

        private FadeLevelPopupAlt fadeInDialog;
        private FadePopup fadeOutDialog;
        private View fadeInView;
        private View fadeOutView;
        /**
         * Set by the fade switches; while false, taps on the fade text do not reopen the popup.
         */
        private boolean fadeInEnabled;
        private boolean fadeOutEnabled;

        /**
         * Start label minutes.
         */
        private int startMinutes;
        /**
         * Clip start marker value.
         */
        private int trimStart;
        private int startSeconds;
        /**
         * Start label milliseconds.
         */
        private int startMidValue;
        /**
         * Clip end marker value.
         */
        private int trimEnd;

        private int endMinutes;

        /**
         * Original clip start.
         */
        private int originalStart;
        private int endSeconds;
        /**
         * Trimmed selection length.
         */
        private int trimLength;
        /**
         * End label milliseconds.
         */
        private int endMidValue;
        /**
         * Original clip end.
         */
        private float originalEnd;
        /**
         * Expands and collapses the editing panel.
         */
        private AudioModulator player;
        /**
         * Playback position.
         */
        private int playbackPosition;
        /**
         * Clip range
         */
        private int rangeStart;
        /**
         * Clip end range
         */
        private int rangeEnd;

        /**
         * Clip length in seconds, copied from MergeMusic on the first full bind. While it is 0,
         * onBindViewHolder treats the holder as not yet loaded, so a clip whose duration is 0 is
         * set up again on every full bind.
         */
        private float duration;
        /**
         * Length in whole seconds at the current speed: duration / speedRatio. It maps the
         * 0..10000 seek bar to seconds and caps the end-trim buttons.
         */
        private int adjustedDuration;
        /**
         * Ranges from 0.5 to 2.0 as set by the speed bar; it divides durations and trim points.
         */
        private float speedRatio = 1.0f;
        /**
         * Selected clip length shown while adjusting the markers.
         */
        private int trimDuration;

        /**
         * Both levels start at 3 s and are set to 1..5 by the popups. Both are sent together in
         * every fade callback.
         */
        private int fadeInSeconds = 3;
        private int fadeOutSeconds = 3;
        /**
         * Stays 0 until the volume bar reports its first change, after which it lies in 0..200.
         */
        private int volumePercent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            startBigAddButton = itemView.findViewById(R.id.ivstartBAdd);
            startBigReduceButton = itemView.findViewById(R.id.ivstartBReduce);
            startSmallAddButton = itemView.findViewById(R.id.ivstartSAdd);
            startSmallReduceButton = itemView.findViewById(R.id.ivstartSReduce);
            startMidAddButton = itemView.findViewById(R.id.ivstartMAdd);
            startMidReduceButton = itemView.findViewById(R.id.ivstartMReduce);
            startBigText = itemView.findViewById(R.id.tvstartB);
            startSmallText = itemView.findViewById(R.id.tvstartS);
            startMidText = itemView.findViewById(R.id.tvstartM);
            endBigAddButton = itemView.findViewById(R.id.ivEndBAdd);
            endBigReduceButton = itemView.findViewById(R.id.ivEndBReduce);
            endSmallAddButton = itemView.findViewById(R.id.ivEndSAdd);
            endSmallReduceButton = itemView.findViewById(R.id.ivEndSReduce);
            endMidAddButton = itemView.findViewById(R.id.ivEndMAdd);
            endMidReduceButton = itemView.findViewById(R.id.ivEndMReduce);
            endBigText = itemView.findViewById(R.id.tvEndB);
            endSmallText = itemView.findViewById(R.id.tvEndS);
            endMidText = itemView.findViewById(R.id.tvEndM);
            audioNameText = itemView.findViewById(R.id.tvAudioName);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            startTimeText = itemView.findViewById(R.id.tvStartTime);
            selectTimeText = itemView.findViewById(R.id.tvSelectTime);
            endTimeText = itemView.findViewById(R.id.tvEndTime);
            clipsFrame = itemView.findViewById(R.id.clipsFrameLayout);
            startMarker = itemView.findViewById(R.id.cmtvStart);
            endMarker = itemView.findViewById(R.id.cmtvEnd);
            modulationButton = itemView.findViewById(R.id.ivModulation);
            playButton = itemView.findViewById(R.id.ivPlay);
            playTimeText = itemView.findViewById(R.id.tvPlayTime);
            totalTimeText = itemView.findViewById(R.id.tvTotalTime);
            playerSeekBar = itemView.findViewById(R.id.sb_player);
            volumeSeekBar = itemView.findViewById(R.id.seebarVolume);
            speedSeekBar = itemView.findViewById(R.id.seekbarSpeed);
            volumeText = itemView.findViewById(R.id.tvVolume);
            fadeInText = itemView.findViewById(R.id.tvFadeIn);
            speedText = itemView.findViewById(R.id.tvSpeed);
            fadeOutText = itemView.findViewById(R.id.tvFadeOut);
            fadeInSwitch = itemView.findViewById(R.id.switchFadeIn);
            fadeOutSwitch = itemView.findViewById(R.id.switchFadeOut);
            replayButton = itemView.findViewById(R.id.ivReplay);
            startTimeCard = itemView.findViewById(R.id.cvStartTime);
            endTimeCard = itemView.findViewById(R.id.cvEndTime);
            selectCheckBox = itemView.findViewById(R.id.checkbox);
            modulationLayout = itemView.findViewById(R.id.llModulations);
            // Measures the panel once at its laid-out height and then hides it. The listener
            // removes itself on its first call, and the -1 check keeps an existing height.
            ViewTreeObserver layoutHeight = modulationLayout.getViewTreeObserver();
            layoutHeight.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    modulationLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (modulationHeight == -1) {
                        modulationHeight = modulationLayout.getMeasuredHeight();
                        modulationLayout.setVisibility(View.GONE);
                    }
                }
            });

            // Each holder gets its own modulator, and the adapter is registered as its listener so
            // that onModulatorReset clears the shared isBlocked flag.
            player = new AudioModulator();
            player.setModulatorListener(MergeAudioAdapter.this);

            fadeInView = itemView.findViewById(R.id.vFadeIn);
            fadeOutView = itemView.findViewById(R.id.vFadeOut);
            // The option listeners are instance fields whose initializers run right after
            // super(itemView), before bindViews, so they are already set when handed to the popups
            // here.
            if (fadeInDialog == null) {
                fadeInDialog = new FadeLevelPopupAlt(context, fadeInOptionListener);
            }
            if (fadeOutDialog == null) {
                fadeOutDialog = new FadePopup(context, fadeOutOptionListener);
            }

        }

        /**
         * Fade-in option selector.
         */
        private View.OnClickListener fadeInOptionListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closes the popup, maps the tapped option's id to 1..5 seconds and marks it in
                // the popup. An unknown id keeps the previous level but is still reported.
                // getAdapterPosition gives the holder's current position, or
                // RecyclerView.NO_POSITION (-1) if it has none at that moment.
                fadeInDialog.dismiss();
                int i = v.getId();
                if (i == R.id.llFade1s) {
                    fadeInSeconds = 1;
                    fadeInDialog.showFade1sIcon();

                } else if (i == R.id.llFade2s) {
                    fadeInSeconds = 2;
                    fadeInDialog.showFade2sIcon();

                } else if (i == R.id.llFade3s) {
                    fadeInSeconds = 3;
                    fadeInDialog.showFade3sIcon();

                } else if (i == R.id.llFade4s) {
                    fadeInSeconds = 4;
                    fadeInDialog.showFade4sIcon();

                } else if (i == R.id.llFade5s) {
                    fadeInSeconds = 5;
                    fadeInDialog.showFade5sIcon();

                }
                clipListener.onFadeInChanged(getAdapterPosition(), fadeInSeconds, fadeOutSeconds);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        /**
         * Fade-out option selector.
         */
        private View.OnClickListener fadeOutOptionListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Mirrors the fade-in selector, using the fade-out popup's icons and reporting
                // through onFadeOutChanged.
                fadeOutDialog.dismiss();
                int i = v.getId();
                if (i == R.id.llFade1s) {
                    fadeOutSeconds = 1;
                    fadeOutDialog.showIcon1();

                } else if (i == R.id.llFade2s) {
                    fadeOutSeconds = 2;
                    fadeOutDialog.showIcon2();

                } else if (i == R.id.llFade3s) {
                    fadeOutSeconds = 3;
                    fadeOutDialog.showIcon3();

                } else if (i == R.id.llFade4s) {
                    fadeOutSeconds = 4;
                    fadeOutDialog.showIcon4();

                } else if (i == R.id.llFade5s) {
                    fadeOutSeconds = 5;
                    fadeOutDialog.showIcon5();

                }
                clipListener.onFadeOutChanged(getAdapterPosition(), fadeInSeconds, fadeOutSeconds);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

    }

    /**
     * The seconds are printed as minutes and two-digit seconds, with the fraction dropped: 75.9
     * becomes 75900 ms and prints "1:15". The pattern has no hour field, so minutes wrap each
     * hour: 3725 s prints "2:05".
     */
    private String formatTime(float timeInSeconds) {
        SimpleDateFormat timeFormatter = new SimpleDateFormat("m:ss");
        // format in UTC so zones with non-hour offsets do not shift the minutes
        timeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String text = timeFormatter.format(new Date((long) (timeInSeconds * 1000)));
        return text;
    }

    /**
     * Refreshes only that row. selectedPositions is left as is, and the stored value keeps
     * applying to later payload binds of that position until the next call.
     */
    public void setCancelPosition(int position) {
        cancelPosition = position;
        notifyItemChanged(position, 0);
    }

    /**
     * In this adapter, actionType 1 comes from the play button with progress 0, and actionType 2
     * comes from replay with progress set to the row's rangeStart in seconds.
     */
    public interface PlayControlListener {
        /**
         * Play control callback.
         */
        void onPlayAction(int actionType, int position, int targetProgress);
    }

    /**
     * Every edit is reported with the row position. Times and ranges are whole seconds, volume is
     * 0..200, and fade levels are 1..5 (3 until one is chosen).
     */
    public interface ClipEditListener {
        /**
         * Selection changed callback.
         */

        void onSelectionChanged(List<Integer> selectedPositions, int position);

        /**
         * Speed callback.
         */
        void onSpeedChanged(int position, float speed);

        /**
         * Clip range callback.
         */
        void onRangeChanged(int position, int start, int end);

        /**
         * Fade-out callback.
         */
        void onFadeOutChanged(int position, int fadeInLevel, int fadeOtLevel);

        /**
         * Playback seek callback.
         */
        void onPlaybackSeek(int position, int progress, boolean isEnd);

        /**
         * Volume callback.
         */
        void onVolumeChanged(int position, int volumePercent);

        /**
         * Fade-in callback.
         */
        void onFadeInChanged(int position, int fadeInLevel, int fadeOtLevel);
    }
    @Override
    public void onModulatorReset() {
        // Clears the single adapter-wide flag whichever row's modulator calls it, so play-time
        // refreshes resume for every row.
        isBlocked = false;
    }

    /**
     * Both listeners are used directly by row handlers and popups, so this must run before any row
     * is touched.
     */
    public void setListeners(PlayControlListener onItemClickListener, ClipEditListener onSeekBarClickListener) {
        this.playListener = onItemClickListener;
        this.clipListener = onSeekBarClickListener;
    }

    /**
     * Player update.
     */
    public void updatePlayback(int newPlayingPosition, float position, boolean isPlaying2) {
        // The state is stored even while blocked, so the next payload bind of that row shows the
        // latest time. Math.round turns 12.5 into 13. Only the row named here is refreshed, so a
        // row that was playing before keeps its last drawn progress until it is bound again.
        isPlaying = isPlaying2;
        currentTime = Math.round(position);
        playingPosition = newPlayingPosition;

        if (!isBlocked) {
            notifyItemChanged(newPlayingPosition, 0);
        }
    }

}
