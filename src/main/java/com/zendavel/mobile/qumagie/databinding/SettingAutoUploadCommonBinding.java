/*
 * Declares the typed binding for the auto-upload settings layout. It exposes seven included row
 * bindings as final fields and nine bindable variables: switch handlers, click handlers, a HEIF
 * visibility flag and a HEIF mode label. Callers get an instance from inflate or bind, which both
 * resolve to setting_auto_upload_common, and then pass in handlers through the setters. The
 * setters are abstract so that the concrete subclass can mark state dirty and schedule a rebind.
 * The getters only read the protected fields back.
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
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;

public abstract class SettingAutoUploadCommonBinding extends ViewDataBinding {
  /**
   * Child row bindings are non-null and final: each is taken from an included layout when the view
   * is bound and is never reassigned afterwards.
   */
  @NonNull
  public final SettingBaseItemBinding heifUploadMode;

  @NonNull
  public final SettingBaseItemBinding settingShowTransferStatusInNotification;

  @NonNull
  public final BaseSwitchItemBinding settingSkipDownloadFolder;

  @NonNull
  public final BaseSwitchItemBinding settingTransferInBackground;

  @NonNull
  public final BaseSwitchItemBinding settingUploadOnlyInCharging;

  @NonNull
  public final BaseSwitchItemBinding settingUseCellularToUpload;

  @NonNull
  public final BaseSwitchItemBinding settingUseCellularToUploadVideo;

  /**
   * Every bindable variable starts as null, and null is a valid value: the subclass copies these
   * fields into locals on each binding pass and passes null handlers on unchanged.
   */
  @Bindable
  protected SwitchHandler mUseCellularUploadSwitch;

  @Bindable
  protected SwitchHandler mUseCellularToUploadVideoSwitch;

  @Bindable
  protected SwitchHandler mDataTransferInBackgroundSwitch;

  @Bindable
  protected SwitchHandler mTransferOnlyWhenChargingSwitch;

  @Bindable
  protected ClickHandler mShowTransferStatusInNotification;

  @Bindable
  protected SwitchHandler mIgnoreOfflineFolderFile;

  /**
   * A null value here is unboxed to false by the subclass, so the HEIF row's visibility helper
   * receives false.
   */
  @Bindable
  protected Boolean mShowHeifSetting;

  @Bindable
  protected ClickHandler mHeifClickHandler;

  @Bindable
  protected String mHeifModeString;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the subclass passes 8, one
   * for each of the seven child bindings and one for the cellular switch's isChecked LiveData.
   */
  protected SettingAutoUploadCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingBaseItemBinding heifUploadMode, SettingBaseItemBinding settingShowTransferStatusInNotification,
      BaseSwitchItemBinding settingSkipDownloadFolder, BaseSwitchItemBinding settingTransferInBackground,
      BaseSwitchItemBinding settingUploadOnlyInCharging, BaseSwitchItemBinding settingUseCellularToUpload,
      BaseSwitchItemBinding settingUseCellularToUploadVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.heifUploadMode = heifUploadMode;
    this.settingShowTransferStatusInNotification = settingShowTransferStatusInNotification;
    this.settingSkipDownloadFolder = settingSkipDownloadFolder;
    this.settingTransferInBackground = settingTransferInBackground;
    this.settingUploadOnlyInCharging = settingUploadOnlyInCharging;
    this.settingUseCellularToUpload = settingUseCellularToUpload;
    this.settingUseCellularToUploadVideo = settingUseCellularToUploadVideo;
  }

  /**
   * Only declared here. An implementation must store the value, mark it dirty and request a
   * rebind, because writing the field alone would not refresh any view.
   */
  public abstract void setUseCellularUploadSwitch(@Nullable SwitchHandler useCellularUploadSwitch);

  @Nullable
  public SwitchHandler getUseCellularUploadSwitch() {
    return mUseCellularUploadSwitch;
  }

  public abstract void setUseCellularToUploadVideoSwitch(
      @Nullable SwitchHandler useCellularToUploadVideoSwitch);

  @Nullable
  public SwitchHandler getUseCellularToUploadVideoSwitch() {
    return mUseCellularToUploadVideoSwitch;
  }

  public abstract void setDataTransferInBackgroundSwitch(
      @Nullable SwitchHandler dataTransferInBackgroundSwitch);

  @Nullable
  public SwitchHandler getDataTransferInBackgroundSwitch() {
    return mDataTransferInBackgroundSwitch;
  }

  public abstract void setTransferOnlyWhenChargingSwitch(
      @Nullable SwitchHandler transferOnlyWhenChargingSwitch);

  @Nullable
  public SwitchHandler getTransferOnlyWhenChargingSwitch() {
    return mTransferOnlyWhenChargingSwitch;
  }

  public abstract void setShowTransferStatusInNotification(
      @Nullable ClickHandler showTransferStatusInNotification);

  @Nullable
  public ClickHandler getShowTransferStatusInNotification() {
    return mShowTransferStatusInNotification;
  }

  public abstract void setIgnoreOfflineFolderFile(@Nullable SwitchHandler ignoreOfflineFolderFile);

  @Nullable
  public SwitchHandler getIgnoreOfflineFolderFile() {
    return mIgnoreOfflineFolderFile;
  }

  public abstract void setShowHeifSetting(@Nullable Boolean showHeifSetting);

  @Nullable
  public Boolean getShowHeifSetting() {
    return mShowHeifSetting;
  }

  public abstract void setHeifClickHandler(@Nullable ClickHandler heifClickHandler);

  @Nullable
  public ClickHandler getHeifClickHandler() {
    return mHeifClickHandler;
  }

  public abstract void setHeifModeString(@Nullable String heifModeString);

  @Nullable
  public String getHeifModeString() {
    return mHeifModeString;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root still supplies layout
   * parameters, but the view is not added to it.
   */
  @NonNull
  public static SettingAutoUploadCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingAutoUploadCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its fixed id and builds the binding for the resulting
    // view tree.
    return ViewDataBinding.<SettingAutoUploadCommonBinding>inflateInternal(inflater, R.layout.setting_auto_upload_common, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static SettingAutoUploadCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingAutoUploadCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingAutoUploadCommonBinding>inflateInternal(inflater, R.layout.setting_auto_upload_common, null, false, component);
  }

  /**
   * Binds a view that is already inflated; it must come from setting_auto_upload_common, because
   * the lookup is keyed by that layout id.
   */
  public static SettingAutoUploadCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingAutoUploadCommonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view really belongs to this layout; a view from another layout
    // makes the lookup yield some other type or nothing.
    return (SettingAutoUploadCommonBinding)bind(component, view, R.layout.setting_auto_upload_common);
  }
}
