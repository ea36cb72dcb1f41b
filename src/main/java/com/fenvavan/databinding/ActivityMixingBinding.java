/*
 * Holds typed references to the views of the activity_mixing layout, whose root is a LinearLayout.
 * Either inflate overload inflates that layout and passes its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind requires each of the twenty-two listed ids to resolve
 * to a view under the root and throws on the first that does not. A returned instance therefore
 * never holds a null reference. The fields are public and final, set only through the private
 * constructor.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;
import com.fenvavan.view.TextStrongView;
import com.fenvavan.view.VerticalSeekBar;

public final class ActivityMixingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so binding a root of another class
   * fails with a ClassCastException before any field is stored.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvAudition;

  @NonNull
  public final ImageView ivAudition;

  @NonNull
  public final ImageView ivBackground2;

  @NonNull
  public final ImageView ivBackground3;

  @NonNull
  public final ImageView ivPercentage2;

  @NonNull
  public final ImageView ivPercentage3;

  @NonNull
  public final LinearLayout llAddMusic;

  @NonNull
  public final RelativeLayout rlAddMusic2;

  @NonNull
  public final RelativeLayout rlAddMusic3;

  @NonNull
  public final RelativeLayout rlAddMusic4;

  @NonNull
  public final RelativeLayout rlAddMusic5;

  @NonNull
  public final TextView tvAudition;

  /**
   * Typed with the layout's own view class, so the lookup in bind casts to TextStrongView. A plain
   * TextView under this id would fail with a ClassCastException.
   */
  @NonNull
  public final TextStrongView tvMixing;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvPercentage1;

  @NonNull
  public final TextView tvPercentage2;

  @NonNull
  public final TextView tvPercentage3;

  /**
   * The three VerticalSeekBar fields are found by three separate ids, and each must be present for
   * bind to succeed.
   */
  @NonNull
  public final VerticalSeekBar vertixalSeekBar1;

  @NonNull
  public final VerticalSeekBar vertixalSeekBar2;

  @NonNull
  public final VerticalSeekBar vertixalSeekBar3;

  /**
   * Private, so instances come only from bind. It just copies the twenty-two checked references
   * into the final fields.
   */
  private ActivityMixingBinding(@NonNull LinearLayout rootView, @NonNull CardView cvAudition,
      @NonNull ImageView ivAudition, @NonNull ImageView ivBackground2,
      @NonNull ImageView ivBackground3, @NonNull ImageView ivPercentage2,
      @NonNull ImageView ivPercentage3, @NonNull LinearLayout llAddMusic,
      @NonNull RelativeLayout rlAddMusic2, @NonNull RelativeLayout rlAddMusic3,
      @NonNull RelativeLayout rlAddMusic4, @NonNull RelativeLayout rlAddMusic5,
      @NonNull TextView tvAudition, @NonNull TextStrongView tvMixing, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvName3, @NonNull TextView tvPercentage1,
      @NonNull TextView tvPercentage2, @NonNull TextView tvPercentage3,
      @NonNull VerticalSeekBar vertixalSeekBar1, @NonNull VerticalSeekBar vertixalSeekBar2,
      @NonNull VerticalSeekBar vertixalSeekBar3) {
    this.rootView = rootView;
    this.cvAudition = cvAudition;
    this.ivAudition = ivAudition;
    this.ivBackground2 = ivBackground2;
    this.ivBackground3 = ivBackground3;
    this.ivPercentage2 = ivPercentage2;
    this.ivPercentage3 = ivPercentage3;
    this.llAddMusic = llAddMusic;
    this.rlAddMusic2 = rlAddMusic2;
    this.rlAddMusic3 = rlAddMusic3;
    this.rlAddMusic4 = rlAddMusic4;
    this.rlAddMusic5 = rlAddMusic5;
    this.tvAudition = tvAudition;
    this.tvMixing = tvMixing;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvPercentage1 = tvPercentage1;
    this.tvPercentage2 = tvPercentage2;
    this.tvPercentage3 = tvPercentage3;
    this.vertixalSeekBar1 = vertixalSeekBar1;
    this.vertixalSeekBar2 = vertixalSeekBar2;
    this.vertixalSeekBar3 = vertixalSeekBar3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMixingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller receives a standalone root to
    // place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMixingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted, because with true LayoutInflater returns the
    // parent rather than the layout root that bind must receive. The parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_mixing, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMixingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if cvAudition through llAddMusic resolve but rlAddMusic2 does not, the break leaves
    // id at R.id.rlAddMusic2, that name is reported, and the views after it are never searched.
    missingId: {
      id = R.id.cvAudition;
      // Lookups run in field order and stop at the first miss. After that id is restored, a later
      // one may still be missing and will be reported on the next run.
      CardView cvAudition = rootView.findViewById(id);
      if (cvAudition == null) {
        break missingId;
      }

      id = R.id.ivAudition;
      ImageView ivAudition = rootView.findViewById(id);
      if (ivAudition == null) {
        break missingId;
      }

      id = R.id.ivBackground2;
      ImageView ivBackground2 = rootView.findViewById(id);
      if (ivBackground2 == null) {
        break missingId;
      }

      id = R.id.ivBackground3;
      ImageView ivBackground3 = rootView.findViewById(id);
      if (ivBackground3 == null) {
        break missingId;
      }

      id = R.id.ivPercentage2;
      ImageView ivPercentage2 = rootView.findViewById(id);
      if (ivPercentage2 == null) {
        break missingId;
      }

      id = R.id.ivPercentage3;
      ImageView ivPercentage3 = rootView.findViewById(id);
      if (ivPercentage3 == null) {
        break missingId;
      }

      id = R.id.llAddMusic;
      LinearLayout llAddMusic = rootView.findViewById(id);
      if (llAddMusic == null) {
        break missingId;
      }

      id = R.id.rlAddMusic2;
      RelativeLayout rlAddMusic2 = rootView.findViewById(id);
      if (rlAddMusic2 == null) {
        break missingId;
      }

      id = R.id.rlAddMusic3;
      RelativeLayout rlAddMusic3 = rootView.findViewById(id);
      if (rlAddMusic3 == null) {
        break missingId;
      }

      id = R.id.rlAddMusic4;
      RelativeLayout rlAddMusic4 = rootView.findViewById(id);
      if (rlAddMusic4 == null) {
        break missingId;
      }

      id = R.id.rlAddMusic5;
      RelativeLayout rlAddMusic5 = rootView.findViewById(id);
      if (rlAddMusic5 == null) {
        break missingId;
      }

      id = R.id.tvAudition;
      TextView tvAudition = rootView.findViewById(id);
      if (tvAudition == null) {
        break missingId;
      }

      id = R.id.tvMixing;
      TextStrongView tvMixing = rootView.findViewById(id);
      if (tvMixing == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = rootView.findViewById(id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = rootView.findViewById(id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = rootView.findViewById(id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tvPercentage1;
      TextView tvPercentage1 = rootView.findViewById(id);
      if (tvPercentage1 == null) {
        break missingId;
      }

      id = R.id.tvPercentage2;
      TextView tvPercentage2 = rootView.findViewById(id);
      if (tvPercentage2 == null) {
        break missingId;
      }

      id = R.id.tvPercentage3;
      TextView tvPercentage3 = rootView.findViewById(id);
      if (tvPercentage3 == null) {
        break missingId;
      }

      id = R.id.vertixalSeekBar1;
      VerticalSeekBar vertixalSeekBar1 = rootView.findViewById(id);
      if (vertixalSeekBar1 == null) {
        break missingId;
      }

      id = R.id.vertixalSeekBar2;
      VerticalSeekBar vertixalSeekBar2 = rootView.findViewById(id);
      if (vertixalSeekBar2 == null) {
        break missingId;
      }

      id = R.id.vertixalSeekBar3;
      VerticalSeekBar vertixalSeekBar3 = rootView.findViewById(id);
      if (vertixalSeekBar3 == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The argument order must match the
      // constructor's, since many parameters share a type and a swap would still compile.
      return new ActivityMixingBinding((LinearLayout) rootView, cvAudition, ivAudition,
          ivBackground2, ivBackground3, ivPercentage2, ivPercentage3, llAddMusic, rlAddMusic2,
          rlAddMusic3, rlAddMusic4, rlAddMusic5, tvAudition, tvMixing, tvName1, tvName2, tvName3,
          tvPercentage1, tvPercentage2, tvPercentage3, vertixalSeekBar1, vertixalSeekBar2,
          vertixalSeekBar3);
    }
    // getResourceName converts the numeric id into its package:type/entry name so the exception
    // message points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
