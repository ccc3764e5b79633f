/*
 * Declares the parts of the setting_album_auto_upload_confirm layout, which are three included
 * bindings: album settings, common settings and a bottom button. It also holds a bindable
 * view-model slot. A subclass constructor supplies the three bindings, and mVm holds whatever
 * setVm last received. The static inflate and bind methods either create a view tree from this
 * layout or attach to one that already exists.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpAlbumAutoUploadVm;

public abstract class SettingAlbumAutoUploadConfirmBinding extends ViewDataBinding {

  @NonNull
  public final SettingAutoUploadAlbumSettingBinding albumAutoUploadSettingGroup;

  @NonNull
  public final SettingAutoUploadCommonBinding autouUploadCommmonSettingGroup;

  @NonNull
  public final BaseBottomBtnBinding confirmAlbumSetting;

  /**
   * Protected so that a subclass setter can store into it; getVm returns only this stored value.
   */
  @Bindable
  protected SetUpAlbumAutoUploadVm mVm;

  /**
   * The three child bindings are final, so they are fixed at construction and never replaced.
   */
  protected SettingAlbumAutoUploadConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      SettingAutoUploadAlbumSettingBinding albumAutoUploadSettingGroup,
      SettingAutoUploadCommonBinding autouUploadCommmonSettingGroup,
      BaseBottomBtnBinding confirmAlbumSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumAutoUploadSettingGroup = albumAutoUploadSettingGroup;
    this.autouUploadCommmonSettingGroup = autouUploadCommmonSettingGroup;
    this.confirmAlbumSetting = confirmAlbumSetting;
  }

  public abstract void setVm(@Nullable SetUpAlbumAutoUploadVm vm);

  @Nullable
  public SetUpAlbumAutoUploadVm getVm() {
    return mVm;
  }

  /**
   * Without a component argument the default one from DataBindingUtil is used, and the deprecated
   * overloads then do the inflation.
   */
  @NonNull
  public static SettingAlbumAutoUploadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingAlbumAutoUploadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingAlbumAutoUploadConfirmBinding>inflateInternal(inflater, R.layout.setting_album_auto_upload_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static SettingAlbumAutoUploadConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingAlbumAutoUploadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is not attached anywhere until the caller adds
    // it.
    return ViewDataBinding.<SettingAlbumAutoUploadConfirmBinding>inflateInternal(inflater, R.layout.setting_album_auto_upload_confirm, null, false, component);
  }

  public static SettingAlbumAutoUploadConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from setting_album_auto_upload_confirm.
   */
  @Deprecated
  public static SettingAlbumAutoUploadConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SettingAlbumAutoUploadConfirmBinding)bind(component, view, R.layout.setting_album_auto_upload_confirm);
  }
}
