/*
 * Gives typed access to the six named child views of the fragment_media_library layout under a
 * LinearLayout root. Either inflate overload inflates the layout and passes it to bind. bind
 * resolves the ids one after another and either returns a holder with all six views or stops at
 * the first absent id and throws, with that id's resource name in the message.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class FragmentMediaLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout loadingFrame;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RelativeLayout searchResultLayout;

  @NonNull
  public final RecyclerView audioList;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView searchResultText;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private FragmentMediaLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlSearchResult, @NonNull RecyclerView rvAudio,
      @NonNull TextView tvHint, @NonNull TextView tvSearchResult) {
    this.root = rootView;
    this.loadingFrame = flLoading;
    this.loadingProgress = pbLoading;
    this.searchResultLayout = rlSearchResult;
    this.audioList = rvAudio;
    this.hintText = tvHint;
    this.searchResultText = tvSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMediaLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attachment, so the caller
    // adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is supplied only for layout params; the add happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaLibraryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if fl_loading and tv_hint are both absent, the exception
      // names fl_loading.
      id = R.id.fl_loading;
      FrameLayout flLoading = rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rlSearchResult;
      RelativeLayout rlSearchResult = rootView.findViewById(id);
      if (rlSearchResult == null) {
        break missingId;
      }

      id = R.id.rvAudio;
      RecyclerView rvAudio = rootView.findViewById(id);
      if (rvAudio == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvSearchResult;
      TextView tvSearchResult = rootView.findViewById(id);
      if (tvSearchResult == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all six lookups, so a root of another type that has
      // every id still throws ClassCastException here.
      return new FragmentMediaLibraryBinding((LinearLayout) rootView, flLoading, pbLoading,
          rlSearchResult, rvAudio, tvHint, tvSearchResult);
    }
    // id still holds the value set just before the failed lookup, which is how the message names
    // the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
