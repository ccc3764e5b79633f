/*
 * Declares the views and bindable values for the server_list layout, and provides factory methods
 * that either inflate a new view tree or bind to an existing one. The protected constructor
 * receives the views from a subclass. The m-fields hold the last value passed to the abstract
 * setters, which ServerListBindingImpl implements to also schedule a rebind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview.ServerListView;
import com.zendavel.mobile.qumagieV2.viewmodel.login.RefreshControl;

public abstract class ServerListBinding extends ViewDataBinding {

  /**
   * This is the binding of the included no-device layout rather than a plain view; its root is the
   * part that gets shown or hidden.
   */
  @NonNull
  public final NoDeviceFoundBinding noDevice;

  @NonNull
  public final ServerListView rvServerList;

  @NonNull
  public final TextView tvConnectWith;

  @Bindable
  protected RefreshControl mLoadingCtrl;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected boolean mIsShowEmpty;

  protected ServerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoDeviceFoundBinding noDevice, ServerListView rvServerList, TextView tvConnectWith) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDevice = noDevice;
    this.rvServerList = rvServerList;
    this.tvConnectWith = tvConnectWith;
  }

  public abstract void setLoadingCtrl(@Nullable RefreshControl loadingCtrl);

  /**
   * Returns only the value last stored; it does not read anything back from the views.
   */
  @Nullable
  public RefreshControl getLoadingCtrl() {
    return mLoadingCtrl;
  }

  public abstract void setSubTitle(@Nullable String subTitle);

  @Nullable
  public String getSubTitle() {
    return mSubTitle;
  }

  public abstract void setIsShowEmpty(boolean isShowEmpty);

  public boolean getIsShowEmpty() {
    return mIsShowEmpty;
  }

  /**
   * The overloads without a component argument pass the default component from DataBindingUtil.
   * All of them end in inflateInternal with R.layout.server_list.
   */
  @NonNull
  public static ServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ServerListBinding>inflateInternal(inflater, R.layout.server_list, root, attachToRoot, component);
  }

  @NonNull
  public static ServerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root to a view hierarchy
    // itself.
    return ViewDataBinding.<ServerListBinding>inflateInternal(inflater, R.layout.server_list, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated; the cast inside assumes the view came from the
   * server_list layout.
   */
  public static ServerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServerListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ServerListBinding)bind(component, view, R.layout.server_list);
  }
}
