/*
 * Abstract binding for fragment_home. Every view it reaches is a final field, set once in the
 * constructor from the arguments in parameter order. The two bindable variables, a HomeViewModel
 * and a View.OnClickListener, live in protected fields. Only the abstract setters, implemented by
 * a subclass, are meant to write them, so the getters return null until a setter has run. inflate
 * and bind build the binding for this layout through the default DataBindingComponent.
 */
package com.zaltevio.audioeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravotra.baselib.view.PressedFrameLayout;
import com.bravotra.baselib.view.PressedTextView;
import com.zaltevio.audioeditor.R;
import com.zaltevio.audioeditor.viewmodel.HomeViewModel;

/**
 * Base for the data-bound home page layout (fragment_home): each public field is one of its views;
 * the variables are the home view model (its countdown text) and the click listener of the tiles.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Barrier and the Layer fields are ConstraintLayout helpers, not visible content. A Layer can
   * move, scale or rotate the views it references as one group.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout constraintLayoutRoot;

  @NonNull
  public final PressedFrameLayout audioCut;

  @NonNull
  public final PressedFrameLayout audioExtract;

  @NonNull
  public final PressedFrameLayout audioMerge;

  @NonNull
  public final PressedFrameLayout homeMix;

  @NonNull
  public final PressedFrameLayout transform;

  @NonNull
  public final PressedFrameLayout volTrackChange;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ImageView ivBannerVip;

  @NonNull
  public final Layer layerBanner;

  @NonNull
  public final Layer layerBannerVip;

  @NonNull
  public final Layer layerEdit;

  @NonNull
  public final Layer layerTransform;

  /**
   * Space views draw nothing and only take up room, so these fields are useful only for reading
   * their position or size.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceEdit;

  @NonNull
  public final Space spaceMore;

  @NonNull
  public final Space spaceTransform;

  @NonNull
  public final ScrollView scrollRoot;

  @NonNull
  public final PressedTextView tvAudioAccompaniment;

  @NonNull
  public final PressedTextView tvAudioFade;

  @NonNull
  public final PressedTextView tvChangeSpeed;

  @NonNull
  public final PressedTextView tvChangeVoice;

  @NonNull
  public final PressedTextView tvComPress;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final TextView tvLabelEdit;

  @NonNull
  public final TextView tvLabelMore;

  @NonNull
  public final TextView tvLabelTransform;

  @NonNull
  public final PressedTextView tvVoiceExtraction;

  @NonNull
  public final TextView viewPlaceholder;

  @Bindable
  protected HomeViewModel viewModel;

  @Bindable
  protected View.OnClickListener click;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks. The view arguments are
   * stored unchanged, in the order of this parameter list.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ConstraintLayout constraintLayoutRoot, PressedFrameLayout audioCut,
      PressedFrameLayout audioExtract, PressedFrameLayout audioMerge, PressedFrameLayout homeMix,
      PressedFrameLayout transform, PressedFrameLayout volTrackChange, ImageView banner,
      ImageView ivBannerVip, Layer layerBanner, Layer layerBannerVip, Layer layerEdit,
      Layer layerTransform, Space spaceBottom, Space spaceEdit, Space spaceMore,
      Space spaceTransform, ScrollView scrollRoot, PressedTextView tvAudioAccompaniment,
      PressedTextView tvAudioFade, PressedTextView tvChangeSpeed, PressedTextView tvChangeVoice,
      PressedTextView tvComPress, TextView countDown, TextView tvLabelEdit, TextView tvLabelMore,
      TextView tvLabelTransform, PressedTextView tvVoiceExtraction, TextView viewPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.constraintLayoutRoot = constraintLayoutRoot;
    this.audioCut = audioCut;
    this.audioExtract = audioExtract;
    this.audioMerge = audioMerge;
    this.homeMix = homeMix;
    this.transform = transform;
    this.volTrackChange = volTrackChange;
    this.banner = banner;
    this.ivBannerVip = ivBannerVip;
    this.layerBanner = layerBanner;
    this.layerBannerVip = layerBannerVip;
    this.layerEdit = layerEdit;
    this.layerTransform = layerTransform;
    this.spaceBottom = spaceBottom;
    this.spaceEdit = spaceEdit;
    this.spaceMore = spaceMore;
    this.spaceTransform = spaceTransform;
    this.scrollRoot = scrollRoot;
    this.tvAudioAccompaniment = tvAudioAccompaniment;
    this.tvAudioFade = tvAudioFade;
    this.tvChangeSpeed = tvChangeSpeed;
    this.tvChangeVoice = tvChangeVoice;
    this.tvComPress = tvComPress;
    this.countDown = countDown;
    this.tvLabelEdit = tvLabelEdit;
    this.tvLabelMore = tvLabelMore;
    this.tvLabelTransform = tvLabelTransform;
    this.tvVoiceExtraction = tvVoiceExtraction;
    this.viewPlaceholder = viewPlaceholder;
  }

  /**
   * null is accepted; getViewModel returns the field that the subclass's setter writes.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The click listener follows the same rule: it may be null, and getClick returns the stored
   * field.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return click;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller adds the root view itself, as a fragment's onCreateView
    // usually does.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated; the cast expects that view to come from
    // fragment_home.
    return (FragmentHomeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home);
  }
}
