/*
 * Tunnel mode ints: 0, 1 and 2 for the three modes, with -1 and -99 as the only negative values.
 */
package com.lanmetro.common.library.definevalue;

public class QCL_TutkDefineValue
{
    public static final int TUTK_TUNNEL_NONE = -1 ;

    public static final int TUTK_TUNNEL_P2P_MODE = 0 ;

    public static final int TUTK_TUNNEL_RELAY_MODE = 1 ;

    public static final int TUTK_TUNNEL_LAN_MODE = 2 ;

    public static final int TUTK_TUNNEL_NOT_USE = -99 ;
}
