/*
 * Collects the settings of a sort-choice dialog through chained setters and turns them into one
 * QBU_DialogDef.DialogSortData when getDialogData or createDialogSortData is called. Each setter
 * stores one value and returns the same builder. No setter checks its input. A field that is never
 * set reaches the data object as its Java default: null for the title, message, listeners and
 * option array, 0 for the resource ids, index and direction, and false for every flag. Values are
 * read only when the data is created, so all setters must run before that.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.ui.widget.listener.QBU_SortingDialogOnClickListener;

public class DialogSortDataBuilder extends DialogDataBuilder {

    private String title;
    private String message;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    private QBU_SortingDialogOnClickListener singChoiceClickListener;
    private DialogInterface.OnClickListener positiveBtnClickListener;

    private DialogInterface.OnClickListener negativeBtnClickListener;
    /**
     * Only the array reference is kept, not a copy, so changes the caller makes to the array
     * before the data is created are seen by it.
     */
    private String[] sortingOptionList;

    private int defaultSelectIndex;
    private int defaultDirection;

    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    private boolean reviseDefaultSelectIndex;


    public DialogSortDataBuilder(Context context, Class mClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogManagerInterface) {
        super(context, mClass, dialogManagerInterface);


    }

    @Override
    public DialogSortDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public DialogSortDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public DialogSortDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public DialogSortDataBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    @Override
    public DialogSortDataBuilder setPositiveBtnStringResId(int resId) {
        this.positiveBtnStringResId = resId;
        return this;
    }

    @Override
    public DialogSortDataBuilder setNegativeBtnStringResId(int resId) {
        this.negativeBtnStringResId = resId;
        return this;
    }
    public DialogSortDataBuilder setSortingOptionList(String[] array) {
        this.sortingOptionList = array;
        return this;
    }
    /**
     * Any int is accepted here, including negative values or values past the end of the option
     * array; no range check is done in this builder.
     */
    public DialogSortDataBuilder setDefaultSelectIndex(int index) {
        this.defaultSelectIndex = index;
        return this;
    }
    public DialogSortDataBuilder setDefaultDirection(int direction) {
        this.defaultDirection = direction;
        return this;
    }
    public DialogSortDataBuilder setSingChoiceClickListener(QBU_SortingDialogOnClickListener listener) {
        this.singChoiceClickListener = listener;
        return this;
    }
    @Override
    public DialogSortDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener lis) {
        this.positiveBtnClickListener = lis;
        return this;
    }
    @Override
    public DialogSortDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener lis) {
        this.negativeBtnClickListener = lis;
        return this;
    }

    /**
     * Delegates to createDialogSortData, so the superclass's data hook yields sort data and
     * returns a new object on every call.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogSortData();
    }
    @Override
    public  DialogSortDataBuilder setShowPositiveBtn(boolean r){
        this.showPositiveBtn = r;
        return this;
    }
    @Override
    public  DialogSortDataBuilder setShowNegativeBtn(boolean r){
        this.showNegativeBtn = r;
        return this;
    }
    /**
     * Builds a new data object from the current field values on each call. The arguments are
     * positional, and several neighbours share a type: the two button resource ids, the two click
     * listeners, and the show flags next to the other booleans. Swapping any of them still
     * compiles but routes values to the wrong slot. fullScreen is not declared in this class and
     * is inherited from the superclass.
     */
    public  QBU_DialogDef.DialogSortData createDialogSortData(){
        QBU_DialogDef.DialogSortData dialogSortData = new QBU_DialogDef.DialogSortData(
                fullScreen
                ,title
                ,message
                , cancelable
                , canceledOnTouchOutside
                , positiveBtnStringResId
                , negativeBtnStringResId
                , positiveBtnClickListener
                , negativeBtnClickListener
                , showPositiveBtn
                , showNegativeBtn
                , sortingOptionList
                , defaultSelectIndex
                , defaultDirection
                , singChoiceClickListener
                ,reviseDefaultSelectIndex
        );
        return dialogSortData;
    }
    /**
     * Passed unchanged as the last constructor argument; it stays false unless this method is
     * called.
     */
    public DialogSortDataBuilder setReviseDefaultSelectIndex(boolean mReviseDefaultSelectIndex){
        this.reviseDefaultSelectIndex = mReviseDefaultSelectIndex;
        return  this;
    }
}
