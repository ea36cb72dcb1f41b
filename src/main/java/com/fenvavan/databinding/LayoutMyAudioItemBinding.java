/*
 * Wraps one inflated layout_my_audio_item tree whose root is a ConstraintLayout, exposing that
 * root plus seven child views as final fields. inflate produces the tree and passes its root to
 * bind. bind looks each child up by id in order and either constructs the binding or throws,
 * naming the first absent id.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.bravotra.baselib.view.PressedImageView;

public final class LayoutMyAudioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind stores the root itself in this field, so clRootLayout and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout clRootLayout;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final PressedImageView ivEdit;

  @NonNull
  public final PressedImageView ivMore;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvdate;

  @NonNull
  public final View view2;

  /**
   * The second parameter is named clRoot but is stored in clRootLayout. bind passes the same root
   * view for both it and rootView.
   */
  private LayoutMyAudioItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivAudio,
      @NonNull PressedImageView ivEdit, @NonNull PressedImageView ivMore,
      @NonNull TextView tvDuration, @NonNull TextView tvName, @NonNull TextView tvdate,
      @NonNull View view2) {
    this.rootView = rootView;
    this.clRootLayout = clRoot;
    this.ivAudio = ivAudio;
    this.ivEdit = ivEdit;
    this.ivMore = ivMore;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvdate = tvdate;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyAudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, so any container adding this
    // item later has to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching happens separately below, so the
    // returned root is the item itself; attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_my_audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyAudioItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child could be reported.
      ConstraintLayout clRootLayout = (ConstraintLayout) rootView;

      // Id names mix forms: iv_audio, tv_duration and tv_name sit beside ivEdit, ivMore and
      // tvdate. Check each field's id in R rather than inferring it from the field name.
      id = R.id.iv_audio;
      AppCompatImageView ivAudio = rootView.findViewById(id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      PressedImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivMore;
      PressedImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvdate;
      TextView tvdate = rootView.findViewById(id);
      if (tvdate == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      return new LayoutMyAudioItemBinding((ConstraintLayout) rootView, clRootLayout, ivAudio, ivEdit,
          ivMore, tvDuration, tvName, tvdate, view2);
    }
    // Only the first missing id in lookup order reaches the message; for example, a layout lacking
    // both ivEdit and view2 reports ivEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
