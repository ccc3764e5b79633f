/*
 * Builds the data for a dialog that shows a list of choices. Chained setters store the items, an
 * item click listener, key and cancel listeners, an HTML-message flag and the usual title, message
 * and button settings. getDialogData then returns one QBU_DialogDef.DialogListChoiceData made from
 * them. Like the checkbox builder, it shadows the parent's private fields with its own and
 * overrides their setters and the data hook, so only this class's copies matter. fullScreen still
 * comes from the parent and is set with the inherited setFullScreen.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogListChoiceDataBuilder extends DialogDataBuilder {

    private String title;
    private String message;
    private boolean canceledOnTouchOutside;
    private boolean cancelable;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    /**
     * False unless set; the message string itself is passed unchanged either way.
     */
    private boolean isShowMessageAsHtmlFormat;
    /**
     * Stored by reference, like the listeners. It is null if setItemList is never called, and an
     * empty array passes through unchanged.
     */
    private CharSequence[] itemList;
    private DialogInterface.OnClickListener itemClickListener;
    private DialogInterface.OnKeyListener onKeyListener;
    private DialogInterface.OnCancelListener onCancelListener;


    public DialogListChoiceDataBuilder(Context context, Class dialogClass, QBU_DialogMgr.QBU_DialogManagerInterface manager) {
        super(context, dialogClass, manager);
    }

    @Override
    public DialogListChoiceDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public DialogListChoiceDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public DialogListChoiceDataBuilder setCancelable(boolean cancelable) {

        this.cancelable = cancelable;
        return this;
    }

    @Override
    public DialogListChoiceDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    @Override
    public DialogListChoiceDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    @Override
    public DialogListChoiceDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    @Override
    public DialogListChoiceDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    @Override
    public DialogListChoiceDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }

    public DialogListChoiceDataBuilder setIsShowMessageAsHtmlFormat(boolean isShowMessageAsHtmlFormat){
        this.isShowMessageAsHtmlFormat = isShowMessageAsHtmlFormat;
        return this;
    }

    /**
     * Keeps the caller's array, so changing its elements before the build changes what the data
     * receives.
     */
    public DialogListChoiceDataBuilder setItemList(CharSequence[] itemList) {
        this.itemList = itemList;
        return this;
    }

    public DialogListChoiceDataBuilder setItemClickListener(DialogInterface.OnClickListener listener){
        itemClickListener = listener;
        return this;
    }

    public DialogListChoiceDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
        this.onKeyListener = onKeyListener;
        return this;
    }
    public DialogListChoiceDataBuilder setOnCancelListener(DialogInterface.OnCancelListener listener){
        onCancelListener = listener;
        return this;
    }

    /**
     * Routes the base hook to the list-choice build. Without this override the parent's
     * createDialogData would run on its own fields, which these overriding setters never touch.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogListChoiceData();
    }

    @Override
    public DialogListChoiceDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    @Override
    public DialogListChoiceDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }


    /**
     * A new object on each call. The argument order must match the constructor. The positive and
     * negative click listeners share a type with itemClickListener, so a misplaced one would still
     * compile.
     */
    public QBU_DialogDef.DialogListChoiceData createDialogListChoiceData(){
        return new QBU_DialogDef.DialogListChoiceData(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener,
                negativeBtnClickListener, showPositiveBtn, showNegativeBtn,isShowMessageAsHtmlFormat,itemList,itemClickListener,onKeyListener,onCancelListener);
    }
}
