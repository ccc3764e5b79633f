/*
 * Declares the typed view fields and bindable variables of the setting_base_item layout, which is
 * a row with an icon, a title, a subtitle, a disclosure image and a bottom divider. The getters
 * return the stored variables directly. The setters are abstract, so an implementing binding
 * stores each value and schedules a rebind. The static inflate and bind methods create a binding
 * for that layout, using the default binding component unless one is passed in.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;

public abstract class SettingBaseItemBinding extends ViewDataBinding {

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ImageView ivDisclosure;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final ConstraintLayout ivIconSpace;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;


    @Bindable
    protected int mIconResId;

    @Bindable
    protected String mSubTitle;

    @Bindable
    protected Boolean mShowDisclosure;

    @Bindable
    protected Boolean mShowBottomDivider;

    @Bindable
    protected  ClickHandler mClickHandler;

    @Bindable
    protected String mTitle;

    @Bindable
    protected  Integer mSubTitleColor;

    /**
     * _localFieldCount is handed through to ViewDataBinding and sets how many observable fields
     * the subclass can track.
     */
    protected SettingBaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomDivider
, ImageView ivDisclosure
, AppCompatImageView ivIcon
, ConstraintLayout ivIconSpace
, TextView tvSubTitle
, TextView tvTitle
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDivider = bottomDivider;
        this.ivDisclosure = ivDisclosure;
        this.ivIcon = ivIcon;
        this.ivIconSpace = ivIconSpace;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Takes a primitive int while the field can be set through setVariable, so an implementation
     * needs to unbox the value it is given.
     */
    public abstract void setIconResId(int IconResId);

    public int getIconResId() {
        return mIconResId;
    }

    public abstract void setSubTitle(String SubTitle);

    public String getSubTitle() {
        return mSubTitle;
    }

    public abstract void setShowDisclosure(Boolean ShowDisclosure);

    public Boolean getShowDisclosure() {
        return mShowDisclosure;
    }

    public abstract void setShowBottomDivider(Boolean ShowBottomDivider);

    public Boolean getShowBottomDivider() {
        return mShowBottomDivider;
    }

    public abstract void setClickHandler(ClickHandler ClickHandler);

    public ClickHandler getClickHandler() {
        return mClickHandler;
    }

    public abstract void setTitle(String Title);

    public String getTitle() {
        return mTitle;
    }

    public abstract void setSubTitleColor(Integer SubTitleColor);

    public Integer getSubTitleColor() {
        return mSubTitleColor;
    }

    @NonNull
    public static SettingBaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which makes it the same as calling the
        // four-argument overload with a null component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingBaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.setting_base_item. When attachToRoot is false, root only supplies
        // layout parameters.
        return (SettingBaseItemBinding)ViewDataBinding.<SettingBaseItemBinding>inflateInternal(inflater, R.layout.setting_base_item, root, attachToRoot, component);
    }

    @NonNull
    public static SettingBaseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingBaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the returned root view is not attached to anything.
        return (SettingBaseItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.setting_base_item, null, false, component);
    }

    public static SettingBaseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingBaseItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view, which must come from R.layout.setting_base_item.
        return (SettingBaseItemBinding)bind(component, view, R.layout.setting_base_item);
    }

}
