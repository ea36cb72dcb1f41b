/*
 * Binds the activity_my_audio layout, whose only required view is the one with id title, wrapped
 * as an AudioTitleBarBinding. inflate inflates the layout and hands its root to bind. bind looks
 * up that view and, if it is absent, throws a NullPointerException naming the id. Otherwise it
 * returns an instance holding the LinearLayout root and the nested binding.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class ActivityMyAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioTitleBarBinding title;

  private ActivityMyAudioBinding(@NonNull LinearLayout rootView, @NonNull AudioTitleBarBinding title
      ) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind needs. Attaching happens through
    // addView, and only when attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    missingId: {
      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // Built only after the null check, so the nested binding never receives a missing view.
      AudioTitleBarBinding binding_title = AudioTitleBarBinding.bind(title);

      return new ActivityMyAudioBinding((LinearLayout) rootView, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
