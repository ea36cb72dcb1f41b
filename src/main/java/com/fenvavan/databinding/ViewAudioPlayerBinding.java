/*
 * Turns the view_audio_player layout into typed references for a play button, a seek bar and three
 * time labels under a ConstraintLayout root. inflate creates the tree, attaches it only on
 * request, and delegates to bind. bind resolves each view by id and passes them to the private
 * constructor, which stores them under descriptive field names instead of id-based ones. A missing
 * view causes an exception naming its id.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class ViewAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from iv_play_btn; the constructor keeps the id-based parameter names and assigns them
   * to differently named fields, such as sbPlayer to seekBar and tvTotalTime to totalTimeText.
   */
  @NonNull
  public final ImageView playButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView currentTimeShadowText;

  @NonNull
  public final TextView totalTimeText;

  private ViewAudioPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlayBtn,
      @NonNull SeekBar sbPlayer, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvCurrentTimeShadow, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.playButton = ivPlayBtn;
    this.seekBar = sbPlayer;
    this.currentTimeText = tvCurrentTime;
    this.currentTimeShadowText = tvCurrentTimeShadow;
    this.totalTimeText = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters. addView does
    // the attaching, and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_play_btn;
      ImageView ivPlayBtn = (ImageView) rootView.findViewById(id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.sb_player;
      SeekBar sbPlayer = (SeekBar) rootView.findViewById(id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = (TextView) rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_current_time_shadow;
      TextView tvCurrentTimeShadow = (TextView) rootView.findViewById(id);
      if (tvCurrentTimeShadow == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = (TextView) rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly: swapping tvCurrentTime and
      // tvCurrentTimeShadow would compile yet put each label in the other's field.
      return new ViewAudioPlayerBinding((ConstraintLayout) rootView, ivPlayBtn, sbPlayer,
          tvCurrentTime, tvCurrentTimeShadow, tvTotalTime);
    }
    // When, for example, sb_player is absent, id still holds R.id.sb_player, and its resource name
    // completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
