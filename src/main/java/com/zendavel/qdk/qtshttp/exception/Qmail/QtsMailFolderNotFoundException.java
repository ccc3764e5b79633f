package com.zendavel.qdk.qtshttp.exception.Qmail;

import com.zendavel.qdk.qtshttp.exception.QtsHttpException;

/**
 * The mail folder asked for is not in the account.
 */
public class QtsMailFolderNotFoundException extends QtsHttpException
{
}
