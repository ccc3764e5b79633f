/*
 * Gathers the settings of a dialog that pages through steps (title, buttons, listeners, a custom
 * view and a list of step pages) and turns them into a QBU_DialogDef.DialogStepsData. Setters
 * store their argument and return this builder for chaining. Only setStepsPageInfoList converts
 * its input, and it does so at the moment it is set. createDialogStepsData, which getDialogData
 * also calls, reads every field when called, so the setters can come in any order before it.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.uiv2.widget.dialog.manager.viewpager.QBU_ViewStepsWithDot;

import java.util.List;

public class DialogStepsDataBuilder extends DialogMessageDataBuilder{
    private String title;
    private String message;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private int positiveBtnStringResId;
    /**
     * Kept beside positiveBtnStringResId, and the same holds for negativeBtnString. Both the
     * string and the resource id go to DialogStepsData unchanged; this builder does not pick one
     * over the other.
     */
    private String positiveBtnString;
    private int negativeBtnStringResId;
    private String negativeBtnString;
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
     * Holds either converted StepsPageInfo entries or null, because setStepsPageInfoList runs
     * toStepsPages before storing.
     */
    private List<QBU_ViewStepsWithDot.StepsPageInfo> stepsPageInfoList;
    /**
     * Each flag starts false and is only passed through. Nothing in this builder ties them to the
     * number of pages in stepsPageInfoList.
     */
    private boolean showSkip, singleStep, autoSlideshow;

    public DialogStepsDataBuilder(Context context, Class clsType, QBU_DialogMgr.QBU_DialogManagerInterface qbuDialogFragInterface, String callerClassName) {
        super(context, clsType, qbuDialogFragInterface, callerClassName);
    }

    public DialogStepsDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogStepsDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogStepsDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogStepsDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogStepsDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    public DialogStepsDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    public DialogStepsDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    public DialogStepsDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }

    public DialogStepsDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    public DialogStepsDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }

    public DialogStepsDataBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public DialogStepsDataBuilder setNeutralBtnStringResId(int neutralBtnStringResId) {
        this.neutralBtnStringResId = neutralBtnStringResId;
        return this;
    }

    public DialogStepsDataBuilder setNeutralBtnClickListener(DialogInterface.OnClickListener neutralBtnClickListener) {
        this.neutralBtnClickListener = neutralBtnClickListener;
        return this;
    }

    public DialogStepsDataBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener){
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogStepsDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
        this.onKeyListener = onKeyListener;
        return this;
    }


    public DialogStepsDataBuilder setShowNeutralBtn(boolean showNeutralBtn){
        this.showNeutralBtn = showNeutralBtn;
        return  this;
    }

    public DialogStepsDataBuilder setIconResID(int iconResID) {
        this.iconResID = iconResID;
        return this;
    }

    public DialogStepsDataBuilder setPositiveBtnString(String positiveBtnString){
        this.positiveBtnString = positiveBtnString;
        return this;
    }

    public DialogStepsDataBuilder setNegativeBtnString(String negativeBtnString){
        this.negativeBtnString = negativeBtnString;
        return this;
    }

    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        // Returns a new DialogStepsData on each call through createDialogStepsData.
        return createDialogStepsData();
    }

    /**
     * Takes the pages as uiv2's QBU_ViewStepsWithDot or base.ui's QBU_ViewpagerWithDot make them.
     */
    public DialogStepsDataBuilder setStepsPageInfoList(List<?> stepsPageInfoList) {
        // The conversion happens here, not when the data is built, so the field already holds uiv2
        // pages. What toStepsPages returns for null, or for elements of neither page type, is
        // decided inside it.
        this.stepsPageInfoList = QBU_DialogDef.DialogStepsData.toStepsPages(stepsPageInfoList);
        return this;
    }

    public DialogStepsDataBuilder setShowSkip(boolean showSkip)
    {
        this.showSkip = showSkip;
        return this;
    }

    public DialogStepsDataBuilder setSingleStep(boolean singleStep){
        this.singleStep = singleStep;
        return this;
    }

    public DialogStepsDataBuilder setAutoSlideshow(boolean autoSlideshow){
        this.autoSlideshow = autoSlideshow;
        return this;
    }

    @Override
    public DialogStepsDataBuilder setDialogId(int dialogId) {
        // dialogId is not declared in this class, so this sets the inherited field. The override
        // only narrows the return type so the chain keeps the steps-specific setters.
        this.dialogId = dialogId;
        return this;
    }

    @Override
    public DialogStepsDataBuilder setFullScreen(boolean fullScreen){
        // fullScreen is also inherited rather than declared here. The override exists so the
        // returned type stays DialogStepsDataBuilder.
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * Creates a new DialogStepsData from the current field values each time. Unset references such
     * as customView, the listeners or the page list go in as null.
     */
    public QBU_DialogDef.DialogStepsData createDialogStepsData() {
        // The arguments are positional and several neighbours share a type: the button resource
        // ids, the two button strings, and the three trailing flags. An order slip therefore
        // compiles silently, so keep this matched to the DialogStepsData constructor.
        QBU_DialogDef.DialogStepsData dialogData = new QBU_DialogDef.DialogStepsData(dialogId, fullScreen,title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId,
                positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID
                ,positiveBtnString, negativeBtnString, showSkip, singleStep, autoSlideshow, stepsPageInfoList);
        return dialogData;
    }
}
