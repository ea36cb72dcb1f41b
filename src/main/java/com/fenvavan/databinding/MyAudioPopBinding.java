/*
 * Turns the my_audio_pop layout into typed view references for its share row, its edit icons and
 * the title. inflate creates the tree, attaches it only when asked, and delegates to bind. bind
 * looks up each child by id in a fixed order and builds the instance through the private
 * constructor. If a view is not found, it throws an exception naming that id instead of returning
 * a partial binding.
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

public final class MyAudioPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind takes the root directly; llEdits, by contrast, is a
   * separate child found by its own id.
   */
  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivCrop;

  @NonNull
  public final ImageView ivMix;

  @NonNull
  public final ImageView ivShareQQ;

  @NonNull
  public final ImageView ivShareWeiXin;

  @NonNull
  public final ImageView ivZhuanHuan;

  @NonNull
  public final LinearLayout llEdits;

  private MyAudioPopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEdit,
      @NonNull RelativeLayout rlShare, @NonNull TextView tvTitle, @NonNull ImageView ivAdd,
      @NonNull ImageView ivCrop, @NonNull ImageView ivMix, @NonNull ImageView ivShareQQ,
      @NonNull ImageView ivShareWeiXin, @NonNull ImageView ivZhuanHuan,
      @NonNull LinearLayout llEdits) {
    this.rootView = rootView;
    this.llEdit = llEdit;
    this.rlShare = rlShare;
    this.tvTitle = tvTitle;
    this.ivAdd = ivAdd;
    this.ivCrop = ivCrop;
    this.ivMix = ivMix;
    this.ivShareQQ = ivShareQQ;
    this.ivShareWeiXin = ivShareWeiXin;
    this.ivZhuanHuan = ivZhuanHuan;
    this.llEdits = llEdits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAudioPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAudioPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using parent for layout
    // parameters. addView then does the attaching, so a true attachToParent with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.my_audio_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAudioPopBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order written, so when several views are absent only the earliest is
    // reported. If ivCrop and tvTitle are both missing, the message names ivCrop.
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = (ImageView) rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivCrop;
      ImageView ivCrop = (ImageView) rootView.findViewById(id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.ivMix;
      ImageView ivMix = (ImageView) rootView.findViewById(id);
      if (ivMix == null) {
        break missingId;
      }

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

      id = R.id.ivZhuanHuan;
      ImageView ivZhuanHuan = (ImageView) rootView.findViewById(id);
      if (ivZhuanHuan == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // the six icon lookups have already passed.
      LinearLayout llEdit = (LinearLayout) rootView;

      id = R.id.llEdits;
      LinearLayout llEdits = (LinearLayout) rootView.findViewById(id);
      if (llEdits == null) {
        break missingId;
      }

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

      // The root is cast again for the rootView field, so getRoot() and llEdit return the same
      // view.
      return new MyAudioPopBinding((LinearLayout) rootView, llEdit, rlShare, tvTitle, ivAdd, ivCrop,
          ivMix, ivShareQQ, ivShareWeiXin, ivZhuanHuan, llEdits);
    }
    // id was last set just before the failed lookup, so getResourceName yields the
    // package:type/entry name of exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
