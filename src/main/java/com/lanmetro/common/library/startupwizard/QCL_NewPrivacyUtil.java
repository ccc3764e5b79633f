/*
 * Stores the user's accept or reject answer to the privacy terms in a private SharedPreferences
 * file and chooses locale-specific terms-of-use and privacy page addresses. A single static
 * listener is told the stored state when it is registered and again after each setUserSelect
 * write. Registering a new listener therefore replaces the earlier one for the whole process.
 */
package com.lanmetro.common.library.startupwizard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.Locale;

public class QCL_NewPrivacyUtil {

	public static final int PRIVACY_USER_REJECT = 0;
	public static final int PRIVACY_USER_ACCEPT = 1;

	public static final String PRIVACY_USER_PREFERENCE_KEY_CHECKSTATUS = "privacy_user_check_status";
	public static final String NEW_PRIVACY_PREFERENCES_NAME = "QNAP_NEW_PRIVACY_PROPERTY";
	
	public interface UserAcceptListener{
		void onUserAcceptResult(boolean status);
	}
	
	/**
	 * Shared by all callers in the process; null means nobody is notified.
	 */
	private static UserAcceptListener mListener;
	/**
	 * Calls back at once with the stored answer, so the caller gets the current state without
	 * querying. Passing null clears the listener and skips the callback.
	 */
	public static void setUserAcceptListener(Context context , UserAcceptListener mListener){
		QCL_NewPrivacyUtil.mListener = mListener;
		if(QCL_NewPrivacyUtil.mListener!=null){
			mListener.onUserAcceptResult(isUserAccept(context));
		}
	}
	
	
	/**
	 * Only a stored value of 1 counts as accepted. A missing key, a null context or a read failure
	 * all give false.
	 */
	public static boolean isUserAccept(Context context){
	  if(context == null){
	    return false;
	  }
		int status = PRIVACY_USER_REJECT;
		try {
      SharedPreferences sharedpreferences = context.getSharedPreferences(NEW_PRIVACY_PREFERENCES_NAME,Context.MODE_PRIVATE);
      status = sharedpreferences.getInt(PRIVACY_USER_PREFERENCE_KEY_CHECKSTATUS, PRIVACY_USER_REJECT);
    } catch (Exception e) {
      e.printStackTrace();
    }

		return status == PRIVACY_USER_ACCEPT;
	}
	
	public static void setUserSelect(Context context , int status){
	  if(context == null){
	    return;
	  }

		try {
      SharedPreferences sharedpreferences = context.getSharedPreferences(NEW_PRIVACY_PREFERENCES_NAME,Context.MODE_PRIVATE);
      Editor sptwo = sharedpreferences.edit();
      // commit writes synchronously before the listener fires, so a listener that calls
      // isUserAccept sees the new value. Any status other than PRIVACY_USER_ACCEPT reaches the
      // listener as false.
      sptwo.putInt(PRIVACY_USER_PREFERENCE_KEY_CHECKSTATUS, status).commit();
      if(QCL_NewPrivacyUtil.mListener!=null){
        mListener.onUserAcceptResult(status == PRIVACY_USER_ACCEPT);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

	}
	
	public static String getEULAlink(){
		
		// These defaults apply only if reading the default Locale throws.
		String language = "ENG";
		String country ="";
		
		try {
			language = Locale.getDefault().getLanguage();
			country = Locale.getDefault().getCountry();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		String termsOfUselink;
		// A Russian locale gets a fixed page. Chinese goes to the mainland site unless the country
		// is TW or HK (compared case-insensitively). All other locales build the path from
		// QCL_HelperUtil.getLanguageString(). For example, zh-CN takes the mainland branch, while
		// zh-TW falls to the last branch.
		if(language.equals(new Locale("ru").getLanguage())){
			termsOfUselink = "https://www.vendor.example/en/eula/app?mode=mobile-app&lang=rus";
		}else if (language.equals(new Locale("zh").getLanguage()) && (!country.equalsIgnoreCase("tw")&& !country.equalsIgnoreCase("hk"))){
			termsOfUselink = "https://www.vendor-cn.example/zh-cn/eula/app?mode=mobile-app";
		}else {
			termsOfUselink = "https://www.vendor.example/"+ QCL_HelperUtil.getLanguageString()+"/eula/app?mode=mobile-app";
		}
		
		DebugLog.log("getTermsOfUselink :" + termsOfUselink);
		
		return termsOfUselink;
	}
	
	public static String getPrivacylink(){
		
		String language = "ENG";
		String country="";
		
		try {
			language = Locale.getDefault().getLanguage();
			country = Locale.getDefault().getCountry();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		String privacyLink;
		// Uses the same three-way locale choice as getEULAlink, but points at the privacy pages.
		if(language.equals(new Locale("ru").getLanguage())){
			privacyLink = "https://www.vendor.example/en/privacy-policy/app?mode=mobile-app&lang=rus";
		}else if (language.equals(new Locale("zh").getLanguage()) && (!country.equalsIgnoreCase("tw")&& !country.equalsIgnoreCase("hk"))){
			privacyLink = "https://www.vendor-cn.example/zh-cn/privacy-notice/app?mode=mobile-app";
		}else {
			privacyLink = "https://www.vendor.example/"+ QCL_HelperUtil.getLanguageString() +"/privacy-notice/app?mode=mobile-app";
		}
		
		DebugLog.log("privacyLink :" + privacyLink);
		
		return privacyLink;
	}
	
	
}
