/*
 * Binds the audio title bar layout, a LinearLayout root with a Toolbar, back and help ImageViews,
 * and title and preservation TextViews, to typed fields. inflate builds the view tree and passes
 * its root to bind. bind resolves the five children by id in a fixed order and either constructs
 * the binding or throws a NullPointerException naming the first id it failed to find.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class AudioTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final TextView preservationText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  private AudioTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView helpButton, @NonNull TextView preservationText,
      @NonNull Toolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.helpButton = helpButton;
    this.preservationText = preservationText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated from it; attaching is done by
    // addView below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.audio_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioTitleBarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookup order (toolbar, back, help, title, preservation) differs from field order and
      // decides which id is reported when several are missing.
      id = R.id.audioToolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.iv_audio_back;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivAudioHelp;
      ImageView helpButton = (ImageView) rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      // Field names differ from the ids: titleText comes from tv_audio_title and preservationText
      // from tvPreservation.
      id = R.id.tv_audio_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvPreservation;
      TextView preservationText = (TextView) rootView.findViewById(id);
      if (preservationText == null) {
        break missingId;
      }

      return new AudioTitleBarBinding((LinearLayout) rootView, backButton, helpButton,
          preservationText, toolbar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
