/*
 * Turns the pop_audio layout into typed references for three rows (date, name and size), each with
 * an icon and a text view. inflate creates the tree from the layout, attaches it only on request,
 * and delegates to bind. bind resolves every child by id before calling the private constructor,
 * so a returned binding has all fields set, and a missing view ends in an exception instead.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class PopAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final RelativeLayout rlSize;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final ImageView ivSize;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  /**
   * Not a separate child: bind assigns the root FrameLayout here, so container and getRoot() are
   * the same view.
   */
  @NonNull
  public final FrameLayout container;

  private PopAudioBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout rlDate,
      @NonNull RelativeLayout rlName, @NonNull RelativeLayout rlSize, @NonNull ImageView ivDate,
      @NonNull ImageView ivName, @NonNull ImageView ivSize, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvSize, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.rlDate = rlDate;
    this.rlName = rlName;
    this.rlSize = rlSize;
    this.ivDate = ivDate;
    this.ivName = ivName;
    this.ivSize = ivSize;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout parameters, and attachToParent being
    // true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.pop_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAudioBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Checks run icons first, then rows, then texts, so with both iv_size and tv_date missing the
    // exception names iv_size.
    missingId: {
      id = R.id.iv_date;
      ImageView ivDate = (ImageView) rootView.findViewById(id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.iv_name;
      ImageView ivName = (ImageView) rootView.findViewById(id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.iv_size;
      ImageView ivSize = (ImageView) rootView.findViewById(id);
      if (ivSize == null) {
        break missingId;
      }

      id = R.id.rl_date;
      RelativeLayout rlDate = (RelativeLayout) rootView.findViewById(id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rl_name;
      RelativeLayout rlName = (RelativeLayout) rootView.findViewById(id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.rl_size;
      RelativeLayout rlSize = (RelativeLayout) rootView.findViewById(id);
      if (rlSize == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; otherwise this cast throws ClassCastException
      // before the text views are checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = (TextView) rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      // Each field name is the camel-case form of its snake_case id, for example tvDate for
      // tv_date.
      return new PopAudioBinding((FrameLayout) rootView, rlDate, rlName, rlSize, ivDate, ivName,
          ivSize, tvDate, tvName, tvSize, container);
    }
    // id still holds the last id tried, which is the one whose lookup returned null, turned here
    // into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
