/*
 * Binds the fragment_my_audio layout, which has a FrameLayout root, to a holder that exposes its
 * four child views as fields. Inflation always goes through bind. bind looks up cl_no_data,
 * rvMyAudio, tv_no_data and tv_try in that order and throws on the first one it cannot find, so a
 * returned holder never has a null field.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class FragmentMyAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final RecyclerView audioList;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView tryText;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private FragmentMyAudioBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clNoData, @NonNull RecyclerView rvMyAudio,
      @NonNull TextView tvNoData, @NonNull TextView tvTry) {
    this.root = rootView;
    this.noDataLayout = clNoData;
    this.audioList = rvMyAudio;
    this.noDataText = tvNoData;
    this.tryText = tvTry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMyAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here; attaching is done by addView
    // below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_my_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cl_no_data;
      ConstraintLayout clNoData = rootView.findViewById(id);
      if (clNoData == null) {
        break missingId;
      }

      // Reached only if cl_no_data was found; a missing rvMyAudio is reported even when later ids
      // are missing too.
      id = R.id.rvMyAudio;
      RecyclerView rvMyAudio = rootView.findViewById(id);
      if (rvMyAudio == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_try;
      TextView tvTry = rootView.findViewById(id);
      if (tvTry == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a FrameLayout fails with
      // ClassCastException, not with the missing-view message.
      return new FragmentMyAudioBinding((FrameLayout) rootView, clNoData, rvMyAudio, tvNoData,
          tvTry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
