/*
 * Stores the user's region choice, global or China, plus a region-checked flag in one private
 * preferences file. Region names and link rewrites are derived from that stored choice. Every
 * reader falls back to REGION_GLOBAL when context is null, the key is missing or the read throws.
 * Saving a region also calls a refresh in the shared common-resource class.
 */
package com.lanmetro.common.library.startupwizard;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;

public class QCL_RegionUtil {

  public static final int REGION_GLOBAL = 0;
  public static final int REGION_CHINA  = 1;

  public static final String STRING_REGION_GLOBAL_UPPERCASE = "GLOBAL";
  public static final String STRING_REGION_CHINA_UPPERCASE  = "CHINA";

  public static final String REGION_PREFERENCES_NAME                   = "QBU_REGION_PROPERTY";
  public static final String REGION_PREFERENCE_KEY_SECOND_LAUNCH = "region_second_launch";
  public static final String REGION_PREFERENCE_KEY_SELECT         = "region_select";

  public static final String REGION_PAGE_TYPE = "QBU_REGION_TYPE";
  public static final String REGION_PAGE_TITLE = "QBU_REGION_TITLE";
  public static final int REGION_PAGE_TYPE_SETTING = 0;
  public static final int REGION_PAGE_TYPE_INIT = 1;

  /**
   * The comparison is case-insensitive. Only "china" maps to REGION_CHINA; any other text,
   * including null or empty, maps to REGION_GLOBAL.
   */
  public static int getRegionNumber(String region){
    if(region==null ||region.isEmpty()){
      return REGION_GLOBAL;
    }

    if(region.equalsIgnoreCase("global")){
      return REGION_GLOBAL;
    }else if(region.equalsIgnoreCase("china")){
      return REGION_CHINA;
    }
    return REGION_GLOBAL;
  }
  
  public static String getLinkTransfer(Context context,String link) {
  			if(context!=null && isInChina(context)){
  				// replace swaps every ".com" occurrence anywhere in the string, not only the host
  				// suffix; for example, host.com/page becomes host.cn/page. When China is not
  				// stored, the link is returned unchanged.
  				link = link.replace(".com", ".cn");
  			}
  	return link;
  }
  
  public static boolean isInChina(Context context){
  			return getCurrenttSelectRegionFromDB(context) == REGION_CHINA;
  }
  
  public static String getCurrentRegion(Context context){
      // Returns mixed-case names, unlike getCurrentRegionUpperCase, which returns the uppercase
      // constants.
      if(getCurrenttSelectRegionFromDB(context) == REGION_CHINA){
      	return "China";
      }
    return "Global";
  }

  public static String getCurrentRegionUpperCase(Context context){
  	if(getCurrenttSelectRegionFromDB(context) == REGION_CHINA){
  		return STRING_REGION_CHINA_UPPERCASE;
  	}
    return STRING_REGION_GLOBAL_UPPERCASE;
  }

  public static int getCurrenttSelectRegionFromDB(Context context) {
  	if(context!=null){
  		try {
  			SharedPreferences sharedpreferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE);
  			// The stored int is returned as-is. A value other than 0 or 1 saved through
  			// setCurrentSelectRegionToDB is treated as global by isInChina and by the name
  			// getters.
  			return sharedpreferences.getInt(REGION_PREFERENCE_KEY_SELECT, REGION_GLOBAL);
  			
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
		}
  	return REGION_GLOBAL;
  }

  /**
   * True means the region has not been checked yet.
   */
  public static boolean isRegionFirstLaunch(Context context){
  	if(context==null){
  		return false;
  	}
    try {
      SharedPreferences sharedpreferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE);
      // A missing key reads as 0, so a fresh install counts as unchecked. A null context or read
      // error returns false, which makes the region step look already done.
      int check_status = sharedpreferences.getInt(REGION_PREFERENCE_KEY_SECOND_LAUNCH, 0);
      return check_status==0;
    } catch (Exception e) {
      e.printStackTrace();
    }
  	return false;
  }

  public static void setAlreadyCheckRegion(Context context) {
  	if(context==null){
  		return;
  	}
    try {
      SharedPreferences sharedpreferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE);
      // Writing 1 marks the check done, and resetAlreadyCheckRegion writes 0 to make
      // isRegionFirstLaunch true again.
      sharedpreferences.edit().putInt(REGION_PREFERENCE_KEY_SECOND_LAUNCH, 1).commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void resetAlreadyCheckRegion(Context context) {
    if(context==null){
      return;
    }
    try {
      SharedPreferences sharedpreferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE);
      sharedpreferences.edit().putInt(REGION_PREFERENCE_KEY_SECOND_LAUNCH, 0).commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void setCurrentSelectRegionToDB(Context context, int region){
  	if(context==null){
  		return;
  	}
  	try {
  		SharedPreferences sharedpreferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE);
  		// The value is stored without validation; any int other than REGION_CHINA reads back as
  		// global.
  		sharedpreferences.edit().putInt(REGION_PREFERENCE_KEY_SELECT, region).commit();
  	} catch (Exception e) {
  		e.printStackTrace();
  	}
  	
  	// The refresh runs after the write attempt even when that attempt threw, so it can see the
  	// previous region.
  	QCL_QNAPCommonResource.updateMyqnapcloudDefString(context);
  }
  
  public static boolean isChinaByRegionNumber(int regionNumber){
  	return regionNumber == REGION_CHINA;
  }
}
