/*
 * Declares the typed view handles and the view-model slot for the activity_cashier layout, and the
 * static entry points that inflate or bind that layout. The abstract constructor only stores the
 * views its subclass has already found. The subclass also implements setViewModel, which stores
 * the view model into mViewModel. The inflate and bind overloads all end in one of two
 * ViewDataBinding calls, inflateInternal or bind, with R.layout.activity_cashier. The library then
 * builds the concrete binding for that layout.
 */
package com.zaltevio.audioeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zaltevio.audioeditor.R;
import com.zaltevio.audioeditor.view.SmoothScrollView;
import com.zaltevio.audioeditor.viewmodel.CashierViewModel;

/**
 * Keeps one final reference per view, so callers can reach a view without any findViewById lookup.
 * ViewDataBinding handles rebinding and observation, and setViewModel is left to the subclass.
 */
public abstract class ActivityCashierBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapseLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A ConstraintLayout Group, so one setVisibility call on it shows or hides every countdown view
   * it references together.
   */
  @NonNull
  public final Group groupCountDown;

  /**
   * The four numbered comment cards share one pattern: header image N, title N, occupation N and
   * detail N, for N from 1 to 4.
   */
  @NonNull
  public final ImageFilterView ifvCommentHeader1;

  @NonNull
  public final ImageFilterView ifvCommentHeader2;

  @NonNull
  public final ImageFilterView ifvCommentHeader3;

  @NonNull
  public final ImageFilterView ifvCommentHeader4;

  @NonNull
  public final ImageView imageView;

  /**
   * An ImageFilterView rather than a plain ImageView, so the subclass can set both its visibility
   * and its crossfade from the selected VIP type.
   */
  @NonNull
  public final ImageFilterView ivFreeNotice;

  @NonNull
  public final ImageView ivVipPrivileges;

  @NonNull
  public final MotionLayout motionLayoutToggle;

  @NonNull
  public final SmoothScrollView svVipPrivilege;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAliPay;

  @NonNull
  public final TextView tvCommentDetail1;

  @NonNull
  public final TextView tvCommentDetail2;

  @NonNull
  public final TextView tvCommentDetail3;

  @NonNull
  public final TextView tvCommentDetail4;

  @NonNull
  public final TextView tvCommentOccupation1;

  @NonNull
  public final TextView tvCommentOccupation2;

  @NonNull
  public final TextView tvCommentOccupation3;

  @NonNull
  public final TextView tvCommentOccupation4;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvCommentTitle1;

  @NonNull
  public final TextView tvCommentTitle2;

  @NonNull
  public final TextView tvCommentTitle3;

  @NonNull
  public final TextView tvCommentTitle4;

  /**
   * Countdown views; the subclass binds text only to tvCountDownMinutes and tvCountDownSecond,
   * while the hour and colon views keep their layout content.
   */
  @NonNull
  public final TextView tvCountDownColon;

  @NonNull
  public final TextView tvCountDownColon2;

  @NonNull
  public final TextView tvCountDownHour;

  @NonNull
  public final TextView tvCountDownMinutes;

  @NonNull
  public final TextView tvCountDownSecond;

  /**
   * Price labels; the origin-price views get a strike-through once, when the subclass applies its
   * constant bindings.
   */
  @NonNull
  public final TextView tvCurrentPriceLifeTime;

  @NonNull
  public final TextView tvCurrentPricePerYear;

  @NonNull
  public final TextView tvDiscount100;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvOriginPriceLifeTime;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserComment;

  @NonNull
  public final TextView tvVipLifeTime;

  @NonNull
  public final TextView tvVipLifeTimePrice;

  @NonNull
  public final TextView tvVipMonth;

  @NonNull
  public final TextView tvVipMonthPrice;

  @NonNull
  public final TextView tvVipPrivileges;

  @NonNull
  public final TextView tvVipYear;

  @NonNull
  public final TextView tvVipYearPrice;

  @NonNull
  public final TextView tvWechatPay;

  @NonNull
  public final View viewComentTitleBackground;

  /**
   * The three clickable option rows for lifetime, month and year; the subclass toggles their
   * selected state from the view model's VIP type.
   */
  @NonNull
  public final LinearLayout viewLifeTimeVip;

  @NonNull
  public final LinearLayout viewMonth;

  @NonNull
  public final View viewToggleFocused;

  @NonNull
  public final LinearLayout viewYearVip;

  /**
   * Read by the subclass on every binding pass and at click time, so a click with no view model
   * set does nothing.
   */
  @Bindable
  protected CashierViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it must track; the subclass
   * passes 4, one for each LiveData it watches. Each view argument arrives already cast by the
   * subclass from its mapped bindings array.
   */
  protected ActivityCashierBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapseLayout,
      ConstraintLayout constraintLayout, CoordinatorLayout coordinatorLayout,
      Group groupCountDown, ImageFilterView ifvCommentHeader1, ImageFilterView ifvCommentHeader2,
      ImageFilterView ifvCommentHeader3, ImageFilterView ifvCommentHeader4, ImageView imageView,
      ImageFilterView ivFreeNotice, ImageView ivVipPrivileges, MotionLayout motionLayoutToggle,
      SmoothScrollView svVipPrivilege, Toolbar toolbar, TextView tvAliPay, TextView tvCommentDetail1,
      TextView tvCommentDetail2, TextView tvCommentDetail3, TextView tvCommentDetail4,
      TextView tvCommentOccupation1, TextView tvCommentOccupation2, TextView tvCommentOccupation3,
      TextView tvCommentOccupation4, TextView tvCommentTitle, TextView tvCommentTitle1,
      TextView tvCommentTitle2, TextView tvCommentTitle3, TextView tvCommentTitle4,
      TextView tvCountDownColon, TextView tvCountDownColon2, TextView tvCountDownHour,
      TextView tvCountDownMinutes, TextView tvCountDownSecond, TextView tvCurrentPriceLifeTime,
      TextView tvCurrentPricePerYear, TextView tvDiscount100, TextView tvOriginPrice,
      TextView tvOriginPriceLifeTime, TextView tvPay, TextView tvTitle, TextView tvUserComment,
      TextView tvVipLifeTime, TextView tvVipLifeTimePrice, TextView tvVipMonth,
      TextView tvVipMonthPrice, TextView tvVipPrivileges, TextView tvVipYear,
      TextView tvVipYearPrice, TextView tvWechatPay, View viewComentTitleBackground,
      LinearLayout viewLifeTimeVip, LinearLayout viewMonth, View viewToggleFocused,
      LinearLayout viewYearVip) {
    // Must run first: the base class records the root and the observer slots before any field here
    // is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapseLayout = collapseLayout;
    this.constraintLayout = constraintLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.groupCountDown = groupCountDown;
    this.ifvCommentHeader1 = ifvCommentHeader1;
    this.ifvCommentHeader2 = ifvCommentHeader2;
    this.ifvCommentHeader3 = ifvCommentHeader3;
    this.ifvCommentHeader4 = ifvCommentHeader4;
    this.imageView = imageView;
    this.ivFreeNotice = ivFreeNotice;
    this.ivVipPrivileges = ivVipPrivileges;
    this.motionLayoutToggle = motionLayoutToggle;
    this.svVipPrivilege = svVipPrivilege;
    this.toolbar = toolbar;
    this.tvAliPay = tvAliPay;
    this.tvCommentDetail1 = tvCommentDetail1;
    this.tvCommentDetail2 = tvCommentDetail2;
    this.tvCommentDetail3 = tvCommentDetail3;
    this.tvCommentDetail4 = tvCommentDetail4;
    this.tvCommentOccupation1 = tvCommentOccupation1;
    this.tvCommentOccupation2 = tvCommentOccupation2;
    this.tvCommentOccupation3 = tvCommentOccupation3;
    this.tvCommentOccupation4 = tvCommentOccupation4;
    this.tvCommentTitle = tvCommentTitle;
    this.tvCommentTitle1 = tvCommentTitle1;
    this.tvCommentTitle2 = tvCommentTitle2;
    this.tvCommentTitle3 = tvCommentTitle3;
    this.tvCommentTitle4 = tvCommentTitle4;
    this.tvCountDownColon = tvCountDownColon;
    this.tvCountDownColon2 = tvCountDownColon2;
    this.tvCountDownHour = tvCountDownHour;
    this.tvCountDownMinutes = tvCountDownMinutes;
    this.tvCountDownSecond = tvCountDownSecond;
    this.tvCurrentPriceLifeTime = tvCurrentPriceLifeTime;
    this.tvCurrentPricePerYear = tvCurrentPricePerYear;
    this.tvDiscount100 = tvDiscount100;
    this.tvOriginPrice = tvOriginPrice;
    this.tvOriginPriceLifeTime = tvOriginPriceLifeTime;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
    this.tvUserComment = tvUserComment;
    this.tvVipLifeTime = tvVipLifeTime;
    this.tvVipLifeTimePrice = tvVipLifeTimePrice;
    this.tvVipMonth = tvVipMonth;
    this.tvVipMonthPrice = tvVipMonthPrice;
    this.tvVipPrivileges = tvVipPrivileges;
    this.tvVipYear = tvVipYear;
    this.tvVipYearPrice = tvVipYearPrice;
    this.tvWechatPay = tvWechatPay;
    this.viewComentTitleBackground = viewComentTitleBackground;
    this.viewLifeTimeVip = viewLifeTimeVip;
    this.viewMonth = viewMonth;
    this.viewToggleFocused = viewToggleFocused;
    this.viewYearVip = viewYearVip;
  }

  /**
   * The subclass stores the new value, marks the view-model bit dirty and schedules a rebind, so
   * all view-model-driven views refresh on the next pass.
   */
  public abstract void setViewModel(@Nullable CashierViewModel viewModel);

  @Nullable
  public CashierViewModel getViewModel() {
    // Returns the last value passed to setViewModel, or null if none has been set yet.
    return mViewModel;
  }

  @NonNull
  public static ActivityCashierBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, which stays null unless the app has installed one
    // through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view stays
    // detached from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_cashier and returns the binding created for it; the cast
    // comes from the type argument.
    return ViewDataBinding.<ActivityCashierBinding>inflateInternal(inflater, R.layout.activity_cashier, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent, so the result is a detached root without
    // parent layout parameters.
    return ViewDataBinding.<ActivityCashierBinding>inflateInternal(inflater, R.layout.activity_cashier, null, false, component);
  }

  public static ActivityCashierBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated activity_cashier layout, because the lookup
    // below is keyed on that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCashierBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result, giving back the
    // binding for the view's layout.
    return (ActivityCashierBinding)bind(component, view, R.layout.activity_cashier);
  }
}
