/*
 * Builds the settings of a single-choice dialog, a string array with an int index, into a
 * QBU_DialogDef.DialogSingleChoiceData. Setters store one value each and return this for chaining.
 * getDialogData delegates to createDialogSingleChoiceData, which reads the fields with the
 * inherited fullScreen flag into a new object on each call.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogSingleChoiceDataBuilder extends DialogDataBuilder {
    private String title;
    private String message;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    /**
     * Declared before positiveBtnStringResId, yet the data constructor receives the positive id
     * first; field order has no bearing on argument order.
     */
    private int negativeBtnStringResId;
    private int positiveBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    private String subtitle;
    /**
     * messageList and selectIndex are set independently. Nothing checks the index against the
     * array or the array for null. With messageList {"A", "B"} and no setSelectIndex call, the
     * data receives index 0, the position of "A".
     */
    private String[] messageList;
    private int selectIndex;
    private DialogInterface.OnClickListener singChoiceClickListener;
    private DialogInterface.OnClickListener singleChoiceClickListener;
    /**
     * Only forwards to DialogDataBuilder, so unset fields reach the data as null, 0 or false.
     */
    public DialogSingleChoiceDataBuilder(Context context, Class ownerClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogInterface){
        super(context, ownerClass, dialogInterface);
    }

    @Override
    public DialogSingleChoiceDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    @Override
    public DialogSingleChoiceDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }
    @Override
    public DialogSingleChoiceDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
    
    @Override
    public DialogSingleChoiceDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    @Override
    public DialogSingleChoiceDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    @Override
    public DialogSingleChoiceDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    @Override
    public DialogSingleChoiceDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }

    /**
     * Stores the argument as subtitle, which the data receives right after showNegativeBtn.
     */
    public DialogSingleChoiceDataBuilder setSubtitle(String checkinginfo){
        this.subtitle = checkinginfo;
        return this;
    }
    
    public DialogSingleChoiceDataBuilder setMessageList(String[] messageList){
        this.messageList = messageList;
        return this;
    }
    
    public DialogSingleChoiceDataBuilder setSelectIndex(int index){
        this.selectIndex = index;
        return this;
    }
    
    public DialogSingleChoiceDataBuilder setSingChoiceClickListener(DialogInterface.OnClickListener listener){
        this.singChoiceClickListener = listener;
        return this;
    }
    
    @Override
    public DialogSingleChoiceDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    @Override
    public DialogSingleChoiceDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }
    
    /**
     * Fills the protected hook of DialogDataBuilder by delegating, so both routes build from the
     * same fields.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogSingleChoiceData();
    }
    
    @Override
    public DialogSingleChoiceDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }
    
    /**
     * The listener set here is the one that createDialogSingleChoiceData passes on, as its last
     * argument.
     */
    public DialogSingleChoiceDataBuilder setSingleChoiceClickListener(DialogInterface.OnClickListener listener) {
        this.singleChoiceClickListener = listener;
        return this;
    }

    /**
     * Takes fifteen positional arguments: the eleven shared message-dialog values, then subtitle,
     * messageList, selectIndex and singleChoiceClickListener.
     */
    public QBU_DialogDef.DialogSingleChoiceData createDialogSingleChoiceData(){
        QBU_DialogDef.DialogSingleChoiceData data;
        data = new QBU_DialogDef.DialogSingleChoiceData(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, subtitle, messageList, selectIndex, singleChoiceClickListener);
        return data;
    }

    
}
