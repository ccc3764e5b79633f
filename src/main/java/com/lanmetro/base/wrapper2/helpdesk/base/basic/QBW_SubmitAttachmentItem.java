/*
 * Holds a file chosen for upload; fileName starts as an empty string, not null.
 */
package com.lanmetro.base.wrapper2.helpdesk.base.basic;

import android.net.Uri;

public class QBW_SubmitAttachmentItem{
    public Uri      filePath;
    public String   fileName = "";
}
