/*
 * Collects settings for a progress-style dialog through chained setters and turns them into one
 * QBU_DialogDef.ColorfulProgressDialogData when getDialogData is called. Each setter stores its
 * argument and returns this. The overriding setters narrow the return type, so a chain keeps
 * access to setters declared here, such as setDialogWidth or setAnimationResId. No setter checks
 * its input, and whatever is stored at build time, including nulls and zero resource ids, goes
 * straight to the data constructor. Values set after a build only affect later builds.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class ColorfulProgressDialogDataBuilder extends DialogMessageDataBuilder {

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
     * Starts as true, while every other boolean field in this class starts false. The back key can
     * cancel the dialog unless setCancelableByKeyBack(false) is called.
     */
    private boolean cancelableByKeyBack = true;
    private int iconResID;
    private View customView;
    private int neutralBtnStringResId;
    private DialogInterface.OnClickListener neutralBtnClickListener;
    private DialogInterface.OnCancelListener cancelListener;
    private boolean showNeutralBtn;
    private DialogInterface.OnKeyListener onKeyListener;

    /**
     * These five stay 0 until their setters are called, and the build passes 0 through unchanged.
     */
    private int dialogWidth;
    private int dialogHeight;
    private int animationResId;
    private int animationBackgroundResId;
    private int messageTextColor;


    public ColorfulProgressDialogDataBuilder(Context context, Class dialogClass, QBU_DialogMgr.QBU_DialogManagerInterface manager) {
        super(context, dialogClass, manager);
    }

    /**
     * The narrower return type keeps chained calls typed as this builder. The value lands in this
     * class's own field, which is the one the build reads.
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
     * Feeds the cancelableByKeyBack argument of the built data, replacing the default of true.
     */
    public ColorfulProgressDialogDataBuilder setCancelableByKeyBack(boolean cancelableByKeyBack){
        this.cancelableByKeyBack = cancelableByKeyBack;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
        return this;
    }

    /**
     * Routes the builder's data hook to the colorful-progress build, so the data produced is the
     * ColorfulProgressDialogData assembled from this class's fields.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createColorfulDialogTransparentData();
    }

    @Override
    public ColorfulProgressDialogDataBuilder setCustomView(View view){
        this.customView = view;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setNeutralBtnStringResId(int resId){
        this.neutralBtnStringResId = resId;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setNeutralBtnClickListener(DialogInterface.OnClickListener listener){
        this.neutralBtnClickListener = listener;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setCancelListener(DialogInterface.OnCancelListener listener){
        this.cancelListener = listener;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setShowNeutralBtn(boolean isShow){
        this.showNeutralBtn = isShow;
        return this;
    }

    @Override
    public ColorfulProgressDialogDataBuilder setIconResID(int resID){
        this.iconResID = resID;
        return this;
    }

    /**
     * Builds a new data object on each call from the current field values. fullScreen is inherited
     * and is not set in this class. The first argument, and the one after
     * animationBackgroundResId, are fixed at 0 rather than taken from any setter. The argument
     * order must match the constructor exactly, because many neighbours share a type: swapping
     * dialogWidth and dialogHeight, or two boolean flags, would still compile.
     */
    public QBU_DialogDef.ColorfulProgressDialogData createColorfulDialogTransparentData(){
        return new QBU_DialogDef.ColorfulProgressDialogData(0, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener,
                negativeBtnClickListener, showPositiveBtn, showNegativeBtn,customView,neutralBtnStringResId,neutralBtnClickListener,cancelListener,onKeyListener,showNeutralBtn,iconResID,cancelableByKeyBack, animationResId, animationBackgroundResId, 0, dialogWidth, dialogHeight, messageTextColor);
    }

    /**
     * Stored as given with no check for negative values or 0, and it reaches the data object
     * unchanged.
     */
    public ColorfulProgressDialogDataBuilder setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    public ColorfulProgressDialogDataBuilder setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    public ColorfulProgressDialogDataBuilder setAnimationResId(int animationResId) {
        this.animationResId = animationResId;
        return this;
    }

    public ColorfulProgressDialogDataBuilder setAnimationBackgroundResId(int animationBackgroundResId) {
        this.animationBackgroundResId = animationBackgroundResId;
        return this;
    }

    /**
     * An int color value passed unchanged; an unset builder also sends 0.
     */
    public ColorfulProgressDialogDataBuilder setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
        return this;
    }
}
