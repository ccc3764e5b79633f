/*
 * Gathers settings for a multi-page steps dialog through chained setters and converts them into a
 * QBU_DialogDef.DialogStepsData in createDialogStepsData, which the overridden getDialogData
 * delegates to. Besides the common title, message, buttons and listeners, it carries a neutral
 * button, a custom view, an icon, and literal button labels next to the resource ids. It also
 * holds key and cancel listeners and the page list with its skip, single-step and slideshow flags.
 * Every setter only assigns a field and returns this, and values are copied out only at creation
 * time. Fields that are never set arrive as null, 0 or false.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.ui.activity.viewpager.QBU_ViewpagerWithDot;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

import java.util.List;

public class DialogStepsDataBuilder extends DialogMessageDataBuilder {

    private String title;
    private String message;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    /**
     * The literal label is kept alongside positiveBtnStringResId, and both are passed on. Which
     * one the dialog shows is decided by the data class, not here.
     */
    private String positiveBtnString;
    private String negativeBtnString;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    private View customView;
    private int neutralBtnStringResId;
    private DialogInterface.OnClickListener neutralBtnClickListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnKeyListener onKeyListener;
    private boolean showNeutralBtn;
    private int iconResID;
    /**
     * Holds the caller's list reference without copying it; it stays null if setStepsPageInfoList
     * is never called.
     */
    private List<QBU_ViewpagerWithDot.StepsPageInfo> stepsPageInfoList;
    private boolean showSkip;
    private boolean singleStep;
    private boolean autoSlideshow;

    public DialogStepsDataBuilder(Context context, Class dialog, QBU_DialogMgr.QBU_DialogManagerInterface dialogManagerInterface) {
        super(context, dialog, dialogManagerInterface);

    }

    /**
     * These overrides return DialogStepsDataBuilder, so a chain that starts with a common setter
     * can still reach steps-only setters such as setStepsPageInfoList.
     */
    @Override
    public DialogStepsDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setCanceledOnTouchOutside(boolean cancelable) {
        this.canceledOnTouchOutside = cancelable;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setPositiveBtnStringResId(int resId) {
        this.positiveBtnStringResId = resId;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setNegativeBtnStringResId(int resId) {
        this.negativeBtnStringResId = resId;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener lis) {
        this.positiveBtnClickListener = lis;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener lis) {
        this.negativeBtnClickListener = lis;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setShowPositiveBtn(boolean show) {
        this.showPositiveBtn = show;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setShowNegativeBtn(boolean show) {
        this.showNegativeBtn = show;
        return this;
    }

    @Override
    public DialogStepsDataBuilder setCustomView(View v) {
        this.customView = v;
        return this;
    }

    @Override
    public DialogStepsDataBuilder setNeutralBtnStringResId(int resId) {
        this.neutralBtnStringResId = resId;
        return this;
    }

    @Override
    public DialogStepsDataBuilder setNeutralBtnClickListener(DialogInterface.OnClickListener lis) {
        this.neutralBtnClickListener = lis;
        return this;
    }

    @Override
    public DialogStepsDataBuilder setCancelListener(DialogInterface.OnCancelListener lis) {
        this.cancelListener = lis;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setShowNeutralBtn(boolean show) {
        this.showNeutralBtn = show;
        return this;
    }
    @Override
    public DialogStepsDataBuilder setIconResID(int resID) {
        this.iconResID = resID;
        return this;
    }

    /**
     * Setting a literal label does not clear positiveBtnStringResId, so both can be set at the
     * same time and both reach the data object.
     */
    public DialogStepsDataBuilder setPositiveBtnString(String s) {
        this.positiveBtnString = s;
        return this;
    }
    public DialogStepsDataBuilder setNegativeBtnString(String s) {
        this.negativeBtnString = s;
        return this;
    }
    /**
     * Passes 24 positional arguments that must follow the DialogStepsData constructor order. Many
     * adjacent ones share a type, such as the three trailing booleans showSkip, singleStep and
     * autoSlideshow, or the two label strings, so a swap compiles silently but changes behaviour.
     * A new object is built from the current fields on each call.
     */
    public QBU_DialogDef.DialogStepsData createDialogStepsData() {
        QBU_DialogDef.DialogStepsData stepsData = new QBU_DialogDef.DialogStepsData(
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
                , customView
                , neutralBtnStringResId
                , neutralBtnClickListener
                , cancelListener
                , onKeyListener
                , showNeutralBtn
                , iconResID
                , positiveBtnString
                ,negativeBtnString
                ,showSkip
                ,singleStep
                ,autoSlideshow
                ,stepsPageInfoList
        );
        return stepsData;
    }

    /**
     * Delegates, so callers using the superclass hook and direct callers of createDialogStepsData
     * get identically built data.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogStepsData();
    }
    /**
     * Stores the reference only; the list is not checked for null or emptiness here.
     */
    public DialogStepsDataBuilder setStepsPageInfoList(List<QBU_ViewpagerWithDot.StepsPageInfo> mStepsPageInfoList) {
        this.stepsPageInfoList = mStepsPageInfoList;
        return this;
    }
    public DialogStepsDataBuilder setShowSkip(boolean mshowSkip) {
        this.showSkip = mshowSkip;
        return this;
    }
    public DialogStepsDataBuilder setSingleStep(boolean mSingleStep) {
        this.singleStep = mSingleStep;
        return this;
    }
    public DialogStepsDataBuilder setAutoSlideshow(boolean slideshow) {
        this.autoSlideshow = slideshow;
        return this;
    }
}
