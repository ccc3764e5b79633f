/*
 * Declares the binding type for the base_task_item2 layout: thirteen view references exposed as
 * public final fields, plus seven @Bindable variables with getters and abstract setters. The
 * getters return whatever value a setter last stored. The static inflate and bind factories
 * delegate to ViewDataBinding with this layout's resource and cast the result to this type; the
 * versions without a component argument pass the default component from DataBindingUtil.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTaskItem2Binding extends ViewDataBinding {

    // item views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout iconSpace;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivInfo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivTaskIcon;
    @NonNull
    public final android.widget.ProgressBar pbTaskProgress;
    @NonNull
    public final android.widget.LinearLayout qbuTransferItemInfoLayout;
    @NonNull
    public final android.widget.RelativeLayout qbuTransferItemLayout;
    @NonNull
    public final android.widget.TextView qbuTransferStartTime;
    @NonNull
    public final android.widget.TextView tvStatus;
    @NonNull
    public final android.widget.TextView tvSubtitle;
    @NonNull
    public final android.widget.TextView tvSubtitle2;
    @NonNull
    public final android.widget.TextView tvTaskAction;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvTransferRate;
    // variables
    @Bindable
    protected java.lang.String mActionString;
    /**
     * Stored as a primitive int, unlike the other variables, which are nullable references.
     */
    @Bindable
    protected int mProgress;
    @Bindable
    protected java.lang.String mTaskStatus;
    @Bindable
    protected java.lang.String mTitle;
    /**
     * Declared as a CharSequence, unlike the other text variables, so text with spans can be
     * passed in.
     */
    @Bindable
    protected java.lang.CharSequence mSubTitle1;
    @Bindable
    protected java.lang.String mSubTitle2;
    @Bindable
    protected java.lang.String mTransferRate;

    /**
     * Stores each view exactly as the subclass passes it. _localFieldCount goes to the base class
     * and sets how many observable fields the subclass tracks.
     */
    protected BaseTaskItem2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout iconSpace
        , androidx.appcompat.widget.AppCompatImageView ivInfo
        , androidx.appcompat.widget.AppCompatImageView ivTaskIcon
        , android.widget.ProgressBar pbTaskProgress
        , android.widget.LinearLayout qbuTransferItemInfoLayout
        , android.widget.RelativeLayout qbuTransferItemLayout
        , android.widget.TextView qbuTransferStartTime
        , android.widget.TextView tvStatus
        , android.widget.TextView tvSubtitle
        , android.widget.TextView tvSubtitle2
        , android.widget.TextView tvTaskAction
        , android.widget.TextView tvTitle
        , android.widget.TextView tvTransferRate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconSpace = iconSpace;
        this.ivInfo = ivInfo;
        this.ivTaskIcon = ivTaskIcon;
        this.pbTaskProgress = pbTaskProgress;
        this.qbuTransferItemInfoLayout = qbuTransferItemInfoLayout;
        this.qbuTransferItemLayout = qbuTransferItemLayout;
        this.qbuTransferStartTime = qbuTransferStartTime;
        this.tvStatus = tvStatus;
        this.tvSubtitle = tvSubtitle;
        this.tvSubtitle2 = tvSubtitle2;
        this.tvTaskAction = tvTaskAction;
        this.tvTitle = tvTitle;
        this.tvTransferRate = tvTransferRate;
    }

    /**
     * Each setter is abstract; the implementing class stores the value, marks it dirty and
     * requests a rebind.
     */
    public abstract void setActionString(@Nullable java.lang.String ActionString);
    @Nullable
    public java.lang.String getActionString() {
        return mActionString;
    }
    public abstract void setProgress(int Progress);
    public int getProgress() {
        return mProgress;
    }
    public abstract void setTaskStatus(@Nullable java.lang.String TaskStatus);
    @Nullable
    public java.lang.String getTaskStatus() {
        return mTaskStatus;
    }
    public abstract void setTitle(@Nullable java.lang.String Title);
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }
    public abstract void setSubTitle1(@Nullable java.lang.CharSequence SubTitle1);
    @Nullable
    public java.lang.CharSequence getSubTitle1() {
        return mSubTitle1;
    }
    public abstract void setSubTitle2(@Nullable java.lang.String SubTitle2);
    @Nullable
    public java.lang.String getSubTitle2() {
        return mSubTitle2;
    }
    public abstract void setTransferRate(@Nullable java.lang.String TransferRate);
    @Nullable
    public java.lang.String getTransferRate() {
        return mTransferRate;
    }

    @NonNull
    public static BaseTaskItem2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers don't have to supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BaseTaskItem2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates base_task_item2 into root, attaching it when attachToRoot is true, and casts
        // the binding that inflateInternal returns.
        return (BaseTaskItem2Binding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.base_task_item2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BaseTaskItem2Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BaseTaskItem2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach, so the caller must add the root view to a
        // hierarchy.
        return (BaseTaskItem2Binding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.base_task_item2, null, false, bindingComponent);
    }
    @NonNull
    public static BaseTaskItem2Binding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BaseTaskItem2Binding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // For a view already inflated from base_task_item2; the layout id is passed so that the
        // matching binding is created, then cast to this type.
        return (BaseTaskItem2Binding)bind(bindingComponent, view, com.zendavel.mobile.qumagie.R.layout.base_task_item2);
    }
}
