/*
 * Defines the data records and the dialog classes that a dialog manager builds from them, plus
 * static helpers that size or extend the resulting windows. Each Mode constant pairs a dialog
 * class with its data-builder class, and the data classes form a hierarchy rooted at DialogData.
 * Each dialog's newDialogInstance casts the untyped data object to its own data class, fills the
 * inherited builder field (a BuilderExt) with title, message, views and buttons, and returns
 * either null or its content view. Most button handlers dismiss the dialog first and then call the
 * caller's listener with a DialogInterfaceExt that wraps the DialogBase rather than the platform
 * dialog. The progress-notification dialog keeps its state in a QBU_ProgressViewModel taken from
 * the manager's ViewModelStoreOwner, and it posts every view model callback to the main looper
 * before touching views or the notification.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.ui.activity.viewpager.QBU_ViewpagerWithDot;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogListChoiceDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogThreeBtnCustomDataBuilder;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.common.ext.QBU_FragmentExtKt;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogActivityFragment.DialogBase;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogActivityFragment.DialogBaseWithVM;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogActivityFragment.DialogOperation;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.ColorfulProgressDialogDataBuilder;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.DialogCheckBoxDataBuilder;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.DialogMessageDataBuilder;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.DialogMessageImageDataBuilder;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.DialogMultiItemDataBuilder;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.DialogProgressNotificationDataBuilder;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.DialogSingleChoiceDataBuilder;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.DialogSortDataBuilder;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.DialogStepsDataBuilder;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.DialogTransparentDataBuilder;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.QBU_DialogBuilderBase;
import com.lanmetro.base.uiv2.widget.dialog.manager.listener.QBU_SortingDialogOnClickListener;
import com.lanmetro.base.uiv2.widget.dialog.manager.viewpager.QBU_ViewStepsWithDot;
import com.lanmetro.common.library.datastruct.QCL_Cancel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * The Definition for all dialogs
 *
 *
 * The function could adjust all dialog according to screen size
 *
 */
public final class QBU_DialogDef {

    /**
     * Each constant pairs a dialog class with the class of the builder that produces its data. The
     * fields are public and not final, so assigning a new Mode to one changes the pair seen by any
     * code that reads it afterwards.
     */
    static public Mode<DialogMessageDataBuilder> MessageDialog = new Mode<>(DialogMessage.class, DialogMessageDataBuilder.class);
    static public Mode<DialogMessageImageDataBuilder> MessageImageDialog = new Mode<>(DialogMessageImage.class, DialogMessageImageDataBuilder.class);
    static public Mode<DialogStepsDataBuilder> MessageStepsDialog = new Mode<>(DialogSteps.class, DialogStepsDataBuilder.class);
    static public Mode<DialogMultiItemDataBuilder> MultiItemDialog = new Mode<>(DialogMultiItem.class, DialogMultiItemDataBuilder.class);
    static public Mode<DialogSingleChoiceDataBuilder> SingleChoiceDialog = new Mode<>(DialogSingleChoice.class, DialogSingleChoiceDataBuilder.class);
    static public Mode<DialogCheckBoxDataBuilder> CheckboxMessageDialog = new Mode<>(DialogCheckBox.class, DialogCheckBoxDataBuilder.class);
    static public Mode<DialogSortDataBuilder> SortDialog = new Mode<>(DialogSort.class, DialogSortDataBuilder.class);
    static public Mode<DialogTransparentDataBuilder> transparentDialog = new Mode<>(DialogTransparent.class, DialogTransparentDataBuilder.class);
    /**
     * The constant has the same name as the nested ColorfulProgressDialog class. Only a type may
     * come before .class, so the class literal here resolves to the nested dialog class, not to
     * this field.
     */
    static public Mode<ColorfulProgressDialogDataBuilder> ColorfulProgressDialog = new Mode<>(ColorfulProgressDialog.class, ColorfulProgressDialogDataBuilder.class);
    /**
     * The field name and the dialog class name differ: this constant selects
     * ProgressNotificationDataDialog, whose data type is DialogProgressNotificationData.
     */
    static public Mode<DialogProgressNotificationDataBuilder> DialogProgressNotification = new Mode<>(ProgressNotificationDataDialog.class, DialogProgressNotificationDataBuilder.class);
    // The two dialogs that only base.ui's builders make.
    static public Mode<DialogListChoiceDataBuilder> ListChoiceDialog = new Mode<>(DialogListChoice.class, DialogListChoiceDataBuilder.class);
    static public Mode<DialogThreeBtnCustomDataBuilder> ThreeBtnCustomDialog = new Mode<>(DialogThreeBtnCustom.class, DialogThreeBtnCustomDataBuilder.class);

    /**
     * This pairs a dialog class with its data builder class. The type parameter only ties a
     * constant to its builder type at compile time: a builder of uiv2 or of base.ui.
     */
    public static final class Mode<T> {
        /**
         * Raw Class fields. The constructor stores both as given without checking that dialogClass
         * is a DialogBase or that the builder class matches its data, so a wrong pair only shows
         * up when the manager uses it.
         */
        public Class dialogClass;
        public Class dialogDataBuilder;

        public Mode(Class dialogClass, Class dialogDataBuilder) {
            this.dialogClass = dialogClass;
            this.dialogDataBuilder = dialogDataBuilder;
        }
    }

    /**
     * This is base data that each dialog needs
     */
    public static class DialogData {
        /**
         * Stays 0 when one of the constructors without an id is used.
         */
        public int dialogId;
        public boolean fullScreen;
        public String title;
        public String message;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        /**
         * A positive value is used as a string resource id for the button text. A value of 0 or
         * below makes the dialogs that read it fall back to a default string, such as R.string.ok
         * or R.string.cancel in DialogMessage and R.string.yes or R.string.no in
         * DialogSingleChoice and DialogCheckBox.
         */
        public int positiveBtnStringResId;
        public int negativeBtnStringResId;
        /**
         * In the dialogs that wire these listeners, the dialog is dismissed before the listener is
         * called, and the listener receives a new DialogInterfaceExt instead of the platform
         * DialogInterface. Either listener may be null.
         */
        public DialogInterface.OnClickListener positiveBtnClickListener;
        public DialogInterface.OnClickListener negativeBtnClickListener;
        /**
         * DialogCheckBox and DialogSort add both buttons whatever these flags say.
         * DialogMessageImage and DialogSteps also need a non-empty text string before they add
         * their own versions.
         */
        public boolean showPositiveBtn;
        public boolean showNegativeBtn;

        public DialogData(int dialogId, boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn) {
            this.dialogId = dialogId;
            this.fullScreen = fullScreen;
            this.title = title;
            this.message = message;
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            this.positiveBtnStringResId = positiveBtnStringResId;
            this.negativeBtnStringResId = negativeBtnStringResId;
            this.positiveBtnClickListener = positiveBtnClickListener;
            this.negativeBtnClickListener = negativeBtnClickListener;
            this.showPositiveBtn = showPositiveBtn;
            this.showNegativeBtn = showNegativeBtn;
        }

        /** Without a dialog id (0), as base.ui's builders make it. */
        public DialogData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn) {
            this(0, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
        }
    }

    /**
     * the data for plain message dialog
     */
    public static class DialogMessageData extends DialogData {

        /**
         * When it is set, DialogMessage puts it in the builder. Unless fullScreen is set, the
         * first RecyclerView or ListView among its direct children is also resized by
         * setHeightForCustomRecyclerView.
         */
        public View customView;
        /**
         * Read only when showNeutralBtn is set. It has no default text, so this must be a positive
         * string resource id for the neutral button to appear at all.
         */
        public int neutralBtnStringResId;
        public DialogInterface.OnClickListener neutralBtnClickListener;
        /**
         * DialogMessage and ProgressNotificationDataDialog pass the platform DialogInterface to
         * this listener, not a wrapper. ColorfulProgressDialog hands it to the builder directly,
         * null included.
         */
        public DialogInterface.OnCancelListener cancelListener;
        /**
         * Its result is handled differently per dialog. DialogMessage installs it unchanged.
         * DialogTransparent returns its result. ColorfulProgressDialog and
         * ProgressNotificationDataDialog call it but decide the return value themselves.
         */
        public DialogInterface.OnKeyListener onKeyListener;
        public boolean showNeutralBtn;
        /**
         * Only -1 means no icon: every other value, 0 included, is passed to setIcon by
         * DialogMessage and ProgressNotificationDataDialog.
         */
        public int iconResID;

        public DialogMessageData(int dialogId, boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID) {
            super(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.customView = customView;
            this.neutralBtnStringResId = neutralBtnStringResId;
            this.neutralBtnClickListener = neutralBtnClickListener;
            this.cancelListener = cancelListener;
            this.onKeyListener = onKeyListener;
            this.showNeutralBtn = showNeutralBtn;
            this.iconResID = iconResID;
        }

        /** Without a dialog id (0), as base.ui's builders make it. */
        public DialogMessageData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID) {
            this(0, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID);
        }
    }

    /**
     * the data for dialog show progress bar and message
     */
    public static class DialogProgressNotificationData extends DialogMessageData {

        /**
         * LAYOUT_TYPE_GENERAL (0) inflates qbu_progress_dialog, and
         * LAYOUT_TYPE_WITH_COLORFUL_PROGRESS (1) inflates qbu_progress_dialog_t2. Any other value
         * shows customView, if there is one. setMessageValue switches on the same value, so later
         * message updates in an unknown layout type change nothing.
         */
        public int layoutType;
        /**
         * Shown only in layout type 1, in text_primary above the message. Null or empty text hides
         * that view.
         */
        public CharSequence messagePrimaryInfo;
        /**
         * isShowProgress sets the bar's visibility. In the notification it chooses between
         * setProgress(100, value, ...) and setProgress(0, 0, ...). isProgressIndeterminate hides
         * the bar during refresh callbacks and makes setProgressValue store 100.
         */
        public boolean isShowProgress;
        public boolean isProgressIndeterminate;

        /**
         * Id of the notification channel the notification is posted to.
         */
        public int notificationChannelId;
        /**
         * Name of the notification channel shown in the app settings.
         */
        public String notificationChannelName;
        /**
         * Id of the local notification.
         */
        public int notificationId;
        /**
         * The icon show in local notification
         */
        public int notificationIconResId;
        /**
         * to cancel the process
         */
        public QCL_Cancel progressDialogCancel;

        public DialogProgressNotificationData(int dialogId, boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID, int layoutType, CharSequence messagePrimaryInfo, boolean isShowProgress, boolean isProgressIndeterminate, int notificationChannelId, String notificationChannelName, int notificationId, int notificationIconResId, QCL_Cancel progressDialogCancel) {
            super(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID);
            this.layoutType = layoutType;
            this.messagePrimaryInfo = messagePrimaryInfo;
            this.isShowProgress = isShowProgress;
            this.isProgressIndeterminate = isProgressIndeterminate;
            this.notificationChannelId = notificationChannelId;
            this.notificationChannelName = notificationChannelName;
            this.notificationId = notificationId;
            this.notificationIconResId = notificationIconResId;
            this.progressDialogCancel = progressDialogCancel;
        }
    }

    /**
     * the dialog to show image and message
     */
    public static class DialogMessageImageData extends DialogMessageData {
        /**
         * DialogMessageImage sets its buttons again on the builder with these strings. It does so
         * only when the matching show flag is set and the string is non-null and non-empty.
         */
        public String positiveBtnString;
        public String negativeBtnString;
        /**
         * -1 keeps the image that the inflated layout already has. Any other value is passed to
         * setImageResource.
         */
        public int imageResId;

        public DialogMessageImageData(int dialogId, boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID, String positiveBtnString, String negativeBtnString, int imageResId) {
            super(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID);
            this.positiveBtnString = positiveBtnString;
            this.negativeBtnString = negativeBtnString;
            this.imageResId = imageResId;

        }

