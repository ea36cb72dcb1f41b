/*
 * Binds one row of the item_audio_extraction layout, whose root is a LinearLayout, to a holder
 * with a check box, a snapshot image and three TextViews. bind resolves the child ids in order and
 * throws at the first missing one. The root needs no lookup and is exposed twice, through
 * getRoot() and through rootLayout.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class ItemAudioExtractionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * The same object as root, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView snapshotImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sizeText;

  /**
   * Private; when called from bind, clRoot receives the same view as rootView.
   */
  private ItemAudioExtractionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull LinearLayout clRoot,
      @NonNull AppCompatImageView ivSnapshot, @NonNull TextView tvDuration,
      @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.root = rootView;
    this.checkBox = checkbox;
    this.rootLayout = clRoot;
    this.snapshotImage = ivSnapshot;
    this.durationText = tvDuration;
    this.nameText = tvName;
    this.sizeText = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAudioExtractionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes give no layout params until the row is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioExtractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent create layout params for the row; addView below
    // does the attaching and needs a non-null parent when asked.
    View root = inflater.inflate(R.layout.item_audio_extraction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioExtractionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // Taken from the root rather than looked up by id, so it cannot be missing; the cast throws
      // ClassCastException if the root is not a LinearLayout, before any later id is checked.
      LinearLayout clRoot = (LinearLayout) rootView;

      id = R.id.iv_snapshot;
      AppCompatImageView ivSnapshot = rootView.findViewById(id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      return new ItemAudioExtractionBinding((LinearLayout) rootView, checkbox, clRoot, ivSnapshot,
          tvDuration, tvName, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
