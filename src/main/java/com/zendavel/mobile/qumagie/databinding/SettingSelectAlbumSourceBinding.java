/*
 * Abstract base for the binding of the setting_select_album_source layout. It holds three bindable
 * click handlers, one each for all photos, camera source and custom source. It keeps no view
 * references. The static inflate and bind methods go through ViewDataBinding and DataBindingUtil
 * to produce the concrete binding, whose setters must store each handler and trigger a rebind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SettingSelectAlbumSourceBinding extends ViewDataBinding {

    /**
     * All three handler fields are written only through the abstract setters, and each getter
     * returns null until its handler is set.
     */
    @Bindable
    protected com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler mAllPhotoClick;
    @Bindable
    protected com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler mCameraSourceClick;
    @Bindable
    protected com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler mCustomSourceClick;

    /**
     * Only the local field count is passed on; this layout exposes no views to callers.
     */
    protected SettingSelectAlbumSourceBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAllPhotoClick(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler AllPhotoClick);

    public com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler getAllPhotoClick() {
        return mAllPhotoClick;
    }

    public abstract void setCameraSourceClick(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler CameraSourceClick);

    public com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler getCameraSourceClick() {
        return mCameraSourceClick;
    }

    public abstract void setCustomSourceClick(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler CustomSourceClick);

    public com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler getCustomSourceClick() {
        return mCustomSourceClick;
    }

    /**
     * Uses the default binding component.
     */
    public static SettingSelectAlbumSourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingSelectAlbumSourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (SettingSelectAlbumSourceBinding)ViewDataBinding.inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.setting_select_album_source, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the view is not attached anywhere.
     */
    public static SettingSelectAlbumSourceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingSelectAlbumSourceBinding inflate(LayoutInflater inflater, Object component) {
        return (SettingSelectAlbumSourceBinding)ViewDataBinding.inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.setting_select_album_source, null, false, component);
    }

    /**
     * The view must be the root of setting_select_album_source, or the cast to this type fails.
     */
    public static SettingSelectAlbumSourceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingSelectAlbumSourceBinding bind(View view, Object component) {
        return (SettingSelectAlbumSourceBinding)bind(component, view, com.zendavel.mobile.qumagie.R.layout.setting_select_album_source);
    }
}
