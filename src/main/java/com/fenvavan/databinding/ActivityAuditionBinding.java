/*
 * Holds typed references to the views of the activity_audition layout so callers can reach them
 * without their own lookups. An instance comes from inflate, which inflates the layout and hands
 * its root to bind, or from calling bind on a root that is already inflated. bind resolves each
 * view by id, wraps the included title bar in its own AudioTitleBarBinding, and calls the private
 * constructor only after every lookup succeeds. The first absent id ends binding with a
 * NullPointerException that names it.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class ActivityAuditionBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout and returned by getRoot; it is the same
   * object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Nested binding, not a raw view: bind builds it with AudioTitleBarBinding.bind on the view
   * found under R.id.include.
   */
  @NonNull
  public final AudioTitleBarBinding include;

  @NonNull
  public final AppCompatImageView ivBack5s;

  @NonNull
  public final AppCompatImageView ivForeword5s;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final ImageView ivPlayAnim;

  @NonNull
  public final ImageView ivPlayerBg;

  @NonNull
  public final AppCompatImageView ivRingTone;

  @NonNull
  public final AppCompatImageView ivShare;

  /**
   * Not looked up by id; bind assigns the root view itself here, so this duplicates getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SeekBar sbPlayer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTotalTime;

  private ActivityAuditionBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AudioTitleBarBinding include, @NonNull AppCompatImageView ivBack5s,
      @NonNull AppCompatImageView ivForeword5s, @NonNull AppCompatImageView ivPlay,
      @NonNull ImageView ivPlayAnim, @NonNull ImageView ivPlayerBg,
      @NonNull AppCompatImageView ivRingTone, @NonNull AppCompatImageView ivShare,
      @NonNull ConstraintLayout rootLayout, @NonNull SeekBar sbPlayer, @NonNull TextView tvName,
      @NonNull TextView tvPlayTime, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.include = include;
    this.ivBack5s = ivBack5s;
    this.ivForeword5s = ivForeword5s;
    this.ivPlay = ivPlay;
    this.ivPlayAnim = ivPlayAnim;
    this.ivPlayerBg = ivPlayerBg;
    this.ivRingTone = ivRingTone;
    this.ivShare = ivShare;
    this.rootLayout = rootLayout;
    this.sbPlayer = sbPlayer;
    this.tvName = tvName;
    this.tvPlayTime = tvPlayTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, which bind
    // needs. A parent, if given, still supplies the layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_audition, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuditionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first missing
    // view in this order. For example, with ivPlay and tvName both absent, id is R.id.ivPlay and
    // only that view is reported.
    missingId: {
      // The guideline field is bound from the id guideline2.
      id = R.id.guideline2;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Any exception the nested bind throws propagates out of this method unchanged.
      AudioTitleBarBinding binding_include = AudioTitleBarBinding.bind(include);

      id = R.id.ivBack5s;
      AppCompatImageView ivBack5s = rootView.findViewById(id);
      if (ivBack5s == null) {
        break missingId;
      }

      id = R.id.ivForeword5s;
      AppCompatImageView ivForeword5s = rootView.findViewById(id);
      if (ivForeword5s == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPlayAnim;
      ImageView ivPlayAnim = rootView.findViewById(id);
      if (ivPlayAnim == null) {
        break missingId;
      }

      id = R.id.iv_player_bg;
      ImageView ivPlayerBg = rootView.findViewById(id);
      if (ivPlayerBg == null) {
        break missingId;
      }

      id = R.id.ivRingTone;
      AppCompatImageView ivRingTone = rootView.findViewById(id);
      if (ivRingTone == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot break out of the block. It throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sb_player;
      SeekBar sbPlayer = rootView.findViewById(id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      TextView tvPlayTime = rootView.findViewById(id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      return new ActivityAuditionBinding((ConstraintLayout) rootView, guideline, binding_include,
          ivBack5s, ivForeword5s, ivPlay, ivPlayAnim, ivPlayerBg, ivRingTone, ivShare, rootLayout,
          sbPlayer, tvName, tvPlayTime, tvTotalTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
