/*
 * Wraps one inflated instance of the layout_merge_audio_adapter resource and exposes 48 of its
 * descendant views as final fields, so callers can reach them without their own findViewById
 * calls. The two inflate overloads turn the layout resource into a view tree and hand its root to
 * bind. bind looks up every required id in a fixed order. It then either builds the binding
 * through the private constructor or throws, naming the first id it could not find. Once built,
 * the object only holds references and keeps no other state.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.ClipsFrameLayout;
import com.fenvavan.view.ClipsMarkerTextView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * A non-null result therefore means every listed view was present when bind ran.
 */
public final class LayoutMergeAudioAdapterBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out through getRoot; it is the very view the
   * caller passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the view that bind found under the matching id. Fields are
   * assigned once in the constructor and never reassigned, so a rebuilt view tree needs a new bind
   * call.
   */
  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ClipsFrameLayout clipsFrameLayout;

  @NonNull
  public final ClipsMarkerTextView cmtvEnd;

  @NonNull
  public final ClipsMarkerTextView cmtvStart;

  @NonNull
  public final CardView cvEndTime;

  @NonNull
  public final CardView cvStartTime;

  /**
   * Sixteen ImageView fields follow, the largest same-typed group in the constructor. They are
   * passed by position, so swapping two of them in bind's constructor call would still compile but
   * attach each field to the other view.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEndBAdd;

  @NonNull
  public final ImageView ivEndBReduce;

  @NonNull
  public final ImageView ivEndMAdd;

  @NonNull
  public final ImageView ivEndMReduce;

  @NonNull
  public final ImageView ivEndSAdd;

  @NonNull
  public final ImageView ivEndSReduce;

  @NonNull
  public final ImageView ivModulation;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivReplay;

  /**
   * These start fields mirror the End fields above in count and type: six image views here plus
   * three text views further down, looked up in the same add-then-reduce order.
   */
  @NonNull
  public final ImageView ivstartBAdd;

  @NonNull
  public final ImageView ivstartBReduce;

  @NonNull
  public final ImageView ivstartMAdd;

  @NonNull
  public final ImageView ivstartMReduce;

  @NonNull
  public final ImageView ivstartSAdd;

  @NonNull
  public final ImageView ivstartSReduce;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout ll4;

  @NonNull
  public final LinearLayout ll5;

  @NonNull
  public final RelativeLayout llModulations;

  /**
   * This field is filled from the id sb_player, the only lookup in bind whose id is not spelled
   * like its field, so searching the layout for the field name will not find it.
   */
  @NonNull
  public final SeekBar sbPlayer;

  @NonNull
  public final SeekBar seebarVolume;

  @NonNull
  public final SeekBar seekbarSpeed;

  @NonNull
  public final Switch switchFadeIn;

  @NonNull
  public final Switch switchFadeOut;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvEndB;

  @NonNull
  public final TextView tvEndM;

  @NonNull
  public final TextView tvEndS;

  @NonNull
  public final TextView tvFadeIn;

  @NonNull
  public final TextView tvFadeOut;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvstartB;

  @NonNull
  public final TextView tvstartM;

  @NonNull
  public final TextView tvstartS;

  /**
   * Declared as plain View, and bind asks findViewById for a View, so any widget type carrying
   * this id satisfies the lookup without a failing cast.
   */
  @NonNull
  public final View vFadeIn;

  @NonNull
  public final View vFadeOut;

  /**
   * Takes the root first and then every child view in field order. bind is the only caller, and it
   * passes each argument only after finding it non-null.
   */
  private LayoutMergeAudioAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull ClipsFrameLayout clipsFrameLayout,
      @NonNull ClipsMarkerTextView cmtvEnd, @NonNull ClipsMarkerTextView cmtvStart,
      @NonNull CardView cvEndTime, @NonNull CardView cvStartTime, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEndBAdd, @NonNull ImageView ivEndBReduce, @NonNull ImageView ivEndMAdd,
      @NonNull ImageView ivEndMReduce, @NonNull ImageView ivEndSAdd, @NonNull ImageView ivEndSReduce,
      @NonNull ImageView ivModulation, @NonNull ImageView ivPlay, @NonNull ImageView ivReplay,
      @NonNull ImageView ivstartBAdd, @NonNull ImageView ivstartBReduce,
      @NonNull ImageView ivstartMAdd, @NonNull ImageView ivstartMReduce,
      @NonNull ImageView ivstartSAdd, @NonNull ImageView ivstartSReduce, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull LinearLayout ll4,
      @NonNull LinearLayout ll5, @NonNull RelativeLayout llModulations, @NonNull SeekBar sbPlayer,
      @NonNull SeekBar seebarVolume, @NonNull SeekBar seekbarSpeed, @NonNull Switch switchFadeIn,
      @NonNull Switch switchFadeOut, @NonNull TextView tvAudioName, @NonNull TextView tvEndB,
      @NonNull TextView tvEndM, @NonNull TextView tvEndS, @NonNull TextView tvFadeIn,
      @NonNull TextView tvFadeOut, @NonNull TextView tvPlayTime, @NonNull TextView tvSpeed,
      @NonNull TextView tvTotalTime, @NonNull TextView tvVolume, @NonNull TextView tvstartB,
      @NonNull TextView tvstartM, @NonNull TextView tvstartS, @NonNull View vFadeIn,
      @NonNull View vFadeOut) {
    // Plain assignments with no checks; non-null values are guaranteed by bind's earlier lookups,
    // since the annotations are not enforced at run time.
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.clipsFrameLayout = clipsFrameLayout;
    this.cmtvEnd = cmtvEnd;
    this.cmtvStart = cmtvStart;
    this.cvEndTime = cvEndTime;
    this.cvStartTime = cvStartTime;
    this.ivDelete = ivDelete;
    this.ivEndBAdd = ivEndBAdd;
    this.ivEndBReduce = ivEndBReduce;
    this.ivEndMAdd = ivEndMAdd;
    this.ivEndMReduce = ivEndMReduce;
    this.ivEndSAdd = ivEndSAdd;
    this.ivEndSReduce = ivEndSReduce;
    this.ivModulation = ivModulation;
    this.ivPlay = ivPlay;
    this.ivReplay = ivReplay;
    this.ivstartBAdd = ivstartBAdd;
    this.ivstartBReduce = ivstartBReduce;
    this.ivstartMAdd = ivstartMAdd;
    this.ivstartMReduce = ivstartMReduce;
    this.ivstartSAdd = ivstartSAdd;
    this.ivstartSReduce = ivstartSReduce;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.llModulations = llModulations;
    this.sbPlayer = sbPlayer;
    this.seebarVolume = seebarVolume;
    this.seekbarSpeed = seekbarSpeed;
    this.switchFadeIn = switchFadeIn;
    this.switchFadeOut = switchFadeOut;
    this.tvAudioName = tvAudioName;
    this.tvEndB = tvEndB;
    this.tvEndM = tvEndM;
    this.tvEndS = tvEndS;
    this.tvFadeIn = tvFadeIn;
    this.tvFadeOut = tvFadeOut;
    this.tvPlayTime = tvPlayTime;
    this.tvSpeed = tvSpeed;
    this.tvTotalTime = tvTotalTime;
    this.tvVolume = tvVolume;
    this.tvstartB = tvstartB;
    this.tvstartM = tvstartM;
    this.tvstartS = tvstartS;
    this.vFadeIn = vFadeIn;
    this.vFadeOut = vFadeOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMergeAudioAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, so whoever
    // adds this root somewhere later must supply layout params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static LayoutMergeAudioAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params and the inflater
    // returns the layout's own root, which is what bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.layout_merge_audio_adapter, parent, false);
    // Attaching separately keeps the returned root pointing at the inflated layout: with
    // attachToParent true, the root becomes parent's last child and is also the view handed to
    // bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required id, bind throws here, after the root has already been added
    // to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root, and each required id must resolve within its
   * subtree to a view of the declared field type.
   */
  @NonNull
  public static LayoutMergeAudioAdapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block is a single exit for all failed lookups. A missing view breaks out with id
    // still holding the failing id, which skips the constructor call.
    missingId: {
      // findViewById checks rootView itself and then its descendants, returning the first match it
      // reaches. If an id appears twice in the tree, the field gets whichever view the search
      // meets first.
      id = R.id.checkbox;
      // The generic result is cast to the declared type on assignment. A view with this id but a
      // different class fails with ClassCastException instead of being reported as missing.
      AppCompatCheckBox checkbox = rootView.findViewById(id);
      // Stops at the first missing view and checks no later ids, so a layout lacking both checkbox
      // and vFadeOut reports only checkbox.
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.clipsFrameLayout;
      ClipsFrameLayout clipsFrameLayout = rootView.findViewById(id);
      if (clipsFrameLayout == null) {
        break missingId;
      }

      id = R.id.cmtvEnd;
      ClipsMarkerTextView cmtvEnd = rootView.findViewById(id);
      if (cmtvEnd == null) {
        break missingId;
      }

      id = R.id.cmtvStart;
      ClipsMarkerTextView cmtvStart = rootView.findViewById(id);
      if (cmtvStart == null) {
        break missingId;
      }

      id = R.id.cvEndTime;
      CardView cvEndTime = rootView.findViewById(id);
      if (cvEndTime == null) {
        break missingId;
      }

      id = R.id.cvStartTime;
      CardView cvStartTime = rootView.findViewById(id);
      if (cvStartTime == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEndBAdd;
      ImageView ivEndBAdd = rootView.findViewById(id);
      if (ivEndBAdd == null) {
        break missingId;
      }

      id = R.id.ivEndBReduce;
      ImageView ivEndBReduce = rootView.findViewById(id);
      if (ivEndBReduce == null) {
        break missingId;
      }

      id = R.id.ivEndMAdd;
      ImageView ivEndMAdd = rootView.findViewById(id);
      if (ivEndMAdd == null) {
        break missingId;
      }

      id = R.id.ivEndMReduce;
      ImageView ivEndMReduce = rootView.findViewById(id);
      if (ivEndMReduce == null) {
        break missingId;
      }

      id = R.id.ivEndSAdd;
      ImageView ivEndSAdd = rootView.findViewById(id);
      if (ivEndSAdd == null) {
        break missingId;
      }

      id = R.id.ivEndSReduce;
      ImageView ivEndSReduce = rootView.findViewById(id);
      if (ivEndSReduce == null) {
        break missingId;
      }

      id = R.id.ivModulation;
      ImageView ivModulation = rootView.findViewById(id);
      if (ivModulation == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivReplay;
      ImageView ivReplay = rootView.findViewById(id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.ivstartBAdd;
      ImageView ivstartBAdd = rootView.findViewById(id);
      if (ivstartBAdd == null) {
        break missingId;
      }

      id = R.id.ivstartBReduce;
      ImageView ivstartBReduce = rootView.findViewById(id);
      if (ivstartBReduce == null) {
        break missingId;
      }

      id = R.id.ivstartMAdd;
      ImageView ivstartMAdd = rootView.findViewById(id);
      if (ivstartMAdd == null) {
        break missingId;
      }

      id = R.id.ivstartMReduce;
      ImageView ivstartMReduce = rootView.findViewById(id);
      if (ivstartMReduce == null) {
        break missingId;
      }

      id = R.id.ivstartSAdd;
      ImageView ivstartSAdd = rootView.findViewById(id);
      if (ivstartSAdd == null) {
        break missingId;
      }

      id = R.id.ivstartSReduce;
      ImageView ivstartSReduce = rootView.findViewById(id);
      if (ivstartSReduce == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = rootView.findViewById(id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll4;
      LinearLayout ll4 = rootView.findViewById(id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll5;
      LinearLayout ll5 = rootView.findViewById(id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.llModulations;
      RelativeLayout llModulations = rootView.findViewById(id);
      if (llModulations == null) {
        break missingId;
      }

      id = R.id.sb_player;
      SeekBar sbPlayer = rootView.findViewById(id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.seebarVolume;
      SeekBar seebarVolume = rootView.findViewById(id);
      if (seebarVolume == null) {
        break missingId;
      }

      id = R.id.seekbarSpeed;
      SeekBar seekbarSpeed = rootView.findViewById(id);
      if (seekbarSpeed == null) {
        break missingId;
      }

      id = R.id.switchFadeIn;
      Switch switchFadeIn = rootView.findViewById(id);
      if (switchFadeIn == null) {
        break missingId;
      }

      id = R.id.switchFadeOut;
      Switch switchFadeOut = rootView.findViewById(id);
      if (switchFadeOut == null) {
        break missingId;
      }

      id = R.id.tvAudioName;
      TextView tvAudioName = rootView.findViewById(id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.tvEndB;
      TextView tvEndB = rootView.findViewById(id);
      if (tvEndB == null) {
        break missingId;
      }

      id = R.id.tvEndM;
      TextView tvEndM = rootView.findViewById(id);
      if (tvEndM == null) {
        break missingId;
      }

      id = R.id.tvEndS;
      TextView tvEndS = rootView.findViewById(id);
      if (tvEndS == null) {
        break missingId;
      }

      id = R.id.tvFadeIn;
      TextView tvFadeIn = rootView.findViewById(id);
      if (tvFadeIn == null) {
        break missingId;
      }

      id = R.id.tvFadeOut;
      TextView tvFadeOut = rootView.findViewById(id);
      if (tvFadeOut == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      TextView tvPlayTime = rootView.findViewById(id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tvstartB;
      TextView tvstartB = rootView.findViewById(id);
      if (tvstartB == null) {
        break missingId;
      }

      id = R.id.tvstartM;
      TextView tvstartM = rootView.findViewById(id);
      if (tvstartM == null) {
        break missingId;
      }

      id = R.id.tvstartS;
      TextView tvstartS = rootView.findViewById(id);
      if (tvstartS == null) {
        break missingId;
      }

      id = R.id.vFadeIn;
      View vFadeIn = rootView.findViewById(id);
      if (vFadeIn == null) {
        break missingId;
      }

      id = R.id.vFadeOut;
      View vFadeOut = rootView.findViewById(id);
      if (vFadeOut == null) {
        break missingId;
      }

      // Reached only when all 48 lookups succeeded. The LinearLayout cast of rootView happens
      // here, so a wrong root type is detected only after every child has been found.
      return new LayoutMergeAudioAdapterBinding((LinearLayout) rootView, checkbox, clipsFrameLayout,
          cmtvEnd, cmtvStart, cvEndTime, cvStartTime, ivDelete, ivEndBAdd, ivEndBReduce, ivEndMAdd,
          ivEndMReduce, ivEndSAdd, ivEndSReduce, ivModulation, ivPlay, ivReplay, ivstartBAdd,
          ivstartBReduce, ivstartMAdd, ivstartMReduce, ivstartSAdd, ivstartSReduce, ll1, ll2, ll3,
          ll4, ll5, llModulations, sbPlayer, seebarVolume, seekbarSpeed, switchFadeIn,
          switchFadeOut, tvAudioName, tvEndB, tvEndM, tvEndS, tvFadeIn, tvFadeOut, tvPlayTime,
          tvSpeed, tvTotalTime, tvVolume, tvstartB, tvstartM, tvstartS, vFadeIn, vFadeOut);
    }
    // Converts the numeric id into its full resource name, of the form package:type/entry, so the
    // message names the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with that resource name, so whoever catches it learns
    // which single view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
