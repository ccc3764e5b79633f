/*
 * Declares the views and bindable properties of the select_sort_condition_fragment layout: a
 * title, one text view and one direction icon for each of four sort keys (name, modified time,
 * size, type), and two guidelines. Five properties, an icon rotation and four icon-visibility
 * flags, are set through abstract setters that a subclass implements and read back through the
 * getters here. The static inflate and bind methods create the binding through ViewDataBinding
 * with DataBindingUtil's default component.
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

@SuppressWarnings("unchecked")
public abstract class SelectSortConditionFragmentBinding extends ViewDataBinding {
    /**
     * Guidelines are layout anchors only. They are exposed but carry no bound data.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineTop;
    /**
     * One direction icon for each sort key, each paired with one of the tv sort text views below.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSortFileTypeDirection;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSortFilesizeDirection;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSortModifiedTimeDirection;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSortNameDirection;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline leftBorder;
    @NonNull
    public final android.widget.TextView tvSortByModifiedTime;
    @NonNull
    public final android.widget.TextView tvSortByName;
    @NonNull
    public final android.widget.TextView tvSortBySize;
    @NonNull
    public final android.widget.TextView tvSortByType;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * A primitive field, so it reads 0 until setIconRotation stores a value.
     */
    @Bindable
    protected int mIconRotation;
    /**
     * The four show flags start as false until their setters run, since they are primitive
     * booleans.
     */
    @Bindable
    protected boolean mShowNameIcon;
    @Bindable
    protected boolean mShowModifiedDateIcon;
    @Bindable
    protected boolean mShowFileSizeIcon;
    @Bindable
    protected boolean mShowFileTypeIcon;

    /**
     * All eleven views arrive already resolved from the inflated layout, in the order declared
     * here.
     */
    protected SelectSortConditionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guidelineTop
        , androidx.appcompat.widget.AppCompatImageView ivSortFileTypeDirection
        , androidx.appcompat.widget.AppCompatImageView ivSortFilesizeDirection
        , androidx.appcompat.widget.AppCompatImageView ivSortModifiedTimeDirection
        , androidx.appcompat.widget.AppCompatImageView ivSortNameDirection
        , androidx.constraintlayout.widget.Guideline leftBorder
        , android.widget.TextView tvSortByModifiedTime
        , android.widget.TextView tvSortByName
        , android.widget.TextView tvSortBySize
        , android.widget.TextView tvSortByType
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineTop = guidelineTop;
        this.ivSortFileTypeDirection = ivSortFileTypeDirection;
        this.ivSortFilesizeDirection = ivSortFilesizeDirection;
        this.ivSortModifiedTimeDirection = ivSortModifiedTimeDirection;
        this.ivSortNameDirection = ivSortNameDirection;
        this.leftBorder = leftBorder;
        this.tvSortByModifiedTime = tvSortByModifiedTime;
        this.tvSortByName = tvSortByName;
        this.tvSortBySize = tvSortBySize;
        this.tvSortByType = tvSortByType;
        this.tvTitle = tvTitle;
    }
    /**
     * Implementations are expected to store the value and schedule a rebind. The getter below
     * returns only the stored field.
     */
    public abstract void setIconRotation(int iconRotation);
    public int getIconRotation() {
        return mIconRotation;
    }
    /**
     * Each show setter pairs with the getter below it, which returns the last stored flag.
     */
    public abstract void setShowNameIcon(boolean showNameIcon);
    public boolean getShowNameIcon() {
        return mShowNameIcon;
    }
    public abstract void setShowModifiedDateIcon(boolean showModifiedDateIcon);
    public boolean getShowModifiedDateIcon() {
        return mShowModifiedDateIcon;
    }
    public abstract void setShowFileSizeIcon(boolean showFileSizeIcon);
    public boolean getShowFileSizeIcon() {
        return mShowFileSizeIcon;
    }
    public abstract void setShowFileTypeIcon(boolean showFileTypeIcon);
    public boolean getShowFileTypeIcon() {
        return mShowFileTypeIcon;
    }

    /**
     * Same as the four-argument inflate, using the default component from DataBindingUtil.
     */
    @NonNull
    public static SelectSortConditionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectSortConditionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SelectSortConditionFragmentBinding>inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.select_sort_condition_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static SelectSortConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectSortConditionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attach, leaving placement of the root view to the
        // caller.
        return ViewDataBinding.<SelectSortConditionFragmentBinding>inflateInternal(inflater, com.zendavel.mobile.qumagie.R.layout.select_sort_condition_fragment, null, false, component);
    }
    @NonNull
    public static SelectSortConditionFragmentBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SelectSortConditionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view already inflated from select_sort_condition_fragment and
        // casts the result to this type.
        return (SelectSortConditionFragmentBinding)bind(component, view, com.zendavel.mobile.qumagie.R.layout.select_sort_condition_fragment);
    }
}
