/*
 * Holds typed references to the views of the activity_crop2 layout, so the crop screen can use its
 * seek bars, radio groups, labels and AudioCropView without looking each one up again. Control
 * runs from either inflate overload into bind, which finds every required id under the root and
 * then calls the private constructor. If one id is absent, bind stops at the first missing view
 * and throws. The nested title bar gets its own AudioTitleBarBinding, built from the included
 * view. All fields are final and set once in the constructor, so a binding always refers to the
 * one view tree it was built from.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.AudioCropView;

/**
 * Each public field below is a view that bind found by id under the root. None can be null once
 * construction succeeds, because bind throws before constructing if any lookup fails.
 */
public final class ActivityCrop2Binding implements ViewBinding {
  /**
   * The top-level view that was passed to bind, cast to ConstraintLayout. It is private and is
   * reached only through getRoot, unlike the other views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the project's own AudioCropView, found by the id audioCropView. It is typed as that
   * class, so callers can use its methods without a cast.
   */
  @NonNull
  public final AudioCropView audioCropView;

  /**
   * This is found by the id constraintLayout. It is a separate lookup from rootView, and nothing
   * here requires the two to be the same view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline3;

  /**
   * This is a nested binding, not a View. It is built from the view whose id is include2, so the
   * field name differs from the layout id it came from.
   */
  @NonNull
  public final AudioTitleBarBinding titleBar;

  @NonNull
  public final ImageView ivLocateEndTime;

  @NonNull
  public final ImageView ivLocateStartTime;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final RadioButton rb1sFadeIn;

  @NonNull
  public final RadioButton rb1sFadeOut;

  @NonNull
  public final RadioButton rb2sFadeIn;

  @NonNull
  public final RadioButton rb2sFadeOut;

  @NonNull
  public final RadioButton rb3sFadeIn;

  @NonNull
  public final RadioButton rb3sFadeOut;

  @NonNull
  public final RadioButton rbCloseFadeIn;

  @NonNull
  public final RadioButton rbCloseFadeOut;

  @NonNull
  public final RadioButton rbDel;

  @NonNull
  public final RadioButton rbKeep;

  @NonNull
  public final RadioGroup rgBottom;

  @NonNull
  public final RadioGroup rgFadeIn;

  @NonNull
  public final RadioGroup rgFadeOut;

  @NonNull
  public final SeekBar sbPlayer;

  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final SeekBar sbVolume;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvCurrentTimeShadow;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvFadeIn;

  @NonNull
  public final TextView tvMinusEndTime;

  @NonNull
  public final TextView tvMinusStartTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlaySelected;

  @NonNull
  public final TextView tvPlusEndTime;

  @NonNull
  public final TextView tvPlusStartTime;

  @NonNull
  public final TextView tvSelectedTimeRange;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvVolume;

