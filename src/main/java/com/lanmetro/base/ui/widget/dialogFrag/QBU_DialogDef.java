package com.lanmetro.base.ui.widget.dialogFrag;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.viewpager.QBU_ViewpagerWithDot;
import com.lanmetro.base.ui.widget.dialog.QBU_CustomizedSimpleAdapter;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogActivityFragment.DialogBase;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogActivityFragment.DialogOperation;
import com.lanmetro.base.ui.widget.dialogFrag.builder.ColorfulProgressDialogDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogCheckBoxDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogListChoiceDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogMessageDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogMessageImageDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogMultiItemDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogSingleChoiceDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogSortDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogStepsDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogThreeBtnCustomDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogTransparentDataBuilder;
import com.lanmetro.base.ui.widget.dialogFrag.builder.QBU_DialogBuilderBase;
import com.lanmetro.base.ui.widget.listener.QBU_SortingDialogOnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The dialogs of the base UI: each {@link Mode} pairs a dialog class with the builder that collects
 * its data ({@code QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageDialog)
 * .setTitle(..).show()}); the data classes carry what the builders collected, and the dialog
 * classes turn it into an AlertDialog.
 */
public final class QBU_DialogDef {

    public static final Mode<DialogMessageDataBuilder> MessageDialog = new Mode<>(DialogMessage.class, DialogMessageDataBuilder.class);
    public static final Mode<DialogMessageImageDataBuilder> MessageImageDialog = new Mode<>(DialogMessageImage.class, DialogMessageImageDataBuilder.class);
    public static final Mode<DialogStepsDataBuilder> MessageStepsDialog = new Mode<>(DialogSteps.class, DialogStepsDataBuilder.class);
    public static final Mode<DialogMultiItemDataBuilder> MultiItemDialog = new Mode<>(DialogMultiItem.class, DialogMultiItemDataBuilder.class);
    public static final Mode<DialogSingleChoiceDataBuilder> SingleChoiceDialog = new Mode<>(DialogSingleChoice.class, DialogSingleChoiceDataBuilder.class);
    public static final Mode<DialogCheckBoxDataBuilder> CheckboxMessageDialog = new Mode<>(DialogCheckBox.class, DialogCheckBoxDataBuilder.class);
    public static final Mode<DialogSortDataBuilder> SortDialog = new Mode<>(DialogSort.class, DialogSortDataBuilder.class);
    public static final Mode<DialogListChoiceDataBuilder> ListChoiceDialog = new Mode<>(DialogListChoice.class, DialogListChoiceDataBuilder.class);
    public static final Mode<DialogTransparentDataBuilder> transparentDialog = new Mode<>(DialogTransparent.class, DialogTransparentDataBuilder.class);
    public static final Mode<ColorfulProgressDialogDataBuilder> ColorfulProgressDialog = new Mode<>(ColorfulProgressDialog.class, ColorfulProgressDialogDataBuilder.class);
    public static final Mode<DialogThreeBtnCustomDataBuilder> ThreeBtnCustomDialog = new Mode<>(DialogThreeBtnCustom.class, DialogThreeBtnCustomDataBuilder.class);

    private QBU_DialogDef() {
    }

    /** A dialog class and the builder class of its data; the type ties a constant to its builder. */
    public static final class Mode<T extends QBU_DialogBuilderBase> {
        public final Class dialogClass;
        public final Class dialogDataBuilder;

        public Mode(Class dialogClass, Class dialogDataBuilder) {
            this.dialogClass = dialogClass;
            this.dialogDataBuilder = dialogDataBuilder;
        }
    }

    /* Data ------------------------------------------------------------------------------------ */

    public static class DialogData {
        public boolean fullScreen;
        public String title;
        public String message;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public int positiveBtnStringResId;
        public int negativeBtnStringResId;
        public DialogInterface.OnClickListener positiveBtnClickListener;
        public DialogInterface.OnClickListener negativeBtnClickListener;
        public boolean showPositiveBtn;
        public boolean showNegativeBtn;

