/*
 * Declares the banner layout's binding. It exposes public references to six views, five bindable
 * values (three drawable resource ids and two strings) with getters, and static factories that
 * inflate or attach the base_banner layout. The setters are abstract, so storing a value and
 * refreshing the views is left to a subclass. The getters only return the last stored field. Each
 * factory without a component argument passes DataBindingUtil's default component to the
 * deprecated overload that takes one.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public abstract class BaseBannerBinding extends ViewDataBinding {
  @NonNull
  public final Guideline glLeftImg;

  @NonNull
  public final AppCompatImageView ivActionIcon;

  @NonNull
  public final AppCompatImageView ivBannerImg;

  @NonNull
  public final CardView setupAutoUploadFromGallery;

  @NonNull
  public final TextView tvBannerDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Resource ids are plain ints, so an unset id reads as 0 rather than null.
   */
  @Bindable
  protected int mActionIconResId;

  @Bindable
  protected int mBackgroundResId;

  @Bindable
  protected int mBannerIconResId;

  @Bindable
  protected String mBannerDescription;

  @Bindable
  protected String mBannerTitle;

  /**
   * A subclass passes the views it looked up. The references are stored once here and never
   * reassigned, and _localFieldCount is handed straight to ViewDataBinding.
   */
  protected BaseBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline glLeftImg, AppCompatImageView ivActionIcon, AppCompatImageView ivBannerImg,
      CardView setupAutoUploadFromGallery, TextView tvBannerDescription, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.glLeftImg = glLeftImg;
    this.ivActionIcon = ivActionIcon;
    this.ivBannerImg = ivBannerImg;
    this.setupAutoUploadFromGallery = setupAutoUploadFromGallery;
    this.tvBannerDescription = tvBannerDescription;
    this.tvTitle = tvTitle;
  }

  public abstract void setActionIconResId(int ActionIconResId);

  public abstract void setBackgroundResId(int BackgroundResId);

  public abstract void setBannerIconResId(int BannerIconResId);

  public abstract void setBannerDescription(@Nullable String BannerDescription);

  public abstract void setBannerTitle(@Nullable String BannerTitle);

  public int getBannerIconResId() {
    return mBannerIconResId;
  }

  public String getBannerTitle() {
    return mBannerTitle;
  }

  public String getBannerDescription() {
    return mBannerDescription;
  }

  public int getBackgroundResId() {
    return mBackgroundResId;
  }

  public int getActionIconResId() {
    return mActionIconResId;
  }

  @NonNull
  public static BaseBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseBannerBinding>inflateInternal(inflater, R.layout.base_banner, root, attachToRoot, component);
  }

  @NonNull
  public static BaseBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view tree is not attached to anything.
    return ViewDataBinding.<BaseBannerBinding>inflateInternal(inflater, R.layout.base_banner, null, false, component);
  }

  public static BaseBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view tree. The cast only holds if the view came from base_banner.
    return (BaseBannerBinding)bind(component, view, R.layout.base_banner);
  }
}
