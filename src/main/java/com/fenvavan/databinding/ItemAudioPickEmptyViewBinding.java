/*
 * Binds the item_audio_pick_empty_view layout, a RelativeLayout root with one required TextView,
 * to a holder. The root is also stored as searchResultLayout, so both fields reach the same view,
 * and bind needs only the tvSearchResult lookup.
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

public final class ItemAudioPickEmptyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout searchResultLayout;

  @NonNull
  public final TextView searchResultText;

  private ItemAudioPickEmptyViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlSearchResult, @NonNull TextView tvSearchResult) {
    this.root = rootView;
    this.searchResultLayout = rlSearchResult;
    this.searchResultText = tvSearchResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAudioPickEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPickEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_pick_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPickEmptyViewBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
    // before the text view is checked.
    RelativeLayout rlSearchResult = (RelativeLayout) rootView;

    int id = R.id.tvSearchResult;
    TextView tvSearchResult = rootView.findViewById(id);
    // With a single lookup there is no later lookup to skip, so the failure is thrown in place,
    // with the id's resource name in the message.
    if (tvSearchResult == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemAudioPickEmptyViewBinding((RelativeLayout) rootView, rlSearchResult, tvSearchResult);
  }
}
