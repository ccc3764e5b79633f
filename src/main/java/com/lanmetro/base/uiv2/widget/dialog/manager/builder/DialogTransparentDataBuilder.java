/*
 * Gathers the settings of a transparent dialog and turns them into a
 * QBU_DialogDef.DialogTransparentData. Setters store their argument and return this builder, so
 * calls can be chained in any order. createDialogTransparent, which getDialogData also calls,
 * reads all fields into a new data object each time. Besides cancelable, it carries
 * cancelableByKeyBack as a separate flag.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogTransparentDataBuilder extends DialogDataBuilder{
    private String title;
    private String message;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private boolean showPositiveBtn, showNegativeBtn;
    private View customView;
    private int neutralBtnStringResId;
    private DialogInterface.OnClickListener neutralBtnClickListener;
    /**
     * Like customView and the click listeners, this stays null unless set and is passed on as
     * null.
     */
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnKeyListener onKeyListener;
    private boolean showNeutralBtn;
    private int iconResID;
    /**
     * Declared private in this class together with fullScreen. setDialogId, setFullScreen and
     * createDialogTransparent all use these two fields, not any of the same name in the
     * superclass.
     */
    private int dialogId;
    private boolean fullScreen;
    /**
     * Passed separately from cancelable, and the builder sets no link between the two. Each must
     * be set on its own, and both start false.
     */
    private boolean cancelableByKeyBack;

    public DialogTransparentDataBuilder(Context context, Class clsType, QBU_DialogMgr.QBU_DialogManagerInterface qbuDialogFragInterface, String callerClassName) {
        super(context, clsType, qbuDialogFragInterface, callerClassName);
    }

    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        // Builds a new DialogTransparentData on each call via createDialogTransparent.
        return createDialogTransparent();
    }

    public DialogTransparentDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogTransparentDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogTransparentDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogTransparentDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogTransparentDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    public DialogTransparentDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    public DialogTransparentDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    public DialogTransparentDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }

    public DialogTransparentDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    public DialogTransparentDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }

    public DialogTransparentDataBuilder setCancelableByKeyBack(boolean cancelableByKeyBack) {
        this.cancelableByKeyBack = cancelableByKeyBack;
        return this;
    }

    public DialogTransparentDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
        this.onKeyListener = onKeyListener;
        return this;
    }

    @Override
    public DialogTransparentDataBuilder setDialogId(int dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    @Override
    public DialogTransparentDataBuilder setFullScreen(boolean fullScreen){
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * Each call reads the current fields into a new object, so later setter calls only affect data
     * built afterwards.
     */
    public QBU_DialogDef.DialogTransparentData createDialogTransparent() {
        // The arguments are positional and many share a type, such as the button resource ids and
        // the boolean flags, so a swap still compiles. Keep this order matched to the
        // DialogTransparentData constructor.
        QBU_DialogDef.DialogTransparentData dialogData = new QBU_DialogDef.DialogTransparentData(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId,
                positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID, cancelableByKeyBack);
        return dialogData;
    }

    public DialogTransparentDataBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public DialogTransparentDataBuilder setNeutralBtnStringResId(int neutralBtnStringResId) {
        this.neutralBtnStringResId = neutralBtnStringResId;
        return this;
    }

    public DialogTransparentDataBuilder setNeutralBtnClickListener(DialogInterface.OnClickListener neutralBtnClickListener) {
        this.neutralBtnClickListener = neutralBtnClickListener;
        return this;
    }

    public DialogTransparentDataBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener){
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogTransparentDataBuilder setShowNeutralBtn(boolean showNeutralBtn){
        this.showNeutralBtn = showNeutralBtn;
        return  this;
    }

    public DialogTransparentDataBuilder setIconResID(int iconResID) {
        this.iconResID = iconResID;
        return this;
    }
}
