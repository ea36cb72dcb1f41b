/*
 * Holds typed references to the views of the activity_mixing2 layout, whose root is a
 * ConstraintLayout. Both inflate methods inflate that layout and pass its root to bind, and bind
 * can also be called on a root inflated elsewhere. bind looks up every required id under the root
 * and wraps the included title bar in its own AudioTitleBarBinding. It then hands everything to
 * the private constructor, so an instance exists only when every view was found. The references
 * are final and never change after construction.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.bravotra.baselib.view.PressedFrameLayout;

public final class ActivityMixing2Binding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to ConstraintLayout, so a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final Group groupBottom;

  @NonNull
  public final Group groupShortRepeat;

  /**
   * Binding built from the view with id include, not that raw view, so the title bar's children
   * are reached through it.
   */
  @NonNull
  public final AudioTitleBarBinding include;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final RadioButton rbMostLong;

  @NonNull
  public final RadioButton rbMostShort;

  @NonNull
  public final RadioGroup rgMixTimeType;

  @NonNull
  public final RecyclerView rvAudios;

  @NonNull
  public final SeekBar sbPlayer;

  @NonNull
  public final SwitchCompat switchRepeatShort;

  @NonNull
  public final TextView tvAudition;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvCurrentTimeShadow;

  @NonNull
  public final TextView tvExportTimeMode;

  @NonNull
  public final TextView tvRecycleShortAudio;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final PressedFrameLayout viewAddAudio;

  /**
   * Private, so bind is the only way to build an instance. It just stores references that bind has
   * already checked.
   */
  private ActivityMixing2Binding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull Group groupBottom, @NonNull Group groupShortRepeat,
      @NonNull AudioTitleBarBinding include, @NonNull ImageView ivPlayBtn,
      @NonNull RadioButton rbMostLong, @NonNull RadioButton rbMostShort,
      @NonNull RadioGroup rgMixTimeType, @NonNull RecyclerView rvAudios, @NonNull SeekBar sbPlayer,
      @NonNull SwitchCompat switchRepeatShort, @NonNull TextView tvAudition,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvCurrentTimeShadow,
      @NonNull TextView tvExportTimeMode, @NonNull TextView tvRecycleShortAudio,
      @NonNull TextView tvTotalTime, @NonNull PressedFrameLayout viewAddAudio) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.groupBottom = groupBottom;
    this.groupShortRepeat = groupShortRepeat;
    this.include = include;
    this.ivPlayBtn = ivPlayBtn;
    this.rbMostLong = rbMostLong;
    this.rbMostShort = rbMostShort;
    this.rgMixTimeType = rgMixTimeType;
    this.rvAudios = rvAudios;
    this.sbPlayer = sbPlayer;
    this.switchRepeatShort = switchRepeatShort;
    this.tvAudition = tvAudition;
    this.tvCurrentTime = tvCurrentTime;
    this.tvCurrentTimeShadow = tvCurrentTimeShadow;
    this.tvExportTimeMode = tvExportTimeMode;
    this.tvRecycleShortAudio = tvRecycleShortAudio;
    this.tvTotalTime = tvTotalTime;
    this.viewAddAudio = viewAddAudio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMixing2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root comes back detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMixing2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because with true LayoutInflater
    // returns the parent instead of the layout root, and bind needs the root itself. The parent is
    // still passed so the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.activity_mixing2, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMixing2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores its id before the lookup, so a failed lookup breaks out with id naming
    // exactly that view. For example, if divider_1 and group_bottom resolve but group_short_repeat
    // does not, group_short_repeat is reported and no later id is searched.
    missingId: {
      id = R.id.divider_1;
      // findViewById searches the root and its descendants, and its result is cast to the declared
      // local type. A view that exists but has another class therefore fails with a
      // ClassCastException instead of taking the missing-view path.
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.group_bottom;
      Group groupBottom = rootView.findViewById(id);
      if (groupBottom == null) {
        break missingId;
      }

      id = R.id.group_short_repeat;
      Group groupShortRepeat = rootView.findViewById(id);
      if (groupShortRepeat == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The include view is null-checked first, so AudioTitleBarBinding.bind is only given a view
      // that was found.
      AudioTitleBarBinding binding_include = AudioTitleBarBinding.bind(include);

      id = R.id.iv_play_btn;
      ImageView ivPlayBtn = rootView.findViewById(id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.rb_most_long;
      RadioButton rbMostLong = rootView.findViewById(id);
      if (rbMostLong == null) {
        break missingId;
      }

      id = R.id.rb_most_short;
      RadioButton rbMostShort = rootView.findViewById(id);
      if (rbMostShort == null) {
        break missingId;
      }

      id = R.id.rg_mix_time_type;
      RadioGroup rgMixTimeType = rootView.findViewById(id);
      if (rgMixTimeType == null) {
        break missingId;
      }

      id = R.id.rv_audios;
      RecyclerView rvAudios = rootView.findViewById(id);
      if (rvAudios == null) {
        break missingId;
      }

      id = R.id.sb_player;
      SeekBar sbPlayer = rootView.findViewById(id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.switch_repeat_short;
      SwitchCompat switchRepeatShort = rootView.findViewById(id);
      if (switchRepeatShort == null) {
        break missingId;
      }

      id = R.id.tv_audition;
      TextView tvAudition = rootView.findViewById(id);
      if (tvAudition == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_current_time_shadow;
      TextView tvCurrentTimeShadow = rootView.findViewById(id);
      if (tvCurrentTimeShadow == null) {
        break missingId;
      }

      id = R.id.tv_export_time_mode;
      TextView tvExportTimeMode = rootView.findViewById(id);
      if (tvExportTimeMode == null) {
        break missingId;
      }

      id = R.id.tv_recycle_short_audio;
      TextView tvRecycleShortAudio = rootView.findViewById(id);
      if (tvRecycleShortAudio == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.view_add_audio;
      PressedFrameLayout viewAddAudio = rootView.findViewById(id);
      if (viewAddAudio == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The arguments must stay in the
      // constructor's parameter order: several share a type, so a swap would still compile.
      return new ActivityMixing2Binding((ConstraintLayout) rootView, divider1, groupBottom,
          groupShortRepeat, binding_include, ivPlayBtn, rbMostLong, rbMostShort, rgMixTimeType,
          rvAudios, sbPlayer, switchRepeatShort, tvAudition, tvCurrentTime, tvCurrentTimeShadow,
          tvExportTimeMode, tvRecycleShortAudio, tvTotalTime, viewAddAudio);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    // The NullPointerException stops binding instead of returning an object with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
