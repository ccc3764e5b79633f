/*
 * Builds a QBU_DialogDef.DialogMessageImageData, which adds an image resource id and literal
 * positive and negative button strings to the message dialog settings of DialogMessageDataBuilder.
 * It redeclares every field it shares with its superclasses and overrides each of their setters
 * that touch those fields. Values set through any reference type therefore land in this class's
 * copies, and createDialogMessageImageData, reached through getDialogData, reads only them.
 * dialogId and fullScreen are the one pair still shared, as DialogDataBuilder's package-private
 * fields. The inherited createDialogMessageData and createDialogData stay public but read the
 * superclass copies, which this class's setters leave unset.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogMessageImageDataBuilder extends DialogMessageDataBuilder {
	private String title;
	private String message;
	private boolean cancelable;
	private boolean canceledOnTouchOutside;
	private int positiveBtnStringResId;
	private int negativeBtnStringResId;
	private DialogInterface.OnClickListener positiveBtnClickListener;
	private DialogInterface.OnClickListener negativeBtnClickListener;
	private View customView;
	private int neutralBtnStringResId;
	private android.content.DialogInterface.OnClickListener neutralBtnClickListener;
	private int iconResID;
	private boolean showPositiveBtn;
	private boolean showNegativeBtn;
	private boolean showNeutralBtn;
	private DialogInterface.OnCancelListener cancelListener;
	/**
	 * Passed last to the data constructor, and 0 when setImageResId is never called.
	 */
	private int imageResId;
	/**
	 * keyListener and onKeyListener are separate fields; setKeyListener sets keyListener, and
	 * setOnKeyListener sets both.
	 */
	private DialogInterface.OnKeyListener keyListener;
	private DialogInterface.OnKeyListener onKeyListener;
	/**
	 * Passed alongside positiveBtnStringResId and negativeBtnStringResId, and this builder makes
	 * no choice between a literal string and a resource id.
	 */
	private String positiveBtnString;
	private String negativeBtnString;

	public DialogMessageImageDataBuilder(Context context, Class activity, QBU_DialogMgr.QBU_DialogManagerInterface dialogMgr, String tag) {
		super(context, activity, dialogMgr, tag);
	}

	public DialogMessageImageDataBuilder setTitle(String msg) {
		this.title = msg;
		return this;
	}

	public DialogMessageImageDataBuilder setMessage(String msg) {
		this.message = msg;
		return this;
	}

	public DialogMessageImageDataBuilder setCancelable(boolean is) {
		this.cancelable = is;
		return this;
	}
	
	public DialogMessageImageDataBuilder setCanceledOnTouchOutside(boolean is) {
		this.canceledOnTouchOutside = is;
		return this;
	}

	public DialogMessageImageDataBuilder setPositiveBtnStringResId(int resId) {
		this.positiveBtnStringResId = resId;
		return this;
	}

	public DialogMessageImageDataBuilder setNegativeBtnStringResId(int resId) {
		this.negativeBtnStringResId = resId;
		return this;
	}

	public DialogMessageImageDataBuilder setPositiveBtnClickListener(
			DialogInterface.OnClickListener listener) {
		this.positiveBtnClickListener = listener;
		return this;
	}

	public DialogMessageImageDataBuilder setNegativeBtnClickListener(
			DialogInterface.OnClickListener listener) {
		this.negativeBtnClickListener = listener;
		return this;
	}

	/**
	 * Overrides the superclass setter so the view lands in this class's customView, the one
	 * createDialogMessageImageData reads. It also keeps the return type on this builder for
	 * chaining.
	 */
	@Override
	public DialogMessageImageDataBuilder setCustomView(View customView) {
		this.customView = customView;
        return this;
	}

	@Override
	public DialogMessageImageDataBuilder setNeutralBtnStringResId(int neutralBtnStringResId) {
		this.neutralBtnStringResId = neutralBtnStringResId;
        return this;
	}
	
	@Override
	public DialogMessageImageDataBuilder setNeutralBtnClickListener(android.content.DialogInterface.OnClickListener listener) {
		this.neutralBtnClickListener = listener;
        return this;
	}
	
	public DialogMessageImageDataBuilder setPositiveBtnString(String positiveBtnString){
		this.positiveBtnString = positiveBtnString;
        return this;
	}
	
	public DialogMessageImageDataBuilder setNegativeBtnString(String negativeBtnString){
		this.negativeBtnString = negativeBtnString;
        return this;
	}
	

	/**
	 * Dispatch reaches this override for instances of this class, including calls made through a
	 * DialogMessageDataBuilder or DialogDataBuilder reference. The built object is therefore a
	 * DialogMessageImageData.
	 */
	@Override
	protected QBU_DialogDef.DialogData getDialogData() {
		return createDialogMessageImageData();
	}
	
	@Override
	public DialogMessageImageDataBuilder setIconResID(int iconResID){
		this.iconResID = iconResID;
        return this;
	}
	
	@Override
	public DialogMessageImageDataBuilder setShowPositiveBtn(boolean is) {
		this.showPositiveBtn = is;
        return this;
	}
	
	@Override
	public DialogMessageImageDataBuilder setShowNegativeBtn(boolean is) {
		this.showNegativeBtn = is;
        return this;
	}
	
	@Override
	public DialogMessageImageDataBuilder setShowNeutralBtn(boolean is) {
		this.showNeutralBtn = is;
        return this;
	}
	
	@Override
	public DialogMessageImageDataBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener){
        this.cancelListener = cancelListener;
        return this;
	}
	
	/**
	 * setOnKeyListener also writes keyListener, so the later of the two calls decides what is
	 * built. setOnKeyListener(a) followed by setKeyListener(b) passes b, while the reverse order
	 * passes a.
	 */
	public DialogMessageImageDataBuilder setKeyListener(DialogInterface.OnKeyListener keyListener){
        this.keyListener = keyListener;
        return this;
	}
	
	/**
	 * Stores onKeyListener and also sets the keyListener that createDialogMessageImageData passes.
	 */
	@Override
	public DialogMessageImageDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
        this.onKeyListener = onKeyListener;
        this.keyListener = onKeyListener;
        return this;
	}
	
	public DialogMessageImageDataBuilder setImageResId(int imageResId){
		this.imageResId = imageResId;
        return this;
	}

	/**
	 * Writes the dialogId inherited from DialogDataBuilder. Without this override the inherited
	 * setter would write the same field but return DialogMessageDataBuilder, which would end a
	 * chain before setImageResId or the button-string setters.
	 */
	public DialogMessageImageDataBuilder setDialogId(int dialogId){
		this.dialogId = dialogId;
		return this;
	}

	public DialogMessageImageDataBuilder setFullScreen(boolean is) {
		this.fullScreen = is;
		return this;
	}

	/**
	 * Passes keyListener, not onKeyListener, in the key-listener slot, and appends
	 * positiveBtnString, negativeBtnString and imageResId after iconResID. Several neighbouring
	 * arguments share a type, so the order must be kept matched to the DialogMessageImageData
	 * constructor. Each call builds a new object, leaving data built earlier unchanged by later
	 * setters.
	 */
	public QBU_DialogDef.DialogMessageImageData createDialogMessageImageData() {
		QBU_DialogDef.DialogMessageImageData data = new QBU_DialogDef.DialogMessageImageData(dialogId,
				fullScreen, title, message, cancelable, canceledOnTouchOutside,
				positiveBtnStringResId, negativeBtnStringResId,
				positiveBtnClickListener, negativeBtnClickListener,
				showPositiveBtn, showNegativeBtn, customView,
				neutralBtnStringResId, neutralBtnClickListener,
				cancelListener, keyListener, showNeutralBtn,iconResID,
				positiveBtnString, negativeBtnString, imageResId);
		return data;
	}
	
	
}
