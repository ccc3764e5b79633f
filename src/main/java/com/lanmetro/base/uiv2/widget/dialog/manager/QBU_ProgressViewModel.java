/*
 * Holds the state of one progress dialog that can fall back to a system notification, and forwards
 * updates to a UI callback as integer codes. Callers hand in the dialog data and callback through
 * setDialogData and setCallback first, since most updates return early or skip the callback while
 * either is null. While mIsDialogShowing is true, message changes go to the dialog; otherwise
 * showNotification builds a notification whose tap broadcasts NOTIFI_ACTION back to
 * mBroadcastReceiver, which asks the UI to resume the dialog. registerReceiver and
 * unregisterReceiver bracket that listening.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.ViewModel;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.debugtools.DebugLog;

public class QBU_ProgressViewModel extends ViewModel {
    public static final String NOTIFICATION_CHANNEL_PROGRESS_DIALOG = "Channel Progress Dialog";
    /**
     * Extra key and action shared by the notification's PendingIntent in showNotification and
     * mBroadcastReceiver; both sides must use the same pair or taps are ignored.
     */
    public static final String INTENT_EXTRA_NOTIFI_ID = "com.android.qnap.Qsync.intent_extra_notifi_id";
    public static final String NOTIFI_ACTION = "com.android.qnap.Qsync.NotificationReceiver";
    /**
     * Platform drawable that setDialogProgressCompleted puts in the data as the notification's
     * small icon.
     */
    public static final int NOTIFI_ICON_COMPLETED = android.R.drawable.ic_input_get;

    /**
     * Decides in setDialogMessage whether the dialog or the notification gets the new text, and
     * makes resumeDialog() return early while true.
     */
    boolean mIsDialogShowing = false;
    private QBU_DialogDef.ProgressNotificationDataDialog.ViewModelCallback viewModelCallback;

    QBU_DialogDef.DialogProgressNotificationData mDialogData;
    /**
     * Read by showNotification as the bar position out of 100; within this class it is only set,
     * to 100, by setDialogProgressCompleted.
     */
    int mProgressValue = 0;
    /**
     * While true, the notification builder is still updated but never posted.
     */
    boolean mIsDialogTerminated = false;
    /**
     * Keeps registerReceiver from registering mBroadcastReceiver twice; reset by
     * unregisterReceiver.
     */
    boolean mIsRegisterBRNotification = false;
    NotificationManager mNotificationManager = null;
    /**
     * Built only inside showNotification's non-null manager branch, so a non-null builder means
     * mNotificationManager is set too.
     */
    NotificationCompat.Builder mNotificationBuilder = null;
    boolean mIsInterruptDialogShow = false;

    /**
     * Forwards the percentage to the UI with code 6030263 without storing it in this model, so
     * showNotification does not read it.
     */
    public final void setDialogProgress(int percentage) {
        if (viewModelCallback != null) {
            viewModelCallback.callbackToUI(6030263, percentage);
        }
    }

    /**
     * message must not be null, because toString is called on it before the dialog or notification
     * is chosen.
     */
    public final void setDialogMessage(CharSequence message) {
        if (mDialogData == null || viewModelCallback == null) return;
        mDialogData.message = message.toString();
        if (mIsDialogShowing) {
            viewModelCallback.callbackToUI(6030262, message);
        } else {
            // With no builder yet, showNotification has not run and the new text only lives in
            // mDialogData until it does.
            if (mNotificationBuilder != null) {
                mNotificationBuilder.setContentText(message);
                if (!mIsDialogTerminated) {
                    mNotificationManager.notify(mDialogData.notificationId,
                            mNotificationBuilder.build());
                }
            }
        }
    }

    /**
     * Needs both data and callback, unlike setDialogProgressFailed, which applies each part on its
     * own null check.
     */
    public final void setDialogProgressCompleted(String message, String reason, boolean isShowProgress) {
        if (mDialogData == null || viewModelCallback == null) return;
        // Closes the message dialog opened by showInterruptMessageDialog before the completion
        // state is shown.
        if (mIsInterruptDialogShow) {
            QBU_DialogMgr.getInstance().closeDialog();//close MessageDialog
            mIsInterruptDialogShow = false;
        }

        mDialogData.title = message;
        mDialogData.message = reason;
        mDialogData.isShowProgress = isShowProgress;
        mDialogData.notificationIconResId = NOTIFI_ICON_COMPLETED;
        // Setting 100 makes a later showNotification drop the bar, or show an indeterminate one
        // when isProgressIndeterminate is set.
        mProgressValue = 100;

        viewModelCallback.callbackToUI(6030264);
    }

    /**
     * Unlike completion, this leaves the icon and mProgressValue as they were.
     */
    public final void setDialogProgressFailed(String message, String reason, boolean isShowProgress) {
        if (mIsInterruptDialogShow) {
            QBU_DialogMgr.getInstance().closeDialog();//close MessageDialog
            mIsInterruptDialogShow = false;
        }

        if (mDialogData != null) {
            mDialogData.title = message;
            mDialogData.message = reason;
            mDialogData.isShowProgress = isShowProgress;
        }

        if (viewModelCallback != null) {
            viewModelCallback.callbackToUI(6030265);
        }
    }

    public final void setDialogTerminated() {
        if (viewModelCallback != null) {
            viewModelCallback.callbackToUI(6030266);
        }
    }

    public final void closeNotification(int notificationId) {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(notificationId);
        }
    }

    /**
     * Both buttons are always shown. The flag is set first so that completion or failure closes
     * this dialog through the dialog manager.
     */
    void showInterruptMessageDialog(Context context,
                                    String title, String message, View customView,
                                    boolean cancelable,
                                    int positiveBtnStringResId,
                                    DialogInterface.OnClickListener positiveBtnClickListener,
                                    int negativeBtnStringResId,
                                    DialogInterface.OnClickListener negativeBtnClickListener,
                                    DialogInterface.OnKeyListener onKeyListener) {
        try {
            mIsInterruptDialogShow = true;
            QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageDialog)
                    .setTitle(title)
                    .setMessage(message)
                    .setCustomView(customView)
                    .setCancelable(cancelable)
                    .setPositiveBtnStringResId(positiveBtnStringResId)
                    .setPositiveBtnClickListener(positiveBtnClickListener)
                    .setNegativeBtnStringResId(negativeBtnStringResId)
                    .setNegativeBtnClickListener(negativeBtnClickListener)
                    .setOnKeyListener(onKeyListener)
                    .setShowPositiveBtn(true)
                    .setShowNegativeBtn(true)
                    .show();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Reads mDialogData, mProgressValue and mIsDialogTerminated at call time, so setters should
     * run before it for their values to appear.
     */
    void showNotification(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null && mDialogData != null) {
            // The channel id is the numeric id as text, for example 7 becomes "7".
            String channelId = String.valueOf(mDialogData.notificationChannelId);
            String mChannelId = channelId;
            String channelName;
            // With no channel name given, the name is formatted from a string resource and the app
            // label.
            if (TextUtils.isEmpty(mDialogData.notificationChannelName)) {
                channelName = context.getString(R.string.notifi_id_progress_dialog, getApplicationName(context));
            } else {
                channelName = mDialogData.notificationChannelName;
            }

            NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(channel);
            } else {
                channel.setName(channelName);
                mNotificationManager.createNotificationChannel(channel);
            }

            mNotificationBuilder = new NotificationCompat.Builder(context, mChannelId);
            mNotificationBuilder
                    .setContentTitle(mDialogData.title)
                    .setContentText(mDialogData.message);
            mNotificationBuilder.setSmallIcon(mDialogData.notificationIconResId);
            // With progress shown: at 40 the bar is set to 40 of 100; at 100 it is removed unless
            // isProgressIndeterminate, in which case an indeterminate bar is shown.
            if (mDialogData.isShowProgress) {
                if (mProgressValue == 100) {
                    if (!mDialogData.isProgressIndeterminate) {
                        //remove progress bar
                        mNotificationBuilder.setProgress(0, 0, false);
                    } else {
                        //set progress to indeterminate
                        mNotificationBuilder.setProgress(100, mProgressValue, true);
                    }
                } else {
                    //update progress
                    mNotificationBuilder.setProgress(100, mProgressValue, false);
                }
            }
            // Tapping the notification sends this broadcast; mBroadcastReceiver matches the id to
            // decide whether to react.
            Intent intent = new Intent(NOTIFI_ACTION);
            intent.putExtra(INTENT_EXTRA_NOTIFI_ID, mDialogData.notificationId);
            // Using the notification id as request code keeps one PendingIntent per id, and
            // FLAG_UPDATE_CURRENT refreshes its extra.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    mDialogData.notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mNotificationBuilder.setContentIntent(pendingIntent);
            if (!mIsDialogTerminated) {
                mNotificationManager.notify(mDialogData.notificationId, mNotificationBuilder.build());
            }
        }
    }

    /**
     * Sends code 6030261, the same code mBroadcastReceiver sends for a matching tap.
     */
    public void resumeDialog() {
        if (mIsDialogShowing) {
            DebugLog.log("Do not resumeDialog due to dialog is showing:" + mIsDialogShowing);
            return;
        }

        if (viewModelCallback != null) {
            viewModelCallback.callbackToUI(6030261);
        }
    }

    /**
     * Rebuilds the dialog from every stored field through QBU_DialogManagerV2; nothing happens
     * without data.
     */
    void resumeDialog(Context context) {
        if (mDialogData != null) {
            QBU_DialogManagerV2.showProgressNotificationDialog(context,
                    mDialogData.dialogId,
                    mDialogData.title,
                    mDialogData.messagePrimaryInfo,
                    mDialogData.message,
                    mDialogData.layoutType,
                    mDialogData.isShowProgress,
                    mDialogData.isProgressIndeterminate,
                    mDialogData.canceledOnTouchOutside,
                    mDialogData.notificationChannelId,
                    mDialogData.notificationChannelName,
                    mDialogData.notificationId,
                    mDialogData.notificationIconResId,
                    mDialogData.positiveBtnStringResId,
                    mDialogData.positiveBtnClickListener,
                    mDialogData.negativeBtnStringResId,
                    mDialogData.negativeBtnClickListener,
                    mDialogData.neutralBtnStringResId,
                    mDialogData.neutralBtnClickListener,
                    mDialogData.progressDialogCancel);
        }
    }

    void setCallback(QBU_DialogDef.ProgressNotificationDataDialog.ViewModelCallback callback) {
        viewModelCallback = callback;
    }

    void setDialogData(QBU_DialogDef.DialogProgressNotificationData data) {
        mDialogData = data;
    }

    void registerReceiver(Context context) {
        try {
            if (!mIsRegisterBRNotification) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(NOTIFI_ACTION);
                // From Android 13 on, the overload taking an export flag is used.
                if (QCL_AndroidVersion.isTiramisuOrLatter()) {
                    context.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(mBroadcastReceiver, filter);
                }
                mIsRegisterBRNotification = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The finally block clears the flag even when unregistering throws, for example for a receiver
     * that was never registered.
     */
    void unregisterReceiver(Context context) {
        try {
            context.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mIsRegisterBRNotification = false;
        }
    }

    //--BroadcastReceiver--//
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing intent or extra gives -1, which only matches data whose notificationId is
            // -1.
            int notifiId = -1;
            if (intent != null) {
                notifiId = intent.getIntExtra(INTENT_EXTRA_NOTIFI_ID, -1);
            }
            if (mDialogData != null && viewModelCallback != null && notifiId == mDialogData.notificationId) {
                DebugLog.log("BroadcastReceiver, intent");
                viewModelCallback.callbackToUI(6030261);
            }
        }
    };//BroadcastReceiver
    //--BroadcastReceiver--//
    private static String getApplicationName(Context context) {
        // If the label lookup throws, an empty name is returned so the channel name can still be
        // formatted.
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
