/*
 * Collects the settings for a dialog that shows a list of items through chained setters, and turns
 * them into a QBU_DialogDef.DialogMultiItemData. The list items can have icons, and the dialog can
 * add a remember-setting checkbox and a cancel button. Each setter only stores its argument and
 * returns the same builder, so calls can be chained in any order, and a later call for the same
 * setting replaces the earlier one. The superclass gets the finished data through the
 * getDialogData hook, which builds a fresh object from whatever the fields hold at that moment.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogMultiItemDataBuilder extends DialogDataBuilder {
    /**
     * Fields left unset keep their Java defaults, and the built data receives those defaults: null
     * for strings, lists and listeners, false for flags, and 0 for resource ids and gravity.
     */
    private String title;
    private String message;
    private String subMessage;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    private boolean rememberSettingShow;
    private boolean isRememberSetting;
    private CompoundButton.OnCheckedChangeListener rememberSettingChangeListener;
    private View.OnClickListener listViewItemClickListener;
    private boolean cancelBtnShow;
    private View.OnClickListener cancelBtnClickListener;
    private View.OnClickListener onClickListener;
    /**
     * Each item row is a map from string keys to values. The builder keeps the caller's list
     * reference rather than a copy, so changes the caller makes to the list before building are
     * included.
     */
    private ArrayList<HashMap<String, Object>> arrayItemList;
    /**
     * Icon resource ids for the items, also held by reference rather than copied.
     */
    private ArrayList<Integer> arrayItemIconList;
    private String checkboxDescriptor;
    private String cancelBtnDescriptor;
    /**
     * Passed through as a plain int with no checking here; it is 0 if never set.
     */
    private int textViewGravity;

    /**
     * Constructor arguments go straight to the superclass and no field of this class is set here,
     * so every setting starts at its default until a setter is called.
     */
    public DialogMultiItemDataBuilder(Context context, Class callbackDmiClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogFactory, String dialogResDir) {
        super(context, callbackDmiClass, dialogFactory, dialogResDir);
    }

    public DialogMultiItemDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * This is the hook the superclass uses to get the dialog data. It delegates to
     * createDialogMultiItemData, so calling either one gives the same kind of result.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogMultiItemData();
    }

    public DialogMultiItemDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogMultiItemDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogMultiItemDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    public DialogMultiItemDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    public DialogMultiItemDataBuilder setArrayItemList(ArrayList<HashMap<String, Object>> arrayItemList) {
        this.arrayItemList = arrayItemList;
        return this;
    }

    public DialogMultiItemDataBuilder setArrayItemIconList(ArrayList<Integer> arrayItemIconList) {
        this.arrayItemIconList = arrayItemIconList;
        return this;
    }

    public DialogMultiItemDataBuilder setSubMessage(String subMessage) {
        this.subMessage = subMessage;
        return this;
    }

    public DialogMultiItemDataBuilder setRememberSettingShow(boolean rememberSettingShow) {
        this.rememberSettingShow = rememberSettingShow;
        return this;
    }

    public DialogMultiItemDataBuilder setIsRememberSetting(boolean isRememberSetting) {
        this.isRememberSetting = isRememberSetting;
        return this;
    }

    public DialogMultiItemDataBuilder setCheckboxDescriptor(String checkboxDescriptor) {
        this.checkboxDescriptor = checkboxDescriptor;
        return this;
    }

    public DialogMultiItemDataBuilder setCancelBtnShow(boolean cancelBtnShow) {
        this.cancelBtnShow = cancelBtnShow;
        return this;
    }

    public DialogMultiItemDataBuilder setCancelBtnDescriptor(String cancelBtnDescriptor) {
        this.cancelBtnDescriptor = cancelBtnDescriptor;
        return this;
    }

    public DialogMultiItemDataBuilder setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public DialogMultiItemDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    public DialogMultiItemDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }

    public DialogMultiItemDataBuilder setRememberSettingChangeListener(CompoundButton.OnCheckedChangeListener rememberSettingChangeListener) {
        this.rememberSettingChangeListener = rememberSettingChangeListener;
        return this;
    }

    public DialogMultiItemDataBuilder setCancelBtnClickListener(View.OnClickListener cancelBtnClickListener) {
        this.cancelBtnClickListener = cancelBtnClickListener;
        return this;
    }

    public DialogMultiItemDataBuilder setListViewItemClickListener(View.OnClickListener listViewItemClickListener) {
        this.listViewItemClickListener = listViewItemClickListener;
        return this;
    }

    public DialogMultiItemDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogMultiItemDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    public DialogMultiItemDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }

    public DialogMultiItemDataBuilder setTextViewGravity(int textViewGravity) {
        this.textViewGravity = textViewGravity;
        return this;
    }

    /**
     * fullScreen and dialogId are not declared in this class. This setter and setDialogId below
     * write fields inherited from DialogDataBuilder, and createDialogMultiItemData then reads
     * those fields.
     */
    public DialogMultiItemDataBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public DialogMultiItemDataBuilder setDialogId(int dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    /**
     * Builds a new data object on every call, passing the fields by position. The argument order
     * must match the DialogMultiItemData constructor exactly, because many neighbouring parameters
     * share a type (booleans, ints, listeners). A swap would still compile but would put values
     * into the wrong settings. Repeated calls give separate objects, so the builder can be changed
     * and used again for another dialog.
     */
    public QBU_DialogDef.DialogMultiItemData createDialogMultiItemData() {
        return new QBU_DialogDef.DialogMultiItemData(dialogId, fullScreen, title, message, cancelable, canceledOnTouchOutside,
                positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener,
                showPositiveBtn, showNegativeBtn, subMessage, arrayItemList, arrayItemIconList, rememberSettingShow,
                isRememberSetting, rememberSettingChangeListener, cancelBtnClickListener, cancelBtnShow,
                listViewItemClickListener, checkboxDescriptor, cancelBtnDescriptor, textViewGravity);
    }
}
