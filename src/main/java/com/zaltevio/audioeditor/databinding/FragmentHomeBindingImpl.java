/*
 * Binds the home screen layout to a view model and one shared click listener, filling the view
 * fields declared by the parent class. The constructor locates all thirty views in one pass, then
 * invalidateAll schedules a first full bind. Setters and LiveData callbacks each raise a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits and
 * redoes only the work they select. The count-down LiveData is observed as local field 0, so its
 * changes come back through onFieldChange, and every read or write of mDirtyFlags synchronizes on
 * this.
 */
package com.zaltevio.audioeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zaltevio.audioeditor.R;
import com.zaltevio.audioeditor.login.BindingAdapters;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by resource id; each id maps to its slot, 15
        // to 29, in the bindings array, while slots 0 to 14 hold the views that carry bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayoutRoot, 15);
        sViewsWithIds.put(R.id.view_placeholder, 16);
        sViewsWithIds.put(R.id.layer_banner, 17);
        sViewsWithIds.put(R.id.layer_banner_vip, 18);
        sViewsWithIds.put(R.id.iv_banner_vip, 19);
        sViewsWithIds.put(R.id.layer_edit, 20);
        sViewsWithIds.put(R.id.space_edit, 21);
        sViewsWithIds.put(R.id.tv_label_edit, 22);
        sViewsWithIds.put(R.id.layer_transform, 23);
        sViewsWithIds.put(R.id.space_transform, 24);
        sViewsWithIds.put(R.id.tv_label_transform, 25);
        sViewsWithIds.put(R.id.space_more, 26);
        sViewsWithIds.put(R.id.tv_label_more, 27);
        sViewsWithIds.put(R.id.space_bottom, 28);
        sViewsWithIds.put(R.id.barrier, 29);
    }

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 30 slots, one per captured
        // view, which the private constructor then casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; only the count-down LiveData is tracked,
        // at local field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.bravotra.baselib.view.PressedFrameLayout) bindings[3]
            , (com.bravotra.baselib.view.PressedFrameLayout) bindings[7]
            , (com.bravotra.baselib.view.PressedFrameLayout) bindings[4]
            , (com.bravotra.baselib.view.PressedFrameLayout) bindings[5]
            , (com.bravotra.baselib.view.PressedFrameLayout) bindings[6]
            , (com.bravotra.baselib.view.PressedFrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[17]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[18]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[20]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[23]
            , (android.widget.Space) bindings[28]
            , (android.widget.Space) bindings[21]
            , (android.widget.Space) bindings[26]
            , (android.widget.Space) bindings[24]
            , (android.widget.ScrollView) bindings[0]
            , (com.bravotra.baselib.view.PressedTextView) bindings[11]
            , (com.bravotra.baselib.view.PressedTextView) bindings[10]
            , (com.bravotra.baselib.view.PressedTextView) bindings[9]
            , (com.bravotra.baselib.view.PressedTextView) bindings[14]
            , (com.bravotra.baselib.view.PressedTextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (com.bravotra.baselib.view.PressedTextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags that marked these views during mapping.
        this.audioCut.setTag(null);
        this.audioExtract.setTag(null);
        this.audioMerge.setTag(null);
        this.homeMix.setTag(null);
        this.transform.setTag(null);
        this.volTrackChange.setTag(null);
        this.banner.setTag(null);
        this.scrollRoot.setTag(null);
        this.tvAudioAccompaniment.setTag(null);
        this.tvAudioFade.setTag(null);
        this.tvChangeSpeed.setTag(null);
        this.tvChangeVoice.setTag(null);
        this.tvComPress.setTag(null);
        this.countDown.setTag(null);
        this.tvVoiceExtraction.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing rather than OR-ing works because 0x8 passes both checks in
                // executeBindings: 0x8 & 0xb and 0x8 & 0xc are both non-zero, so one pass rebuilds
                // the text and all listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 3 and 1 are the generated variable ids of the view model and the click listener
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.zaltevio.audioeditor.viewmodel.HomeViewModel) variable);
        }
        else if (1 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            // Unknown ids return false, telling the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zaltevio.audioeditor.viewmodel.HomeViewModel Data) {
        // The field is written before the flag is raised, so the pass the flag triggers reads the
        // new view model.
        this.viewModel = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        // Example: a new view model raises 0x2; 0x2 & 0xb is non-zero, so the next pass re-reads
        // the LiveData and the text, while 0x2 & 0xc is zero and leaves the listeners alone.
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.click = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        // Raises 0x4, which matches 0xc but not 0xb, so only the thirteen click listeners are
        // reassigned.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings.
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> DataFreeCountDown, int fieldId) {
        switch (fieldId) {
            // 0 is the id for "all properties changed"
            case 0: {
                synchronized(this) {
                        // Marks only the count-down text dirty, so a new LiveData value rewrites
                        // countDown without touching the click listeners.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Other field ids are ignored and report no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs while bindings
            // execute raises fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaltevio.audioeditor.viewmodel.HomeViewModel viewModel = this.viewModel;
        java.lang.String viewModelGetCountDownTimeValue = null;
        android.view.View.OnClickListener click = this.click;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetCountDownTime = null;

        // 0xb covers the text bit, the view-model bit and the full-rebind bit.
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getFreeCountDown()
                    viewModelGetCountDownTime = viewModel.getFreeCountDown();
                }
                // Re-registers local field 0 against the current LiveData; with no view model,
                // null is passed and the text is set to null below.
                updateLiveDataRegistration(0, viewModelGetCountDownTime);


                if (viewModelGetCountDownTime != null) {
                    // read viewModel.getFreeCountDown().getValue()
                    viewModelGetCountDownTimeValue = viewModelGetCountDownTime.getValue();
                }
        }
        // 0xc covers the click bit and the full-rebind bit; the same listener goes to every
        // tappable view.
        if ((dirtyFlags & 0xcL) != 0) {

            BindingAdapters.setOnClick(this.audioCut, click);
            BindingAdapters.setOnClick(this.audioExtract, click);
            BindingAdapters.setOnClick(this.audioMerge, click);
            BindingAdapters.setOnClick(this.homeMix, click);
            BindingAdapters.setOnClick(this.transform, click);
            BindingAdapters.setOnClick(this.volTrackChange, click);
            BindingAdapters.setOnClick(this.banner, click);
            BindingAdapters.setOnClick(this.tvAudioAccompaniment, click);
            BindingAdapters.setOnClick(this.tvAudioFade, click);
            BindingAdapters.setOnClick(this.tvChangeSpeed, click);
            BindingAdapters.setOnClick(this.tvChangeVoice, click);
            BindingAdapters.setOnClick(this.tvComPress, click);
            BindingAdapters.setOnClick(this.tvVoiceExtraction, click);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Runs under the same mask as the read above, so countDown shows the value just
            // fetched, or null when there is no view model or LiveData.
            TextViewBindingAdapter.setText(this.countDown, viewModelGetCountDownTimeValue);
        }
    }
    // 0x1: count-down text, 0x2: view model, 0x4: click listener, 0x8: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
