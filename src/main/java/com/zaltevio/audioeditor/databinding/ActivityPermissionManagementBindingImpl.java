/*
 * Concrete binding for the permission layout. A static table maps the layout's views to slots 0 to
 * 7, mapBindings fills an array from that table, and the constructor passes slots 1 to 7 to the
 * base class fields. The layout declares no variables, so its only binding work is to run the
 * included toolbar's bindings. mDirtyFlags records whether that run is still pending.
 */
package com.zaltevio.audioeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.audioeditor.R;

public class ActivityPermissionManagementBindingImpl extends ActivityPermissionManagementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The toolbar is included directly under the root (slot 0) and takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Slot 0 is the root view, and the include_toolbar layout inside it gets slot 1.
        sIncludes.setIncludes(0,
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {R.layout.include_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids take slots 2 to 7, in the same order that the constructor reads them back
        // from the array.
        sViewsWithIds.put(R.id.cl_record_permission, 2);
        sViewsWithIds.put(R.id.cl_storage_permission, 3);
        sViewsWithIds.put(R.id.cl_write_setting_permission, 4);
        sViewsWithIds.put(R.id.tv_record_permission_state, 5);
        sViewsWithIds.put(R.id.tv_storage_permission_state, 6);
        sViewsWithIds.put(R.id.tv_write_setting_state, 7);
    }

    public ActivityPermissionManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root, the toolbar and six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPermissionManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaltevio.audioeditor.databinding.IncludeToolbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Tags the root with this binding so that a later bind on the same view finds it.
        // invalidateAll then schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because the layout has no variables or observed fields
                // to track one by one.
                mDirtyFlags = 0x1L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts, even when this binding itself has none.
        return includeToolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, so every id returns true and nothing is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock, and then the toolbar's own bindings run inside
            // this pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeToolbar);
    }
    /**
     * Starts with every bit set; invalidateAll in the constructor then sets it to 1, and 0 means
     * no pass is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
