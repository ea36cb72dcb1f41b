/*
 * Binds the item_merge_audio2 layout, which has a ConstraintLayout root, to a holder for an
 * AudioCropView, two PressedImageViews and a name TextView. bind looks up audioCropView, iv_play,
 * iv_remove and tv_name in that order, stops at the first absent id and throws an exception naming
 * it. A returned holder therefore has every field set.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.AudioCropView;
import com.bravotra.baselib.view.PressedImageView;

public final class ItemMergeAudio2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AudioCropView cropView;

  @NonNull
  public final PressedImageView playButton;

  @NonNull
  public final PressedImageView removeButton;

  @NonNull
  public final TextView nameText;

  /**
   * Private; playButton and removeButton share a type, so swapping ivPlay and ivRemove in a call
   * would still compile.
   */
  private ItemMergeAudio2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AudioCropView audioCropView, @NonNull PressedImageView ivPlay,
      @NonNull PressedImageView ivRemove, @NonNull TextView tvName) {
    this.root = rootView;
    this.cropView = audioCropView;
    this.playButton = ivPlay;
    this.removeButton = ivRemove;
    this.nameText = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMergeAudio2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMergeAudio2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_merge_audio2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMergeAudio2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.audioCropView;
      AudioCropView audioCropView = rootView.findViewById(id);
      if (audioCropView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      // If iv_play exists but is not a PressedImageView, the assignment throws ClassCastException
      // rather than the missing-view message.
      PressedImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      PressedImageView ivRemove = rootView.findViewById(id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed.
      return new ItemMergeAudio2Binding((ConstraintLayout) rootView, audioCropView, ivPlay, ivRemove,
          tvName);
    }
    // id is the last value assigned before the break, so for a row missing iv_remove the message
    // ends in id/iv_remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
