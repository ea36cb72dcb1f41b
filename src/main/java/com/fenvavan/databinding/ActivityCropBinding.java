/*
 * Holds typed references to the views of the activity_crop layout so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind, and bind can also be called directly on a view tree that already exists. bind looks up
 * each required view by id in a fixed order and wraps the included inTime view in an
 * AudioSelectionTimeBinding. It calls the private constructor only after every lookup has
 * succeeded, so a half-filled binding is never returned.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.ClipsFrameLayout;
import com.fenvavan.view.ClipsMarkerTextView;
import com.fenvavan.view.TextStrongView;

/**
 * 剪切音频
 */
public final class ActivityCropBinding implements ViewBinding {
  /**
   * This is the root passed to bind, exposed only through getRoot. It must be a RelativeLayout, or
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClipsFrameLayout clipsFrameLayout;

  @NonNull
  public final ClipsMarkerTextView cmtvEnd;

  @NonNull
  public final ClipsMarkerTextView cmtvStart;

  /**
   * This is the binding of the included layout found under id inTime, not a plain view, so its own
   * views are reached through this object.
   */
  @NonNull
  public final AudioSelectionTimeBinding inTime;

  /**
   * Field names do not always match their ids. firstImage comes from iv1, llContent from ll and
   * textOne from tv1. Each ImageView field comes from an id starting with iv, for example
   * playButton from ivPlay.
   */
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView addEndTimeButton;

  @NonNull
  public final ImageView addStartTimeButton;

  @NonNull
  public final ImageView modulationButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView reduceEndTimeButton;

  @NonNull
  public final ImageView reduceStartTimeButton;

  @NonNull
  public final ImageView replayButton;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final LinearLayout modulationLayout;

  @NonNull
  public final SeekBar playerSeekBar;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextStrongView cropAudioText;

  @NonNull
  public final TextStrongView deleteAudioText;

  @NonNull
  public final TextView endPlayTimeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView playTimeText;

  @NonNull
  public final TextView startPlayTimeText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final View cropPopView;

  private ActivityCropBinding(@NonNull RelativeLayout rootView,
      @NonNull ClipsFrameLayout clipsFrameLayout, @NonNull ClipsMarkerTextView cmtvEnd,
      @NonNull ClipsMarkerTextView cmtvStart, @NonNull AudioSelectionTimeBinding inTime,
      @NonNull ImageView firstImage, @NonNull ImageView addEndTimeButton,
      @NonNull ImageView addStartTimeButton, @NonNull ImageView modulationButton,
      @NonNull ImageView playButton, @NonNull ImageView reduceEndTimeButton,
      @NonNull ImageView reduceStartTimeButton, @NonNull ImageView replayButton,
      @NonNull LinearLayout llContent, @NonNull LinearLayout helpLayout,
      @NonNull LinearLayout modulationLayout, @NonNull SeekBar playerSeekBar,
      @NonNull TextView textOne, @NonNull TextStrongView cropAudioText,
      @NonNull TextStrongView deleteAudioText, @NonNull TextView endPlayTimeText,
      @NonNull TextView nameText, @NonNull TextView playTimeText,
      @NonNull TextView startPlayTimeText, @NonNull TextView totalTimeText,
      @NonNull View cropPopView) {
    this.rootView = rootView;
    this.clipsFrameLayout = clipsFrameLayout;
    this.cmtvEnd = cmtvEnd;
    this.cmtvStart = cmtvStart;
    this.inTime = inTime;
    this.firstImage = firstImage;
    this.addEndTimeButton = addEndTimeButton;
    this.addStartTimeButton = addStartTimeButton;
    this.modulationButton = modulationButton;
    this.playButton = playButton;
    this.reduceEndTimeButton = reduceEndTimeButton;
    this.reduceStartTimeButton = reduceStartTimeButton;
    this.replayButton = replayButton;
    this.llContent = llContent;
    this.helpLayout = helpLayout;
    this.modulationLayout = modulationLayout;
    this.playerSeekBar = playerSeekBar;
    this.textOne = textOne;
    this.cropAudioText = cropAudioText;
    this.deleteAudioText = deleteAudioText;
    this.endPlayTimeText = endPlayTimeText;
    this.nameText = nameText;
    this.playTimeText = playTimeText;
    this.startPlayTimeText = startPlayTimeText;
    this.totalTimeText = totalTimeText;
    this.cropPopView = cropPopView;
  }

