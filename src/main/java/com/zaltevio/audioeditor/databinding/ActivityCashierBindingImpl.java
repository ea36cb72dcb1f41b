/*
 * Binds a CashierViewModel to the cashier screen: it observes four LiveData values from the view
 * model, namely pay type, VIP type and countdown minutes and seconds. It also sends seven clicks
 * back to the view model. A change in any source only sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes the bits and touches only the views whose mask overlaps
 * them. The constructor maps the layout's views into a 55-slot array, hands them to the superclass
 * and creates the seven click listeners. It then calls invalidateAll, so the first pass applies
 * every binding, constant ones included. Each listener reports its number to onClick, which turns
 * it into a selectTab, selectPayType or selectVipType call.
 */
package com.zaltevio.audioeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zaltevio.audioeditor.R;
import com.zaltevio.audioeditor.binding.callback.ViewClickListener;
import com.zaltevio.audioeditor.login.BindingAdapters;
import com.zaltevio.audioeditor.view.SmoothScrollView;
import com.zaltevio.audioeditor.viewmodel.CashierViewModel;

/**
 * Acts as its own ViewClickListener.ClickCallback, so each listener below only carries a source
 * number and onClick holds the actions for all seven.
 */
public class ActivityCashierBindingImpl extends ActivityCashierBinding implements ViewClickListener.ClickCallback {

