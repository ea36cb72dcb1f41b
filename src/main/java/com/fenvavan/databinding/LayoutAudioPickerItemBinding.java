/*
 * Gives typed access to the views of the layout_audio_picker_item layout under a RelativeLayout
 * root: an AppCompatCheckBox, a CircularImageView inside another RelativeLayout, and three
 * TextViews. Every path, whether through inflate or a direct call, ends in bind, which finds six
 * children by ID and then builds the binding through the private constructor. The rootLayout field
 * is the root view itself rather than a looked-up child, so it and getRoot always return the same
 * object.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.CircularImageView;

public final class LayoutAudioPickerItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final CircularImageView audioImage;

    @NonNull
    public final RelativeLayout audioLayout;

    /**
     * Same object as rootView; it is set from the cast root in bind, not from an ID lookup.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView yearText;

    private LayoutAudioPickerItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatCheckBox checkbox,
            @NonNull CircularImageView ivAudio, @NonNull RelativeLayout rlAudio, @NonNull RelativeLayout rlRoot,
            @NonNull TextView tvDuration, @NonNull TextView tvName, @NonNull TextView tvYear) {
        this.rootView = rootView;
        this.checkBox = checkbox;
        this.audioImage = ivAudio;
        this.audioLayout = rlAudio;
        this.rootLayout = rlRoot;
        this.durationText = tvDuration;
        this.nameText = tvName;
        this.yearText = tvYear;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAudioPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAudioPickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent provides layout params only. It receives the view below, and must then be
        // non-null.
        View root = inflater.inflate(R.layout.layout_audio_picker_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAudioPickerItemBinding bind(@NonNull View rootView) {
        // Keeping id current lets the code after the labeled block name whichever lookup failed
        // first.
        int id;
        missingId: {
            id = R.id.checkbox;
            AppCompatCheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.iv_audio;
            CircularImageView ivAudio = rootView.findViewById(id);
            if (ivAudio == null) {
                break missingId;
            }

            id = R.id.rl_audio;
            RelativeLayout rlAudio = rootView.findViewById(id);
            if (rlAudio == null) {
                break missingId;
            }

            // No lookup is needed here, so this step cannot trigger the missing-ID exception. A
            // root that is not a RelativeLayout throws ClassCastException here instead.
            RelativeLayout rlRoot = (RelativeLayout) rootView;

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

            return new LayoutAudioPickerItemBinding((RelativeLayout) rootView, checkbox, ivAudio, rlAudio, rlRoot,
                    tvDuration, tvName, tvYear);
        }
        // Converts the failing ID into its resource name, so the message names the view rather
        // than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