  /**
   * The constructor only stores its arguments. Every argument is positional, and many share the
   * type TextView or RadioButton, so if the order here and the order in the call inside bind drift
   * apart, the compiler would not catch it. Views would then silently land in the wrong fields.
   */
  private ActivityCrop2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AudioCropView audioCropView, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline guideline3, @NonNull AudioTitleBarBinding include2,
      @NonNull ImageView ivLocateEndTime, @NonNull ImageView ivLocateStartTime,
      @NonNull ImageView ivPlayBtn, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull RadioButton rb1sFadeIn,
      @NonNull RadioButton rb1sFadeOut, @NonNull RadioButton rb2sFadeIn,
      @NonNull RadioButton rb2sFadeOut, @NonNull RadioButton rb3sFadeIn,
      @NonNull RadioButton rb3sFadeOut, @NonNull RadioButton rbCloseFadeIn,
      @NonNull RadioButton rbCloseFadeOut, @NonNull RadioButton rbDel, @NonNull RadioButton rbKeep,
      @NonNull RadioGroup rgBottom, @NonNull RadioGroup rgFadeIn, @NonNull RadioGroup rgFadeOut,
      @NonNull SeekBar sbPlayer, @NonNull SeekBar sbSpeed, @NonNull SeekBar sbVolume,
      @NonNull ScrollView scrollView, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvCurrentTimeShadow,
      @NonNull TextView tvEndTime, @NonNull TextView tvFadeIn, @NonNull TextView tvMinusEndTime,
      @NonNull TextView tvMinusStartTime, @NonNull TextView tvName,
      @NonNull TextView tvPlaySelected, @NonNull TextView tvPlusEndTime,
      @NonNull TextView tvPlusStartTime, @NonNull TextView tvSelectedTimeRange,
      @NonNull TextView tvSpeed, @NonNull TextView tvTotalTime, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.audioCropView = audioCropView;
    this.constraintLayout = constraintLayout;
    this.guideline3 = guideline3;
    // The include2 parameter is stored under the name titleBar. This is the single place where a
    // field name does not match its argument name.
    this.titleBar = include2;
    this.ivLocateEndTime = ivLocateEndTime;
    this.ivLocateStartTime = ivLocateStartTime;
    this.ivPlayBtn = ivPlayBtn;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.rb1sFadeIn = rb1sFadeIn;
    this.rb1sFadeOut = rb1sFadeOut;
    this.rb2sFadeIn = rb2sFadeIn;
    this.rb2sFadeOut = rb2sFadeOut;
    this.rb3sFadeIn = rb3sFadeIn;
    this.rb3sFadeOut = rb3sFadeOut;
    this.rbCloseFadeIn = rbCloseFadeIn;
    this.rbCloseFadeOut = rbCloseFadeOut;
    this.rbDel = rbDel;
    this.rbKeep = rbKeep;
    this.rgBottom = rgBottom;
    this.rgFadeIn = rgFadeIn;
    this.rgFadeOut = rgFadeOut;
    this.sbPlayer = sbPlayer;
    this.sbSpeed = sbSpeed;
    this.sbVolume = sbVolume;
    this.scrollView = scrollView;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvCurrentTime = tvCurrentTime;
    this.tvCurrentTimeShadow = tvCurrentTimeShadow;
    this.tvEndTime = tvEndTime;
    this.tvFadeIn = tvFadeIn;
    this.tvMinusEndTime = tvMinusEndTime;
    this.tvMinusStartTime = tvMinusStartTime;
    this.tvName = tvName;
    this.tvPlaySelected = tvPlaySelected;
    this.tvPlusEndTime = tvPlusEndTime;
    this.tvPlusStartTime = tvPlusStartTime;
    this.tvSelectedTimeRange = tvSelectedTimeRange;
    this.tvSpeed = tvSpeed;
    this.tvTotalTime = tvTotalTime;
    this.tvVolume = tvVolume;
  }

  /**
   * This satisfies the ViewBinding contract by returning the exact view given to bind. For an
   * activity, it is the view passed to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload suits an activity that has no parent yet. With a null parent, the inflater has
   * no container to build layout params from, so the layout_* attributes on the layout's root
   * element are not applied.
   */
  @NonNull
  public static ActivityCrop2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the root get layout params that match the parent's type. When
   * attachToParent is true, parent must not be null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityCrop2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false, even when the caller asks to attach.
    // Inflating this way returns the layout's root rather than the parent, which is the view bind
    // needs. Attachment is then done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_crop2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so the lookups happen on the same root whichever path is
    // taken.
    return bind(root);
  }

  /**
   * Use this overload when the view tree already exists, for example in a fragment's onViewCreated
   * or after an earlier inflate. findViewById searches rootView and all its descendants, and the
   * first match for each id wins.
   */
  @NonNull
  public static ActivityCrop2Binding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is then reported.
    int id;
    // A break out of this labeled block skips the return and lands on the error lines after the
    // block. At that point, id still holds the last id assigned, so the checks run in a fixed
    // order. If both guideline3 and tv_volume are missing, the report names guideline3, because it
    // is checked first.
    missingId: {
      id = R.id.audioCropView;
      AudioCropView audioCropView = rootView.findViewById(id);
      if (audioCropView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      // The included title bar is fetched as a plain View. Only its presence is checked here, and
      // the checks on its own children are left to AudioTitleBarBinding.bind.
      id = R.id.include2;
      View include2 = rootView.findViewById(id);
      if (include2 == null) {
        break missingId;
      }
      // If a view inside the included title bar is missing, the failure comes from
      // AudioTitleBarBinding.bind, not from this block. In that case, the id reported is one from
      // the title bar layout.
      AudioTitleBarBinding titleBar = AudioTitleBarBinding.bind(include2);

      id = R.id.iv_locate_end_time;
      ImageView ivLocateEndTime = rootView.findViewById(id);
      if (ivLocateEndTime == null) {
        break missingId;
      }

      id = R.id.iv_locate_start_time;
      ImageView ivLocateStartTime = rootView.findViewById(id);
      if (ivLocateStartTime == null) {
        break missingId;
      }

      id = R.id.iv_play_btn;
      ImageView ivPlayBtn = rootView.findViewById(id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // The fade-in and fade-out radio buttons are checked one after another, pair by pair, rather
      // than in two groups. Moving a lookup changes which id gets reported when several are
      // absent, but it does not change the result when all are present.
      id = R.id.rb_1s_fade_in;
      RadioButton rb1sFadeIn = rootView.findViewById(id);
      if (rb1sFadeIn == null) {
        break missingId;
      }

      id = R.id.rb_1s_fade_out;
      RadioButton rb1sFadeOut = rootView.findViewById(id);
      if (rb1sFadeOut == null) {
        break missingId;
      }

      id = R.id.rb_2s_fade_in;
      RadioButton rb2sFadeIn = rootView.findViewById(id);
      if (rb2sFadeIn == null) {
        break missingId;
      }

      id = R.id.rb_2s_fade_out;
      RadioButton rb2sFadeOut = rootView.findViewById(id);
      if (rb2sFadeOut == null) {
        break missingId;
      }

      id = R.id.rb_3s_fade_in;
      RadioButton rb3sFadeIn = rootView.findViewById(id);
      if (rb3sFadeIn == null) {
        break missingId;
      }

      id = R.id.rb_3s_fade_out;
      RadioButton rb3sFadeOut = rootView.findViewById(id);
      if (rb3sFadeOut == null) {
        break missingId;
      }

      id = R.id.rb_close_fade_in;
      RadioButton rbCloseFadeIn = rootView.findViewById(id);
      if (rbCloseFadeIn == null) {
        break missingId;
      }

      id = R.id.rb_close_fade_out;
      RadioButton rbCloseFadeOut = rootView.findViewById(id);
      if (rbCloseFadeOut == null) {
        break missingId;
      }

      id = R.id.rb_del;
      RadioButton rbDel = rootView.findViewById(id);
      if (rbDel == null) {
        break missingId;
      }

      id = R.id.rb_keep;
      RadioButton rbKeep = rootView.findViewById(id);
      if (rbKeep == null) {
        break missingId;
      }

      // The radio groups are looked up after their buttons, yet each button is still found from
      // rootView directly. Nothing here depends on a button being a child of a particular group.
      id = R.id.rg_bottom;
      RadioGroup rgBottom = rootView.findViewById(id);
      if (rgBottom == null) {
        break missingId;
      }

      id = R.id.rg_fade_in;
      RadioGroup rgFadeIn = rootView.findViewById(id);
      if (rgFadeIn == null) {
        break missingId;
      }

      id = R.id.rg_fade_out;
      RadioGroup rgFadeOut = rootView.findViewById(id);
      if (rgFadeOut == null) {
        break missingId;
      }

      // The three seek bars are required in the same way as the text labels. A layout that drops
      // any one of them makes bind throw rather than return a partly filled binding.
      id = R.id.sb_player;
      SeekBar sbPlayer = rootView.findViewById(id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      SeekBar sbSpeed = rootView.findViewById(id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.sb_volume;
      SeekBar sbVolume = rootView.findViewById(id);
      if (sbVolume == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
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

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_fade_in;
      TextView tvFadeIn = rootView.findViewById(id);
      if (tvFadeIn == null) {
        break missingId;
      }

      id = R.id.tv_minus_end_time;
      TextView tvMinusEndTime = rootView.findViewById(id);
      if (tvMinusEndTime == null) {
        break missingId;
      }

      id = R.id.tv_minus_start_time;
      TextView tvMinusStartTime = rootView.findViewById(id);
      if (tvMinusStartTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_play_selected;
      TextView tvPlaySelected = rootView.findViewById(id);
      if (tvPlaySelected == null) {
        break missingId;
      }

      id = R.id.tv_plus_end_time;
      TextView tvPlusEndTime = rootView.findViewById(id);
      if (tvPlusEndTime == null) {
        break missingId;
      }

      id = R.id.tv_plus_start_time;
      TextView tvPlusStartTime = rootView.findViewById(id);
      if (tvPlusStartTime == null) {
        break missingId;
      }

      id = R.id.tv_selected_time_range;
      TextView tvSelectedTimeRange = rootView.findViewById(id);
      if (tvSelectedTimeRange == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // tv_volume is the last id checked, so it is reported only when every earlier view was
      // found.
      id = R.id.tv_volume;
      TextView tvVolume = rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      // The success path returns from inside the block, so the lines after the block run only
      // after a break. The cast assumes the layout's root element is a ConstraintLayout; any other
      // root type fails here with a ClassCastException, not with the missing-view message.
      return new ActivityCrop2Binding((ConstraintLayout) rootView, audioCropView, constraintLayout,
          guideline3, titleBar, ivLocateEndTime, ivLocateStartTime, ivPlayBtn, linearLayout3,
          linearLayout4, rb1sFadeIn, rb1sFadeOut, rb2sFadeIn, rb2sFadeOut, rb3sFadeIn, rb3sFadeOut,
          rbCloseFadeIn, rbCloseFadeOut, rbDel, rbKeep, rgBottom, rgFadeIn, rgFadeOut, sbPlayer,
          sbSpeed, sbVolume, scrollView, textView10, textView11, textView12, textView13, textView6,
          textView7, textView8, textView9, tvCurrentTime, tvCurrentTimeShadow, tvEndTime, tvFadeIn,
          tvMinusEndTime, tvMinusStartTime, tvName, tvPlaySelected, tvPlusEndTime, tvPlusStartTime,
          tvSelectedTimeRange, tvSpeed, tvTotalTime, tvVolume);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry. For example, a missing rb_del gives a name ending in id/rb_del, which is
    // easier to trace than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message carries that resource
    // name. Callers that catch it therefore see which layout id was absent, not just that binding
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
