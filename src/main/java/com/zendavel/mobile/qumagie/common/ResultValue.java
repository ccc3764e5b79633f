/*
 * Integer result codes: S_OK is zero, and each failure kind has its own negative value, from -1
 * for a general failure down to -8.
 */
package com.zendavel.mobile.qumagie.common;

public class ResultValue {
	
	public final static int E_CANCELLED 			= -7;
	public final static int E_PARAMETER_INVALID 	= -6;
	public final static int E_NETWORK_DISCONNECTED 	= -5;
	public final static int E_CONNECTION_FAIL 		= -4;
	public final static int E_PERMISSION_ERROR 		= -3;
	public final static int E_NO_CONSTRUCT 			= -2;
	public final static int E_FAILED 				= -1;
	public final static int E_QTSHTTP_ERROR 		= -8;
	public final static int S_OK 					= 0;

}
