/*
 * Declares the typed surface of the transfer task info layout: six included sub-bindings (five
 * two-line rows and one file item) and six bindable variables, which are five row titles and a
 * TaskInfoVm. The getters read protected fields that the abstract setters write, and a subclass
 * implements those setters, maps the layout and pushes the values into the rows. Every static
 * inflate and bind overload resolves to task_info_transfer and supplies the default binding
 * component when the caller passes none.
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
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.info.TransferTaskInfoFragment;

/**
 * Abstract so that the inflate and bind machinery of ViewDataBinding can return the concrete
 * implementation for task_info_transfer while callers work with this type.
 */
public abstract class TaskInfoTransferBinding extends ViewDataBinding {
  @NonNull
  public final Base2lineItemBinding destinationGroup;

  @NonNull
  public final BaseFileItemBinding includeFileItem;

  @NonNull
  public final Base2lineItemBinding serverNameGroup;

  @NonNull
  public final Base2lineItemBinding sizeGroup;

  @NonNull
  public final Base2lineItemBinding sourceGroup;

  @NonNull
  public final Base2lineItemBinding statusGroup;

  /**
   * Bindable fields that back the getters below; the setters write them and decide whether and
   * when the views are refreshed.
   */
  @Bindable
  protected String mDestinationTitle;

  @Bindable
  protected String mServerNameTitle;

  @Bindable
  protected String mSizeTitle;

  @Bindable
  protected String mSourceTitle;

  @Bindable
  protected String mStatusTitle;

  @Bindable
  protected TransferTaskInfoFragment.TaskInfoVm mVm;

  protected TaskInfoTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Base2lineItemBinding destinationGroup, BaseFileItemBinding includeFileItem,
      Base2lineItemBinding serverNameGroup, Base2lineItemBinding sizeGroup,
      Base2lineItemBinding sourceGroup, Base2lineItemBinding statusGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.destinationGroup = destinationGroup;
    this.includeFileItem = includeFileItem;
    this.serverNameGroup = serverNameGroup;
    this.sizeGroup = sizeGroup;
    this.sourceGroup = sourceGroup;
    this.statusGroup = statusGroup;
  }

  /**
   * Each setter is abstract; the implementation records the value and may mark it dirty for the
   * next executeBindings pass.
   */
  public abstract void setDestinationTitle(@Nullable String destinationTitle);

  @Nullable
  public String getDestinationTitle() {
    return mDestinationTitle;
  }

  public abstract void setServerNameTitle(@Nullable String serverNameTitle);

  @Nullable
  public String getServerNameTitle() {
    return mServerNameTitle;
  }

  public abstract void setSizeTitle(@Nullable String sizeTitle);

  @Nullable
  public String getSizeTitle() {
    return mSizeTitle;
  }

  public abstract void setSourceTitle(@Nullable String sourceTitle);

  @Nullable
  public String getSourceTitle() {
    return mSourceTitle;
  }

  public abstract void setStatusTitle(@Nullable String statusTitle);

  @Nullable
  public String getStatusTitle() {
    return mStatusTitle;
  }

  public abstract void setVm(@Nullable TransferTaskInfoFragment.TaskInfoVm vm);

  @Nullable
  public TransferTaskInfoFragment.TaskInfoVm getVm() {
    return mVm;
  }

  @NonNull
  public static TaskInfoTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskInfoTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root comes back detached and takes no
    // layout params from a parent.
    return ViewDataBinding.<TaskInfoTransferBinding>inflateInternal(inflater, R.layout.task_info_transfer, null, false, component);
  }

  @NonNull
  public static TaskInfoTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskInfoTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<TaskInfoTransferBinding>inflateInternal(inflater, R.layout.task_info_transfer, parent, attachToParent, component);
  }

  public static TaskInfoTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskInfoTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from task_info_transfer; bind receives that
    // layout id so it can pick the matching implementation.
    return (TaskInfoTransferBinding)bind(component, view, R.layout.task_info_transfer);
  }
}
