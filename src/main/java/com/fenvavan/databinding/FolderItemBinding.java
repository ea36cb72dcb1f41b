/*
 * Binds the folder list item layout, a RelativeLayout root with a CheckBox and a path TextView, to
 * typed fields. inflate builds the tree, and bind looks up cb_select_one_folder then
 * tv_folderPathName, throwing a NullPointerException that names the first one absent.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelectOneFolder;

  @NonNull
  public final TextView tvFolderPathName;

  private FolderItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSelectOneFolder,
      @NonNull TextView tvFolderPathName) {
    this.rootView = rootView;
    this.cbSelectOneFolder = cbSelectOneFolder;
    this.tvFolderPathName = tvFolderPathName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params since attachToRoot is false; addView below attaches
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cb_select_one_folder;
      // If both children are missing, only cb_select_one_folder is reported, because the block
      // exits at the first failed check.
      CheckBox cbSelectOneFolder = (CheckBox) rootView.findViewById(id);
      if (cbSelectOneFolder == null) {
        break missingId;
      }

      id = R.id.tv_folderPathName;
      TextView tvFolderPathName = (TextView) rootView.findViewById(id);
      if (tvFolderPathName == null) {
        break missingId;
      }

      // getRoot returns this same root, which must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new FolderItemBinding((RelativeLayout) rootView, cbSelectOneFolder, tvFolderPathName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
