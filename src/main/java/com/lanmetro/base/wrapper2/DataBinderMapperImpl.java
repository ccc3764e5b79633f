/*
 * Turns Android layout resource ids and view tags into binding objects for the layouts listed
 * here, and answers the reverse lookups that the data-binding library asks a mapper for.
 * getDataBinder first translates an R.layout id into a small local index (1 to 15) through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root view's tag string to choose the portrait or
 * landscape binding class. getLayoutId goes the other way, from a tag string to the R.layout id,
 * and convertBrIdToString turns numeric binding-variable ids into their names. All shared state
 * lives in static tables; the shown code fills them only in static initializers and only reads
 * them afterwards, and collectDependencies lists two further mappers.
 */
package com.lanmetro.base.wrapper2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.databinding.DialogLoginEnableInstallConfirmBindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogLoginEnableInstallProcessBindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogLoginFail2BindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogLoginFailBindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogLoginHandleFailCaseBindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogLoginHandleFailCaseBindingLandImpl;
import com.lanmetro.base.wrapper2.databinding.DialogLoginInstallSelectVolumeBindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogLoginProgressBindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogLoginQidAuthFailBindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogLoginQidExpiredBindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogLoginQidSelectRegionBindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogLoginReportConnectionFailBindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogTwoStepVerificationBindingImpl;
import com.lanmetro.base.wrapper2.databinding.DialogTwoStepVerificationSecurityAnswerBindingImpl;
import com.lanmetro.base.wrapper2.databinding.LoginFailReasonItemBindingImpl;
import com.lanmetro.base.wrapper2.databinding.QbwSuggestConnectViaCloudlinkBottomSheetBindingImpl;
import com.lanmetro.base.wrapper2.databinding.QbwSuggestConnectViaCloudlinkBottomSheetBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so any number of instances behave the same; every lookup reads the
 * static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 on purpose: SparseIntArray.get returns 0 for a missing key, so 0 has
   * to stay free to mean that the layout does not belong to this mapper.
   */
  private static final int LAYOUT_DIALOGLOGINENABLEINSTALLCONFIRM = 1;

  private static final int LAYOUT_DIALOGLOGINENABLEINSTALLPROCESS = 2;

  private static final int LAYOUT_DIALOGLOGINFAIL = 3;

  private static final int LAYOUT_DIALOGLOGINFAIL2 = 4;

  private static final int LAYOUT_DIALOGLOGINHANDLEFAILCASE = 5;

  private static final int LAYOUT_DIALOGLOGININSTALLSELECTVOLUME = 6;

  private static final int LAYOUT_DIALOGLOGINPROGRESS = 7;

  private static final int LAYOUT_DIALOGLOGINQIDAUTHFAIL = 8;

  private static final int LAYOUT_DIALOGLOGINQIDEXPIRED = 9;

  private static final int LAYOUT_DIALOGLOGINQIDSELECTREGION = 10;

  private static final int LAYOUT_DIALOGLOGINREPORTCONNECTIONFAIL = 11;

  private static final int LAYOUT_DIALOGTWOSTEPVERIFICATION = 12;

  private static final int LAYOUT_DIALOGTWOSTEPVERIFICATIONSECURITYANSWER = 13;

  private static final int LAYOUT_LOGINFAILREASONITEM = 14;

  private static final int LAYOUT_QBWSUGGESTCONNECTVIACLOUDLINKBOTTOMSHEET = 15;

  /**
   * Maps R.layout resource ids, whose values are set by the build, to the fixed local indexes
   * above, so the switch in getDataBinder can branch on small constants. The capacity of 15
   * matches the 15 entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each layout is added once, even one that has a landscape variant; both variants share a
    // single R.layout id and are told apart later only by the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_enable_install_confirm, LAYOUT_DIALOGLOGINENABLEINSTALLCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_enable_install_process, LAYOUT_DIALOGLOGINENABLEINSTALLPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_fail, LAYOUT_DIALOGLOGINFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_fail2, LAYOUT_DIALOGLOGINFAIL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_handle_fail_case, LAYOUT_DIALOGLOGINHANDLEFAILCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_install_select_volume, LAYOUT_DIALOGLOGININSTALLSELECTVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_progress, LAYOUT_DIALOGLOGINPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_qid_auth_fail, LAYOUT_DIALOGLOGINQIDAUTHFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_qid_expired, LAYOUT_DIALOGLOGINQIDEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_qid_select_region, LAYOUT_DIALOGLOGINQIDSELECTREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_report_connection_fail, LAYOUT_DIALOGLOGINREPORTCONNECTIONFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_two_step_verification, LAYOUT_DIALOGTWOSTEPVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_two_step_verification_security_answer, LAYOUT_DIALOGTWOSTEPVERIFICATIONSECURITYANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fail_reason_item, LAYOUT_LOGINFAILREASONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbw_suggest_connect_via_cloudlink_bottom_sheet, LAYOUT_QBWSUGGESTCONNECTVIACLOUDLINKBOTTOMSHEET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id that is not in the table, get returns 0. The test below then fails and the method
    // ends by returning null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view of an inflated binding layout carries a tag naming the layout file and its
      // variant. Without that tag the right binding class cannot be chosen, so a known layout with
      // a null tag throws at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag against exact string literals. Calling equals on the literal
      // also means a tag that is not a String simply fails the comparison and reaches the
      // IllegalArgumentException, which includes the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGLOGINENABLEINSTALLCONFIRM: {
          if ("layout/dialog_login_enable_install_confirm_0".equals(tag)) {
            return new DialogLoginEnableInstallConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_enable_install_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINENABLEINSTALLPROCESS: {
          if ("layout/dialog_login_enable_install_process_0".equals(tag)) {
            return new DialogLoginEnableInstallProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_enable_install_process is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINFAIL: {
          if ("layout/dialog_login_fail_0".equals(tag)) {
            return new DialogLoginFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINFAIL2: {
          if ("layout/dialog_login_fail2_0".equals(tag)) {
            return new DialogLoginFail2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_fail2 is invalid. Received: " + tag);
        }
        // This layout exists in two folders. A tag of
        // "layout-land/dialog_login_handle_fail_case_0" yields the Land binding and
        // "layout/dialog_login_handle_fail_case_0" yields the default one. Any other tag for this
        // id throws.
        case  LAYOUT_DIALOGLOGINHANDLEFAILCASE: {
          if ("layout-land/dialog_login_handle_fail_case_0".equals(tag)) {
            return new DialogLoginHandleFailCaseBindingLandImpl(component, view);
          }
          if ("layout/dialog_login_handle_fail_case_0".equals(tag)) {
            return new DialogLoginHandleFailCaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_handle_fail_case is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGININSTALLSELECTVOLUME: {
          if ("layout/dialog_login_install_select_volume_0".equals(tag)) {
            return new DialogLoginInstallSelectVolumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_install_select_volume is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINPROGRESS: {
          if ("layout/dialog_login_progress_0".equals(tag)) {
            return new DialogLoginProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINQIDAUTHFAIL: {
          if ("layout/dialog_login_qid_auth_fail_0".equals(tag)) {
            return new DialogLoginQidAuthFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_qid_auth_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINQIDEXPIRED: {
          if ("layout/dialog_login_qid_expired_0".equals(tag)) {
            return new DialogLoginQidExpiredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_qid_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINQIDSELECTREGION: {
          if ("layout/dialog_login_qid_select_region_0".equals(tag)) {
            return new DialogLoginQidSelectRegionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_qid_select_region is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINREPORTCONNECTIONFAIL: {
          if ("layout/dialog_login_report_connection_fail_0".equals(tag)) {
            return new DialogLoginReportConnectionFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_report_connection_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTWOSTEPVERIFICATION: {
          if ("layout/dialog_two_step_verification_0".equals(tag)) {
            return new DialogTwoStepVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_two_step_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTWOSTEPVERIFICATIONSECURITYANSWER: {
          if ("layout/dialog_two_step_verification_security_answer_0".equals(tag)) {
            return new DialogTwoStepVerificationSecurityAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_two_step_verification_security_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFAILREASONITEM: {
          if ("layout/login_fail_reason_item_0".equals(tag)) {
            return new LoginFailReasonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fail_reason_item is invalid. Received: " + tag);
        }
        // The checks here run in the opposite order from the case above. That is harmless, because
        // the two tags are distinct strings and at most one of them can match.
        case  LAYOUT_QBWSUGGESTCONNECTVIACLOUDLINKBOTTOMSHEET: {
          if ("layout/qbw_suggest_connect_via_cloudlink_bottom_sheet_0".equals(tag)) {
            return new QbwSuggestConnectViaCloudlinkBottomSheetBindingImpl(component, view);
          }
          if ("layout-land/qbw_suggest_connect_via_cloudlink_bottom_sheet_0".equals(tag)) {
            return new QbwSuggestConnectViaCloudlinkBottomSheetBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbw_suggest_connect_via_cloudlink_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the 15 known here, so the result is null
    // rather than an exception.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. It returns null for a null or empty array.
   * For a known layout id it requires the first view to carry a tag and throws otherwise; every
   * other path falls through to null, because no case here builds a binding from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the array is known to be non-empty thanks to the length check
      // above.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id. A null tag and an unknown tag both give 0,
   * the same "not found" value the SparseIntArray uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Both the portrait and landscape tags of a layout map to the same id. For example,
    // "layout-land/qbw_suggest_connect_via_cloudlink_bottom_sheet_0" and
    // "layout/qbw_suggest_connect_via_cloudlink_bottom_sheet_0" both return
    // R.layout.qbw_suggest_connect_via_cloudlink_bottom_sheet.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because auto-unboxing a null Integer would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold, so any id outside 0 to 59 comes
    // back as null. For example, 56 gives "title" and 60 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanmetro.base.uiv2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so that, under the Java class-initialization rules, the map is built
   * only on first access to it, which here is the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 17 entries, one per tag: the 15 layouts plus the landscape tags of the two layouts
     * that have them. Keys are full tag strings, including the folder prefix and the "_0" suffix.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/dialog_login_enable_install_confirm_0", R.layout.dialog_login_enable_install_confirm);
      sKeys.put("layout/dialog_login_enable_install_process_0", R.layout.dialog_login_enable_install_process);
      sKeys.put("layout/dialog_login_fail_0", R.layout.dialog_login_fail);
      sKeys.put("layout/dialog_login_fail2_0", R.layout.dialog_login_fail2);
      // The landscape and default tags of a layout are separate keys that hold the same value, so
      // both variants resolve to one resource id.
      sKeys.put("layout-land/dialog_login_handle_fail_case_0", R.layout.dialog_login_handle_fail_case);
      sKeys.put("layout/dialog_login_handle_fail_case_0", R.layout.dialog_login_handle_fail_case);
      sKeys.put("layout/dialog_login_install_select_volume_0", R.layout.dialog_login_install_select_volume);
      sKeys.put("layout/dialog_login_progress_0", R.layout.dialog_login_progress);
      sKeys.put("layout/dialog_login_qid_auth_fail_0", R.layout.dialog_login_qid_auth_fail);
      sKeys.put("layout/dialog_login_qid_expired_0", R.layout.dialog_login_qid_expired);
      sKeys.put("layout/dialog_login_qid_select_region_0", R.layout.dialog_login_qid_select_region);
      sKeys.put("layout/dialog_login_report_connection_fail_0", R.layout.dialog_login_report_connection_fail);
      sKeys.put("layout/dialog_two_step_verification_0", R.layout.dialog_two_step_verification);
      sKeys.put("layout/dialog_two_step_verification_security_answer_0", R.layout.dialog_two_step_verification_security_answer);
      sKeys.put("layout/login_fail_reason_item_0", R.layout.login_fail_reason_item);
      sKeys.put("layout/qbw_suggest_connect_via_cloudlink_bottom_sheet_0", R.layout.qbw_suggest_connect_via_cloudlink_bottom_sheet);
      sKeys.put("layout-land/qbw_suggest_connect_via_cloudlink_bottom_sheet_0", R.layout.qbw_suggest_connect_via_cloudlink_bottom_sheet);
    }
  }

  /**
   * Nested for the same reason as InnerLayoutIdLookup: the table is filled only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Keys run without gaps from 0 to 59, which is 60 entries and matches the capacity given here.
     * Each value is a binding-variable name, kept exactly as written, and the keys stay in the
     * same ascending order as the names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(60);

    static {
      // Id 0 maps to "_all", which sits first and outside the alphabetical order of the names that
      // follow it.
      sKeys.put(0, "_all");
      sKeys.put(1, "answer");
      sKeys.put(2, "btnText");
      sKeys.put(3, "checkBoxMessage");
      sKeys.put(4, "checked");
      sKeys.put(5, "china");
      sKeys.put(6, "confirmMsg");
      sKeys.put(7, "connectName");
      sKeys.put(8, "description");
      sKeys.put(9, "detailDescription");
      sKeys.put(10, "enableContinueBtn");
      sKeys.put(11, "failMsg");
      sKeys.put(12, "faqHtmlString");
      sKeys.put(13, "global");
      sKeys.put(14, "hasNegativeBtn");
      sKeys.put(15, "hasNeutralBtn");
      sKeys.put(16, "hasPositiveBtn");
      sKeys.put(17, "hasQidAccount");
      sKeys.put(18, "hideTab");
      sKeys.put(19, "index");
      sKeys.put(20, "isInfoMode");
      sKeys.put(21, "isSearchFinished");
      sKeys.put(22, "learnMoreUrl");
      sKeys.put(23, "listTitle");
      sKeys.put(24, "message");
      sKeys.put(25, "negativeBtnText");
      sKeys.put(26, "neutralBtnText");
      sKeys.put(27, "passcode");
      sKeys.put(28, "positiveBtnText");
      sKeys.put(29, "privacyUrl");
      sKeys.put(30, "processMsg");
      sKeys.put(31, "qidErrorMessage");
      sKeys.put(32, "qidTitle");
      sKeys.put(33, "questionnaireDescription");
      sKeys.put(34, "scannedResult");
      sKeys.put(35, "showBottomBtn");
      sKeys.put(36, "showByAnotherWay");
      sKeys.put(37, "showContinueBtn");
      sKeys.put(38, "showEditServer");
      sKeys.put(39, "showEditTabIcon");
      sKeys.put(40, "showHint");
      sKeys.put(41, "showLoginQid");
      sKeys.put(42, "showLoginSuccess");
      sKeys.put(43, "showNotify");
      sKeys.put(44, "showOrDivider");
      sKeys.put(45, "showRetryBtn");
      sKeys.put(46, "showSearchResult");
      sKeys.put(47, "showSelectConnectionMethods");
      sKeys.put(48, "showTop");
      sKeys.put(49, "showTryFollowingTitle");
      sKeys.put(50, "showUdpSearchLogin");
      sKeys.put(51, "sowFixIssue");
      sKeys.put(52, "status");
      sKeys.put(53, "subTitle");
      sKeys.put(54, "successMessage");
      sKeys.put(55, "text");
      sKeys.put(56, "title");
      sKeys.put(57, "userInputHint");
      sKeys.put(58, "userInputTitle");
      sKeys.put(59, "vm");
    }
  }
}
