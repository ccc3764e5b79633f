/*
 * Gathers settings for a dialog with an optional checkbox and builds one
 * QBU_DialogDef.DialogCheckBoxData from them when getDialogData runs. It extends DialogDataBuilder
 * but keeps its own private copies of the shared settings. The overriding setters write only to
 * these copies and the build reads only them, so the parent's same-named fields stay at their
 * defaults. fullScreen is the exception: it is read from the parent's package-private field and
 * set through the inherited setFullScreen. Setters do no checks and return this for chaining.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogCheckBoxDataBuilder extends DialogDataBuilder {
    /**
     * Shadows the parent's private title, so DialogDataBuilder.createDialogData never sees values
     * stored here.
     */
    private String title;
    private boolean isSetCustomTitle;
    private String message;
    private boolean canceledOnTouchOutside;
    private boolean cancelable;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    /**
     * Checkbox state, label and listener go to the data object as stored. checkboxShow and
     * checkboxIsChecked start false, and the label and listener start null.
     */
    private boolean checkboxShow;
    private boolean checkboxIsChecked;
    private String checkboxDescriptor;
    private CompoundButton.OnCheckedChangeListener checkboxChangeListener;
    /**
     * useCustomTitle and the two button strings are inputs beyond the parent's set. The strings
     * sit alongside the resource-id fields rather than replacing them, and the build sends both.
     */
    private boolean useCustomTitle;
    private String positiveBtnString;
    private String negativeBtnString;


    public DialogCheckBoxDataBuilder(Context context, Class dialogClass, QBU_DialogMgr.QBU_DialogManagerInterface manager) {
        super(context, dialogClass, manager);
    }

    @Override
    public DialogCheckBoxDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public DialogCheckBoxDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public DialogCheckBoxDataBuilder setCancelable(boolean cancelable) {

        this.cancelable = cancelable;
        return this;
    }

    @Override
    public DialogCheckBoxDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    @Override
    public DialogCheckBoxDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    @Override
    public DialogCheckBoxDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    @Override
    public DialogCheckBoxDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }

    /**
     * DialogDataBuilder has no checkbox setters, so these are callable only while the chain's
     * static type is this class. The overriding setters preserve that by returning
     * DialogCheckBoxDataBuilder.
     */
    public DialogCheckBoxDataBuilder setCheckboxShow(boolean isShow){
        this.checkboxShow = isShow;
        return this;
    }

    public DialogCheckBoxDataBuilder setCheckboxIsChecked(boolean isChecked){
        this.checkboxIsChecked = isChecked;
        return this;
    }

    public DialogCheckBoxDataBuilder setCheckboxDescriptor(String descriptor){
        this.checkboxDescriptor = descriptor;
        return this;
    }

    public DialogCheckBoxDataBuilder setCheckboxChangeListener(CompoundButton.OnCheckedChangeListener listener){
        this.checkboxChangeListener = listener;
        return this;
    }

    /**
     * Overrides the parent's hook so the checkbox data, not plain DialogData, is produced from
     * this class's fields.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogCheckBoxData();
    }

    @Override
    public DialogCheckBoxDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogCheckBoxDataBuilder setUseCustomTitle(boolean useCustomTitle){
        this.useCustomTitle = useCustomTitle;
        return this;
    }

    public DialogCheckBoxDataBuilder setPositiveBtnString(String text){
        this.positiveBtnString = text;
        return this;
    }

    public DialogCheckBoxDataBuilder setNegativeBtnString(String text){
        this.negativeBtnString = text;
        return this;
    }

    @Override
    public DialogCheckBoxDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    @Override
    public DialogCheckBoxDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }

    /**
     * Creates a fresh object from the current fields on every call. The argument order must match
     * the constructor, because several neighbours are booleans or Strings. A swap, such as
     * checkboxShow with checkboxIsChecked, would compile and quietly mix up settings.
     */
    public QBU_DialogDef.DialogCheckBoxData createDialogCheckBoxData(){
        return new QBU_DialogDef.DialogCheckBoxData(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener,
                negativeBtnClickListener, showPositiveBtn, showNegativeBtn,checkboxShow,checkboxIsChecked,checkboxDescriptor,checkboxChangeListener,useCustomTitle,positiveBtnString,negativeBtnString);
    }
}
