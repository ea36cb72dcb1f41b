/*
 * Binds the views of R.layout.activity_audio_fade to final fields: a crop view, a title bar, minus
 * and plus buttons with value texts for fade in and fade out, a play button with a seek bar and
 * time texts, and four plain views. The two inflate overloads both end in bind, which resolves
 * every id in a fixed order and passes the results to the private constructor. A single missing
 * view stops the build with an exception that names it. The title bar comes as a nested
 * AudioTitleBarBinding, and the object keeps only these references, adding no behaviour of its
 * own.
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

/**
 * ViewBinding 类，关联着对应的布局文件
 * 用于处理音频淡入淡出，通过viewBinding方式拿到对应布局控件
 */
public final class ActivityAudioFadeBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the passed view to ConstraintLayout, so a layout with
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioCropView audioCropView;

  /**
   * Nested binding for the included title bar, built from the include view before the rest of this
   * layout is checked.
   */
  @NonNull
  public final AudioTitleBarBinding includeToolbar;

  @NonNull
  public final ImageView ivMinusFadeIn;

  @NonNull
  public final ImageView ivMinusFadeOut;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final ImageView ivPlusFadeIn;

  @NonNull
  public final ImageView ivPlusFadeOut;

  /**
   * ConstraintLayout Layer helpers; a Layer acts on the views it references as one group, and
   * which views these cover is set in the layout, not here.
   */
  @NonNull
  public final Layer layerFadeIn;

  @NonNull
  public final Layer layerFadeOut;

  @NonNull
  public final SeekBar sbPlayer;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvCurrentTimeShadow;

  @NonNull
  public final TextView tvFadeIn;

  @NonNull
  public final TextView tvFadeInLabel;

  @NonNull
  public final TextView tvFadeOut;

  @NonNull
  public final TextView tvFadeOutLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * viewFour to viewSeven come from the ids view4 to view7 in that order; they are typed only as
   * View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewFour;

  @NonNull
  public final View viewFive;

  @NonNull
  public final View viewSix;

  @NonNull
  public final View viewSeven;

  /**
   * Private, so instances exist only after bind has found all 23 views, which keeps the NonNull
   * marks on the fields true.
   */
  private ActivityAudioFadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioCropView audioCropView, @NonNull AudioTitleBarBinding includeToolbar,
      @NonNull ImageView ivMinusFadeIn, @NonNull ImageView ivMinusFadeOut,
      @NonNull ImageView ivPlayBtn, @NonNull ImageView ivPlusFadeIn,
      @NonNull ImageView ivPlusFadeOut, @NonNull Layer layerFadeIn, @NonNull Layer layerFadeOut,
      @NonNull SeekBar sbPlayer, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvCurrentTimeShadow, @NonNull TextView tvFadeIn,
      @NonNull TextView tvFadeInLabel, @NonNull TextView tvFadeOut,
      @NonNull TextView tvFadeOutLabel, @NonNull TextView tvName, @NonNull TextView tvNext,
      @NonNull TextView tvTotalTime, @NonNull View viewFour, @NonNull View viewFive,
      @NonNull View viewSix, @NonNull View viewSeven) {
    this.rootView = rootView;
    this.audioCropView = audioCropView;
    this.includeToolbar = includeToolbar;
    this.ivMinusFadeIn = ivMinusFadeIn;
    this.ivMinusFadeOut = ivMinusFadeOut;
    this.ivPlayBtn = ivPlayBtn;
    this.ivPlusFadeIn = ivPlusFadeIn;
    this.ivPlusFadeOut = ivPlusFadeOut;
    this.layerFadeIn = layerFadeIn;
    this.layerFadeOut = layerFadeOut;
    this.sbPlayer = sbPlayer;
    this.tvCurrentTime = tvCurrentTime;
    this.tvCurrentTimeShadow = tvCurrentTimeShadow;
    this.tvFadeIn = tvFadeIn;
    this.tvFadeInLabel = tvFadeInLabel;
    this.tvFadeOut = tvFadeOut;
    this.tvFadeOutLabel = tvFadeOutLabel;
    this.tvName = tvName;
    this.tvNext = tvNext;
    this.tvTotalTime = tvTotalTime;
    this.viewFour = viewFour;
    this.viewFive = viewFive;
    this.viewSix = viewSix;
    this.viewSeven = viewSeven;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root unchanged; the fields are its descendants found by id.
    return rootView;
  }

  @NonNull
  public static ActivityAudioFadeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioFadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the parent only provides layout params; adding the view is
    // done below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_audio_fade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioFadeBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error message.
    int id;
    // Lookups run in this order and the first missing view ends the search, so only the earliest
    // absent id appears in the error.
    missingId: {
      id = R.id.audioCropView;
      AudioCropView audioCropView = rootView.findViewById(id);
      if (audioCropView == null) {
        break missingId;
      }

      // The include is fetched as a plain View; its own children are resolved by
      // AudioTitleBarBinding.bind on the next step.
      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Any failure inside the title bar's own binding happens here, before the remaining views of
      // this layout are checked.
      AudioTitleBarBinding binding_includeToolbar = AudioTitleBarBinding.bind(includeToolbar);

      id = R.id.iv_minus_fade_in;
      ImageView ivMinusFadeIn = rootView.findViewById(id);
      if (ivMinusFadeIn == null) {
        break missingId;
      }

      id = R.id.iv_minus_fade_out;
      ImageView ivMinusFadeOut = rootView.findViewById(id);
      if (ivMinusFadeOut == null) {
        break missingId;
      }

      id = R.id.iv_play_btn;
      ImageView ivPlayBtn = rootView.findViewById(id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.iv_plus_fade_in;
      ImageView ivPlusFadeIn = rootView.findViewById(id);
      if (ivPlusFadeIn == null) {
        break missingId;
      }

      id = R.id.iv_plus_fade_out;
      ImageView ivPlusFadeOut = rootView.findViewById(id);
      if (ivPlusFadeOut == null) {
        break missingId;
      }

      // A Layer is a helper, not a drawn child, yet it still needs an id present in the tree or
      // bind fails here.
      id = R.id.layer_fade_in;
      Layer layerFadeIn = rootView.findViewById(id);
      if (layerFadeIn == null) {
        break missingId;
      }

      id = R.id.layer_fade_out;
      Layer layerFadeOut = rootView.findViewById(id);
      if (layerFadeOut == null) {
        break missingId;
      }

      id = R.id.sb_player;
      SeekBar sbPlayer = rootView.findViewById(id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_current_time_shadow;
      TextView tvCurrentTimeShadow = rootView.findViewById(id);
      if (tvCurrentTimeShadow == null) {
        break missingId;
      }

      id = R.id.tv_fade_in;
      TextView tvFadeIn = rootView.findViewById(id);
      if (tvFadeIn == null) {
        break missingId;
      }

      id = R.id.tv_fade_in_label;
      TextView tvFadeInLabel = rootView.findViewById(id);
      if (tvFadeInLabel == null) {
        break missingId;
      }

      id = R.id.tv_fade_out;
      TextView tvFadeOut = rootView.findViewById(id);
      if (tvFadeOut == null) {
        break missingId;
      }

      id = R.id.tv_fade_out_label;
      TextView tvFadeOutLabel = rootView.findViewById(id);
      if (tvFadeOutLabel == null) {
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

      id = R.id.tv_total_time;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The ids view4 to view7 are tried last, so a layout missing one of them and also an earlier
      // view reports only the earlier view.
      id = R.id.view4;
      View viewFour = rootView.findViewById(id);
      if (viewFour == null) {
        break missingId;
      }

      id = R.id.view5;
      View viewFive = rootView.findViewById(id);
      if (viewFive == null) {
        break missingId;
      }

      id = R.id.view6;
      View viewSix = rootView.findViewById(id);
      if (viewSix == null) {
        break missingId;
      }

      id = R.id.view7;
      View viewSeven = rootView.findViewById(id);
      if (viewSeven == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast here is the last point where bind
      // can fail.
      return new ActivityAudioFadeBinding((ConstraintLayout) rootView, audioCropView,
          binding_includeToolbar, ivMinusFadeIn, ivMinusFadeOut, ivPlayBtn, ivPlusFadeIn,
          ivPlusFadeOut, layerFadeIn, layerFadeOut, sbPlayer, tvCurrentTime, tvCurrentTimeShadow,
          tvFadeIn, tvFadeInLabel, tvFadeOut, tvFadeOutLabel, tvName, tvNext, tvTotalTime, viewFour,
          viewFive, viewSix, viewSeven);
    }
    // Maps the id of the failed lookup to its resource name, such as com.fenvavan:id/view7 when
    // that view is absent, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
