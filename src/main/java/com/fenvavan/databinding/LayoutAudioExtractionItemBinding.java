/*
 * Gives typed access to the views of the layout_audio_extraction_item layout: an ImageView, a
 * CircularImageView inside a RelativeLayout, three TextViews and a plain View, all under a
 * LinearLayout root. The inflate overloads build the tree and pass it to bind, and bind can also
 * wrap a tree inflated elsewhere. All seven children must be found before the private constructor
 * runs, so every public field is non-null once a binding exists.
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
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.CircularImageView;

public final class LayoutAudioExtractionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView checkBox;

    @NonNull
    public final CircularImageView videoImage;

    @NonNull
    public final RelativeLayout videoLayout;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView sizeText;

    /**
     * Holds the child whose ID is view, not the root; the root is only reachable through getRoot.
     */
    @NonNull
    public final View itemView;

    /**
     * Called only from bind. The ID-named arguments map to fields, for example checkbox to
     * checkBox, rlVideo to videoLayout and view to itemView.
     */
    private LayoutAudioExtractionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkbox,
            @NonNull CircularImageView ivVideo, @NonNull RelativeLayout rlVideo, @NonNull TextView tvDuration,
            @NonNull TextView tvName, @NonNull TextView tvSize, @NonNull View view) {
        this.rootView = rootView;
        this.checkBox = checkbox;
        this.videoImage = ivVideo;
        this.videoLayout = rlVideo;
        this.durationText = tvDuration;
        this.nameText = tvName;
        this.sizeText = tvSize;
        this.itemView = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAudioExtractionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAudioExtractionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params but, with attachToRoot false, does not receive the
        // view here. attachToParent may only be true when parent is non-null, since addView is
        // then called on it.
        View root = inflater.inflate(R.layout.layout_audio_extraction_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAudioExtractionItemBinding bind(@NonNull View rootView) {
        // id always holds the ID of the current lookup, so after a break it names the first
        // missing view in the order below and the message can report it.
        int id;
        missingId: {
            id = R.id.checkbox;
            ImageView checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.ivVideo;
            CircularImageView ivVideo = rootView.findViewById(id);
            if (ivVideo == null) {
                break missingId;
            }

            id = R.id.rlVideo;
            RelativeLayout rlVideo = rootView.findViewById(id);
            if (rlVideo == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvSize;
            TextView tvSize = rootView.findViewById(id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new LayoutAudioExtractionItemBinding((LinearLayout) rootView, checkbox, ivVideo, rlVideo, tvDuration,
                    tvName, tvSize, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
