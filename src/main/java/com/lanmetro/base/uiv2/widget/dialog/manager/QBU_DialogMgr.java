package com.lanmetro.base.uiv2.widget.dialog.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import com.lanmetro.base.uiv2.common.QBU_ViewModelStoreOwnerManager;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.QBU_DialogBuilderBase;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.QBU_DialogBuilderBase.OnDialogInstCallback;
import com.lanmetro.debugtools.DebugLog;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide entry of the QBU dialogs. A call on the main thread with a FragmentActivity shows
 * the dialog in place, hosted by a {@link QBU_DialogMainLoopFragment}; any other call starts a
 * {@link QBU_DialogActivity}, which fetches the dialog data once by its id.
 */
public final class QBU_DialogMgr {

    private static final String MAIN_LOOP_FRAGMENT_TAG = "QBU_DialogMainLoopFragment";
    private static final long WAIT_DIALOG_CREATED_SECONDS = 3;
    private static QBU_DialogMgr sInstance;

    private final HashMap<Long, Pair<Object, CountDownLatch>> mDialogDataHashMap = new HashMap<>();
    private long mLastDialogDataId = 0;
    private Activity mDialogActivity = null;
    private QBU_DialogActivity.IDialogMethod mIDialogMethod = null;
    private QBU_DialogActivityFragment.DialogBase mMainLoopDialog = null;

    public static synchronized QBU_DialogMgr getInstance() {
        if (sInstance == null) {
            sInstance = new QBU_DialogMgr();
        }
        return sInstance;
    }

    /**
     * Makes the builder of the given mode; each builder class declares a constructor taking
     * (Context, Class, QBU_DialogManagerInterface, String caller class name).
     *
     * @return the builder, or null when it can not be made
     */
    @SuppressWarnings("unchecked")
    public <T extends QBU_DialogBuilderBase> T createDialog(Context context, QBU_DialogDef.Mode<T> mode) {
        try {
            Constructor<?> constructor = mode.dialogDataBuilder.getDeclaredConstructor(Context.class, Class.class, QBU_DialogManagerInterface.class, String.class);
            return (T) constructor.newInstance(context, mode.dialogClass, mDialogManagerInterface, findCallerClassName());
        } catch (Exception e) {
            DebugLog.log(e);
            return null;
        }
    }

    /**
     * The nearest class on the call stack that implements {@link QBU_DialogCallback}; the dialog
     * activity rebuilds it by name to restore the listeners after its recreation.
     */
    @Nullable
    private static String findCallerClassName() {
        ClassLoader loader = QBU_DialogMgr.class.getClassLoader();
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            try {
                Class<?> clazz = Class.forName(element.getClassName(), false, loader);
                if (QBU_DialogCallback.class.isAssignableFrom(clazz)) {
                    return clazz.getName();
                }
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
        return null;
    }

    /**
     * Returns the data and the latch kept for a dialog activity, once: the entry is removed.
     */
    synchronized Pair<Object, CountDownLatch> getDialogData(Long id) {
        return mDialogDataHashMap.remove(id);
    }

    synchronized void setDialogActivity(Activity activity, QBU_DialogActivity.IDialogMethod iDialogMethod) {
        mDialogActivity = activity;
        mIDialogMethod = iDialogMethod;
    }

    /**
     * The owner whose store keeps the dialogs' view models beyond the dialog that made them.
     */
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return QBU_ViewModelStoreOwnerManager.getInstance();
    }

    public synchronized boolean isDialogShowing(Class<?> dialogClass) {
        if (dialogClass == null) {
            return false;
        }
        if (mMainLoopDialog != null && mMainLoopDialog.isShow()) {
            return dialogClass.equals(mMainLoopDialog.getDialogClass());
        }
        return mIDialogMethod != null && dialogClass.equals(mIDialogMethod.getDialogClass());
    }

    /**
     * Closes the dialog shown through this manager, in place or in the dialog activity, and drops
     * the data of dialog activities not started yet.
     */
    public synchronized void closeDialog() {
        if (mMainLoopDialog != null) {
            final QBU_DialogActivityFragment.DialogBase dialog = mMainLoopDialog;
            mMainLoopDialog = null;
            runOnMainThread(dialog::dismiss);
        }
        if (mIDialogMethod != null) {
            mIDialogMethod.dismissDialog();
        }
        if (mDialogActivity != null) {
            mDialogActivity.finish();
        }
        mDialogDataHashMap.clear();
    }

    /**
     * Closes the shown dialog only when it is of the given class.
     */
    public synchronized void closeDialog(Class<?> dialogClass) {
        if (isDialogShowing(dialogClass)) {
            closeDialog();
        }
    }

