/*
 * Decides whether any startup wizard step still needs the user, by checking each action id against
 * the stored privacy answer, the region flag and two further privacy states. hasNewActionConfirm
 * walks the list in order and returns true at the first pending action. It returns false for a
 * null context, a null list or an empty list.
 */
package com.lanmetro.common.library.startupwizard;

import android.content.Context;

import java.util.ArrayList;

public class QCL_StartupWizardUtil {
  public static final int STARTUP_ACTION_NEW_PRIVACY = 1;
  public static final int STARTUP_ACTION_REGION = 2;
  public static final int STARTUP_ACTION_PRIVACY_MYQNAPCLOUD = 3;
  public static final int STARTUP_ACTION_PRIVACY_CRASHREPORT = 4;

  public static final int STARTUP_PAGE_TYPE_REGION = 1;
  public static final int STARTUP_PAGE_TYPE_USER_EXPERIENCE = 2;

  public static boolean hasNewActionConfirm(Context context, ArrayList<Integer> actions) {
    if (context != null && actions != null && actions.size() > 0) {
      for (int i = 0; i < actions.size(); i++) {
        if (isNewAction(context, actions.get(i))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Each case is pending when its stored state says unanswered. Actions 3 and 4 pass 1L and 2L to
   * QCL_PrivacyUtil.isAmyPrivacyFirstLaunch, and any unknown id returns false.
   */
  public static boolean isNewAction(Context context, int actionID) {
    switch (actionID) {
      case STARTUP_ACTION_NEW_PRIVACY:
        if (!QCL_NewPrivacyUtil.isUserAccept(context)) {
          return true;
        }
        break;
      case STARTUP_ACTION_REGION:
        if (QCL_RegionUtil.isRegionFirstLaunch(context)) {
          return true;
        }
        break;
      case STARTUP_ACTION_PRIVACY_MYQNAPCLOUD:
        if (QCL_PrivacyUtil.isAmyPrivacyFirstLaunch(context, 1L)) {
          return true;
        }
        break;
      case STARTUP_ACTION_PRIVACY_CRASHREPORT:
        if (QCL_PrivacyUtil.isAmyPrivacyFirstLaunch(context, 2L)) {
          return true;
        }
        break;
    }
    return false;
  }
}
