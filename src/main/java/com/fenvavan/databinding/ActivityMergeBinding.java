/*
 * Binds the activity_merge layout, keeping ten typed references under a RelativeLayout root.
 * inflate creates the layout and hands its root to bind. bind looks up each id in a fixed order,
 * wraps the included merge_title view in an AudioTitleBarBinding, and calls the private
 * constructor only after every lookup has succeeded. A missing id stops the lookups and makes bind
 * throw with that id's resource name, so no partly filled binding is returned.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

/**
 * 音频合并
 */
public final class ActivityMergeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvMerge;

  @NonNull
  public final CardView cvMergeAudio;

  @NonNull
  public final FrameLayout flMergeAudio;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout llHelp;

  /**
   * This view is found under merge_operation, and mergeTitle under merge_title. These two are the
   * only fields whose names differ from their ids.
   */
  @NonNull
  public final LinearLayout mergeOperation;

  /**
   * This is not a View but the binding of the included header, so the header's own views are
   * reached through it.
   */
  @NonNull
  public final AudioTitleBarBinding mergeTitle;

  @NonNull
  public final RecyclerView rvMergeAudio;

  @NonNull
  public final RecyclerView rvMergeName;

  @NonNull
  public final TextView tv1;

  /**
   * Only bind calls this constructor. cvMerge and cvMergeAudio share the CardView type, and
   * rvMergeAudio and rvMergeName share RecyclerView, so swapping either pair in that call would
   * compile unnoticed.
   */
  private ActivityMergeBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvMerge,
      @NonNull CardView cvMergeAudio, @NonNull FrameLayout flMergeAudio, @NonNull ImageView iv1,
      @NonNull LinearLayout llHelp, @NonNull LinearLayout mergeOperation,
      @NonNull AudioTitleBarBinding mergeTitle, @NonNull RecyclerView rvMergeAudio,
      @NonNull RecyclerView rvMergeName, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.cvMerge = cvMerge;
    this.cvMergeAudio = cvMergeAudio;
    this.flMergeAudio = flMergeAudio;
    this.iv1 = iv1;
    this.llHelp = llHelp;
    this.mergeOperation = mergeOperation;
    this.mergeTitle = mergeTitle;
    this.rvMergeAudio = rvMergeAudio;
    this.rvMergeName = rvMergeName;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout_* attributes produce no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is added below only on request. parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMergeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cvMerge;
      CardView cvMerge = rootView.findViewById(id);
      if (cvMerge == null) {
        break missingId;
      }

      id = R.id.cvMergeAudio;
      CardView cvMergeAudio = rootView.findViewById(id);
      if (cvMergeAudio == null) {
        break missingId;
      }

      id = R.id.flMergeAudio;
      FrameLayout flMergeAudio = rootView.findViewById(id);
      if (flMergeAudio == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.llHelp;
      LinearLayout llHelp = rootView.findViewById(id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.merge_operation;
      LinearLayout mergeOperation = rootView.findViewById(id);
      if (mergeOperation == null) {
        break missingId;
      }

      // The included header is found as a plain View. It is passed to AudioTitleBarBinding.bind
      // only after the six earlier lookups have succeeded.
      id = R.id.merge_title;
      View mergeTitle = rootView.findViewById(id);
      if (mergeTitle == null) {
        break missingId;
      }
      AudioTitleBarBinding binding_mergeTitle = AudioTitleBarBinding.bind(mergeTitle);

      id = R.id.rvMergeAudio;
      RecyclerView rvMergeAudio = rootView.findViewById(id);
      if (rvMergeAudio == null) {
        break missingId;
      }

      id = R.id.rvMergeName;
      RecyclerView rvMergeName = rootView.findViewById(id);
      if (rvMergeName == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException. The argument
      // order must follow the constructor's parameters exactly.
      return new ActivityMergeBinding((RelativeLayout) rootView, cvMerge, cvMergeAudio,
          flMergeAudio, iv1, llHelp, mergeOperation, binding_mergeTitle, rvMergeAudio, rvMergeName,
          tv1);
    }
    // Lookups stop at the first null, so if cvMerge is missing, the message names cvMerge even
    // when later ids are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
