/*
 * Gives typed access to the layout_fade_pop views: five ImageViews and five LinearLayouts,
 * numbered 1 to 5, under a LinearLayout root. Both inflate overloads pass the built tree to bind,
 * which searches for all ten children. Only if each is present does it pass them to the private
 * constructor. The numbering pairs fadeNImage with fadeNLayout by name only; this class does not
 * link either to the other.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class LayoutFadePopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView fade1Image;

    @NonNull
    public final ImageView fade2Image;

    @NonNull
    public final ImageView fade3Image;

    @NonNull
    public final ImageView fade4Image;

    @NonNull
    public final ImageView fade5Image;

    @NonNull
    public final LinearLayout fade1Layout;

    @NonNull
    public final LinearLayout fade2Layout;

    @NonNull
    public final LinearLayout fade3Layout;

    @NonNull
    public final LinearLayout fade4Layout;

    @NonNull
    public final LinearLayout fade5Layout;

    /**
     * All ten view arguments after the root share two types, so the compiler cannot catch a
     * swapped pair. bind must pass them in exactly this order: images 1 to 5, then layouts 1 to 5.
     */
    private LayoutFadePopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFade1s,
            @NonNull ImageView ivFade2s, @NonNull ImageView ivFade3s, @NonNull ImageView ivFade4s,
            @NonNull ImageView ivFade5s, @NonNull LinearLayout llFade1s, @NonNull LinearLayout llFade2s,
            @NonNull LinearLayout llFade3s, @NonNull LinearLayout llFade4s, @NonNull LinearLayout llFade5s) {
        this.rootView = rootView;
        this.fade1Image = ivFade1s;
        this.fade2Image = ivFade2s;
        this.fade3Image = ivFade3s;
        this.fade4Image = ivFade4s;
        this.fade5Image = ivFade5s;
        this.fade1Layout = llFade1s;
        this.fade2Layout = llFade2s;
        this.fade3Layout = llFade3s;
        this.fade4Layout = llFade4s;
        this.fade5Layout = llFade5s;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFadePopBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is left detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFadePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. The view is added to it below when
        // attachToParent is true, and the parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_fade_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFadePopBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the message after the labeled block names the one
        // that failed.
        int id;
        missingId: {
            // All images are checked before any layout. So if ivFade2s and llFade1s are both
            // missing, the exception names ivFade2s.
            id = R.id.ivFade1s;
            ImageView ivFade1s = rootView.findViewById(id);
            if (ivFade1s == null) {
                break missingId;
            }

            id = R.id.ivFade2s;
            ImageView ivFade2s = rootView.findViewById(id);
            if (ivFade2s == null) {
                break missingId;
            }

            id = R.id.ivFade3s;
            ImageView ivFade3s = rootView.findViewById(id);
            if (ivFade3s == null) {
                break missingId;
            }

            id = R.id.ivFade4s;
            ImageView ivFade4s = rootView.findViewById(id);
            if (ivFade4s == null) {
                break missingId;
            }

            id = R.id.ivFade5s;
            ImageView ivFade5s = rootView.findViewById(id);
            if (ivFade5s == null) {
                break missingId;
            }

            // Layout lookups start here, only after all five images were found.
            id = R.id.llFade1s;
            LinearLayout llFade1s = rootView.findViewById(id);
            if (llFade1s == null) {
                break missingId;
            }

            id = R.id.llFade2s;
            LinearLayout llFade2s = rootView.findViewById(id);
            if (llFade2s == null) {
                break missingId;
            }

            id = R.id.llFade3s;
            LinearLayout llFade3s = rootView.findViewById(id);
            if (llFade3s == null) {
                break missingId;
            }

            id = R.id.llFade4s;
            LinearLayout llFade4s = rootView.findViewById(id);
            if (llFade4s == null) {
                break missingId;
            }

            id = R.id.llFade5s;
            LinearLayout llFade5s = rootView.findViewById(id);
            if (llFade5s == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new LayoutFadePopBinding((LinearLayout) rootView, ivFade1s, ivFade2s, ivFade3s, ivFade4s, ivFade5s,
                    llFade1s, llFade2s, llFade3s, llFade4s, llFade5s);
        }
        // Reached only through a break; converts the numeric ID to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
