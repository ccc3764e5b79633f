/*
 * Static helpers that build and show the app's dialogs. Most methods pass a dialog type to
 * QBU_DialogMgr.getInstance().createDialog, chain builder setters and call show(). Shorter
 * overloads fill in defaults and forward to a fuller overload of the same name. A few paths build
 * dialogs directly: the edit-text AlertDialog, the transparent loading dialogs, and the inflated
 * layouts of the new-version and feature dialogs. The two waiting-dialog Handler factories share
 * the static mWaitingDialog and react to WAITING_DIALOG_SHOW and WAITING_DIALOG_DISMISS messages
 * only on the main thread. The custom three-button dialogs, and closeTransparentDialogBackground,
 * close through QBU_DialogMgr.getInstance().closeDialog().
 */
package com.lanmetro.base.ui.widget.dialogFrag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.about.QBU_SoftwareUpdateManager;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.activity.viewpager.QBU_ViewpagerWithDot;
import com.lanmetro.base.ui.widget.dialog.QBU_RetryTransparentDialog;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_TransparentDialog;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.QBU_DialogBuilderBase;
import com.lanmetro.base.ui.widget.listener.QBU_SortingDialogOnClickListener;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.common.library.util.QCL_SoftwareUpdateHelper;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so the class is used only through its static methods and is never
 * subclassed. Each public show method starts a new builder chain, so repeated calls create
 * separate dialogs unless the manager itself prevents it.
 */
public final class QBU_DialogManagerV2 {

    /**
     * The one waiting dialog shared by every Handler that getWaitingDialogHandler and
     * getWaitingDialogHandlerWithMessage return. Because it is static, a SHOW message sent to any
     * of these handlers is ignored while the dialog is still showing. A DISMISS message from any
     * of them closes it and sets it back to null.
     */
    private static Dialog mWaitingDialog;
    /**
     * Values for Message.what sent to the waiting-dialog handlers. SHOW creates and shows the
     * dialog if none is showing. DISMISS closes it and clears mWaitingDialog. Any other value
     * falls through the switch and does nothing.
     */
    public static final int WAITING_DIALOG_SHOW    = 1;
    public static final int WAITING_DIALOG_DISMISS = 2;

    public static final String LISTVIEW_ITEM_MASTER_INFO = "item_master_info";
    public static final String LISTVIEW_ITEM_SLAVE_INFO  = "item_slave_info";

    /******************************************
     * Show Dialogs which individually configuration by API
     *****************************************/
    public static void showMessageDialog(Context context, String title, String message){
        // Defaults: not cancelable, label resource id 0 and no click listener. The builder decides
        // which text the positive button shows when it gets id 0.
        showMessageDialog(context, title, message, false, 0, null);
    }

    public static void showMessageDialog(Context context, String title, String message, int positiveBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener){
        // Forwards with cancelable set to false. The caller supplies the positive label resource
        // and its listener.
        showMessageDialog(context, title, message, false, positiveBtnStringResId, positiveBtnClickListener);
    }

    public static void showMessageDialog(Context context, String title, String message, boolean cancelable, int positiveBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener){
        // Passes a null custom view, so only the title and message text fill the body.
        showMessageDialog(context,  title,  message, null, cancelable, positiveBtnStringResId, positiveBtnClickListener);
    }

