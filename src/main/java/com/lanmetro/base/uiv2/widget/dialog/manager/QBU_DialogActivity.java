/*
 * Hosts a dialog fragment in a titleless activity. On first creation it reads a builder id from
 * the intent and fetches the dialog data and a CountDownLatch from QBU_DialogMgr under that id. It
 * keeps the dialog class, data and caller name in a ViewModel, so a recreated activity can build
 * the fragment again. Each onCreate removes any restored fragment that has the tag, shows a new
 * one, and registers the activity and an IDialogMethod bridge with the manager. finish closes the
 * fragment and unregisters, and every fragment button callback ends in finish.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.QBU_DialogBuilderBase;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class QBU_DialogActivity extends FragmentActivity
        implements QBU_DialogActivityFragment.NoticeDialogListener {
    public static final String INTENT_EXTRA_CUSTOM_DIALOG_DATA_ID = "intent_extra_custom_dialog_data";
    public static final String INTENT_EXTRA_CUSTOM_DIALOG_CLASS = "intent_extra_custom_dialog_class";
    public static final String INTENT_EXTRA_CUSTOM_DIALOG_CALLER_CLASS = "intent_extra_custom_dialog_caller_class";

    /**
     * Set only at the end of onCreate, so it stays null if onCreate finishes early; the bridge
     * methods then do nothing.
     */
    private QBU_DialogActivityFragment dialogFragment = null;
    private ViewModel_QBU_DialogBkMgr mViewModel;
    /**
     * Read only on first creation; after recreation it stays null and onDialogShow forwards
     * nothing.
     */
    private QBU_DialogBuilderBase.OnDialogInstCallback mOnDialogInstCallback = null;


    private boolean isFragmentInit = false;


    public interface IDialogMethod{
        void showHideMultiItemDialogListItemFootView(boolean show, String txtLeft, String txtRight);
        Class getDialogClass();
        void dismissDialog();
    }

    /**
     * Passed to QBU_DialogMgr so code outside the activity can reach the current fragment; each
     * method does nothing when there is no fragment.
     */
    private IDialogMethod mIDialogMethod = new IDialogMethod() {

        @Override
        public void showHideMultiItemDialogListItemFootView(boolean show, String txtLeft, String txtRight) {
            if(dialogFragment == null){
                DebugLog.log("DialogFragment is null");
                return;
            }
            dialogFragment.showHideMultiItemDialogListItemFootView(show, txtLeft, txtRight);
        }

        @Override
        public Class getDialogClass() {
            if(dialogFragment!=null)
                return dialogFragment.getDialogClass();

            return null;
        }

        @Override
        public void dismissDialog() {
            if(dialogFragment!=null)
                dialogFragment.closeDialog();
        }
    };




    /**
     * Custom dialog listener
     *
     * @param dialog dialog instance
     * @param which  <code>Dialog.BUTTON_POSITIVE,Dialog.BUTTON_NEGATIVE, or Dialog.BUTTON_NEUTRAL</code>
     */
    @Override
    public void onDialogPositiveClick(DialogInterface dialog, int which) {
        // Positive, negative and middle clicks all close the activity after a debug toast.
        DebugToast.show(this, "onDialogPositiveClick", Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void onDialogNegativeClick(DialogInterface dialog, int which) {
        DebugToast.show(this, "onDialogNegativeClick", Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void onDialogMiddleClick(DialogInterface dialog, int which) {
        DebugToast.show(this, "onDialogMiddleClick", Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void onDialogDismiss() {
        finish();
    }

    @Override
    public void onDialogShow(Dialog dialog) {
        if (mOnDialogInstCallback != null) {
            mOnDialogInstCallback.onShowDialog(dialog);
        }
    }

    /**
     * Kept across configuration changes by ViewModelProvider; the recreation branch of onCreate
     * reads it instead of the intent.
     */
    public static final class ViewModel_QBU_DialogBkMgr extends ViewModel {
        Class mCustomDialogClass;
        Object mDialogData;
        boolean mIsFragmentDetached = false;

        String mCallerClassName;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qbu_activity_dialog_frag);


        mViewModel = new ViewModelProvider(this).get(ViewModel_QBU_DialogBkMgr.class);

        Class customDialogClass;
        Object dialogData;
        CountDownLatch countDownLatch=null;
        String mCallerName="";
        if (savedInstanceState == null) {
            // A missing extra gives id 0, which normally finds no data and leads to the early
            // finish below.
            Long dialogBuilderId = getIntent().getLongExtra(INTENT_EXTRA_CUSTOM_DIALOG_DATA_ID, 0L);
            Pair dialogPair = QBU_DialogMgr.getInstance().getDialogData(dialogBuilderId);
            // Returning before the fragment is created means finish runs with dialogFragment still
            // null and only unregisters.
            if (dialogPair == null || dialogPair.first == null) {
                DebugLog.log("DialogActivity can not get dialogData, may be dialog was terminated");
                finish();
                return;
            }
            dialogData = dialogPair.first;
            // The latch is passed to the fragment only on first creation; after recreation null is
            // passed instead.
            countDownLatch = (CountDownLatch) dialogPair.second;
            // The caller's showAndGetDialog callback waits under the same key.
            mOnDialogInstCallback = QBU_DialogMgr.getInstance().getDialogInstCallback(dialogBuilderId);
            customDialogClass = (Class) getIntent().getSerializableExtra(INTENT_EXTRA_CUSTOM_DIALOG_CLASS);
            mViewModel.mCustomDialogClass = customDialogClass;
            mViewModel.mDialogData = dialogData;
            mViewModel.mCallerClassName = getIntent().getStringExtra(INTENT_EXTRA_CUSTOM_DIALOG_CALLER_CLASS);
            // The caller name comes from the intent and is also stored in the ViewModel for
            // recreation.
            mCallerName = mViewModel.mCallerClassName;
        } else {
            customDialogClass = mViewModel.mCustomDialogClass;
            dialogData = mViewModel.mDialogData;
            mCallerName = mViewModel.mCallerClassName;
        }
        if(isFragmentInit){
            mViewModel.mIsFragmentDetached = false;
        }

        try {
            // After recreation the FragmentManager has already restored the old fragment. It is
            // removed synchronously with commitNow so that only one fragment with this tag is
            // shown. Any exception is printed and creation goes on.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList.size() > 0) {
                Fragment removeF = getSupportFragmentManager().findFragmentByTag("QBU_DialogActivityFragment");
                if (removeF != null)
                    getSupportFragmentManager().beginTransaction().remove(removeF).commitNow();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        dialogFragment = QBU_DialogActivityFragment.newInstance(R.string.ok);
        dialogFragment.setCustomDialog(customDialogClass, dialogData, countDownLatch,mCallerName);
        dialogFragment.show(getSupportFragmentManager(), "QBU_DialogActivityFragment");
        // Registered after show, so the bridge already has a fragment when the manager first uses
        // it.
        QBU_DialogMgr.getInstance().setDialogActivity(this, mIDialogMethod);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // isFinishing becomes true once super.finish runs, so repeated calls from several
        // callbacks close and unregister only once.
        if (isFinishing()) {
            return;
        }
        if(dialogFragment!=null){
            dialogFragment.closeDialog();
        }
        // Clears the manager's references so it no longer reaches this activity through the
        // bridge.
        QBU_DialogMgr.getInstance().setDialogActivity(null, null);
        super.finish();
    }

    /**
     * Prepare an intent that starts a <code>QBU_DialogActivity</code>.
     *
     * @param context    caller activity context
     * @return intent for <code>QBU_DialogActivity</code>
     */
    public static Intent getPreparedIntent(
            @NonNull Context context) {
        Intent intent = new Intent(context, QBU_DialogActivity.class);
        // From Android 9 on, starting an activity from a non-activity context requires
        // FLAG_ACTIVITY_NEW_TASK; on older versions no flag is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }


}
