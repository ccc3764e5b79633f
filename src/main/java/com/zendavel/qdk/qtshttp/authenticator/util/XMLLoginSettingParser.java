/*
 * Builds one QAuthLoginSetting from SAX callbacks. End-element events copy each known element's
 * text into the setting. The start and end of the second_sv_info and passwordless groups toggle
 * flags that decide where the shared qrcode_en and approve_login_en elements land. A flag becomes
 * true only for the exact text "1". One instance accumulates into a single setting object, so each
 * document needs a new parser.
 */
package com.zendavel.qdk.qtshttp.authenticator.util;

import com.zendavel.qdk.qtshttp.authenticator.data.QAuthLoginSetting;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

public class XMLLoginSettingParser implements QCL_BaseSaxXMLParser {
	private QAuthLoginSetting mSetting = new QAuthLoginSetting();
	/**
	 * Set between the start and end of second_sv_info; it is read only when handling qrcode_en and
	 * approve_login_en.
	 */
	private boolean in2svInfoGroup = false;
	private boolean inPasswordLessGroup = false;

	@Override
	public void parserStartElement(String uri, String localName, String qName, String attributes) {
		// A start tag with null attributes is ignored entirely, so a group opened that way never
		// sets its flag.
		if ( attributes==null ) {
			return;
		}
		
		if ( localName==null ) {
			return;
		}
		
		if ( localName.equalsIgnoreCase("second_sv_info") ) {
			in2svInfoGroup = true;
			return;
		}
		
		if ( localName.equalsIgnoreCase("passwordless") ) {
			inPasswordLessGroup = true;
			return;
		}
	}

	@Override
	public void parserEndElement(String uri, String localName, String qName, String value) {
		// An element ending with null text is skipped, including a group's end tag, in which case
		// that group flag stays set.
		if ( value==null ) {
			return;
		}
		
		if ( localName==null ) {
			return;
		}
		
		// Text that fails to parse as a number throws and is caught below, so that field keeps its
		// earlier value and parsing continues.
		try {
    		if ( localName.equalsIgnoreCase("myqnapcloud") ) {
    			mSetting.isMyQnapCloudEnabled = value.equals("1");
        		return;
        	}
    		
    		if ( localName.equalsIgnoreCase("backup_email") ) {
    			mSetting.backupEmail = value;
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("use_personal_email") ) {
    			mSetting.isUsePersonalEmail = value.equals("1");
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("personal_email") ) {
    			mSetting.personalEmail = value;
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("max_all_device_number") ) {
    			// For text "5" this stores 5; for text "" parseInt throws and the field stays -1.
    			mSetting.maxAllDeviceNumber = Integer.parseInt(value);
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("max_device_number") ) {
    			mSetting.maxDeviceNumber = Integer.parseInt(value);
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("device_number") ) {
    			mSetting.deviceNumber = Integer.parseInt(value);
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("second_sv_info") ) {
    			in2svInfoGroup = false;
    			return;
    		}
    		
    		if ( localName.equalsIgnoreCase("passwordless") ) {
    			inPasswordLessGroup = false;
    			return;
    		}
    		
    		if ( localName.equalsIgnoreCase("second_sv_support") ) {
    			mSetting.is2svSupport = value.equals("1");
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("second_sv_en") ) {
    			mSetting.is2svEnabled = value.equals("1");
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("second_sv_date") ) {
    			mSetting.date2sv = Long.parseLong(value);
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("is_force_2sv_en") ) {
    			mSetting.isForce2svEnabled = value.equals("1");
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("is_force_2sv_effect") ) {
    			mSetting.isForce2svEffect = value.equals("1");
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("user_2sv_state") ) {
    			mSetting.user2svState = Integer.parseInt(value);
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("security_code_en") ) {
    			mSetting.isSecurityCodeEnabled = value.equals("1");
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("qrcode_en") ) {
    			// Inside second_sv_info this sets the 2SV flag, and inside passwordless it sets
    			// the passwordless flag. If both groups are open, second_sv_info wins. Outside
    			// both, the element falls through the remaining checks and is dropped.
    			if ( in2svInfoGroup ) {
        			mSetting.isQrcode2svEnabled = value.equals("1");
            		return;
    			}
    			
    			if ( inPasswordLessGroup ) {
        			mSetting.isQrcodePasswordLessEnabled = value.equals("1");
            		return;
    			}
        	}
    		
    		if ( localName.equalsIgnoreCase("approve_login_en") ) {
    			if ( in2svInfoGroup ) {
    				mSetting.isApproveLogin2svEnabled = value.equals("1");
            		return;
    			}
    			
    			if ( inPasswordLessGroup ) {
    				mSetting.isApproveLoginPasswordLessEnabled = value.equals("1");
            		return;
    			}
        	}
    		
    		if ( localName.equalsIgnoreCase("vcode_en") ) {
    			mSetting.isVCodeEnabled = value.equals("1");
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("passwordless_support") ) {
    			mSetting.isPasswordLessSupport = value.equals("1");
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("passwordless_en") ) {
    			mSetting.isPasswordLessEnabled = value.equals("1");
        		return;
    		}
    		
    		if ( localName.equalsIgnoreCase("passwordless_date") ) {
    			mSetting.datePasswordLess = Long.parseLong(value);
        		return;
    		}
		} catch (Exception e) {
			// A parse failure is logged and its element dropped; the setting keeps whatever it
			// already held.
			DebugLog.log(e);
		}
	}
	
	/**
	 * Returns the object the callbacks write into, so calling it mid-parse yields partial values.
	 */
	public QAuthLoginSetting getQAuthLoginSetting() {
		return mSetting;
	}
}
