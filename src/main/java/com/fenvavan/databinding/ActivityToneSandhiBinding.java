/*
 * Holds typed references to the fourteen views of the activity_tone_sandhi layout under a
 * LinearLayout root. Both inflate methods inflate that layout and route its root to bind. bind
 * resolves each id in turn and either builds the instance through the private constructor or
 * throws, naming the first id it could not find. Fields are public and final, so callers read the
 * views directly and cannot replace them.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class ActivityToneSandhiBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root view to LinearLayout, so a root of any other class
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddSonicSpeed;

  @NonNull
  public final ImageView ivAddTone;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayAnim;

  @NonNull
  public final ImageView ivReduceSonicSpeed;

  @NonNull
  public final ImageView ivReduceTone;

  /**
   * Looked up under R.id.sb_player, while the other views here use camel-case ids. Renaming the id
   * in the layout means changing this constant in bind too.
   */
  @NonNull
  public final SeekBar sbPlayer;

  @NonNull
  public final SeekBar skSonicSpeed;

  @NonNull
  public final SeekBar skTone;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSonicSpeed;

  @NonNull
  public final TextView tvTone;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private, so bind is the only path to an instance. It just stores references that bind has
   * already checked.
   */
  private ActivityToneSandhiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddSonicSpeed, @NonNull ImageView ivAddTone, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayAnim, @NonNull ImageView ivReduceSonicSpeed,
      @NonNull ImageView ivReduceTone, @NonNull SeekBar sbPlayer, @NonNull SeekBar skSonicSpeed,
      @NonNull SeekBar skTone, @NonNull TextView tvName, @NonNull TextView tvPlayTime,
      @NonNull TextView tvSonicSpeed, @NonNull TextView tvTone, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.ivAddSonicSpeed = ivAddSonicSpeed;
    this.ivAddTone = ivAddTone;
    this.ivPlay = ivPlay;
    this.ivPlayAnim = ivPlayAnim;
    this.ivReduceSonicSpeed = ivReduceSonicSpeed;
    this.ivReduceTone = ivReduceTone;
    this.sbPlayer = sbPlayer;
    this.skSonicSpeed = skSonicSpeed;
    this.skTone = skTone;
    this.tvName = tvName;
    this.tvPlayTime = tvPlayTime;
    this.tvSonicSpeed = tvSonicSpeed;
    this.tvTone = tvTone;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToneSandhiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, returning a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToneSandhiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value the layout root rather than the parent, which bind
    // depends on. The parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_tone_sandhi, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToneSandhiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if ivAddSonicSpeed resolves but ivAddTone does not, the break leaves id at
    // R.id.ivAddTone, the exception names it, and none of the later ids are searched.
    missingId: {
      id = R.id.ivAddSonicSpeed;
      // The result of findViewById is cast to the declared type, so a view found with the wrong
      // class throws a ClassCastException rather than being reported as missing.
      ImageView ivAddSonicSpeed = rootView.findViewById(id);
      if (ivAddSonicSpeed == null) {
        break missingId;
      }

      id = R.id.ivAddTone;
      ImageView ivAddTone = rootView.findViewById(id);
      if (ivAddTone == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPlayAnim;
      ImageView ivPlayAnim = rootView.findViewById(id);
      if (ivPlayAnim == null) {
        break missingId;
      }

      id = R.id.ivReduceSonicSpeed;
      ImageView ivReduceSonicSpeed = rootView.findViewById(id);
      if (ivReduceSonicSpeed == null) {
        break missingId;
      }

      id = R.id.ivReduceTone;
      ImageView ivReduceTone = rootView.findViewById(id);
      if (ivReduceTone == null) {
        break missingId;
      }

      id = R.id.sb_player;
      SeekBar sbPlayer = rootView.findViewById(id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.skSonicSpeed;
      SeekBar skSonicSpeed = rootView.findViewById(id);
      if (skSonicSpeed == null) {
        break missingId;
      }

      id = R.id.skTone;
      SeekBar skTone = rootView.findViewById(id);
      if (skTone == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      TextView tvPlayTime = rootView.findViewById(id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tvSonicSpeed;
      TextView tvSonicSpeed = rootView.findViewById(id);
      if (tvSonicSpeed == null) {
        break missingId;
      }

      id = R.id.tvTone;
      TextView tvTone = rootView.findViewById(id);
      if (tvTone == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. Arguments follow the constructor's
      // parameter order, which must be kept because same-typed parameters could be swapped
      // silently.
      return new ActivityToneSandhiBinding((LinearLayout) rootView, ivAddSonicSpeed, ivAddTone,
          ivPlay, ivPlayAnim, ivReduceSonicSpeed, ivReduceTone, sbPlayer, skSonicSpeed, skTone,
          tvName, tvPlayTime, tvSonicSpeed, tvTone, tvTotalTime);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message,
    // and the NullPointerException keeps a partly bound object from being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
