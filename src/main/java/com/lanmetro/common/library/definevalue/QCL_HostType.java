/*
 * Host types as single-bit long flags, which can be combined with OR and tested with AND.
 */
package com.lanmetro.common.library.definevalue;

public class QCL_HostType {

    /**
     * Zero has no bit set, so an AND test against it always yields zero; check for it by equality.
     */
    public static final long UNKNOWN = 0b0000_0000L;

    public static final long QTS = 0b0000_0001L;
    public static final long SOHO = 0b0000_0010L;
    public static final long SMB = 0b0000_0100L;
    public static final long QTS_HERO = 0b0000_1000L;
    public static final long QUWAKEUP = 0b0001_0000L;
    public static final long QNE = 0b0010_0000L;
    public static final long QNE_ADRA = 0b0100_0000L;

}
