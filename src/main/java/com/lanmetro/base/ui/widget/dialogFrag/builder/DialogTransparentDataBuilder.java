/*
 * Builds a QBU_DialogDef.DialogTransparentData from chained setter calls. It adds a back-key
 * cancel flag and an OnKeyListener to the common title, message and two-button settings. Setters
 * only store values and return this. getDialogData delegates to createDialogTransparent, which
 * reads the fields at call time. Fields that are never set are passed as null, 0 or false.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogTransparentDataBuilder extends DialogDataBuilder {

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
    /**
     * Kept separate from cancelable; both are passed to the data object unchanged, and this
     * builder does not combine them.
     */
    private boolean cancelableByKeyBack;
    /**
     * Stored as given; null unless setOnKeyListener is called.
     */
    private DialogInterface.OnKeyListener onKeyListener;

    public DialogTransparentDataBuilder(Context context, Class mClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogManagerInterface) {
        super(context, mClass, dialogManagerInterface);


    }
    /**
     * Delegates to createDialogTransparent, so each call through the superclass hook returns a new
     * transparent data object.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogTransparent();
    }
    @Override
    public DialogTransparentDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public DialogTransparentDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public DialogTransparentDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public DialogTransparentDataBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    @Override
    public DialogTransparentDataBuilder setPositiveBtnStringResId(int resId) {
        this.positiveBtnStringResId = resId;
        return this;
    }

    @Override
    public DialogTransparentDataBuilder setNegativeBtnStringResId(int resId) {
        this.negativeBtnStringResId = resId;
        return this;
    }

    @Override
    public DialogTransparentDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener lis) {
        this.positiveBtnClickListener = lis;
        return this;
    }

    @Override
    public DialogTransparentDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener lis) {
        this.negativeBtnClickListener = lis;
        return this;
    }
    @Override
    public  DialogTransparentDataBuilder setShowPositiveBtn(boolean r){
        this.showPositiveBtn = r;
        return this;
    }
    @Override
    public  DialogTransparentDataBuilder setShowNegativeBtn(boolean r){
        this.showNegativeBtn = r;
        return this;
    }
    public DialogTransparentDataBuilder setCancelableByKeyBack(boolean b){
        this.cancelableByKeyBack = b;
        return this;

    }
    public DialogTransparentDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
        this.onKeyListener = onKeyListener;
        return this;
    }
    /**
     * Passes 13 positional arguments, with cancelableByKeyBack and onKeyListener placed after the
     * two button flags. Five of the fields passed are booleans, so reordering them compiles but
     * changes which setting each flag controls.
     */
    public  QBU_DialogDef.DialogTransparentData createDialogTransparent(){
        QBU_DialogDef.DialogTransparentData dialogTransparentData = new QBU_DialogDef.DialogTransparentData(
                fullScreen
                ,title
                ,message
                ,cancelable
                ,canceledOnTouchOutside
                ,positiveBtnStringResId
                ,negativeBtnStringResId
                ,positiveBtnClickListener
                ,negativeBtnClickListener
                ,showPositiveBtn
                ,showNegativeBtn
                ,cancelableByKeyBack
                ,onKeyListener

        );
        return dialogTransparentData;
    }

}
