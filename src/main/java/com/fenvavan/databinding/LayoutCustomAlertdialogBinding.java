/*
 * Gives typed access to the layout_custom_alertdialog views: an EditText and three TextViews under
 * a LinearLayout root. inflate builds the tree and delegates to bind, which finds the four
 * children by ID. It constructs the binding only if none is missing, and otherwise throws with the
 * missing view's resource name.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class LayoutCustomAlertdialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView sureText;

    @NonNull
    public final TextView tipsText;

    /**
     * Maps the choosepage_ IDs to fields: choosepageCancel to cancelText, choosepageEdittext to
     * editText and choosepageSure to sureText, while tvTips goes to tipsText.
     */
    private LayoutCustomAlertdialogBinding(@NonNull LinearLayout rootView, @NonNull TextView choosepageCancel,
            @NonNull EditText choosepageEdittext, @NonNull TextView choosepageSure, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.cancelText = choosepageCancel;
        this.editText = choosepageEdittext;
        this.sureText = choosepageSure;
        this.tipsText = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomAlertdialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params. When attachToParent is true, the parent must be non-null.
        View root = inflater.inflate(R.layout.layout_custom_alertdialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomAlertdialogBinding bind(@NonNull View rootView) {
        // Lookups run cancel, edit text, sure, then tips. id is updated before each, so a break
        // reports the first one absent.
        int id;
        missingId: {
            id = R.id.choosepage_cancel;
            TextView choosepageCancel = rootView.findViewById(id);
            if (choosepageCancel == null) {
                break missingId;
            }

            id = R.id.choosepage_edittext;
            EditText choosepageEdittext = rootView.findViewById(id);
            if (choosepageEdittext == null) {
                break missingId;
            }

            id = R.id.choosepage_sure;
            TextView choosepageSure = rootView.findViewById(id);
            if (choosepageSure == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new LayoutCustomAlertdialogBinding((LinearLayout) rootView, choosepageCancel, choosepageEdittext,
                    choosepageSure, tvTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
