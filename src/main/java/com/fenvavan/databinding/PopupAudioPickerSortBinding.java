/*
 * Turns the popup_audio_picker_sort layout into typed references to its date, name and size text
 * views inside a ShadowLayout root. inflate builds the tree, attaches it only on request, and
 * calls bind. bind finds each text view by id and returns a binding only when all of them exist.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.mosect.ashadow.ShadowLayout;

public final class PopupAudioPickerSortBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final TextView tvSortDate;

  @NonNull
  public final TextView tvSortName;

  @NonNull
  public final TextView tvSortSize;

  private PopupAudioPickerSortBinding(@NonNull ShadowLayout rootView, @NonNull TextView tvSortDate,
      @NonNull TextView tvSortName, @NonNull TextView tvSortSize) {
    this.rootView = rootView;
    this.tvSortDate = tvSortDate;
    this.tvSortName = tvSortName;
    this.tvSortSize = tvSortSize;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioPickerSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioPickerSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only supplies layout parameters, so
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.popup_audio_picker_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioPickerSortBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // The order date, name, size decides which id is reported when more than one is missing.
    missingId: {
      id = R.id.tv_sort_date;
      TextView tvSortDate = (TextView) rootView.findViewById(id);
      if (tvSortDate == null) {
        break missingId;
      }

      id = R.id.tv_sort_name;
      TextView tvSortName = (TextView) rootView.findViewById(id);
      if (tvSortName == null) {
        break missingId;
      }

      id = R.id.tv_sort_size;
      TextView tvSortSize = (TextView) rootView.findViewById(id);
      if (tvSortSize == null) {
        break missingId;
      }

      // The root is never checked by id; it must be a ShadowLayout, or this cast throws
      // ClassCastException even though all three text views were found.
      return new PopupAudioPickerSortBinding((ShadowLayout) rootView, tvSortDate, tvSortName,
          tvSortSize);
    }
    // For example, a missing tv_sort_name leaves id at R.id.tv_sort_name, and the message carries
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
