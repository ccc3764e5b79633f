/*
 * Exception that carries two-step verification details as plain mutable fields: four integers and
 * five flags. It has only the implicit no-argument constructor, so the fields can be filled only
 * through the setters, and any field left unset reads as zero or false. No setter validates its
 * value or relates it to another field.
 */
package com.zendavel.qdk.qtshttp.exception;

public class QtsHttpNeedTwoStepException extends QtsHttpException
{
	/**
	 * The count and the limit are stored independently; nothing here keeps the count within the
	 * limit.
	 */
	private int emergencyTryCount = 0;
	private int emergencyTryLimit = 0;
	/**
	 * These two ints take any value with no range check and are returned as set.
	 */
	private int lostPhone = 0;
	private int last2sv = 0;
	/**
	 * Each flag starts false and changes only through its setter.
	 */
	private boolean need2svVerify = false;
	private boolean qrCodeEnabled = false;
	private boolean securityCodeEnabled = false;
	private boolean approveEnabled = false;
	private boolean verifyCodeEnabled = false;
	public int getEmergencyTryCount() {
		return emergencyTryCount;
	}
	public void setEmergencyTryCount(int emergencyTryCount) {
		this.emergencyTryCount = emergencyTryCount;
	}
	public int getEmergencyTryLimit() {
		return emergencyTryLimit;
	}
	public void setEmergencyTryLimit(int emergencyTryLimit) {
		this.emergencyTryLimit = emergencyTryLimit;
	}
	public int getLostPhone() {
		return lostPhone;
	}
	public void setLostPhone(int lostPhone) {
		this.lostPhone = lostPhone;
	}
	public boolean isNeed2svVerify() {
		return need2svVerify;
	}
	public void setNeed2svVerify(boolean need2svVerify) {
		this.need2svVerify = need2svVerify;
	}
	public int getLast2sv() {
		return last2sv;
	}
	public void setLast2sv(int last2sv) {
		this.last2sv = last2sv;
	}
	public boolean isQrCodeEnabled() {
		return qrCodeEnabled;
	}
	public void setQrCodeEnabled(boolean qrCodeEnabled) {
		this.qrCodeEnabled = qrCodeEnabled;
	}
	public boolean isSecurityCodeEnabled() {
		return securityCodeEnabled;
	}
	public void setSecurityCodeEnabled(boolean securityCodeEnabled) {
		this.securityCodeEnabled = securityCodeEnabled;
	}
	public boolean isApproveEnabled() {
		return approveEnabled;
	}
	public void setApproveEnabled(boolean approveEnabled) {
		this.approveEnabled = approveEnabled;
	}
	public boolean isVerifyCodeEnabled() {
		return verifyCodeEnabled;
	}
	public void setVerifyCodeEnabled(boolean verifyCodeEnabled) {
		this.verifyCodeEnabled = verifyCodeEnabled;
	}
	
}
