/*
 * Binds the clip fragment layout, a LinearLayout root with a RecyclerView, a RelativeLayout search
 * result area and its TextView, to typed fields. inflate produces the tree and bind resolves the
 * three children. The binding is built when all are found; otherwise a NullPointerException names
 * the first missing id.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class FragmentClipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAudio;

  @NonNull
  public final RelativeLayout rlSearchResult;

  @NonNull
  public final TextView tvSearchResult;

  private FragmentClipBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAudio,
      @NonNull RelativeLayout rlSearchResult, @NonNull TextView tvSearchResult) {
    this.rootView = rootView;
    this.rvAudio = rvAudio;
    this.rlSearchResult = rlSearchResult;
    this.tvSearchResult = tvSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching happens through addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClipBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // rlSearchResult is checked before rvAudio, unlike the field order, so when both are absent
      // the message names rlSearchResult.
      id = R.id.rlSearchResult;
      RelativeLayout rlSearchResult = (RelativeLayout) rootView.findViewById(id);
      if (rlSearchResult == null) {
        break missingId;
      }

      id = R.id.rvAudio;
      RecyclerView rvAudio = (RecyclerView) rootView.findViewById(id);
      if (rvAudio == null) {
        break missingId;
      }

      id = R.id.tvSearchResult;
      TextView tvSearchResult = (TextView) rootView.findViewById(id);
      if (tvSearchResult == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, and getRoot later returns it unchanged.
      return new FragmentClipBinding((LinearLayout) rootView, rvAudio, rlSearchResult,
          tvSearchResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