    public static void showMessageDialog(Context context, String title, String message, View customView, boolean cancelable, int positiveBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener){
        // Only these message-dialog overloads catch failures while the dialog is built or shown.
        // The exception is logged and swallowed, so the caller gets no sign that nothing appeared.
        try {
            QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageDialog)
                                       .setTitle(title)
                                       .setMessage(message)
                                       .setCustomView(customView)
                                       .setCancelable(cancelable)
                                       .setPositiveBtnStringResId(positiveBtnStringResId)
                                       .setPositiveBtnClickListener(positiveBtnClickListener)
                                       .setShowPositiveBtn(true)
                                       .show();
        }catch (Exception e){
            DebugLog.log(e);
        }
    }

    /**
     * Two-button checkbox dialog that takes literal label strings rather than resource ids. It
     * uses the custom title and cannot be cancelled. Nothing is caught here, so exceptions from
     * the builder reach the caller.
     */
    public static void showMessageDialog2(Context context, String title, String message, boolean checkboxShow, String checkboxDescriptor, CompoundButton.OnCheckedChangeListener listener,
            String positiveButtonString, DialogInterface.OnClickListener positiveOnClick, String negativeButtonString, DialogInterface.OnClickListener negativeOnClick){

        // The checkbox change listener fires on toggles, separately from the button listeners. The
        // caller reads the final checkbox state from its own listener, not from the button
        // callback.
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.CheckboxMessageDialog)
                .setTitle(title)
                .setMessage(message)
                .setCheckboxShow(checkboxShow)
                .setCheckboxDescriptor(checkboxDescriptor)
                .setCheckboxChangeListener(listener)
                .setPositiveBtnString(positiveButtonString)
                .setPositiveBtnClickListener(positiveOnClick)
                .setNegativeBtnString(negativeButtonString)
                .setNegativeBtnClickListener(negativeOnClick)
                .setUseCustomTitle(true)
                .setCancelable(false).show();
    }

    /**
     * Single-button variant of the checkbox dialog: the negative button is hidden and only the
     * positive label and listener are set. It is not cancelable, so the positive button is the
     * shown way to close it.
     */
    public static void showConfirmDialogWithCheckbox(Context context, String title, String message, boolean checkboxShow, String checkboxDescriptor, CompoundButton.OnCheckedChangeListener listener,
                                                     String positiveButtonString, DialogInterface.OnClickListener positiveOnClick) {
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.CheckboxMessageDialog)
                .setTitle(title)
                .setMessage(message)
                .setCheckboxShow(checkboxShow)
                .setCheckboxDescriptor(checkboxDescriptor)
                .setCheckboxChangeListener(listener)
                .setPositiveBtnString(positiveButtonString)
                .setPositiveBtnClickListener(positiveOnClick)
                .setShowNegativeBtn(false)
                .setUseCustomTitle(false)
                .setUseCustomTitle(true)
                .setCancelable(false).show();
    }

    @Deprecated
    public static void showMessageDialog2WithVersionCheck(Context context, String title, String message, boolean checkboxShow, String checkboxDescriptor, CompoundButton.OnCheckedChangeListener listener,
                                                          String positiveButtonString, DialogInterface.OnClickListener positiveOnClick, String negativeButtonString, DialogInterface.OnClickListener negativeOnClick){
        // Deprecated wrapper that forwards every argument to showMessageDialog2 unchanged. No
        // version check happens here.
        showMessageDialog2(context, title, message, checkboxShow, checkboxDescriptor, listener, positiveButtonString, positiveOnClick, negativeButtonString, negativeOnClick);
    }

    public static void showMessageDialog3(Context context, String title, String message, boolean checkboxShow, String checkboxDescriptor, CompoundButton.OnCheckedChangeListener listener,
                                          DialogInterface.OnClickListener positiveOnClick, DialogInterface.OnClickListener negativeOnClick){
        // Fixes the button labels to R.string.yes and R.string.no, then uses the resource-id
        // overload below.
        showMessageDialog(context, title, message, checkboxShow, checkboxDescriptor, listener, R.string.yes, R.string.no, positiveOnClick, negativeOnClick);
    }

    public static void showMessageDialog(Context context, String title, String message, boolean checkboxShow, String checkboxDescriptor, CompoundButton.OnCheckedChangeListener checkboxChangeListener,
                                                     int positiveStringResourceID, int negativeStringResourceID,
                                                     DialogInterface.OnClickListener positiveOnClick, DialogInterface.OnClickListener negativeOnClick){
        // Starts the checkbox unchecked and makes the dialog non-cancelable, then forwards to the
        // full overload.
        showMessageDialog(context, title, message, checkboxShow, false , checkboxDescriptor, checkboxChangeListener, false, positiveStringResourceID, negativeStringResourceID, positiveOnClick, negativeOnClick);
    }

    public static void showMessageDialog(Context context, String title, String message, boolean checkboxShow, boolean checkboxIsChecked, String checkboxDescriptor, CompoundButton.OnCheckedChangeListener listener,
                                                     boolean cancelable, int positiveStringResourceID, int negativeStringResourceID,
                                                     DialogInterface.OnClickListener listenerPositiveReset, DialogInterface.OnClickListener listenerCancelReset) {

        // Public full form. It only forwards to configMessageDialog, which is the one shown path
        // that sets the checkbox's initial checked state.
        configMessageDialog(context, title, message, checkboxShow, checkboxIsChecked, checkboxDescriptor, listener,
                cancelable, positiveStringResourceID, negativeStringResourceID, listenerPositiveReset, listenerCancelReset);
    }

    /**
     * Builds the checkbox dialog with resource-id labels and the standard title
     * (setUseCustomTitle(false)). This differs from showMessageDialog2, which uses the custom
     * title.
     */
    private static void configMessageDialog(Context context, String title, String message, boolean checkboxShow, boolean checkboxIsChecked, String checkboxDescriptor, CompoundButton.OnCheckedChangeListener listener,
                                            boolean cancelable, int positiveStringResourceID, int negativeStringResourceID,
                                            DialogInterface.OnClickListener listenerPositiveReset, DialogInterface.OnClickListener listenerCancelReset){

        // The order of the setters does not depend on itself: each one sets a builder field, and
        // show() reads them all at once.
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.CheckboxMessageDialog)
                .setTitle(title)
                .setMessage(message)
                .setCheckboxShow(checkboxShow)
                .setCheckboxIsChecked(checkboxIsChecked)
                .setCheckboxDescriptor(checkboxDescriptor)
                .setCheckboxChangeListener(listener)
                .setCancelable(cancelable)
                .setPositiveBtnStringResId(positiveStringResourceID)
                .setPositiveBtnClickListener(listenerPositiveReset)
                .setNegativeBtnStringResId(negativeStringResourceID)
                .setNegativeBtnClickListener(listenerCancelReset)
                .setUseCustomTitle(false)
                .show();
    }

    public static void showMessageImageDialog(Context context, String title, String message
            , String positiveButtonString, DialogInterface.OnClickListener positiveOnClick, String negativeButtonString, DialogInterface.OnClickListener negativeOnClick) {
        // Passes -1 as the image resource id. The MessageImageDialog builder decides what to show
        // for -1.
        showMessageImageDialog(context, title,  message, -1
                , positiveButtonString, positiveOnClick, negativeButtonString, negativeOnClick);
    }

    public static void showMessageImageDialog(Context context, String title, String message, int imageResId
            , String positiveButtonString, DialogInterface.OnClickListener positiveOnClick, String negativeButtonString, DialogInterface.OnClickListener negativeOnClick) {
        // Shows both buttons with literal labels and makes the dialog non-cancelable, so the user
        // must choose one of the two.
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageImageDialog)
                                   .setTitle(title)
                                   .setMessage(message)
                                   .setImageResId(imageResId)
                                   .setPositiveBtnString(positiveButtonString)
                                   .setPositiveBtnClickListener(positiveOnClick)
                                   .setShowPositiveBtn(true)
                                   .setNegativeBtnString(negativeButtonString)
                                   .setNegativeBtnClickListener(negativeOnClick)
                                   .setShowNegativeBtn(true)
                                   .setCancelable(false).show();
    }

    /**
     * Permission help dialog with three swipeable pages. animationSetting turns the automatic
     * slideshow on or off. Both buttons are hidden and a skip control is shown. The dialog is
     * cancelable, and cancelListener gets the cancel.
     */
    public static void showMessageStepsDialog(Context context, String title, String message, boolean animationSetting,
                                              String positiveButtonString, DialogInterface.OnClickListener positiveOnClick,
                                              String negativeButtonString, DialogInterface.OnClickListener negativeOnClick, DialogInterface.OnCancelListener cancelListener) {

        // Reads the app label through its resource id. This needs the manifest label to be a
        // string resource, because getString on a label id of 0 throws
        // Resources.NotFoundException.
        String AppName =  context.getString(context.getApplicationInfo().labelRes);

        // Pages appear in the order they are added. Each StepsPageInfo carries an illustration, a
        // shared heading naming the app, a step title and a step message. Some of these strings
        // also take the app name as a format argument.
        List<QBU_ViewpagerWithDot.StepsPageInfo> stepsPageInfoList = new ArrayList<>();
        // Step 1 page. Its message resource takes no format argument, while the heading is filled
        // with AppName.
        stepsPageInfoList.add(new QBU_ViewpagerWithDot.StepsPageInfo(R.drawable.svg_ic_access_premission_01,
                context.getString(R.string.permission_need_access_permission, AppName),
                context.getString(R.string.permission_step1_title),
                context.getString(R.string.permission_step1_message)));

        // Step 2 page. Here the message, not the title, is formatted with AppName.
        stepsPageInfoList.add(new QBU_ViewpagerWithDot.StepsPageInfo(R.drawable.svg_ic_access_premission_02,
                context.getString(R.string.permission_need_access_permission, AppName),
                context.getString(R.string.permission_step2_title),
                context.getString(R.string.permission_step2_message, AppName)));

        // Step 3 page. The step title takes AppName and the message takes none.
        stepsPageInfoList.add(new QBU_ViewpagerWithDot.StepsPageInfo(R.drawable.svg_ic_access_premission_03,
                context.getString(R.string.permission_need_access_permission, AppName),
                context.getString(R.string.permission_step3_title, AppName),
                context.getString(R.string.permission_step3_message)));

        // setSingleStep(false) with a three-page list selects the multi-page layout. Skip is the
        // way forward because both buttons are hidden.
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageStepsDialog)
                .setTitle(title)
                .setMessage(message)
                .setAutoSlideshow(animationSetting)
                .setPositiveBtnString(positiveButtonString)
                .setPositiveBtnClickListener(positiveOnClick)
                .setShowPositiveBtn(false)
                .setNegativeBtnString(negativeButtonString)
                .setNegativeBtnClickListener(negativeOnClick)
                .setCancelListener(cancelListener)
                .setShowNegativeBtn(false)
                .setCancelable(true)
                .setShowSkip(true)
                .setSingleStep(false)
                .setStepsPageInfoList(stepsPageInfoList).show();
    }

    /**
     * Single-page form of the steps dialog. It shows both buttons and no skip control, because
     * with only one page there is nothing to skip through.
     */
    public static void showMessageSingleStepsDialog(Context context, String title, String message,
                                              String positiveButtonString, DialogInterface.OnClickListener positiveOnClick,
                                              String negativeButtonString, DialogInterface.OnClickListener negativeOnClick, DialogInterface.OnCancelListener cancelListener) {

        // Same label lookup as above, so the same string-resource precondition applies.
        String AppName =  context.getString(context.getApplicationInfo().labelRes);
        List<QBU_ViewpagerWithDot.StepsPageInfo> stepsPageInfoList = new ArrayList<>();
        // One page that reuses the step-3 illustration with an empty first text. The shared
        // heading and a single-step message both mention the app name.
        stepsPageInfoList.add(new QBU_ViewpagerWithDot.StepsPageInfo(R.drawable.svg_ic_access_premission_03, "",
                context.getString(R.string.permission_need_access_permission, AppName),
                context.getString(R.string.permission_single_step_message, AppName)));

        // setSingleStep(true) with one page, and no auto slideshow set. Both button listeners and
        // the cancel listener stay active.
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageStepsDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveBtnString(positiveButtonString)
                .setPositiveBtnClickListener(positiveOnClick)
                .setShowPositiveBtn(true)
                .setNegativeBtnString(negativeButtonString)
                .setNegativeBtnClickListener(negativeOnClick)
                .setCancelListener(cancelListener)
                .setShowNegativeBtn(true)
                .setCancelable(true)
                .setShowSkip(false)
                .setSingleStep(true)
                .setStepsPageInfoList(stepsPageInfoList).show();
    }

    /**
     * @param context
     * @param title
     * @param itemList
     * @param rememberSettingShow
     * @param isRememberSetting
     * @param listener
     * @param onCancelBtnClickListener
     * @param listViewItemClickListener
     */
    public static void showMultiItemDialog(Context context, String title, ArrayList<HashMap<String, Object>> itemList, boolean rememberSettingShow, boolean isRememberSetting, CompoundButton.OnCheckedChangeListener listener,
                                                       View.OnClickListener onCancelBtnClickListener, View.OnClickListener listViewItemClickListener){
        // Passes a null icon list, so the items are shown without icons. The cancel button stays
        // visible through the next overload.
        showMultiItemDialog(context, title, itemList, null, rememberSettingShow, isRememberSetting, listener, onCancelBtnClickListener, listViewItemClickListener);
    }

    /**
     *
     * @param context
     * @param title
     * @param itemList
     * @param itemIconList
     * @param rememberSettingShow
     * @param isRememberSetting
     * @param listener
     * @param onCancelBtnClickListener
     * @param listViewItemClickListener
     */
    public static void showMultiItemDialog(Context context, String title, ArrayList<HashMap<String, Object>> itemList, ArrayList<Integer> itemIconList, boolean rememberSettingShow, boolean isRememberSetting, CompoundButton.OnCheckedChangeListener listener,
                                                       View.OnClickListener onCancelBtnClickListener, View.OnClickListener listViewItemClickListener){
        // Makes the cancel button visible, then forwards to the full overload.
        showMultiItemDialog(context, title, itemList, itemIconList, rememberSettingShow, isRememberSetting, listener, onCancelBtnClickListener, true, listViewItemClickListener);
    }

    /**
     *
     * @param context
     * @param title
     * @param itemList
     * @param itemIconList
     * @param rememberSettingShow
     * @param isRememberSetting
     * @param listener
     * @param onCancelBtnClickListener
     * @param listViewItemClickListener
     */
    public static void showMultiItemDialog(Context context, String title, ArrayList<HashMap<String, Object>> itemList, ArrayList<Integer> itemIconList, boolean rememberSettingShow, boolean isRememberSetting, CompoundButton.OnCheckedChangeListener listener,
                                                       View.OnClickListener onCancelBtnClickListener, boolean isShowCancelBtn, View.OnClickListener listViewItemClickListener){
        // Build and show failures are logged and swallowed, so the caller cannot tell whether the
        // list appeared.
        try {
            // itemList holds one map per row, and itemIconList, when present, is read alongside
            // it. Item clicks go to listViewItemClickListener as a View listener, not a
            // DialogInterface listener. The dialog is non-cancelable, so a row or the cancel
            // button has to close it.
            QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MultiItemDialog)
                                       .setTitle(title)
                                       .setArrayItemList(itemList)
                                       .setArrayItemIconList(itemIconList)
                                       .setRememberSettingShow(rememberSettingShow)
                                       .setIsRememberSetting(isRememberSetting)
                                       .setRememberSettingChangeListener(listener)
                                       .setCancelBtnClickListener(onCancelBtnClickListener)
                                       .setCancelBtnShow(isShowCancelBtn)
                                       .setListViewItemClickListener(listViewItemClickListener)
                                       .setCancelable(false)
                                       .show();

        }catch (Exception e){
            DebugLog.log(e);
        }
    }

    @Deprecated
    public static void showMultiItemDialog2(Context context, String title, ArrayList<HashMap<String, Object>> itemList, ArrayList<Integer> itemIconList, boolean rememberSettingShow, boolean isRememberSetting, CompoundButton.OnCheckedChangeListener listener,
                                                        View.OnClickListener onCancelBtnClickListener, View.OnClickListener listViewItemClickListener){
        // Deprecated wrapper. It forwards to the nine-argument overload, so the cancel button is
        // always shown.
        showMultiItemDialog(context, title, itemList, itemIconList, rememberSettingShow, isRememberSetting, listener, onCancelBtnClickListener, listViewItemClickListener);
    }

    /**
     *
     * @param context
     * @param title
     * @param message
     * @param subMessage
     * @param itemList
     * @param itemIconList
     * @param rememberSettingShow
     * @param isRememberSetting
     * @param rememberSettingDeacriptor
     * @param checkboxChangeListener
     * @param onCancelBtnClickListener
     * @param isShowCancelBtn
     * @param cancelBtnDeacriptor
     * @param listViewItemClickListener
     * @param textViewGravity
     */
    public static void showMultiItemDialogByHandler(Context context, String title, String message, String subMessage, ArrayList<HashMap<String, Object>> itemList, ArrayList<Integer> itemIconList, boolean rememberSettingShow, boolean isRememberSetting,
                                                    String rememberSettingDeacriptor, CompoundButton.OnCheckedChangeListener checkboxChangeListener,View.OnClickListener onCancelBtnClickListener,
                                                    boolean isShowCancelBtn, String cancelBtnDeacriptor, View.OnClickListener listViewItemClickListener, int textViewGravity) {

        // Builds on the calling thread; no Handler is involved despite the method name. Exceptions
        // are printed with printStackTrace instead of DebugLog, so they appear in the raw log
        // only.
        try {

            // Adds a message and sub-message, the checkbox descriptor text, the cancel-button
            // label and a text gravity on top of the basic list dialog. Outside touches do not
            // cancel it, but setCancelable is not called here, so back-key behaviour is whatever
            // the builder defaults to.
            QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MultiItemDialog)
                    .setTitle(title)
                    .setMessage(message)
                    .setSubMessage(subMessage)
                    .setArrayItemList(itemList)
                    .setArrayItemIconList(itemIconList)
                    .setRememberSettingShow(rememberSettingShow)
                    .setIsRememberSetting(isRememberSetting)
                    .setCheckboxDescriptor(rememberSettingDeacriptor)
                    .setRememberSettingChangeListener(checkboxChangeListener)
                    .setCancelBtnClickListener(onCancelBtnClickListener)
                    .setCancelBtnShow(isShowCancelBtn)
                    .setCancelBtnDescriptor(cancelBtnDeacriptor)
                    .setListViewItemClickListener(listViewItemClickListener)
                    .setCanceledOnTouchOutside(false)
                    .setTextViewGravity(textViewGravity)
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param context
     * @param title
     * @param items
     * @param checkedItem
     * @param singChoiceClickListener
     */
    public static void showSingleChoiceDialog(Context context, String title, String[] items, int checkedItem, DialogInterface.OnClickListener singChoiceClickListener, DialogInterface.OnClickListener positiveOnClick, DialogInterface.OnClickListener negativeOnClick){
        // Uses an empty message, so no subtitle text is shown above the choices.
        showSingleChoiceDialog(context, title, "", items, checkedItem, singChoiceClickListener, positiveOnClick, negativeOnClick);
    }

    public static void showSingleChoiceDialog(Context context, String title, String message, String[] items, int checkedItem, DialogInterface.OnClickListener singChoiceClickListener, DialogInterface.OnClickListener positiveOnClick, DialogInterface.OnClickListener negativeOnClick) {
        // Shows both the positive and negative buttons by default.
        showSingleChoiceDialog(context, title, message, items, checkedItem, singChoiceClickListener, positiveOnClick, negativeOnClick, true, true);
    }

    public static void showSingleChoiceDialog(Context context, String title, String message, String[] items, int checkedItem,
                                                          DialogInterface.OnClickListener singChoiceClickListener,
                                                          DialogInterface.OnClickListener positiveOnClick,
                                                          DialogInterface.OnClickListener negativeOnClick, boolean isShowPositiveBtn, boolean isShowNegativeBtn) {
        // Defaults to non-cancelable and passes label resource id 0 for both buttons, so the
        // builder picks their text.
        showSingleChoiceDialog(context, title, message, items, checkedItem, false, 0,0, singChoiceClickListener, positiveOnClick, negativeOnClick, isShowPositiveBtn, isShowNegativeBtn);
    }

    public static void showSingleChoiceDialog(Context context, String title, String message, String[] items, int checkedItem, int positiveStringResourceID, int negativeStringResourceID,
                                              DialogInterface.OnClickListener singChoiceClickListener, DialogInterface.OnClickListener positiveOnClick, DialogInterface.OnClickListener negativeOnClick, boolean isShowPositiveBtn, boolean isShowNegativeBtn) {
        // Forwards with cancelable set to false and keeps the caller's label resource ids.
        showSingleChoiceDialog(context, title, message, items, checkedItem, false, positiveStringResourceID, negativeStringResourceID, singChoiceClickListener, positiveOnClick, negativeOnClick, isShowPositiveBtn, isShowNegativeBtn);
    }

    /**
     * Every single-choice overload ends here. The message goes to the subtitle, items become the
     * choice list, and checkedItem preselects an index. Row clicks go to singChoiceClickListener
     * and button clicks go to their own listeners, so a row click alone does not confirm unless
     * that listener acts.
     */
    public static void showSingleChoiceDialog( Context ct, String title, String message, String[] items, int checkedItem, boolean isCancelable,
                                                          int PositiveStringResourceID, int NegativeStringResourceID,
                                                          DialogInterface.OnClickListener singChoiceClickListener,
                                                          DialogInterface.OnClickListener positiveOnClick,
                                                          DialogInterface.OnClickListener negativeOnClick, boolean isShowPositiveBtn, boolean isShowNegativeBtn){

        QBU_DialogMgr.getInstance().createDialog(ct, QBU_DialogDef.SingleChoiceDialog)
                                   .setTitle(title)
                                   .setSubtitle(message)
                                   .setMessageList(items)
                                   .setSelectIndex(checkedItem)
                                   .setCancelable(isCancelable)
                                   .setPositiveBtnStringResId(PositiveStringResourceID)
                                   .setNegativeBtnStringResId(NegativeStringResourceID)
                                   .setSingleChoiceClickListener(singChoiceClickListener)
                                   .setPositiveBtnClickListener(positiveOnClick)
                                   .setNegativeBtnClickListener(negativeOnClick)
                                   .setShowPositiveBtn(isShowPositiveBtn)
                                   .setShowNegativeBtn(isShowNegativeBtn)
                                   .show();
    }

    /**
     * Deprecated shortcut that keeps the dialog non-cancelable, shows only the positive button
     * with no listener, and hides the negative one.
     */
    @Deprecated
    public static void showSingleChoiceDialog2(Context context, String title, String[] items, int selectIndex, DialogInterface.OnClickListener singChoiceClickListener){
        // clicking an item dismisses the dialog before notifying the listener
        showSingleChoiceDialog(context, title, "", items, selectIndex, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (singChoiceClickListener != null) {
                    singChoiceClickListener.onClick(dialog, which);
                }
            }
        }, null, null, true, false);
    }

    /**
     *
     * @param context
     * @param strOptions
     * @param defaultSelectIndex
     * @param defaultDirection
     * @param listener
     * @return Return false if input parameters are invalid, otherwise, always return true.
     */
    public static boolean showSortingDialog(Context context, int strOptions, int defaultSelectIndex, int defaultDirection, QBU_SortingDialogOnClickListener listener){
        // Outside touches cancel the dialog by default.
        return showSortingDialog(context, strOptions, defaultSelectIndex, defaultDirection, true, listener);
    }

    /**
     *
     * @param ctx
     * @param strOptions
     * @param defaultSelectIndex
     * @param defaultDirection
     * @param canceledOnTouchOutside
     * @param listener
     * @return Return false if input parameters are invalid, otherwise, always return true.
     */
    public static boolean showSortingDialog(Context ctx, int strOptions, int defaultSelectIndex, int defaultDirection, boolean canceledOnTouchOutside, QBU_SortingDialogOnClickListener listener){
        // Loads the options from a string-array resource. A null context returns false and shows
        // nothing. An invalid array id throws from getStringArray before the dialog is built.
        if(ctx != null)
            return showSortingDialog(ctx, ctx.getResources().getStringArray(strOptions), defaultSelectIndex, defaultDirection, canceledOnTouchOutside, listener);
        return false;
    }

    /**
     *
     * @param context
     * @param options
     * @param defaultSelectIndex
     * @param defaultDirection
     * @param listener
     * @return Return false if input parameters are invalid, otherwise, always return true.
     */
    public static boolean showSortingDialog(Context context, String[] options, int defaultSelectIndex, int defaultDirection, QBU_SortingDialogOnClickListener listener){
        // Forwards with canceledOnTouchOutside set to true.
        return showSortingDialog(context, options, defaultSelectIndex, defaultDirection, true, listener);
    }

    /**
     *
     * @param context
     * @param options
     * @param defaultSelectIndex
     * @param defaultDirection
     * @param listener
     * @return Return false if input parameters are invalid, otherwise, always return true.
     */
    public static boolean showSortingDialog(Context context, String[] options, int defaultSelectIndex, int defaultDirection, boolean canceledOnTouchOutside, QBU_SortingDialogOnClickListener listener){
        // Forwards with reviseDefaultSelectIndex set to true, leaving the builder to adjust the
        // default index.
        return showSortingDialog(context, options, defaultSelectIndex, defaultDirection, canceledOnTouchOutside, listener, true);
    }

    /**
     *
     * @param context
     * @param options
     * @param defaultSelectIndex
     * @param defaultDirection
     * @param listener
     * @param reviseDefaultSelectIndex
     * @return Return false if input parameters are invalid, otherwise, always return true.
     */
    public static boolean showSortingDialog(Context context, String[] options, int defaultSelectIndex, int defaultDirection, QBU_SortingDialogOnClickListener listener, boolean reviseDefaultSelectIndex) {
        // Same defaults as the other short overloads, but the caller chooses whether the default
        // index may be revised.
        return showSortingDialog(context, options, defaultSelectIndex, defaultDirection, true, listener, reviseDefaultSelectIndex);
    }

    /**
     *
     * @param context
     * @param options
     * @param defaultSelectIndex
     * @param defaultDirection
     * @param canceledOnTouchOutside
     * @param listener
     * @param reviseDefaultSelectIndex
     * @return Return false if input parameters are invalid, otherwise, always return true.
     */
    public static boolean showSortingDialog(Context context, String[] options, int defaultSelectIndex, int defaultDirection, boolean canceledOnTouchOutside, QBU_SortingDialogOnClickListener listener, boolean reviseDefaultSelectIndex){
        // Rejects unusable input before touching the manager. For example, options of length 0, or
        // a null listener, returns false and no dialog appears. defaultSelectIndex and
        // defaultDirection are passed on without a range check.
        if(context == null || options == null || options.length == 0 || listener == null)
            return false;

        // The title is always R.string.sorting and the dialog is cancelable. The listener gets
        // both the chosen option and the direction through QBU_SortingDialogOnClickListener.
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.SortDialog)
                                   .setTitle(context.getString(R.string.sorting))
                                   .setCancelable(true)
                                   .setSortingOptionList(options)
                                   .setDefaultSelectIndex(defaultSelectIndex)
                                   .setDefaultDirection(defaultDirection)
                                   .setCanceledOnTouchOutside(canceledOnTouchOutside)
                                   .setSingChoiceClickListener(listener)
                                   .setReviseDefaultSelectIndex(reviseDefaultSelectIndex)
                                   .show();
        // true only means the dialog was requested and show() returned. It does not report a user
        // choice.
        return true;
    }

    /**
     *
     * @param context
     * @param title
     * @param message
     * @param items
     * @param itemClickListener
     * @param onKeyListener
     * @param canceledOnTouchOutside
     * @param cancelListener
     */
    public static void showChoiceDialog(Context context, String title, String message, CharSequence[] items
            , DialogInterface.OnClickListener itemClickListener, DialogInterface.OnKeyListener onKeyListener, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener){
        // Shows the message as plain text; HTML formatting is off.
        showChoiceDialog(context, title, message, false, items, itemClickListener, onKeyListener, canceledOnTouchOutside, cancelListener);
    }

    public static void showChoiceDialog(Context context, String title, String message, boolean isShowMessageAsHtmlFormat, CharSequence[] items
            , DialogInterface.OnClickListener itemClickListener, DialogInterface.OnKeyListener onKeyListener, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener){
        // When isShowMessageAsHtmlFormat is true, the builder renders the message as HTML. The key
        // listener and the cancel listener are separate hooks, so a back press can reach both.
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.ListChoiceDialog)
                                   .setTitle(title)
                                   .setMessage(message)
                                   .setCancelable(true)
                                   .setIsShowMessageAsHtmlFormat(isShowMessageAsHtmlFormat)
                                   .setItemList(items)
                                   .setItemClickListener(itemClickListener)
                                   .setOnKeyListener(onKeyListener)
                                   .setCanceledOnTouchOutside(canceledOnTouchOutside)
                                   .setOnCancelListener(cancelListener)
                                   .show();
    }


    /**
     *
     * @param context
     * @param title
     * @param alertIcon
     * @param positiveOnClick
     * @param negativeOnClick
     */
    public static void showAlertDialog(Context context, String title, int alertIcon, DialogInterface.OnClickListener positiveOnClick, DialogInterface.OnClickListener negativeOnClick){
        // Icon-and-title alert with both buttons and no message. It cannot be cancelled by back or
        // by touching outside, so one of the buttons must close it.
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageDialog)
                                   .setTitle(title)
                                   .setIconResID(alertIcon)
                                   .setPositiveBtnClickListener(positiveOnClick)
                                   .setShowPositiveBtn(true)
                                   .setNegativeBtnClickListener(negativeOnClick)
                                   .setShowNegativeBtn(true)
                                   .setCancelable(false)
                                   .setCanceledOnTouchOutside(false)
                                   .show();
    }

    public static void showAlertDialog2(Context context, String title, int alertIcon, DialogInterface.OnClickListener positiveOnClick){
        // Single-button form of showAlertDialog with the same non-cancelable settings.
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageDialog)
                                   .setTitle(title)
                                   .setIconResID(alertIcon)
                                   .setPositiveBtnClickListener(positiveOnClick)
                                   .setShowPositiveBtn(true)
                                   .setCancelable(false)
                                   .setCanceledOnTouchOutside(false)
                                   .show();
    }

    /**
     *
     * @param context
     * @param title
     * @param message
     * @param alertIcon
     * @param canceledOnTouchOutside
     * @param positiveBtnClickListener
     * @param negativeBtnClickListener
     * @param cancelListener
     * @param isShowPositiveButton
     * @param isShowNegativeButton
     */
    public static void showAlertDialog3(Context context, String title, String message, int alertIcon, boolean canceledOnTouchOutside, DialogInterface.OnClickListener positiveBtnClickListener
                        , DialogInterface.OnClickListener negativeBtnClickListener, DialogInterface.OnCancelListener cancelListener, boolean isShowPositiveButton, boolean isShowNegativeButton){

        // Non-cancelable, but touch-outside cancelling and the visibility of each button are
        // chosen by the caller. A cancelListener is attached for the cases where a cancel does
        // happen.
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageDialog)
                                   .setTitle(title)
                                   .setMessage(message)
                                   .setIconResID(alertIcon)
                                   .setPositiveBtnClickListener(positiveBtnClickListener)
                                   .setShowPositiveBtn(isShowPositiveButton)
                                   .setNegativeBtnClickListener(negativeBtnClickListener)
                                   .setShowNegativeBtn(isShowNegativeButton)
                                   .setCancelable(false)
                                   .setCanceledOnTouchOutside(canceledOnTouchOutside)
                                   .setCancelListener(cancelListener).show();
    }

    public static void showAlertDialog4(Context context, String title, String message, int PositiveStringResourceID, int NegativeStringResourceID,
                                        DialogInterface.OnClickListener positiveOnClick, DialogInterface.OnClickListener negativeOnClick){

        // Unlike the other alert forms, this one cancels on back and on outside touch. The
        // negative listener does not run on those paths.
        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageDialog)
                                   .setTitle(title)
                                   .setMessage(message)
                                   .setPositiveBtnStringResId(PositiveStringResourceID)
                                   .setNegativeBtnStringResId(NegativeStringResourceID)
                                   .setPositiveBtnClickListener(positiveOnClick)
                                   .setShowPositiveBtn(true)
                                   .setNegativeBtnClickListener(negativeOnClick)
                                   .setShowNegativeBtn(true)
                                   .setCancelable(true)
                                   .setCanceledOnTouchOutside(true)
                                   .show();
    }

    public static void showEditTextDialog(Context context, String dialogTitle, String dialogContent, EditText et_Content, String editText_Message,
                                          String textButton1, String textButton2, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2){
        // Style 0 makes AlertDialog.Builder use the default alert-dialog theme of the context.
        showEditTextDialog(context, dialogTitle, dialogContent, et_Content, editText_Message, textButton1, textButton2, listener1, listener2, 0);
    }

    /**
     * The caller supplies et_Content. It is wrapped in a new FrameLayout, so it must not already
     * have a parent. ct must be an Activity: the cast sits inside the try, so any other Context
     * only logs a ClassCastException and shows nothing.
     */
    public static void showEditTextDialog(final Context ct, final String dialogTitle, final String dialogContent, final EditText et_Content, final String editText_Message,
                                                      final String textButton1, final String textButton2, final DialogInterface.OnClickListener listener1, final DialogInterface.OnClickListener listener2, final int style){
        // A null context returns quietly without logging anything.
        if(ct == null)
            return;

        try {
            ((Activity) ct).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The application context is used only to resolve the default OK and Cancel
                    // labels. The dialog itself is built on the Activity context.
                    Context applicationContext = ct.getApplicationContext();
                    if(applicationContext != null) {
                        // The side padding becomes left and right margins on the EditText, so the
                        // field lines up with the dialog's content padding.
                        int edittextPadding = ct.getResources().getDimensionPixelSize(R.dimen.preference_child_padding_side);
                        FrameLayout container = new FrameLayout(ct);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(edittextPadding, 0, edittextPadding, 0);
                        et_Content.setLayoutParams( params );
                        container.addView(et_Content);

                        // The preset text is set before the TextWatcher is added, so it does not
                        // trigger onTextChanged.
                        et_Content.setText(editText_Message);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ct, style);
                        builder.setCancelable(true);
                        builder.setTitle(dialogTitle);
                        builder.setMessage(dialogContent);
                        builder.setView(container);

                        // A null or empty textButton1 falls back to R.string.ok. On click, the
                        // soft keyboard is hidden while the field's window token is still valid,
                        // the dialog is dismissed, and then listener1 runs.
                        builder.setPositiveButton((textButton1 == null || textButton1.equals(""))?applicationContext.getResources().getString(R.string.ok):textButton1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                QCL_ScreenUtil.hideSoftInput(ct, et_Content.getWindowToken());
                                dialog.dismiss();
                                if (listener1 != null){
                                    listener1.onClick(dialog, which);
                                }
                            }
                        });

                        // A null or empty textButton2 falls back to R.string.cancel. cancel()
                        // fires the OnCancelListener set below, which hides the keyboard, before
                        // listener2 is called.
                        builder.setNegativeButton((textButton2 == null || textButton2.equals(""))?applicationContext.getResources().getString(R.string.cancel):textButton2, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                dialog.dismiss();
                                if (listener2 != null){
                                    listener2.onClick(dialog, which);
                                }
                            }
                        });

                        // alert is final because the editor-action listener and the text watcher
                        // use it to reach the positive button.
                        final AlertDialog alert = builder.create();

                        // show() has to come before any getButton call: AlertDialog creates its
                        // buttons when first shown, and getButton returns null before that.
                        alert.show();

                        // Covers cancels from back or an outside touch (the builder is
                        // cancelable). The keyboard is hidden there too, because those paths skip
                        // the button handlers.
                        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                QCL_ScreenUtil.hideSoftInput(ct, et_Content.getWindowToken());
                            }
                        });

                        // Gives the field focus, then waits 200 ms before asking for the keyboard
                        // so that the dialog window is attached when showSoftInput runs.
                        et_Content.requestFocus();
                        et_Content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the Activity's input-method service. The field must still
                                // be attached when this delayed call runs.
                                InputMethodManager inputMgr = (InputMethodManager) ct.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMgr.showSoftInput(et_Content, 0);
                            }
                        }, 200L);

                        // The IME Done action is routed through the positive button so that it
                        // follows the same hide, dismiss and listener1 path. Returning true
                        // consumes Done, and other actions return false for default handling.
                        et_Content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                if (actionId == EditorInfo.IME_ACTION_DONE) {
                                    Button btn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    if (btn != null) {
                                        btn.performClick();
                                    }
                                    return true;
                                }
                                return false;
                            }
                        });

                        et_Content.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The positive button is enabled only when the text is not blank.
                                // For example, "  " disables it. It is re-checked on edits, and
                                // the preset editText_Message is checked once after this watcher
                                // is attached.
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.length() > 0 && !s.toString().trim().isEmpty());
                                // A disabled button is drawn at half opacity, for example 0.5f for
                                // blank text, so its state is visible.
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(alert.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled() ? 1.0f : 0.5f);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                        // Sets the initial button state from the preset text. For example, a
                        // preset of "abc" enables the button and a preset of "" disables it.
                        Button positiveBtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveBtn.setEnabled(!et_Content.getText().toString().trim().isEmpty());
                        positiveBtn.setAlpha(positiveBtn.isEnabled() ? 1.0f : 0.5f);
                    }
                }
            });
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Rating dialog whose body is the caller's customView. Both buttons use resource-id labels,
     * and the dialog is not cancelable, so only a button closes it.
     */
    public static void showEditRatingDialog(Context context, String title, View customView,
                                                 int positiveBtnStringResId, int negativeBtnStringResId,
                                                 DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener){

        QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageDialog)
                                   .setTitle(title)
                                   .setCustomView(customView)
                                   .setPositiveBtnStringResId(positiveBtnStringResId)
                                   .setNegativeBtnStringResId(negativeBtnStringResId)
                                   .setPositiveBtnClickListener(positiveBtnClickListener)
                                   .setNegativeBtnClickListener(negativeBtnClickListener)
                                   .setShowPositiveBtn(true)
                                   .setShowNegativeBtn(true)
                                   .setCancelable(false)
                                   .show();
    }


    /**
     * Returns null for a null activity. The no-argument Handler binds to the calling thread's
     * Looper, so this must be called on a thread that has one. Messages are acted on only when
     * that Looper is the main one.
     */
    public static Handler getWaitingDialogHandler(final Activity activity, final CharSequence message, final boolean isTouchToCancelDialog, final DialogInterface.OnKeyListener onKeyListener){
        if(activity == null)
            return null;

        return new Handler() {
            @Override
            public void handleMessage(Message m) {
                // A Handler created on a background Looper skips every message, so neither SHOW
                // nor DISMISS has any effect there.
                if (Looper.myLooper() != Looper.getMainLooper()){
                    return;
                }
                switch (m.what) {
                    case QBU_DialogManagerV2.WAITING_DIALOG_SHOW:
                        try {
                            // Shows only while the activity is alive and no shared waiting dialog
                            // is showing. For example, two SHOW messages in a row produce one
                            // dialog.
                            if (!activity.isFinishing() && (mWaitingDialog == null || !mWaitingDialog.isShowing())) {
                                // The transparent dialog is created with empty wording.
                                // showTransparentDialog already shows it, so the show() below acts
                                // on a dialog that is already showing.
                                mWaitingDialog = showTransparentDialog(activity, isTouchToCancelDialog, true, "", onKeyListener);
                                // showTransparentDialog returns null off the main thread. The
                                // main-thread check above means this is normally non-null here.
                                if (mWaitingDialog != null) {
                                    mWaitingDialog.setCanceledOnTouchOutside(isTouchToCancelDialog);
                                    mWaitingDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                        break;
                    case QBU_DialogManagerV2.WAITING_DIALOG_DISMISS:
                        try {
                            // Dismisses only a dialog that is still showing while the activity is
                            // alive. Dismissing after the activity has begun finishing is skipped.
                            if (mWaitingDialog != null && mWaitingDialog.isShowing() && !activity.isFinishing()) {
                                mWaitingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                        // Cleared even when nothing was dismissed, so the next SHOW always creates
                        // a fresh dialog.
                        mWaitingDialog = null;
                        break;
                }
            }
        };
    }

    /**
     * Same show and dismiss logic as getWaitingDialogHandler, except that the given message
     * appears as the dialog's wording.
     */
    public static Handler getWaitingDialogHandlerWithMessage(final Activity activity, final String message, final boolean isTouchToCancelDialog, final DialogInterface.OnKeyListener onKeyListener){
        if(activity == null)
            return null;

        return new Handler() {
            @Override
            public void handleMessage(Message m) {
                if (Looper.myLooper() != Looper.getMainLooper()){
                    return;
                }
                switch (m.what) {
                    case QBU_DialogManagerV2.WAITING_DIALOG_SHOW:
                        try {
                            if (!activity.isFinishing() && (mWaitingDialog == null || !mWaitingDialog.isShowing())) {
                                // The message captured when the handler was made is used for every
                                // SHOW sent to this handler.
                                mWaitingDialog = showTransparentDialog(activity, isTouchToCancelDialog, true, message, onKeyListener);
                                if (mWaitingDialog != null) {
                                    mWaitingDialog.setCanceledOnTouchOutside(isTouchToCancelDialog);
                                    mWaitingDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                        break;
                    case QBU_DialogManagerV2.WAITING_DIALOG_DISMISS:
                        try {
                            // Same guard as the other factory, and it works on the same static
                            // dialog. A DISMISS here can close a dialog that the other handler
                            // showed.
                            if (mWaitingDialog != null && mWaitingDialog.isShowing() && !activity.isFinishing()) {
                                mWaitingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                        mWaitingDialog = null;
                        break;
                }
            }
        };
    }

    /**
     * Creates, configures and shows the loading dialog, and returns it so that the caller can
     * dismiss it. Off the main thread it logs and returns null. A failure inside the try is
     * logged, and the dialog is still returned, possibly unshown.
     */
    public static Dialog showTransparentDialog(Context context, final boolean isTouchToCancelDialog, final boolean isBackToCancelDialog, final String message, final DialogInterface.OnKeyListener onKeyListener) {
        if(Looper.myLooper() != Looper.getMainLooper()){
            DebugLog.log("Dialog should run on UI thread");
            return null;
        }

        QBU_TransparentDialog lProgressDialog = new QBU_TransparentDialog(context, R.style.Theme_AppCompat_NoActionBar);
        try {
            // When isBackToCancelDialog is set, back cancels the dialog and then forwards to
            // onKeyListener. Returning false leaves the key event for the default handling too.
            lProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // OnKeyListener receives both the down and up events of one back press, so
                    // onKeyListener can be called once for each.
                    if (isBackToCancelDialog && keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                        dialog.cancel();
                        if(onKeyListener != null){
                            onKeyListener.onKey(dialog, keyCode, event);
                        }
                    }
                    return false;
                }
            });
            // With false, the dialog's own back handling does not cancel, which matches the
            // listener above skipping its cancel for the same flag.
            lProgressDialog.setCancelable(isBackToCancelDialog);

            // The dialog's layout must contain R.id.load_wording. A missing view throws here and
            // skips show(), leaving the dialog unshown.
            TextView loadWording = (TextView) lProgressDialog.findViewById(R.id.load_wording);
            loadWording.setText(message);

            lProgressDialog.show();
            QBU_TransparentDialog castDialog = (QBU_TransparentDialog)lProgressDialog;

            // The touch-outside setting is applied after show(), through the dialog's own
            // setDialogCanceledOnTouchOutside.
            lProgressDialog.setDialogCanceledOnTouchOutside(isTouchToCancelDialog);
        }catch (Exception e){
            DebugLog.log(e);
        }
        return lProgressDialog;
    }
    public static Dialog showTransparentDialog(final Context context, final boolean isTouchToCancelDialog, final boolean isBackToCancelDialog, final String message){
        // No extra key listener. Back still cancels when isBackToCancelDialog is true.
        return showTransparentDialog(context, isTouchToCancelDialog, isBackToCancelDialog, message, null);
    }

    /**
     * Transparent background shown through the manager with empty text. Its back-key and
     * outside-touch behaviour follow the two flags. Failures are printed, not logged.
     */
    public static void showTransparentDialogBackground(Context context, final boolean isTouchToCancelDialog, final boolean isBackToCancelDialog, final String desc){
        try{
            QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.transparentDialog)
                                       .setMessage("")
                                       .setCanceledOnTouchOutside(isTouchToCancelDialog)
                                       .setCancelableByKeyBack(isBackToCancelDialog)
                                       .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void closeTransparentDialogBackground(){
        // Delegates to QBU_DialogMgr.closeDialog(), the same call the three-button dialogs'
        // listeners use to close themselves.
        QBU_DialogMgr.getInstance().closeDialog();
    }

    /**
     * Builds the retry-style transparent dialog but does not show it, so the caller must call
     * show(). onCancelReload becomes the dialog's click listener. showProgressLoading decides
     * whether the spinner is visible.
     */
    public static Dialog createTransparentDialog(Context context,
                                                  final boolean isBackToCancelDialog, boolean showProgressLoading, final String message,
                                                  final DialogInterface.OnKeyListener onKeyListener,
                                                  final DialogInterface.OnClickListener onCancelReload) {
        // Compares threads instead of Loopers; the effect matches the other check, and a call from
        // another thread gets null.
        if(Looper.getMainLooper().getThread() != Thread.currentThread()){
            DebugLog.log("Dialog should run on UI thread");
            return null;
        }

        Dialog lProgressDialog = new QBU_RetryTransparentDialog(context, R.style.Theme_AppCompat_NoActionBar);
        try {
            // Same back-key handling as showTransparentDialog: back cancels only when
            // isBackToCancelDialog is set, forwards to onKeyListener, and returns false.
            lProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (isBackToCancelDialog && keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                        dialog.cancel();
                        if(onKeyListener != null){
                            onKeyListener.onKey(dialog, keyCode, event);
                        }
                    }
                    return false;
                }
            });

            QBU_RetryTransparentDialog progressDialog = (QBU_RetryTransparentDialog) lProgressDialog;
            progressDialog.setClickListener(onCancelReload);
            progressDialog.setCancelable(isBackToCancelDialog);
            // Outside touches never cancel or dismiss this dialog, so only back (when allowed) or
            // the click listener ends it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTouchDismiss(false);
            TextView loadWording = (TextView) progressDialog.findViewById(R.id.load_wording);
            loadWording.setText(message);
            // Wording is drawn in white, and the spinner is hidden with GONE rather than
            // INVISIBLE, so it takes up no space when off.
            loadWording.setTextColor(android.graphics.Color.WHITE);
            progressDialog.findViewById(R.id.load_progress).setVisibility(showProgressLoading ? View.VISIBLE : View.GONE);
        }catch (Exception e){
            DebugLog.log(e);
        }

        return lProgressDialog;
    }

    public static void showColorfulProgressDialog(Context ctx, QBU_DialogBuilderBase.OnDialogInstCallback onDialogInstCallback){
        // Defaults: the colourful background colour, no message, text colour 0, and cancelable by
        // both back and outside touch.
        showColorfulProgressDialog(ctx, R.color.qbu_colorful_progress_dialog_bg_color, "", 0, true, true, onDialogInstCallback);
    }

    public static void showColorfulProgressDialog(Context ctx, int dialogBgResId, String message, int messageTextColor, boolean cancelable, boolean canceledOnTouchOutside, QBU_DialogBuilderBase.OnDialogInstCallback onDialogInstCallback){
        // A null context does nothing, and the callback is never called.
        if(ctx != null){
            DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
            // Width is half the shorter screen side, so it stays the same in portrait and
            // landscape. For example, 1080 x 2340 pixels gives 1080 / 2 = 540 pixels.
            int windowWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2;

            // No buttons are shown, so cancelling, or the caller using the dialog instance it gets
            // back, is the way to close it.
            QBU_DialogMgr.getInstance().createDialog(ctx, QBU_DialogDef.ColorfulProgressDialog)
                                       .setShowPositiveBtn(false)
                                       .setShowNegativeBtn(false)
                                       .setCancelable(cancelable)
                                       .setCanceledOnTouchOutside(canceledOnTouchOutside)
                                       .setDialogWidth(windowWidth)
                                       .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                       .setAnimationBackgroundResId(dialogBgResId)
                                       .setMessage(message)
                                       .setMessageTextColor(messageTextColor)
                                       .showAndGetDialog(onDialogInstCallback);
        }
    }

    /**
     * Show New Version Release Dialog
     * @param ctx
     * @param downloadPackageUrl
     * @param newVersion
     * @param showNotRemindSwitch
     */
    public static void showNewVersionReleaseDialog(final Context ctx, final String downloadPackageUrl, final String newVersion, final boolean showNotRemindSwitch){
        // Builds a custom view with the title "label : version" and a release-notes link, then
        // shows a non-cancelable three-button dialog. The centre button downloads and installs the
        // package. The right button only closes. When the not-remind switch is shown and checked,
        // any button that closes also turns off automatic update checks.
        try {
            String dialogTitle = ctx.getResources().getString(R.string.qbu_new_version_release);
            String versionNumber = newVersion;

            // Starts empty so that the link text can still be built if the change-log lookup below
            // fails.
            String releaseNoteUrl = "";                        //release note

            // For example, a title string "New version" and version "2.1" give "New version :
            // 2.1".
            dialogTitle = dialogTitle + " : " + versionNumber;
            View view = View.inflate(ctx, R.layout.qbu_new_version_release_dialog, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(dialogTitle);

            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = null;
            String appName = "";
            try {
                // The app name comes from the PackageManager label. If the package is not found,
                // the name stays empty and the error is logged.
                ai = pm.getApplicationInfo(ctx.getPackageName(), 0);
                appName = String.valueOf(pm.getApplicationLabel(ai));
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.log(e);
            }

            // The package name is captured for the market link built in the left button listener.
            String packageName = ai.packageName;

            try {
                releaseNoteUrl = QBU_SoftwareUpdateManager.getSoftwareChangeLogSite(ctx);
                // Fills the site template's format specifiers with the language string first and
                // the app name second. Spaces then become %20, so "My App" turns into "My%20App".
                releaseNoteUrl = String.format(releaseNoteUrl, QCL_HelperUtil.getLanguageString(), appName);
                releaseNoteUrl = releaseNoteUrl.replace(" ", "%20");
                DebugLog.log(releaseNoteUrl);
            }catch (Exception ex){
                DebugLog.log(ex);
            }

            TextView textviewReleseNote = (TextView)view.findViewById(R.id.textviewReleseNote);
            // HTML anchor text: the notes string followed by a parenthesised "details" link to
            // releaseNoteUrl. Html.fromHtml turns it into a URLSpan.
            String textContent = ctx.getString(R.string.qbu_notes_new_version_release) + " <a href=\"" + releaseNoteUrl + "\">" + "(" +  ctx.getString(R.string.qbu_detailed_version_course) + ")</a > ";
            textviewReleseNote.setLinksClickable(true);
            textviewReleseNote.setText(Html.fromHtml(textContent));
            // LinkMovementMethod makes the URLSpan respond to taps, which opens the link through
            // an ACTION_VIEW intent.
            textviewReleseNote.setMovementMethod(LinkMovementMethod.getInstance());

            final String appPackageName = packageName;

            textviewReleseNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The switch inside the inflated view is the one that all three listeners read. Its
            // visibility follows showNotRemindSwitch, and the same flag goes to setIsNoRemindShow.
            final SwitchCompat checkBox = (SwitchCompat) view.findViewById(R.id.switchcompat_not_remond_next_time);
            if (showNotRemindSwitch) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }

            QBU_DialogMgr.getInstance().createDialog(ctx, QBU_DialogDef.ThreeBtnCustomDialog)
                                       .setTitle(dialogTitle)
                                       .setCancelable(false)
                                       .setCanceledOnTouchOutside(false)
                                       .setIsNoRemindShow(showNotRemindSwitch)
                                       .setCustomView(view)
                                       .setShowLeftBtn(false)
                                       .setShowCenterBtn(true)
                                       .setShowRightBtn(true)
                                       .setLeftBtnListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               String gPalyUrl = String.format("market://details?id=%s", appPackageName);
                                               Uri gPlayUri = Uri.parse(gPalyUrl);
                                               Intent goMarket = new Intent(Intent.ACTION_VIEW, gPlayUri);
                                               ctx.startActivity(goMarket);

                                               if (showNotRemindSwitch && checkBox.isChecked()) {
                                                   QCL_SoftwareUpdateHelper.setAutoSoftwareUpdate(ctx, false);
                                               }
                                               QBU_DialogMgr.getInstance().closeDialog();
                                           }
                                       })
                                       .setCenterBtnListener(v -> {
                                           // Closes the dialog first, so the download task or
                                           // permission prompt starts without it.
                                           QBU_DialogMgr.getInstance().closeDialog();
                                           try {
                                               // Only a QBU_Toolbar host can run the permission
                                               // flow, because it stores the QBU_DynamicPermission
                                               // object. Any other context starts the download task
                                               // directly.
                                               if (ctx instanceof QBU_Toolbar) {
                                                   // On Android 11 or later the download starts without
                                                   // a permission request.
                                                   if (QCL_AndroidVersion.isROrLatter()) {
                                                       new QCL_SoftwareUpdateHelper.DownloadAndInstallTask(ctx).execute(downloadPackageUrl);
                                                   } else {
                                                       ((QBU_Toolbar) ctx).setQbuDynamicPermission(new QBU_DynamicPermission((Activity) ctx, new QBU_DynamicPermissionCallback() {
                                                           @Override
                                                           public void onPermissionsGranted() {
                                                               new QCL_SoftwareUpdateHelper.DownloadAndInstallTask(ctx).execute(downloadPackageUrl);
                                                           }

                                                           @Override
                                                           public void onPermissionsDenied(ArrayList<Integer> permissionNotGrantedCodeList) {
                                                               Toast.makeText(ctx, ctx.getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                                                           }
                                                       }));

                                                       ((QBU_Toolbar) ctx).getQbuDynamicPermission().checkPermission(200
                                                               , ctx.getString(R.string.qbu_permission_download_updates_tip_msg, QCL_HelperUtil.getApplicationName(ctx)), null, ctx.getString(R.string.qbu_permission_download_updates_permanently_denied_msg, QCL_HelperUtil.getApplicationName(ctx)));
                                                   }
                                               } else {
                                                   // Other Activities no permission here
                                                   new QCL_SoftwareUpdateHelper.DownloadAndInstallTask(ctx).execute(downloadPackageUrl);
                                               }
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }

                                           // The switch is read after the dialog has closed. The
                                           // captured view reference keeps its checked state.
                                           if (showNotRemindSwitch && checkBox.isChecked()) {
                                               QCL_SoftwareUpdateHelper.setAutoSoftwareUpdate(ctx, false);
                                           }
                                       })
                                       .setRightBtnListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               // Right button: records the not-remind choice if it
                                               // was made, then closes the dialog with no download.
                                               if (showNotRemindSwitch && checkBox.isChecked()) {
                                                   QCL_SoftwareUpdateHelper.setAutoSoftwareUpdate(ctx, false);
                                               }

                                               QBU_DialogMgr.getInstance().closeDialog();
                                           }
                                       }).show();
        }catch (Exception ex){
            DebugLog.log(ex);
        }
    }

    /**
     * Shows a non-cancelable feature notice with a centred message. The left button opens the
     * change-log page in a browser, and the right button only closes. Both store newVersion
     * through setSoftwareVersion before closing.
     */
    public static void showSoftwareFeatureDialog(final Context ctx, final String newVersion){
        try {

            View view = View.inflate(ctx, R.layout.qbu_latest_software_feature_dialog, null);
            String appName = "";
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = null;
            try {
                // Same label lookup as the release dialog. A missing package leaves appName empty
                // and logs the error.
                ai = pm.getApplicationInfo(ctx.getPackageName(), 0);
                appName = String.valueOf(pm.getApplicationLabel(ai));
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.log(e);
            }



            TextView message = (TextView)view.findViewById(R.id.message);
            try {
                // The message view is set to a fixed string, centred and made visible. A failure
                // here is logged and the dialog is still shown.
                message.setText(ctx.getString(R.string.qbu_updates_automatically_or_check_for_updates_manually));
                message.setGravity(Gravity.CENTER);
                message.setVisibility(View.VISIBLE);
            }catch (Exception ex){
                DebugLog.log(ex);
            }

            // Copied into a final local so the left button's anonymous listener can use it.
            final String finalAppName = appName;
            QBU_DialogMgr.getInstance().createDialog(ctx, QBU_DialogDef.ThreeBtnCustomDialog)
                                       .setCancelable(false)
                                       .setCanceledOnTouchOutside(false)
                                       .setCustomView(view)
                                       .setShowLeftBtn(true)
                                       .setShowCenterBtn(false)
                                       .setShowRightBtn(true)
                                       .setLeftBtnListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               // The change-log URL is built when the button is
                                               // clicked, using the language string and app name at
                                               // that moment, with spaces encoded as %20.
                                               String releaseNoteUrl = "";
                                               try {
                                                   releaseNoteUrl = QBU_SoftwareUpdateManager.getSoftwareChangeLogSite(ctx);
                                                   releaseNoteUrl = String.format(releaseNoteUrl, QCL_HelperUtil.getLanguageString(), finalAppName);
                                                   releaseNoteUrl = releaseNoteUrl.replace(" ", "%20");
                                                   DebugLog.log(releaseNoteUrl);
                                               } catch (Exception ex) {
                                                   DebugLog.log(ex);
                                               }

                                               // Opens the URL with a plain ACTION_VIEW intent from
                                               // ctx. The version is stored after that.
                                               Intent goBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(releaseNoteUrl));
                                               ctx.startActivity(goBrowser);

                                               //set version code
                                               QCL_SoftwareUpdateHelper.setSoftwareVersion(ctx, newVersion);
                                               QBU_DialogMgr.getInstance().closeDialog();
                                           }
                                       })
                                       .setRightBtnListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               //set version code
                                               QCL_SoftwareUpdateHelper.setSoftwareVersion(ctx, newVersion);
                                               // Stores the version and closes, without opening
                                               // anything.
                                               QBU_DialogMgr.getInstance().closeDialog();
                                           }
                                       }).show();
        }catch (Exception ex){
            DebugLog.log(ex);
        }
    }

}
