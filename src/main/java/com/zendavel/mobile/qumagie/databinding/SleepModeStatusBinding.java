/*
 * Declares the data-binding contract for the sleep_mode_status layout: typed references to its
 * views plus a bindable SleepModeVm variable. It is abstract because setVm and the update logic
 * live in a subclass. The static inflate and bind methods go through ViewDataBinding with this
 * layout id and cast what it returns to this type. Overloads without a component argument use
 * DataBindingUtil's default binding component.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.sleepmode.SleepModeVm;

public abstract class SleepModeStatusBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glTopImg;

  @NonNull
  public final AppCompatImageView ivAutouploadStatusIcon;

  @NonNull
  public final AppCompatImageView ivDownloadStatusIcon;

  @NonNull
  public final AppCompatImageView ivSleepModeIcon;

  @NonNull
  public final AppCompatImageView ivUploadStatusIcon;

  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final TextView tvAutouploadStatus;

  @NonNull
  public final TextView tvDownloadStatus;

  @NonNull
  public final TextView tvSleepStatusContent;

  @NonNull
  public final TextView tvSleepStatusTitle;

  @NonNull
  public final TextView tvUploadStatus;

  /**
   * Current view model, possibly null; getVm returns it and the subclass reads it during each
   * binding pass.
   */
  @Bindable
  protected SleepModeVm mVm;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; the view arguments
   * are stored exactly as given, with no null checks.
   */
  protected SleepModeStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Guideline glBottom, Guideline glTopImg,
      AppCompatImageView ivAutouploadStatusIcon, AppCompatImageView ivDownloadStatusIcon,
      AppCompatImageView ivSleepModeIcon, AppCompatImageView ivUploadStatusIcon,
      Guideline leftBorder, Guideline rightBorder, TextView tvAutouploadStatus,
      TextView tvDownloadStatus, TextView tvSleepStatusContent, TextView tvSleepStatusTitle,
      TextView tvUploadStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.glBottom = glBottom;
    this.glTopImg = glTopImg;
    this.ivAutouploadStatusIcon = ivAutouploadStatusIcon;
    this.ivDownloadStatusIcon = ivDownloadStatusIcon;
    this.ivSleepModeIcon = ivSleepModeIcon;
    this.ivUploadStatusIcon = ivUploadStatusIcon;
    this.leftBorder = leftBorder;
    this.rightBorder = rightBorder;
    this.tvAutouploadStatus = tvAutouploadStatus;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvSleepStatusContent = tvSleepStatusContent;
    this.tvSleepStatusTitle = tvSleepStatusTitle;
    this.tvUploadStatus = tvUploadStatus;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind, so the views change on
   * the next binding pass rather than inside this call.
   */
  public abstract void setVm(@Nullable SleepModeVm vm);

  @Nullable
  public SleepModeVm getVm() {
    return mVm;
  }

  @NonNull
  public static SleepModeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SleepModeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through to the inflation along with the layout id.
    return ViewDataBinding.<SleepModeStatusBinding>inflateInternal(inflater, R.layout.sleep_mode_status, root, attachToRoot, component);
  }

  @NonNull
  public static SleepModeStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SleepModeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root is not yet part of any container.
    return ViewDataBinding.<SleepModeStatusBinding>inflateInternal(inflater, R.layout.sleep_mode_status, null, false, component);
  }

  public static SleepModeStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SleepModeStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result to this type.
    return (SleepModeStatusBinding)bind(component, view, R.layout.sleep_mode_status);
  }
}
