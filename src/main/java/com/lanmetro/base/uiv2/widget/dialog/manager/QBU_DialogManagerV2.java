/*
 * Static helpers that configure and show the library's dialogs. Each helper passes its arguments
 * to a fluent builder taken from the shared QBU_DialogMgr singleton, and every such builder chain
 * ends with show(). Most showX overloads only fill in defaults and forward to a fuller overload.
 * For example, the zero-, one- and two-button message dialogs all end up in
 * showMessageDialog_3Btn. Other helpers build content views for those dialogs: an edit-text view
 * that keeps typed text in a ViewModel, and new-version and feature views whose buttons close the
 * current dialog through the same manager. Dialogs are closed through the manager by class;
 * createTransparentDialog alone builds a Dialog directly and returns it unshown.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.activity.QBU_ToolbarActivity;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermission;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionDefineValue;
import com.lanmetro.base.uiv2.widget.dialog.manager.listener.QBU_SortingDialogOnClickListener;
import com.lanmetro.base.uiv2.widget.dialog.manager.viewpager.QBU_ViewStepsWithDot;
import com.lanmetro.common.library.datastruct.QCL_Cancel;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.common.library.util.QCL_SoftwareUpdateHelper;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Final and made only of static members and nested types, so callers use its methods directly
 * without creating an instance; the dialog state the helpers touch lives in the manager singleton
 * they call.
 */
public final class QBU_DialogManagerV2 {

    public static final String LISTVIEW_ITEM_MASTER_INFO = "item_master_info";
    public static final String LISTVIEW_ITEM_SLAVE_INFO = "item_slave_info";
    /**
     * Format pattern with two string slots. The change-log helpers fill the first slot with the
     * current language string and the second with a fixed keyword, then encode spaces as %20.
     */
    public final static String SOFTWARE_CHANGE_LOG_SITE = "https://www.vendor.example/%1s/product_x_down/firmware_log.php?kw=%2s&fsn=6834";
    public static final int WAITING_DIALOG_DISMISS = 2;
    public static final int WAITING_DIALOG_SHOW = 1;
    private static Dialog mWaitingDialog;

    // <editor-fold desc="Message Dialog">

    public static class EditTextViewModel extends ViewModel {
        /**
         * True until getEditTextDialogView has loaded a value once for this owner. After that the
         * stored text is shown instead of the caller's default, so text typed before the owner is
         * recreated comes back.
         */
        boolean isFirstChangeValue = true;
        /**
         * Latest text of the edit field, written on every change by the watcher in
         * getEditTextDialogView. It starts empty but is replaced by the default text on the first
         * load for an owner.
         */
        private String mEditTextTempString = "";

        /**
         * Private, yet callable from the anonymous TextWatcher in the enclosing class, because
         * Java lets nested and enclosing classes reach each other's private members.
         */
        private void setEditTextTempString(String str) {
            mEditTextTempString = str;
        }

        public String getEditTextTempString() {
            return mEditTextTempString;
        }

    }

    /**
     * Hook passed in by callers of getNewVersionReleaseDialogViewV2; that method hands it
     * unchanged to getNewVersionReleaseDialogViewCommon together with the v2 layout.
     */
    public interface AppUpdateWithGoogleServiceCallback {
        void onStartUpdate();
    }

    /**
     * show dialog w/o button and with custom display view
     *
     * @param dialogId
     * @param strTitle
     * @param strMessage string message in center of dialog
     * @param customView custom layout displayed in dialog
     */
    public static void showMessageDialog_0Btn(Context context, int dialogId, String strTitle, String strMessage, boolean isCancelable, View customView) {
        // Passes 0 as the button string id, and the next overload shows the positive button only
        // for ids above zero, so this dialog has no buttons. The listener is null to match.
        showMessageDialog_1Btn(context, dialogId, strTitle, strMessage, isCancelable, customView, 0, null);
    }

    /**
     * Shorthand without a custom view. False is forwarded as the one cancel flag, and the next
     * overload uses that flag for both back-key cancel and outside-touch cancel, so neither closes
     * this dialog.
     */
    public static void showMessageDialog_1Btn(Context context, int dialogId, String strTitle, String strMessage, int nPositiveBtnStrID, DialogInterface.OnClickListener listenerPositiveBtnClick) {
        showMessageDialog_1Btn(context, dialogId, strTitle, strMessage, false, null, nPositiveBtnStrID, listenerPositiveBtnClick);
    }

    public static void showMessageDialog_1Btn(Context context, int dialogId, String strTitle, String strMessage, boolean isCancelable, View customView, int nPositiveBtnStrID, DialogInterface.OnClickListener listenerPositiveBtnClick) {
        // Works out positive-button visibility from the id: 0 hides the button, and any positive
        // resource id shows it. The single isCancelable flag is sent to both cancel settings, and
        // no icon or cancel listener is set.
        showMessageDialog_1Btn(context, dialogId, strTitle, strMessage, 0, customView, nPositiveBtnStrID > 0, nPositiveBtnStrID, listenerPositiveBtnClick, isCancelable, isCancelable, null);
    }

    /**
     * All one-button variants end here. The negative and neutral buttons are switched off with
     * false, id 0 and null listeners before the call goes to the three-button builder.
     */
    public static void showMessageDialog_1Btn(Context context, int dialogId, String strTitle, String strMessage, int iconResID, View customView, boolean isShowPostiveBtn, int nPositiveBtnStrID, DialogInterface.OnClickListener listenerPositiveBtnClick, boolean isCancelable, boolean isCancelOutSide, DialogInterface.OnCancelListener dialogCancelListener) {
        showMessageDialog_3Btn(context, dialogId, strTitle, strMessage, iconResID, customView, isShowPostiveBtn, nPositiveBtnStrID, listenerPositiveBtnClick, false, 0, null, false, 0, null, isCancelable, isCancelOutSide, dialogCancelListener);
    }

    /**
     * Same as the longer two-button overload, but with no icon (0) and no cancel listener (null).
     */
    public static void showMessageDialog_2Btn(Context context, int dialogId, String strTitle, String strMessage, View customView, boolean isShowPostiveBtn, int nPositiveBtnStrID, DialogInterface.OnClickListener listenerPositiveBtnClick, boolean isShowNegativeBtnDivider, int nNegativeBtnStrID, DialogInterface.OnClickListener listenerNegativeBtnClick, boolean isCancelable, boolean isCancelOutSide) {
        showMessageDialog_2Btn(context, dialogId, strTitle, strMessage, 0, customView, isShowPostiveBtn, nPositiveBtnStrID, listenerPositiveBtnClick, isShowNegativeBtnDivider, nNegativeBtnStrID, listenerNegativeBtnClick, isCancelable, isCancelOutSide, null);
    }

    /**
     * Adds a hidden neutral button (false, 0, null) and delegates to the three-button form,
     * keeping every other argument as given.
     */
    public static void showMessageDialog_2Btn(Context context, int dialogId, String strTitle, String strMessage, int iconResID, View customView, boolean isShowPostiveBtn, int nPositiveBtnStrID, DialogInterface.OnClickListener listenerPositiveBtnClick, boolean isShowNegativeBtnDivider, int nNegativeBtnStrID, DialogInterface.OnClickListener listenerNegativeBtnClick, boolean isCancelable, boolean isCancelOutSide, DialogInterface.OnCancelListener dialogCancelListener) {
        showMessageDialog_3Btn(context, dialogId, strTitle, strMessage, iconResID, customView, isShowPostiveBtn, nPositiveBtnStrID, listenerPositiveBtnClick, isShowNegativeBtnDivider, nNegativeBtnStrID, listenerNegativeBtnClick, false, 0, null, isCancelable, isCancelOutSide, dialogCancelListener);
    }

