/*
 * Holds the context, target class and dialog manager given at construction. To show a dialog, it
 * asks the subclass for data through getDialogData and hands the context, class and data to the
 * manager. If the manager is null, the data is still built but no dialog is shown.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.app.Dialog;
import android.content.Context;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public abstract class QBU_DialogBuilderBase {
    private Context context;
    private Class mClass;
    private QBU_DialogMgr.QBU_DialogManagerInterface dialogManagerInterface;

    public QBU_DialogBuilderBase(Context context, Class mClass, QBU_DialogMgr.QBU_DialogManagerInterface dialogManagerInterface){
        this.context = context;
        this.mClass = mClass;
        this.dialogManagerInterface = dialogManagerInterface;
    }

    protected abstract QBU_DialogDef.DialogData getDialogData();

    /**
     * Show dialog
     */
    public void show(){
        // The data is built before the null check, so getDialogData runs even when no manager
        // exists to show it.
        QBU_DialogDef.DialogData dialogData = this.getDialogData();
        if(dialogManagerInterface!=null){
            dialogManagerInterface.showDialog(context, mClass, dialogData);
        }
    }

    /**
     * Works like show, but forwards the callback through the manager's four-argument showDialog;
     * whether and when the callback is called is left to the manager.
     */
    public void showAndGetDialog(OnDialogInstCallback callback){
        QBU_DialogDef.DialogData dialogData = this.getDialogData();
        if(dialogManagerInterface!=null){
            dialogManagerInterface.showDialog(context, mClass, dialogData, callback);
        }
    }

    /**
     * Receives the android.app.Dialog instance; showAndGetDialog passes the callback to the
     * manager unchanged.
     */
    public interface OnDialogInstCallback{
        void onShowDialog(Dialog dialog);
    }
}
