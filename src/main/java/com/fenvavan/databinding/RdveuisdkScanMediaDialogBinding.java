/*
 * Turns the rdveuisdk_scan_media_dialog layout into typed references to a finish icon, a cancel
 * label and a media path label under a LinearLayout root. inflate creates the tree, attaches it
 * only when asked, then calls bind. bind resolves each view by id and builds the binding through
 * the private constructor, or throws naming the first id it could not find.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class RdveuisdkScanMediaDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancelScan;

  @NonNull
  public final TextView tvMediaPathName;

  @NonNull
  public final ImageView ivFinishScan;

  private RdveuisdkScanMediaDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancelScan, @NonNull TextView tvMediaPathName,
      @NonNull ImageView ivFinishScan) {
    this.rootView = rootView;
    this.tvCancelScan = tvCancelScan;
    this.tvMediaPathName = tvMediaPathName;
    this.ivFinishScan = ivFinishScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RdveuisdkScanMediaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RdveuisdkScanMediaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only informs layout parameters, and addView
    // below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rdveuisdk_scan_media_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RdveuisdkScanMediaDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The lookup order (icon, then cancel, then path) differs from the constructor's parameter
      // order; only the lookup order affects which missing id is reported.
      id = R.id.iv_finishScan;
      ImageView ivFinishScan = (ImageView) rootView.findViewById(id);
      if (ivFinishScan == null) {
        break missingId;
      }

      id = R.id.tv_cancelScan;
      TextView tvCancelScan = (TextView) rootView.findViewById(id);
      if (tvCancelScan == null) {
        break missingId;
      }

      id = R.id.tv_mediaPathName;
      TextView tvMediaPathName = (TextView) rootView.findViewById(id);
      if (tvMediaPathName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, so a root of another type throws
      // ClassCastException after all three lookups succeed.
      return new RdveuisdkScanMediaDialogBinding((LinearLayout) rootView, tvCancelScan,
          tvMediaPathName, ivFinishScan);
    }
    // id names the view whose lookup just failed; getResourceName expands it to package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
