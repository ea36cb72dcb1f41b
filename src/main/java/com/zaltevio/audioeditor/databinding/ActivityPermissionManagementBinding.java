/*
 * Abstract binding for activity_permission_management. It keeps the included toolbar's binding and
 * the three permission rows, each with its state label, as final fields that are set once in the
 * constructor. inflate and bind build the concrete binding through the default
 * DataBindingComponent. ActivityPermissionManagementBindingImpl fills the fields from its array of
 * mapped views.
 */
package com.zaltevio.audioeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.audioeditor.R;

/**
 * Base for the data-bound permission management layout; each public field is a view from
 * activity_permission_management, with the included toolbar as its own binding.
 */
public abstract class ActivityPermissionManagementBinding extends ViewDataBinding {
  @NonNull
  public final IncludeToolbarBinding includeToolbar;

  @NonNull
  public final ConstraintLayout clRecordPermission;

  @NonNull
  public final ConstraintLayout clStoragePermission;

  @NonNull
  public final ConstraintLayout clWriteSettingPermission;

  @NonNull
  public final TextView tvRecordPermissionState;

  @NonNull
  public final TextView tvStoragePermissionState;

  @NonNull
  public final TextView tvWriteSettingState;

  protected ActivityPermissionManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeToolbarBinding includeToolbar,
      ConstraintLayout clRecordPermission, ConstraintLayout clStoragePermission,
      ConstraintLayout clWriteSettingPermission, TextView tvRecordPermissionState,
      TextView tvStoragePermissionState, TextView tvWriteSettingState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Marks the toolbar binding as contained in this one, so its bindings run as part of this
    // binding's pass and not on their own schedule.
    setContainedBinding(this.includeToolbar);
    this.clRecordPermission = clRecordPermission;
    this.clStoragePermission = clStoragePermission;
    this.clWriteSettingPermission = clWriteSettingPermission;
    this.tvRecordPermissionState = tvRecordPermissionState;
    this.tvStoragePermissionState = tvStoragePermissionState;
    this.tvWriteSettingState = tvWriteSettingState;
  }

  @NonNull
  public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and returns its binding; attachToRoot has the same meaning as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<ActivityPermissionManagementBinding>inflateInternal(inflater, R.layout.activity_permission_management, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPermissionManagementBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated; the cast expects that view to come from
    // activity_permission_management.
    return (ActivityPermissionManagementBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_permission_management);
  }
}
