/*
 * Holds typed references to the views of the speed and tone change layout, so callers read fields
 * instead of calling findViewById themselves. Either inflate overload builds the layout and hands
 * its root to bind. bind looks up each id in turn, wraps the included toolbar in its own binding,
 * and passes everything to the private constructor. Every field is final and set once, so a
 * binding belongs to one inflated view tree for its whole life. If any id is absent, bind throws
 * instead of returning a partly filled object.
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
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.AudioCropView;

public final class ActivityAudioChangeSpeedBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioCropView audioCropView;

  /**
   * Not a view but the binding of the included toolbar layout, built by AudioTitleBarBinding.bind
   * from the include's root view.
   */
  @NonNull
  public final AudioTitleBarBinding toolbarBinding;

  @NonNull
  public final ImageView minusSpeedButton;

  @NonNull
  public final ImageView minusToneButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView plusSpeedButton;

  @NonNull
  public final ImageView plusToneButton;

  /**
   * Layer is a ConstraintLayout helper that groups other widgets, yet bind finds both layers
   * through findViewById like any widget.
   */
  @NonNull
  public final Layer fadeInLayer;

  @NonNull
  public final Layer fadeOutLayer;

  @NonNull
  public final SeekBar playerSeekBar;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final SeekBar toneSeekBar;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView currentTimeShadowText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView speedLabelText;

  @NonNull
  public final TextView toneText;

  @NonNull
  public final TextView toneLabelText;

  @NonNull
  public final TextView totalTimeText;

  /**
   * The four plain View fields come from ids view4 to view7 and carry no widget type, so only View
   * methods are available on them.
   */
  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  /**
   * Private, so instances only come from bind, which has already checked that none of the
   * arguments is null.
   */
  private ActivityAudioChangeSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioCropView audioCropView, @NonNull AudioTitleBarBinding toolbarBinding,
      @NonNull ImageView minusSpeedButton, @NonNull ImageView minusToneButton,
      @NonNull ImageView playButton, @NonNull ImageView plusSpeedButton,
      @NonNull ImageView plusToneButton, @NonNull Layer fadeInLayer, @NonNull Layer fadeOutLayer,
      @NonNull SeekBar playerSeekBar, @NonNull SeekBar speedSeekBar, @NonNull SeekBar toneSeekBar,
      @NonNull TextView currentTimeText, @NonNull TextView currentTimeShadowText,
      @NonNull TextView nameText, @NonNull TextView nextText, @NonNull TextView speedText,
      @NonNull TextView speedLabelText, @NonNull TextView toneText, @NonNull TextView toneLabelText,
      @NonNull TextView totalTimeText, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7) {
    // Plain assignment with no checks; the non-null promise on each field rests on bind having
    // verified it.
    this.rootView = rootView;
    this.audioCropView = audioCropView;
    this.toolbarBinding = toolbarBinding;
    this.minusSpeedButton = minusSpeedButton;
    this.minusToneButton = minusToneButton;
    this.playButton = playButton;
    this.plusSpeedButton = plusSpeedButton;
    this.plusToneButton = plusToneButton;
    this.fadeInLayer = fadeInLayer;
    this.fadeOutLayer = fadeOutLayer;
    this.playerSeekBar = playerSeekBar;
    this.speedSeekBar = speedSeekBar;
    this.toneSeekBar = toneSeekBar;
    this.currentTimeText = currentTimeText;
    this.currentTimeShadowText = currentTimeShadowText;
    this.nameText = nameText;
    this.nextText = nextText;
    this.speedText = speedText;
    this.speedLabelText = speedLabelText;
    this.toneText = toneText;
    this.toneLabelText = toneLabelText;
    this.totalTimeText = totalTimeText;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, which callers can hand to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityAudioChangeSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's XML layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioChangeSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attachToRoot false and the view is added by hand afterwards, so
    // the parent only supplies layout parameters here; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_audio_change_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id is still reported even though the view may
    // already sit in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAudioChangeSpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Labelled block: any lookup that finds null breaks out to the error path below, while
    // reaching the end returns the finished binding, so lookups run in a fixed order and stop at
    // the first gap.
    missingId: {
      id = R.id.audioCropView;
      AudioCropView audioCropView = rootView.findViewById(id);
      if (audioCropView == null) {
        break missingId;
      }

      // The include is found as a plain View first and only then bound, so a missing include is
      // reported under its own id.
      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      AudioTitleBarBinding toolbarBinding = AudioTitleBarBinding.bind(includeToolbar);

      id = R.id.iv_minus_speed;
      ImageView minusSpeedButton = rootView.findViewById(id);
      if (minusSpeedButton == null) {
        break missingId;
      }

      id = R.id.iv_minus_tone;
      ImageView minusToneButton = rootView.findViewById(id);
      if (minusToneButton == null) {
        break missingId;
      }

      id = R.id.iv_play_btn;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.iv_plus_speed;
      ImageView plusSpeedButton = rootView.findViewById(id);
      if (plusSpeedButton == null) {
        break missingId;
      }

      id = R.id.iv_plus_tone;
      ImageView plusToneButton = rootView.findViewById(id);
      if (plusToneButton == null) {
        break missingId;
      }

      id = R.id.layer_fade_in;
      Layer fadeInLayer = rootView.findViewById(id);
      if (fadeInLayer == null) {
        break missingId;
      }

      id = R.id.layer_fade_out;
      Layer fadeOutLayer = rootView.findViewById(id);
      if (fadeOutLayer == null) {
        break missingId;
      }

      id = R.id.sb_player;
      SeekBar playerSeekBar = rootView.findViewById(id);
      if (playerSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      SeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_tone;
      SeekBar toneSeekBar = rootView.findViewById(id);
      if (toneSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView currentTimeText = rootView.findViewById(id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.tv_current_time_shadow;
      TextView currentTimeShadowText = rootView.findViewById(id);
      if (currentTimeShadowText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView nextText = rootView.findViewById(id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView speedText = rootView.findViewById(id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.tv_speed_label;
      TextView speedLabelText = rootView.findViewById(id);
      if (speedLabelText == null) {
        break missingId;
      }

      id = R.id.tv_tone;
      TextView toneText = rootView.findViewById(id);
      if (toneText == null) {
        break missingId;
      }

      id = R.id.tv_tone_label;
      TextView toneLabelText = rootView.findViewById(id);
      if (toneLabelText == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView totalTimeText = rootView.findViewById(id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = R.id.view4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View divider6 = rootView.findViewById(id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View divider7 = rootView.findViewById(id);
      if (divider7 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityAudioChangeSpeedBinding((ConstraintLayout) rootView, audioCropView,
          toolbarBinding, minusSpeedButton, minusToneButton, playButton, plusSpeedButton,
          plusToneButton, fadeInLayer, fadeOutLayer, playerSeekBar, speedSeekBar, toneSeekBar,
          currentTimeText, currentTimeShadowText, nameText, nextText, speedText, speedLabelText,
          toneText, toneLabelText, totalTimeText, divider4, divider5, divider6, divider7);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view in a form like package:id/sb_tone rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
