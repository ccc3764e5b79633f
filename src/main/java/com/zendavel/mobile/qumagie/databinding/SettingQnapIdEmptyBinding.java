/*
 * Abstract base for the bindings of the setting_qnap_id_empty layout. It holds the view references
 * that a concrete subclass passes to its constructor and the bindable sign-in click handler. Its
 * static inflate and bind methods go through ViewDataBinding and DataBindingUtil, which produce
 * the matching concrete binding. Of the two implementations in this document, each passes null for
 * the guideline fields its layout lacks.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SettingQnapIdEmptyBinding extends ViewDataBinding {

    /**
     * Typed as a plain View; each implementation casts it to a button type before it binds the
     * click.
     */
    public final View btnSignInQid;
    /**
     * guideline20, guideline25 and guideline26 are set only by the Land implementation and are
     * null in the other one.
     */
    public final Guideline guideline20;
    public final Guideline guideline25;
    public final Guideline guideline26;
    /**
     * The bottom, left, middle, right and top guidelines are set only by the Impl variant and are
     * null in the Land one.
     */
    public final Guideline guidelineBottom;
    public final Guideline guidelineLeft;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineRight;
    public final Guideline guidelineTop;
    public final ImageView ivQidSettingIcon;
    /**
     * Written only through the subclass setter; the getter returns null until a handler is set.
     */
    @Bindable
    protected com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler mLoginQidClickHandler;

    protected SettingQnapIdEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View btnSignInQid, Guideline guideline20, Guideline guideline25, Guideline guideline26,
        Guideline guidelineBottom, Guideline guidelineLeft, Guideline guidelineMiddle,
        Guideline guidelineRight, Guideline guidelineTop, ImageView ivQidSettingIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSignInQid = btnSignInQid;
        this.guideline20 = guideline20;
        this.guideline25 = guideline25;
        this.guideline26 = guideline26;
        this.guidelineBottom = guidelineBottom;
        this.guidelineLeft = guidelineLeft;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineRight = guidelineRight;
        this.guidelineTop = guidelineTop;
        this.ivQidSettingIcon = ivQidSettingIcon;
    }

    public abstract void setLoginQidClickHandler(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler LoginQidClickHandler);

    public com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler getLoginQidClickHandler() {
        return mLoginQidClickHandler;
    }

    /**
     * Uses the default binding component.
     */
    public static SettingQnapIdEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingQnapIdEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (SettingQnapIdEmptyBinding)ViewDataBinding.inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.setting_qnap_id_empty, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the view is not attached anywhere.
     */
    public static SettingQnapIdEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingQnapIdEmptyBinding inflate(LayoutInflater inflater, Object component) {
        return (SettingQnapIdEmptyBinding)ViewDataBinding.inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.setting_qnap_id_empty, null, false, component);
    }

    /**
     * The view must be the root of setting_qnap_id_empty, or the cast to this type fails.
     */
    public static SettingQnapIdEmptyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingQnapIdEmptyBinding bind(View view, Object component) {
        return (SettingQnapIdEmptyBinding)bind(component, view, com.zendavel.mobile.qumagie.R.layout.setting_qnap_id_empty);
    }
}
