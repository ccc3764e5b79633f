/*
 * Collects the settings of a message dialog through chained setters and turns them into a
 * QBU_DialogDef.DialogMessageData. Each setter only stores its argument and returns this, so calls
 * may come in any order and a repeated call overwrites the earlier value. Nothing is built until
 * getDialogData or createDialogMessageData runs. Both read the current fields plus the inherited
 * fullScreen flag and create a new data object on every call.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogMessageDataBuilder extends DialogDataBuilder {
    /**
     * Unset fields keep Java defaults: null for the strings, view and listeners, 0 for the
     * resource ids and false for every boolean. These defaults go into the data object unchanged.
     */
    private String title;
    private String message;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private View customView;
    private int neutralBtnStringResId;
    private DialogInterface.OnClickListener neutralBtnClickListener;
    private int iconResID;
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    private boolean showNeutralBtn;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnKeyListener onKeyListener;
    /**
     * Only hands the three arguments to DialogDataBuilder and touches no field of this class, so a
     * builder with no setter calls yields the defaults above.
     */
    public DialogMessageDataBuilder(Context context, Class ownerClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogInterface){
        super(context, ownerClass, dialogInterface);
    }
    
    /**
     * Overrides like this one narrow the return type to DialogMessageDataBuilder, so a chain
     * started here keeps access to the setters that only this class declares.
     */
    @Override
    public DialogMessageDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    @Override
    public DialogMessageDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }
    @Override
    public DialogMessageDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public DialogMessageDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    @Override
    public DialogMessageDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    @Override
    public DialogMessageDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    @Override
    public DialogMessageDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }
    
    public DialogMessageDataBuilder setCustomView(View customView){
        this.customView=customView;
        return this;
    }

    /**
     * Fills the protected getDialogData of DialogDataBuilder by delegating to
     * createDialogMessageData, so both routes build from the same fields.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogMessageData();
    }

    @Override
    public DialogMessageDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogMessageDataBuilder setNeutralBtnStringResId(int neutralBtnStringResId) {
        this.neutralBtnStringResId = neutralBtnStringResId;
        return this;
    }

    public DialogMessageDataBuilder setNeutralBtnClickListener(DialogInterface.OnClickListener neutralBtnClickListener) {
        this.neutralBtnClickListener = neutralBtnClickListener;
        return this;
    }

    public DialogMessageDataBuilder setIconResID(int iconResID) {
        this.iconResID = iconResID;
        return this;
    }

    @Override
    public DialogMessageDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    @Override
    public DialogMessageDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }

    public DialogMessageDataBuilder setShowNeutralBtn(boolean showNeutralBtn) {
        this.showNeutralBtn = showNeutralBtn;
        return this;
    }

    public DialogMessageDataBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogMessageDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
        return this;
    }

    /**
     * Arguments are positional. After showNegativeBtn come customView, the neutral id and
     * listener, and the cancel and key listeners; only then come showNeutralBtn and iconResID.
     * Same-typed neighbours such as positiveBtnStringResId and negativeBtnStringResId still
     * compile when swapped, so keep this order aligned with the DialogMessageData constructor.
     */
    public QBU_DialogDef.DialogMessageData createDialogMessageData(){
        return new QBU_DialogDef.DialogMessageData(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, onKeyListener, showNeutralBtn, iconResID);
    }

    /**
     * Writes fullScreen, a field inherited from DialogDataBuilder rather than declared here, which
     * is why createDialogMessageData can read it.
     */
    @Override
    public DialogMessageDataBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

}
