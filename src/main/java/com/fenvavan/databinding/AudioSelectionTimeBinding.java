/*
 * Binds the audio selection time layout, a RelativeLayout root holding three TextViews for start,
 * end and selected time, to typed fields. Both inflate overloads inflate the layout and hand the
 * root to bind. bind looks up each child by id and either builds the binding or throws, naming the
 * first child it could not find.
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

public final class AudioSelectionTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView selectTime;

  @NonNull
  public final TextView startTime;

  private AudioSelectionTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView endTime,
      @NonNull TextView selectTime, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.selectTime = selectTime;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSelectionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSelectionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params. The
    // root is added by hand afterward, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.audio_selection_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSelectionTimeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvEndTime;
      // Lookups run end, select, start, so if both tvEndTime and tvStartTime are absent the
      // exception names tvEndTime.
      TextView endTime = (TextView) rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.tvSelectTime;
      TextView selectTime = (TextView) rootView.findViewById(id);
      if (selectTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView startTime = (TextView) rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; otherwise a
      // ClassCastException is thrown here, after all three children were found.
      return new AudioSelectionTimeBinding((RelativeLayout) rootView, endTime, selectTime,
          startTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
