/*
 * Declares the binding for a text-message dialog layout with a title, a message, a check box and
 * three buttons. It holds the bound views as final fields, plus nine @Bindable values whose
 * setters are left abstract for a concrete subclass. The static inflate and bind methods reach a
 * concrete instance through ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_text_message. The overloads that take no component use DataBindingUtil's default
 * component. Each getter returns only the last stored value.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public abstract class DialogTextMessageBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNegative;
    @NonNull
    public final Button btnNeutral;
    @NonNull
    public final Button btnPositive;
    @NonNull
    public final CheckBox cbRememberChoice;
    @NonNull
    public final TextView tvDialogTitle;
    @NonNull
    public final TextView tvMessage;
    /**
     * These fields hold what the setters last stored. The Boolean ones are boxed, so null stays
     * distinct from false.
     */
    @Bindable
    protected String mCheckBoxMessage;
    @Bindable
    protected Boolean mHasNegativeBtn;
    @Bindable
    protected Boolean mHasNeutralBtn;
    @Bindable
    protected Boolean mHasPositiveBtn;
    @Bindable
    protected String mMessage;
    @Bindable
    protected String mNegativeBtnText;
    @Bindable
    protected String mNeutralBtnText;
    @Bindable
    protected String mPositiveBtnText;
    @Bindable
    protected String mTitle;

    /**
     * _localFieldCount is passed through to ViewDataBinding unchanged. The views are handed in by
     * the caller rather than looked up here.
     */
    protected DialogTextMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnNegative, Button btnNeutral, Button btnPositive, CheckBox cbRememberChoice,
            TextView tvDialogTitle, TextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNegative = btnNegative;
        this.btnNeutral = btnNeutral;
        this.btnPositive = btnPositive;
        this.cbRememberChoice = cbRememberChoice;
        this.tvDialogTitle = tvDialogTitle;
        this.tvMessage = tvMessage;
    }

    public abstract void setCheckBoxMessage(@Nullable String checkBoxMessage);

    @Nullable
    public String getCheckBoxMessage() {
        return mCheckBoxMessage;
    }

    public abstract void setHasNegativeBtn(@Nullable Boolean hasNegativeBtn);

    @Nullable
    public Boolean getHasNegativeBtn() {
        return mHasNegativeBtn;
    }

    public abstract void setHasNeutralBtn(@Nullable Boolean hasNeutralBtn);

    @Nullable
    public Boolean getHasNeutralBtn() {
        return mHasNeutralBtn;
    }

    public abstract void setHasPositiveBtn(@Nullable Boolean hasPositiveBtn);

    @Nullable
    public Boolean getHasPositiveBtn() {
        return mHasPositiveBtn;
    }

    public abstract void setMessage(@Nullable String message);

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    public abstract void setNegativeBtnText(@Nullable String negativeBtnText);

    @Nullable
    public String getNegativeBtnText() {
        return mNegativeBtnText;
    }

    public abstract void setNeutralBtnText(@Nullable String neutralBtnText);

    @Nullable
    public String getNeutralBtnText() {
        return mNeutralBtnText;
    }

    public abstract void setPositiveBtnText(@Nullable String positiveBtnText);

    @Nullable
    public String getPositiveBtnText() {
        return mPositiveBtnText;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public static DialogTextMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever was set through DataBindingUtil and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTextMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, root with attachToRoot false only supplies layout params, and
        // the view is not added to it.
        return ViewDataBinding.<DialogTextMessageBinding>inflateInternal(inflater, R.layout.dialog_text_message, root, attachToRoot, component);
    }

    @NonNull
    public static DialogTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTextMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the inflated root gets no parent layout params.
        return ViewDataBinding.<DialogTextMessageBinding>inflateInternal(inflater, R.layout.dialog_text_message, null, false, component);
    }

    public static DialogTextMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTextMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated. The cast assumes the view was inflated from
        // dialog_text_message.
        return (DialogTextMessageBinding)bind(component, view, R.layout.dialog_text_message);
    }
}
