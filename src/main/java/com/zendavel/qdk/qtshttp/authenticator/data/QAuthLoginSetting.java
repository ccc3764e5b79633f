/*
 * Holds one login-settings snapshot that XMLLoginSettingParser fills from an XML response. A
 * Boolean field stays null, and a number keeps its starting value, when its element never arrives
 * or its number fails to parse, so null means "not reported" rather than false.
 */
package com.zendavel.qdk.qtshttp.authenticator.data;

public class QAuthLoginSetting {
	public Boolean isMyQnapCloudEnabled = null;
	public Boolean isUsePersonalEmail = null;
	public String backupEmail = "";
	public String personalEmail = "";
	public int maxAllDeviceNumber = -1;
	public int maxDeviceNumber = -1;
	public int deviceNumber = 0;
	
	/**
	 * The QR-code and approve-login flags in this group are set only while the parser is inside
	 * second_sv_info; the other 2SV fields are set wherever their element appears.
	 */
	public Boolean is2svSupport = null;
	public Boolean is2svEnabled = null;
	public Boolean isForce2svEnabled = null;
	public Boolean isForce2svEffect = null;
	public Boolean isSecurityCodeEnabled = null;
	public Boolean isQrcode2svEnabled = null;
	public Boolean isApproveLogin2svEnabled = null;
	public Boolean isVCodeEnabled = null;
	public long date2sv = 0L;
	public int user2svState = -1;
	
	public Boolean isPasswordLessSupport = null;
	public Boolean isPasswordLessEnabled = null;
	public Boolean isQrcodePasswordLessEnabled = null;
	public Boolean isApproveLoginPasswordLessEnabled = null;
	public long datePasswordLess = 0L;

}
