/*
 * Serves as the base builder for simple dialogs. Chained setters store the title, message, cancel
 * behaviour, two buttons and a fullScreen flag, and getDialogData turns them into a
 * QBU_DialogDef.DialogData. Nothing is checked, so unset fields reach the data as null, false or
 * 0. The subclass builders here replace getDialogData and override most setters, but they read
 * fullScreen, which is package-private, directly when they build.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogDataBuilder extends QBU_DialogBuilderBase {
    /**
     * The checkbox and list-choice builders read this field directly, so setFullScreen on either
     * of them affects their output too.
     */
    boolean fullScreen;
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
    private int customViewResId;


    /**
     * Public, so these can be assigned directly as well as through setArrayItemList and
     * setArrayItemIconList.
     */
    public ArrayList<HashMap<String, Object>> arrayItemList;
    public ArrayList<Integer> arrayItemIconList;

    public DialogDataBuilder(Context context, Class dialogClass, QBU_DialogMgr.QBU_DialogManagerInterface manager) {
        super(context, dialogClass, manager);
    }

    public DialogDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogDataBuilder setCustomViewResId(int resID)
    {
        this.customViewResId=resID;
        return this;
    }
    public DialogDataBuilder setMessage(String message) {

        this.message = message;
        return this;
    }

    public DialogDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    public DialogDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later edits to the caller's list show
     * through here.
     */
    public DialogDataBuilder setArrayItemList(ArrayList<HashMap<String, Object>> iItemList) {
        this.arrayItemList = iItemList;
        return this;
    }

    public DialogDataBuilder setArrayItemIconList(ArrayList<Integer> iItemIconList) {
        this.arrayItemIconList = iItemIconList;
        return this;
    }

    public DialogDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    public DialogDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }

    /**
     * Builds from this class's own fields. The subclass builders override it because their setters
     * write to their own copies, which would leave these fields at their defaults.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogData();
    }

    public DialogDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    public DialogDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }

    public DialogDataBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * Returns a new object on each call, so setter calls made afterwards do not alter data already
     * built.
     */
    public QBU_DialogDef.DialogData createDialogData() {
        return new QBU_DialogDef.DialogData(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener,
                negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
    }
}
