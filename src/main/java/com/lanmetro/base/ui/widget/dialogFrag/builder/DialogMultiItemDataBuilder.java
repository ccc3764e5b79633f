/*
 * Gathers the settings of a dialog that shows a list of items, with an optional sub-message, a
 * remember-setting toggle and a cancel button, and packs them into a
 * QBU_DialogDef.DialogMultiItemData. Each setter stores one value and returns this. getDialogData
 * delegates to createDialogMultiItemData, which reads the fields plus the inherited fullScreen
 * flag into a new object on each call. The item and icon lists are stored as given and handed on
 * without inspection.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogMultiItemDataBuilder extends DialogDataBuilder {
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
    private String subMessage;
    /**
     * Each item is a map from String keys to arbitrary values. The builder reads no keys and does
     * not check that arrayItemIconList holds one entry per item, so matching the sizes is up to
     * the caller.
     */
    private ArrayList<HashMap<String,Object>> arrayItemList;
    private ArrayList<Integer> arrayItemIconList;
    private boolean rememberSettingShow;
    private boolean isRememberSetting;
    /**
     * Listener types differ by control. The positive and negative buttons take
     * DialogInterface.OnClickListener, this toggle takes a CompoundButton.OnCheckedChangeListener,
     * and the cancel button and list items take View.OnClickListener, so a handler written for one
     * slot does not fit another.
     */
    private CompoundButton.OnCheckedChangeListener rememberSettingChangeListener;
    private View.OnClickListener onClickListener;
    private View.OnClickListener cancelBtnClickListener;
    private String checkboxDescriptor;
    private String cancelBtnDescriptor;
    private boolean cancelBtnShow;
    private View.OnClickListener listViewItemClickListener;
    
    /**
     * Passed as a plain int, 0 unless setTextViewGravity is called; nothing here limits it to
     * particular values.
     */
    private int textViewGravity;
    /**
     * Only forwards to DialogDataBuilder. A builder with no setter calls yields null texts and
     * lists, 0 for the ids and gravity, and false for this class's flags.
     */
    public DialogMultiItemDataBuilder(Context context, Class ownerClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogInterface){
        super(context, ownerClass, dialogInterface);
    }
    
    @Override
    public DialogMultiItemDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogMultiItemData();
    }
    
    @Override
    public DialogMultiItemDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }
    
    @Override
    public DialogMultiItemDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
    
    @Override
    public DialogMultiItemDataBuilder setPositiveBtnStringResId(
            int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }
    
    @Override
    public DialogMultiItemDataBuilder setNegativeBtnStringResId(
            int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }
    
    /**
     * Declared in DialogDataBuilder, unlike the sub-message, remember and cancel setters, which
     * exist only in this class. The list reference is stored as given, null included.
     */
    @Override
    public DialogMultiItemDataBuilder setArrayItemList(
            ArrayList<HashMap<String,Object>> arrayItemList) {
        this.arrayItemList = arrayItemList;
        return this;
    }
    
    @Override
    public DialogMultiItemDataBuilder setArrayItemIconList(
            ArrayList<Integer> arrayItemIconList) {
        this.arrayItemIconList = arrayItemIconList;
        return this;
    }
    
    public DialogMultiItemDataBuilder setSubMessage(String subMessage){
        this.subMessage = subMessage;
        return this;
    }
    
    public DialogMultiItemDataBuilder setRememberSettingShow(boolean rememberSettingShow){
        this.rememberSettingShow = rememberSettingShow;
        return this;
    }
    
    /**
     * Separate from rememberSettingShow. Both booleans default to false and reach the data side by
     * side, with the show flag first.
     */
    public DialogMultiItemDataBuilder setIsRememberSetting(boolean isRememberSetting){
        this.isRememberSetting = isRememberSetting;
        return this;
    }
    
    public DialogMultiItemDataBuilder setCheckboxDescriptor(String descriptor){
        this.checkboxDescriptor = descriptor;
        return this;
    }
    
    /**
     * cancelBtnShow, cancelBtnClickListener and cancelBtnDescriptor are set by three independent
     * calls, and none of them implies the others.
     */
    public DialogMultiItemDataBuilder setCancelBtnShow(boolean cancelBtnShow){
        this.cancelBtnShow = cancelBtnShow;
        return this;
    }
    
    public DialogMultiItemDataBuilder setCancelBtnDescriptor(String descriptor){
        this.cancelBtnDescriptor = descriptor;
        return this;
    }
    
    public DialogMultiItemDataBuilder setOnClickListener(View.OnClickListener listener){
        this.onClickListener = listener;
        return this;
    }
    
    @Override
    public DialogMultiItemDataBuilder setPositiveBtnClickListener(
            DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }
    
    @Override
    public DialogMultiItemDataBuilder setNegativeBtnClickListener(
            DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }
    
    public DialogMultiItemDataBuilder setRememberSettingChangeListener(CompoundButton.OnCheckedChangeListener rememberSettingChangeListener){
        this.rememberSettingChangeListener = rememberSettingChangeListener;
        return this;
    }
    
    public DialogMultiItemDataBuilder setCancelBtnClickListener(View.OnClickListener cancelBtnListener){
        this.cancelBtnClickListener = cancelBtnListener;
        return this;
    }
    
    /**
     * A single View.OnClickListener for the list, stored in one field and passed right after
     * cancelBtnShow.
     */
    public DialogMultiItemDataBuilder setListViewItemClickListener(View.OnClickListener listViewItemClickListener){
        this.listViewItemClickListener = listViewItemClickListener;
        return this;
    }
    
    @Override
    public DialogMultiItemDataBuilder setCanceledOnTouchOutside(
            boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }
    
    @Override
    public DialogMultiItemDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    @Override
    public DialogMultiItemDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }
    
    public DialogMultiItemDataBuilder setTextViewGravity(int textViewGravity){
        this.textViewGravity = textViewGravity;
        return this;
    }
    
    /**
     * The first eleven arguments follow the leading order of the message builders, and the twelve
     * after them carry the list and its extra controls. Same-typed neighbours, such as
     * rememberSettingShow and isRememberSetting or checkboxDescriptor and cancelBtnDescriptor,
     * still compile when swapped, so keep them aligned with the DialogMultiItemData constructor.
     */
    public QBU_DialogDef.DialogMultiItemData createDialogMultiItemData(){
        QBU_DialogDef.DialogMultiItemData data;
        data = new QBU_DialogDef.DialogMultiItemData(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, subMessage, arrayItemList, arrayItemIconList, rememberSettingShow, isRememberSetting, rememberSettingChangeListener, cancelBtnClickListener, cancelBtnShow, listViewItemClickListener,checkboxDescriptor, cancelBtnDescriptor, textViewGravity);
        return data;
    }
}
