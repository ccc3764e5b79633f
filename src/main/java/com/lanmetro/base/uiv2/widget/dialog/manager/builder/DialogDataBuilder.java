/*
 * Base builder for plain dialog settings: chainable setters store title, message, button, cancel
 * and display options, and getDialogData turns them into a QBU_DialogDef.DialogData through
 * createDialogData. Subclasses redeclare most of these fields privately and override the matching
 * setters and getDialogData. As a result, the private fields here only feed a DialogData built by
 * an instance of this class itself. dialogId and fullScreen are package-private, so subclasses in
 * this package set them directly and share one copy.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.content.Context;
import android.content.DialogInterface;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogDataBuilder extends QBU_DialogBuilderBase {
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
	 * Stored by reference as given to setArrayItemList, with no copy. createDialogData leaves both
	 * item lists out of the DialogData it builds.
	 */
	public ArrayList<HashMap<String, Object>> arrayItemList;
	public ArrayList<Integer> arrayItemIconList;
	/**
	 * Package-private rather than private so the subclass builders in this package write this same
	 * field through their own setDialogId and setFullScreen overrides. When unset, these default
	 * to 0 and false.
	 */
	int dialogId;
	boolean fullScreen;

	public DialogDataBuilder(Context context, Class activity,
			QBU_DialogMgr.QBU_DialogManagerInterface dialogMgr, String tag) {
		super(context, activity, dialogMgr, tag);
	}

	public DialogDataBuilder setTitle(String msg) {
		this.title = msg;
		return this;
	}
	
	public DialogDataBuilder setCancelable(boolean is) {
		this.cancelable = is;
		return this;
	}

	public DialogDataBuilder setMessage(String msg) {
		this.message = msg;
		return this;
	}

	public DialogDataBuilder setPositiveBtnStringResId(int resId) {
		this.positiveBtnStringResId = resId;
		return this;
	}

	public DialogDataBuilder setNegativeBtnStringResId(int resId) {
		this.negativeBtnStringResId = resId;
		return this;
	}
	
	public DialogDataBuilder setArrayItemList(ArrayList<HashMap<String, Object>> arrayItemList) {
		this.arrayItemList = arrayItemList;
		return this;
	}
	
	public DialogDataBuilder setArrayItemIconList(ArrayList<Integer> arrayItemIconList){
		this.arrayItemIconList = arrayItemIconList;
		return this;
	}

	public DialogDataBuilder setPositiveBtnClickListener(
			DialogInterface.OnClickListener listener) {
		this.positiveBtnClickListener = listener;
		return this;
	}

	public DialogDataBuilder setNegativeBtnClickListener(
			DialogInterface.OnClickListener listener) {
		this.negativeBtnClickListener = listener;
		return this;
	}

	/**
	 * Each subclass overrides this again, so on a subclass instance this body is not reached and
	 * the subclass's own create method runs instead.
	 */
	@Override
	protected QBU_DialogDef.DialogData getDialogData() {
		return createDialogData();
	}
	
	public DialogDataBuilder setCanceledOnTouchOutside(boolean is) {
		this.canceledOnTouchOutside = is;
		return this;
	}
	
	public DialogDataBuilder setShowPositiveBtn(boolean is) {
		this.showPositiveBtn = is;
		return this;
	}
	
	public DialogDataBuilder setShowNegativeBtn(boolean is){
		this.showNegativeBtn = is;
		return this;
	}
	
	public DialogDataBuilder setFullScreen(boolean is){
		this.fullScreen = is;
		return this;
	}
	
	public DialogDataBuilder setDialogId(int dialogId){
		this.dialogId = dialogId;
		return this;
	}
	
	/**
	 * Each call constructs a fresh DialogData from the current values. Arguments are positional,
	 * so their order must match the DialogData constructor, and fields never set arrive as 0,
	 * false or null.
	 */
	public QBU_DialogDef.DialogData createDialogData() {
		QBU_DialogDef.DialogData data = new QBU_DialogDef.DialogData(dialogId, fullScreen, title, message, cancelable,
				canceledOnTouchOutside, positiveBtnStringResId,
				negativeBtnStringResId, positiveBtnClickListener,
				negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
		return data;
	}
}
