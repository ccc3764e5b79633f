/*
 * Builds a QBU_DialogDef.DialogMessageData for a message dialog that can carry a custom view, an
 * icon, a neutral third button, and cancel and key listeners besides the positive and negative
 * buttons. It declares its own private copies of the fields it shares with DialogDataBuilder and
 * overrides the matching setters. Values set on an instance land in these copies, which
 * createDialogMessageData reads when getDialogData is called. dialogId and fullScreen remain the
 * superclass's package-private fields. DialogMessageImageDataBuilder redeclares these fields
 * again, so on its instances the copies here stay unset.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogMessageDataBuilder extends DialogDataBuilder {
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
	 * Held as the given View reference until the data is built; this builder does not inflate,
	 * attach or detach it.
	 */
	private View customView;
	private int neutralBtnStringResId;
	private android.content.DialogInterface.OnClickListener neutralBtnClickListener;
	/**
	 * Resource id passed to the data object as is, and 0 when setIconResID is never called.
	 */
	private int iconResID;
	/**
	 * Set independently of neutralBtnStringResId and neutralBtnClickListener, and this builder
	 * does not tie them together. Showing the neutral button without setting a label therefore
	 * passes a label id of 0.
	 */
	private boolean showNeutralBtn;
	private DialogInterface.OnCancelListener cancelListener;
	private DialogInterface.OnKeyListener onKeyListener;

	public DialogMessageDataBuilder(Context context, Class activity, QBU_DialogMgr.QBU_DialogManagerInterface dialogMgr, String tag) {
		super(context, activity, dialogMgr, tag);
	}

	/**
	 * Overrides DialogDataBuilder.setTitle with a narrower return type, so calls through a
	 * DialogDataBuilder reference still write this class's title field.
	 */
	public DialogMessageDataBuilder setTitle(String msg) {
		this.title = msg;
		return this;
	}

	public DialogMessageDataBuilder setMessage(String msg) {
		this.message = msg;
		return this;
	}

	public DialogMessageDataBuilder setCancelable(boolean is) {
		this.cancelable = is;
		return this;
	}

	public DialogMessageDataBuilder setPositiveBtnStringResId(int resId) {
		this.positiveBtnStringResId = resId;
		return this;
	}

	public DialogMessageDataBuilder setNegativeBtnStringResId(int resId) {
		this.negativeBtnStringResId = resId;
		return this;
	}

	public DialogMessageDataBuilder setPositiveBtnClickListener(
			DialogInterface.OnClickListener listener) {
		this.positiveBtnClickListener = listener;
		return this;
	}

	public DialogMessageDataBuilder setNegativeBtnClickListener(
			DialogInterface.OnClickListener listener) {
		this.negativeBtnClickListener = listener;
		return this;
	}

	public DialogMessageDataBuilder setCustomView(View customView){
		this.customView = customView;
		return this;
	}

	/**
	 * Dispatches to createDialogMessageData, so a caller holding this builder as a
	 * DialogDataBuilder still receives message data with the neutral button, custom view and
	 * listeners.
	 */
	@Override
	protected QBU_DialogDef.DialogData getDialogData() {
		return createDialogMessageData();
	}
	
	public DialogMessageDataBuilder setCanceledOnTouchOutside(boolean is) {
		this.canceledOnTouchOutside = is;
		return this;
	}
	
	public DialogMessageDataBuilder setNeutralBtnStringResId(int neutralBtnStringResId) {
		this.neutralBtnStringResId = neutralBtnStringResId;
		return this;
	}
	
	public DialogMessageDataBuilder setNeutralBtnClickListener(android.content.DialogInterface.OnClickListener listener) {
		this.neutralBtnClickListener = listener;
		return this;
	}
	
	public DialogMessageDataBuilder setIconResID(int iconResID){
		this.iconResID = iconResID;
		return this;
	}
	
	public DialogMessageDataBuilder setShowPositiveBtn(boolean is) {
		this.showPositiveBtn = is;
		return this;
	}
	
	public DialogMessageDataBuilder setShowNegativeBtn(boolean is) {
		this.showNegativeBtn = is;
		return this;
	}
	
	public DialogMessageDataBuilder setShowNeutralBtn(boolean is) {
		this.showNeutralBtn = is;
		return this;
	}
	
	public DialogMessageDataBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener){
        this.cancelListener = cancelListener;
        return this;
	}
	
	public DialogMessageDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
        this.onKeyListener = onKeyListener;
        return this;
	}
	
	public DialogMessageDataBuilder setFullScreen(boolean is) {
		this.fullScreen = is;
        return this;
	}

    /**
     * Writes the dialogId inherited from DialogDataBuilder. The override exists only to keep the
     * return type on this builder for chaining.
     */
    public DialogMessageDataBuilder setDialogId(int dialogId){
        this.dialogId = dialogId;
        return this;
    }

    /**
     * Builds a new DialogMessageData from the current values on each call. cancelListener and
     * onKeyListener sit between neutralBtnClickListener and showNeutralBtn, following the
     * DialogMessageData constructor's order rather than grouping the neutral-button values.
     */
    public QBU_DialogDef.DialogMessageData createDialogMessageData() {
		QBU_DialogDef.DialogMessageData data = new QBU_DialogDef.DialogMessageData(dialogId, fullScreen, title, message, cancelable,
				canceledOnTouchOutside, positiveBtnStringResId,
				negativeBtnStringResId, positiveBtnClickListener,
				negativeBtnClickListener, showPositiveBtn, showNegativeBtn,
				customView, neutralBtnStringResId, neutralBtnClickListener,
				cancelListener, onKeyListener, showNeutralBtn, iconResID);
		return data;
	}
}
