/*
 * Declares the binding type for fragment_nas_init_apply_settings, with static inflate and bind
 * factories for that layout. It holds twelve final view references: four plain View dots, a
 * LinearLayout, two image views, a progress bar and four text views. The constructor only stores
 * the views it is given; it reads, writes and listens to none of them. The factories without a
 * component use DataBindingUtil.getDefaultComponent() and end in inflateInternal or bind with the
 * same layout id.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public abstract class FragmentNasInitApplySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView colorfulProgressView;

  /**
   * Typed as plain View, so only generic View operations are available without a cast.
   */
  @NonNull
  public final View iconDot1;

  @NonNull
  public final View iconDot2;

  @NonNull
  public final View iconDot3;

  @NonNull
  public final View iconDot4;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final ImageView ivDisplayImg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvProgressText;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow field-name order, not layout order; the caller must pass each view in its
   * matching position.
   */
  protected FragmentNasInitApplySettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView colorfulProgressView, View iconDot1, View iconDot2,
      View iconDot3, View iconDot4, LinearLayout indicatorLayout, ImageView ivDisplayImg,
      ProgressBar progressBar, TextView tvDescription, TextView tvProgressText, TextView tvSubtitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorfulProgressView = colorfulProgressView;
    this.iconDot1 = iconDot1;
    this.iconDot2 = iconDot2;
    this.iconDot3 = iconDot3;
    this.iconDot4 = iconDot4;
    this.indicatorLayout = indicatorLayout;
    this.ivDisplayImg = ivDisplayImg;
    this.progressBar = progressBar;
    this.tvDescription = tvDescription;
    this.tvProgressText = tvProgressText;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, a non-null root still supplies layout parameters but the view is not
   * added to it.
   */
  @NonNull
  public static FragmentNasInitApplySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNasInitApplySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNasInitApplySettingsBinding>inflateInternal(inflater, R.layout.fragment_nas_init_apply_settings, root, attachToRoot, component);
  }

  /**
   * With no parent, the view gets no container layout parameters.
   */
  @NonNull
  public static FragmentNasInitApplySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNasInitApplySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNasInitApplySettingsBinding>inflateInternal(inflater, R.layout.fragment_nas_init_apply_settings, null, false, component);
  }

  /**
   * Binds a view of this layout that already exists instead of inflating a new one.
   */
  public static FragmentNasInitApplySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNasInitApplySettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentNasInitApplySettingsBinding)bind(component, view, R.layout.fragment_nas_init_apply_settings);
  }
}
