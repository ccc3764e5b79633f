/*
 * Declares the typed view references and bindable variables for the setting_qid_account_detail
 * layout, and leaves each variable setter abstract so a subclass decides how a change is recorded
 * and applied. The views are fixed once in the constructor from references a subclass has mapped,
 * and the variables start null and are read back through plain getters. Static inflate and bind
 * helpers either inflate the layout or attach to a view that is already inflated, and each
 * delegates to ViewDataBinding with the layout id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;

public abstract class SettingQidAccountDetailBinding extends ViewDataBinding {

    /**
     * It is a boxed Boolean, so it can be null; the subclass reads it through safeUnbox, which
     * turns null into false.
     */
    @Bindable
    protected Boolean mShowBiometricSwitch;
    @NonNull
    public final com.lanmetro.base.ui.widget.view.QBU_RectangleConstraintLayout QBURectangleConstraintLayout;
    /**
     * This is a nested binding rather than a view; its root view is the switch row.
     */
    @NonNull
    public final com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding icQidBiometricLogin;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivAccountGraph;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivRoundCornerLayer;
    @NonNull
    public final LinearLayout qidAccountArea;
    @NonNull
    public final android.widget.TextView qidInfoTitle;
    @NonNull
    public final android.widget.TextView tvQidDetailEmail;
    @NonNull
    public final android.widget.TextView tvQidNickName;
    @NonNull
    public final android.widget.TextView tvQidShortName;
    /**
     * _localFieldCount is the number of observed field slots, and the subclass passes 1 for the
     * included switch binding.
     */
    protected SettingQidAccountDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, com.lanmetro.base.ui.widget.view.QBU_RectangleConstraintLayout QBURectangleConstraintLayout, com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBinding icQidBiometricLogin, androidx.appcompat.widget.AppCompatImageView ivAccountGraph, androidx.appcompat.widget.AppCompatImageView ivRoundCornerLayer, LinearLayout qidAccountArea, android.widget.TextView qidInfoTitle, android.widget.TextView tvQidDetailEmail, android.widget.TextView tvQidNickName, android.widget.TextView tvQidShortName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.QBURectangleConstraintLayout = QBURectangleConstraintLayout;
        this.icQidBiometricLogin = icQidBiometricLogin;
        this.ivAccountGraph = ivAccountGraph;
        this.ivRoundCornerLayer = ivRoundCornerLayer;
        this.qidAccountArea = qidAccountArea;
        this.qidInfoTitle = qidInfoTitle;
        this.tvQidDetailEmail = tvQidDetailEmail;
        this.tvQidNickName = tvQidNickName;
        this.tvQidShortName = tvQidShortName;
    }
    /**
     * Implementations decide whether a change marks the binding dirty and schedules a rebind.
     */
    public abstract void setShowBiometricSwitch(@Nullable Boolean ShowBiometricSwitch);
    @Nullable
    public Boolean getShowBiometricSwitch() {
        return mShowBiometricSwitch;
    }

    @Bindable
    protected String mEmail;

    @Nullable
    public String getEmail() {
        return mEmail;
    }
    public abstract void setEmail(@Nullable String Email);

    @Bindable
    protected String mShortName;

    @Nullable
    public String getShortName() {
        return mShortName;
    }
    public abstract void setShortName(@Nullable String ShortName);

    @Bindable
    protected String mPhone;

    @Nullable
    public String getPhone() {
        return mPhone;
    }
    public abstract void setPhone(@Nullable String Phone);

    @Bindable
    protected ClickHandler mSignOutClickHandler;

    @Nullable
    public ClickHandler getSignOutClickHandler() {
        return mSignOutClickHandler;
    }
    public abstract void setSignOutClickHandler(@Nullable ClickHandler SignOutClickHandler);

    @Bindable
    protected String mNickName;

    @Nullable
    public String getNickName() {
        return mNickName;
    }
    public abstract void setNickName(@Nullable String NickName);

    @Bindable
    protected SwitchHandler mBiometricAuthSwitch;

    @Nullable
    public SwitchHandler getBiometricAuthSwitch() {
        return mBiometricAuthSwitch;
    }
    public abstract void setBiometricAuthSwitch(@Nullable SwitchHandler BiometricAuthSwitch);

    /**
     * This overload uses the component from DataBindingUtil.getDefaultComponent and forwards to
     * the deprecated four-argument form.
     */
    @NonNull
    public static SettingQidAccountDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingQidAccountDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding mapped over the new views.
        return ViewDataBinding.<SettingQidAccountDetailBinding>inflateInternal(inflater, R.layout.setting_qid_account_detail, root, attachToRoot, component);
    }
    @NonNull
    public static SettingQidAccountDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingQidAccountDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // The layout is inflated with no parent and is not attached, so the caller must add the
        // root view to a container.
        return ViewDataBinding.<SettingQidAccountDetailBinding>inflateInternal(inflater, R.layout.setting_qid_account_detail, null, false, component);
    }
    @NonNull
    public static SettingQidAccountDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingQidAccountDetailBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (SettingQidAccountDetailBinding)bind(component, view, R.layout.setting_qid_account_detail);
    }
}
