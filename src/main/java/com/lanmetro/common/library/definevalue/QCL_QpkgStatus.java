/*
 * Status ints 0 to 5 in declaration order, plus -1 for UNKNOWN; NULL is the int 4, not a null
 * reference.
 */
package com.lanmetro.common.library.definevalue;

public class QCL_QpkgStatus
{
    public static final int UNKNOWN = -1;
    public static final int QUEUE = 0;
    public static final int DOWNLOAD = 1;
    public static final int DOWNLOAD_COMPLETE = 2;
    public static final int INSTALL = 3;
    public static final int NULL = 4;
    public static final int COMPLETE = 5;
}
