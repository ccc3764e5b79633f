package com.lanmetro.base.ui.widget.dialogFrag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanmetro.base.ui.widget.dialogFrag.builder.QBU_DialogBuilderBase;
import com.lanmetro.debugtools.DebugLog;

/**
 * The host of a QBU dialog asked for off the main thread or without an activity: the intent
 * carries the dialog class ("intent_extra_custom_dialog_class") and the key of its data in
 * {@link QBU_DialogMgr} ("intent_extra_custom_dialog_data"). The activity shows the dialog,
 * registers itself with the manager while it is open, and finishes when the dialog goes.
 */
public final class QBU_DialogActivity extends FragmentActivity {

    public static final String EXTRA_DIALOG_CLASS = "intent_extra_custom_dialog_class";
    public static final String EXTRA_DIALOG_DATA = "intent_extra_custom_dialog_data";

    /** What the manager may ask of the dialog shown here. */
    public interface IDialogMethod {
        Class getDialogClass();

        void showHideMultiItemDialogListItemFootView(boolean show, String dialogTitle, String dialogSubTitle);
    }

    private QBU_DialogActivityFragment.DialogBase mDialog;
    private Class<?> mDialogClass;

    /** The intent that starts this activity from any context. */
    public static Intent getPreparedIntent(Context context) {
        Intent intent = new Intent(context, QBU_DialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private final IDialogMethod mDialogMethod = new IDialogMethod() {
        @Override
        public Class getDialogClass() {
            return mDialogClass;
        }

        @Override
        public void showHideMultiItemDialogListItemFootView(boolean show, String dialogTitle, String dialogSubTitle) {
            if (mDialog instanceof QBU_DialogDef.DialogMultiItem) {
                ((QBU_DialogDef.DialogMultiItem) mDialog).showHideFootView(show, dialogTitle, dialogSubTitle);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mDialogClass = (Class<?>) intent.getSerializableExtra(EXTRA_DIALOG_CLASS);
        long key = intent.getLongExtra(EXTRA_DIALOG_DATA, -1);
        Object data = QBU_DialogMgr.getInstance().getDialogData(key);
        QBU_DialogBuilderBase.OnDialogInstCallback callback = QBU_DialogMgr.getInstance().getDialogInstCallback(key);
        // Recreated after the data was taken (or without one): nothing left to show.
        if (mDialogClass == null || data == null) {
            finish();
            return;
        }
        try {
            mDialog = (QBU_DialogActivityFragment.DialogBase) mDialogClass.getDeclaredConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            DebugLog.log("QBU_DialogActivity: " + e);
            finish();
            return;
        }
        QBU_DialogMgr.getInstance().setDialogActivity(this, mDialogMethod);
        mDialog.setDialogClass(mDialogClass);
        mDialog.setOnDialogShowInstCallback(callback);
        mDialog.setCallbackListener(new QBU_DialogActivityFragment.NoticeDialogListener() {
            @Override
            public void onDialogShow(android.app.Dialog dialog) {
            }

            @Override
            public void onDialogDismiss() {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        View ignored = mDialog.newDialogInstance(data, null);
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            mDialog.setCallbackListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
        QBU_DialogMgr.getInstance().setDialogActivity(null, null);
        super.onDestroy();
    }
}
