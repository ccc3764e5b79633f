/*
 * Hosts a custom AlertDialog inside a DialogFragment so the dialog can be rebuilt after the
 * activity is recreated, for example on rotation. onCreateDialog reads the dialog class, data and
 * caller class name from an activity-scoped ViewModel. It creates a DialogBase subclass through
 * its Context constructor and, if the previous fragment had detached, asks the caller's
 * QBU_DialogCallback for fresh listeners and views to put back into the data. The DialogBase
 * builds its content in newDialogInstance, and createDialog turns its BuilderExt into the
 * AlertDialog that the fragment returns. A CountDownLatch passed to setCustomDialog is counted
 * down when onCreateDialog ends, and a static lock guards creation, cancel and close of the
 * DialogBase.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.common.QBU_ViewModelStoreOwnerManager;
import com.lanmetro.base.uiv2.common.ext.QBU_FragmentExtKt;
import com.lanmetro.base.uiv2.widget.dialog.manager.builder.QBU_DialogBuilderBase;
import com.lanmetro.debugtools.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CountDownLatch;

/**
 * QBU_Dialog is for creating AlertDialog Fragment which may be recreated at rotation.
 */
public final class QBU_DialogActivityFragment extends DialogFragment {

    /**
     * Static, so one lock is shared by every instance of this fragment; it orders the building of
     * the DialogBase in onCreateDialog against closeDialog and onCancel.
     */
    private static final Object mDialogBaseLocker = new Object();
    /**
     * Last orientation seen by onConfigurationChanged; it starts at 0, so the first call with any
     * orientation value other than 0 counts as a change.
     */
    private int mCurrentOrientation;
    private String mCallerClassName;
    /**
     * Counted down in the finally block of onCreateDialog, so a thread waiting on it is released
     * whether or not a dialog was built.
     */
    private CountDownLatch mCountDownLatch;
    /**
     * Built in onCreateDialog and cleared by closeDialog; onCancel reads it under
     * mDialogBaseLocker.
     */
    private DialogBase mCustomDialogBase = null;
    private Class mCustomDialogClass = null;
    private Object mDialogData = null;
    /**
     * The host activity, set in onAttach and cleared in onDetach; it is handed to the DialogBase
     * as its callback listener.
     */
    private NoticeDialogListener mListener = null;
    /**
     * Footer returned by the last show request in showHideMultiItemDialogListItemFootView, kept so
     * that the hide request can hand it back.
     */
    private View mDialogFootView = null;
    /**
     * View returned by DialogBase.newDialogInstance, exposed to the dialog through
     * mDialogOperation.getDialogView.
     */
    private View mDialogRootView = null;
    /**
     * Set to true through mDialogSetOperation.onDialogShow and reset in onDetach; isDialogShow
     * reports it.
     */
    private boolean mIsDialogShowing = false;
    /**
     * Set in onDismiss; onStop tells the listener about a dismissal only once this flag is true.
     */
    private boolean mIsDialogDismissed = false;//if dialog fragment has been dismissed or not
    /**
     * Activity-scoped ViewModel obtained in onAttach; it carries the dialog class, data, caller
     * name and detach flag across activity recreation, which the fields of a new fragment instance
     * do not.
     */
    private QBU_DialogActivity.ViewModel_QBU_DialogBkMgr mViewModel;
    /**
     * Cleared by onSaveInstanceState; onDetach releases the fragment's ViewModel entry only while
     * this is still true.
     */
    private boolean isDestroyOnly = true;//if there is not rotation behavior

    /**
     * Read-only view of this fragment's state, given to the DialogBase and to newDialogInstance;
     * each getter reads the current field, so later changes are visible to the dialog.
     */
    private DialogOperation mDialogOperation = new DialogOperation() {
        @Override
        public boolean isDialogShow() {
            return mIsDialogShowing;
        }

        @Override
        public View getDialogView() {
            return mDialogRootView;
        }

        @Override
        public View getDialogFootView() {
            return mDialogFootView;
        }
    };

    /**
     * Handed to the DialogBase so that it can report that it is showing, which sets
     * mIsDialogShowing.
     */
    private DialogSetOperation mDialogSetOperation = new DialogSetOperation() {
        @Override
        public void onDialogShow() {
            mIsDialogShowing = true;
        }
    };

