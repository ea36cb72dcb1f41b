/*
 * Binds the views of the activity_merge2 layout under a ConstraintLayout root. inflate creates the
 * layout and passes it to bind, which finds include_header, rv_audios and tv_next in that order.
 * It wraps the header in an AudioTitleBarBinding and builds the instance only when all three
 * exist, and otherwise throws, naming the first id that is absent.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class ActivityMerge2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the binding of the included header rather than a plain view, so the header's own views
   * are reached through this object.
   */
  @NonNull
  public final AudioTitleBarBinding includeHeader;

  @NonNull
  public final RecyclerView rvAudios;

  @NonNull
  public final TextView tvNext;

  private ActivityMerge2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AudioTitleBarBinding includeHeader, @NonNull RecyclerView rvAudios,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.rvAudios = rvAudios;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerge2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerge2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and the add is done explicitly below. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_merge2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMerge2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_header;
      View includeHeader = rootView.findViewById(id);
      if (includeHeader == null) {
        break missingId;
      }
      AudioTitleBarBinding binding_includeHeader = AudioTitleBarBinding.bind(includeHeader);

      id = R.id.rv_audios;
      RecyclerView rvAudios = rootView.findViewById(id);
      if (rvAudios == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. Any other root fails this cast with
      // ClassCastException even though all three views were found.
      return new ActivityMerge2Binding((ConstraintLayout) rootView, binding_includeHeader,
          rvAudios, tvNext);
    }
    // Because the lookups stop at the first null, if both rv_audios and tv_next are absent, only
    // rv_audios is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