    /**
     * Only place where message dialogs are configured; each argument maps one-to-one onto a
     * MessageDialog builder setter. Button visibility comes from the boolean flags, not the string
     * ids. Despite "Divider" in their names, the negative and neutral flags feed
     * setShowNegativeBtn and setShowNeutralBtn.
     */
    public static void showMessageDialog_3Btn(Context context, int dialogId, String strTitle, String strMessage, int iconResID, View customView, boolean isShowPostiveBtn, int nPositiveBtnStrID, DialogInterface.OnClickListener listenerPositiveBtnClick, boolean isShowNegativeBtnDivider, int nNegativeBtnStrID, DialogInterface.OnClickListener listenerNegativeBtnClick, boolean isShowNeutralDivider, int nNeutralBtnStrID, DialogInterface.OnClickListener listenerNeutralBtnClick, boolean isCancelable, boolean isCancelOutSide, DialogInterface.OnCancelListener dialogCancelListener) {

        QBU_DialogMgr.getInstance()
                .createDialog(context, QBU_DialogDef.MessageDialog)
                .setDialogId(dialogId)
                .setTitle(strTitle)
                .setMessage(strMessage)
                .setIconResID(iconResID)
                .setCustomView(customView)
                .setShowPositiveBtn(isShowPostiveBtn)
                .setPositiveBtnStringResId(nPositiveBtnStrID)
                .setPositiveBtnClickListener(listenerPositiveBtnClick)
                .setShowNegativeBtn(isShowNegativeBtnDivider)
                .setNegativeBtnStringResId(nNegativeBtnStrID)
                .setNegativeBtnClickListener(listenerNegativeBtnClick)
                .setShowNeutralBtn(isShowNeutralDivider)
                .setNeutralBtnStringResId(nNeutralBtnStrID)
                .setNeutralBtnClickListener(listenerNeutralBtnClick)
                .setCancelable(isCancelable)
                .setCanceledOnTouchOutside(isCancelOutSide)
                .setCancelListener(dialogCancelListener)
                .show();

    }

    /**
     * Convenience overload: the checkbox starts unchecked and the dialog is built with
     * setCancelable(false), so cancel input does not dismiss it. Everything else is forwarded
     * unchanged.
     */
    public static void showCheckboxMessageDialog(Context context, int dialogId, String strTitle, String strMessage, boolean isShowCheckbox, String strCheckboxName, CompoundButton.OnCheckedChangeListener onCheckboxCheckedListener, String strPostiveBtnName, DialogInterface.OnClickListener listenerPositiveBtnClick, String strNegativeBtnName, DialogInterface.OnClickListener listenerNegativeBtnClick) {

        boolean isCheckboxDefaultChecked = false;
        boolean isCancelable = false;
        showCheckboxMessageDialog(context, dialogId, strTitle, strMessage, isShowCheckbox, isCheckboxDefaultChecked, strCheckboxName, onCheckboxCheckedListener, isCancelable, strPostiveBtnName, listenerPositiveBtnClick, strNegativeBtnName, listenerNegativeBtnClick);

    }

    /**
     * Public entry that only forwards to the private configurator, so the checkbox builder chain
     * is written in one place.
     */
    public static void showCheckboxMessageDialog(Context context, int dialogId, String strTitle, String strMessage, boolean isShowCheckbox, boolean isCheckboxDefaultChecked, String strCheckboxName, CompoundButton.OnCheckedChangeListener onCheckboxCheckedListener, boolean isCancelable, String strPostiveBtnName, DialogInterface.OnClickListener listenerPositiveBtnClick, String strNegativeBtnName, DialogInterface.OnClickListener listenerNegativeBtnClick) {
        configCheckboxMessageDialog(context, dialogId, strTitle, strMessage, isShowCheckbox, isCheckboxDefaultChecked, strCheckboxName, onCheckboxCheckedListener, isCancelable, strPostiveBtnName, listenerPositiveBtnClick, strNegativeBtnName, listenerNegativeBtnClick);
    }

    private static void configCheckboxMessageDialog(Context context, int dialogId, String strTitle, String strMessage, boolean isShowCheckbox, boolean isCheckboxDefaultChecked, String strCheckboxName, CompoundButton.OnCheckedChangeListener onCheckboxCheckedListener, boolean isCancelable, String strPostiveBtnName, DialogInterface.OnClickListener listenerPositiveBtnClick, String strNegativeBtnName, DialogInterface.OnClickListener listenerNegativeBtnClick) {

        // Fixed to false, so no caller of the checkbox helpers can turn on a custom title through
        // them.
        boolean isUseCustomTitle = false;

        // Button labels arrive here as plain strings, unlike the message dialogs, which take
        // string resource ids.
        QBU_DialogMgr.getInstance()
                .createDialog(context, QBU_DialogDef.CheckboxMessageDialog)
                .setDialogId(dialogId)
                .setTitle(strTitle)
                .setMessage(strMessage)
                .setCheckboxShow(isShowCheckbox)
                .setCheckboxIsChecked(isCheckboxDefaultChecked)
                .setCheckboxDescriptor(strCheckboxName)
                .setCheckboxChangeListener(onCheckboxCheckedListener)
                .setCancelable(isCancelable)
                .setPositiveBtnString(strPostiveBtnName)
                .setPositiveBtnClickListener(listenerPositiveBtnClick)
                .setNegativeBtnString(strNegativeBtnName)
                .setNegativeBtnClickListener(listenerNegativeBtnClick)
                .setUseCustomTitle(isUseCustomTitle)
                .show();

    }

    /**
     * Image dialog with both buttons always shown and cancel disabled. Labels are passed as
     * strings and the image as a drawable resource id.
     */
    public static void showMessageImageDialog(Context context, int dialogId, String strTitle, String strMessage, int iImgResID, String strPositiveBtnName, DialogInterface.OnClickListener listenerPositiveBtnClick, String strNegativeBtnName, DialogInterface.OnClickListener listenerNegativeBtnClick) {

        QBU_DialogMgr.getInstance()
                .createDialog(context, QBU_DialogDef.MessageImageDialog)
                .setDialogId(dialogId)
                .setTitle(strTitle)
                .setMessage(strMessage)
                .setImageResId(iImgResID)
                .setPositiveBtnString(strPositiveBtnName)
                .setPositiveBtnClickListener(listenerPositiveBtnClick)
                .setShowPositiveBtn(true)
                .setNegativeBtnString(strNegativeBtnName)
                .setNegativeBtnClickListener(listenerNegativeBtnClick)
                .setShowNegativeBtn(true)
                .setCancelable(false)
                .show();

    }

