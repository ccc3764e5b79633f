/*
 * Declares the views of the dest_path_item layout and four bindable inputs: an actions string, a
 * nullable checking flag, a subtitle and a title. Each setter is abstract. DestPathItemBindingImpl
 * implements them by storing the value and scheduling a rebind, while each getter just returns the
 * stored field. The static inflate and bind overloads all route into ViewDataBinding with the
 * dest_path_item layout ID. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public abstract class DestPathItemBinding extends ViewDataBinding {
  public final Barrier barrierIcon;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout iconSpace;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatImageView ivFolder;

  @NonNull
  public final AppCompatImageView ivProgress;

  @NonNull
  public final TextView tvActionHint;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSelectedBackground;

  /**
   * These fields are protected so that subclass setters can write them. Reading them through the
   * getters never triggers a rebind.
   */
  @Bindable
  protected String mActions;

  @Bindable
  protected Boolean mIsChecking;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mTitle;

  /**
   * The views arrive already resolved from the inflated tree. _localFieldCount goes to the
   * superclass as the number of observable fields this binding watches.
   */
  protected DestPathItemBinding(Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Barrier barrierIcon, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout iconSpace, @NonNull AppCompatImageView ivAction,
      @NonNull AppCompatImageView ivFolder, @NonNull AppCompatImageView ivProgress,
      @NonNull TextView tvActionHint, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull View vSelectedBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierIcon = barrierIcon;
    this.clContent = clContent;
    this.iconSpace = iconSpace;
    this.ivAction = ivAction;
    this.ivFolder = ivFolder;
    this.ivProgress = ivProgress;
    this.tvActionHint = tvActionHint;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vSelectedBackground = vSelectedBackground;
  }

  /**
   * A setter does not change the views right away. The implementation sets a dirty bit, and the
   * text is applied in the next executeBindings pass.
   */
  public abstract void setActions(@Nullable String Actions);

  @Nullable
  public String getActions() {
    return mActions;
  }

  /**
   * null is allowed. In the implementation it unboxes to false, so null behaves like not checking.
   */
  public abstract void setIsChecking(@Nullable Boolean IsChecking);

  @Nullable
  public Boolean getIsChecking() {
    return mIsChecking;
  }

  public abstract void setSubTitle(@Nullable String SubTitle);

  @Nullable
  public String getSubTitle() {
    return mSubTitle;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static DestPathItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is resolved here, so callers do not need the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DestPathItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its ID and creates the binding for it, attaching it
    // to root only when attachToRoot is true.
    return ViewDataBinding.<DestPathItemBinding>inflateInternal(inflater, R.layout.dest_path_item, root, attachToRoot, component);
  }

  @NonNull
  public static DestPathItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DestPathItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false leaves the returned tree detached. The caller must add it to a
    // parent.
    return ViewDataBinding.<DestPathItemBinding>inflateInternal(inflater, R.layout.dest_path_item, null, false, component);
  }

  public static DestPathItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DestPathItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dest_path_item layout, because the result is cast to this type.
    return (DestPathItemBinding)bind(component, view, R.layout.dest_path_item);
  }
}