        public DialogData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn) {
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
    }

    public static class DialogMessageData extends DialogData {
        public View customView;
        public int neutralBtnStringResId;
        public DialogInterface.OnClickListener neutralBtnClickListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public boolean showNeutralBtn;
        public int iconResID;

        public DialogMessageData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID) {
            super(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.customView = customView;
            this.neutralBtnStringResId = neutralBtnStringResId;
            this.neutralBtnClickListener = neutralBtnClickListener;
            this.cancelListener = cancelListener;
            this.onKeyListener = onKeyListener;
            this.showNeutralBtn = showNeutralBtn;
            this.iconResID = iconResID;
        }
    }

    public static class DialogMessageImageData extends DialogMessageData {
        public String positiveBtnString;
        public String negativeBtnString;
        public int imageResId;

        public DialogMessageImageData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID, String positiveBtnString, String negativeBtnString, int imageResId) {
            super(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID);
            this.positiveBtnString = positiveBtnString;
            this.negativeBtnString = negativeBtnString;
            this.imageResId = imageResId;
        }
    }

    public static class DialogStepsData extends DialogMessageData {
        public String positiveBtnString;
        public String negativeBtnString;
        public boolean showSkip;
        public boolean singleStep;
        public boolean autoSlideshow;
        public List<QBU_ViewpagerWithDot.StepsPageInfo> stepsPageInfoList;

        public DialogStepsData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID, String positiveBtnString, String negativeBtnString, boolean showSkip, boolean singleStep, boolean autoSlideshow, List<QBU_ViewpagerWithDot.StepsPageInfo> stepsPageInfoList) {
            super(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID);
            this.positiveBtnString = positiveBtnString;
            this.negativeBtnString = negativeBtnString;
            this.showSkip = showSkip;
            this.singleStep = singleStep;
            this.autoSlideshow = autoSlideshow;
            this.stepsPageInfoList = stepsPageInfoList;
        }
    }

    public static class DialogMultiItemData extends DialogData {
        public String subMessage;
        public ArrayList<HashMap<String,Object>> arrayItemList;
        public ArrayList<Integer> arrayItemIconList;
        public boolean rememberSettingShow;
        public boolean isRememberSetting;
        public CompoundButton.OnCheckedChangeListener rememberSettingChangeListener;
        public View.OnClickListener cancelBtnClickListener;
        public boolean cancelBtnShow;
        public View.OnClickListener listViewItemClickListener;
        public String checkboxDescriptor;
        public String cancelBtnDescriptor;
        public int textViewGravity;

        public DialogMultiItemData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, String subMessage, ArrayList<HashMap<String,Object>> arrayItemList, ArrayList<Integer> arrayItemIconList, boolean rememberSettingShow, boolean isRememberSetting, CompoundButton.OnCheckedChangeListener rememberSettingChangeListener, View.OnClickListener cancelBtnClickListener, boolean cancelBtnShow, View.OnClickListener listViewItemClickListener, String checkboxDescriptor, String cancelBtnDescriptor, int textViewGravity) {
            super(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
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
    }

    public static class DialogSingleChoiceData extends DialogData {
        public String subtitle;
        public String[] messageList;
        public int selectIndex;
        public DialogInterface.OnClickListener singleChoiceClickListener;

        public DialogSingleChoiceData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, String subtitle, String[] messageList, int selectIndex, DialogInterface.OnClickListener singleChoiceClickListener) {
            super(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.subtitle = subtitle;
            this.messageList = messageList;
            this.selectIndex = selectIndex;
            this.singleChoiceClickListener = singleChoiceClickListener;
        }
    }

    public static class DialogCheckBoxData extends DialogData {
        public boolean checkboxShow;
        public boolean checkboxIsChecked;
        public String checkboxDescriptor;
        public CompoundButton.OnCheckedChangeListener checkboxChangeListener;
        public boolean useCustomTitle;
        public String positiveBtnString;
        public String negativeBtnString;

        public DialogCheckBoxData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, boolean checkboxShow, boolean checkboxIsChecked, String checkboxDescriptor, CompoundButton.OnCheckedChangeListener checkboxChangeListener, boolean useCustomTitle, String positiveBtnString, String negativeBtnString) {
            super(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.checkboxShow = checkboxShow;
            this.checkboxIsChecked = checkboxIsChecked;
            this.checkboxDescriptor = checkboxDescriptor;
            this.checkboxChangeListener = checkboxChangeListener;
            this.useCustomTitle = useCustomTitle;
            this.positiveBtnString = positiveBtnString;
            this.negativeBtnString = negativeBtnString;
        }
    }

    public static class DialogSortData extends DialogData {
        public String[] sortingOptionList;
        public int defaultSelectIndex;
        public int defaultDirection;
        public QBU_SortingDialogOnClickListener singChoiceClickListener;
        public boolean reviseDefaultSelectIndex;

        public DialogSortData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, String[] sortingOptionList, int defaultSelectIndex, int defaultDirection, QBU_SortingDialogOnClickListener singChoiceClickListener, boolean reviseDefaultSelectIndex) {
            super(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.sortingOptionList = sortingOptionList;
            this.defaultSelectIndex = defaultSelectIndex;
            this.defaultDirection = defaultDirection;
            this.singChoiceClickListener = singChoiceClickListener;
            this.reviseDefaultSelectIndex = reviseDefaultSelectIndex;
        }
    }

    public static class DialogListChoiceData extends DialogData {
        public boolean isShowMessageAsHtmlFormat;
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

    public static class DialogTransparentData extends DialogData {
        public boolean cancelableByKeyBack;
        public DialogInterface.OnKeyListener onKeyListener;

        public DialogTransparentData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, boolean cancelableByKeyBack, DialogInterface.OnKeyListener onKeyListener) {
            super(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn);
            this.cancelableByKeyBack = cancelableByKeyBack;
            this.onKeyListener = onKeyListener;
        }
    }

    public static class ColorfulProgressDialogData extends DialogMessageData {
        public int dialogWidth;
        public int dialogHeight;
        public int animationResId;
        public int animationBackgroundResId;
        public int messageTextColor;

        public ColorfulProgressDialogData(boolean fullScreen, String title, String message, boolean cancelable, boolean canceledOnTouchOutside, int positiveBtnStringResId, int negativeBtnStringResId, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener, boolean showPositiveBtn, boolean showNegativeBtn, View customView, int neutralBtnStringResId, DialogInterface.OnClickListener neutralBtnClickListener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnKeyListener onKeyListener, boolean showNeutralBtn, int iconResID, int dialogWidth, int dialogHeight, int animationResId, int animationBackgroundResId, int messageTextColor) {
            super(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID);
            this.dialogWidth = dialogWidth;
            this.dialogHeight = dialogHeight;
            this.animationResId = animationResId;
            this.animationBackgroundResId = animationBackgroundResId;
            this.messageTextColor = messageTextColor;
        }
    }

    public static class DialogThreeBtnCustomData extends DialogData {
        public View customView;
        public boolean isNoRemindShow;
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

    /* Dialogs --------------------------------------------------------------------------------- */

    /** Title, message and up to two buttons: the part every dialog shares. */
    private static void applyBase(DialogBase.BuilderExt builder, DialogData data) {
        if (!TextUtils.isEmpty(data.title)) {
            builder.setTitle(data.title);
        }
        if (!TextUtils.isEmpty(data.message)) {
            builder.setMessage(data.message);
        }
        builder.setCancelable(data.cancelable);
        builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
        if (data.showPositiveBtn) {
            builder.setPositiveButton(data.positiveBtnStringResId != 0 ? data.positiveBtnStringResId : R.string.ok,
                    data.positiveBtnClickListener);
        }
        if (data.showNegativeBtn) {
            builder.setNegativeButton(data.negativeBtnStringResId != 0 ? data.negativeBtnStringResId : R.string.cancel,
                    data.negativeBtnClickListener);
        }
    }

    private static void applyMessage(DialogBase.BuilderExt builder, DialogMessageData data) {
        applyBase(builder, data);
        if (data.customView != null) {
            detach(data.customView);
            builder.setView(data.customView);
        }
        if (data.showNeutralBtn && data.neutralBtnStringResId != 0) {
            builder.setNeutralButton(data.neutralBtnStringResId, data.neutralBtnClickListener);
        }
        if (data.cancelListener != null) {
            builder.setOnCancelListener(data.cancelListener);
        }
        if (data.onKeyListener != null) {
            builder.setOnKeyListener(data.onKeyListener);
        }
        if (data.iconResID != 0) {
            builder.setIcon(data.iconResID);
        }
    }

    /** A view handed in again (a dialog shown twice) must leave its old parent first. */
    private static void detach(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** A message with up to three buttons and an optional custom view. */
    public static class DialogMessage extends DialogBase {
        public DialogMessage(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            DialogMessageData data = (DialogMessageData) dialogData;
            builder = new BuilderExt(context);
            applyMessage(builder, data);
            return data.customView;
        }
    }

    /** A picture above the message; button texts may be given as strings. */
    public static class DialogMessageImage extends DialogBase {
        public DialogMessageImage(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            DialogMessageImageData data = (DialogMessageImageData) dialogData;
            builder = new BuilderExt(context);
            applyMessage(builder, data);
            if (data.showPositiveBtn && !TextUtils.isEmpty(data.positiveBtnString)) {
                builder.setPositiveButton(data.positiveBtnString, data.positiveBtnClickListener);
            }
            if (data.showNegativeBtn && !TextUtils.isEmpty(data.negativeBtnString)) {
                builder.setNegativeButton(data.negativeBtnString, data.negativeBtnClickListener);
            }
            View view = data.customView;
            if (view == null && data.imageResId != 0) {
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                image.setImageResource(data.imageResId);
                builder.setView(image);
                view = image;
            }
            setDialogView(view);
            return view;
        }
    }

    /**
     * Steps shown one page at a time: the positive button goes to the next page and, on the last
     * one, runs the caller's listener; the negative button (skip) closes.
     */
    public static class DialogSteps extends DialogBase {
        private DialogStepsData data;
        private int page = 0;
        private TextView titleTv;
        private TextView messageTv;
        private ImageView imageIv;

        public DialogSteps(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            data = (DialogStepsData) dialogData;
            builder = new BuilderExt(context);
            applyMessage(builder, data);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            imageIv = new ImageView(context);
            titleTv = new TextView(context);
            messageTv = new TextView(context);
            layout.addView(imageIv);
            layout.addView(titleTv);
            layout.addView(messageTv);
            builder.setView(layout);
            setDialogView(layout);
            String next = !TextUtils.isEmpty(data.positiveBtnString) ? data.positiveBtnString : context.getString(R.string.qbu_next);
            builder.setPositiveButton(next, null);
            if (data.showSkip && !data.singleStep) {
                String skip = !TextUtils.isEmpty(data.negativeBtnString) ? data.negativeBtnString : context.getString(R.string.qbu_skip);
                builder.setNegativeButton(skip, data.negativeBtnClickListener);
            }
            showPage();
            return layout;
        }

        private int pageCount() {
            return data.stepsPageInfoList == null ? 0 : data.stepsPageInfoList.size();
        }

        private void showPage() {
            if (page >= pageCount()) {
                return;
            }
            QBU_ViewpagerWithDot.StepsPageInfo info = data.stepsPageInfoList.get(page);
            if (info.mPageImageResId != 0) {
                imageIv.setImageResource(info.mPageImageResId);
            }
            titleTv.setText(info.mPageTitleStrId);
            messageTv.setText(info.mMessageStr != null ? info.mMessageStr : info.mPageTextStrId);
        }

        @Override
        protected void onDialogShown(AlertDialog dialog) {
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive == null) {
                return;
            }
            positive.setOnClickListener(v -> {
                if (!data.singleStep && page < pageCount() - 1) {
                    page++;
                    showPage();
                } else {
                    if (data.positiveBtnClickListener != null) {
                        data.positiveBtnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    dismiss();
                }
            });
        }
    }

    /** A list of one- or two-line items with icons, a remember-setting box and a cancel button. */
    public static class DialogMultiItem extends DialogBase {
        private View footView;

        public DialogMultiItem(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            DialogMultiItemData data = (DialogMultiItemData) dialogData;
            builder = new BuilderExt(context);
            builder.setCancelable(data.cancelable);
            builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
            View view = LayoutInflater.from(context).inflate(R.layout.qbu_dialog_multi_item, null);
            TextView titleTv = view.findViewById(R.id.textView_MultiItemDialogTitle);
            View titleLayout = view.findViewById(R.id.relativeLayout_MultiItemDialogTitle);
            if (TextUtils.isEmpty(data.title)) {
                titleLayout.setVisibility(View.GONE);
            } else {
                titleTv.setText(data.subMessage == null ? data.title : data.title + "\n" + data.subMessage);
            }
            CheckBox remember = view.findViewById(R.id.checkBox_RememberSetting);
            View rememberLayout = view.findViewById(R.id.relativeLayout_RememberSetting);
            rememberLayout.setVisibility(data.rememberSettingShow ? View.VISIBLE : View.GONE);
            remember.setChecked(data.isRememberSetting);
            remember.setOnCheckedChangeListener(data.rememberSettingChangeListener);
            if (!TextUtils.isEmpty(data.checkboxDescriptor)) {
                ((TextView) view.findViewById(R.id.textView_RememberSetting_Descriptor)).setText(data.checkboxDescriptor);
            }
            Button cancel = view.findViewById(R.id.button_Cancel);
            view.findViewById(R.id.relativLayout_Buttons).setVisibility(data.cancelBtnShow ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(data.cancelBtnDescriptor)) {
                cancel.setText(data.cancelBtnDescriptor);
            }
            cancel.setOnClickListener(v -> {
                dismiss();
                if (data.cancelBtnClickListener != null) {
                    data.cancelBtnClickListener.onClick(v);
                }
            });
            ListView list = view.findViewById(R.id.listView_Items);
            QBU_CustomizedSimpleAdapter adapter = new QBU_CustomizedSimpleAdapter(context,
                    data.arrayItemList == null ? new ArrayList<HashMap<String, Object>>() : data.arrayItemList,
                    data.arrayItemIconList == null ? new ArrayList<Integer>() : data.arrayItemIconList,
                    R.layout.qbu_info_item_two_line,
                    new String[]{QBU_DialogManagerV2.LISTVIEW_ITEM_MASTER_INFO, QBU_DialogManagerV2.LISTVIEW_ITEM_SLAVE_INFO},
                    new int[]{R.id.textView_MasterDescriptor, R.id.textView_SlaveDescriptor});
            if (data.textViewGravity != 0) {
                adapter.setTextViewGravity(data.textViewGravity);
            }
            adapter.setClickListener(data.listViewItemClickListener);
            list.setAdapter(adapter);
            footView = view.findViewById(R.id.bottom_ref_view);
            builder.setView(view);
            setDialogView(view);
            return view;
        }

        /** Shows or hides the line under the list (e.g. a "loading more" note). */
        public void showHideFootView(boolean show, String title, String subTitle) {
            if (footView != null) {
                footView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** One choice out of a list of strings. */
    public static class DialogSingleChoice extends DialogBase {
        public DialogSingleChoice(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            DialogSingleChoiceData data = (DialogSingleChoiceData) dialogData;
            builder = new BuilderExt(context);
            applyBase(builder, data);
            builder.setMessage(null);
            if (!TextUtils.isEmpty(data.subtitle)) {
                builder.setTitle(data.title + "\n" + data.subtitle);
            }
            builder.setSingleChoiceItems(data.messageList, data.selectIndex, data.singleChoiceClickListener);
            return null;
        }
    }

    /** A message with a "don't ask again" check box; button texts may be given as strings. */
    public static class DialogCheckBox extends DialogBase {
        public DialogCheckBox(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            DialogCheckBoxData data = (DialogCheckBoxData) dialogData;
            builder = new BuilderExt(context);
            applyBase(builder, data);
            if (data.showPositiveBtn && !TextUtils.isEmpty(data.positiveBtnString)) {
                builder.setPositiveButton(data.positiveBtnString, data.positiveBtnClickListener);
            }
            if (data.showNegativeBtn && !TextUtils.isEmpty(data.negativeBtnString)) {
                builder.setNegativeButton(data.negativeBtnString, data.negativeBtnClickListener);
            }
            if (!data.checkboxShow) {
                return null;
            }
            CheckBox box = new CheckBox(context);
            box.setText(data.checkboxDescriptor);
            box.setChecked(data.checkboxIsChecked);
            box.setOnCheckedChangeListener(data.checkboxChangeListener);
            builder.setView(box);
            setDialogView(box);
            return box;
        }
    }

    /**
     * Sorting: one option out of the list, then ascending (positive) or descending (negative);
     * the listener gets both through its onClick.
     */
    public static class DialogSort extends DialogBase {
        private DialogSortData data;

        public DialogSort(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            data = (DialogSortData) dialogData;
            builder = new BuilderExt(context);
            if (!TextUtils.isEmpty(data.title)) {
                builder.setTitle(data.title);
            }
            builder.setCancelable(data.cancelable);
            builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
            int count = data.sortingOptionList == null ? 0 : data.sortingOptionList.length;
            // An index out of the list would make the list throw: it starts at the first option.
            if (data.reviseDefaultSelectIndex && (data.defaultSelectIndex < 0 || data.defaultSelectIndex >= count)) {
                data.defaultSelectIndex = 0;
            }
            QBU_SortingDialogOnClickListener listener = data.singChoiceClickListener;
            if (listener != null) {
                listener.setDefaultValue(data.sortingOptionList, data.defaultSelectIndex, data.defaultDirection);
            }
            builder.setSingleChoiceItems(data.sortingOptionList, data.defaultSelectIndex, listener)
                    .setPositiveButton(R.string.str_sorting_dialog_ascending, listener)
                    .setNegativeButton(R.string.str_sorting_dialog_descending, listener);
            return null;
        }

        @Override
        protected void onDialogShown(AlertDialog dialog) {
            // The current direction is shown in the selected colour.
            Button asc = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button desc = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (asc == null || desc == null) {
                return;
            }
            int selected = ContextCompat.getColor(context, R.color.qbu_sort_dialog_button_text_color_selected);
            int unselected = ContextCompat.getColor(context, R.color.qbu_sort_dialog_button_text_color_unselected);
            asc.setTextColor(data.defaultDirection == 1 ? selected : unselected);
            desc.setTextColor(data.defaultDirection == 1 ? unselected : selected);
        }
    }

    /** A list of items, each one a choice that closes the dialog; the message may be HTML. */
    public static class DialogListChoice extends DialogBase {
        public DialogListChoice(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            DialogListChoiceData data = (DialogListChoiceData) dialogData;
            builder = new BuilderExt(context);
            applyBase(builder, data);
            if (!TextUtils.isEmpty(data.message) && data.isShowMessageAsHtmlFormat) {
                builder.setMessage(Html.fromHtml(data.message, Html.FROM_HTML_MODE_LEGACY));
            }
            if (data.itemList != null) {
                // An AlertDialog shows either a message or items: the items win.
                builder.setItems(data.itemList, data.itemClickListener);
            }
            if (data.onKeyListener != null) {
                builder.setOnKeyListener(data.onKeyListener);
            }
            if (data.onCancelListener != null) {
                builder.setOnCancelListener(data.onCancelListener);
            }
            return null;
        }
    }

    /** A spinning wait with a line of text, no frame; back closes it only when allowed. */
    public static class DialogTransparent extends DialogBase {
        public DialogTransparent(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            DialogTransparentData data = (DialogTransparentData) dialogData;
            builder = new BuilderExt(context);
            builder.setTransparentDialog(true);
            builder.setCancelable(data.cancelable);
            builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
            View view = LayoutInflater.from(context).inflate(R.layout.qbu_transparent_dialog, null);
            TextView wording = view.findViewById(R.id.load_wording);
            if (TextUtils.isEmpty(data.message)) {
                wording.setVisibility(View.GONE);
            } else {
                wording.setText(data.message);
            }
            builder.setView(view);
            setDialogView(view);
            builder.setOnKeyListener((dialog, keyCode, event) -> {
                if (data.onKeyListener != null && data.onKeyListener.onKey(dialog, keyCode, event)) {
                    return true;
                }
                // Swallow back unless the caller allows it to close the wait.
                return keyCode == KeyEvent.KEYCODE_BACK && !data.cancelableByKeyBack;
            });
            return view;
        }
    }

    /** A wait with an animation and text on a coloured card. */
    public static class ColorfulProgressDialog extends DialogBase {
        public ColorfulProgressDialog(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            ColorfulProgressDialogData data = (ColorfulProgressDialogData) dialogData;
            builder = new BuilderExt(context);
            builder.setTransparentDialog(true);
            builder.setCancelable(data.cancelable);
            builder.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
            if (data.cancelListener != null) {
                builder.setOnCancelListener(data.cancelListener);
            }
            if (data.onKeyListener != null) {
                builder.setOnKeyListener(data.onKeyListener);
            }
            View view = LayoutInflater.from(context).inflate(R.layout.qbu_colorful_progress_dialog, null);
            if (data.animationBackgroundResId != 0) {
                view.setBackgroundResource(data.animationBackgroundResId);
            }
            ImageView progress = view.findViewById(R.id.progress_view);
            if (data.animationResId != 0 && progress != null) {
                progress.setImageResource(data.animationResId);
                if (progress.getDrawable() instanceof android.graphics.drawable.Animatable) {
                    ((android.graphics.drawable.Animatable) progress.getDrawable()).start();
                }
            }
            TextView wording = view.findViewById(R.id.load_wording);
            if (wording != null) {
                if (TextUtils.isEmpty(data.message)) {
                    wording.setVisibility(View.GONE);
                } else {
                    wording.setText(data.message);
                    if (data.messageTextColor != 0) {
                        wording.setTextColor(data.messageTextColor);
                    }
                }
            }
            builder.setView(view);
            builder.setDialogSize(data.dialogWidth, data.dialogHeight);
            setDialogView(view);
            return view;
        }
    }

    /**
     * A custom view carrying its own left, centre and right buttons (ids btn_left, btn_center,
     * btn_right): each shows only when asked and runs its view click listener.
     */
    public static class DialogThreeBtnCustom extends DialogBase {
        public DialogThreeBtnCustom(Context context) {
            super(context);
        }

        @Override
        public View newDialogInstance(Object dialogData, DialogOperation operation) {
            DialogThreeBtnCustomData data = (DialogThreeBtnCustomData) dialogData;
            builder = new BuilderExt(context);
            applyBase(builder, data);
            View view = data.customView;
            if (view != null) {
                detach(view);
                bind(view.findViewById(R.id.btn_left), data.showLeftBtn, data.leftBtnListener);
                bind(view.findViewById(R.id.btn_center), data.showCenterBtn, data.centerBtnListener);
                bind(view.findViewById(R.id.btn_right), data.showRightBtn, data.rightBtnListener);
                View noRemind = view.findViewById(R.id.linearLayout_NotRemindNextTime);
                if (noRemind != null) {
                    noRemind.setVisibility(data.isNoRemindShow ? View.VISIBLE : View.GONE);
                }
                builder.setView(view);
                setDialogView(view);
            }
            return view;
        }

        private void bind(View button, boolean show, View.OnClickListener listener) {
            if (button == null) {
                return;
            }
            button.setVisibility(show ? View.VISIBLE : View.GONE);
            // Without a listener the button just closes; a listener closes through QBU_DialogMgr itself.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            });
        }
    }
}
