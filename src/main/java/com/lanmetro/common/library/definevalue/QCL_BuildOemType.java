package com.lanmetro.common.library.definevalue;

public class QCL_BuildOemType
{
	/**
	 * Build variant codes compared by equality, not bit flags.
	 */
	public final static int PRODUCT_QNAP = 0x01;
	public final static int PRODUCT_FUJITSU = 0x02;
	public final static int PRODUCT_GENERIC = 0x03;				//for generic build
	public final static int PRODUCT_QNAP_NO_SUPPORT_CLOUD_FUNCTION = 0x04;				//for No support cloud
}
