/*
 * Binds the format conversion dialog layout to typed TextView fields. The layout is a
 * ConstraintLayout root with a title, a cancel label and six format labels (AAC, FLAC, M4A, MP3,
 * WAV, WMA). inflate creates the view tree and passes its root to bind, which resolves the eight
 * children by id. bind either returns a binding whose getRoot gives back that same root or throws,
 * naming the first absent id.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class DialogFormatConversionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aacText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView flacText;

  @NonNull
  public final TextView m4aText;

  @NonNull
  public final TextView mp3Text;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView wavText;

  @NonNull
  public final TextView wmaText;

  /**
   * All eight children share the TextView type, so the positional order here must match the call
   * in bind exactly; a swap would compile and mislabel fields.
   */
  private DialogFormatConversionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aacText, @NonNull TextView cancelText, @NonNull TextView flacText,
      @NonNull TextView m4aText, @NonNull TextView mp3Text, @NonNull TextView titleText,
      @NonNull TextView wavText, @NonNull TextView wmaText) {
    this.rootView = rootView;
    this.aacText = aacText;
    this.cancelText = cancelText;
    this.flacText = flacText;
    this.m4aText = m4aText;
    this.mp3Text = mp3Text;
    this.titleText = titleText;
    this.wavText = wavText;
    this.wmaText = wmaText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormatConversionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormatConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag, so the parent only shapes layout params.
    // Attaching is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_format_conversion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormatConversionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups go tvAAC, tvCancel, tvFLAC, tvM4A, tvMP3, tv_title, tvWAV, tvWMA; if tvFLAC and
      // tvWMA are both absent, tvFLAC is the one reported.
      id = R.id.tvAAC;
      TextView aacText = (TextView) rootView.findViewById(id);
      if (aacText == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = (TextView) rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvFLAC;
      TextView flacText = (TextView) rootView.findViewById(id);
      if (flacText == null) {
        break missingId;
      }

      id = R.id.tvM4A;
      TextView m4aText = (TextView) rootView.findViewById(id);
      if (m4aText == null) {
        break missingId;
      }

      id = R.id.tvMP3;
      TextView mp3Text = (TextView) rootView.findViewById(id);
      if (mp3Text == null) {
        break missingId;
      }

      // titleText is the only field whose id does not follow the tvXXX pattern; it comes from
      // tv_title.
      id = R.id.tv_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvWAV;
      TextView wavText = (TextView) rootView.findViewById(id);
      if (wavText == null) {
        break missingId;
      }

      id = R.id.tvWMA;
      TextView wmaText = (TextView) rootView.findViewById(id);
      if (wmaText == null) {
        break missingId;
      }

      return new DialogFormatConversionBinding((ConstraintLayout) rootView, aacText, cancelText,
          flacText, m4aText, mp3Text, titleText, wavText, wmaText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
