/*
 * Binds the item_file_audio_list_header layout to a holder for its LinearLayout root and two
 * LinearLayouts found by id. The root doubles as backLayout, so getRoot() and backLayout return
 * the same view. bind checks the two child ids one at a time and throws on the first one that is
 * absent.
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

public final class ItemFileAudioListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LinearLayout backRootDirectoryLayout;

  @NonNull
  public final LinearLayout backUpperStoryLayout;

  private ItemFileAudioListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llBackRootDirectory,
      @NonNull LinearLayout llBackUpperStory) {
    this.root = rootView;
    this.backLayout = llBack;
    this.backRootDirectoryLayout = llBackRootDirectory;
    this.backUpperStoryLayout = llBackUpperStory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFileAudioListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileAudioListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_audio_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileAudioListHeaderBinding bind(@NonNull View rootView) {
    // Taken from the root rather than by id, so it needs no null check; a root of another type
    // throws ClassCastException before any lookup.
    LinearLayout llBack = (LinearLayout) rootView;

    int id = R.id.llBackRootDirectory;
    LinearLayout llBackRootDirectory = rootView.findViewById(id);
    // Each lookup throws right away instead of breaking out of a labelled block, so the missing-id
    // message is built in two places.
    if (llBackRootDirectory == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only once llBackRootDirectory was found, so when both ids are missing the message
    // names llBackRootDirectory.
    id = R.id.llBackUpperStory;
    LinearLayout llBackUpperStory = rootView.findViewById(id);
    if (llBackUpperStory == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemFileAudioListHeaderBinding((LinearLayout) rootView, llBack, llBackRootDirectory,
        llBackUpperStory);
  }
}