        /** Without a dialog id (0), as base.ui's builders make it. */
        public DialogMessageImageData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID, String positiveBtnString, String negativeBtnString, int imageResId) {
            this(0, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID, positiveBtnString, negativeBtnString, imageResId);
        }
    }

    /**
     * Data for DialogSteps: texts for the builder buttons, the skip and step flags handed to
     * QBU_ViewStepsWithDot, and the pages to show.
     */
    public static class DialogStepsData extends DialogMessageData {

        /**
         * These initial values never survive construction, because every constructor assigns all
         * five fields.
         */
        public String positiveBtnString = null;
        public String negativeBtnString = null;
        /**
         * In DialogSteps, true shows text_skip and enables the steps view's custom next button.
         * False makes text_skip INVISIBLE, which keeps its space in the layout.
         */
        public boolean showSkip = true;
        public boolean singleStep = false;
        public boolean autoSlideshow = false;

        /**
         * Pages shown in the steps dialog
         */
        public List<QBU_ViewStepsWithDot.StepsPageInfo> stepsPageInfoList;

        public DialogStepsData(int dialogId, boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID, String positiveBtnString, String negativeBtnString, boolean showSkip, boolean singleStep, boolean autoSlideshow, List<QBU_ViewStepsWithDot.StepsPageInfo> stepsPageInfoList) {
            super(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID);

            new ArrayList<>();
            this.positiveBtnString = positiveBtnString;
            this.negativeBtnString = negativeBtnString;
            this.showSkip = showSkip;
            this.singleStep = singleStep;
            this.autoSlideshow = autoSlideshow;
            this.stepsPageInfoList = stepsPageInfoList;
        }

        /** Without a dialog id (0), as base.ui's builders make it. */
        public DialogStepsData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID, String positiveBtnString, String negativeBtnString, boolean showSkip, boolean singleStep, boolean autoSlideshow, List<QBU_ViewpagerWithDot.StepsPageInfo> stepsPageInfoList) {
            // The caller's pages are in base.ui's QBU_ViewpagerWithDot form. toStepsPages converts
            // them before the main constructor stores the list.
            this(0, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID, positiveBtnString, negativeBtnString, showSkip, singleStep, autoSlideshow, toStepsPages(stepsPageInfoList));
        }

        /**
         * The pages as QBU_ViewStepsWithDot shows them; base.ui's QBU_ViewpagerWithDot pages are
         * copied over.
         */
        public static List<QBU_ViewStepsWithDot.StepsPageInfo> toStepsPages(List<?> pages) {
            // A null list stays null, so DialogSteps then passes null to
            // QBU_ViewStepsWithDot.init.
            if (pages == null) {
                return null;
            }
            // Any non-null input gets a new list. Converted pages are new objects, while elements
            // that already have the target type are added as the same instances, so changes made
            // to them later are still visible here.
            List<QBU_ViewStepsWithDot.StepsPageInfo> list = new ArrayList<>();
            for (Object item : pages) {
                if (item instanceof QBU_ViewpagerWithDot.StepsPageInfo) {
                    QBU_ViewpagerWithDot.StepsPageInfo page = (QBU_ViewpagerWithDot.StepsPageInfo) item;
                    // Only the image, title, subtitle and message go through the constructor.
                    // mPageTextStrId is copied separately, so these five values are all that moves
                    // across.
                    QBU_ViewStepsWithDot.StepsPageInfo info = new QBU_ViewStepsWithDot.StepsPageInfo(page.mPageImageResId, page.mPageTitleStrId, page.mPageSubTitleStrId, page.mMessageStr);
                    info.mPageTextStrId = page.mPageTextStrId;
                    list.add(info);
                } else {
                    // Any element that is not a base.ui page is cast directly. A null element
                    // passes the cast and is added as null, and an element of an unrelated type
                    // throws ClassCastException while the data is being built.
                    list.add((QBU_ViewStepsWithDot.StepsPageInfo) item);
                }
            }
            return list;
        }
    }

    public static class DialogMultiItemData extends DialogData {

        public String subMessage;
        /**
         * Rows for QBU_CustomizedSimpleAdapter, read under the keys LISTVIEW_ITEM_MASTER_INFO and
         * LISTVIEW_ITEM_SLAVE_INFO. DialogMultiItem replaces null with an empty list and writes
         * that list back to this field.
         */
        public ArrayList<HashMap<String, Object>> arrayItemList;
        public ArrayList<Integer> arrayItemIconList;
        /**
         * rememberSettingShow sets whether the remember row is visible. isRememberSetting is the
         * checkbox state applied when the row shows.
         */
        public boolean rememberSettingShow;
        public boolean isRememberSetting;
        public CompoundButton.OnCheckedChangeListener rememberSettingChangeListener;
        /**
         * A View listener, not a DialogInterface one. It is called after dismiss and receives the
         * cancel button's own view.
         */
        public View.OnClickListener cancelBtnClickListener;
        public boolean cancelBtnShow;
        /**
         * Handed straight to the adapter's setClickListener, so how a row tap reaches it depends
         * on QBU_CustomizedSimpleAdapter.
         */
        public View.OnClickListener listViewItemClickListener;

        public String checkboxDescriptor;
        public String cancelBtnDescriptor;

        /**
         * Only values above 0 are passed to the adapter. 0 keeps the adapter's own gravity.
         */
        public int textViewGravity;

        public DialogMultiItemData(int dialogId, boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, String subMessage, ArrayList<HashMap<String, Object>> arrayItemList, ArrayList<Integer> arrayItemIconList, boolean rememberSettingShow, boolean isRememberSetting, CompoundButton.OnCheckedChangeListener rememberSettingChangeListener, View.OnClickListener cancelBtnClickListener, boolean cancelBtnShow, View.OnClickListener listViewItemClickListener, String checkboxDescriptor, String cancelBtnDescriptor, int textViewGravity) {
            super(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.subMessage = subMessage;
            this.arrayItemList = arrayItemList;
            this.arrayItemIconList = arrayItemIconList;
            this.rememberSettingShow = rememberSettingShow;
            this.isRememberSetting = isRememberSetting;
            this.rememberSettingChangeListener = rememberSettingChangeListener;
            this.cancelBtnClickListener = cancelBtnClickListener;
            this.cancelBtnShow = cancelBtnShow;
            this.listViewItemClickListener = listViewItemClickListener;
            this.checkboxDescriptor = checkboxDescriptor;
            this.cancelBtnDescriptor = cancelBtnDescriptor;
            this.textViewGravity = textViewGravity;
        }

        /** Without a dialog id (0), as base.ui's builders make it. */
        public DialogMultiItemData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, String subMessage, ArrayList<HashMap<String, Object>> arrayItemList, ArrayList<Integer> arrayItemIconList, boolean rememberSettingShow, boolean isRememberSetting, CompoundButton.OnCheckedChangeListener rememberSettingChangeListener, View.OnClickListener cancelBtnClickListener, boolean cancelBtnShow, View.OnClickListener listViewItemClickListener, String checkboxDescriptor, String cancelBtnDescriptor, int textViewGravity) {
            this(0, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, subMessage, arrayItemList, arrayItemIconList, rememberSettingShow, isRememberSetting, rememberSettingChangeListener, cancelBtnClickListener, cancelBtnShow, listViewItemClickListener, checkboxDescriptor, cancelBtnDescriptor, textViewGravity);
        }
    }

    public static class DialogSingleChoiceData extends DialogData {

        /**
         * A non-empty subtitle makes DialogSingleChoice skip the plain title and build a two-line
         * custom title instead. customTitleView takes precedence over both.
         */
        public String subtitle;
        public View customTitleView;
        public String[] messageList;
        /**
         * The item checked at first. DialogSingleChoice overwrites this field on every tap, and
         * the positive button passes the latest value as its which argument.
         */
        public int selectIndex;
        public DialogInterface.OnClickListener singleChoiceClickListener;

        public DialogSingleChoiceData(int dialogId, boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, String subtitle, View customTitleView, String[] messageList, int selectIndex, DialogInterface.OnClickListener singleChoiceClickListener) {
            super(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.subtitle = subtitle;
            this.customTitleView = customTitleView;
            this.messageList = messageList;
            this.selectIndex = selectIndex;
            this.singleChoiceClickListener = singleChoiceClickListener;
        }

        /** Without a dialog id (0), as base.ui's builders make it. */
        public DialogSingleChoiceData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, String subtitle, String[] messageList, int selectIndex, DialogInterface.OnClickListener singleChoiceClickListener) {
            // base.ui's form has no custom title view, so null is passed for customTitleView.
            this(0, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, subtitle, null, messageList, selectIndex, singleChoiceClickListener);
        }
    }

    public static class DialogCheckBoxData extends DialogData {

        /**
         * Only when this is true does the checkbox layout become the dialog's view. The listener
         * and checked state are set on the checkbox either way.
         */
        public boolean checkboxShow;
        public boolean checkboxIsChecked;
        public String checkboxDescriptor;
        public CompoundButton.OnCheckedChangeListener checkboxChangeListener;
        /**
         * When true, the title goes into the qbu_dialog_component_custom_title view, and its
         * divider is hidden if there is a message. When false, the plain builder title is used,
         * and only for a non-empty title.
         */
        public boolean useCustomTitle;
        /**
         * A non-empty string takes precedence over the matching resource id. Without one, a
         * positive id is used, and otherwise R.string.yes or R.string.no.
         */
        public String positiveBtnString;
        public String negativeBtnString;

        public DialogCheckBoxData(int dialogId, boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, boolean checkboxShow, boolean checkboxIsChecked, String checkboxDescriptor, CompoundButton.OnCheckedChangeListener checkboxChangeListener, boolean useCustomTitle, String positiveBtnString, String negativeBtnString) {
            super(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.checkboxShow = checkboxShow;
            this.checkboxIsChecked = checkboxIsChecked;
            this.checkboxDescriptor = checkboxDescriptor;
            this.checkboxChangeListener = checkboxChangeListener;
            this.useCustomTitle = useCustomTitle;
            this.positiveBtnString = positiveBtnString;
            this.negativeBtnString = negativeBtnString;
        }

        /** Without a dialog id (0), as base.ui's builders make it. */
        public DialogCheckBoxData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, boolean checkboxShow, boolean checkboxIsChecked, String checkboxDescriptor, CompoundButton.OnCheckedChangeListener checkboxChangeListener, boolean useCustomTitle, String positiveBtnString, String negativeBtnString) {
            this(0, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, checkboxShow, checkboxIsChecked, checkboxDescriptor, checkboxChangeListener, useCustomTitle, positiveBtnString, negativeBtnString);
        }

    }

    public static class DialogSortData extends DialogData {

        public String[] sortingOptionList;
        /**
         * Used as the initially checked option. It is reset to 0 when out of range only if
         * reviseDefaultSelectIndex is set.
         */
        public int defaultSelectIndex;
        /**
         * DialogSort.show compares it with the two button directions to pick which button text is
         * coloured as selected. When neither matches, 1 selects the positive button and 0 the
         * negative one.
         */
        public int defaultDirection;
        /**
         * Serves as the click listener for the list and for both buttons. It must be non-null when
         * the dialog is built, because DialogSort calls setDefaultValue and setButtonSortDirection
         * on it straight away.
         */
        public QBU_SortingDialogOnClickListener singChoiceClickListener;
        public boolean reviseDefaultSelectIndex;
        /**
         * These are forwarded to the listener through setButtonSortDirection and compared in
         * show(). The base.ui constructor passes -1 for both.
         */
        public int positiveButtonSortDirection;
        public int negativeButtonSortDirection;

        public DialogSortData(int dialogId, boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, String[] sortingOptionList, int defaultSelectIndex, int defaultDirection, QBU_SortingDialogOnClickListener singChoiceClickListener, boolean reviseDefaultSelectIndex, int positiveButtonSortDirection, int negativeButtonSortDirection) {
            super(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.sortingOptionList = sortingOptionList;
            this.defaultSelectIndex = defaultSelectIndex;
            this.defaultDirection = defaultDirection;
            this.singChoiceClickListener = singChoiceClickListener;
            this.reviseDefaultSelectIndex = reviseDefaultSelectIndex;
            this.positiveButtonSortDirection = positiveButtonSortDirection;
            this.negativeButtonSortDirection = negativeButtonSortDirection;
        }

        /** Without a dialog id (0), as base.ui's builders make it. */
        public DialogSortData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, String[] sortingOptionList, int defaultSelectIndex, int defaultDirection, com.lanmetro.base.ui.widget.listener.QBU_SortingDialogOnClickListener singChoiceClickListener, boolean reviseDefaultSelectIndex) {
            // Its listener is base.ui's kind: the buttons keep the default directions (1 and 0).
            this(0, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, sortingOptionList, defaultSelectIndex, defaultDirection, toSortingListener(singChoiceClickListener), reviseDefaultSelectIndex, -1, -1);
        }

        /**
         * Wraps base.ui's listener in this package's listener type by forwarding
         * onDirectionButtonClick. Null stays null. setDefaultValue and setButtonSortDirection,
         * which DialogSort calls, are inherited and not overridden here.
         */
        public static QBU_SortingDialogOnClickListener toSortingListener(final com.lanmetro.base.ui.widget.listener.QBU_SortingDialogOnClickListener listener) {
            if (listener == null) {
                return null;
            }
            return new QBU_SortingDialogOnClickListener() {
                @Override
                public void onDirectionButtonClick(String selectedOptionString, int selectedOptionIndex, int buttonDirection) {
                    listener.onDirectionButtonClick(selectedOptionString, selectedOptionIndex, buttonDirection);
                }
            };
        }
    }

    public static class DialogTransparentData extends DialogMessageData {

        /**
         * When no onKeyListener is given, DialogTransparent cancels on back if this is true.
         * ColorfulProgressDialog consumes the back key while it is false, whatever the caller's
         * key listener returns.
         */
        public boolean cancelableByKeyBack;

        public DialogTransparentData(int dialogId, boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID, boolean cancelableByKeyBack) {
            super(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID);
            this.cancelableByKeyBack = cancelableByKeyBack;
        }

        /** Without a dialog id (0), as base.ui's builders make it. */
        public DialogTransparentData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, boolean cancelableByKeyBack, DialogInterface.OnKeyListener onKeyListener) {
            // base.ui's form has no custom view, neutral button, cancel listener or icon, so those
            // are passed as null, 0 or false.
            this(0, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, null, 0, null, null, onKeyListener, false, 0, cancelableByKeyBack);
        }
    }

    /**
     * The data for the colorful progress dialog.
     */
    public static class ColorfulProgressDialogData extends DialogTransparentData {

        /**
         * A value of 0 or below selects R.drawable.qbu_svg_ic_progress. animationBackgroundResId
         * falls back to R.drawable.ic_progress_background in the same way.
         */
        public int animationResId;
        public int animationBackgroundResId;
        /**
         * A value of 0 or below ends up as setBackgroundResource(0), which removes the background
         * that the inflated layout had.
         */
        public int dialogBackgroundResId;
        /**
         * A width of 0 skips setDialogSize completely, so the height is then ignored too.
         */
        public int dialogWidth;
        public int dialogHeight;
        /**
         * A colour resource id, applied to the message only when it is positive.
         */
        public int messageTextColor;


        public ColorfulProgressDialogData(int dialogId, boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID, boolean cancelableByKeyBack, int animationResId, int animationBackgroundResId, int dialogBackgroundResId, int dialogWidth, int dialogHeight, int messageTextColor) {
            super(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID, cancelableByKeyBack);
            this.animationResId = animationResId;
            this.animationBackgroundResId = animationBackgroundResId;
            this.dialogBackgroundResId = dialogBackgroundResId;
            this.dialogWidth = dialogWidth;
            this.dialogHeight = dialogHeight;
            this.messageTextColor = messageTextColor;
        }

        /** Without a dialog id (0), as base.ui's builders make it. */
        public ColorfulProgressDialogData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID, int dialogWidth, int dialogHeight, int animationResId, int animationBackgroundResId, int messageTextColor) {
            // No card background of its own (0: a transparent window); back closes it when it is cancelable.
            this(0, fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID, cancelable, animationResId, animationBackgroundResId, 0, dialogWidth, dialogHeight, messageTextColor);
        }
    }

    /**
     * The data for a list of items to pick one from (base.ui's list choice dialog).
     */
    public static class DialogListChoiceData extends DialogData {

        public boolean isShowMessageAsHtmlFormat;
        /**
         * When non-null, the dialog lists these items, and a non-empty message moves into a
         * two-line custom title. When null, the dialog shows the message as plain dialog text.
         */
        public CharSequence[] itemList;
        public DialogInterface.OnClickListener itemClickListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public DialogInterface.OnCancelListener onCancelListener;

        public DialogListChoiceData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, boolean isShowMessageAsHtmlFormat, CharSequence[] itemList, DialogInterface.OnClickListener itemClickListener, DialogInterface.OnKeyListener onKeyListener, DialogInterface.OnCancelListener onCancelListener) {
            super(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.isShowMessageAsHtmlFormat = isShowMessageAsHtmlFormat;
            this.itemList = itemList;
            this.itemClickListener = itemClickListener;
            this.onKeyListener = onKeyListener;
            this.onCancelListener = onCancelListener;
        }
    }

    /**
     * The data for a custom view with up to three buttons of its own (base.ui's three-button dialog).
     */
    public static class DialogThreeBtnCustomData extends DialogData {

        /**
         * Searched for btn_left, btn_center, btn_right and linearLayout_NotRemindNextTime. Any of
         * these ids it lacks is skipped without error.
         */
        public View customView;
        public boolean isNoRemindShow;
        /**
         * A non-null listener takes over its button's click without dismissing the dialog. A null
         * listener makes the button just dismiss.
         */
        public View.OnClickListener leftBtnListener;
        public View.OnClickListener centerBtnListener;
        public View.OnClickListener rightBtnListener;
        public boolean showLeftBtn;
        public boolean showCenterBtn;
        public boolean showRightBtn;

        public DialogThreeBtnCustomData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, boolean isNoRemindShow, View.OnClickListener leftBtnListener, View.OnClickListener centerBtnListener, View.OnClickListener rightBtnListener, boolean showLeftBtn, boolean showCenterBtn, boolean showRightBtn) {
            super(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.customView = customView;
            this.isNoRemindShow = isNoRemindShow;
            this.leftBtnListener = leftBtnListener;
            this.centerBtnListener = centerBtnListener;
            this.rightBtnListener = rightBtnListener;
            this.showLeftBtn = showLeftBtn;
            this.showCenterBtn = showCenterBtn;
            this.showRightBtn = showRightBtn;
        }
    }

    /* Inner class ----------------------------------------------------------------------------- */
    public static class DialogMessage extends DialogBaseWithVM {

        protected DialogMessage(Context context) {
            super(context);
        }

        @Override
        public android.view.View newDialogInstance(Object dialogData, DialogOperation operation){
            // Any DialogMessageData subclass passes this cast, which lets DialogMessageImage,
            // DialogSteps and ColorfulProgressDialog reuse the class. Any other type throws
            // ClassCastException.
            final DialogMessageData data = (DialogMessageData)dialogData;
            // Assigns the builder field inherited from DialogBase. Subclasses that call this
            // method keep adding to this same builder afterwards.
            builder = new BuilderExt(context);

            //Cancelable
            builder.setCancelable(data.cancelable);
            builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);

            //Set title
            if(data.title != null && !data.title.equals(""))
                builder.setTitle(data.title);

            //Set resId
            if(data.iconResID != -1)
                builder.setIcon(data.iconResID);

            // The custom view is set before the message, so a dialog can carry both a message and
            // the view.
            if (data.customView != null) {
                // Use the custom view as the dialog content
                builder.setView(data.customView);
            }

            //Set message
            builder.setMessage(data.message);

            //Add positive button
            if(data.showPositiveBtn) {
                // The positive text is resolved to a String here, while the negative and neutral
                // buttons below pass their resource ids directly.
                int btnResId = (data.positiveBtnStringResId > 0) ? data.positiveBtnStringResId : R.string.ok;
                builder.setPositiveButton(context.getResources().getString(btnResId), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        // The dialog is dismissed before the caller's listener runs, so the
                        // listener sees it already closed. Calling cancel or dismiss on the
                        // wrapper it receives goes to this DialogBase again.
                        QBU_DialogDef.DialogMessage.this.dismiss();
                        DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogMessage.this);

                        if (data.positiveBtnClickListener != null) {
                            data.positiveBtnClickListener.onClick(d, id);
                        }
                    }
                });
            }

            //Add negative button
            if(data.showNegativeBtn) {
                // Falls back to R.string.cancel when no positive id is given.
                int btnResId = (data.negativeBtnStringResId > 0) ? data.negativeBtnStringResId : R.string.cancel;
                builder.setNegativeButton(btnResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QBU_DialogDef.DialogMessage.this.dismiss();
                        DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogMessage.this);

                        if (data.negativeBtnClickListener != null) {
                            data.negativeBtnClickListener.onClick(d, i);
                        }
                    }
                });
            }

            //Add neutral button
            if(data.showNeutralBtn) {
                // With showNeutralBtn true but a non-positive id, no neutral button is added.
                int btnResId = (data.neutralBtnStringResId > 0) ? data.neutralBtnStringResId : 0;
                if(btnResId > 0) {
                    builder.setNeutralButton(btnResId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            QBU_DialogDef.DialogMessage.this.dismiss();
                            DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogMessage.this);

                            if (data.neutralBtnClickListener != null) {
                                data.neutralBtnClickListener.onClick(d, i);
                            }
                        }
                    });
                }
            }

            //Handle cancel
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // First cancels this DialogBase, then gives the caller's cancelListener the
                    // platform DialogInterface it received, not a wrapper.
                    QBU_DialogDef.DialogMessage.this.cancel();

                    DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogMessage.this);

                    if (data.cancelListener != null) {
                        data.cancelListener.onCancel(dialogInterface);
                    }
                }
            });

            // The caller's key listener is installed unchanged, with no wrapper, so it receives
            // the platform DialogInterface.
            if(data.onKeyListener != null)
                builder.setOnKeyListener(data.onKeyListener);

            //Set size
            if(!data.fullScreen) {
                // Only dialogs that are not full screen get their embedded list resized. With a
                // null customView the helper does nothing.
                QBU_DialogDef.setHeightForCustomRecyclerView(context, data.customView);
            }

            // Returns null because everything is described through the builder. DialogMultiItem
            // and DialogThreeBtnCustom instead return their content view.
            return null;
        }

    }

    /**
     * A progress dialog that, when left through its positive button, cancel or the back-key
     * interrupt flow, calls the view model's showNotification. The view model drives later updates
     * through callbackToUI with one of the callback ids below.
     */
    public static class ProgressNotificationDataDialog extends DialogBase {

        /**
         * Taken from the ViewModelStoreOwner of QBU_DialogMgr, so instances built while that store
         * holds the view model share it. CALLBACK_ID_6 releases it from the store.
         */
        private final QBU_ProgressViewModel mVM;

        /**
         * Distinct ids that the view model passes to callbackToUI. Each one selects one case of
         * the switch in mViewModelCallback.
         */
        public final static int CALLBACK_ID_1 = 6030261;
        public final static int CALLBACK_ID_2 = 6030262;
        public final static int CALLBACK_ID_3 = 6030263;
        public final static int CALLBACK_ID_4 = 6030264;
        public final static int CALLBACK_ID_5 = 6030265;
        public final static int CALLBACK_ID_6 = 6030266;

        /**
         * Values for DialogProgressNotificationData.layoutType, read by newDialogInstance and
         * setMessageValue.
         */
        public final static int LAYOUT_TYPE_GENERAL = 0;
        public final static int LAYOUT_TYPE_WITH_COLORFUL_PROGRESS = 1;

        @Retention(RetentionPolicy.SOURCE)
        public @interface ProgressNotificationDataDialogLayoutType {}

        protected ProgressNotificationDataDialog(Context context) {
            super(context);

            // mViewModelCallback is an instance field initializer, and Java runs those right after
            // super(context) and before the rest of this constructor. So it is already non-null
            // when passed to setCallback.
            ViewModelStoreOwner owner = QBU_DialogMgr.getInstance().getViewModelStoreOwner();
            mVM = new ViewModelProvider(owner).get(QBU_ProgressViewModel.class);
            mVM.setCallback(mViewModelCallback);

            // The receiver is registered with the application context, and CALLBACK_ID_6
            // unregisters it with the application context too.
            mVM.registerReceiver(context.getApplicationContext());
        }

        public interface ViewModelCallback {
            void callbackToUI(int callbackID, Object... objects);
        }

        private  ViewModelCallback mViewModelCallback = new ViewModelCallback() {
            @Override
            public void callbackToUI(int callbackID, Object... objects) {

                // Every callback is posted to a Handler on the main looper, so the view model may
                // call from any thread. The work runs later, and objects is read only when the
                // Runnable runs.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        AlertDialog alertDialog = null;
                        switch (callbackID) {

                            // Closes the notification when the view model has a notification
                            // manager, then calls resumeDialog with the application context.
                            case CALLBACK_ID_1: {
                                if(mVM.mNotificationManager != null) {
                                    mVM.closeNotification(mVM.mDialogData.notificationId);
                                }
                                mVM.resumeDialog(context.getApplicationContext());
                            }
                            break;

                            case CALLBACK_ID_2: {
                                // Expects a CharSequence in objects[0]. The text goes to the
                                // dialog through setMessageValue, which does nothing while
                                // getDialog() is null.
                                CharSequence message = ((CharSequence)(objects[0]));
                                setMessageValue(getDialog(), message);
                            }
                            break;

                            case CALLBACK_ID_3: {

                                // Expects an Integer in objects[0]. The value is stored in the
                                // view model before any view check, so a dialog built later starts
                                // from it, because newDialogInstance passes mProgressValue to
                                // setProgressValue.
                                int progress = ((Integer) (objects[0])).intValue();

                                mVM.mProgressValue = progress;

                                if(getDialog() != null) {
                                    ProgressBar progressBar = (ProgressBar) getDialog().findViewById(R.id.qbu_dialog_progressBar);
                                    setProgressValue(progressBar, progress);
                                }

                            }
                            break;

                            // Refreshes title, message and progress from the view model's data.
                            // Both branches sit inside the null check, so with no AlertDialog even
                            // the notification update is skipped.
                            case CALLBACK_ID_4: {
                                alertDialog = getDialog();

                                if (alertDialog != null) {
                                    if (mVM.mIsDialogShowing) {
                                        alertDialog.setTitle(mVM.mDialogData.title);
                                        setMessageValue(alertDialog, mVM.mDialogData.message);

                                        ProgressBar progressBar = alertDialog.findViewById(R.id.qbu_dialog_progressBar);
                                        if(progressBar != null) {
                                            if(mVM.mDialogData.isProgressIndeterminate) {
                                                progressBar.setVisibility(View.GONE);
                                            } else {
                                                progressBar.setProgress(mVM.mProgressValue);
                                                progressBar.setVisibility(mVM.mDialogData.isShowProgress ? View.VISIBLE : View.GONE);
                                            }

                                        }
                                    } else {
                                        if(mVM.mNotificationBuilder != null) {

                                            mVM.mNotificationBuilder.setContentTitle(mVM.mDialogData.title);
                                            mVM.mNotificationBuilder.setContentText(mVM.mDialogData.message);
                                            mVM.mNotificationBuilder.setSmallIcon(mVM.mDialogData.notificationIconResId);
                                            // setProgress(0, 0, false) leaves the notification
                                            // without a progress bar while it shows the refreshed
                                            // title and text.
                                            mVM.mNotificationBuilder.setProgress(0, 0, false);

                                            // mIsDialogTerminated is set by CALLBACK_ID_6, so
                                            // refreshes that run after termination update the
                                            // builder but post nothing.
                                            if(!mVM.mIsDialogTerminated) {
                                                mVM.mNotificationManager.notify(mVM.mDialogData.notificationId, mVM.mNotificationBuilder.build());
                                            }
                                        }
                                    }
                                }
                            }
                            break;

                            // Same refresh as CALLBACK_ID_4, except that the notification branch
                            // sets no title and leaves the progress untouched. The dialog branch
                            // expects getDialog() to be non-null whenever mIsDialogShowing is
                            // true.
                            case CALLBACK_ID_5: {
                                alertDialog = getDialog();

                                if (mVM.mIsDialogShowing) {
                                    alertDialog.setTitle(mVM.mDialogData.title);
                                    setMessageValue(alertDialog, mVM.mDialogData.message);

                                    ProgressBar progressBar = alertDialog.findViewById(R.id.qbu_dialog_progressBar);
                                    if(progressBar != null) {
                                        if(mVM.mDialogData.isProgressIndeterminate) {
                                            progressBar.setVisibility(View.GONE);
                                        } else {
                                            progressBar.setProgress(mVM.mProgressValue);
                                            progressBar.setVisibility(mVM.mDialogData.isShowProgress ? View.VISIBLE : View.GONE);
                                        }
                                    }
                                } else {
                                    if(mVM.mNotificationBuilder != null) {
                                        mVM.mNotificationBuilder.setContentText(mVM.mDialogData.message);
                                        mVM.mNotificationBuilder.setSmallIcon(mVM.mDialogData.notificationIconResId);
                                        if(!mVM.mIsDialogTerminated) {
                                            mVM.mNotificationManager.notify(mVM.mDialogData.notificationId, mVM.mNotificationBuilder.build());
                                        }
                                    }
                                }
                            }
                            break;

                            case CALLBACK_ID_6:
                                // Set first, so any notification branch that runs after this
                                // callback skips notify.
                                mVM.mIsDialogTerminated = true;

                                // Two separate try blocks, so an exception while unregistering the
                                // receiver does not stop the dialog and the notification from
                                // being closed in the second block.
                                try {
                                    mVM.unregisterReceiver(context.getApplicationContext());

                                    // Closes the interrupt confirmation opened from the back-key
                                    // handler, through the manager, and clears the flag so the key
                                    // handler could open another one.
                                    if(mVM.mIsInterruptDialogShow) {
                                        QBU_DialogMgr.getInstance().closeDialog();
                                        mVM.mIsInterruptDialogShow = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (builder != null) {
                                        builder = null;
                                    }

                                    // When the AlertDialog exists it is dismissed directly.
                                    // Otherwise, if the view model still records the dialog as
                                    // showing, the manager is asked to close its current dialog.
                                    if(getDialog() != null) {
                                        getDialog().dismiss();
                                    } else {
                                        if(mVM.mIsDialogShowing) {
                                            QBU_DialogMgr.getInstance().closeDialog();
                                        }
                                    }

                                    //Close this notification
                                    if(mVM.mNotificationManager != null) {
                                        // Clearing the manager and builder makes setProgressValue
                                        // and the notification branches of cases 4 and 5 find a
                                        // null builder and skip notify.
                                        mVM.closeNotification(mVM.mDialogData.notificationId);
                                        mVM.mNotificationManager = null;
                                        mVM.mNotificationBuilder = null;
                                    }

                                } catch (Exception e) { e.printStackTrace(); }
                                finally {
                                    // Runs even when the closing steps throw. With a null owner
                                    // nothing is released.
                                    ViewModelStoreOwner owner = QBU_DialogMgr.getInstance().getViewModelStoreOwner();
                                    if (owner != null) {
                                        QBU_FragmentExtKt.release(owner.getViewModelStore(), QBU_ProgressViewModel.class);
                                    }
                                }
                                break;
                        } // end of switch
                    }
                });
            }
        };

        /**
         * While the dialog shows, only the bar is updated. Otherwise only the notification is
         * updated and reposted unless terminated. For progress 40: a determinate bar shows 40, and
         * an indeterminate bar spins while mProgressValue becomes 100. In the notification,
         * isShowProgress gives setProgress(100, 40, indeterminate), otherwise setProgress(0, 0,
         * indeterminate).
         */
        private void setProgressValue(ProgressBar progressBar, int progress) {
            if(mVM.mIsDialogShowing) {
                if (progressBar != null) {
                    if(mVM.mDialogData.isProgressIndeterminate) {
                        // Overwrites the stored value as well, so an indeterminate dialog that
                        // switches to the notification later reports 100 there.
                        mVM.mProgressValue = progress = 100;
                        progressBar.setIndeterminate(true);
                        progressBar.setProgress(progress);
                    } else {
                        progressBar.setIndeterminate(false);
                        progressBar.setProgress(progress);
                    }
                    progressBar.setVisibility(mVM.mDialogData.isShowProgress ? View.VISIBLE : View.GONE);
                }
            } else {
                // With a null builder, as after CALLBACK_ID_6 or before any notification was set
                // up, nothing is posted.
                if(mVM.mNotificationBuilder != null) {
                    if(mVM.mDialogData.isShowProgress) {
                        mVM.mNotificationBuilder.setProgress(100, progress, mVM.mDialogData.isProgressIndeterminate);
                    } else {
                        mVM.mNotificationBuilder.setProgress(0, 0, mVM.mDialogData.isProgressIndeterminate);
                    }

                    if(!mVM.mIsDialogTerminated) {
                        /* Sets an ID for the notification */
                        mVM.mNotificationManager.notify(mVM.mDialogData.notificationId, mVM.mNotificationBuilder.build());
                    }
                }
            }
        }

        private static Drawable getAnimationSvgDrawable(Context context, int animationResId) {
            // The animation is started before the drawable is attached. The resource must be one
            // AnimatedVectorDrawableCompat.create can load, since its result is started without a
            // check.
            AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(context, animationResId);
            drawable.start();
            return drawable;
        }

        /**
         * Type 0 writes the AlertDialog's own message, and type 1 writes text_secondary of the t2
         * layout, if it exists. Any other layout type gets no update.
         */
        private void setMessageValue(AlertDialog alertDialog, CharSequence charSequence) {
            if(alertDialog != null) {
                switch (mVM.mDialogData.layoutType) {

                    case LAYOUT_TYPE_GENERAL: {
                        alertDialog.setMessage(charSequence);
                    } break;

                    case LAYOUT_TYPE_WITH_COLORFUL_PROGRESS: {
                        TextView messageSecondary = (TextView)alertDialog.findViewById(R.id.text_secondary);
                        if(messageSecondary != null) {
                            messageSecondary.setText(charSequence);
                        }
                    } break;
                }
            }
        }

        @Override
        public android.view.View newDialogInstance(Object dialogData, DialogOperation operation) {

            final DialogProgressNotificationData data = (DialogProgressNotificationData)dialogData;
            // The view model gets the data and the showing flag before any view is built, because
            // setProgressValue below reads mDialogData and mIsDialogShowing.
            mVM.setDialogData(data);
            mVM.mIsDialogShowing = true;

            builder = new BuilderExt(context);

            //Cancelable
            builder.setCancelable(data.cancelable);
            builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);

            //Set title
            if(data.title != null && !data.title.equals(""))
                builder.setTitle(data.title);

            //Set icon
            if(data.iconResID != -1)
                builder.setIcon(data.iconResID);

            // Set for every layout. Layout type 1 clears it again, because its message lives in
            // text_secondary instead.
            builder.setMessage(data.message);

            View v = null;
            switch (data.layoutType) {
                case LAYOUT_TYPE_GENERAL: {

                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    v = layoutInflater.inflate(R.layout.qbu_progress_dialog, null);
                    builder.setView(v);

                    // The layout's own positive, negative and neutral rows are hidden, so only
                    // buttons added to the builder are offered.
                    ViewGroup buttonLayout = (ViewGroup)v.findViewById(R.id.button_positive_layout);
                    buttonLayout.setVisibility(View.GONE);
                    buttonLayout = (ViewGroup)v.findViewById(R.id.button_negative_layout);
                    buttonLayout.setVisibility(View.GONE);
                    buttonLayout = (ViewGroup)v.findViewById(R.id.button_neutral_layout);
                    buttonLayout.setVisibility(View.GONE);

                    ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.qbu_dialog_progressBar);
                    if (progressBar != null) {
                        // setProgressValue sees mIsDialogShowing true and applies the stored
                        // value. The next line then forces the bar visible, overriding the
                        // isShowProgress visibility that was just applied.
                        setProgressValue(progressBar, mVM.mProgressValue);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    } break;

                case LAYOUT_TYPE_WITH_COLORFUL_PROGRESS: {
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    v = layoutInflater.inflate(R.layout.qbu_progress_dialog_t2, null);
                    builder.setView(v);

                    TextView messagePrimary = (TextView)v.findViewById(R.id.text_primary);
                    if(TextUtils.isEmpty(data.messagePrimaryInfo)) {
                        messagePrimary.setVisibility(View.GONE);
                    } else {
                        messagePrimary.setText(data.messagePrimaryInfo);
                        messagePrimary.setVisibility(View.VISIBLE);
                    }

                    TextView messageSecondary = (TextView)v.findViewById(R.id.text_secondary);
                    messageSecondary.setText(data.message);
                    builder.setMessage(null);

                    ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.qbu_dialog_progressBar);
                    if (progressBar != null) {
                        // In layout type 1 the bar still gets its value but is then hidden, and
                        // the animated image below is shown in its place.
                        setProgressValue(progressBar, mVM.mProgressValue);
                        progressBar.setVisibility(View.GONE);
                    }

                    ImageView image_progress = (ImageView) v.findViewById(R.id.progress_view);
                    if(image_progress != null) {
                        image_progress.setImageDrawable(getAnimationSvgDrawable(context, R.drawable.qbu_svg_ic_progress));
                        image_progress.setVisibility(View.VISIBLE);
                    }
                    } break;

                // Neither known layout: no view is inflated, and the message set above stays the
                // dialog text.
                default:
                    if (data.customView != null) {
                        builder.setView(data.customView);
                    }
                    break;
            } //end of switch

            //Add positive button
            if(data.showPositiveBtn) {
                int btnResId = (data.positiveBtnStringResId > 0) ? data.positiveBtnStringResId : R.string.ok;
                builder.setPositiveButton(context.getResources().getString(btnResId), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        // Dismisses and flips mIsDialogShowing to false before showNotification.
                        // The message and progress are then sent again to the view model, so any
                        // update they cause meets the flag already false.
                        QBU_DialogDef.ProgressNotificationDataDialog.this.dismiss();

                        //Continue in the notification
                        mVM.mIsDialogShowing = false;
                        mVM.showNotification(context);

                        mVM.setDialogMessage(mVM.mDialogData.message);
                        mVM.setDialogProgress(mVM.mProgressValue);

                        DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.ProgressNotificationDataDialog.this);
                        if (data.positiveBtnClickListener!= null) {
                            data.positiveBtnClickListener.onClick(d, id);
                        }
                    }
                });
            }

            //Add negative button
            if(data.showNegativeBtn) {
                int btnResId = (data.negativeBtnStringResId > 0) ? data.negativeBtnStringResId : R.string.cancel;
                builder.setNegativeButton(btnResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QBU_DialogDef.ProgressNotificationDataDialog.this.dismiss();

                        // Unlike the positive button and cancel, the negative button only clears
                        // the flag and starts no notification.
                        mVM.mIsDialogShowing = false;

                        DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.ProgressNotificationDataDialog.this);
                        if (data.negativeBtnClickListener != null) {
                            data.negativeBtnClickListener.onClick(d, i);
                        }
                    }
                });
            }

            if(data.showNeutralBtn) {
                int btnResId = data.neutralBtnStringResId > 0 ? data.neutralBtnStringResId : 0;
                if(btnResId > 0) {
                    builder.setNeutralButton(btnResId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The neutral button leaves mIsDialogShowing unchanged.
                            QBU_DialogDef.ProgressNotificationDataDialog.this.dismiss();

                            DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.ProgressNotificationDataDialog.this);
                            if (data.neutralBtnClickListener != null) {
                                data.neutralBtnClickListener.onClick(d, i);
                            }
                        }
                    });
                }
            }

            //Handle cancel
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                    // Cancelling, by back or outside touch when allowed, also clears the flag and
                    // calls showNotification before the caller's cancelListener, which receives
                    // the platform DialogInterface.
                    mVM.mIsDialogShowing = false;
                    mVM.showNotification(context);

                    if (data.cancelListener != null) {
                        data.cancelListener.onCancel(dialogInterface);
                    }
                }
            });

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                    // The interrupt flow runs only when a QCL_Cancel is present and the key is
                    // back. The event action is not checked, and it is skipped while
                    // mIsInterruptDialogShow is true.
                    if(mVM.mDialogData.progressDialogCancel != null) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                            if(!mVM.mIsInterruptDialogShow) {
                                // The progress dialog is closed through the manager, then the flag
                                // and notification are handled, then the confirmation is shown
                                // with OK and cancel buttons.
                                QBU_DialogMgr.getInstance().closeDialog();

                                mVM.mIsDialogShowing = false;
                                mVM.showNotification(context);

                                mVM.showInterruptMessageDialog(context,
                                        context.getString(R.string.cancel),
                                        context.getString(R.string.notification_cancel_Title),
                                        null,
                                        false,
                                        android.R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // OK on the confirmation calls setShowDialog(false),
                                                // cancels the work through QCL_Cancel and clears the
                                                // interrupt flag.
                                                setShowDialog(false);
                                                if(mVM.mDialogData.progressDialogCancel != null) {
                                                    mVM.mDialogData.progressDialogCancel.cancel();
                                                }
                                                mVM.mIsInterruptDialogShow = false;
                                            }
                                        },
                                        android.R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Cancel on the confirmation closes it, clears the
                                                // flag and calls resumeDialog.
                                                QBU_DialogMgr.getInstance().closeDialog();
                                                mVM.mIsInterruptDialogShow = false;
                                                mVM.resumeDialog(context.getApplicationContext());
                                            }
                                        }, null);
                            }
                        }// end of if(keyCode == KeyEvent.KEYCODE_BACK)
                    }

                    // The caller's key listener is called for every key, but its result is
                    // dropped. Returning false reports the key as not consumed.
                    DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.ProgressNotificationDataDialog.this);
                    if (data.onKeyListener != null) {
                        data.onKeyListener.onKey(d, keyCode, event);
                    }
                    return false;
                }
            });

            return null;
        }
    }

    /**
     * Reuses DialogMessage's setup, then moves title and message into custom views with an image
     * between them.
     */
    public static class DialogMessageImage extends DialogMessage {

        protected DialogMessageImage(Context context) {
            super(context);
        }

        public android.view.View newDialogInstance(Object dialogData, DialogOperation operation){
            // super fills the shared builder with cancel flags, icon, message and resource-id
            // buttons. The rest of this method sets title, view, message and buttons again on that
            // same builder.
            super.newDialogInstance(dialogData, operation);

            // The super call has already passed the cast to DialogMessageData, but this cast needs
            // the narrower DialogMessageImageData.
            final DialogMessageImageData data = (DialogMessageImageData)dialogData;

            View v = View.inflate(context, R.layout.qbu_choosesdcard_permission, null);

            /* Setup the message */
            TextView message = v.findViewById(R.id.textView_message);
            // The message is shown in the layout's own text view, and the builder message is
            // cleared further down.
            message.setText(data.message);

            /* Setup the resId */
            if(data.imageResId != -1)
                ((ImageView)v.findViewById(R.id.demo_steps)).setImageResource(data.imageResId);


            /* Setup the style of title */
            View resultCustomerTitle = View.inflate(context, R.layout.qbu_dialog_component_custom_title, null);
            TextView text = (TextView)resultCustomerTitle.findViewById(R.id.textView_AlertTitle);
            // The title text is set even when data.title is null or empty, unlike DialogMessage,
            // which skips an empty title.
            text.setText(data.title);
            text.setTextAppearance(context, android.R.style.TextAppearance_Medium);


            /*Set message to null, because of putting message to customView*/
            builder.setMessage(null);


            /*Set title, contained message, positive button, negative button*/
            builder.setCustomTitle(resultCustomerTitle);
            builder.setView(v);

            // A button needs its show flag and a non-empty string. Otherwise this method leaves
            // whatever button DialogMessage set, which uses the resource id or the default OK or
            // Cancel.
            if(data.showPositiveBtn && data.positiveBtnString != null && !data.positiveBtnString.isEmpty()){
                builder.setPositiveButton(data.positiveBtnString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QBU_DialogDef.DialogMessageImage.this.dismiss();
                        DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogMessageImage.this);

                        if (data.positiveBtnClickListener != null) {
                            data.positiveBtnClickListener.onClick(d, i);
                        }
                    }
                });
            }
            if(data.showNegativeBtn && data.negativeBtnString != null && !data.negativeBtnString.isEmpty()){
                builder.setNegativeButton(data.negativeBtnString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QBU_DialogDef.DialogMessageImage.this.dismiss();
                        DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogMessageImage.this);

                        if (data.negativeBtnClickListener != null) {
                            data.negativeBtnClickListener.onClick(d, i);
                        }
                    }
                });
            }

            return null;
        }
    }

    /**
     * Reuses DialogMessage's setup, then shows a paged steps view with its own setup button and
     * skip text.
     */
    public static class DialogSteps extends DialogMessage {

        protected DialogSteps(Context context) {
            super(context);
        }

        public android.view.View newDialogInstance(Object dialogData, DialogOperation operation){
            /* Configure basic data */
            super.newDialogInstance(dialogData, operation);


            final DialogStepsData data = (DialogStepsData)dialogData;


            View v = View.inflate(context, R.layout.qbu_choose_scoped_storage_permission, null);

            /* Setup the message */
            TextView message = v.findViewById(R.id.textView_message);
            message.setText(data.message);

            /* Configure buttons of steps */
            boolean showSkip = data.showSkip;
            // INVISIBLE rather than GONE, so the layout keeps its place when skip is hidden.
            View t = v.findViewById(R.id.text_skip);
            if(t != null) {
                t.setVisibility(showSkip ? View.VISIBLE : View.INVISIBLE);
            }

            TextView button_setup = v.findViewById(R.id.button_setup);
            int color = ContextCompat.getColor(context, R.color.qbu_colorAccent);
            ColorStateList mColorStateList = ColorStateList.valueOf(color);
            if(button_setup != null)
                button_setup.setBackgroundTintList(mColorStateList);

            /*Configure the details of set steps*/
            QBU_ViewStepsWithDot viewStepsWithDot = new QBU_ViewStepsWithDot((Activity)context, v, data.autoSlideshow);
            viewStepsWithDot.setEnableCustomNextButton(showSkip);
            viewStepsWithDot.setSingleStep(data.singleStep);
            // The two setters run before init, so their values are set when init receives the
            // pages. A null page list is passed through as is.
            viewStepsWithDot.init(data.stepsPageInfoList);



            // The message now sits in the layout's text view, so the builder message set by
            // DialogMessage is cleared.
            builder.setMessage(null);


            /*Set title*/
            if(data.title != null && !data.title.isEmpty()) {
                // Only a non-empty title gets the custom title view. DialogMessage also skips
                // empty titles, so an empty title leaves the dialog without one.
                View resultCustomerTitle = View.inflate(context, R.layout.qbu_dialog_component_custom_title, null);
                TextView text = (TextView)resultCustomerTitle.findViewById(R.id.textView_AlertTitle);
                text.setText(data.title);
                text.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                builder.setCustomTitle(resultCustomerTitle);
            }

            builder.setView(v);

            // With showPositiveBtn and no string, the button DialogMessage already added stays.
            // Without showPositiveBtn, the in-layout button_setup takes the positive listener and
            // passes 0 as which.
            if(data.showPositiveBtn){
                if(data.positiveBtnString != null && !data.positiveBtnString.isEmpty()) {
                    builder.setPositiveButton(data.positiveBtnString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            QBU_DialogDef.DialogSteps.this.dismiss();
                            DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogSteps.this);

                            if (data.positiveBtnClickListener != null) {
                                data.positiveBtnClickListener.onClick(d, i);
                            }
                        }
                    });
                }
            } else if(button_setup != null) {
                button_setup.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        QBU_DialogDef.DialogSteps.this.dismiss();
                        DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogSteps.this);

                        if (data.positiveBtnClickListener != null) {
                            data.positiveBtnClickListener.onClick(d, 0);
                        }
                    }
                });
            }

            // Mirrors the positive case: with showNegativeBtn the builder button is used.
            // Otherwise the skip text calls the negative listener with which 0.
            if(data.showNegativeBtn){
                if(data.negativeBtnString != null && !data.negativeBtnString.isEmpty()) {
                    builder.setNegativeButton(data.negativeBtnString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            QBU_DialogDef.DialogSteps.this.dismiss();
                            DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogSteps.this);

                            if (data.negativeBtnClickListener != null) {
                                data.negativeBtnClickListener.onClick(d, i);
                            }
                        }
                    });
                }
            } else {
                TextView textView = v.findViewById(R.id.text_skip);
                if(textView != null) {
                    textView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            QBU_DialogDef.DialogSteps.this.dismiss();
                            DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogSteps.this);

                            if (data.negativeBtnClickListener != null) {
                                data.negativeBtnClickListener.onClick(d, 0);
                            }
                        }
                    });
                }
            }

            return null;
        }
    }

    /**
     * Builds a list dialog from a custom layout with an optional header, a remember-setting
     * checkbox row and a cancel button, and returns that layout as its view.
     */
    public static class DialogMultiItem extends DialogBase {

        protected DialogMultiItem(Context context) {
            super(context);
        }

        public android.view.View newDialogInstance(Object dialogData, DialogOperation operation){

            final DialogMultiItemData data = (DialogMultiItemData)dialogData;

            /*Configure the value of buttons */
            String message = data.message;
            String subMessage = data.subMessage;
            boolean rememberSettingShow = data.rememberSettingShow;
            boolean isRememberSetting = data.isRememberSetting;

            String checkboxDescriptor = data.checkboxDescriptor;
            boolean cancelBtnShow = data.cancelBtnShow;
            String cancelBtnDescriptor = data.cancelBtnDescriptor;


            /*Configure the view of Dialog */
            View v_multiItem = View.inflate(context, R.layout.qbu_dialog_multi_item, null);

            ListView listview = (ListView)v_multiItem.findViewById(R.id.listView_Items);
            CheckBox c = (CheckBox)v_multiItem.findViewById(R.id.checkBox_RememberSetting);
            // The checkbox is made visible and given the caller's listener in every case. Whether
            // the user sees it depends on the row visibility set below.
            c.setVisibility(View.VISIBLE);
            c.setOnCheckedChangeListener(data.rememberSettingChangeListener);


            /* Configure message on the top of ListView */
            if(message != null && !message.isEmpty()) {
                // The header exists only when the message is non-empty, so a subMessage given
                // without a message is not shown.
                View v2 = View.inflate(context, R.layout.qbu_choice_twoline_title, null);

                TextView txtMsg = (TextView) v2.findViewById(R.id.txtTitle);
                TextView txtSubMsg = (TextView) v2.findViewById(R.id.txtSubTitle);

                QBU_DialogDef.SetHTMLTextToTextView(message, txtMsg);
                if(subMessage != null && !subMessage.isEmpty()) {
                    QBU_DialogDef.SetHTMLTextToTextView(subMessage, txtSubMsg);
                } else {
                    txtSubMsg.setVisibility(View.GONE);
                }

                // A header shifts every row position by one, which the focus listener below takes
                // into account through getHeaderViewsCount.
                listview.addHeaderView(v2);
            }


            /* Configure RememberSetting CheckBox component */
            if(rememberSettingShow) {
                RelativeLayout layout = (RelativeLayout)v_multiItem.findViewById(R.id.relativeLayout_RememberSetting);
                layout.setVisibility(View.VISIBLE);

                // The checkbox takes focus first when the row shows, and the list's requestFocus
                // further down may take it again.
                c.setFocusable(true);
                c.requestFocus();
                c.setChecked(isRememberSetting);

                //Set Text of CheckBox
                if(checkboxDescriptor != null && !checkboxDescriptor.isEmpty())
                    ((TextView)v_multiItem.findViewById(R.id.textView_RememberSetting_Descriptor)).setText(checkboxDescriptor);

            } else {
                RelativeLayout layout = (RelativeLayout)v_multiItem.findViewById(R.id.relativeLayout_RememberSetting);
                layout.setVisibility(View.GONE);
            }


            /* Configure cancel button */
            final Button btn = (Button)v_multiItem.findViewById(R.id.button_Cancel);
            View buttonRelativLayout = v_multiItem.findViewById(R.id.relativLayout_Buttons);
            if(buttonRelativLayout != null) {
                // The whole button row follows cancelBtnShow along with the button itself.
                buttonRelativLayout.setVisibility(cancelBtnShow ? View.VISIBLE : View.GONE);
            }
            if(!cancelBtnShow){
                btn.setVisibility(View.GONE);
            } else {
                if(cancelBtnDescriptor != null && !cancelBtnDescriptor.isEmpty())
                    btn.setText(cancelBtnDescriptor);
            }
            // The listener is attached even when the button is hidden. It dismisses before calling
            // the caller's listener.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QBU_DialogDef.DialogMultiItem.this.dismiss();

                    if (data.cancelBtnClickListener != null) {
                        data.cancelBtnClickListener.onClick(view);
                    }
                }
            });

            btn.setFocusable(true);
            if(rememberSettingShow)
                btn.setNextFocusUpId(R.id.checkBox_RememberSetting);


            /* Configure ListView adapter */
            if(data.arrayItemList == null) {
                // Nulls become empty lists written back into the data, so the adapter and the
                // size() call in the focus listener never get null.
                data.arrayItemList = new ArrayList<HashMap<String, Object>>();
            }

            if(data.arrayItemIconList == null) {
                data.arrayItemIconList = new ArrayList<Integer>();
            }

            QBU_CustomizedSimpleAdapter simpAdapt = new QBU_CustomizedSimpleAdapter(
                    context,
                    data.arrayItemList,
                    data.arrayItemIconList,
                    R.layout.qbu_info_item_two_line,
                    new String[] { QBU_DialogDef.LISTVIEW_ITEM_MASTER_INFO, QBU_DialogDef.LISTVIEW_ITEM_SLAVE_INFO },
                    new int[] { R.id.textView_MasterDescriptor, R.id.textView_SlaveDescriptor});

            //Apply the click event
            simpAdapt.setClickListener(data.listViewItemClickListener);

            //Apply gravity of internal TextView
            if(data.textViewGravity > 0) {
                // Only positive gravity values are applied, and 0 keeps the adapter's own default.
                simpAdapt.setTextViewGravity(data.textViewGravity);
            }

            //Fill data into ListView item
            listview.setAdapter(simpAdapt);


            /* Configure ListView focus handling */
            listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(
                        AdapterView<?> parent, View view, int position, long id) {


                    // Moves focus onto the selected row. With 3 items and a header, the last item
                    // is at position 3 - 1 + 1 = 3, and there focus moving down goes to the
                    // remember checkbox when that row is shown.
                    if(parent.getFocusedChild() != null) {
                        parent.getFocusedChild().setFocusable(false);
                    }

                    if(view != null) {
                        view.setFocusable(true);
                        view.requestFocus();
                    }

                    if(position == data.arrayItemList.size() - 1 + listview.getHeaderViewsCount() && rememberSettingShow) {
                        view.setNextFocusDownId(R.id.checkBox_RememberSetting);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Rows can hold focus and no choice mode is set, so selection gives only focus, not a
            // checked state.
            listview.setItemsCanFocus(true);
            listview.setChoiceMode(android.widget.ListView.CHOICE_MODE_NONE);
            listview.setFocusable(true);
            listview.requestFocus();


            /*Add the whole view into Builder***********************/
            builder = new BuilderExt(context);

            // The builder is created only after the content view is ready. fullScreen uses the
            // builder title and hides the in-layout title; otherwise the builder title is cleared
            // and the in-layout title shows data.title, or hides when it is null.
            View dialogTitle = v_multiItem.findViewById(R.id.relativeLayout_MultiItemDialogTitle);
            if(dialogTitle != null) {
                if (data.fullScreen) {
                    builder.setTitle(data.title != null ? data.title : null);
                    dialogTitle.setVisibility(View.GONE);
                } else {
                    builder.setTitle(null);
                    if (data.title != null) {
                        TextView titleText = (TextView)v_multiItem.findViewById(R.id.textView_MultiItemDialogTitle);
                        titleText.setText(data.title);
                        dialogTitle.setVisibility(View.VISIBLE);
                    } else {
                        dialogTitle.setVisibility(View.GONE);
                    }
                }
            } else {
                // A layout without the title view falls back to the builder title.
                builder.setTitle(data.title);
            }


            //Set cancel
            builder.setCancelable(data.cancelable);

            builder.setView(v_multiItem);


            // In landscape the height is 90% of the screen height: 2400x1080 gives round(1080 *
            // 0.9) = 972. In portrait the screen width is used as the height: 1080x2400 gives
            // 1080.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            if(dm.widthPixels > dm.heightPixels) {
                int height = (int) Math.round(dm.heightPixels * 0.9);
                builder.setDialogSize(WindowManager.LayoutParams.WRAP_CONTENT, height);
            } else {
                builder.setDialogSize(WindowManager.LayoutParams.WRAP_CONTENT, dm.widthPixels);
            }

            // The content view is returned, unlike most dialogs here, which return null.
            return v_multiItem;
        }
    }

    public static class DialogSingleChoice extends DialogBase {

        protected DialogSingleChoice(Context context) {
            super(context);
        }

        @Override
        public android.view.View newDialogInstance(Object dialogData, DialogOperation operation){
            // When a subtitle is present, the plain title is skipped just below, so the custom
            // title set at the end is the only title.
            final DialogSingleChoiceData data = (DialogSingleChoiceData)dialogData;
            builder = new BuilderExt(context);

            //Cancelable
            builder.setCancelable(data.cancelable);

            //Set title
            if (data.subtitle != null && !data.subtitle.isEmpty())
            {}
            else
                builder.setTitle(data.title);

            //Set Single Choice Items
            builder.setSingleChoiceItems(data.messageList, data.selectIndex, new DialogInterface.OnClickListener() {
                // Each tap writes the index into data.selectIndex, changing the caller's data
                // object, then forwards it. A tap does not close the dialog.
                public void onClick(DialogInterface dialog, int index){
                    data.selectIndex = index;

                    DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogSingleChoice.this);

                    if(data.singleChoiceClickListener != null){
                        data.singleChoiceClickListener.onClick(d, index);
                    }
                }

            });

            //Add positive button
            if(data.showPositiveBtn) {
                // The defaults here are R.string.yes and R.string.no, not OK and Cancel.
                int btnResId = (data.positiveBtnStringResId > 0) ? data.positiveBtnStringResId : R.string.yes;
                String btnText = context.getResources().getString(btnResId);
                builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        QBU_DialogDef.DialogSingleChoice.this.dismiss();
                        DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogSingleChoice.this);

                        if (data.positiveBtnClickListener != null) {
                            // The positive listener receives the latest selected index as which,
                            // not the button id.
                            data.positiveBtnClickListener.onClick(d, data.selectIndex);
                        }
                    }
                });
            }

            //Add negative button
            if(data.showNegativeBtn) {
                int btnResId = (data.negativeBtnStringResId > 0) ? data.negativeBtnStringResId : R.string.no;
                String btnText = context.getResources().getString(btnResId);
                builder.setNegativeButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        QBU_DialogDef.DialogSingleChoice.this.dismiss();
                        DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogSingleChoice.this);

                        if (data.negativeBtnClickListener != null) {
                            data.negativeBtnClickListener.onClick(d, i);
                        }
                    }
                });
            }

            builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);

            // Title order: customTitleView first, then a two-line title built from title and
            // subtitle when the subtitle is non-empty, otherwise the plain title set earlier.
            if (data.customTitleView != null)
                builder.setCustomTitle(data.customTitleView);
            else if (data.subtitle != null && !data.subtitle.isEmpty())
            {
                //set Title
                View v = LayoutInflater.from(context).inflate(R.layout.qbu_choice_twoline_title, null);
                ((TextView)v.findViewById(R.id.txtTitle)).setText(data.title);
                ((TextView)v.findViewById(R.id.txtSubTitle)).setText(data.subtitle);
                builder.setCustomTitle(v);
            }

            return null;
        }
    }

    public static class DialogCheckBox extends DialogBase {

        protected DialogCheckBox(Context context) {
            super(context);
        }

        @Override
        public android.view.View newDialogInstance(Object dialogData, DialogOperation operation){
            final DialogCheckBoxData data = (DialogCheckBoxData)dialogData;

            /*Configure the view of Dialog */
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.qbu_checkbox_footer_item, null);

            CheckBox checkBox = (CheckBox)v.findViewById(R.id.checkBox_RememberSetting);

            //Set Text of CheckBox
            if(data.checkboxDescriptor != null && !data.checkboxDescriptor.equals(""))
                ((TextView) v.findViewById(R.id.textView_RememberSetting_Descriptor)).setText(data.checkboxDescriptor);

            //Set OnCheckedChangeListener
            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
            {
                // Wraps the caller's listener so it may be null. setChecked below runs after this
                // is attached, so an initial state that differs from the inflated one reaches the
                // caller's listener.
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if(data.checkboxChangeListener != null){
                        data.checkboxChangeListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            });

            //Set checked status
            checkBox.setChecked(data.checkboxIsChecked);

            // The builder is created after the checkbox view is set up.
            builder = new BuilderExt(context);

            //Cancelable
            builder.setCancelable(data.cancelable);

            //Set title
            if(data.useCustomTitle) {
                View resultCustomerTitle = View.inflate(context, R.layout.qbu_dialog_component_custom_title, null);
                TextView text = (TextView)resultCustomerTitle.findViewById(R.id.textView_AlertTitle);
                text.setText(data.title);
                text.setTextAppearance(context, android.R.style.TextAppearance_Medium);

                // The title divider is hidden only when a message follows the custom title.
                if(data.message != null && !data.message.isEmpty()) {
                    View v2 = resultCustomerTitle.findViewById(R.id.imageView_TitleDivider);
                    v2.setVisibility(View.GONE);
                }

                builder.setCustomTitle(resultCustomerTitle);

            }
            else {
                if (data.title != null && !data.title.equals(""))
                    builder.setTitle(data.title);
            }

            //Set message
            builder.setMessage(data.message);

            //Set checkbox

            if(data.checkboxShow) {
                // Without checkboxShow the prepared view is never attached, so the checkbox state
                // and listener have no effect.
                builder.setView(v);
            }

            //Add positive button
            String positiveBtnText;
            if (data.positiveBtnString != null && !data.positiveBtnString.isEmpty()){
                positiveBtnText = data.positiveBtnString;
            } else {
                int positiveBtnResId = (data.positiveBtnStringResId > 0) ? data.positiveBtnStringResId : R.string.yes;
                positiveBtnText = context.getResources().getString(positiveBtnResId);
            }
            // Both buttons are added whatever showPositiveBtn and showNegativeBtn say.
            builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int id) {
                    QBU_DialogDef.DialogCheckBox.this.dismiss();
                    DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogCheckBox.this);

                    if (data.positiveBtnClickListener != null) {
                        data.positiveBtnClickListener.onClick(d, id);
                    }
                }
            });


            //Add negative button
            String negativeBtnText;
            if (data.negativeBtnString != null && !data.negativeBtnString.isEmpty()){
                negativeBtnText = data.negativeBtnString;
            } else {
                int negativeBtnResId = (data.negativeBtnStringResId > 0) ? data.negativeBtnStringResId : R.string.no;
                negativeBtnText = context.getResources().getString(negativeBtnResId);
            }
            builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    QBU_DialogDef.DialogCheckBox.this.dismiss();
                    DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogCheckBox.this);

                    if (data.negativeBtnClickListener != null) {
                        data.negativeBtnClickListener.onClick(d, i);
                    }
                }
            });

            return null;
        }
    }

    public static class DialogSort extends DialogBase {

        /**
         * Kept so that show() can colour the buttons after the dialog exists.
         */
        private QBU_DialogDef.DialogSortData dialogSortData = null;

        protected DialogSort(Context context) {
            super(context);
        }

        @Override
        public android.view.View newDialogInstance(Object dialogData, DialogOperation operation){

            final DialogSortData data = (DialogSortData)dialogData;

            dialogSortData = data;
            // For 3 options, an index of 5 or -1 becomes 0. Without the flag the index is passed
            // on unchanged.
            if(data.reviseDefaultSelectIndex) {   //This function avoid cause ArrayIndexOutOfBoundsException
                if (data.defaultSelectIndex < 0 || data.defaultSelectIndex >= data.sortingOptionList.length) {
                    data.defaultSelectIndex = 0;
                }
            }

            // The defaults and button directions reach the listener before the builder is filled,
            // so clicks on the list or buttons can use them.
            data.singChoiceClickListener.setDefaultValue(data.sortingOptionList, data.defaultSelectIndex, data.defaultDirection);
            data.singChoiceClickListener.setButtonSortDirection(data.positiveButtonSortDirection, data.negativeButtonSortDirection);

            // The labels depend only on whether each resource id is positive, not on its value.
            // Both ids 0 gives descending on the positive button and ascending on the negative
            // one; both positive gives the reverse.
            int positiveTextResId = (data.positiveBtnStringResId > 0) ? R.string.str_sorting_dialog_ascending: R.string.str_sorting_dialog_descending;
            int negativeTextResId = (data.negativeBtnStringResId > 0) ? R.string.str_sorting_dialog_descending : R.string.str_sorting_dialog_ascending;

            builder = new BuilderExt(context);
            builder.setTitle(data.title);
            builder.setCancelable(data.cancelable);
            // One listener handles item clicks and both buttons, and no dismiss is added here, so
            // closing is left to that listener and the builder.
            builder.setSingleChoiceItems(data.sortingOptionList, data.defaultSelectIndex, data.singChoiceClickListener)
                    .setPositiveButton(positiveTextResId, data.singChoiceClickListener)
                    .setNegativeButton(negativeTextResId, data.singChoiceClickListener);
            builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);


            return null;
        }


        @Override
        public void show() {

            // The buttons are looked up only after super.show(). If either is null, no colour is
            // applied.
            super.show();
            if (dialogSortData != null) {
                Button button = getDialog().getButton(AlertDialog.BUTTON_POSITIVE);
                Button button2 = getDialog().getButton(AlertDialog.BUTTON_NEGATIVE);
                if (button != null && button2 != null) {
                    // A match with a button direction decides first. For the base.ui constructor,
                    // both directions are -1, so defaultDirection 1 selects the positive button, 0
                    // the negative one, and any other value leaves both unselected.
                    if (dialogSortData.positiveButtonSortDirection == dialogSortData.defaultDirection) {
                        button.setTextColor(context.getResources().getColor(R.color.qbu_sort_dialog_button_text_color_selected));
                        button2.setTextColor(context.getResources().getColor(R.color.qbu_sort_dialog_button_text_color_unselected));
                    } else if (dialogSortData.negativeButtonSortDirection == dialogSortData.defaultDirection) {
                        button.setTextColor(context.getResources().getColor(R.color.qbu_sort_dialog_button_text_color_unselected));
                        button2.setTextColor(context.getResources().getColor(R.color.qbu_sort_dialog_button_text_color_selected));
                    } else {
                        if (dialogSortData.defaultDirection == 1) {
                            button.setTextColor(context.getResources().getColor(R.color.qbu_sort_dialog_button_text_color_selected));
                            button2.setTextColor(context.getResources().getColor(R.color.qbu_sort_dialog_button_text_color_unselected));
                        } else if (dialogSortData.defaultDirection == 0) {
                            button.setTextColor(context.getResources().getColor(R.color.qbu_sort_dialog_button_text_color_unselected));
                            button2.setTextColor(context.getResources().getColor(R.color.qbu_sort_dialog_button_text_color_selected));
                        } else
                            // Set both buttons to be unselected if there is no sort direction to be used
                        {
                            button.setTextColor(context.getResources().getColor(R.color.qbu_sort_dialog_button_text_color_unselected));
                            button2.setTextColor(context.getResources().getColor(R.color.qbu_sort_dialog_button_text_color_unselected));
                        }
                    }
                }
            }
        }
    }

    public static class DialogTransparent extends DialogBase {

        protected DialogTransparent(Context context) {
            super(context);
        }

        @Override
        public android.view.View newDialogInstance(Object dialogData, DialogOperation operation){
            final DialogTransparentData data = (DialogTransparentData)dialogData;

            /*Configure the view of Dialog */
            builder = new BuilderExt(context, R.style.Theme_AppCompat_NoActionBar);

            // The whole data object goes to BuilderExt here. This method itself never calls
            // setCancelable or setCanceledOnTouchOutside.
            builder.setTransparentDialog(data);

            //Configure the View of dialog content
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.qbu_transparent_dialog, null);
            TextView txtLoadWording = v.findViewById(R.id.load_wording);
            if(txtLoadWording != null) {
                // Null or empty text hides the wording view, so only the layout's other content
                // remains.
                if(!TextUtils.isEmpty(data.message)) {
                    txtLoadWording.setText(data.message);
                    txtLoadWording.setVisibility(View.VISIBLE);
                } else {
                    txtLoadWording.setVisibility(View.GONE);
                }
            }
            builder.setView(v);

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.DialogTransparent.this);
                    if(data.onKeyListener != null) {
                        return data.onKeyListener.onKey(d, keyCode, event);
                    } else {
                        // This branch runs only when no
                        // onKeyListener was supplied, because a supplied listener's result is
                        // returned directly and replaces this handling completely.
                        if(keyCode == KeyEvent.KEYCODE_BACK) {
                            if(data.cancelableByKeyBack){
                                // Cancel goes through the platform interface, and returning true
                                // consumes the back key. With cancelableByKeyBack false the method
                                // falls through and returns false.
                                dialogInterface.cancel();
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });

            return null;
        }
    }

    /**
     * Extends DialogMessage but never calls its newDialogInstance: everything, including a new
     * builder, is set up here.
     */
    public static class ColorfulProgressDialog extends DialogMessage {

        protected ColorfulProgressDialog(Context context) {
            super(context);
        }

        @Override
        public android.view.View newDialogInstance(Object dialogData, DialogOperation operation){

            final ColorfulProgressDialogData data = (ColorfulProgressDialogData)dialogData;

            builder = new BuilderExt(context);

            if (data.customView != null) {
                // Use the custom view as the dialog content
                builder.setView(data.customView);
            }

            builder.setCancelable(data.cancelable);
            builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
            // The cancel listener, possibly null, goes to the builder directly without a wrapper.
            builder.setOnCancelListener(data.cancelListener);

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    DialogInterface d = new DialogInterfaceExt(QBU_DialogDef.ColorfulProgressDialog.this);
                    if(data.onKeyListener != null) {
                        data.onKeyListener.onKey(d, keyCode, event);
                    }
                    // Returning true consumes the key, so the
                    // dialog stays open when cancelableByKeyBack is false. The caller's
                    // onKeyListener has already run by now and its result is ignored.
                    if(keyCode == KeyEvent.KEYCODE_BACK) {
                        return !data.cancelableByKeyBack;
                    }
                    return false;
                }
            });

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View v = layoutInflater.inflate(R.layout.qbu_colorful_progress_dialog, null);

            /* Set background of Dialog */
            v.setBackgroundResource(data.dialogBackgroundResId > 0 ? data.dialogBackgroundResId : 0);

            TextView messageText = (TextView)v.findViewById(R.id.load_wording);
            if(messageText != null) {
                if(!TextUtils.isEmpty(data.message)) {
                    messageText.setText(data.message);
                    messageText.setVisibility(View.VISIBLE);
                } else {
                    messageText.setVisibility(View.GONE);
                }

                // Only positive values are treated as a colour resource id.
                if(data.messageTextColor > 0) {
                    messageText.setTextColor(context.getResources().getColor(data.messageTextColor));
                }
            }


            /*Set size of Dialog */
            if(data.dialogWidth != 0)
                builder.setDialogSize(data.dialogWidth, data.dialogHeight);


            /* Set Animation of Dialog */
            ShapeableImageView progressView = (ShapeableImageView) v.findViewById(R.id.progress_view);
            // This runs while the view still holds the layout's own drawable, so the added 30
            // pixels are based on that drawable's intrinsic size, not on the animation set on the
            // next line.
            QBU_DialogDef.expendOuterRings(progressView);
            // A value of 0 or below selects R.drawable.qbu_svg_ic_progress. The new drawable is
            // started right after it is set.
            progressView.setImageDrawable(AnimatedVectorDrawableCompat.create(context, data.animationResId > 0 ? data.animationResId : R.drawable.qbu_svg_ic_progress));
            progressView.setBackgroundResource(data.animationBackgroundResId > 0 ? data.animationBackgroundResId : R.drawable.ic_progress_background);
            ((Animatable)progressView.getDrawable()).start();

            // The inflated view is set after any customView set at the top of this method.
            builder.setView(v);

            return null;
        }
    }

