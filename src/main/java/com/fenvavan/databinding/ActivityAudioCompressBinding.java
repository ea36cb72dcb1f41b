/*
 * Binds the views of the R.layout.activity_audio_compress layout to typed, final fields, so
 * callers can use them without doing their own lookups. Callers either inflate the layout through
 * one of the two inflate overloads or pass an already inflated tree to bind. Both routes end in
 * bind, which resolves every required id in a fixed order and only then calls the private
 * constructor. The include_toolbar element is wrapped in its own AudioTitleBarBinding, so the
 * title bar is held as a nested binding rather than a raw view. Once built, the object only hands
 * out the references it captured and keeps no other state.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.AudioCropView;
import com.fenvavan.view.AudioPlayer;

/**
 * ViewBinding 类，关联着对应的布局文件
 * 用于处理音频压缩，通过viewBinding方式拿到对应布局控件
 */
public final class ActivityAudioCompressBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to ConstraintLayout, so a layout
   * whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioCropView audioCropView;

  /**
   * Comes from the id audio_player, not from an id matching the field name, so renaming that id in
   * the layout changes which R.id constant bind must look up.
   */
  @NonNull
  public final AudioPlayer audioPlayer;

  @NonNull
  public final Barrier barrier;

  /**
   * Nested binding for the included title bar; its children are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final AudioTitleBarBinding includeToolbar;

  @NonNull
  public final SeekBar sbCompressStrength;

  @NonNull
  public final TextView tvCompressParamLabel;

  @NonNull
  public final TextView tvCompressPercentage;

  @NonNull
  public final TextView tvCompressStrengthLabel;

  @NonNull
  public final TextView tvCompressStrengthShadow;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileSizeLabel;

  @NonNull
  public final TextView tvGuessSize;

  @NonNull
  public final TextView tvGuessSizeLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; that is what lets
   * every field carry NonNull.
   */
  private ActivityAudioCompressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioCropView audioCropView, @NonNull AudioPlayer audioPlayer,
      @NonNull Barrier barrier, @NonNull AudioTitleBarBinding includeToolbar,
      @NonNull SeekBar sbCompressStrength, @NonNull TextView tvCompressParamLabel,
      @NonNull TextView tvCompressPercentage, @NonNull TextView tvCompressStrengthLabel,
      @NonNull TextView tvCompressStrengthShadow, @NonNull TextView tvFileSize,
      @NonNull TextView tvFileSizeLabel, @NonNull TextView tvGuessSize,
      @NonNull TextView tvGuessSizeLabel, @NonNull TextView tvName, @NonNull TextView tvNext,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.audioCropView = audioCropView;
    this.audioPlayer = audioPlayer;
    this.barrier = barrier;
    this.includeToolbar = includeToolbar;
    this.sbCompressStrength = sbCompressStrength;
    this.tvCompressParamLabel = tvCompressParamLabel;
    this.tvCompressPercentage = tvCompressPercentage;
    this.tvCompressStrengthLabel = tvCompressStrengthLabel;
    this.tvCompressStrengthShadow = tvCompressStrengthShadow;
    this.tvFileSize = tvFileSize;
    this.tvFileSizeLabel = tvFileSizeLabel;
    this.tvGuessSize = tvGuessSize;
    this.tvGuessSizeLabel = tvGuessSizeLabel;
    this.tvName = tvName;
    this.tvNext = tvNext;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received and stored, so layout changes made through it
    // affect the views held in the fields.
    return rootView;
  }

  @NonNull
  public static ActivityAudioCompressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params; attaching happens
    // by hand below, which means attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_audio_compress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioCompressBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error message.
    int id;
    // Lookups run top to bottom and stop at the first absent view, so if several views are
    // missing, only the earliest one in this order is reported.
    missingId: {
      id = R.id.audioCropView;
      AudioCropView audioCropView = rootView.findViewById(id);
      if (audioCropView == null) {
        break missingId;
      }

      id = R.id.audio_player;
      AudioPlayer audioPlayer = rootView.findViewById(id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      // Fetched as a plain View because it is an include; this check only proves the include
      // exists before its own children are resolved by AudioTitleBarBinding.bind.
      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      AudioTitleBarBinding binding_includeToolbar = AudioTitleBarBinding.bind(includeToolbar);

      id = R.id.sb_compress_strength;
      SeekBar sbCompressStrength = rootView.findViewById(id);
      if (sbCompressStrength == null) {
        break missingId;
      }

      id = R.id.tv_compress_param_label;
      TextView tvCompressParamLabel = rootView.findViewById(id);
      if (tvCompressParamLabel == null) {
        break missingId;
      }

      id = R.id.tv_compress_percentage;
      TextView tvCompressPercentage = rootView.findViewById(id);
      if (tvCompressPercentage == null) {
        break missingId;
      }

      id = R.id.tv_compress_strength_label;
      TextView tvCompressStrengthLabel = rootView.findViewById(id);
      if (tvCompressStrengthLabel == null) {
        break missingId;
      }

      id = R.id.tv_compress_strength_shadow;
      TextView tvCompressStrengthShadow = rootView.findViewById(id);
      if (tvCompressStrengthShadow == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_file_size_label;
      TextView tvFileSizeLabel = rootView.findViewById(id);
      if (tvFileSizeLabel == null) {
        break missingId;
      }

      id = R.id.tv_guess_size;
      TextView tvGuessSize = rootView.findViewById(id);
      if (tvGuessSize == null) {
        break missingId;
      }

      id = R.id.tv_guess_size_label;
      TextView tvGuessSizeLabel = rootView.findViewById(id);
      if (tvGuessSizeLabel == null) {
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

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast here is where a non-ConstraintLayout
      // root would fail.
      return new ActivityAudioCompressBinding((ConstraintLayout) rootView, audioCropView,
          audioPlayer, barrier, binding_includeToolbar, sbCompressStrength, tvCompressParamLabel,
          tvCompressPercentage, tvCompressStrengthLabel, tvCompressStrengthShadow, tvFileSize,
          tvFileSizeLabel, tvGuessSize, tvGuessSizeLabel, tvName, tvNext, viewDivider);
    }
    // Turns the numeric id left by the failed lookup into its resource name, such as
    // com.fenvavan:id/tv_next, so the message names the missing layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
