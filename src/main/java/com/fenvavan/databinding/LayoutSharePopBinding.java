/*
 * Turns the share popup layout into typed view references. inflate builds the tree from
 * layout_share_pop and may attach it to a parent, then hands it to bind. bind finds each child by
 * id and passes the results to the private constructor, so instances come only from inflate or
 * bind and their fields never change afterwards.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class LayoutSharePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of looking this
   * view up by id.
   */
  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivShareQQ;

  @NonNull
  public final ImageView ivShareWeiXin;

  private LayoutSharePopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEdit,
      @NonNull RelativeLayout rlShare, @NonNull TextView tvTitle, @NonNull ImageView ivShareQQ,
      @NonNull ImageView ivShareWeiXin) {
    this.rootView = rootView;
    this.llEdit = llEdit;
    this.rlShare = rlShare;
    this.tvTitle = tvTitle;
    this.ivShareQQ = ivShareQQ;
    this.ivShareWeiXin = ivShareWeiXin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSharePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSharePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters.
    // Attaching is done by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_share_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSharePopBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // A break leaves this block and skips the return, so control reaches the throw with id still
    // set to the view that was not found.
    missingId: {
      id = R.id.ivShareQQ;
      ImageView ivShareQQ = (ImageView) rootView.findViewById(id);
      if (ivShareQQ == null) {
        break missingId;
      }

      id = R.id.ivShareWeiXin;
      ImageView ivShareWeiXin = (ImageView) rootView.findViewById(id);
      if (ivShareWeiXin == null) {
        break missingId;
      }

      // Nothing is looked up here; the root must itself be a LinearLayout, or this cast throws
      // ClassCastException before rlShare or tvTitle is checked.
      LinearLayout llEdit = (LinearLayout) rootView;

      id = R.id.rlShare;
      RelativeLayout rlShare = (RelativeLayout) rootView.findViewById(id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSharePopBinding((LinearLayout) rootView, llEdit, rlShare, tvTitle, ivShareQQ,
          ivShareWeiXin);
    }
    // For example, if ivShareWeiXin is absent, id still holds R.id.ivShareWeiXin, and the message
    // ends with that id's full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