/* Local Function Block */
    static private void SetHTMLTextToTextView(String msgString, TextView txtTextView){
        // Flag 0 is Html.FROM_HTML_MODE_LEGACY. LinkMovementMethod makes links in the text respond
        // to taps.
        txtTextView.setText(Html.fromHtml(msgString, 0));
        txtTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Grows the view by 30 pixels in each direction beyond its drawable: a 48x48 drawable gives
     * 78x78. It needs existing layout params and a drawable, and a null view does nothing.
     */
    private static void expendOuterRings(ShapeableImageView imageView) {
        if(imageView != null) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = imageView.getDrawable().getIntrinsicWidth() + 30;
            layoutParams.height = imageView.getDrawable().getIntrinsicHeight() + 30;
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Searches only the direct children of a ViewGroup, and only the first RecyclerView or
     * ListView gets a fixed height. Portrait 1080x2400 gives round(2400 * 0.618) = 1483; landscape
     * 2400x1080 gives round(1080 * 0.382) = 413.
     */
    static void setHeightForCustomRecyclerView(Context context, View v) {

        if(v != null) {

            if(v instanceof ViewGroup) {

                ViewGroup parentView = (ViewGroup) v;
                int count = parentView.getChildCount();
                for (int index = 0; index < count; index++) {

                    View child = parentView.getChildAt(index);
                    if(child instanceof RecyclerView || child instanceof ListView) {
                        DisplayMetrics dm = context.getResources().getDisplayMetrics();
                        int width = dm.widthPixels;
                        int height = dm.heightPixels;

                        float scale = 1;
                        if(width > height) {
                            scale = 0.382f;
                        } else {
                            scale = 0.618f;
                        }

                        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                        height = layoutParams.height = Math.round(height * scale);
                        child.setLayoutParams(layoutParams);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sets the window width to a share of the screen width and leaves the height alone. Portrait
     * 1080 wide gives (int)(1080 * 0.95) = 1026; landscape 2400 wide gives (int)(2400 * 0.618) =
     * 1483, truncated, not rounded.
     */
    static void changeDialogWidth(Context context, QBU_DialogActivityFragment.DialogBase dialogBase) {
        if(dialogBase != null) {
            AlertDialog ad = dialogBase.getDialog();

            if(ad != null) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                int height = dm.heightPixels;

                float scale = 1;
                if(width > height) {
                    scale = 0.618f;
                } else {
                    scale = 0.95f;
                }

                WindowManager.LayoutParams layoutParams = ad.getWindow( ).getAttributes();
                layoutParams.width = (int)(width * scale);
                // The changed attributes are handed to the dialog's onWindowAttributesChanged
                // rather than to Window.setAttributes.
                ad.onWindowAttributesChanged(layoutParams);
            }
        }
    }

    /**
     * Inflates a new footer on every call but adds it only when message or subMessage is
     * non-empty. It returns that footer either way, and returns null only when there is no dialog
     * or no list.
     */
    static View showMultiItemDialogListItemFootView(QBU_DialogActivityFragment.DialogBase dialogBase, String arg_message, String arg_subMessage) {
        if(dialogBase == null) {
            return null;
        }

        Dialog dialog = dialogBase.getDialog();
        View footView = null;
        if(dialog != null) {

            ListView listView = dialog.findViewById(R.id.listView_Items);
            if(listView != null) {
                boolean addFoot = false;

                footView = View.inflate(dialog.getContext(), R.layout.qbu_choice_twoline_title, null);
                TextView txtMsg = (TextView) footView.findViewById(R.id.txtTitle);
                TextView txtSubMsg = (TextView) footView.findViewById(R.id.txtSubTitle);

                if(arg_message != null && !arg_message.isEmpty()) {
                    addFoot = true;
                    txtMsg.setText(arg_message);
                } else {
                    txtMsg.setVisibility(View.GONE);
                }

                if(arg_subMessage != null && !arg_subMessage.isEmpty()) {
                    addFoot = true;
                    txtSubMsg.setText(arg_subMessage);
                } else {
                    txtSubMsg.setVisibility(View.GONE);
                }

                if(addFoot) {
                    listView.addFooterView(footView);
                }
            }
        }

        return footView;
    }

    /**
     * Removes the footer by identity, so the caller must pass the view returned by
     * showMultiItemDialogListItemFootView. Null arguments do nothing.
     */
    static void hideMultiItemDialogListItemFootView(QBU_DialogActivityFragment.DialogBase dialogBase, View footView) {

        if(dialogBase != null) {
            Dialog dialog = dialogBase.getDialog();

            if(dialog != null) {
                ListView listView = dialog.findViewById(R.id.listView_Items);
                if(listView != null && footView != null) {
                    listView.removeFooterView(footView);
                }
            }
        }
    }

    /**
     * Title, message (as HTML when asked) and a list of items: a tap on an item closes the dialog
     * and hands the item's position to the caller's listener.
     */
    public static class DialogListChoice extends DialogBase {

        protected DialogListChoice(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            final DialogListChoiceData data = (DialogListChoiceData) dialogData;
            // The builder must exist before setButtons runs below, because that helper reads it
            // through getBuilder().
            builder = new BuilderExt(context);
            builder.setCancelable(data.cancelable);
            builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
            if (!TextUtils.isEmpty(data.title)) {
                builder.setTitle(data.title);
            }
            if (!TextUtils.isEmpty(data.message)) {
                // HTML is parsed only when asked. Plain text is passed through as is.
                CharSequence message = data.isShowMessageAsHtmlFormat ? Html.fromHtml(data.message, Html.FROM_HTML_MODE_LEGACY) : data.message;
                if (data.itemList == null) {
                    builder.setMessage(message);
                } else {
                    // An AlertDialog shows either a message or items, so with items the message
                    // goes under the title in a custom title view.
                    View v = LayoutInflater.from(context).inflate(R.layout.qbu_choice_twoline_title, null);
                    ((TextView)v.findViewById(R.id.txtTitle)).setText(data.title);
                    ((TextView)v.findViewById(R.id.txtSubTitle)).setText(message);
                    builder.setCustomTitle(v);
                }
            }
            if (data.itemList != null) {
                // A tap dismisses first, then reports the item position as which through a new
                // DialogInterfaceExt.
                builder.setItems(data.itemList, (dialogInterface, which) -> {
                    QBU_DialogDef.DialogListChoice.this.dismiss();
                    if (data.itemClickListener != null) {
                        data.itemClickListener.onClick(new DialogInterfaceExt(QBU_DialogDef.DialogListChoice.this), which);
                    }
                });
            }
            setButtons(this, data);
            if (data.onKeyListener != null) {
                builder.setOnKeyListener(data.onKeyListener);
            }
            // The caller's cancel listener goes to the builder unwrapped, and only when it is
            // non-null.
            if (data.onCancelListener != null) {
                builder.setOnCancelListener(data.onCancelListener);
            }
            return null;
        }
    }

    /**
     * A custom view holding its own left, centre and right buttons (ids btn_left, btn_center,
     * btn_right) and an optional "don't remind me" row; a button without a listener closes.
     */
    public static class DialogThreeBtnCustom extends DialogBase {

        protected DialogThreeBtnCustom(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            // The custom view is handed in through the data, so the same view object can reach
            // this method more than once.
            final DialogThreeBtnCustomData data = (DialogThreeBtnCustomData) dialogData;
            builder = new BuilderExt(context);
            builder.setCancelable(data.cancelable);
            builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
            if (!TextUtils.isEmpty(data.title)) {
                builder.setTitle(data.title);
            }
            if (!TextUtils.isEmpty(data.message)) {
                builder.setMessage(data.message);
            }
            // Builder buttons are added before the custom view's own buttons are bound, so both
            // sets can appear at once.
            setButtons(this, data);
            View view = data.customView;
            if (view != null) {
                // A view handed in again (a dialog shown twice) leaves its old parent first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                bindButton(view.findViewById(R.id.btn_left), data.showLeftBtn, data.leftBtnListener);
                bindButton(view.findViewById(R.id.btn_center), data.showCenterBtn, data.centerBtnListener);
                bindButton(view.findViewById(R.id.btn_right), data.showRightBtn, data.rightBtnListener);
                View noRemind = view.findViewById(R.id.linearLayout_NotRemindNextTime);
                if (noRemind != null) {
                    noRemind.setVisibility(data.isNoRemindShow ? View.VISIBLE : View.GONE);
                }
                builder.setView(view);
            }
            // Returns the custom view, which may be null when none was given.
            return view;
        }

        /**
         * The show flag sets visibility. A click goes to the listener when there is one, and
         * dismisses only when there is none.
         */
        private void bindButton(View button, boolean show, View.OnClickListener listener) {
            if (button == null) {
                return;
            }
            button.setVisibility(show ? View.VISIBLE : View.GONE);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            });
        }
    }

    /**
     * The positive and negative buttons of the data: each closes the dialog, then calls its
     * listener.
     */
    private static void setButtons(final DialogBase dialogBase, final DialogData data) {
        // Needs dialogBase.getBuilder() to be non-null, so it must be called after
        // newDialogInstance has created the builder. Each button dismisses, then calls its
        // listener with a new DialogInterfaceExt.
        if (data.showPositiveBtn) {
            int btnResId = (data.positiveBtnStringResId > 0) ? data.positiveBtnStringResId : R.string.ok;
            dialogBase.getBuilder().setPositiveButton(btnResId, (dialogInterface, which) -> {
                dialogBase.dismiss();
                if (data.positiveBtnClickListener != null) {
                    data.positiveBtnClickListener.onClick(new DialogInterfaceExt(dialogBase), which);
                }
            });
        }
        if (data.showNegativeBtn) {
            int btnResId = (data.negativeBtnStringResId > 0) ? data.negativeBtnStringResId : R.string.cancel;
            dialogBase.getBuilder().setNegativeButton(btnResId, (dialogInterface, which) -> {
                dialogBase.dismiss();
                if (data.negativeBtnClickListener != null) {
                    data.negativeBtnClickListener.onClick(new DialogInterfaceExt(dialogBase), which);
                }
            });
        }
    }

    /**
     * Routes cancel and dismiss to the DialogBase, so listeners close the dialog through its owner
     * and not through the platform AlertDialog.
     */
    private static final class DialogInterfaceExt implements DialogInterface{
        private QBU_DialogActivityFragment.DialogBase dialogBase;

        public DialogInterfaceExt(QBU_DialogActivityFragment.DialogBase dialogBase) {
            this.dialogBase = dialogBase;
        }

        @Override
        public void cancel() {
            dialogBase.cancel();
        }

        @Override
        public void dismiss() {
            dialogBase.dismiss();
        }
    }
/*-------------------------------------------------------------------------------------------------- */

    public static final String LISTVIEW_ITEM_MASTER_INFO = "item_master_info";
    /**
     * Map keys for the two text views of each row. Rows in DialogMultiItemData.arrayItemList must
     * use these keys to fill textView_MasterDescriptor and textView_SlaveDescriptor.
     */
    public static final String LISTVIEW_ITEM_SLAVE_INFO = "item_slave_info";

}
