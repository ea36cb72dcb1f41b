/*
 * Binds the views of R.layout.activity_audio_extraction, a screen with a toolbar, a search row, a
 * list and action texts, to final fields. Both inflate overloads lead into bind, which checks each
 * required id in turn. It builds the object only when all of them are present; otherwise it throws
 * with the name of the first missing id. The root also serves as relativeLayout, so two fields
 * point at the same ConstraintLayout.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

/**
 * ViewBinding 类，关联着对应的布局文件
 * 用于处理提取音乐，通过viewBinding方式拿到对应布局控件
 */
public final class ActivityAudioExtractionBinding implements ViewBinding {
  /**
   * The top view of the tree; bind casts it to ConstraintLayout without checking, so any other
   * root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final Toolbar extractionToolbar;

  @NonNull
  public final ImageView ivSearchResult;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * Same object as rootView; bind takes it from the cast root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSearchResult;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind can create an instance, and only after every required view was found.
   */
  private ActivityAudioExtractionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull Toolbar extractionToolbar,
      @NonNull ImageView ivSearchResult, @NonNull LinearLayout llSearch,
      @NonNull ConstraintLayout relativeLayout, @NonNull RecyclerView rvVideo,
      @NonNull TextView tvCancel, @NonNull TextView tvNext, @NonNull TextView tvSearchResult,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.extractionToolbar = extractionToolbar;
    this.ivSearchResult = ivSearchResult;
    this.llSearch = llSearch;
    this.relativeLayout = relativeLayout;
    this.rvVideo = rvVideo;
    this.tvCancel = tvCancel;
    this.tvNext = tvNext;
    this.tvSearchResult = tvSearchResult;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioExtractionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout_ attributes have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioExtractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params; with attachToParent true,
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_audio_extraction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioExtractionBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error message.
    int id;
    // Checks run in this order and stop at the first missing view, so the later ids are never
    // tried after a failure.
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.extractionToolbar;
      Toolbar extractionToolbar = rootView.findViewById(id);
      if (extractionToolbar == null) {
        break missingId;
      }

      id = R.id.ivSearchResult;
      ImageView ivSearchResult = rootView.findViewById(id);
      if (ivSearchResult == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is used, so this field cannot be reported missing,
      // but a root that is not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.rvVideo;
      RecyclerView rvVideo = rootView.findViewById(id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSearchResult;
      TextView tvSearchResult = rootView.findViewById(id);
      if (tvSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityAudioExtractionBinding((ConstraintLayout) rootView, etSearch,
          extractionToolbar, ivSearchResult, llSearch, relativeLayout, rvVideo, tvCancel, tvNext,
          tvSearchResult, tvTitle);
    }
    // Resolves the saved id to its resource name for the message; id always holds the last id
    // tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
