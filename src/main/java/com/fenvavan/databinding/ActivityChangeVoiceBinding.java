/*
 * Holds typed references to the views of the activity_change_voice layout: the AudioCropView and
 * AudioPlayer widgets, two Group helpers, radio controls, speed and tone SeekBars and many text
 * views. An instance comes from inflate, which inflates the layout without attaching it and hands
 * its root to bind, or from bind on an existing root. bind looks up every view in a fixed order
 * and wraps the included toolbar in an AudioTitleBarBinding. It calls the private constructor only
 * when all of them are found; otherwise the first absent id ends binding with a
 * NullPointerException naming it.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.AudioCropView;
import com.fenvavan.view.AudioPlayer;

public final class ActivityChangeVoiceBinding implements ViewBinding {
  /**
   * Layout root given to bind and returned by getRoot; this binding has no separate field that
   * repeats the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioCropView audioCropView;

  @NonNull
  public final AudioPlayer audioPlayer;

  /**
   * ConstraintLayout Group helpers: a Group references other views by id, so changing its
   * visibility applies to those views together rather than to the Group alone.
   */
  @NonNull
  public final Group groupCustomVoice;

  @NonNull
  public final Group groupDefaultVoice;

  /**
   * Nested binding rather than a View, so callers reach the toolbar's children through it.
   */
  @NonNull
  public final AudioTitleBarBinding includeToolbar;

  @NonNull
  public final RadioButton rbCustom;

  @NonNull
  public final RadioButton rbPreset;

  @NonNull
  public final RadioGroup rgVoiceTypeSwitch;

  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final SeekBar sbTone;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvKtv;

  @NonNull
  public final TextView tvLolita;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvOldMan;

  @NonNull
  public final TextView tvPickVoiceLabel;

  @NonNull
  public final TextView tvRobot;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedLabel;

  @NonNull
  public final TextView tvSpeedShadow;

  @NonNull
  public final TextView tvTone;

  @NonNull
  public final TextView tvToneLabel;

  @NonNull
  public final TextView tvToneShadow;

  @NonNull
  public final TextView tvVoiceOrigin;

  @NonNull
  public final TextView tvYellowGuy;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so bind is the only place that creates an instance, and only after every lookup has
   * passed. The constructor stores the arguments without checking them.
   */
  private ActivityChangeVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioCropView audioCropView, @NonNull AudioPlayer audioPlayer,
      @NonNull Group groupCustomVoice, @NonNull Group groupDefaultVoice,
      @NonNull AudioTitleBarBinding includeToolbar, @NonNull RadioButton rbCustom,
      @NonNull RadioButton rbPreset, @NonNull RadioGroup rgVoiceTypeSwitch,
      @NonNull SeekBar sbSpeed, @NonNull SeekBar sbTone, @NonNull TextView tvFemale,
      @NonNull TextView tvKtv, @NonNull TextView tvLolita, @NonNull TextView tvMale,
      @NonNull TextView tvName, @NonNull TextView tvNext, @NonNull TextView tvOldMan,
      @NonNull TextView tvPickVoiceLabel, @NonNull TextView tvRobot, @NonNull TextView tvSpeed,
      @NonNull TextView tvSpeedLabel, @NonNull TextView tvSpeedShadow, @NonNull TextView tvTone,
      @NonNull TextView tvToneLabel, @NonNull TextView tvToneShadow,
      @NonNull TextView tvVoiceOrigin, @NonNull TextView tvYellowGuy, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.audioCropView = audioCropView;
    this.audioPlayer = audioPlayer;
    this.groupCustomVoice = groupCustomVoice;
    this.groupDefaultVoice = groupDefaultVoice;
    this.includeToolbar = includeToolbar;
    this.rbCustom = rbCustom;
    this.rbPreset = rbPreset;
    this.rgVoiceTypeSwitch = rgVoiceTypeSwitch;
    this.sbSpeed = sbSpeed;
    this.sbTone = sbTone;
    this.tvFemale = tvFemale;
    this.tvKtv = tvKtv;
    this.tvLolita = tvLolita;
    this.tvMale = tvMale;
    this.tvName = tvName;
    this.tvNext = tvNext;
    this.tvOldMan = tvOldMan;
    this.tvPickVoiceLabel = tvPickVoiceLabel;
    this.tvRobot = tvRobot;
    this.tvSpeed = tvSpeed;
    this.tvSpeedLabel = tvSpeedLabel;
    this.tvSpeedShadow = tvSpeedShadow;
    this.tvTone = tvTone;
    this.tvToneLabel = tvToneLabel;
    this.tvToneShadow = tvToneShadow;
    this.tvVoiceOrigin = tvVoiceOrigin;
    this.tvYellowGuy = tvYellowGuy;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot() into a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent, which is what
    // bind expects. Any parent only supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_change_voice, parent, false);
    // With attachToParent true the parent must be non-null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup writes id first, so on a break id names the first missing view in this order.
    // With tv_tone and view_divider both missing, only tv_tone is reported, because the block
    // exits at the first failure.
    missingId: {
      id = R.id.audioCropView;
      AudioCropView audioCropView = rootView.findViewById(id);
      if (audioCropView == null) {
        break missingId;
      }

      // Ids here mix naming styles (audioCropView, audio_player); each constant must match the
      // layout's id exactly or the lookup returns null and binding fails.
      id = R.id.audio_player;
      AudioPlayer audioPlayer = rootView.findViewById(id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = R.id.group_custom_voice;
      Group groupCustomVoice = rootView.findViewById(id);
      if (groupCustomVoice == null) {
        break missingId;
      }

      id = R.id.group_default_voice;
      Group groupDefaultVoice = rootView.findViewById(id);
      if (groupDefaultVoice == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs only once the include view is found; any exception thrown by the nested bind
      // propagates out of this method unchanged.
      AudioTitleBarBinding binding_includeToolbar = AudioTitleBarBinding.bind(includeToolbar);

      id = R.id.rb_custom;
      RadioButton rbCustom = rootView.findViewById(id);
      if (rbCustom == null) {
        break missingId;
      }

      id = R.id.rb_preset;
      RadioButton rbPreset = rootView.findViewById(id);
      if (rbPreset == null) {
        break missingId;
      }

      id = R.id.rg_voice_type_switch;
      RadioGroup rgVoiceTypeSwitch = rootView.findViewById(id);
      if (rgVoiceTypeSwitch == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      SeekBar sbSpeed = rootView.findViewById(id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.sb_tone;
      SeekBar sbTone = rootView.findViewById(id);
      if (sbTone == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_ktv;
      TextView tvKtv = rootView.findViewById(id);
      if (tvKtv == null) {
        break missingId;
      }

      id = R.id.tv_lolita;
      TextView tvLolita = rootView.findViewById(id);
      if (tvLolita == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_old_man;
      TextView tvOldMan = rootView.findViewById(id);
      if (tvOldMan == null) {
        break missingId;
      }

      id = R.id.tv_pick_voice_label;
      TextView tvPickVoiceLabel = rootView.findViewById(id);
      if (tvPickVoiceLabel == null) {
        break missingId;
      }

      id = R.id.tv_robot;
      TextView tvRobot = rootView.findViewById(id);
      if (tvRobot == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_label;
      TextView tvSpeedLabel = rootView.findViewById(id);
      if (tvSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tv_speed_shadow;
      TextView tvSpeedShadow = rootView.findViewById(id);
      if (tvSpeedShadow == null) {
        break missingId;
      }

      id = R.id.tv_tone;
      TextView tvTone = rootView.findViewById(id);
      if (tvTone == null) {
        break missingId;
      }

      id = R.id.tv_tone_label;
      TextView tvToneLabel = rootView.findViewById(id);
      if (tvToneLabel == null) {
        break missingId;
      }

      id = R.id.tv_tone_shadow;
      TextView tvToneShadow = rootView.findViewById(id);
      if (tvToneShadow == null) {
        break missingId;
      }

      id = R.id.tv_voice_origin;
      TextView tvVoiceOrigin = rootView.findViewById(id);
      if (tvVoiceOrigin == null) {
        break missingId;
      }

      id = R.id.tv_yellow_guy;
      TextView tvYellowGuy = rootView.findViewById(id);
      if (tvYellowGuy == null) {
        break missingId;
      }

      // Typed as a plain View, so callers get no widget-specific methods on it.
      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups. A root of another type
      // throws ClassCastException instead of the missing-view exception.
      return new ActivityChangeVoiceBinding((ConstraintLayout) rootView, audioCropView, audioPlayer,
          groupCustomVoice, groupDefaultVoice, binding_includeToolbar, rbCustom, rbPreset,
          rgVoiceTypeSwitch, sbSpeed, sbTone, tvFemale, tvKtv, tvLolita, tvMale, tvName, tvNext,
          tvOldMan, tvPickVoiceLabel, tvRobot, tvSpeed, tvSpeedLabel, tvSpeedShadow, tvTone,
          tvToneLabel, tvToneShadow, tvVoiceOrigin, tvYellowGuy, viewDivider);
    }
    // Reached only via a break. getResourceName converts the numeric id into its
    // package:type/entry name for the message, for example one ending in id/tv_next if that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
