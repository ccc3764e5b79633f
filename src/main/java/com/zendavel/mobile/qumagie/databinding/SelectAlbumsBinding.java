/*
 * Declares the data-binding contract for the select-albums screen. It exposes the album list, an
 * included "select all" row binding and the swipe-refresh container, and holds three bindable
 * variables: a refresh controller, a click handler and a SimpleAlbumContent. The setters are
 * abstract, so storing a value and scheduling a rebind is left to the concrete subclass, while the
 * getters just read the protected fields. All inflate and bind overloads end in ViewDataBinding
 * with R.layout.select_albums.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;
import com.zendavel.mobile.qumagieV2.ui.main.album.SelectAlbumContentListView;
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album.SelectAlbumsFragment;
import com.zendavel.mobile.qumagieV2.viewmodel.login.RefreshControl;

public abstract class SelectAlbumsBinding extends ViewDataBinding {
  @NonNull
  public final SelectAlbumContentListView rvSelectAlbum;

  /**
   * A nested binding for the included album-row layout; its own variables are set through it, not
   * through this class.
   */
  @NonNull
  public final BaseAlbumItemListBinding selectAll;

  @NonNull
  public final SwipeRefreshLayout srRefreshContent;

  /**
   * These fields hold the last values passed to the matching setters; the getters return them
   * unchanged, including null.
   */
  @Bindable
  protected RefreshControl mLoadingCtrl;

  @Bindable
  protected ClickHandler mSelectAllClickHandler;

  @Bindable
  protected SelectAlbumsFragment.SimpleAlbumContent mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass watches for changes.
   */
  protected SelectAlbumsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelectAlbumContentListView rvSelectAlbum, BaseAlbumItemListBinding selectAll,
      SwipeRefreshLayout srRefreshContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSelectAlbum = rvSelectAlbum;
    this.selectAll = selectAll;
    this.srRefreshContent = srRefreshContent;
  }

  public abstract void setLoadingCtrl(@Nullable RefreshControl loadingCtrl);

  @Nullable
  public RefreshControl getLoadingCtrl() {
    return mLoadingCtrl;
  }

  public abstract void setSelectAllClickHandler(@Nullable ClickHandler selectAllClickHandler);

  @Nullable
  public ClickHandler getSelectAllClickHandler() {
    return mSelectAllClickHandler;
  }

  public abstract void setVm(@Nullable SelectAlbumsFragment.SimpleAlbumContent vm);

  @Nullable
  public SelectAlbumsFragment.SimpleAlbumContent getVm() {
    return mVm;
  }

  @NonNull
  public static SelectAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so custom binding adapters registered there
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectAlbumsBinding>inflateInternal(inflater, R.layout.select_albums, root, attachToRoot, component);
  }

  @NonNull
  public static SelectAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached (null root, false), so the caller must add getRoot() to a parent.
    return ViewDataBinding.<SelectAlbumsBinding>inflateInternal(inflater, R.layout.select_albums, null, false, component);
  }

  @NonNull
  public static SelectAlbumsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectAlbumsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding check that the view was inflated from select_albums
    // before casting.
    return (SelectAlbumsBinding)bind(component, view, R.layout.select_albums);
  }
}
