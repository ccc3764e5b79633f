/*
 * Collects the settings of a colorful progress dialog through chained setters and turns them into
 * one QBU_DialogDef.ColorfulProgressDialogData. Each setter only stores its argument in a private
 * field and returns this, typed as this builder, so chains can mix inherited setters with the
 * extra size, animation, background and text color setters. getDialogData hands the result of
 * createColorfulProgressDialogData to the base builder's flow; fields never set stay at Java
 * defaults (0, false or null).
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class ColorfulProgressDialogDataBuilder extends DialogMessageDataBuilder {

    /**
     * These private fields shadow what the setters below store; overridden setters write here and
     * never call super.
     */
    private int dialogId;
    private String title;
    private String message;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    private DialogInterface.OnClickListener  positiveBtnClickListener;
    private DialogInterface.OnClickListener  negativeBtnClickListener;
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    private View customView;
    private int neutralBtnStringResId;
    private DialogInterface.OnClickListener  neutralBtnClickListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnKeyListener onKeyListener;
    private boolean showNeutralBtn;
    private boolean fullScreen;
    private int iconResID;
    private boolean cancelableByKeyBack;

    private int dialogWidth;
    private int dialogHeight;
    private int animationResId;
    private int animationBackgroundResId;
    private int dialogBackgroundResId;
    private int messageTextColor;

    /**
     * Context, dialog class, manager and tag go straight to DialogMessageDataBuilder; this class
     * adds no setup of its own.
     */
    public ColorfulProgressDialogDataBuilder(Context context, Class dialogClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogManager, String tag) {
        super(context, dialogClass, dialogManager, tag);
    }

    /**
     * Returning the subclass type keeps chained calls able to reach setters such as setDialogWidth
     * that only this builder has.
     */
    @Override
    public ColorfulProgressDialogDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }

    /**
     * Only this builder has this setter; the flag goes to the data as cancelableByKeyBack.
     */
    public ColorfulProgressDialogDataBuilder setCancelableByKeyBack(boolean cancelable) {
        this.cancelableByKeyBack = cancelable;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
        return this;
    }

    /**
     * Builds a fresh data object on every call, from the field values at that moment.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createColorfulProgressDialogData();
    }

    @Override
    public ColorfulProgressDialogDataBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setNeutralBtnStringResId(int neutralBtnStringResId) {
        this.neutralBtnStringResId = neutralBtnStringResId;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setNeutralBtnClickListener(DialogInterface.OnClickListener neutralBtnClickListener) {
        this.neutralBtnClickListener = neutralBtnClickListener;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setShowNeutralBtn(boolean showNeutralBtn) {
        this.showNeutralBtn = showNeutralBtn;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setIconResID(int iconResID) {
        this.iconResID = iconResID;
        return this;
    }

    /**
     * Width and height are stored as given and passed on as dialogWidth and dialogHeight; 0 is
     * kept if never set.
     */
    public ColorfulProgressDialogDataBuilder setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    public ColorfulProgressDialogDataBuilder setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    /**
     * Animation and background values are resource ids passed to the data unchanged; 0 when not
     * set.
     */
    public ColorfulProgressDialogDataBuilder setAnimationResId(int animationResId) {
        this.animationResId = animationResId;
        return this;
    }

    public ColorfulProgressDialogDataBuilder setAnimationBackgroundResId(int animationBackgroundResId) {
        this.animationBackgroundResId = animationBackgroundResId;
        return this;
    }

    /**
     * Stored as a plain int and passed on as messageTextColor.
     */
    public ColorfulProgressDialogDataBuilder setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setDialogId(int dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    /**
     * Arguments are positional: their order must match the ColorfulProgressDialogData constructor,
     * and swapping two ints such as dialogWidth and dialogHeight would still compile but put each
     * value in the wrong field.
     */
    public QBU_DialogDef.ColorfulProgressDialogData createColorfulProgressDialogData() {
        QBU_DialogDef.ColorfulProgressDialogData dd = new QBU_DialogDef.ColorfulProgressDialogData(
                dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside,
                positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn,
                customView, neutralBtnStringResId, neutralBtnClickListener,cancelListener,
                onKeyListener, showNeutralBtn,iconResID,cancelableByKeyBack,
                animationResId, animationBackgroundResId,dialogBackgroundResId,dialogWidth,dialogHeight,messageTextColor);
        return dd;
    }

    /**
     * Declared after the create method but read by it, so it only counts when called before
     * createColorfulProgressDialogData or getDialogData.
     */
    public ColorfulProgressDialogDataBuilder setDialogBackgroundResId(int dialogBackgroundResId) {
        this.dialogBackgroundResId = dialogBackgroundResId;
        return this;
    }
}
