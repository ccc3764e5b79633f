/*
 * Collects settings for a dialog with an optional checkbox through chainable setters and turns
 * them into a QBU_DialogDef.DialogCheckBoxData when getDialogData is called. The class declares
 * its own private copies of the title, message, button and cancel fields, hiding those of
 * DialogDataBuilder. Every setter it overrides writes only these copies, and
 * createDialogCheckBoxData reads only them. Only dialogId and fullScreen are shared with the
 * superclass, as its package-private fields. Setters may be called in any order before building,
 * and any field left unset reaches the data constructor as 0, false or null.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogCheckBoxDataBuilder extends DialogDataBuilder {
    private String title;
    private String message;
    private boolean cancelable;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    private boolean canceledOnTouchOutside;
    /**
     * checkboxShow, checkboxIsChecked and checkboxDescriptor are handed to the data object as they
     * were set. This builder never reads the checked state back or updates it from
     * checkboxChangeListener.
     */
    private boolean checkboxShow;
    private boolean checkboxIsChecked;
    private String checkboxDescriptor;
    private boolean useCustomTitle;
    /**
     * Both the literal button strings and the string resource ids are passed to the data object,
     * and this builder makes no choice between them.
     */
    private String positiveBtnString;
    private String negativeBtnString;
    private boolean isSetCustomTitle;
    private CompoundButton.OnCheckedChangeListener checkboxChangeListener;

    public DialogCheckBoxDataBuilder(Context context, Class activity, QBU_DialogMgr.QBU_DialogManagerInterface dialogMgr, String tag) {
        super(context, activity, dialogMgr, tag);
    }

    /**
     * Overrides the superclass setter with a narrower return type. Calls made through a
     * DialogDataBuilder reference therefore also write this class's title rather than the hidden
     * one.
     */
    public DialogCheckBoxDataBuilder setTitle(String msg) {
        this.title = msg;
        return this;
    }

    public DialogCheckBoxDataBuilder setMessage(String msg) {
        this.message = msg;
        return this;
    }

    public DialogCheckBoxDataBuilder setCancelable(boolean is) {
        this.cancelable = is;
        return this;
    }

    public DialogCheckBoxDataBuilder setPositiveBtnStringResId(int resId) {
        this.positiveBtnStringResId = resId;
        return this;
    }

    public DialogCheckBoxDataBuilder setNegativeBtnStringResId(int resId) {
        this.negativeBtnStringResId = resId;
        return this;
    }

    public DialogCheckBoxDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener listener) {
        this.positiveBtnClickListener = listener;
        return this;
    }

    public DialogCheckBoxDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener listener) {
        this.negativeBtnClickListener = listener;
        return this;
    }

	public DialogCheckBoxDataBuilder setCheckboxShow(boolean is){
		this.checkboxShow = is;
        return this;
	}

	public DialogCheckBoxDataBuilder setCheckboxIsChecked(boolean is){
		this.checkboxIsChecked = is;
        return this;
	}

	public DialogCheckBoxDataBuilder setCheckboxDescriptor(String msg){
		this.checkboxDescriptor = msg;
        return this;
	}

	public DialogCheckBoxDataBuilder setCheckboxChangeListener(CompoundButton.OnCheckedChangeListener listener){
		this.checkboxChangeListener = listener;
        return this;
	}

    /**
     * Dispatches to createDialogCheckBoxData so the result carries the checkbox fields. The
     * declared return type is the base DialogData, so callers that need the checkbox values typed
     * as such should call createDialogCheckBoxData directly.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogCheckBoxData();
    }

	public DialogCheckBoxDataBuilder setCanceledOnTouchOutside(boolean is) {
		this.canceledOnTouchOutside = is;
        return this;
	}

    public DialogCheckBoxDataBuilder setUseCustomTitle(boolean useCustomTitle) {
        this.useCustomTitle = useCustomTitle;
        return this;
    }

    public DialogCheckBoxDataBuilder setPositiveBtnString(String positiveBtnString) {
        this.positiveBtnString = positiveBtnString;
        return this;
    }

    public DialogCheckBoxDataBuilder setNegativeBtnString(String negativeBtnString) {
        this.negativeBtnString = negativeBtnString;
        return this;
    }

    public DialogCheckBoxDataBuilder setShowPositiveBtn(boolean is) {
        this.showPositiveBtn = is;
        return this;
    }

    public DialogCheckBoxDataBuilder setShowNegativeBtn(boolean is) {
        this.showNegativeBtn = is;
        return this;
    }

    /**
     * Writes the dialogId field inherited from DialogDataBuilder, not a local copy. The override
     * only narrows the return type so the chain of checkbox setters can continue.
     */
    public DialogCheckBoxDataBuilder setDialogId(int dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    public DialogCheckBoxDataBuilder setFullScreen(boolean is) {
        this.fullScreen = is;
        return this;
    }

	/**
	 * Builds a new data object from the current field values on each call, so the builder can be
	 * reused and later setter calls do not alter data already returned. The constructor takes many
	 * positional ints and booleans, for example positiveBtnStringResId and negativeBtnStringResId
	 * side by side, so swapping two of them still compiles. Keep this order matched to the
	 * DialogCheckBoxData constructor.
	 */
	public QBU_DialogDef.DialogCheckBoxData createDialogCheckBoxData() {
		QBU_DialogDef.DialogCheckBoxData data = new QBU_DialogDef.DialogCheckBoxData(dialogId,
				fullScreen, title, message, cancelable,
                canceledOnTouchOutside, positiveBtnStringResId,
                negativeBtnStringResId, positiveBtnClickListener,
                negativeBtnClickListener, showPositiveBtn,
                showNegativeBtn, checkboxShow, checkboxIsChecked,
				checkboxDescriptor, checkboxChangeListener, useCustomTitle,
				positiveBtnString, negativeBtnString);
		return data;
	}
}
