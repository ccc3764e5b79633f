/*
 * Declares the binding for the setting_auto_upload layout: it holds final references to the
 * layout's views and its included sub-bindings, plus the bindable view-model variable mVm. A
 * subclass supplies setVm; the static inflate and bind methods create instances for the
 * R.layout.setting_auto_upload layout, and the overloads without a component use DataBindingUtil's
 * default component.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SettingAutoUploadFragment;

public abstract class SettingAutoUploadBinding extends ViewDataBinding {
  @NonNull
  public final SettingAutoUploadAlbumSettedBinding albumAutoUploadSettingGroup;

  @NonNull
  public final SettingAutoUploadCommonBinding autouUploadCommmonSettingGroup;

  @NonNull
  public final Barrier brFolderHeader;

  @NonNull
  public final BaseBottomBtnBinding confirmAlbumSetting;

  @NonNull
  public final TextView descriptionFromGallery;

  @NonNull
  public final SettingAutoUploadFolderSettedBinding folderAutoUploadSettingGroup;

  @NonNull
  public final SwitchCompat switchFolderAutoUpload;

  @NonNull
  public final TextView tvAutoUploadTitle;

  @NonNull
  public final TextView tvSetUpFolderAutoUpload;

  /**
   * Read by getVm; it is assigned only through the subclass's setVm.
   */
  @Bindable
  protected SettingAutoUploadFragment.AutoUploadSettingVm mVm;

  /**
   * Subclasses pass the views found in the inflated layout; _localFieldCount is the number of
   * observed fields the subclass tracks.
   */
  protected SettingAutoUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingAutoUploadAlbumSettedBinding albumAutoUploadSettingGroup,
      SettingAutoUploadCommonBinding autouUploadCommmonSettingGroup, Barrier brFolderHeader,
      BaseBottomBtnBinding confirmAlbumSetting, TextView descriptionFromGallery,
      SettingAutoUploadFolderSettedBinding folderAutoUploadSettingGroup,
      SwitchCompat switchFolderAutoUpload, TextView tvAutoUploadTitle,
      TextView tvSetUpFolderAutoUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumAutoUploadSettingGroup = albumAutoUploadSettingGroup;
    this.autouUploadCommmonSettingGroup = autouUploadCommmonSettingGroup;
    this.brFolderHeader = brFolderHeader;
    this.confirmAlbumSetting = confirmAlbumSetting;
    this.descriptionFromGallery = descriptionFromGallery;
    this.folderAutoUploadSettingGroup = folderAutoUploadSettingGroup;
    this.switchFolderAutoUpload = switchFolderAutoUpload;
    this.tvAutoUploadTitle = tvAutoUploadTitle;
    this.tvSetUpFolderAutoUpload = tvSetUpFolderAutoUpload;
  }

  public abstract void setVm(@Nullable SettingAutoUploadFragment.AutoUploadSettingVm vm);

  @Nullable
  public SettingAutoUploadFragment.AutoUploadSettingVm getVm() {
    return mVm;
  }

  @NonNull
  public static SettingAutoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingAutoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates setting_auto_upload and returns its binding, cast here to this
    // type.
    return (SettingAutoUploadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.setting_auto_upload, root, attachToRoot, component);
  }

  @NonNull
  public static SettingAutoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingAutoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a parent.
    return (SettingAutoUploadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.setting_auto_upload, null, false, component);
  }

  @NonNull
  public static SettingAutoUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingAutoUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view that must come from the setting_auto_upload layout; the library
    // checks it against that layout id.
    return (SettingAutoUploadBinding)bind(component, view, R.layout.setting_auto_upload);
  }
}
