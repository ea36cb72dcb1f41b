/*
 * Gives typed access to the views of the item_mix_audio layout: an AudioCropView, two
 * PressedImageView buttons, a volume SeekBar and three TextViews under a ConstraintLayout root.
 * Both inflate overloads create the view tree and then pass it to bind, which can also be called
 * directly on a tree inflated elsewhere. bind looks up each child by ID and calls the private
 * constructor only when all seven were found, so a binding never holds a null view; a failed
 * lookup throws instead.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.AudioCropView;
import com.bravotra.baselib.view.PressedImageView;

public final class ItemMixAudioBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AudioCropView audioCropView;

    @NonNull
    public final PressedImageView playImage;

    @NonNull
    public final PressedImageView removeImage;

    @NonNull
    public final SeekBar volumeSeekBar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView volumeText;

    @NonNull
    public final TextView volumePercentageText;

    /**
     * Reached only from bind once every lookup has succeeded. The arguments carry the layout ID
     * names and are stored in the public fields, so ivPlay becomes playImage, ivRemove becomes
     * removeImage and sbVolume becomes volumeSeekBar.
     */
    private ItemMixAudioBinding(@NonNull ConstraintLayout rootView, @NonNull AudioCropView audioCropView,
            @NonNull PressedImageView ivPlay, @NonNull PressedImageView ivRemove, @NonNull SeekBar sbVolume,
            @NonNull TextView tvName, @NonNull TextView tvVolume, @NonNull TextView tvVolumePercentage) {
        this.rootView = rootView;
        this.audioCropView = audioCropView;
        this.playImage = ivPlay;
        this.removeImage = ivRemove;
        this.volumeSeekBar = sbVolume;
        this.nameText = tvName;
        this.volumeText = tvVolume;
        this.volumePercentageText = tvVolumePercentage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMixAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMixAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving the parent while passing false lets it supply layout params without adding the
        // view. Attaching, if asked for, is done just below and needs a non-null parent, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.item_mix_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMixAudioBinding bind(@NonNull View rootView) {
        // Each step stores the ID before its lookup, so a break leaves id naming the first view in
        // this order that was absent. A later missing view is not reported while an earlier one
        // is.
        int id;
        missingId: {
            id = R.id.audioCropView;
            AudioCropView audioCropView = rootView.findViewById(id);
            if (audioCropView == null) {
                break missingId;
            }

            id = R.id.iv_play;
            PressedImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_remove;
            PressedImageView ivRemove = rootView.findViewById(id);
            if (ivRemove == null) {
                break missingId;
            }

            id = R.id.sb_volume;
            SeekBar sbVolume = rootView.findViewById(id);
            if (sbVolume == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_volume;
            TextView tvVolume = rootView.findViewById(id);
            if (tvVolume == null) {
                break missingId;
            }

            id = R.id.tv_volume_percentage;
            TextView tvVolumePercentage = rootView.findViewById(id);
            if (tvVolumePercentage == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a ConstraintLayout.
            return new ItemMixAudioBinding((ConstraintLayout) rootView, audioCropView, ivPlay, ivRemove, sbVolume,
                    tvName, tvVolume, tvVolumePercentage);
        }
        // getResourceName gives the readable package:type/entry form of the ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
