/*
 * Binds the layout_merage_name_item layout, whose LinearLayout root holds one TextView. inflate
 * builds the tree, and bind finds that single child, throwing if it is absent.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class LayoutMerageNameItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView merageNameText;

    /**
     * Called only from bind after tvMerageName was found, and stores it as merageNameText.
     */
    private LayoutMerageNameItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMerageName) {
        this.rootView = rootView;
        this.merageNameText = tvMerageName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMerageNameItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMerageNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, lends layout params. Attaching with attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_merage_name_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMerageNameItemBinding bind(@NonNull View rootView) {
        // With just one child there is no labeled block: the check throws directly, naming the ID
        // through its resource name.
        int id = R.id.tvMerageName;
        TextView tvMerageName = rootView.findViewById(id);
        if (tvMerageName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new LayoutMerageNameItemBinding((LinearLayout) rootView, tvMerageName);
    }
}
