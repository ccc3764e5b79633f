/*
 * Builds the summary notification view for background transfers and composes its status line from
 * download, upload and auto-upload figures. One overload renders each kind as progress/total and
 * the other as a plain count. Both join the parts that apply with a comma and two spaces, and
 * return an empty string when none apply.
 */
package com.lanmetro.base.ui.widget.notification;

import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanmetro.base.ui.R;

public class QBU_RemoteView_TransferStatus
{
    /**
     * The title always comes from the qbu_background_task string, and the message is shown as
     * given.
     */
    public static RemoteViews createRemoteView(Context context, String message, int iconRes)
    {
        RemoteViews outputView = null;
        try
        {
            // If construction itself fails the result is null. If a later setter throws, the
            // partly filled view is still returned, because the catch does not reset outputView.
            outputView = new RemoteViews(context.getPackageName(), R.layout.qbu_notification_base_transfer_status_summary);
            outputView.setTextViewText(R.id.qbu_base_notification_transferStatus_textView_Title, context.getString(R.string.qbu_background_task));
            outputView.setTextViewText(R.id.qbu_base_notification_transferStatus_textView_Message, message);
            outputView.setImageViewResource(R.id.qbu_base_notification_transferStatus_imageView_Qicon, iconRes);
        }
        catch(Exception e)
        {
            Log.e("QBU_TransferStatusView", "Create Fail, Exception :" + e);
        }
        return outputView;
    }

    /**
     * Example: downloadTotal 10 with progress 3, uploadTotal 5 with progress 5, and
     * autoBackupTotal 0 give the download label, the comma string and " 3/10", then ",  ", then
     * the upload label, the comma string and " 5/5". Auto-upload is skipped.
     */
    public static String getTransferStatusMessageString(Context context, int downloadTotal, int downloadProgress, int uploadTotal,
                                                        int uploadProgress, int autoBackupTotal, int autoBackupProgress)
    {
        String message = "";
        // A kind is included only when its total is positive and its progress is not negative.
        if(downloadTotal > 0 && downloadProgress >= 0)
            message += ("" + context.getResources().getString(R.string.download) + context.getResources().getString(R.string.comma) + " " + downloadProgress + "/" + downloadTotal);

        if(uploadTotal > 0 && uploadProgress >= 0)
        {
            // The separator is added only after an earlier segment, so the result never starts
            // with one.
            if(!message.equals(""))
                message += (",  ");
            message += ("" + context.getResources().getString(R.string.upload) + context.getResources().getString(R.string.comma) + " " + uploadProgress + "/" + uploadTotal);
        }

        if(autoBackupTotal > 0 && autoBackupProgress >= 0)
        {
            if(!message.equals(""))
                message += (",  ");
            message += ("" + context.getResources().getString(R.string.auto_upload) + context.getResources().getString(R.string.comma) + " " + autoBackupProgress + "/" + autoBackupTotal);
        }

        return message;
    }

    /**
     * Only counts above zero appear, each written as the label, the comma string, a space and the
     * count.
     */
    public static String getTransferStatusMessageString(Context context, int downloadCount, int uploadCount, int autoBackupCount)
    {
        String message = "";
        if(downloadCount > 0)
            message += ("" + context.getResources().getString(R.string.download) + context.getResources().getString(R.string.comma) + " " + downloadCount);

        if(uploadCount > 0)
        {
            if(!message.equals(""))
                message += (",  ");
            message += ("" + context.getResources().getString(R.string.upload) + context.getResources().getString(R.string.comma) + " " + uploadCount);
        }

        if(autoBackupCount > 0)
        {
            if(!message.equals(""))
                message += (",  ");
            message += ("" + context.getResources().getString(R.string.auto_upload) + context.getResources().getString(R.string.comma) + " " + autoBackupCount);
        }

        return message;
    }
}
