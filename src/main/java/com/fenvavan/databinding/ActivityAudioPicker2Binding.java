/*
 * Binds the views of R.layout.activity_audio_picker2, a screen with a toolbar, a search row, tabs
 * and a ViewPager2, to final fields. Both inflate overloads reach bind, which checks each id in
 * order. It either builds the object or throws, naming the first missing view. The root is also
 * exposed as constraintLayout, so those two fields hold one object.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvavan.R;
import com.google.android.material.tabs.TabLayout;

/**
 * ViewBinding 类，关联着对应的布局文件
 * 用于处理音频选择（搜索），通过viewBinding方式拿到对应布局控件
 */
public final class ActivityAudioPicker2Binding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the passed view to ConstraintLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar audioToolbar;

  /**
   * Same instance as rootView; it is taken from the cast root, not found by id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToast;

  /**
   * ViewPager2 under the id vpFragments; this binding only holds it and does not connect it with
   * tabLayout.
   */
  @NonNull
  public final ViewPager2 vpFragments;

  private ActivityAudioPicker2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar audioToolbar, @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatEditText etSearch, @NonNull LinearLayout llSearch,
      @NonNull TabLayout tabLayout, @NonNull TextView tvCancel, @NonNull TextView tvNext,
      @NonNull TextView tvTitle, @NonNull TextView tvToast, @NonNull ViewPager2 vpFragments) {
    this.rootView = rootView;
    this.audioToolbar = audioToolbar;
    this.constraintLayout = constraintLayout;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.tabLayout = tabLayout;
    this.tvCancel = tvCancel;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
    this.tvToast = tvToast;
    this.vpFragments = vpFragments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPicker2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPicker2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent only supplies layout params; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_audio_picker2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPicker2Binding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error message.
    int id;
    // Lookups run in this order and stop at the first missing view, whose id is then reported.
    missingId: {
      id = R.id.audioToolbar;
      Toolbar audioToolbar = rootView.findViewById(id);
      if (audioToolbar == null) {
        break missingId;
      }

      // The root itself is used, so this field can never be reported missing, but the cast throws
      // if the root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.et_search;
      AppCompatEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // This layout uses the id tvNext, unlike tv_next in the other layouts bound here, so code
      // that finds this view by id must use R.id.tvNext.
      id = R.id.tvNext;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView tvToast = rootView.findViewById(id);
      if (tvToast == null) {
        break missingId;
      }

      id = R.id.vpFragments;
      ViewPager2 vpFragments = rootView.findViewById(id);
      if (vpFragments == null) {
        break missingId;
      }

      return new ActivityAudioPicker2Binding((ConstraintLayout) rootView, audioToolbar,
          constraintLayout, etSearch, llSearch, tabLayout, tvCancel, tvNext, tvTitle, tvToast,
          vpFragments);
    }
    // Converts the id of the failed lookup into its resource name, such as
    // com.fenvavan:id/vpFragments, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
