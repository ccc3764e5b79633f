/*
 * Declares the abstract binding for the Bluetooth scan screen: final references to its widgets, a
 * nested binding for the included searching layout, and three bindable values whose setters each
 * subclass must implement. Every static inflate and bind entry point ends in ViewDataBinding's
 * inflateInternal or bind with the qbu_fragment_bt_scan layout id, and the overloads without a
 * component pass DataBindingUtil's default component. Subclasses store the values in the protected
 * fields, and the getters here simply read them back.
 */
package com.lanmetro.base.uiv2.databinding;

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

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.widget.bluetooth.QBU_BtDeviceListView;

public abstract class QbuFragmentBtScanBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonRescan;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final QbuBtSearchingBinding includeSearching;

  @NonNull
  public final AppCompatImageView ivTitleProgress;

  @NonNull
  public final QBU_BtDeviceListView listviewBtDevice;

  @NonNull
  public final TextView tvScanBluetoothTip;

  @NonNull
  public final TextView tvServerCount;

  /**
   * Boxed Boolean, so the value may be null; the getter returns whatever the last setter stored,
   * or null if no setter has run yet.
   */
  @Bindable
  protected Boolean mShowSearchResult;

  @Bindable
  protected String mScannedResult;

  @Bindable
  protected Boolean mIsSearchFinished;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; every widget reference is assigned once
   * here and cannot be reassigned because the fields are final.
   */
  protected QbuFragmentBtScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonRescan, Guideline glLeft, Guideline glRight, QbuBtSearchingBinding includeSearching,
      AppCompatImageView ivTitleProgress, QBU_BtDeviceListView listviewBtDevice,
      TextView tvScanBluetoothTip, TextView tvServerCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRescan = buttonRescan;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.includeSearching = includeSearching;
    this.ivTitleProgress = ivTitleProgress;
    this.listviewBtDevice = listviewBtDevice;
    this.tvScanBluetoothTip = tvScanBluetoothTip;
    this.tvServerCount = tvServerCount;
  }

  public abstract void setShowSearchResult(@Nullable Boolean showSearchResult);

  @Nullable
  public Boolean getShowSearchResult() {
    return mShowSearchResult;
  }

  public abstract void setScannedResult(@Nullable String scannedResult);

  @Nullable
  public String getScannedResult() {
    return mScannedResult;
  }

  public abstract void setIsSearchFinished(@Nullable Boolean isSearchFinished);

  @Nullable
  public Boolean getIsSearchFinished() {
    return mIsSearchFinished;
  }

  @NonNull
  public static QbuFragmentBtScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds globally, so binding adapters that
    // need a component get no custom one unless it was set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root; with false, a non-null root
    // still supplies layout parameters for the new tree.
    return ViewDataBinding.<QbuFragmentBtScanBinding>inflateInternal(inflater, R.layout.qbu_fragment_bt_scan, root, attachToRoot, component);
  }

  @NonNull
  public static QbuFragmentBtScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the returned root has no layout parameters
    // from any parent until it is added somewhere.
    return ViewDataBinding.<QbuFragmentBtScanBinding>inflateInternal(inflater, R.layout.qbu_fragment_bt_scan, null, false, component);
  }

  @NonNull
  public static QbuFragmentBtScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on bind returning a binding for qbu_fragment_bt_scan; a view inflated from
    // a different layout gives a different binding type and the cast fails.
    return (QbuFragmentBtScanBinding)bind(component, view, R.layout.qbu_fragment_bt_scan);
  }
}
