/*
 * Integer result codes that commands report, running upward from 0x50; the trailing comments give
 * each value in decimal.
 */
package com.lanmetro.common.library.definevalue;

public class QCL_CommandResult
{
	/*******************************************************/
    /*********           Common Command            *********/ 
	public final static int EVENT_RESULT_NONE = 0x50; 										//80
	/**
	 * Every code here is distinct, so they can serve as switch cases.
	 */
	public final static int EVENT_RESULT_OK = 0x51;  										//81
	public final static int EVENT_PRECONDITION_INVALID = 0x52; 								//82
	public final static int EVENT_RESULT_ERROR = 0x53;										//83
	public final static int EVENT_CONNECTION_TIMEOUT = 0x54; 								//84
	public final static int EVENT_NETWORK_DISCONNECTED = 0x55; 								//85
	public final static int EVENT_XML_PARSING_ERROR = 0x56;									//86
	/**
	 * This and 0x5B separate two outcomes after a successful connection: no result at all, or a
	 * result whose content was not expected.
	 */
	public final static int EVENT_COMMAND_EXECUTION_RESULT_NULL_WHEN_CONNECTION_SUCCESS = 0x57;	//87
	public final static int EVENT_UNEXCEPTED_EXCEPTION = 0x58;								//88
	public final static int EVENT_RESULT_FAILED = 0x59; 									// 89
	public final static int EVENT_PARAMETER_INVALID = 0x5A; 								//90
	public final static int EVENT_COMMAND_EXECUTION_RESULT_NOT_EXPECTED_WHEN_CONNECTION_SUCCESS = 0x5B;	//91
	public final static int EVENT_UNEXCEPTED_RESULT = 0x5C;		 							//92
	/**
	 * 0x5D and 0x63 both name an unsupported-encoding exception but are separate values, so a
	 * check for one does not match the other.
	 */
	public final static int EVENT_UNSUPPORTED_ENCODING_EXCEPTION = 0x5D;					// 93
	public final static int EVENT_RESULT_CANCEL = 0x5E; 									// 94
	public final static int EVENT_FIRMWARE_NOT_SUPPORTED = 0x5F; 							// 95
	public final static int EVENT_UNEXCEPTED_IOEXCEPTION = 0x60; 							// 96
	public final static int EVENT_CONNECTION_FILE_NOT_FOUND = 0x61; 						// 97
	public final static int EVENT_UNEXCEPTED_SOCKETEXCEPTION = 0x62;						// 98
	public final static int EVENT_UNEXCEPTED_UNSUPPORTEDENCODINGEXCEPTION = 0x63;			// 99
	public final static int EVENT_OUTOF_MAX_NUMBER = 0x64; 									// 100
	public final static int EVENT_UNEXCEPTED_EOFEXCEPTION = 0x65; 							// 101
	public final static int EVENT_CERTIFICATE_EXCEPTION = 0x66; 							// 102
	public final static int EVENT_CONNECTION_EXCEPTION = 0x67; 								// 103
	public final static int EVENT_QUERY_INSTALL_STATION_NO_NETWORK = 0x68;					// 104
	public final static int EVENT_MOVED_TEMPORARILY = 0x69;									// 105
	/**
	 * The sequence jumps from 0x69 (105) to 0x70 (112), leaving decimal 106 to 111 unused. From
	 * here on, a code's position in the list no longer equals its value minus 0x50.
	 */
	public final static int EVENT_FORCE_SSL_REDIRECT = 0x70;								// 112
	public final static int EVENT_NO_CONTENT_RESOURCE_ADDED = 0x71;							// 113
	public final static int EVENT_PERMISSION_DENIED = 0x72;									// 114
	public final static int EVENT_NEED_TWO_STEP_VERIFY = 0x73;								// 115
	public final static int EVENT_MEDIALIB_DISABLED = 0x74;									// 116
	public final static int EVENT_CONNECTION_RESET = 0x75;									// 117
	
}
