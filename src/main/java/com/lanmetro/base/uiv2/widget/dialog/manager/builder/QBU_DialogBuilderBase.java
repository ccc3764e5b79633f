/*
 * Keeps the context, dialog class, manager interface and caller name given at construction, and
 * uses them to show or create a dialog from data a subclass supplies. Each public path first calls
 * getDialogData. show and showAndGetDialog then pass the data to the manager's showDialog, while
 * createMainLoopDialog passes it to createDialog and returns the result.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.builder;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public abstract class QBU_DialogBuilderBase
{
    private Context context;
    private Class mClass;
    private QBU_DialogMgr.QBU_DialogManagerInterface dialogFragInterface;
    private String mCallerClassName;

    public QBU_DialogBuilderBase(Context context, Class clsType, QBU_DialogMgr.QBU_DialogManagerInterface qbuDialogFragInterface, String callerClassName){
        this.context = context;
        this.mClass = clsType;
        this.dialogFragInterface = qbuDialogFragInterface;
        this.mCallerClassName = callerClassName;
    }

    public void show()
    {
        // The data is built before the null check, so getDialogData runs even when there is no
        // manager and nothing is shown.
        QBU_DialogDef.DialogData dialogData = getDialogData();
        if(dialogFragInterface != null)
        {
            dialogFragInterface.showDialog(context, mClass, dialogData, mCallerClassName);
        }
    }

    public void showAndGetDialog(OnDialogInstCallback callback)
    {
        QBU_DialogDef.DialogData dialogData = getDialogData();
        if(dialogFragInterface != null)
        {
            // The callback is only handed to the manager and never called here. With a null
            // manager it is never invoked from this class.
            dialogFragInterface.showDialog(context, mClass, dialogData, mCallerClassName, callback);
        }
    }

    // ================= for main loop
    public AlertDialog createMainLoopDialog()
    {
        QBU_DialogDef.DialogData dialogData = getDialogData();
        if(dialogFragInterface != null)
        {
            return dialogFragInterface.createDialog(context, mClass, dialogData);
        }
        // Returned when the manager interface is null, so callers must check the result.
        return null;
    }

    public interface OnDialogInstCallback{
        /**
         * Receives the Dialog from the manager's showDialog; when it fires depends on that
         * implementation.
         */
        public void onShowDialog(Dialog dialog);
    }

    // ================= for sub-class
    protected abstract QBU_DialogDef.DialogData getDialogData();

}
