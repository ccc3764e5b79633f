/*
 * Extends the message-dialog builder with an image resource id and literal button texts, and
 * produces a QBU_DialogDef.DialogMessageImageData instead. The class keeps its own private copies
 * of the message settings, and its overriding setters write those copies.
 * createDialogMessageImageData reads these copies along with the inherited fullScreen flag.
 * getDialogData routes to that method, so DialogDataBuilder receives the image variant, and every
 * setter returns this so that a repeated call replaces the earlier value.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogMessageImageDataBuilder extends DialogMessageDataBuilder {
    /**
     * These fields share their names with private fields of DialogMessageDataBuilder but are
     * separate variables, because the parent's private fields are not visible here. Only this
     * class's setters fill them.
     */
    private View customView;
    private int neutralBtnStringResId;
    private DialogInterface.OnClickListener neutralBtnClickListener;
    
    private String title;
    private String message;
    private boolean cancelable=false;
    private boolean canceledOnTouchOutside=false;
    private int positiveBtnStringResId;
    private int negativeBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private int iconResID;
    private boolean showPositiveBtn;
    private boolean showNegativeBtn;
    private boolean showNeutralBtn;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Two key listener fields exist. Only keyListener, set through setKeyListener or
     * setOnKeyListener, is passed to DialogMessageImageData. setOnKeyListener stores its value in
     * both fields.
     */
    private DialogInterface.OnKeyListener keyListener;
    private DialogInterface.OnKeyListener onKeyListener;
    /**
     * Button texts as plain strings, kept alongside the string resource ids. Both kinds are passed
     * to the data, and this builder does not choose between them.
     */
    private String positiveBtnString;
    private String negativeBtnString;
    /**
     * Stays 0 unless setImageResId is called, and is the final argument of the image data.
     */
    private int imageResId;
    /**
     * Forwards through DialogMessageDataBuilder to DialogDataBuilder. Fields here start at their
     * defaults, with cancelable and canceledOnTouchOutside explicitly false.
     */
    public DialogMessageImageDataBuilder(Context context, Class ownerClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogInterface){
        super(context, ownerClass, dialogInterface);
    }

    @Override
    public DialogMessageImageDataBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    @Override
    public DialogMessageImageDataBuilder setMessage(String message) {
        this.message = message;
        return this;
    }
    @Override
    public DialogMessageImageDataBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public DialogMessageImageDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }
    
    @Override
    public DialogMessageImageDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) {
        this.positiveBtnStringResId = positiveBtnStringResId;
        return this;
    }

    @Override
    public DialogMessageImageDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) {
        this.negativeBtnStringResId = negativeBtnStringResId;
        return this;
    }

    @Override
    public DialogMessageImageDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) {
        this.positiveBtnClickListener = positiveBtnClickListener;
        return this;
    }

    @Override
    public DialogMessageImageDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) {
        this.negativeBtnClickListener = negativeBtnClickListener;
        return this;
    }
    
    @Override
    public DialogMessageImageDataBuilder setCustomView(View customView){
        this.customView = customView;
        return this;
    }
    
    @Override
    public DialogMessageImageDataBuilder setNeutralBtnStringResId(int neutralBtnStringResId){
        this.neutralBtnStringResId = neutralBtnStringResId;
        return this;
    }
    
    @Override
    public DialogMessageImageDataBuilder setNeutralBtnClickListener(DialogInterface.OnClickListener neutralBtnClickListener){
        this.neutralBtnClickListener = neutralBtnClickListener;
        return this;
    }
    
    /**
     * Declared only here, so it needs a reference of this type. setFullScreen is not overridden in
     * this class and returns DialogMessageDataBuilder, so calling it mid-chain hides this setter,
     * setNegativeBtnString, setKeyListener and setImageResId.
     */
    public DialogMessageImageDataBuilder setPositiveBtnString(String positiveBtnString) {
        this.positiveBtnString = positiveBtnString;
        return this;
    }
    
    public DialogMessageImageDataBuilder setNegativeBtnString(String negativeBtnString) {
        this.negativeBtnString = negativeBtnString;
        return this;
    }

    /**
     * Replaces the parent's hook so that it returns the image variant built from this class's
     * fields rather than a DialogMessageData.
     */
    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        return createDialogMessageImageData();
    }

    @Override
    public DialogMessageImageDataBuilder setIconResID(int iconResID) {
        this.iconResID = iconResID;
        return this;
    }

    @Override
    public DialogMessageImageDataBuilder setShowPositiveBtn(boolean showPositiveBtn) {
        this.showPositiveBtn = showPositiveBtn;
        return this;
    }

    @Override
    public DialogMessageImageDataBuilder setShowNegativeBtn(boolean showNegativeBtn) {
        this.showNegativeBtn = showNegativeBtn;
        return this;
    }

    @Override
    public DialogMessageImageDataBuilder setShowNeutralBtn(boolean showNeutralBtn) {
        this.showNeutralBtn = showNeutralBtn;
        return this;
    }

    @Override
    public DialogMessageImageDataBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogMessageImageDataBuilder setKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
        return this;
    }
    
    /**
     * Takes the same leading argument order as DialogMessageData, with keyListener in the
     * key-listener slot, then appends positiveBtnString, negativeBtnString and imageResId.
     * Example: setTitle("T").setImageResId(5) gives title "T", imageResId 5, a null message and
     * null button strings, and false for the cancel and show flags.
     */
    public QBU_DialogDef.DialogMessageImageData createDialogMessageImageData(){
        return new QBU_DialogDef.DialogMessageImageData(fullScreen, title, message, cancelable, canceledOnTouchOutside, positiveBtnStringResId, negativeBtnStringResId, positiveBtnClickListener, negativeBtnClickListener, showPositiveBtn, showNegativeBtn, customView, neutralBtnStringResId, neutralBtnClickListener, cancelListener, keyListener, showNeutralBtn, iconResID, positiveBtnString, negativeBtnString, imageResId);
    }

    /**
     * Keeps its covariant return type for chaining and updates keyListener as well as
     * onKeyListener, so createDialogMessageImageData passes the listener on.
     */
    @Override
    public DialogMessageImageDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
        this.keyListener = onKeyListener;
        return this;
    }

    public DialogMessageImageDataBuilder setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }
}