    /**
     * Builds a three-page guide and shows it in the steps dialog with auto-slide chosen by the
     * caller and a skip control shown. Each page holds an image, a line naming the app, a step
     * title and a step message. The positive and negative buttons are hidden, while the dialog
     * stays cancelable and reports cancel to dialogCancelListener.
     */
    public static void showPermissionHintStepsDialog(Context context, int dialogId, String strTitle, String strMessage, boolean isAutoSlideShow, String strPositiveBtnName, DialogInterface.OnClickListener listenerPositiveBtnClick, String strNegativeBtnName, DialogInterface.OnClickListener listenerNegativeBtnClick, DialogInterface.OnCancelListener dialogCancelListener) {


        // Requires the application label to be a string resource, because getString is called with
        // labelRes, which is 0 when the label has no resource id.
        String strAppName = context.getString(context.getApplicationInfo().labelRes);
        List<QBU_ViewStepsWithDot.StepsPageInfo> stepsPageInfoList = new ArrayList<>();


        int iStep1Img = R.drawable.qbu_svg_ic_access_premission_01;
        // The same app-name line appears on all three pages; only the image, title and message
        // change. The app name is also inserted into the step 2 message and the step 3 title.
        String strDesp1 = context.getString(R.string.permission_need_access_permission, strAppName);
        String strStepTitle1 = context.getString(R.string.permission_step1_title);
        String strStep1Message = context.getString(R.string.permission_step1_message);
        stepsPageInfoList.add(new QBU_ViewStepsWithDot.StepsPageInfo(iStep1Img, strDesp1, strStepTitle1, strStep1Message));

        int iStep2Img = R.drawable.qbu_svg_ic_access_premission_02;
        String strDesp2 = context.getString(R.string.permission_need_access_permission, strAppName);
        String strStepTitle2 = context.getString(R.string.permission_step2_title);
        String strStep2Message = context.getString(R.string.permission_step2_message, strAppName);
        stepsPageInfoList.add(new QBU_ViewStepsWithDot.StepsPageInfo(iStep2Img, strDesp2, strStepTitle2, strStep2Message));


        int iStep3Img = R.drawable.qbu_svg_ic_access_premission_03;
        String strDesp3 = context.getString(R.string.permission_need_access_permission, strAppName);
        String strStepTitle3 = context.getString(R.string.permission_step3_title, strAppName);
        String strStep3Message = context.getString(R.string.permission_step3_message);
        stepsPageInfoList.add(new QBU_ViewStepsWithDot.StepsPageInfo(iStep3Img, strDesp3, strStepTitle3, strStep3Message));


        // Positive and negative labels and listeners are still handed to the builder, even though
        // both buttons are set hidden further down this chain.
        QBU_DialogMgr.getInstance()
                .createDialog(context, QBU_DialogDef.MessageStepsDialog)

                .setDialogId(dialogId)
                .setTitle(strTitle)
                .setMessage(strMessage)

                .setAutoSlideshow(isAutoSlideShow)
                .setPositiveBtnString(strPositiveBtnName)
                .setPositiveBtnClickListener(listenerPositiveBtnClick)
                .setShowPositiveBtn(false)
                .setNegativeBtnString(strNegativeBtnName)
                .setNegativeBtnClickListener(listenerNegativeBtnClick)

                .setCancelListener(dialogCancelListener)

                .setShowNegativeBtn(false)
                .setCancelable(true)
                .setShowSkip(true)
                .setSingleStep(false)
                .setStepsPageInfoList(stepsPageInfoList)
                .show();

    }

    /**
     * Single-page form of the permission hint: one page using the third step image, both buttons
     * shown, skip hidden and setSingleStep(true). It is cancelable and reports cancel to the given
     * listener.
     */
    public static void showPermissionHintSingleStepDialog(Context context, int dialogId, String strTitle, String strMessage, String strPositiveBtnName, DialogInterface.OnClickListener listenerPositiveBtnClick, String strNegativeBtnName, DialogInterface.OnClickListener listenerNegativeBtnClick, DialogInterface.OnCancelListener dialogCancelListener) {


        String strAppName = context.getString(context.getApplicationInfo().labelRes);
        List<QBU_ViewStepsWithDot.StepsPageInfo> stepsPageInfoList = new ArrayList<>();

        int iStepImg = R.drawable.qbu_svg_ic_access_premission_03;
        String strDesp = context.getString(R.string.permission_need_access_permission, strAppName);
        String strStepMessage = context.getString(R.string.permission_single_step_message, strAppName);
        // Compared with the multi-step pages, the constructor arguments shift. The description
        // slot gets an empty string, the app-name line fills the title slot, and the single-step
        // message takes the message slot.
        stepsPageInfoList.add(new QBU_ViewStepsWithDot.StepsPageInfo(iStepImg, "", strDesp, strStepMessage));


        QBU_DialogMgr.getInstance()
                .createDialog(context, QBU_DialogDef.MessageStepsDialog)

                .setDialogId(dialogId)
                .setTitle(strTitle)
                .setMessage(strMessage)

                .setPositiveBtnString(strPositiveBtnName)
                .setPositiveBtnClickListener(listenerPositiveBtnClick)
                .setShowPositiveBtn(true)
                .setNegativeBtnString(strNegativeBtnName)
                .setNegativeBtnClickListener(listenerNegativeBtnClick)

                .setCancelListener(dialogCancelListener)

                .setShowNegativeBtn(true)
                .setCancelable(true)
                .setShowSkip(false)
                .setSingleStep(true)
                .setStepsPageInfoList(stepsPageInfoList)
                .show();

    }

    /**
     * show multi-selection dialog for manage, with cancel button
     *
     * @param dialogId
     * @param strTitle
     * @param arrayItemList
     * @param arrayItemIconList
     */
    public static void showMultiItemDialog(Context context, int dialogId, String strTitle, ArrayList<HashMap<String, Object>> arrayItemList, ArrayList<Integer> arrayItemIconList, boolean isRememberSettingShow, boolean isRememberSetting, CompoundButton.OnCheckedChangeListener rememberSettingListener, View.OnClickListener listenerCancelBtnClick, boolean isShowCancelBtn, View.OnClickListener onListViewItemClickListener) {
        // Short overload with no message or sub-message, an empty remember-setting label, no
        // cancel-button label (null) and centred item text.
        showMultiItemDialog(context, dialogId, strTitle, null, null, arrayItemList, arrayItemIconList, isRememberSettingShow, isRememberSetting, "", rememberSettingListener, listenerCancelBtnClick, isShowCancelBtn, null, onListViewItemClickListener, Gravity.CENTER);
    }

