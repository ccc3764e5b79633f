/*
 * Gathers the settings for a message dialog that can also show progress and carry notification
 * details, and packs them into a QBU_DialogDef.DialogProgressNotificationData. Every setter stores
 * one value in a field of this class and returns the builder itself for chaining. When the
 * superclass calls getDialogData, the current field values are passed by position to the data
 * constructor. So the order of setter calls does not matter, only the values present when the data
 * is built.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.common.library.datastruct.QCL_Cancel;

public class DialogProgressNotificationDataBuilder extends DialogMessageDataBuilder {

    /**
     * dialogId, fullScreen and the other settings are private fields of this class. setDialogId
     * and setFullScreen below write these fields, and the built data takes its values from them.
     */
    private int dialogId;
    private boolean fullScreen;
    private String title;
    private String message;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private DialogInterface.OnClickListener neutralBtnClickListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnKeyListener onKeyListener;
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    private boolean showNeutralBtn;
    /**
     * The view reference is stored as given and passed to the data object unchanged.
     */
    private View customView;
    private int neutralBtnStringResId;
    private int iconResID;
    private int layoutType;
    /**
     * Declared as CharSequence rather than String, so styled text can be passed through; it is
     * stored untouched.
     */
    private CharSequence messagePrimaryInfo;
    /**
     * Both progress flags default to false when not set. The builder does not link them, so the
     * indeterminate flag is passed along even when isShowProgress is false.
     */
    private boolean isShowProgress;
    private boolean isProgressIndeterminate;
    /**
     * The channel id is an int and the channel name is a separate string. Neither is checked, so
     * an unset channel gives id 0 and a null name.
     */
    private int notificationChannelId;
    private String notificationChannelName;
    private int notificationId;
    private int notificationIconResId;
    /**
     * Cancel handle passed straight through to the data object; it is null if never set.
     */
    private QCL_Cancel progressDialogCancel;

    /**
     * The arguments go only to DialogMessageDataBuilder, so every field declared here starts at
     * its Java default.
     */
    public DialogProgressNotificationDataBuilder(Context context, Class callbackDmiClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogFactory, String dialogResDir) {
        super(context, callbackDmiClass, dialogFactory, dialogResDir);
    }

    public DialogProgressNotificationDataBuilder setDialogId(int dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    public DialogProgressNotificationDataBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public DialogProgressNotificationDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogProgressNotificationDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogProgressNotificationDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogProgressNotificationDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogProgressNotificationDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    public DialogProgressNotificationDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    public DialogProgressNotificationDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    public DialogProgressNotificationDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }

    public DialogProgressNotificationDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    public DialogProgressNotificationDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }

    public DialogProgressNotificationDataBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public DialogProgressNotificationDataBuilder setNeutralBtnStringResId(int neutralBtnStringResId) {
        this.neutralBtnStringResId = neutralBtnStringResId;
        return this;
    }

    /**
     * The neutral button has its own show flag, string id and listener. Each is set separately,
     * and setting one does not set the others, so a listener alone leaves showNeutralBtn false.
     */
    public DialogProgressNotificationDataBuilder setNeutralBtnClickListener(DialogInterface.OnClickListener neutralBtnClickListener){
        this.neutralBtnClickListener = neutralBtnClickListener;
        return this;
    }

    public DialogProgressNotificationDataBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener){
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogProgressNotificationDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
        this.onKeyListener = onKeyListener;
        return this;
    }

    public DialogProgressNotificationDataBuilder setShowNeutralBtn(boolean showNeutralBtn){
        this.showNeutralBtn = showNeutralBtn;
        return this;
    }

    public DialogProgressNotificationDataBuilder setIconResID(int iconResID){
        this.iconResID = iconResID;
        return this;
    }

    /**
     * Overrides the inherited hook so the superclass receives progress-notification data rather
     * than what the inherited implementation returns. It simply delegates to
     * createDialogProgressNotificationData.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData()
    {
        return createDialogProgressNotificationData();
    }

    public DialogProgressNotificationDataBuilder setIsShowProgress(boolean isShowProgress) {
        this.isShowProgress = isShowProgress;
        return this;
    }

    public DialogProgressNotificationDataBuilder setIsProgressIndeterminate(boolean isProgressIndeterminate) {
        this.isProgressIndeterminate = isProgressIndeterminate;
        return this;
    }

    public DialogProgressNotificationDataBuilder setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public DialogProgressNotificationDataBuilder setNotificationIconResId(int notificationIconResId) {
        this.notificationIconResId = notificationIconResId;
        return this;
    }

    public DialogProgressNotificationDataBuilder setProgressDialogCancel(QCL_Cancel progressDialogCancel) {
        this.progressDialogCancel = progressDialogCancel;
        return this;
    }

    /**
     * Creates a new data object from the current field values on every call. Its 28 arguments are
     * passed by position, and many neighbouring ones share a type, so their order must follow the
     * constructor exactly or values land in the wrong settings without a compile error. Example:
     * setting only title and isShowProgress(true) yields data with that title, progress shown,
     * every show flag false and every resource id 0.
     */
    public QBU_DialogDef.DialogProgressNotificationData createDialogProgressNotificationData(){
        return new QBU_DialogDef.DialogProgressNotificationData(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside,
                positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener,
                showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener,
                cancelListener, onKeyListener, showNeutralBtn, iconResID, layoutType, messagePrimaryInfo,
                isShowProgress, isProgressIndeterminate, notificationChannelId, notificationChannelName,
                notificationId, notificationIconResId, progressDialogCancel);
    }

    /**
     * Plain int passed through without a range check; it is 0 if never set.
     */
    public DialogProgressNotificationDataBuilder setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return this;
    }

    public DialogProgressNotificationDataBuilder setMessagePrimaryInfo(CharSequence messagePrimaryInfo) {
        this.messagePrimaryInfo = messagePrimaryInfo;
        return this;
    }

    public DialogProgressNotificationDataBuilder setNotificationChannelName(String notificationChannelName) {
        this.notificationChannelName = notificationChannelName;
        return this;
    }

    public DialogProgressNotificationDataBuilder setNotificationChannelId(int notificationChannelId) {
        this.notificationChannelId = notificationChannelId;
        return this;
    }
}