  /**
   * Returns the same view object given to bind. After inflate, that is the freshly inflated root,
   * which sits in parent only when attachToParent was true.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not turned into layout params
   * and the view stays detached until the caller adds it.
   */
  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build layout params for the root
    // without adding it. The add is done separately below, so one path serves both cases.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, as long as rootView is a RelativeLayout
   * containing every required id. findViewById searches rootView and all of its descendants.
   */
  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block knows which view to report. A full run returns from
    // inside the block and never reaches the throw.
    missingId: {
      id = R.id.clipsFrameLayout;
      ClipsFrameLayout clipsFrameLayout = rootView.findViewById(id);
      if (clipsFrameLayout == null) {
        break missingId;
      }

      id = R.id.cmtvEnd;
      ClipsMarkerTextView cmtvEnd = rootView.findViewById(id);
      if (cmtvEnd == null) {
        break missingId;
      }

      id = R.id.cmtvStart;
      ClipsMarkerTextView cmtvStart = rootView.findViewById(id);
      if (cmtvStart == null) {
        break missingId;
      }

      id = R.id.inTime;
      View inTime = rootView.findViewById(id);
      if (inTime == null) {
        break missingId;
      }
      AudioSelectionTimeBinding binding_inTime = AudioSelectionTimeBinding.bind(inTime);

      id = R.id.iv1;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.ivAddEndTime;
      ImageView addEndTimeButton = rootView.findViewById(id);
      if (addEndTimeButton == null) {
        break missingId;
      }

      id = R.id.ivAddStartTime;
      ImageView addStartTimeButton = rootView.findViewById(id);
      if (addStartTimeButton == null) {
        break missingId;
      }

      id = R.id.ivModulation;
      ImageView modulationButton = rootView.findViewById(id);
      if (modulationButton == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.ivReduceEndTime;
      ImageView reduceEndTimeButton = rootView.findViewById(id);
      if (reduceEndTimeButton == null) {
        break missingId;
      }

      id = R.id.ivReduceStartTime;
      ImageView reduceStartTimeButton = rootView.findViewById(id);
      if (reduceStartTimeButton == null) {
        break missingId;
      }

      id = R.id.ivReplay;
      ImageView replayButton = rootView.findViewById(id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llHelp;
      LinearLayout helpLayout = rootView.findViewById(id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.llModulation;
      LinearLayout modulationLayout = rootView.findViewById(id);
      if (modulationLayout == null) {
        break missingId;
      }

      id = R.id.sb_player;
      SeekBar playerSeekBar = rootView.findViewById(id);
      if (playerSeekBar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.tvCropAudio;
      TextStrongView cropAudioText = rootView.findViewById(id);
      if (cropAudioText == null) {
        break missingId;
      }

      id = R.id.tvDeleteAudio;
      TextStrongView deleteAudioText = rootView.findViewById(id);
      if (deleteAudioText == null) {
        break missingId;
      }

      id = R.id.tvEndPlayTime;
      TextView endPlayTimeText = rootView.findViewById(id);
      if (endPlayTimeText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      TextView playTimeText = rootView.findViewById(id);
      if (playTimeText == null) {
        break missingId;
      }

      id = R.id.tvStartPlayTime;
      TextView startPlayTimeText = rootView.findViewById(id);
      if (startPlayTimeText == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView totalTimeText = rootView.findViewById(id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = R.id.vCropPop;
      View cropPopView = rootView.findViewById(id);
      if (cropPopView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Neighbouring parameters
      // share types, such as the eight ImageViews and the plain TextViews, so a swap would still
      // compile and silently bind the wrong view.
      return new ActivityCropBinding((RelativeLayout) rootView, clipsFrameLayout, cmtvEnd,
          cmtvStart, binding_inTime, firstImage, addEndTimeButton, addStartTimeButton,
          modulationButton, playButton, reduceEndTimeButton, reduceStartTimeButton, replayButton,
          llContent, helpLayout, modulationLayout, playerSeekBar, textOne, cropAudioText,
          deleteAudioText, endPlayTimeText, nameText, playTimeText, startPlayTimeText,
          totalTimeText, cropPopView);
    }
    // Only the first missing view in lookup order is reported. If both cmtvEnd and tvName are
    // absent, the lookups stop at cmtvEnd and the message names only that id, in the
    // package:type/entry form ending in ":id/cmtvEnd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
