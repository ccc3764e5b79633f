/*
 * Builds the data for a dialog in which the user picks one entry from a string list. The dialog
 * can also have a subtitle, a custom title view, a preselected index, and positive and negative
 * buttons. Setters store single values and return the builder for chaining. getDialogData, which
 * the superclass calls, turns the current values into a QBU_DialogDef.DialogSingleChoiceData
 * through createDialogSingleChoiceData.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogSingleChoiceDataBuilder extends DialogDataBuilder {

    private String title;
    private String message;
    private boolean cancelable;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private String subtitle;
    /**
     * The array reference is kept, not copied, so later changes to its elements by the caller are
     * seen when the data is built.
     */
    private String[] messageList;
    private DialogInterface.OnClickListener singChoiceClickListener;
    private DialogInterface.OnClickListener singleChoiceClickListener;
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    private boolean canceledOnTouchOutside;
    /**
     * fullScreen is declared in this class. The dialogId used by setDialogId and the build method
     * is not declared here; it comes from DialogDataBuilder.
     */
    private boolean fullScreen;
    /**
     * Defaults to 0, the first array position, when never set. The builder does not compare it
     * with the length of messageList; it is passed on as given.
     */
    private int selectIndex;
    private View customTitleView;

    /**
     * The arguments go only to the superclass, so all settings here start at null, false or 0.
     */
    public DialogSingleChoiceDataBuilder(Context context, Class callbackDmiClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogFactory, String dialogResDir) {
        super(context, callbackDmiClass, dialogFactory, dialogResDir);
    }

    public DialogSingleChoiceDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogSingleChoiceDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogSingleChoiceDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogSingleChoiceDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    public DialogSingleChoiceDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    public DialogSingleChoiceDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    public DialogSingleChoiceDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }

    public DialogSingleChoiceDataBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public DialogSingleChoiceDataBuilder setMessageList(String[] messageList) {
        this.messageList = messageList;
        return this;
    }

    public DialogSingleChoiceDataBuilder setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        return this;
    }

    public DialogSingleChoiceDataBuilder setSingChoiceClickListener(DialogInterface.OnClickListener singChoiceClickListener) {
        this.singChoiceClickListener = singChoiceClickListener;
        return this;
    }

    public DialogSingleChoiceDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    public DialogSingleChoiceDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }

    /**
     * Superclass hook that delegates to createDialogSingleChoiceData, so both give equivalent
     * data.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData()
    {
        return createDialogSingleChoiceData();
    }

    public DialogSingleChoiceDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * The listener stored here is passed to the built data as the last constructor argument.
     */
    public DialogSingleChoiceDataBuilder setSingleChoiceClickListener(DialogInterface.OnClickListener singleChoiceClickListener) {
        this.singleChoiceClickListener = singleChoiceClickListener;
        return this;
    }

    public DialogSingleChoiceDataBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public DialogSingleChoiceDataBuilder setCustomTitleView(View customTitleView) {
        this.customTitleView = customTitleView;
        return this;
    }

    public DialogSingleChoiceDataBuilder setDialogId(int dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    /**
     * Returns a new object on each call, built from the current fields. The 17 arguments are in
     * positional order and must match the constructor. Example: calling setMessageList with three
     * strings and setSelectIndex(2), with nothing else set, gives data holding that array, index
     * 2, a null title, false for every flag and 0 for both button string ids.
     */
    public QBU_DialogDef.DialogSingleChoiceData createDialogSingleChoiceData() {
        return new QBU_DialogDef.DialogSingleChoiceData(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside,
                positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener,
                showPositiveBtn, showNegativeBtn, subtitle, customTitleView, messageList, selectIndex, singleChoiceClickListener);
    }
}