    /**
     * Item rows come as maps, with icons in a separate list of drawable ids. Outside-touch cancel
     * is always turned off here, whatever the caller passes.
     */
    public static void showMultiItemDialog(Context context, int dialogId, String strTitle, String strMessage, String strSubMessage, ArrayList<HashMap<String, Object>> arrayItemList, ArrayList<Integer> arrayItemIconList, boolean isRememberSettingShow, boolean isRememberSetting, String strRememberSettingDescription, CompoundButton.OnCheckedChangeListener rememberSettingListener, View.OnClickListener listenerCancelBtnClick, boolean isShowCancelBtn, String strCancelBtnDescription, View.OnClickListener onListViewItemClickListener, int textViewItemGravity) {

        // Any exception while building or showing is printed and swallowed, so the caller gets no
        // sign that the dialog failed to appear.
        try {
            QBU_DialogMgr.getInstance()
                    .createDialog(context, QBU_DialogDef.MultiItemDialog)



                    .setDialogId(dialogId)
                    .setTitle(strTitle)
                    .setMessage(strMessage)
                    .setSubMessage(strSubMessage)
                    .setArrayItemList(arrayItemList)
                    .setArrayItemIconList(arrayItemIconList)
                    .setRememberSettingShow(isRememberSettingShow)
                    .setIsRememberSetting(isRememberSetting)
                    .setCheckboxDescriptor(strRememberSettingDescription)
                    .setRememberSettingChangeListener(rememberSettingListener)
                    .setCancelBtnClickListener(listenerCancelBtnClick)
                    .setCancelBtnShow(isShowCancelBtn)
                    .setCancelBtnDescriptor(strCancelBtnDescription)
                    .setListViewItemClickListener(onListViewItemClickListener)
                    .setCanceledOnTouchOutside(false)
                    .setTextViewGravity(textViewItemGravity)
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults: 0 for both button string ids, and both the positive and negative buttons shown.
     */
    public static void showSingleChoiceDialog(Context context, int dialogId, String strTitle, String strSubtitle, String[] arrayString, int indexToBeSelected, boolean isCancelable, DialogInterface.OnClickListener listenerChoiceClick, DialogInterface.OnClickListener listenerPositiveBtnClick, DialogInterface.OnClickListener listenerNegativeBtnClick) {
        showSingleChoiceDialog(context, dialogId, strTitle, strSubtitle, arrayString, indexToBeSelected, isCancelable, 0, 0, listenerChoiceClick, listenerPositiveBtnClick, listenerNegativeBtnClick, true, true);
    }

    /**
     * Same defaults as the title variant, but with a caller-built view in place of the title and
     * subtitle.
     */
    public static void showSingleChoiceDialog(Context context, int dialogId, View v, String[] arrayString, int indexToBeSelected, boolean isCancelable, DialogInterface.OnClickListener listenerChoiceClick, DialogInterface.OnClickListener listenerPositiveBtnClick, DialogInterface.OnClickListener listenerNegativeBtnClick) {
        showSingleChoiceDialog(context, dialogId, v, arrayString, indexToBeSelected, isCancelable, 0, 0, listenerChoiceClick, listenerPositiveBtnClick, listenerNegativeBtnClick, true, true);
    }

    /**
     * indexToBeSelected marks the preselected entry of arrayString. Choice clicks and the two
     * buttons each report to their own listener, and each button's visibility is set by its own
     * flag.
     */
    public static void showSingleChoiceDialog(Context context, int dialogId, String strTitle, String strSubtitle, String[] arrayString, int indexToBeSelected, boolean isCancelable, int nPositiveBtnStrID, int nNegativeBtnStrID, DialogInterface.OnClickListener listenerChoiceClick, DialogInterface.OnClickListener listenerPositiveBtnClick, DialogInterface.OnClickListener listenerNegativeBtnClick, boolean isShowPosBtn, boolean isShowNegBtn) {

        QBU_DialogMgr.getInstance()
                .createDialog(context, QBU_DialogDef.SingleChoiceDialog)

                .setDialogId(dialogId)

                .setTitle(strTitle)
                .setSubtitle(strSubtitle)
                .setMessageList(arrayString)
                .setSelectIndex(indexToBeSelected)
                .setCancelable(isCancelable)
                .setPositiveBtnStringResId(nPositiveBtnStrID)
                .setNegativeBtnStringResId(nNegativeBtnStrID)
                .setSingleChoiceClickListener(listenerChoiceClick)
                .setPositiveBtnClickListener(listenerPositiveBtnClick)
                .setNegativeBtnClickListener(listenerNegativeBtnClick)
                .setShowPositiveBtn(isShowPosBtn)
                .setShowNegativeBtn(isShowNegBtn)
                .show();

    }

    /**
     * Same as the title/subtitle form, except that setCustomTitleView replaces setTitle and
     * setSubtitle, so the caller's view supplies the whole header.
     */
    public static void showSingleChoiceDialog(Context context, int dialogId, View customTitleView, String[] arrayString, int indexToBeSelected, boolean isCancelable, int nPositiveBtnStrID, int nNegativeBtnStrID, DialogInterface.OnClickListener listenerChoiceClick, DialogInterface.OnClickListener listenerPositiveBtnClick, DialogInterface.OnClickListener listenerNegativeBtnClick, boolean isShowPosBtn, boolean isShowNegBtn) {

        QBU_DialogMgr.getInstance()
                .createDialog(context, QBU_DialogDef.SingleChoiceDialog)

                .setDialogId(dialogId)

                .setCustomTitleView(customTitleView)
                .setMessageList(arrayString)
                .setSelectIndex(indexToBeSelected)
                .setCancelable(isCancelable)
                .setPositiveBtnStringResId(nPositiveBtnStrID)
                .setNegativeBtnStringResId(nNegativeBtnStrID)
                .setSingleChoiceClickListener(listenerChoiceClick)
                .setPositiveBtnClickListener(listenerPositiveBtnClick)
                .setNegativeBtnClickListener(listenerNegativeBtnClick)
                .setShowPositiveBtn(isShowPosBtn)
                .setShowNegativeBtn(isShowNegBtn)
                .show();

    }

    /**
     * @param context
     * @param dialogId
     * @param sortStringOptions
     * @param defaultSelectIndex
     * @param defaultDirection
     * @param isCanceledOnTouchOutside
     * @param onSortingDialogOnClickListener
     * @param isReviseDefaultSelectIndex
     * @return
     */
    public static boolean showSortingDialog(Context context, int dialogId, String[] sortStringOptions, int defaultSelectIndex, int defaultDirection, boolean isCanceledOnTouchOutside, QBU_SortingDialogOnClickListener onSortingDialogOnClickListener, boolean isReviseDefaultSelectIndex) {

        // Passes 0 for both button label ids and Integer.MIN_VALUE for both button sort
        // directions, which the longer overload's documentation names as the defaults.
        return showSortingDialog(context, dialogId, sortStringOptions, defaultSelectIndex, defaultDirection, isCanceledOnTouchOutside, onSortingDialogOnClickListener, isReviseDefaultSelectIndex, 0, Integer.MIN_VALUE, 0, Integer.MIN_VALUE);
    }

    /**
     * @param context
     * @param dialogId
     * @param sortStringOptions
     * @param defaultSelectIndex
     * @param defaultDirection
     * @param isCanceledOnTouchOutside
     * @param onSortingDialogOnClickListener
     * @param isReviseDefaultSelectIndex
     * @param leftButtonResId
     * @param leftButtonSortDirection        default value is set to (Integer.MIN_VALUE)
     * @param rightButtonResId
     * @param rightButtonSortDirection       default value is set to (Integer.MIN_VALUE)
     * @return
     */
    public static boolean showSortingDialog(Context context, int dialogId, String[] sortStringOptions, int defaultSelectIndex, int defaultDirection, boolean isCanceledOnTouchOutside, QBU_SortingDialogOnClickListener onSortingDialogOnClickListener, boolean isReviseDefaultSelectIndex, int leftButtonResId, int leftButtonSortDirection, int rightButtonResId, int rightButtonSortDirection) {

        // Returns false without showing anything when the context is null, there are no options,
        // or there is no listener to receive the choice. True only means the builder's show() was
        // reached.
        if (context == null) {
            return false;
        }

        // An empty array is refused just like null, so the dialog is never built with zero sort
        // options.
        if (sortStringOptions == null || sortStringOptions.length == 0) {
            return false;
        }

        if (onSortingDialogOnClickListener == null) {
            return false;
        }

        // The title is always the shared sorting string and the dialog is always cancelable. The
        // left button goes to the positive slot and the right button to the negative slot, each
        // with its own sort direction.
        QBU_DialogMgr.getInstance()
                .createDialog(context, QBU_DialogDef.SortDialog)

                .setDialogId(dialogId)

                .setTitle(context.getString(R.string.sorting))
                .setCancelable(true)
                .setSortingOptionList(sortStringOptions)
                .setDefaultSelectIndex(defaultSelectIndex)
                .setDefaultDirection(defaultDirection)
                .setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                .setSingChoiceClickListener(onSortingDialogOnClickListener)
                .setReviseDefaultSelectIndex(isReviseDefaultSelectIndex)
                .setPositiveBtnStringResId(leftButtonResId)
                .setPositiveButtonSortDirection(leftButtonSortDirection)
                .setNegativeBtnStringResId(rightButtonResId)
                .setNegativeButtonSortDirection(rightButtonSortDirection)
                .show();

        return true;
    }

    /**
     * Wraps the given EditText in a FrameLayout with side margins, fills in its text, focuses it
     * and brings up the keyboard. When an owner is given, it keeps the typed text in that owner's
     * EditTextViewModel, so a rebuilt dialog shows what the user had typed.
     */
    public static View getEditTextDialogView(final Context context, ViewModelStoreOwner owner, EditText editText, boolean isSelectAtFirst, String defaultText) {

        FrameLayout frameLayout = new FrameLayout(context);

        // The side margin is the dialog's start padding minus 2dp in pixels. For example, with the
        // padding resolving to 48 px at density 2.0, the margin is 48 - 4 = 44 px.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.qbu_edit_text_dialog_padding_start)
                - QCL_ScreenUtil.convertDipToPixels(context, 2);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the left and right margins are set; top and bottom stay 0, and the field fills the
        // frame's width.
        params.setMargins(margin, 0, margin, 0);

        // The EditText must not already have a parent, because ViewGroup.addView throws
        // IllegalStateException for a child that already has one.
        editText.setLayoutParams(params);
        frameLayout.addView(editText);

        final EditTextViewModel editTextViewModel;
        if (owner != null) {
            // ViewModelProvider returns the same EditTextViewModel instance for the same owner
            // while its ViewModelStore lives. That is what lets the text outlive a rebuild of the
            // view.
            editTextViewModel = new ViewModelProvider(owner).get(EditTextViewModel.class);
            String strEditTextTemp = editTextViewModel.getEditTextTempString();
            // On the first call for this owner, the default text replaces the empty initial value.
            // Later calls skip this branch and restore whatever the watcher last stored.
            if (editTextViewModel.isFirstChangeValue) {
                editTextViewModel.mEditTextTempString = defaultText;
                strEditTextTemp = editTextViewModel.mEditTextTempString;
            }
            editText.setText(strEditTextTemp);
            // Cleared right after the first load, so any later call for the same owner takes the
            // stored string, even if a different defaultText is passed.
            editTextViewModel.isFirstChangeValue = false;
        } else {
            // Without an owner nothing is kept. The field just gets the default text, and the
            // watcher below sees null and stores nothing.
            editTextViewModel = null;
            editText.setText(defaultText);
        }

        // selectAll runs after setText, so the selection covers the text that was just placed.
        if (isSelectAtFirst) {
            editText.selectAll();
        }

        editText.requestFocus();

        // Posted on the EditText with a 200 ms delay, so the Runnable runs later on the UI thread,
        // after requestFocus, rather than during this setup call.
        editText.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, 0);
            }
        }, 200);

        // Added only after setText, so filling in the field does not reach the watcher. The
        // ViewModel is then updated only by user edits and later text changes.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextViewModel != null) {
                    editTextViewModel.setEditTextTempString(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing.
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing.
            }
        });

        // Returns the frame, not the EditText, so callers pass this wrapper as a dialog's custom
        // view.
        return frameLayout;
    }


    /**
     * show dialog to handle Editview text
     *
     * @param context
     * @param dialogId
     * @param strTitle
     * @param strMessage
     * @param positiveBtnStrID
     * @param negativeBtnStrID
     * @param listenerPositiveBtnClick
     * @param listenerNegativeBtnClick
     * @param customView
     */
    public static void showEditTextDialog(Context context, int dialogId, String strTitle, String strMessage, int positiveBtnStrID, int negativeBtnStrID, DialogInterface.OnClickListener listenerPositiveBtnClick, DialogInterface.OnClickListener listenerNegativeBtnClick, View customView) {

        // A null context is ignored without notice, and any exception from building the dialog is
        // logged instead of thrown.
        if (context != null) {
            try {
                // No icon, both buttons shown, and cancel allowed by both the back key and outside
                // touch. These fixed values go to the two-button builder, and the cancel listener
                // is null.
                int iconResID = 0;

                boolean isShowPostiveBtn = true;
                boolean isShowNegativeBtn = true;
                boolean isCancelable = true;
                boolean isCancelOutSide = true;

                showMessageDialog_2Btn(context, dialogId, strTitle, strMessage, iconResID, customView, isShowPostiveBtn, positiveBtnStrID, listenerPositiveBtnClick, isShowNegativeBtn, negativeBtnStrID, listenerNegativeBtnClick, isCancelable, isCancelOutSide, null);

            } catch (Exception e) {
                DebugLog.log(e);
            }
        }

    }


    /**
     * Overload without a primary-info line: it passes an empty string in that slot and forwards
     * everything else.
     */
    public static void showProgressNotificationDialog(Context context, int dialogId, String strTitle, String strMessage, int layoutType, boolean isShowProgress, boolean isProgressIndeterminate, boolean isCanceledOnTouchOutside, int notificationChannelId, String strNotificationChannelName, int notificationId, int notificationIconResId, int nPositiveBtnStrID, DialogInterface.OnClickListener listenerPositiveBtnClick, int nNegativeBtnStrID, DialogInterface.OnClickListener listenerNegativeBtnClick, int nNeutralBtnStringID, DialogInterface.OnClickListener listenerNeutralBtnClick, QCL_Cancel progressDialogCancel) {

        String messagePrimaryInfo = "";

        showProgressNotificationDialog(context, dialogId, strTitle, messagePrimaryInfo, strMessage, layoutType, isShowProgress, isProgressIndeterminate, isCanceledOnTouchOutside, notificationChannelId, strNotificationChannelName, notificationId, notificationIconResId, nPositiveBtnStrID, listenerPositiveBtnClick, nNegativeBtnStrID, listenerNegativeBtnClick, nNeutralBtnStringID, listenerNeutralBtnClick, progressDialogCancel);
    }

    public static void showProgressNotificationDialog(Context context, int dialogId, String strTitle, CharSequence messagePrimaryInfo, String strMessage, int layoutType, boolean isShowProgress, boolean isProgressIndeterminate, boolean isCanceledOnTouchOutside, int notificationChannelId, String strNotificationChannelName, int notificationId, int notificationIconResId, int nPositiveBtnStrID, DialogInterface.OnClickListener listenerPositiveBtnClick, int nNegativeBtnStrID, DialogInterface.OnClickListener listenerNegativeBtnClick, int nNeutralBtnStringID, DialogInterface.OnClickListener listenerNeutralBtnClick, QCL_Cancel progressDialogCancel) {

        // layout type 1 shows no progress bar
        if (layoutType == 1) {
            isShowProgress = false;
        }

        // One flag drives both setCancelable and setCanceledOnTouchOutside, so a dialog that
        // ignores outside touches also ignores back-key cancel.
        boolean isCancelable = isCanceledOnTouchOutside;

        // Each button is shown only when its string id is above zero; for example, passing 0 as
        // the neutral id hides that button. The notification channel, ids and icon go to the
        // builder together with the cancel token progressDialogCancel.
        QBU_DialogMgr.getInstance()
                .createDialog(context, QBU_DialogDef.DialogProgressNotification)
                .setDialogId(dialogId)
                .setTitle(strTitle)
                .setMessagePrimaryInfo(messagePrimaryInfo)
                .setMessage(strMessage)
                .setIsShowProgress(isShowProgress)
                .setIsProgressIndeterminate(isProgressIndeterminate)
                .setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                .setNotificationChannelId(notificationChannelId)
                .setNotificationChannelName(strNotificationChannelName)
                .setNotificationId(notificationId)
                .setNotificationIconResId(notificationIconResId)
                .setPositiveBtnStringResId(nPositiveBtnStrID)
                .setPositiveBtnClickListener(listenerPositiveBtnClick)
                .setShowPositiveBtn(nPositiveBtnStrID > 0)
                .setNegativeBtnStringResId(nNegativeBtnStrID)
                .setNegativeBtnClickListener(listenerNegativeBtnClick)
                .setShowNegativeBtn(nNegativeBtnStrID > 0)
                .setNeutralBtnStringResId(nNeutralBtnStringID)
                .setNeutralBtnClickListener(listenerNeutralBtnClick)
                .setShowNeutralBtn(nNeutralBtnStringID > 0)
                .setCancelable(isCancelable)
                .setProgressDialogCancel(progressDialogCancel)
                .setLayoutType(layoutType)
                .show();
    }

    /**
     * Forwards an empty hint and no key listener, so only the two cancel flags differ between
     * calls.
     */
    public static void showTransparentDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelableByKeyBack) {
        CharSequence strHint = "";
        DialogInterface.OnKeyListener onKeyListener = null;
        showTransparentDialog(context, isCanceledOnTouchOutside, isCancelableByKeyBack, strHint, onKeyListener);
    }

    /**
     * The hint is turned into text with toString inside the try. A null strHint therefore raises
     * NullPointerException, which is only printed, and no dialog is shown.
     */
    public static void showTransparentDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelableByKeyBack, CharSequence strHint, DialogInterface.OnKeyListener onKeyListener) {

        try {

            QBU_DialogMgr.getInstance()
                    .createDialog(context, QBU_DialogDef.transparentDialog)
                    .setMessage(strHint.toString())
                    .setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                    .setCancelableByKeyBack(isCancelableByKeyBack)
                    .setOnKeyListener(onKeyListener)
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * close progress dialog with message by showTransparentDialog
     *
     * @param context
     */
    public static void closeTransparentDialog(Context context) {
        // Closes through closeDialog using the DialogTransparent class, which does nothing when no
        // dialog of that class is showing.
        closeDialog(context, QBU_DialogDef.DialogTransparent.class);
    }

    public static void closeDialog(Context context, Class<?> dialogClass) {

        // A null class returns at once instead of being passed to the manager's lookups.
        if (dialogClass == null) {
            return;
        }

        // Checking first means closing a dialog that is not showing never reaches the manager's
        // closeDialog.
        boolean isDialogShowing = QBU_DialogMgr.getInstance().isDialogShowing(dialogClass);
        if (!isDialogShowing) {
            return;
        }

        QBU_DialogMgr.getInstance().closeDialog(dialogClass);
    }

    /**
     * Builds the transparent dialog directly, not through the manager, and returns it without
     * calling show(). The caller must show it and keep the reference to dismiss it. Off the main
     * thread it logs and returns null, so callers need a null check.
     */
    public static Dialog createTransparentDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelableByKeyBack, CharSequence strHint, final DialogInterface.OnKeyListener onKeyListener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DebugLog.log("Dialog should run on UI thread");
            return null;
        }

        final Dialog dialog = new QBU_TransparentDialog(context, R.style.Theme_AppCompat_NoActionBar);

        try {

            // On the back key, when back-key cancel is allowed, the dialog cancels itself and then
            // passes the event to the caller's listener. That listener is not called for other
            // keys, or when back-key cancel is off. Returning false leaves the key unconsumed for
            // the default handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (isCancelableByKeyBack && keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.cancel();

                        if (onKeyListener != null) {
                            onKeyListener.onKey(dialog, keyCode, event);
                        }
                    }
                    return false;
                }
            });

            // Back-key cancel and general cancelability share one flag here, just as in the
            // manager-built variants.
            dialog.setCancelable(isCancelableByKeyBack);

            // Needs the QBU_TransparentDialog view to contain R.id.load_wording. If it does not,
            // setText on the null view throws, the catch only logs it, and the outside-touch
            // setting below is skipped.
            TextView loadWording = dialog.findViewById(R.id.load_wording);
            loadWording.setText(strHint);


            // The cast holds because the dialog was created as QBU_TransparentDialog above;
            // outside-touch cancel goes through that class's own setter instead of Dialog's.
            QBU_TransparentDialog progressDialog = (QBU_TransparentDialog) dialog;
            progressDialog.setDialogCanceledOnTouchOutside(isCanceledOnTouchOutside);
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return dialog;

    }

    /**
     * Shows the same transparent dialog type as showTransparentDialog, but with an empty hint and
     * no key listener. Exceptions are printed and swallowed.
     */
    public static void showTransparentDialogBackground(Context context, boolean isCanceledOnTouchOutside, boolean isCancelableByKeyBack) {
        try {
            // show transparent background without hint
            String strHint = "";
            QBU_DialogMgr.getInstance()
                    .createDialog(context, QBU_DialogDef.transparentDialog)
                    .setMessage(strHint)
                    .setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                    .setCancelableByKeyBack(isCancelableByKeyBack)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes by QBU_DialogDef.transparentDialog.dialogClass directly, without the isDialogShowing
     * check that closeDialog performs first.
     */
    public static void closeTransparentDialogBackground() {
        QBU_DialogMgr.getInstance().closeDialog(QBU_DialogDef.transparentDialog.dialogClass);
    }

    /**
     * Standard variant. A null hint becomes the loading string, and the preset animation, text
     * colour and dialog background resources are used. Back-key cancel also decides general
     * cancelability.
     */
    public static void showColorfulProgressDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelableByKeyBack, CharSequence strHint, DialogInterface.OnKeyListener onKeyListener) {

        boolean isCancelable = isCancelableByKeyBack;

        if(strHint == null) {
            strHint = context.getString(R.string.loading);
        }

        int animationBackgroundResId = R.drawable.ic_progress_background;
        int messageTextColor = R.color.qbu_textColorPrimary;
        int dialogBackgroundResId = R.drawable.qbu_progress_background;

        showColorfulProgressDialog(context, isCanceledOnTouchOutside, isCancelableByKeyBack, strHint, onKeyListener, isCancelable, animationBackgroundResId, messageTextColor, dialogBackgroundResId);
    }

    /**
     * Same as showColorfulProgressDialog, but passes 0 for the message colour and the dialog
     * background resource instead of the preset ones; only the animation background is kept.
     */
    public static void showColorfulProgressDialogNoBackground(Context context, boolean isCanceledOnTouchOutside, boolean isCancelableByKeyBack, CharSequence strHint, DialogInterface.OnKeyListener onKeyListener) {

        boolean isCancelable = isCancelableByKeyBack;

        if(strHint == null) {
            strHint = context.getString(R.string.loading);
        }

        int animationBackgroundResId = R.drawable.ic_progress_background;
        int messageTextColor = 0;
        int dialogBackgroundResId = 0;

        showColorfulProgressDialog(context, isCanceledOnTouchOutside, isCancelableByKeyBack, strHint, onKeyListener, isCancelable, animationBackgroundResId, messageTextColor, dialogBackgroundResId);
    }

    /**
     * Full form, reached by both presets. It returns at once for a null context and otherwise
     * hands every value to the ColorfulProgressDialog builder.
     */
    public static void showColorfulProgressDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelableByKeyBack, CharSequence strHint, DialogInterface.OnKeyListener onKeyListener, boolean isCancelable, int animationBackgroundResId, int messageTextColor, int dialogBackgroundResId) {

        if (context == null) {
            return;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width is half the shorter screen side, so it is the same in portrait and landscape; for
        // example, 1080 x 2340 px gives 540 px. Height wraps the content.
        int ColorfulProgressDialogWidth = Math.min(dm.widthPixels, dm.heightPixels) /2;
        int ColorfulProgressDialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Both buttons are hidden. The message must not be null, because toString is called on it
        // while the chain is built.
        QBU_DialogMgr.getInstance()
                .createDialog(context, QBU_DialogDef.ColorfulProgressDialog)
                .setShowPositiveBtn(false)
                .setShowNegativeBtn(false)
                .setCancelable(isCancelable)
                .setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                .setDialogWidth(ColorfulProgressDialogWidth)
                .setDialogHeight(ColorfulProgressDialogHeight)
                .setDialogBackgroundResId(dialogBackgroundResId)
                .setAnimationBackgroundResId(animationBackgroundResId)
                .setMessage(strHint.toString())
                .setMessageTextColor(messageTextColor)
                .setCancelableByKeyBack(isCancelableByKeyBack)
                .setOnKeyListener(onKeyListener)
                .show();

    }

    /**
     * Closes through closeDialog with QBU_DialogDef.ColorfulProgressDialog.class, doing nothing
     * when no such dialog is showing.
     */
    public static void closeColorfulProgressDialog(Context context) {
        closeDialog(context, QBU_DialogDef.ColorfulProgressDialog.class);
    }

    // </editor-fold>

    // <editor-fold desc="Notification & System Update">

    public static View getNewVersionReleaseDialogView(final Context context, final String downloadUrl, String version, final boolean hasNoMoreRemind) {
        // Inflates the first release layout and passes no update callback to the shared builder.
        return getNewVersionReleaseDialogViewCommon(context, downloadUrl, version, hasNoMoreRemind, View.inflate(context, R.layout.qbu_dialog_new_version_release, null), null);
    }

    public static View getNewVersionReleaseDialogViewV2(final Context context, final String downloadUrl, String version, final boolean hasNoMoreRemind, final AppUpdateWithGoogleServiceCallback appUpdateWithGoogleServiceCallback) {
        // Same shared builder, but with the v2 release layout and the caller's callback.
        return getNewVersionReleaseDialogViewCommon(context, downloadUrl, version, hasNoMoreRemind, View.inflate(context, R.layout.qbu_dialog_new_version_release_v2, null), appUpdateWithGoogleServiceCallback);
    }

    /**
     * Fills an inflated release layout. The title joins the release label and the version, the
     * note gets a clickable change-log link, and the do-not-remind switch is shown only when
     * hasNoMoreRemind is set. Buttons close the dialog through the manager. Any exception is
     * logged, and the view is returned as far as it was configured.
     */
    public static View getNewVersionReleaseDialogViewCommon(final Context context, final String downloadUrl, String version, final boolean hasNoMoreRemind, View dialogView, final AppUpdateWithGoogleServiceCallback appUpdateWithGoogleServiceCallback) {

        try {

            String stringNewVersionRelease = context.getResources().getString(R.string.qbu_new_version_release);
            // For example, a release label L and version 2.1 give the title "L : 2.1".
            String stringTitle = stringNewVersionRelease + " : " + version;

            TextView titleTv = dialogView.findViewById(R.id.title);
            titleTv.setText(stringTitle);

            PackageManager packageManager = context.getPackageManager();

            //app name
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                String applicationName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
            } catch (final PackageManager.NameNotFoundException e) {
                DebugLog.log(e);
            }

            String packageName = applicationInfo.packageName;
            String strURL = "";
            try {
                // The language string fills the first slot and a fixed keyword the second, then
                // spaces become %20 so the text can be used as a link target. A formatting failure
                // is logged and leaves strURL empty.
                strURL = String.format(SOFTWARE_CHANGE_LOG_SITE, QCL_HelperUtil.getLanguageString(), "QuMagie");
                strURL = strURL.replace(" ", "%20");
                DebugLog.log(strURL);
            } catch (Exception e) {
                DebugLog.log(e);
            }


            final TextView tvwReleaseNote = (TextView) dialogView.findViewById(R.id.textviewReleseNote);
            StringBuilder stringBuilder = new StringBuilder();
            // The note is built as HTML: the release text, then an anchor whose href is strURL and
            // whose text is the detailed-version label in parentheses.
            stringBuilder.append(context.getString(R.string.qbu_notes_new_version_release)).append(" <a href=\"").append(strURL).append("\">").append("(").append(context.getString(R.string.qbu_detailed_version_course)).append(")</a > ");
            tvwReleaseNote.setLinksClickable(true);
            tvwReleaseNote.setText(Html.fromHtml(stringBuilder.toString()));
            // LinkMovementMethod is what makes a tap on the anchor open it. Setting Html.fromHtml
            // text alone only styles the link.
            tvwReleaseNote.setMovementMethod(LinkMovementMethod.getInstance());
            tvwReleaseNote.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            final LinearLayout linearLayout_NotRemindNextTime = (LinearLayout) dialogView.findViewById(R.id.linearLayout_NotRemindNextTime);
            // The container is null-checked and shown when present. The switch below is not
            // null-checked, so a layout without it ends the setup through the outer catch.
            if (linearLayout_NotRemindNextTime != null) {
                linearLayout_NotRemindNextTime.setVisibility(View.VISIBLE);
            }
            final SwitchCompat cbxNotRemindNextTime = (SwitchCompat) dialogView.findViewById(R.id.switchcompat_not_remond_next_time);
            if (hasNoMoreRemind) {
                cbxNotRemindNextTime.setVisibility(View.VISIBLE);
            } else {
                cbxNotRemindNextTime.setVisibility(View.GONE);
            }


            Button btnLeft = dialogView.findViewById(R.id.btn_left);
            // Only the centre and right buttons are used here; the left button is hidden.
            btnLeft.setVisibility(View.GONE);

            Button btnCenter = dialogView.findViewById(R.id.btn_center);
            btnCenter.setVisibility(View.VISIBLE);

            // Centre button: closes the current dialog first, then starts the download-and-install
            // task, asking for storage permission first where the branch below requires it.
            btnCenter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v1) {
                    QBU_DialogMgr.getInstance().closeDialog();

                    try {

                        // The permission helpers need an Activity. For any other context, the task
                        // runs right away with no permission check.
                        if (context instanceof Activity) {


                            // On Android 13 (API 33) and later, the task starts without a
                            // storage-permission request.
                            if (QCL_AndroidVersion.isTiramisuOrLatter()) {
                                QCL_SoftwareUpdateHelper.DownloadAndInstallTask downloadAndInstallTask = new QCL_SoftwareUpdateHelper.DownloadAndInstallTask(context);
                                downloadAndInstallTask.execute(downloadUrl);

                            } else if (context instanceof QBU_ToolbarActivity) {
                                ((QBU_ToolbarActivity) context).setQbuDynamicPermission(new QBU_DynamicPermission((Activity) context, new QBU_DynamicPermissionCallback() {
                                    @Override
                                    public void onPermissionsGranted(int requestCode, List<Integer> perms) {
                                        QCL_SoftwareUpdateHelper.DownloadAndInstallTask downloadAndInstallTask = new QCL_SoftwareUpdateHelper.DownloadAndInstallTask(context);
                                        downloadAndInstallTask.execute(downloadUrl);
                                    }

                                    @Override
                                    public void onPermissionsDenied(int requestCode, List<Integer> perms) {
                                        Toast.makeText(context, context.getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                                    }
                                }));

                                // The permission helper is stored on the activity first, then read
                                // back from it for checkPermission, so the request goes through
                                // the instance the activity holds. On grant the task starts; on
                                // denial a short toast is shown.
                                QBU_ToolbarActivity activity = (QBU_ToolbarActivity) context;
                                activity.getQbuDynamicPermission().checkPermission(0, QBU_DynamicPermissionDefineValue.TYPE_STORAGE, null, null, null);
                            } else {

                                // For activities that are not QBU_ToolbarActivity, a standalone
                                // helper checks the same storage permission, with the same grant
                                // and deny outcomes.
                                new QBU_DynamicPermission((Activity) context, new QBU_DynamicPermissionCallback() {
                                    @Override
                                    public void onPermissionsGranted(int requestCode, List<Integer> perms) {
                                        QCL_SoftwareUpdateHelper.DownloadAndInstallTask downloadAndInstallTask = new QCL_SoftwareUpdateHelper.DownloadAndInstallTask(context);
                                        downloadAndInstallTask.execute(downloadUrl);
                                    }

                                    @Override
                                    public void onPermissionsDenied(int requestCode, List<Integer> perms) {
                                        Toast.makeText(context, context.getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                                    }
                                }).checkPermission(0, QBU_DynamicPermissionDefineValue.TYPE_STORAGE, null, null, null);

                            }
                        } else {
                            QCL_SoftwareUpdateHelper.DownloadAndInstallTask downloadAndInstallTask = new QCL_SoftwareUpdateHelper.DownloadAndInstallTask(context);
                            downloadAndInstallTask.execute(downloadUrl);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs after the download attempt, whatever its outcome. When reminders are
                    // offered and the switch is on, the automatic software update setting is set
                    // to false.
                    if (hasNoMoreRemind && cbxNotRemindNextTime.isChecked()) {
                        QCL_SoftwareUpdateHelper.setAutoSoftwareUpdate(context, false);
                    }
                }
            });

            // Right button: saves the same do-not-remind choice as the centre button, then only
            // closes the dialog, without starting any download.
            Button btnRight = dialogView.findViewById(R.id.btn_right);
            btnRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (hasNoMoreRemind && cbxNotRemindNextTime.isChecked()) {
                        QCL_SoftwareUpdateHelper.setAutoSoftwareUpdate(context, false);
                    }

                    QBU_DialogMgr.getInstance().closeDialog();
                }
            });


        } catch (Exception e) {
            DebugLog.log(e);
        }

        return dialogView;
    }

    /**
     * Puts a prepared release view into a button-less message dialog with null title and message.
     * The dialog is cancelable by back key and outside touch, and exceptions are logged.
     */
    public static void showNewVersionReleaseDialog(Context context, int dialogId, View dialogView) {

        try {
            String strMessage = null;
            String strTitle = null;

            boolean isCancelOutSideAndBackButton = true;

            showMessageDialog_0Btn(context, dialogId, strTitle, strMessage, isCancelOutSideAndBackButton, dialogView);
        } catch (Exception e) {
            DebugLog.log(e);
        }

    }


    /**
     * Inflates the feature layout with a fixed, centred message. The left button opens the
     * change-log page and the right one does not, but both record the version and then close the
     * dialog.
     */
    public static View getSoftwareFeatureDialogView(final Context context, final String version) {

        View dialogView = View.inflate(context, R.layout.qbu_dialog_latest_software_feature, null);

        PackageManager packageManager = context.getPackageManager();

        ApplicationInfo applicationInfo;

        // Starts empty and stays empty when the package lookup fails; the lookup error is only
        // logged.
        String strApplicationName = "";
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            strApplicationName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (final PackageManager.NameNotFoundException e) {
            DebugLog.log(e);
        }


        final TextView txtMessage = (TextView) dialogView.findViewById(R.id.message);
        // Message setup is guarded, so a layout without R.id.message only logs instead of making
        // the method fail.
        try {
            txtMessage.setText(context.getString(R.string.qbu_updates_automatically_or_check_for_updates_manually));
            txtMessage.setGravity(Gravity.CENTER);
            txtMessage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DebugLog.log(e);
        }


        final String finalStrApplicationName = strApplicationName;
        Button btnLeft = dialogView.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v1) {
                String strURL = "";
                try {
                    strURL = String.format(SOFTWARE_CHANGE_LOG_SITE, QCL_HelperUtil.getLanguageString(), "QuMagie");
                    strURL = strURL.replace(" ", "%20");
                    DebugLog.log(strURL);
                } catch (Exception e) {
                    DebugLog.log(e);
                }

                // The page opens through an ACTION_VIEW intent. If formatting failed above, strURL
                // is empty and the intent is built from an empty Uri.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
                context.startActivity(intent);
                // The version is stored after the view intent is started and before the dialog
                // closes, the same call the right button makes.
                QCL_SoftwareUpdateHelper.setSoftwareVersion(context, version);

                QBU_DialogMgr.getInstance().closeDialog();
            }
        });

        Button btnRight = dialogView.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismissing still stores the version, just as viewing the change log does, so
                // both buttons leave the same saved state.
                QCL_SoftwareUpdateHelper.setSoftwareVersion(context, version);

                QBU_DialogMgr.getInstance().closeDialog();
            }
        });

        return dialogView;
    }

    /**
     * Like showNewVersionReleaseDialog, but the caller decides whether the back key and outside
     * touch dismiss the dialog.
     */
    public static void showSoftwareFeatureDialog(Context context, int dialogId, boolean isCancelOutSideAndBackButton, View dialogView) {

        try {
            String strMessage = null;
            String strTitle = null;

            showMessageDialog_0Btn(context, dialogId, strTitle, strMessage, isCancelOutSideAndBackButton, dialogView);
        } catch (Exception e) {
            DebugLog.log(e);
        }

    }

    // </editor-fold>
}