    private synchronized void onMainLoopDialogGone(QBU_DialogActivityFragment.DialogBase dialog) {
        if (mMainLoopDialog == dialog) {
            mMainLoopDialog = null;
        }
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Nullable
    private static QBU_DialogActivityFragment.DialogBase newDialogBase(Context context, Class<?> dialogClass, Object dataObject) {
        try {
            Constructor<?> constructor = dialogClass.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            QBU_DialogActivityFragment.DialogBase dialog = (QBU_DialogActivityFragment.DialogBase) constructor.newInstance(context);
            dialog.setDialogClass(dialogClass);
            dialog.newDialogInstance(dataObject, null);
            return dialog;
        } catch (Exception e) {
            DebugLog.log(e);
            return null;
        }
    }

    private void showInPlace(FragmentActivity activity, Class<?> dialogClass, Object dataObject, OnDialogInstCallback callback) {
        synchronized (this) {
            // A dialog already shown in place stays; the caller gets that one.
            if (mMainLoopDialog != null && mMainLoopDialog.isShow()) {
                DebugLog.log("QBU_DialogMgr: a dialog is showing");
                if (callback != null) {
                    callback.onShowDialog(mMainLoopDialog.getDialog());
                }
                return;
            }
        }
        QBU_DialogActivityFragment.DialogBase dialog = newDialogBase(activity, dialogClass, dataObject);
        if (dialog == null) {
            return;
        }
        QBU_DialogMainLoopFragment fragment = new QBU_DialogMainLoopFragment();
        fragment.mDialogBase = dialog;
        fragment.mOnDialogInstCallback = callback;
        if (dataObject instanceof QBU_DialogDef.DialogData) {
            fragment.setCancelable(((QBU_DialogDef.DialogData) dataObject).cancelable);
        }
        dialog.setOnDialogShowInstCallback(callback);
        dialog.setDialogMainLoopFragment(fragment);
        dialog.setShowDialog(true);
        synchronized (this) {
            mMainLoopDialog = dialog;
        }
        fragment.showNow(activity.getSupportFragmentManager(), MAIN_LOOP_FRAGMENT_TAG);
    }

    private void showInDialogActivity(Context context, Class<?> dialogClass, Object dataObject, String callerClassName) {
        CountDownLatch latch = new CountDownLatch(1);
        long id;
        synchronized (this) {
            // Ids come from the clock but never repeat, so two requests in one millisecond keep
            // their own data.
            id = Math.max(System.currentTimeMillis(), mLastDialogDataId + 1);
            mLastDialogDataId = id;
            mDialogDataHashMap.put(id, new Pair<>(dataObject, latch));
        }
        Intent intent = QBU_DialogActivity.getPreparedIntent(context);
        intent.putExtra(QBU_DialogActivity.INTENT_EXTRA_CUSTOM_DIALOG_CLASS, dialogClass);
        intent.putExtra(QBU_DialogActivity.INTENT_EXTRA_CUSTOM_DIALOG_DATA_ID, id);
        intent.putExtra(QBU_DialogActivity.INTENT_EXTRA_CUSTOM_DIALOG_CALLER_CLASS, callerClassName);
        context.startActivity(intent);

        // A worker thread waits until the dialog is made, so a close that follows finds it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                latch.await(WAIT_DIALOG_CREATED_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public interface QBU_DialogManagerInterface {
        void showDialog(Context context, Class<?> dialogClass, Object dataObject, String callerClassName);

        void showDialog(Context context, Class<?> dialogClass, Object dataObject, String callerClassName, OnDialogInstCallback onDialogInstCallback);

        /**
         * Makes the dialog without showing it; the caller shows it.
         */
        AlertDialog createDialog(Context context, Class<?> dialogClass, Object dataObject);
    }

    private final QBU_DialogManagerInterface mDialogManagerInterface = new QBU_DialogManagerInterface() {
        @Override
        public void showDialog(Context context, Class<?> dialogClass, Object dataObject, String callerClassName) {
            showDialog(context, dialogClass, dataObject, callerClassName, null);
        }

        @Override
        public void showDialog(Context context, Class<?> dialogClass, Object dataObject, String callerClassName, OnDialogInstCallback callback) {
            if (context == null || dialogClass == null) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper() && context instanceof FragmentActivity
                    && !((FragmentActivity) context).getSupportFragmentManager().isStateSaved()) {
                showInPlace((FragmentActivity) context, dialogClass, dataObject, callback);
            } else {
                showInDialogActivity(context, dialogClass, dataObject, callerClassName);
            }
        }

        @Override
        public AlertDialog createDialog(Context context, Class<?> dialogClass, Object dataObject) {
            QBU_DialogActivityFragment.DialogBase dialog = newDialogBase(context, dialogClass, dataObject);
            if (dialog == null) {
                return null;
            }
            dialog.setShowDialog(true);
            return dialog.createDialog();
        }
    };

    /**
     * Hosts a dialog shown in place, so that it follows its activity's fragment manager. One
     * that the system recreates has no dialog to show and goes away.
     */
    public static final class QBU_DialogMainLoopFragment extends DialogFragment {
        private QBU_DialogActivityFragment.DialogBase mDialogBase;
        private OnDialogInstCallback mOnDialogInstCallback;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            AlertDialog dialog = (mDialogBase != null) ? mDialogBase.createDialog() : null;
            if (dialog == null) {
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (mOnDialogInstCallback != null && getDialog() != null) {
                mOnDialogInstCallback.onShowDialog(getDialog());
                mOnDialogInstCallback = null;
            }
        }

        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            // The fragment takes the cancel from the dialog, so it hands it on as the builder set it.
            if (mDialogBase != null && mDialogBase.dialogBaseOnCancelListener != null) {
                mDialogBase.dialogBaseOnCancelListener.onCancel(dialog);
            }
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            if (mDialogBase != null) {
                if (mDialogBase.dialogBaseOnDismissListener != null) {
                    mDialogBase.dialogBaseOnDismissListener.onDismiss(dialog);
                }
                mDialogBase.setShowDialog(false);
                getInstance().onMainLoopDialogGone(mDialogBase);
            }
        }
    }
}
