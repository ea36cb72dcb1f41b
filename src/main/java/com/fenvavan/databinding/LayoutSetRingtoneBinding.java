/*
 * Wraps one inflated layout_set_ringtone tree with a LinearLayout root, exposing two TextViews and
 * three AppCompatCheckBox views as final fields. inflate hands the new root to bind, which looks
 * up each id in order. bind builds the binding only when all five views are found; otherwise it
 * throws with the first missing id's resource name.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class LayoutSetRingtoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final AppCompatCheckBox cbAlarmRing;

  @NonNull
  public final AppCompatCheckBox cbNotificationRingtone;

  @NonNull
  public final AppCompatCheckBox cbRingtnes;

  @NonNull
  public final TextView sure;

  /**
   * Parameters are positional and the three checkbox parameters share one type, so reordering them
   * in bind's constructor call would compile yet attach each field to the wrong box.
   */
  private LayoutSetRingtoneBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull AppCompatCheckBox cbAlarmRing, @NonNull AppCompatCheckBox cbNotificationRingtone,
      @NonNull AppCompatCheckBox cbRingtnes, @NonNull TextView sure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cbAlarmRing = cbAlarmRing;
    this.cbNotificationRingtone = cbNotificationRingtone;
    this.cbRingtnes = cbRingtnes;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, and a given parent only
    // contributes layout params. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_set_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetRingtoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed lookup exits this block with id set to the failing id, so the constructor call
    // below runs only when all five views were found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cbAlarmRing;
      AppCompatCheckBox cbAlarmRing = rootView.findViewById(id);
      if (cbAlarmRing == null) {
        break missingId;
      }

      id = R.id.cbNotificationRingtone;
      AppCompatCheckBox cbNotificationRingtone = rootView.findViewById(id);
      if (cbNotificationRingtone == null) {
        break missingId;
      }

      id = R.id.cbRingtnes;
      AppCompatCheckBox cbRingtnes = rootView.findViewById(id);
      if (cbRingtnes == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after every lookup succeeds, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view message.
      return new LayoutSetRingtoneBinding((LinearLayout) rootView, cancel, cbAlarmRing,
          cbNotificationRingtone, cbRingtnes, sure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
