/*
 * Binds the stereo merge confirmation dialog layout to typed fields. The layout is a
 * RelativeLayout root holding two CircularImageViews, two RelativeLayouts (iv_audio1, iv_audio2),
 * and cancel, confirm, left channel, right channel and switch TextViews. inflate produces the view
 * tree, and bind resolves the nine looked-up children in field order, throwing a
 * NullPointerException with the resource name of the first absent one. llVoiceMerger is not looked
 * up: it is the root itself, so rootView and llVoiceMerger refer to one object.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.CircularImageView;

public final class DialogStereoMergeConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularImageView civfile1;

  @NonNull
  public final CircularImageView civfile2;

  @NonNull
  public final RelativeLayout ivAudio1;

  @NonNull
  public final RelativeLayout ivAudio2;

  /**
   * Points to the same RelativeLayout as rootView, reached through a public field rather than
   * through getRoot.
   */
  @NonNull
  public final RelativeLayout llVoiceMerger;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLeftChannel;

  @NonNull
  public final TextView tvRightChannel;

  @NonNull
  public final TextView tvSwitch;

  /**
   * Five arguments are TextViews and three are RelativeLayouts, so positional order must match the
   * call in bind; a same-type swap compiles but binds the wrong view.
   */
  private DialogStereoMergeConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularImageView civfile1, @NonNull CircularImageView civfile2,
      @NonNull RelativeLayout ivAudio1, @NonNull RelativeLayout ivAudio2,
      @NonNull RelativeLayout llVoiceMerger, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvLeftChannel,
      @NonNull TextView tvRightChannel, @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.civfile1 = civfile1;
    this.civfile2 = civfile2;
    this.ivAudio1 = ivAudio1;
    this.ivAudio2 = ivAudio2;
    this.llVoiceMerger = llVoiceMerger;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvLeftChannel = tvLeftChannel;
    this.tvRightChannel = tvRightChannel;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStereoMergeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStereoMergeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is left to addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_stereo_merge_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStereoMergeConfirmBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.civfile1;
      // CircularImageView comes from the app's own view package; the cast fails with
      // ClassCastException if civfile1 is some other view class.
      CircularImageView civfile1 = (CircularImageView) rootView.findViewById(id);
      if (civfile1 == null) {
        break missingId;
      }

      id = R.id.civfile2;
      CircularImageView civfile2 = (CircularImageView) rootView.findViewById(id);
      if (civfile2 == null) {
        break missingId;
      }

      id = R.id.iv_audio1;
      RelativeLayout ivAudio1 = (RelativeLayout) rootView.findViewById(id);
      if (ivAudio1 == null) {
        break missingId;
      }

      id = R.id.iv_audio2;
      RelativeLayout ivAudio2 = (RelativeLayout) rootView.findViewById(id);
      if (ivAudio2 == null) {
        break missingId;
      }

      // The merger layout is the root view itself.
      RelativeLayout llVoiceMerger = (RelativeLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Left and right channel labels are checked after confirm, so tvLeftChannel is reported
      // before tvRightChannel and tvSwitch when several are missing.
      id = R.id.tvLeftChannel;
      TextView tvLeftChannel = (TextView) rootView.findViewById(id);
      if (tvLeftChannel == null) {
        break missingId;
      }

      id = R.id.tvRightChannel;
      TextView tvRightChannel = (TextView) rootView.findViewById(id);
      if (tvRightChannel == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      TextView tvSwitch = (TextView) rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      // Same cast as for llVoiceMerger above, so both fields hold the identical root; a root that
      // is not a RelativeLayout already throws ClassCastException at that earlier cast.
      return new DialogStereoMergeConfirmBinding((RelativeLayout) rootView, civfile1, civfile2,
          ivAudio1, ivAudio2, llVoiceMerger, tvCancel, tvConfirm, tvLeftChannel, tvRightChannel,
          tvSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