    public QBU_DialogActivityFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    //
    // Basic Methods
    //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to the activity, so a fragment recreated after rotation gets the same instance
        // and can rebuild the dialog from it.
        mViewModel = new ViewModelProvider(getActivity()).get(QBU_DialogActivity.ViewModel_QBU_DialogBkMgr.class);
        try {
            // Instantiate the NoticeDialogListener so we can send events to the host
            mListener = (NoticeDialogListener) context;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records that state was saved, so onDetach keeps the fragment's ViewModel entry instead
        // of releasing it.
        isDestroyOnly = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
        this.mIsDialogShowing = false;
        // Tells the next onCreateDialog, which runs in a recreated fragment sharing this activity
        // ViewModel, that it must fetch listeners and views again from the caller's callback.
        this.mViewModel.mIsFragmentDetached = true;
        // While isDestroyOnly is still true no state was saved, so the fragment is treated as gone
        // for good and its ViewModel entry is released.
        if (isDestroyOnly) {
            QBU_FragmentExtKt.release(getViewModelStore(), QBU_DialogActivity.ViewModel_QBU_DialogBkMgr.class);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only records the dismissal; the listener is told later, in onStop.
        mIsDialogDismissed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Checks mListener, which is null before onAttach and after onDetach.
        if (mIsDialogDismissed && this.mListener != null) {
            this.mListener.onDialogDismiss();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Acts only when the orientation value changes, so other configuration changes, such as
        // locale, leave the dialog size alone.
        if (mCurrentOrientation != newConfig.orientation) {
            mCurrentOrientation = newConfig.orientation;
            // set dialog width for new configuration
            if (this.mCustomDialogBase != null && this.mCustomDialogBase.getDialog() != null) {
                // The recycler height is set before the width changes, using the custom view that
                // the builder recorded in setView.
                QBU_DialogDef.setHeightForCustomRecyclerView(getActivity(), this.mCustomDialogBase.getBuilder().getView()); // for orientation change recreated dialog
                QBU_DialogDef.changeDialogWidth(getActivity(), this.mCustomDialogBase);
            }
        }
    }

    /**
     * Stores the title id under the key "title" in the arguments bundle, which survives
     * recreation; the constructor stays empty, as DialogFragment requires.
     */
    public static QBU_DialogActivityFragment newInstance(int title) {
        QBU_DialogActivityFragment frag = new QBU_DialogActivityFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Stores the values on this instance only; onCreateDialog replaces class, data and caller name
     * with any non-null values from the activity ViewModel. The latch is counted down only if it
     * is set before onCreateDialog runs.
     */
    void setCustomDialog(Class customDialogClass, Object dialogData, CountDownLatch countDownLatch, String className) {
        mCustomDialogClass = customDialogClass;
        mDialogData = dialogData;
        mCountDownLatch = countDownLatch;
        mCallerClassName = className;
    }

    /**
     * Obtain mCustomDialogClass for QBU_DialogMgr.
     *
     * @return Return mCustomDialogClass
     */
    Class getDialogClass() {
        return mCustomDialogClass;
    }

    /**
     * Returns without effect when the fragment has no activity; otherwise the change is posted to
     * the UI thread, so callers may use any thread.
     */
    void showHideMultiItemDialogListItemFootView(boolean show, String replaceText, String replaceSubText) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    // Keeps the returned footer so that a later hide request can remove it.
                    mDialogFootView = QBU_DialogDef.showMultiItemDialogListItemFootView(mCustomDialogBase, replaceText, replaceSubText);
                } else {
                    // Passes the saved footer, which is null if none was shown, and then forgets
                    // it.
                    QBU_DialogDef.hideMultiItemDialogListItemFootView(mCustomDialogBase, mDialogFootView);
                    mDialogFootView = null;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the colorful progress dialog gets window styling here, once the dialog exists; its
        // ViewModel data is cast to ColorfulProgressDialogData.
        if (mViewModel.mCustomDialogClass == QBU_DialogDef.ColorfulProgressDialog.class) {
            View viewWin = getDialog().getWindow().getDecorView();
            QBU_DialogDef.ColorfulProgressDialogData data = (QBU_DialogDef.ColorfulProgressDialogData) mViewModel.mDialogData;
            // A background resource id of 0 means none was given, so the decor view becomes
            // transparent; otherwise the window is sized to the data's width and height before the
            // resource is applied.
            if (data.dialogBackgroundResId == 0) {
                viewWin.setBackgroundColor(Color.TRANSPARENT);
            } else {
                getDialog().getWindow().setLayout(data.dialogWidth, data.dialogHeight);
                viewWin.setBackgroundResource(data.dialogBackgroundResId);
            }
        }
    }

    //
    // Dialog Fragment
    //

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The try/finally counts the latch down on every exit, including the return of the created
        // dialog and any exception thrown.
        try {
            // Values held in the activity ViewModel take priority over those given through
            // setCustomDialog, so a recreated fragment with empty fields still finds its dialog
            // class, data and caller name.
            if (mViewModel.mCustomDialogClass != null) {
                mCustomDialogClass = mViewModel.mCustomDialogClass;
            }
            if (mViewModel.mDialogData != null) {
                mDialogData = mViewModel.mDialogData;
            }
            if (mViewModel.mCallerClassName != null) {
                mCallerClassName = mViewModel.mCallerClassName;
            }

            synchronized (mDialogBaseLocker) {
                if (null != mCustomDialogClass) {
                    // Precondition: the ViewModel data must be a QBU_DialogDef.DialogData; its
                    // dialogId is passed to every callback getter below.
                    int dialogID = ((QBU_DialogDef.DialogData) mViewModel.mDialogData).dialogId;
                    // listeners are only restored for dialogs other than this reserved id
                    if (dialogID != 2147483547) {
                        QBU_DialogCallback callback = null;
                        // With no caller class name, callback stays null and no listeners are
                        // restored below.
                        if (!TextUtils.isEmpty(mCallerClassName)) {
                            try {
                                Class motherClass = QBU_DialogCallback.class;
                                // The caller is looked up by its fully qualified name; a class
                                // that cannot be found is only logged, and callback stays null.
                                Class<?> childClass = Class.forName(mCallerClassName);
                                // Only classes that implement QBU_DialogCallback are used as
                                // callbacks.
                                boolean isImplementClass = motherClass.isAssignableFrom(childClass);

                                if (isImplementClass) {
                                    try {
                                        // A caller known to QBU_ViewModelStoreOwnerManager is
                                        // fetched from it as a ViewModel; any other caller is
                                        // created fresh through its no-argument constructor, so it
                                        // holds none of the old instance's state. Reflection
                                        // errors are only printed.
                                        if (QBU_ViewModelStoreOwnerManager.getInstance().hasViewModel(childClass)) {
                                            Class viewModelClass = childClass.asSubclass(ViewModel.class);
                                            callback = (QBU_DialogCallback) QBU_ViewModelStoreOwnerManager.getInstance().getViewModelProvider(viewModelClass);
                                        } else {
                                            callback = (QBU_DialogCallback) childClass.newInstance();
                                        }
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (java.lang.InstantiationException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (ClassNotFoundException e) {
                                DebugLog.log("ClassNotFoundException, class:" + mCallerClassName);
                            }
                        }

                        // Listeners are swapped in only when the previous fragment detached; on a
                        // first creation the data keeps the listeners it was built with.
                        if (mViewModel.mIsFragmentDetached) { // fragment rotate(re-create) and detach
                            // Each block tests instanceof on its own, so data that matches several
                            // of these types gets every matching block in turn; a null callback
                            // skips all of them.
                            if (mViewModel.mDialogData instanceof QBU_DialogDef.DialogData && callback != null) {
                                QBU_DialogDef.DialogData data = (QBU_DialogDef.DialogData) mViewModel.mDialogData;
                                data.positiveBtnClickListener = callback.getDialogPositiveOnClickListener(dialogID);
                                data.negativeBtnClickListener = callback.getDialogNegativeOnClickListener(dialogID);
                            }

                            if (mViewModel.mDialogData instanceof QBU_DialogDef.DialogMessageData && callback != null) {
                                QBU_DialogDef.DialogMessageData data = (QBU_DialogDef.DialogMessageData) mViewModel.mDialogData;

                                View customView = callback.getDialogCustomView(dialogID);
                                if (customView != null) {
                                    // A null custom view from the callback keeps the view already
                                    // in the data.
                                    data.customView = customView; // Need to reset View from new Activity
                                }

                                data.neutralBtnClickListener = callback.getDialogNeutralOnClickListener(dialogID);
                                data.cancelListener = callback.getDialogOnCancelListener(dialogID);
                                data.onKeyListener = callback.getDialogOnKeyListener(dialogID);
                            }

                            if (mViewModel.mDialogData instanceof QBU_DialogDef.DialogMultiItemData && callback != null) {
                                QBU_DialogDef.DialogMultiItemData data = (QBU_DialogDef.DialogMultiItemData) mViewModel.mDialogData;
                                data.rememberSettingChangeListener = callback.getDialogOnCheckedChangeListener(dialogID);
                                // The same listener from getDialogOnClickListener serves both the
                                // cancel button and list item clicks.
                                data.cancelBtnClickListener = callback.getDialogOnClickListener(dialogID);
                                data.listViewItemClickListener = callback.getDialogOnClickListener(dialogID);
                            }

                            if (mViewModel.mDialogData instanceof QBU_DialogDef.DialogSingleChoiceData && callback != null) {
                                QBU_DialogDef.DialogSingleChoiceData data = (QBU_DialogDef.DialogSingleChoiceData) mViewModel.mDialogData;
                                data.singleChoiceClickListener = callback.getSingleChoiceClickListener(dialogID);
                                // Unlike the message custom view above, the title view is replaced
                                // even when the callback returns null.
                                data.customTitleView = callback.getDialogCustomTitleView(dialogID); // Need to reset View from new Activity
                            }

                            if (mViewModel.mDialogData instanceof QBU_DialogDef.DialogCheckBoxData && callback != null) {
                                QBU_DialogDef.DialogCheckBoxData data = (QBU_DialogDef.DialogCheckBoxData) mViewModel.mDialogData;
                                data.checkboxChangeListener = callback.getDialogOnCheckedChangeListener(dialogID);
                            }

                            if (mViewModel.mDialogData instanceof QBU_DialogDef.DialogSortData && callback != null) {
                                QBU_DialogDef.DialogSortData data = (QBU_DialogDef.DialogSortData) mViewModel.mDialogData;
                                data.singChoiceClickListener = callback.getDialogSortingDialogOnClickListener(dialogID);
                            }

                            // Cleared so that a later onCreateDialog without a detach in between
                            // does not fetch listeners again.
                            mViewModel.mIsFragmentDetached = false;
                        }
                    }

                    try {
                        // The DialogBase subclass must declare a constructor taking a single
                        // Context; any reflection failure is only printed and leaves
                        // mCustomDialogBase unchanged.
                        Constructor constructor = mCustomDialogClass.getDeclaredConstructor(Context.class);
                        // The activity, not the fragment, is passed as the Context.
                        mCustomDialogBase = (DialogBase) constructor.newInstance(getActivity());

                        // Wiring comes before newDialogInstance, so the subclass can already use
                        // the listener and the operations while it builds its content.
                        if (this.mCustomDialogBase != null) {
                            this.mCustomDialogBase.setDialogClass(mCustomDialogClass);
                            this.mCustomDialogBase.setCallbackListener(this.mListener);
                            this.mCustomDialogBase.setDialogOperation(this.mDialogOperation);
                            this.mCustomDialogBase.setDialogSetOperation(this.mDialogSetOperation);

                            if (mViewModel.mDialogData != null) {
                                // The returned view is what getDialogView later reports; with null
                                // data no view is built and mDialogRootView keeps its old value.
                                mDialogRootView = this.mCustomDialogBase.newDialogInstance(mViewModel.mDialogData, this.mDialogOperation);
                            }
                        }
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
                // Also reached when mCustomDialogClass is null, in which case a DialogBase left
                // from an earlier call is reused.
                if (this.mCustomDialogBase != null) {
                    // Marks the DialogBase as shown before its AlertDialog exists, so dismiss on
                    // it takes effect from this point on.
                    this.mCustomDialogBase.setShowDialog(true);
                    // createDialog returns null when the subclass never set its builder.
                    return this.mCustomDialogBase.createDialog();
                }
            }
        } finally {
            if (mCountDownLatch != null) {
                mCountDownLatch.countDown();
            }
        }

        // Reached when no DialogBase exists after the steps above.
        return null;
    }

    /**
     * Close dialog and release resource.
     */
    protected void closeDialog() {
        // Dismisses the DialogBase under the shared lock and drops the reference, so onCancel and
        // later calls no longer see it; a second call does nothing.
        if (mCustomDialogBase != null) {
            synchronized (mDialogBaseLocker) {
                mCustomDialogBase.dismiss();
                mCustomDialogBase = null;
            }
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Forwards the cancel to the listener that BuilderExt.setOnCancelListener captured,
        // holding the shared lock so that closeDialog cannot clear the DialogBase in between.
        synchronized (mDialogBaseLocker) {
            if (this.mCustomDialogBase != null) {
                if (this.mCustomDialogBase.dialogBaseOnCancelListener != null) {
                    this.mCustomDialogBase.dialogBaseOnCancelListener.onCancel(dialog);
                }
            }
        }
    }

    /**
     * The dialogListener for QBU_Dialog
     * All methods here do not have implementation, concrete implementation will be decided by the client
     */
    interface NoticeDialogListener {

        /**
         * Contract the host activity must implement, as onAttach requires; onDialogDismiss is
         * called by onStop and by DialogBase dismiss and cancel.
         */
        void onDialogShow(Dialog dialog);

        void onDialogDismiss();

        void onDialogPositiveClick(DialogInterface dialog, int id);

        void onDialogNegativeClick(DialogInterface dialog, int id);

        void onDialogMiddleClick(DialogInterface dialog, int id);
    }

    /**
     * The interface for other class to manipulate QBU_Dialog.
     */
    public interface DialogOperation {
        /**
         * Determine if dialog is shown.
         *
         * @return Return true if dialog is shown
         */
        boolean isDialogShow();

        /**
         * Obtain dialog's view.
         *
         * @return View of dialog
         */
        View getDialogView();

        /**
         * Obtain dialog's footer view.
         *
         * @return ListView footer of dialog
         */
        View getDialogFootView();
    }

    /**
     * Private, so only this fragment can supply the object that reports the dialog as showing.
     */
    private interface DialogSetOperation {
        /**
         * The method is invoked when the dialog is shown.
         */
        void onDialogShow();
    }

    /**
     * The abstract class for QBU_Dialog subclass.
     */
    public static abstract class DialogBase extends AlertDialog {

        /**
         * Context given to the constructor; onCreateDialog passes the activity, and
         * DialogBaseWithVM uses its main looper to post UI updates.
         */
        protected Context context;
        /**
         * Null until a subclass assigns it; createDialog builds from it and getBuilder returns it.
         */
        protected BuilderExt builder = null;
        protected NoticeDialogListener mListener;
        protected DialogOperation dialogOperation = null;
        private DialogSetOperation dialogSetOperation = null;
        private QBU_DialogBuilderBase.OnDialogInstCallback onDialogInstCallback = null;
        /**
         * Whether this dialog counts as shown: show and setShowDialog set it, dismiss and cancel
         * clear it, and dismiss does nothing while it is false.
         */
        private boolean isShow = false;
        /**
         * Both listeners are captured by BuilderExt as they are set on the builder, so the
         * fragment can forward events to them.
         */
        public DialogInterface.OnDismissListener dialogBaseOnDismissListener = null;
        public DialogInterface.OnCancelListener dialogBaseOnCancelListener = null;
        private Class<?> dialogClass;
        /**
         * The AlertDialog that createDialog last built; dismiss and cancel close and clear it when
         * running on the main thread.
         */
        private AlertDialog mAlertDialog = null;

        /**
         * Dismissed and dropped by dismiss, but only on the main thread.
         */
        private QBU_DialogMgr.QBU_DialogMainLoopFragment dialogMainLoopFragment;

        public void setDialogClass(Class<?> clazz) {
            dialogClass = clazz;
        }

        public Class<?> getDialogClass() {
            return dialogClass;
        }

        public void setDialogMainLoopFragment(QBU_DialogMgr.QBU_DialogMainLoopFragment mainLoopFragment) {
            dialogMainLoopFragment = mainLoopFragment;
        }

        protected DialogBase(Context context) {
            super(context);
            this.context = context;
        }

        private void setCallbackListener(NoticeDialogListener listener) {
            this.mListener = listener;
        }

        private void setDialogOperation(DialogOperation operation) {
            this.dialogOperation = operation;
        }

        private void setDialogSetOperation(DialogSetOperation operation) {
            this.dialogSetOperation = operation;
        }

        /**
         * Set OnDialogInstCallback to QBU_Dialog.
         *
         * @param cb OnDialogInstCallback
         */
        public void setOnDialogShowInstCallback(QBU_DialogBuilderBase.OnDialogInstCallback cb) {
            this.onDialogInstCallback = cb;
        }

        /**
         * Determine if dialog is shown
         *
         * @return Return true if dialog is shown
         */
        public boolean isShow() {
            return this.isShow;
        }

        public AlertDialog getDialog() {
            // Returns the AlertDialog from the last createDialog, or null when none was built or
            // dismiss or cancel cleared it.
            if (mAlertDialog instanceof AlertDialog) {
                return mAlertDialog;
            } else {
                return null;
            }
        }

        public AlertDialog createDialog() {
            // Each call builds a new AlertDialog and replaces the stored one; without a builder
            // the stored dialog is cleared and null is returned.
            if (builder != null) {
                mAlertDialog = builder.create();
            } else {
                mAlertDialog = null;
            }
            return mAlertDialog;
        }

        public BuilderExt getBuilder() {
            return builder;
        }

        /**
         * Set if the dialog is shown
         *
         * @param isShow The flag is true if dialog is shown
         */
        public void setShowDialog(boolean isShow) {
            this.isShow = isShow;
        }

        /**
         * Subclasses build their content from the data here; the returned view becomes the
         * fragment's mDialogRootView.
         */
        public abstract View newDialogInstance(Object dialogData,
                                               DialogOperation operation);

        //
        // Basic Methods
        //

        @Override
        public void show() {
            super.show();
            setShowDialog(true);
        }

        @Override
        public void dismiss() {
            // A second dismiss, or one before the dialog is shown, is ignored because isShow is
            // checked first.
            if (this.isShow) {
                try {
                    super.dismiss();
                    this.isShow = false;
                    if (this.mListener != null) {
                        this.mListener.onDialogDismiss();
                    }

                    // The AlertDialog and the main loop fragment are closed only on the main
                    // thread; from another thread, only this dialog and the listener are handled.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                            mAlertDialog = null;
                        }

                        if (null != dialogMainLoopFragment) {
                            try {
                                if (dialogMainLoopFragment.isAdded()) {
                                    // The isAdded check skips a fragment that is not attached, and
                                    // dismissAllowingStateLoss also works after the host has saved
                                    // its state; any error is only printed.
                                    dialogMainLoopFragment.dismissAllowingStateLoss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialogMainLoopFragment = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void cancel() {
            // Unlike dismiss, cancel does not check isShow, so the listener gets onDialogDismiss
            // on every call, and the main loop fragment is left as it is.
            try {
                super.cancel();
                this.isShow = false;
                if (this.mListener != null) {
                    this.mListener.onDialogDismiss();
                }

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (mAlertDialog != null) {
                        mAlertDialog.cancel();
                        mAlertDialog = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //
        // Builder Extension
        //

        /**
         * The BuilderExt class extended style for QBU_Dialog, AlertDialog.Builder.
         */
        public final class BuilderExt extends BuilderSetGet {
            /**
             * Flag for transparent dialog
             */
            private boolean isTransparentDialog = false;
            /**
             * Flag for the size of dialog has been set or not
             */
            boolean isSetDialogSize = false;
            /**
             * The width of dialog in pixel
             */
            int dialogWidth;
            /**
             * The height of dialog in pixel
             */
            int dialogHeight;
            /**
             * Transparent dialog data
             */
            private QBU_DialogDef.DialogTransparentData transparentData;
            /**
             * Applied to every dialog in create; stays false unless setCanceledOnTouchOutside is
             * called.
             */
            private boolean canceledOnTouchOutside = false;

            public BuilderExt(@NonNull Context context) {
                // Defaults to the library's round dialog theme.
                super(context, R.style.Theme_QBU_Theme_Dialog_Round);
            }

            public BuilderExt(@NonNull Context context, int themeResId) {
                super(context, themeResId);
            }

            @Override
            public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
                // Records each listener on the enclosing DialogBase before passing it to
                // AlertDialog.Builder, so the fragment can reach it later.
                DialogBase.this.dialogBaseOnDismissListener = onDismissListener;
                return super.setOnDismissListener(onDismissListener);
            }

            @Override
            public AlertDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
                // This is the listener that QBU_DialogActivityFragment.onCancel calls.
                DialogBase.this.dialogBaseOnCancelListener = onCancelListener;
                return super.setOnCancelListener(onCancelListener);
            }

            /**
             * Set if user can press anywhere out of dialog to dismiss the dialog.
             *
             * @param cancelable true or false.
             */
            void setCanceledOnTouchOutside(boolean cancelable) {
                this.canceledOnTouchOutside = cancelable;
            }

            /**
             * Set transparent DialogTransparentData to dialog
             *
             * @param data DialogTransparentData
             */
            void setTransparentDialog(QBU_DialogDef.DialogTransparentData data) {
                // Makes create drop the title bar and use a transparent window background.
                isTransparentDialog = true;
                transparentData = data;
            }

            /**
             * Set width and height to dialog
             *
             * @param width  The width in pixel
             * @param height The height in pixel
             */
            void setDialogSize(int width, int height) {
                // Recorded together with isSetDialogSize; create does not apply these values
                // itself.
                dialogWidth = width;
                dialogHeight = height;
                isSetDialogSize = true;
            }

            @Override
            public AlertDialog create() {
                AlertDialog dialog = super.create();

                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

                if (isTransparentDialog) {
                    // The window feature is requested before the dialog is ever shown, which is
                    // when its content is installed.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title bar from drawable dialog
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                return dialog;
            }

        }

        /**
         * BuilderSetGet extends AlertDialog.Builder, a convenient class to get/set UI setting.
         */
        protected class BuilderSetGet extends AlertDialog.Builder {

            /**
             * Both setter overloads record the title and message, so getTitle and getMessage can
             * report them later.
             */
            private int mTitleId;
            private CharSequence mTitle;
            private int mMessageId;
            private CharSequence mMessage;
            private View mCustomView = null;

            public BuilderSetGet(Context context, int themeResId) {
                super(context, themeResId);
            }

            @Override
            public AlertDialog.Builder setView(View view) {
                // Kept so that getView can return it, for example to size a recycler view after
                // rotation.
                this.mCustomView = view;
                return super.setView(view);
            }

            public final View getView() {
                return this.mCustomView;
            }

            @Override
            public final AlertDialog.Builder setTitle(int titleId) {
                this.mTitleId = titleId;
                return super.setTitle(titleId);
            }

            @Override
            public final AlertDialog.Builder setTitle(CharSequence title) {
                this.mTitle = title;
                return super.setTitle(title);
            }

            /**
             * A CharSequence title wins over a resource id, and an id of 0 or less counts as
             * unset; with neither set the result is the empty string, while setTitle with a valid
             * string id alone returns that string resolved through the builder's context.
             */
            public final CharSequence getTitle() {
                if (this.mTitle != null) {
                    return mTitle;
                } else if (this.mTitleId > 0) {
                    return this.getContext().getString(mTitleId);
                }
                return "";
            }

            @Override
            public final AlertDialog.Builder setMessage(int messageId) {
                this.mMessageId = messageId;
                return super.setMessage(messageId);
            }

            @Override
            public final AlertDialog.Builder setMessage(CharSequence message) {
                this.mMessage = message;
                return super.setMessage(message);
            }

            /**
             * Same order as getTitle; DialogBaseWithVM reads this message to rewrite its text.
             */
            public final CharSequence getMessage() {
                if (this.mMessage != null) {
                    return this.mMessage;
                } else if (this.mMessageId > 0) {
                    return this.getContext().getString(this.mMessageId);
                }
                return "";
            }

        }
    }

    /**
     * Adds a QBU_DialogVM to a DialogBase; the view model reports back through ViewModelCallback,
     * and dismiss or cancel stop its pending item and release it from the dialog manager's store.
     */
    abstract static class DialogBaseWithVM extends DialogBase {
        /**
         * Callback ids: 1 sets the shown message, 2 rewrites the builder's message by text
         * replacement, and 3 sets the title.
         */
        public final static int CALLBACK_ID_1 = 7491561;
        public final static int CALLBACK_ID_2 = 7491562;
        public final static int CALLBACK_ID_3 = 7491563;
        private final QBU_DialogVM mDialogVM;

        interface ViewModelCallback {
            void callbackToUI(final int callbackID, Object... object);
        }

        /**
         * Every callback is posted to the main looper of the dialog's context, so the view model
         * may call it from any thread.
         */
        private final ViewModelCallback mViewModelCallback = new ViewModelCallback() {
            @Override
            public void callbackToUI(final int callbackID, Object... object_args) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  // An id that matches no case falls through the
                                                                  // switch and does nothing.
                                                                  switch (callbackID) {
                                                                      case CALLBACK_ID_1: {
                                                                          // Arguments are cast without checks; here the first
                                                                          // must be a CharSequence.
                                                                          CharSequence cs = (CharSequence) object_args[0];
                                                                          try {
                                                                              // Any exception, such as a null getDialog before
                                                                              // createDialog has run, is only printed.
                                                                              getDialog().setMessage(cs);
                                                                          } catch (Exception e) {
                                                                              e.printStackTrace();
                                                                          }
                                                                          break;
                                                                      }
                                                                      case CALLBACK_ID_3: {
                                                                          CharSequence cs = (CharSequence) object_args[0];
                                                                          try {
                                                                              getDialog().setTitle(cs);
                                                                          } catch (Exception e) {
                                                                              e.printStackTrace();
                                                                          }
                                                                          break;
                                                                      }
                                                                      case CALLBACK_ID_2: {
                                                                          String replaceText = (String) object_args[0];
                                                                          CharSequence replaceSubText = (CharSequence) object_args[1];

                                                                          // Starts from the message set on the builder, not
                                                                          // the text shown now, so each call replaces against
                                                                          // the original text.
                                                                          CharSequence cs = builder.getMessage();
                                                                          if (!TextUtils.isEmpty(cs)) {
                                                                              // replaceAll treats replaceText as a regular
                                                                              // expression; for example the message "Copy 3 files"
                                                                              // with "3" and "5" becomes "Copy 5 files", and an
                                                                              // empty message is left alone.
                                                                              String newCS = cs.toString().replaceAll(replaceText, replaceSubText.toString());
                                                                              try {
                                                                                  getDialog().setMessage(newCS);
                                                                              } catch (Exception e) {
                                                                                  e.printStackTrace();
                                                                              }
                                                                          }
                                                                          break;
                                                                      }
                                                                  }
                                                              }
                                                          }
                );
            }
        };

        protected DialogBaseWithVM(Context context) {
            super(context);
            // Each dialog gets its own view model, which receives mViewModelCallback through
            // getCallback during construction.
            this.mDialogVM = QBU_DialogVM.newInstance();
            this.mDialogVM.getCallback(this.mViewModelCallback);
        }

        @Override
        public void dismiss() {
            // The base dismiss runs first, so the host listener hears of the dismissal before
            // pending work is stopped.
            super.dismiss();
            if (this.mDialogVM != null) {
                this.mDialogVM.stopPendingItem();
            }
            // The release happens only when the dialog manager currently has a
            // ViewModelStoreOwner.
            ViewModelStoreOwner viewModelStoreOwner = QBU_DialogMgr.getInstance().getViewModelStoreOwner();
            if (viewModelStoreOwner != null) {
                QBU_FragmentExtKt.release(viewModelStoreOwner.getViewModelStore(), QBU_DialogVM.class);
            }
        }

        @Override
        public void cancel() {
            // Same cleanup as dismiss, on the cancel path.
            super.cancel();
            if (this.mDialogVM != null) {
                this.mDialogVM.stopPendingItem();
            }
            ViewModelStoreOwner viewModelStoreOwner = QBU_DialogMgr.getInstance().getViewModelStoreOwner();
            if (viewModelStoreOwner != null) {
                QBU_FragmentExtKt.release(viewModelStoreOwner.getViewModelStore(), QBU_DialogVM.class);
            }
        }

    }
}
