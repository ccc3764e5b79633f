/*
 * Abstract data-binding holder for the item_editable_tag layout. It exposes the arrow image and
 * the tag text view, and keeps the EditableTag most recently handed to it. A concrete subclass
 * supplies setTag and the code that pushes the tag into the views. The static inflate overloads
 * build the view tree through ViewDataBinding.inflateInternal, and bind wraps a view that was
 * already inflated from this layout. The overloads without a component parameter pass
 * DataBindingUtil's default component.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.EditableTag;

public abstract class ItemEditableTagBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final TextView tvTag;

    @Bindable
    protected EditableTag mTag;

    protected ItemEditableTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivArrow, TextView tvTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.tvTag = tvTag;
    }

    /**
     * Implementations accept null, and getTag returns whatever value was stored last.
     */
    public abstract void setTag(@Nullable EditableTag Tag);

    @Nullable
    public EditableTag getTag() {
        return mTag;
    }

    @NonNull
    public static ItemEditableTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Pass attachToRoot false with a non-null root when a RecyclerView or another adapter will
        // add the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemEditableTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go straight through, so with attachToRoot true the inflated layout
        // is added to root as part of inflation.
        return ViewDataBinding.<ItemEditableTagBinding>inflateInternal(inflater, R.layout.item_editable_tag, root,
                attachToRoot, component);
    }

    @NonNull
    public static ItemEditableTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemEditableTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so layout params that a parent would
        // normally supply are not applied.
        return ViewDataBinding.<ItemEditableTagBinding>inflateInternal(inflater, R.layout.item_editable_tag, null,
                false, component);
    }

    public static ItemEditableTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEditableTagBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data-binding lookup which binding class to build for this view.
        // The result is cast to this abstract type.
        return (ItemEditableTagBinding) bind(component, view, R.layout.item_editable_tag);
    }
}
