/*
 * Wraps the popup_policy_check_notice layout: bind requires an ImageView and a TextView under a
 * ConstraintLayout root and throws, naming the first absent view, when either is missing.
 */
package com.zaltevio.audioeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltevio.audioeditor.R;

public final class PopupPolicyCheckNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCursor;

  @NonNull
  public final TextView tvMessage;

  private PopupPolicyCheckNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCursor, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivCursor = ivCursor;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPolicyCheckNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPolicyCheckNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind gets the layout root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_policy_check_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPolicyCheckNoticeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    // Lookups run in order, so when both views are missing only iv_cursor is reported.
    missingId: {
      id = R.id.iv_cursor;
      ImageView ivCursor = rootView.findViewById(R.id.iv_cursor);
      if (ivCursor == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(R.id.tv_message);
      if (tvMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PopupPolicyCheckNoticeBinding((ConstraintLayout) rootView, ivCursor, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored id back into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
