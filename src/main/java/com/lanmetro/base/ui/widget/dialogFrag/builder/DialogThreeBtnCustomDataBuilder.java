/*
 * Collects settings for a dialog with a custom view and up to three extra buttons (left, center
 * and right), next to the usual positive and negative buttons. Each extra button has its own
 * visibility flag and View.OnClickListener. Chained setters only store values and return this.
 * createDialogThreeBtnCustomData, also reached through getDialogData, copies the values
 * positionally into a QBU_DialogDef.DialogThreeBtnCustomData. Fields that are never set go through
 * as null, 0 or false, so a button flag left unset arrives as false.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogThreeBtnCustomDataBuilder extends DialogDataBuilder {

    private String title;
    private String message;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;

    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;

    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    /**
     * Passed to the data object right after the custom view; this builder does nothing else with
     * it.
     */
    private boolean isNoRemindShow;
    private View customView;

    /**
     * The three extra buttons take View.OnClickListener rather than
     * DialogInterface.OnClickListener, so their handlers receive the clicked View instead of the
     * dialog and a button index.
     */
    private View.OnClickListener leftBtnListener;
    private View.OnClickListener centerBtnListener;
    private View.OnClickListener rightBtnListener;
    private boolean showLeftBtn;
    private boolean showCenterBtn;
    private boolean showRightBtn;
    public DialogThreeBtnCustomDataBuilder(Context context, Class mClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogManagerInterface) {
        super(context, mClass, dialogManagerInterface);

    }

    @Override
    public DialogThreeBtnCustomDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public DialogThreeBtnCustomDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public DialogThreeBtnCustomDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public DialogThreeBtnCustomDataBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    @Override
    public DialogThreeBtnCustomDataBuilder setPositiveBtnStringResId(int resId) {
        this.positiveBtnStringResId = resId;
        return this;
    }

    @Override
    public DialogThreeBtnCustomDataBuilder setNegativeBtnStringResId(int resId) {
        this.negativeBtnStringResId = resId;
        return this;
    }

    @Override
    public DialogThreeBtnCustomDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener lis) {
        this.positiveBtnClickListener = lis;
        return this;
    }

    @Override
    public DialogThreeBtnCustomDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener lis) {
        this.negativeBtnClickListener = lis;
        return this;
    }

    /**
     * Delegates, so the superclass's data hook yields three-button data as a new object on each
     * call.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogThreeBtnCustomData();
    }

    @Override
    public DialogThreeBtnCustomDataBuilder setShowPositiveBtn(boolean show) {
        this.showPositiveBtn = show;
        return this;
    }

    @Override
    public DialogThreeBtnCustomDataBuilder setShowNegativeBtn(boolean show) {
        this.showNegativeBtn = show;
        return this;
    }

    public DialogThreeBtnCustomDataBuilder setIsNoRemindShow(boolean isNoRemindShow) {
        this.isNoRemindShow = isNoRemindShow;
        return this;
    }
    public DialogThreeBtnCustomDataBuilder setLeftBtnListener(View.OnClickListener lis){
        this.leftBtnListener = lis;
        return this;
    }
    public DialogThreeBtnCustomDataBuilder setCenterBtnListener(View.OnClickListener lis){
        this.centerBtnListener = lis;
        return this;
    }
    public DialogThreeBtnCustomDataBuilder setRightBtnListener(View.OnClickListener lis){
        this.rightBtnListener = lis;
        return this;
    }
    public DialogThreeBtnCustomDataBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }
    /**
     * Visibility flags are independent of the listeners. Setting a listener does not turn its
     * button's flag on, and a flag can be true while its listener is still null.
     */
    public DialogThreeBtnCustomDataBuilder setShowLeftBtn(boolean show) {
        this.showLeftBtn = show;
        return this;
    }
    public DialogThreeBtnCustomDataBuilder setShowCenterBtn(boolean show) {
        this.showCenterBtn = show;
        return this;
    }
    public DialogThreeBtnCustomDataBuilder setShowRightBtn(boolean show) {
        this.showRightBtn = show;
        return this;
    }


    /**
     * Reads all fields at call time into a new object. The argument order must match the
     * constructor: the left, center and right listeners come first, then the three matching flags.
     * Each group shares a type, so a swap inside a group compiles but wires a handler or flag to
     * the wrong button.
     */
    public QBU_DialogDef.DialogThreeBtnCustomData createDialogThreeBtnCustomData() {
        QBU_DialogDef.DialogThreeBtnCustomData dialogNormalCustomData = new QBU_DialogDef.DialogThreeBtnCustomData(
                fullScreen
                ,title
                ,message
                ,cancelable
                ,canceledOnTouchOutside
                ,positiveBtnStringResId
                ,negativeBtnStringResId
                ,positiveBtnClickListener
                ,negativeBtnClickListener
                ,showPositiveBtn
                ,showNegativeBtn
                ,customView
                ,isNoRemindShow
                , leftBtnListener
                , centerBtnListener
                , rightBtnListener
                , showLeftBtn
                , showCenterBtn
                , showRightBtn
        );
        return dialogNormalCustomData;
    }
}
