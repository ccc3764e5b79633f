/*
 * Integer codes 1 to 3 that pick a customer portal page: feedback, contact support or help
 * request.
 */
package com.lanmetro.common.library.definevalue;

public class QCL_CustomerPortal
{
	public final static int PAGE_TYPE_FEEDBACK = 0x01;
	public final static int PAGE_TYPE_CONTACT_SUPPORT = 0x02;
	public final static int PAGE_TYPE_HELP_REQUEST = 0x03;	
}
