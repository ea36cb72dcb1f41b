/*
 * Gives typed access to the fourteen child views of the fragment_file layout beneath a
 * ConstraintLayout root. Callers either use an inflate overload or hand an existing view to bind.
 * bind looks up each required id in a fixed order, then either builds the holder from all of them
 * or throws once, naming the first id it could not find. The holder keeps no other state, and its
 * fields never change after construction.
 */
package com.fenvavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class FragmentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton backRootPathButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout pathLayout;

  @NonNull
  public final RelativeLayout searchResultLayout;

  @NonNull
  public final RecyclerView sdPathList;

  @NonNull
  public final TextView beginScanText;

  @NonNull
  public final TextView loadingText;

  /**
   * Bound to id tv_Path, while secondPathText is bound to the separate id tvPath, so the two ids
   * differ only by an underscore and letter case.
   */
  @NonNull
  public final TextView pathText;

  @NonNull
  public final TextView secondPathText;

  @NonNull
  public final TextView searchResultText;

  /**
   * Typed as plain View because the lookup of view3 asks for no narrower type.
   */
  @NonNull
  public final View extraView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBackRootPath, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clLoading, @NonNull Guideline guideline4,
      @NonNull ProgressBar progressBar2, @NonNull RelativeLayout rlPath,
      @NonNull RelativeLayout rlSearchResult, @NonNull RecyclerView rlvSdPath,
      @NonNull TextView tvBeginScan, @NonNull TextView tvLoading, @NonNull TextView tvPath,
      @NonNull TextView tvPath1, @NonNull TextView tvSearchResult, @NonNull View view3) {
    this.root = rootView;
    this.backRootPathButton = btnBackRootPath;
    this.contentLayout = clContent;
    this.loadingLayout = clLoading;
    this.guideline = guideline4;
    this.progressBar = progressBar2;
    this.pathLayout = rlPath;
    this.searchResultLayout = rlSearchResult;
    this.sdPathList = rlvSdPath;
    this.beginScanText = tvBeginScan;
    this.loadingText = tvLoading;
    this.pathText = tvPath;
    this.secondPathText = tvPath1;
    this.searchResultText = tvSearchResult;
    this.extraView = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into layout params
   * until some container adds it.
   */
  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent build the root's layout params, while the add is
    // left to the check below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming only the first missing id in lookup order; if rlPath and
   * view3 are both absent, the message names rlPath. A root that is not a ConstraintLayout fails
   * the cast at the end with ClassCastException, and only after all lookups succeed.
   */
  @NonNull
  public static FragmentFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_backRootPath;
      // findViewById searches rootView and its descendants, and the assignment to the typed local
      // casts the match, so a view with this id but another class throws ClassCastException here.
      ImageButton btnBackRootPath = rootView.findViewById(id);
      if (btnBackRootPath == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clLoading;
      ConstraintLayout clLoading = rootView.findViewById(id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.rlPath;
      RelativeLayout rlPath = rootView.findViewById(id);
      if (rlPath == null) {
        break missingId;
      }

      id = R.id.rlSearchResult;
      RelativeLayout rlSearchResult = rootView.findViewById(id);
      if (rlSearchResult == null) {
        break missingId;
      }

      id = R.id.rlvSdPath;
      RecyclerView rlvSdPath = rootView.findViewById(id);
      if (rlvSdPath == null) {
        break missingId;
      }

      id = R.id.tv_BeginScan;
      TextView tvBeginScan = rootView.findViewById(id);
      if (tvBeginScan == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_Path;
      TextView tvPath = rootView.findViewById(id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tvPath;
      TextView tvPath1 = rootView.findViewById(id);
      if (tvPath1 == null) {
        break missingId;
      }

      id = R.id.tvSearchResult;
      TextView tvSearchResult = rootView.findViewById(id);
      if (tvSearchResult == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the argument order must match the
      // constructor's parameter order, since several arguments share a type, such as the five
      // TextViews.
      return new FragmentFileBinding((ConstraintLayout) rootView, btnBackRootPath, clContent,
          clLoading, guideline4, progressBar2, rlPath, rlSearchResult, rlvSdPath, tvBeginScan,
          tvLoading, tvPath, tvPath1, tvSearchResult, view3);
    }
    // Turns the numeric id into its resource name, so the message reads like "Missing required
    // view with ID: com.fenvavan:id/view3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
