/*
 * Gives typed access to the layout_file_aduio_adapter views: an AppCompatCheckBox, an ImageView,
 * an AppCompatImageView inside a RelativeLayout, three TextViews and a plain View, all under a
 * LinearLayout root. inflate builds the tree and delegates to bind, and bind accepts any tree from
 * this layout. The private constructor is reached only after all eight children are found, so no
 * public field is ever null.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class LayoutFileAduioAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final AppCompatImageView audioImage;

    @NonNull
    public final RelativeLayout audioLayout;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView yearText;

    /**
     * The child with ID view, distinct from the root returned by getRoot.
     */
    @NonNull
    public final View itemView;

    /**
     * Argument order must match the call in bind. ivArrow goes to arrowImage, ivAudio to
     * audioImage, rlAudio to audioLayout and view to itemView.
     */
    private LayoutFileAduioAdapterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox checkbox,
            @NonNull ImageView ivArrow, @NonNull AppCompatImageView ivAudio, @NonNull RelativeLayout rlAudio,
            @NonNull TextView tvDuration, @NonNull TextView tvName, @NonNull TextView tvYear, @NonNull View view) {
        this.rootView = rootView;
        this.checkBox = checkbox;
        this.arrowImage = ivArrow;
        this.audioImage = ivAudio;
        this.audioLayout = rlAudio;
        this.durationText = tvDuration;
        this.nameText = tvName;
        this.yearText = tvYear;
        this.itemView = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFileAduioAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attachment, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFileAduioAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the view is not added here and the parent only shapes its
        // layout params. The parent must be non-null when attachToParent is true, because addView
        // follows.
        View root = inflater.inflate(R.layout.layout_file_aduio_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFileAduioAdapterBinding bind(@NonNull View rootView) {
        // Each lookup first records its ID in id, so a break leaves the ID of the first absent
        // view. With both iv_audio and tv_name missing, iv_audio is reported.
        int id;
        missingId: {
            id = R.id.checkbox;
            AppCompatCheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_audio;
            // Looked up as AppCompatImageView, unlike the arrow, which is a plain ImageView.
            AppCompatImageView ivAudio = rootView.findViewById(id);
            if (ivAudio == null) {
                break missingId;
            }

            id = R.id.rl_audio;
            RelativeLayout rlAudio = rootView.findViewById(id);
            if (rlAudio == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_year;
            TextView tvYear = rootView.findViewById(id);
            if (tvYear == null) {
                break missingId;
            }

            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new LayoutFileAduioAdapterBinding((LinearLayout) rootView, checkbox, ivArrow, ivAudio, rlAudio,
                    tvDuration, tvName, tvYear, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