    /**
     * Null because the layout has no included layouts that need binding objects of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 18 to 54 to views that have an id but no binding expression; mapBindings
        // fills slots 0 to 17 from the views tagged for expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 18);
        sViewsWithIds.put(R.id.app_bar, 19);
        sViewsWithIds.put(R.id.collapse_layout, 20);
        sViewsWithIds.put(R.id.imageView, 21);
        sViewsWithIds.put(R.id.toolbar, 22);
        sViewsWithIds.put(R.id.tv_title, 23);
        sViewsWithIds.put(R.id.motion_layout_toggle, 24);
        sViewsWithIds.put(R.id.view_toggle_focused, 25);
        sViewsWithIds.put(R.id.sv_vip_privilege, 26);
        sViewsWithIds.put(R.id.iv_vip_privileges, 27);
        sViewsWithIds.put(R.id.view_coment_title_background, 28);
        sViewsWithIds.put(R.id.tv_comment_title, 29);
        sViewsWithIds.put(R.id.ifv_comment_header_1, 30);
        sViewsWithIds.put(R.id.tv_comment_title_1, 31);
        sViewsWithIds.put(R.id.tv_comment_occupation_1, 32);
        sViewsWithIds.put(R.id.tv_comment_detail_1, 33);
        sViewsWithIds.put(R.id.ifv_comment_header_2, 34);
        sViewsWithIds.put(R.id.tv_comment_title_2, 35);
        sViewsWithIds.put(R.id.tv_comment_occupation_2, 36);
        sViewsWithIds.put(R.id.tv_comment_detail_2, 37);
        sViewsWithIds.put(R.id.ifv_comment_header_3, 38);
        sViewsWithIds.put(R.id.tv_comment_title_3, 39);
        sViewsWithIds.put(R.id.tv_comment_occupation_3, 40);
        sViewsWithIds.put(R.id.tv_comment_detail_3, 41);
        sViewsWithIds.put(R.id.ifv_comment_header_4, 42);
        sViewsWithIds.put(R.id.tv_comment_title_4, 43);
        sViewsWithIds.put(R.id.tv_comment_occupation_4, 44);
        sViewsWithIds.put(R.id.tv_comment_detail_4, 45);
        sViewsWithIds.put(R.id.tv_count_down_hour, 46);
        sViewsWithIds.put(R.id.tv_count_down_colon, 47);
        sViewsWithIds.put(R.id.tv_count_down_colon2, 48);
        sViewsWithIds.put(R.id.tv_pay, 49);
        sViewsWithIds.put(R.id.tv_vip_life_time, 50);
        sViewsWithIds.put(R.id.tv_current_price_life_time, 51);
        sViewsWithIds.put(R.id.tv_vip_year, 52);
        sViewsWithIds.put(R.id.tv_current_price_per_year, 53);
        sViewsWithIds.put(R.id.tv_vip_month, 54);
    }
    // click listeners, named after the source id they report
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback4;

    /**
     * Allocates 55 slots: 0 to 17 come from tagged views and 18 to 54 from sViewsWithIds. The
     * private constructor then casts each slot to its view type.
     */
    public ActivityCashierBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private ActivityCashierBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData fields, which matches the local field ids 0 to
        // 3 used by onFieldChange and updateLiveDataRegistration. The casts must follow the
        // superclass parameter order, so, for example, bindings[3] becomes tvAliPay.
        super(bindingComponent, root, 4
            , (AppBarLayout) bindings[19]
            , (CollapsingToolbarLayout) bindings[20]
            , (ConstraintLayout) bindings[0]
            , (CoordinatorLayout) bindings[18]
            , (Group) bindings[17]
            , (ImageFilterView) bindings[30]
            , (ImageFilterView) bindings[34]
            , (ImageFilterView) bindings[38]
            , (ImageFilterView) bindings[42]
            , (ImageView) bindings[21]
            , (ImageFilterView) bindings[5]
            , (ImageView) bindings[27]
            , (MotionLayout) bindings[24]
            , (SmoothScrollView) bindings[26]
            , (Toolbar) bindings[22]
            , (TextView) bindings[3]
            , (TextView) bindings[33]
            , (TextView) bindings[37]
            , (TextView) bindings[41]
            , (TextView) bindings[45]
            , (TextView) bindings[32]
            , (TextView) bindings[36]
            , (TextView) bindings[40]
            , (TextView) bindings[44]
            , (TextView) bindings[29]
            , (TextView) bindings[31]
            , (TextView) bindings[35]
            , (TextView) bindings[39]
            , (TextView) bindings[43]
            , (TextView) bindings[47]
            , (TextView) bindings[48]
            , (TextView) bindings[46]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[51]
            , (TextView) bindings[53]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[10]
            , (TextView) bindings[49]
            , (TextView) bindings[23]
            , (TextView) bindings[2]
            , (TextView) bindings[50]
            , (TextView) bindings[9]
            , (TextView) bindings[54]
            , (TextView) bindings[16]
            , (TextView) bindings[1]
            , (TextView) bindings[52]
            , (TextView) bindings[13]
            , (TextView) bindings[4]
            , (View) bindings[28]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[15]
            , (View) bindings[25]
            , (LinearLayout) bindings[12]
            );
        // Clears the tags that mapBindings used to find slots 0 to 17, so these 18 views keep no
        // binding marker in their tags.
        this.constraintLayout.setTag(null);
        this.groupCountDown.setTag(null);
        this.ivFreeNotice.setTag(null);
        this.tvAliPay.setTag(null);
        this.tvCountDownMinutes.setTag(null);
        this.tvCountDownSecond.setTag(null);
        this.tvDiscount100.setTag(null);
        this.tvOriginPrice.setTag(null);
        this.tvOriginPriceLifeTime.setTag(null);
        this.tvUserComment.setTag(null);
        this.tvVipLifeTimePrice.setTag(null);
        this.tvVipMonthPrice.setTag(null);
        this.tvVipPrivileges.setTag(null);
        this.tvVipYearPrice.setTag(null);
        this.tvWechatPay.setTag(null);
        this.viewLifeTimeVip.setTag(null);
        this.viewMonth.setTag(null);
        this.viewYearVip.setTag(null);
        // Tags the root with this binding, which lets a later bind call on the same root find it.
        setRootTag(root);
        // listeners
        mCallback2 = new ViewClickListener(this, 2);
        mCallback6 = new ViewClickListener(this, 6);
        mCallback3 = new ViewClickListener(this, 3);
        mCallback1 = new ViewClickListener(this, 1);
        mCallback5 = new ViewClickListener(this, 5);
        mCallback7 = new ViewClickListener(this, 7);
        mCallback4 = new ViewClickListener(this, 4);
        // Runs last, once the listeners exist, because the first pass installs them through the
        // constant-binding bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x20 alone. That bit is part of every mask in
                // executeBindings, so the next pass refreshes all views and sources.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings, which clears the flags
            // at its start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the same id that setViewModel announces through notifyPropertyChanged;
        // any other id is ignored and reported as not set.
        if (3 == variableId) {
            setViewModel((CashierViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CashierViewModel ViewModel) {
        // The field is stored before the flag is raised, so the rebind that follows reads the new
        // view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of the masks 0x31, 0x32, 0x34 and 0x38, so swapping the view model
            // re-reads and re-registers all four LiveData sources.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observer slot number picks the handler: 0 for pay type, 1 for countdown seconds, 2
        // for countdown minutes and 3 for VIP type. An unknown slot returns false and so asks for
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePayType((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeCountDownSeconds((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeCountDownMinutes((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeVipType((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePayType(MutableLiveData<Integer> ViewModelPayType, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the flag; other ids return false and
        // leave the views alone.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountDownSeconds(MutableLiveData<String> ViewModelCountDownSeconds, int fieldId) {
        // Sets bit 0x2, which executeBindings tests in mask 0x32 to refresh tvCountDownSecond.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountDownMinutes(MutableLiveData<String> ViewModelCountDownMinutes, int fieldId) {
        // Sets bit 0x4, which drives mask 0x34 and the tvCountDownMinutes text.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVipType(MutableLiveData<Integer> ViewModelVipType, int fieldId) {
        // Sets bit 0x8, which drives mask 0x38, covering visibility, crossfade and the selected
        // state of the VIP views.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and zeroes them under the lock, so a change that arrives during this pass
        // sets fresh bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelCountDownSecondsValue = null;
        String viewModelCountDownMinutesValue = null;
        // Read once into a local, so every section of this pass uses the same view model even if
        // setViewModel runs meanwhile.
        CashierViewModel viewModel = mViewModel;
        LiveData<Integer> viewModelPayType = null;
        Integer viewModelVipTypeValue = null;
        LiveData<String> viewModelCountDownMinutes = null;
        boolean BindingAdaptersVIPTYPELIFETIMEVipTypeValue = false;
        LiveData<String> viewModelCountDownSeconds = null;
        LiveData<Integer> viewModelVipType = null;
        boolean BindingAdaptersPAYTYPEWECHATPayTypeValue = false;
        boolean BindingAdaptersVIPTYPEYEARVipTypeValue = false;
        boolean BindingAdaptersPAYTYPEALIPAYPayTypeValue = false;
        Integer viewModelPayTypeValue = null;
        boolean BindingAdaptersVIPTYPEMONTHVipTypeValue = false;
        int groupCountDownVisibility = 0;
        int ivFreeNoticeVisibility = 0;

        // 0x3f covers all six dirty bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Entered for a pay-type change, a new view model or a full invalidate.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.payType
                        viewModelPayType = viewModel.getPayType();
                    }
                    // Called even when the LiveData is null: a null argument drops the old
                    // observer, and a new object is observed in its place.
                    updateLiveDataRegistration(0, viewModelPayType);


                    if (viewModelPayType != null) {
                        // read viewModel.payType.getValue()
                        viewModelPayTypeValue = viewModelPayType.getValue();
                    }


                    // pay type 1 is WeChat, 0 is Alipay
                    BindingAdaptersPAYTYPEWECHATPayTypeValue = (ViewDataBinding.safeUnbox(viewModelPayTypeValue)) == 1;
                    // safeUnbox turns a null Integer into 0. With no view model or no value yet,
                    // pay type reads as 0, so tvAliPay is selected and tvWechatPay is not.
                    BindingAdaptersPAYTYPEALIPAYPayTypeValue = (ViewDataBinding.safeUnbox(viewModelPayTypeValue)) == 0;
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countDownSeconds
                        viewModelCountDownSeconds = viewModel.getCountDownSeconds();
                    }
                    // Observer slot 1 matches case 1 in onFieldChange, so later seconds updates
                    // set bit 0x2.
                    updateLiveDataRegistration(1, viewModelCountDownSeconds);


                    if (viewModelCountDownSeconds != null) {
                        // read viewModel.countDownSeconds.getValue()
                        viewModelCountDownSecondsValue = viewModelCountDownSeconds.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countDownMinutes
                        viewModelCountDownMinutes = viewModel.getCountDownMinutes();
                    }
                    // Observer slot 2 matches case 2 in onFieldChange.
                    updateLiveDataRegistration(2, viewModelCountDownMinutes);


                    if (viewModelCountDownMinutes != null) {
                        // read viewModel.countDownMinutes.getValue()
                        viewModelCountDownMinutesValue = viewModelCountDownMinutes.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vipType
                        viewModelVipType = viewModel.getVipType();
                    }
                    // Observer slot 3 matches case 3 in onFieldChange.
                    updateLiveDataRegistration(3, viewModelVipType);


                    if (viewModelVipType != null) {
                        // read viewModel.vipType.getValue()
                        viewModelVipTypeValue = viewModelVipType.getValue();
                    }


                    // vip type 0 is month, 1 is year, 2 is lifetime
                    BindingAdaptersVIPTYPELIFETIMEVipTypeValue = (ViewDataBinding.safeUnbox(viewModelVipTypeValue)) == 2;
                    // A null VIP type also unboxes to 0 here, so month is shown as selected until
                    // a value arrives.
                    BindingAdaptersVIPTYPEMONTHVipTypeValue = (ViewDataBinding.safeUnbox(viewModelVipTypeValue)) == 0;
                    BindingAdaptersVIPTYPEYEARVipTypeValue = (ViewDataBinding.safeUnbox(viewModelVipTypeValue)) == 1;
                if((dirtyFlags & 0x38L) != 0) {
                    if(BindingAdaptersVIPTYPELIFETIMEVipTypeValue) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(BindingAdaptersVIPTYPEMONTHVipTypeValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // the count down is only shown for the lifetime vip
                    groupCountDownVisibility = ((BindingAdaptersVIPTYPELIFETIMEVipTypeValue) ? (View.VISIBLE) : (View.GONE));
                    // Example: VIP type 0 (month) gives INVISIBLE, which keeps the notice's space
                    // in the layout; 1 or 2 gives VISIBLE.
                    ivFreeNoticeVisibility = ((BindingAdaptersVIPTYPEMONTHVipTypeValue) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        }
        // Uses the same mask as the VIP read above, so these views only change when the values
        // computed there are current.
        if ((dirtyFlags & 0x38L) != 0) {
            this.groupCountDown.setVisibility(groupCountDownVisibility);
            this.ivFreeNotice.setVisibility(ivFreeNoticeVisibility);
            // Lifetime (2) sets crossfade 1; month (0) and year (1) set 0.
            this.ivFreeNotice.setCrossfade(BindingAdaptersVIPTYPELIFETIMEVipTypeValue ? 1 : 0);
            // Exactly one of the three option rows ends up selected for the values 0, 1 and 2. Any
            // other value selects none of them and leaves the notice visible with crossfade 0.
            BindingAdapters.setSelected(this.tvDiscount100, BindingAdaptersVIPTYPELIFETIMEVipTypeValue);
            BindingAdapters.setSelected(this.tvVipYearPrice, BindingAdaptersVIPTYPEYEARVipTypeValue);
            BindingAdapters.setSelected(this.viewLifeTimeVip, BindingAdaptersVIPTYPELIFETIMEVipTypeValue);
            BindingAdapters.setSelected(this.viewMonth, BindingAdaptersVIPTYPEMONTHVipTypeValue);
            BindingAdapters.setSelected(this.viewYearVip, BindingAdaptersVIPTYPEYEARVipTypeValue);
        }
        // Values 0 and 1 select exactly one pay button; any other value leaves both deselected.
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setSelected(this.tvAliPay, BindingAdaptersPAYTYPEALIPAYPayTypeValue);
            BindingAdapters.setSelected(this.tvWechatPay, BindingAdaptersPAYTYPEWECHATPayTypeValue);
        }
        // Bit 0x20 is set only by invalidateAll, so these listeners, strike-throughs and price
        // texts are applied on the first pass and after each full invalidate, not on data changes.
        if ((dirtyFlags & 0x20L) != 0) {
            this.tvAliPay.setOnClickListener(mCallback3);
            BindingAdapters.setStrikeThrough(this.tvOriginPrice, true);
            BindingAdapters.setStrikeThrough(this.tvOriginPriceLifeTime, true);
            this.tvUserComment.setOnClickListener(mCallback2);
            // The price strings come from resources through the view's own Resources, then go to
            // BindingAdapters.setPriceText.
            BindingAdapters.setPriceText(this.tvVipLifeTimePrice, this.tvVipLifeTimePrice.getResources().getString(R.string.life_time_price));
            BindingAdapters.setPriceText(this.tvVipMonthPrice, this.tvVipMonthPrice.getResources().getString(R.string.month_price));
            this.tvVipPrivileges.setOnClickListener(mCallback1);
            BindingAdapters.setPriceText(this.tvVipYearPrice, this.tvVipYearPrice.getResources().getString(R.string.year_price));
            this.tvWechatPay.setOnClickListener(mCallback4);
            this.viewLifeTimeVip.setOnClickListener(mCallback5);
            this.viewMonth.setOnClickListener(mCallback7);
            this.viewYearVip.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A null minutes value, from a missing view model or an empty LiveData, is passed on
            // unchanged to the text adapter.
            TextViewBindingAdapter.setText(this.tvCountDownMinutes, viewModelCountDownMinutesValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tvCountDownSecond, viewModelCountDownSecondsValue);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Read at click time, so a click before setViewModel, or after it is set to null, does
        // nothing.
        CashierViewModel viewModel = mViewModel;

        // Mapping: 1 tvVipPrivileges gives tab 0 and 2 tvUserComment gives tab 1. 3 tvAliPay gives
        // pay 0 and 4 tvWechatPay gives pay 1. 5 viewLifeTimeVip gives VIP 2, 6 viewYearVip gives
        // VIP 1 and 7 viewMonth gives VIP 0. The arguments match the values the VIP-type and
        // pay-type checks above compare against.
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.selectTab(0);
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.selectTab(1);
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    viewModel.selectPayType(0);
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.selectPayType(1);
                }
                break;
            }
            case 5: {
                if (viewModel != null) {
                    viewModel.selectVipType(2);
                }
                break;
            }
            case 6: {
                if (viewModel != null) {
                    viewModel.selectVipType(1);
                }
                break;
            }
            case 7: {
                if (viewModel != null) {
                    viewModel.selectVipType(0);
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 payType, 0x2 countDownSeconds, 0x4 countDownMinutes, 0x8 vipType, 0x10 viewModel, 0x20 constant bindings
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
