/*
 * Collects the settings of a sorting dialog through chained setters and turns them into a
 * QBU_DialogDef.DialogSortData. Each setter stores its argument in a field and returns this
 * builder. The only conversion is for the base.ui listener, which is wrapped as it comes in.
 * createDialogSortData, which getDialogData also calls, reads every field at call time, so the
 * setters may be called in any order before it.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.content.Context;
import android.content.DialogInterface;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.uiv2.widget.dialog.manager.listener.QBU_SortingDialogOnClickListener;

public class DialogSortDataBuilder extends DialogDataBuilder {

    private int defaultDirection;
    private String title;
    private String message;
    /**
     * Not checked against sortingOptionList here. An index outside the array reaches
     * DialogSortData as given, with reviseDefaultSelectIndex passed beside it unchanged.
     */
    private int defaultSelectIndex;
    private int negativeBtnStringResId;
    private QBU_SortingDialogOnClickListener singChoiceClickListener;
    /**
     * Stored by reference with no copy, so edits the caller makes to the array before the data is
     * built show up in it. It stays null if never set.
     */
    private String[] sortingOptionList;
    private boolean fullScreen;
    /**
     * All boolean fields start false, so a builder whose setters are never called yields data with
     * showPositiveBtn, showNegativeBtn, cancelable and fullScreen all false.
     */
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    private boolean cancelable;
    private boolean reviseDefaultSelectIndex;
    private boolean canceledOnTouchOutside;
    private int positiveBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    /**
     * Starts at Integer.MIN_VALUE instead of 0, unlike every other int field declared here. Data
     * built without calling setPositiveButtonSortDirection or setNegativeButtonSortDirection
     * carries MIN_VALUE for these two.
     */
    private int positiveButtonSortDirection = Integer.MIN_VALUE;
    private int negativeButtonSortDirection  = Integer.MIN_VALUE;

    public DialogSortDataBuilder(Context context, Class clsType, QBU_DialogMgr.QBU_DialogManagerInterface qbuDialogFragInterface, String callerClassName) {
        super(context, clsType, qbuDialogFragInterface, callerClassName);
    }

    public DialogSortDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogSortDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogSortDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogSortDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogSortDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    public DialogSortDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    public DialogSortDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    public DialogSortDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }

    public DialogSortDataBuilder setSortingOptionList(String[] sortingOptionList) {
        this.sortingOptionList = sortingOptionList;
        return this;
    }

    public DialogSortDataBuilder setDefaultSelectIndex(int defaultSelectIndex) {
        this.defaultSelectIndex = defaultSelectIndex;
        return this;
    }

    public DialogSortDataBuilder setDefaultDirection(int defaultDirection) {
        this.defaultDirection = defaultDirection;
        return this;
    }

    public DialogSortDataBuilder setSingChoiceClickListener(QBU_SortingDialogOnClickListener singChoiceClickListener) {
        this.singChoiceClickListener = singChoiceClickListener;
        return this;
    }

    /**
     * A listener of base.ui's kind, handed on through one of this package's kind.
     */
    public DialogSortDataBuilder setSingChoiceClickListener(com.lanmetro.base.ui.widget.listener.QBU_SortingDialogOnClickListener singChoiceClickListener) {
        // Wraps the listener with DialogSortData.toSortingListener and routes it through the uiv2
        // overload. Both kinds therefore end up in the single singChoiceClickListener field, and
        // the last call of either overload wins.
        return setSingChoiceClickListener(QBU_DialogDef.DialogSortData.toSortingListener(singChoiceClickListener));
    }

    /**
     * Builds a fresh DialogSortData on each call by delegating to createDialogSortData.
     */
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogSortData();
    }

    public DialogSortDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    public DialogSortDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }

    public DialogSortDataBuilder setReviseDefaultSelectIndex(boolean reviseDefaultSelectIndex) {
        this.reviseDefaultSelectIndex = reviseDefaultSelectIndex;
        return this;
    }

    public DialogSortDataBuilder setFullScreen(boolean fullScreen){
        this.fullScreen = fullScreen;
        return this;
    }

    public DialogSortDataBuilder setPositiveButtonSortDirection(int direction){
        this.positiveButtonSortDirection = direction;
        return this;
    }

    public DialogSortDataBuilder setNegativeButtonSortDirection(int direction){
        this.negativeButtonSortDirection = direction;
        return this;
    }

    @Override
    public DialogSortDataBuilder setDialogId(int dialogId) {
        // Writes the dialogId field inherited from the superclass. The override only narrows the
        // return type, so a chain can go on to the sort-specific setters.
        this.dialogId = dialogId;
        return this;
    }

    /**
     * Each call makes a new object from the fields' current values, so the builder can be changed
     * and used again without altering data already built. Object fields such as the array and the
     * listeners are handed over as references.
     */
    public QBU_DialogDef.DialogSortData createDialogSortData() {
        // The arguments are positional and many share a type, such as the two button resource ids
        // and the two sort directions, so swapping two of them still compiles. Keep this order
        // matched to the DialogSortData constructor.
        QBU_DialogDef.DialogSortData dialogSortData = new QBU_DialogDef.DialogSortData(dialogId,fullScreen,title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId,
                positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, sortingOptionList, defaultSelectIndex, defaultDirection, singChoiceClickListener, reviseDefaultSelectIndex, positiveButtonSortDirection, negativeButtonSortDirection);
        return dialogSortData;
    }
}
