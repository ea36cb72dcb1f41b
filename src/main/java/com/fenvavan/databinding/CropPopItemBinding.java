/*
 * Binds the crop pop-up item layout, a RelativeLayout root, to fifteen public fields. These are
 * start and end time CardViews, volume and speed SeekBars, fade-in and fade-out Switches, four
 * TextViews, two plain Views and three LinearLayouts. The inflate overloads inflate the layout and
 * pass the root to bind, which resolves each child by id in field order and stops at the first one
 * missing. A missing child surfaces as a NullPointerException carrying its resource name, and a
 * child of the wrong class as a ClassCastException at its cast.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class CropPopItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvEndTime;

  @NonNull
  public final CardView cvStartTime;

  @NonNull
  public final LinearLayout dpeed;

  @NonNull
  public final SeekBar seebarVolume;

  @NonNull
  public final SeekBar seekbarSpeed;

  @NonNull
  public final Switch switchFadeIn;

  @NonNull
  public final Switch switchFadeOut;

  @NonNull
  public final LinearLayout time;

  @NonNull
  public final TextView tvFadeIn;

  @NonNull
  public final TextView tvFadeOut;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvVolume;

  /**
   * Declared as plain View, so the element behind vFadeIn may be any View subclass without
   * breaking the lookup.
   */
  @NonNull
  public final View vFadeIn;

  @NonNull
  public final View vFadeOut;

  @NonNull
  public final LinearLayout volume;

  /**
   * Arguments are positional and many share a type (three LinearLayouts, two SeekBars, two
   * Switches, four TextViews, two Views). Swapping two of the same type compiles but binds fields
   * to the wrong views.
   */
  private CropPopItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvEndTime,
      @NonNull CardView cvStartTime, @NonNull LinearLayout dpeed, @NonNull SeekBar seebarVolume,
      @NonNull SeekBar seekbarSpeed, @NonNull Switch switchFadeIn, @NonNull Switch switchFadeOut,
      @NonNull LinearLayout time, @NonNull TextView tvFadeIn, @NonNull TextView tvFadeOut,
      @NonNull TextView tvSpeed, @NonNull TextView tvVolume, @NonNull View vFadeIn,
      @NonNull View vFadeOut, @NonNull LinearLayout volume) {
    this.rootView = rootView;
    this.cvEndTime = cvEndTime;
    this.cvStartTime = cvStartTime;
    this.dpeed = dpeed;
    this.seebarVolume = seebarVolume;
    this.seekbarSpeed = seekbarSpeed;
    this.switchFadeIn = switchFadeIn;
    this.switchFadeOut = switchFadeOut;
    this.time = time;
    this.tvFadeIn = tvFadeIn;
    this.tvFadeOut = tvFadeOut;
    this.tvSpeed = tvSpeed;
    this.tvVolume = tvVolume;
    this.vFadeIn = vFadeIn;
    this.vFadeOut = vFadeOut;
    this.volume = volume;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropPopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropPopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.crop_pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropPopItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups follow field order, so with both cvEndTime and volume absent the exception reports
      // cvEndTime, the first one checked.
      id = R.id.cvEndTime;
      CardView cvEndTime = (CardView) rootView.findViewById(id);
      if (cvEndTime == null) {
        break missingId;
      }

      id = R.id.cvStartTime;
      CardView cvStartTime = (CardView) rootView.findViewById(id);
      if (cvStartTime == null) {
        break missingId;
      }

      id = R.id.dpeed;
      LinearLayout dpeed = (LinearLayout) rootView.findViewById(id);
      if (dpeed == null) {
        break missingId;
      }

      id = R.id.seebarVolume;
      SeekBar seebarVolume = (SeekBar) rootView.findViewById(id);
      if (seebarVolume == null) {
        break missingId;
      }

      id = R.id.seekbarSpeed;
      SeekBar seekbarSpeed = (SeekBar) rootView.findViewById(id);
      if (seekbarSpeed == null) {
        break missingId;
      }

      id = R.id.switchFadeIn;
      Switch switchFadeIn = (Switch) rootView.findViewById(id);
      if (switchFadeIn == null) {
        break missingId;
      }

      id = R.id.switchFadeOut;
      Switch switchFadeOut = (Switch) rootView.findViewById(id);
      if (switchFadeOut == null) {
        break missingId;
      }

      id = R.id.time;
      LinearLayout time = (LinearLayout) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvFadeIn;
      TextView tvFadeIn = (TextView) rootView.findViewById(id);
      if (tvFadeIn == null) {
        break missingId;
      }

      id = R.id.tvFadeOut;
      TextView tvFadeOut = (TextView) rootView.findViewById(id);
      if (tvFadeOut == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = (TextView) rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = (TextView) rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.vFadeIn;
      // No cast is applied, so this check fails only when no view with the vFadeIn id exists under
      // the root.
      View vFadeIn = rootView.findViewById(id);
      if (vFadeIn == null) {
        break missingId;
      }

      id = R.id.vFadeOut;
      View vFadeOut = rootView.findViewById(id);
      if (vFadeOut == null) {
        break missingId;
      }

      id = R.id.volume;
      LinearLayout volume = (LinearLayout) rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      // Reached only after all fifteen children were found; the root must itself be a
      // RelativeLayout or this cast throws.
      return new CropPopItemBinding((RelativeLayout) rootView, cvEndTime, cvStartTime, dpeed,
          seebarVolume, seekbarSpeed, switchFadeIn, switchFadeOut, time, tvFadeIn, tvFadeOut,
          tvSpeed, tvVolume, vFadeIn, vFadeOut, volume);
    }
    // getResourceName yields the package:type/entry form of the id, so a missing time view gives a
    // message ending in ":id/time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
