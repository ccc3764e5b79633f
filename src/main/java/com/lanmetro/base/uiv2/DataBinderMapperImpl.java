/*
 * Maps Android layout resource ids and view tags to view-binding objects for the layouts of this
 * module, plus a table from numeric binding-variable ids to their names. A caller asks
 * getDataBinder with a layout id and an inflated root view. The id is first turned into a small
 * internal number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag string then picks the
 * portrait or landscape binding class. getLayoutId runs the reverse direction, from a tag string
 * back to the layout id. convertBrIdToString and collectDependencies feed the enclosing
 * data-binding framework with names and with a further mapper to consult.
 */
package com.lanmetro.base.uiv2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.databinding.BaseConnectionMothodItemBindingImpl;
import com.lanmetro.base.uiv2.databinding.BaseQuestionnaireBottomsheetDialogBindingImpl;
import com.lanmetro.base.uiv2.databinding.BaseQuestionnaireBottomsheetDialogBindingLandImpl;
import com.lanmetro.base.uiv2.databinding.BottomSheetDefaultItemBindingImpl;
import com.lanmetro.base.uiv2.databinding.DialogRecycleListBindingImpl;
import com.lanmetro.base.uiv2.databinding.DialogTextMessageBindingImpl;
import com.lanmetro.base.uiv2.databinding.FragmentGenericBottomSheetBindingImpl;
import com.lanmetro.base.uiv2.databinding.FragmentNasInitApplySettingsBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuAboutBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuAiAssistantOnboardingBottomSheetBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuBaseBottomSheetMessageDialogBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuBottomSheetOverflowBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentBtInputPasswordBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentBtInputUsernameBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentBtPermissionBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentBtPermissionBindingLandImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentBtScanBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentBtScanBindingLandImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentInputPasswordBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentInputPasswordBindingLandImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentLabsBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentLabsChangelogBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentSecurityLoginBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentSecurityLoginBindingLandImpl;
import com.lanmetro.base.uiv2.databinding.QbuFragmentViewpagerContainerBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuLayoutLabsEmptyBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuListItemMenuBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuQidBiometricLoginPromotionBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuQidPromotionBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuServiceAgreementBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuServiceAgreementBindingLandImpl;
import com.lanmetro.base.uiv2.databinding.QbuTabWithNotifyDotBindingImpl;
import com.lanmetro.base.uiv2.databinding.QbuUserExperienceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so the data-binding runtime can ask it for bindings. The
 * class holds no instance state; every table is static and filled once when the class or its
 * nested lookup classes are first loaded.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers used only inside this class as switch labels. They only need to be distinct
   * and greater than zero, because 0 is what SparseIntArray.get returns for a key it does not
   * hold, and getDataBinder treats 0 as "not one of ours".
   */
  private static final int LAYOUT_BASECONNECTIONMOTHODITEM = 1;

  private static final int LAYOUT_BASEQUESTIONNAIREBOTTOMSHEETDIALOG = 2;

  private static final int LAYOUT_BOTTOMSHEETDEFAULTITEM = 3;

  private static final int LAYOUT_DIALOGRECYCLELIST = 4;

  private static final int LAYOUT_DIALOGTEXTMESSAGE = 5;

  private static final int LAYOUT_FRAGMENTGENERICBOTTOMSHEET = 6;

  private static final int LAYOUT_FRAGMENTNASINITAPPLYSETTINGS = 7;






  private static final int LAYOUT_QBUABOUT = 13;

  private static final int LAYOUT_QBUAIASSISTANTONBOARDINGBOTTOMSHEET = 14;

  private static final int LAYOUT_QBUBASEBOTTOMSHEETMESSAGEDIALOG = 15;

  private static final int LAYOUT_QBUBOTTOMSHEETOVERFLOW = 16;

  private static final int LAYOUT_QBUFRAGMENTBTINPUTPASSWORD = 17;

  private static final int LAYOUT_QBUFRAGMENTBTINPUTUSERNAME = 18;

  private static final int LAYOUT_QBUFRAGMENTBTPERMISSION = 19;

  private static final int LAYOUT_QBUFRAGMENTBTSCAN = 20;

  private static final int LAYOUT_QBUFRAGMENTINPUTPASSWORD = 21;

  private static final int LAYOUT_QBUFRAGMENTLABS = 22;

  private static final int LAYOUT_QBUFRAGMENTLABSCHANGELOG = 23;

  private static final int LAYOUT_QBUFRAGMENTSECURITYLOGIN = 24;

  private static final int LAYOUT_QBUFRAGMENTVIEWPAGERCONTAINER = 25;

  private static final int LAYOUT_QBULAYOUTLABSEMPTY = 26;

  private static final int LAYOUT_QBULISTITEMMENU = 27;

  private static final int LAYOUT_QBUQIDBIOMETRICLOGINPROMOTION = 28;

  private static final int LAYOUT_QBUQIDPROMOTION = 29;

  private static final int LAYOUT_QBUSERVICEAGREEMENT = 30;

  private static final int LAYOUT_QBUTABWITHNOTIFYDOT = 31;

  private static final int LAYOUT_QBUUSEREXPERIENCE = 32;

  /**
   * Keyed by the R.layout resource id, valued by the internal LAYOUT_ constant. The constructor
   * argument is only an initial capacity hint; the static block below puts 27 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each layout gets exactly one entry here, even when it also has a landscape variant, because
    // both variants share one R.layout id; the variant is told apart later by the view tag, not by
    // the id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_connection_mothod_item, LAYOUT_BASECONNECTIONMOTHODITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_questionnaire_bottomsheet_dialog, LAYOUT_BASEQUESTIONNAIREBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_default_item, LAYOUT_BOTTOMSHEETDEFAULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recycle_list, LAYOUT_DIALOGRECYCLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_text_message, LAYOUT_DIALOGTEXTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_generic_bottom_sheet, LAYOUT_FRAGMENTGENERICBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nas_init_apply_settings, LAYOUT_FRAGMENTNASINITAPPLYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_about, LAYOUT_QBUABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_ai_assistant_onboarding_bottom_sheet, LAYOUT_QBUAIASSISTANTONBOARDINGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_base_bottom_sheet_message_dialog, LAYOUT_QBUBASEBOTTOMSHEETMESSAGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_bottom_sheet_overflow, LAYOUT_QBUBOTTOMSHEETOVERFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_fragment_bt_input_password, LAYOUT_QBUFRAGMENTBTINPUTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_fragment_bt_input_username, LAYOUT_QBUFRAGMENTBTINPUTUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_fragment_bt_permission, LAYOUT_QBUFRAGMENTBTPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_fragment_bt_scan, LAYOUT_QBUFRAGMENTBTSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_fragment_input_password, LAYOUT_QBUFRAGMENTINPUTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_fragment_labs, LAYOUT_QBUFRAGMENTLABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_fragment_labs_changelog, LAYOUT_QBUFRAGMENTLABSCHANGELOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_fragment_security_login, LAYOUT_QBUFRAGMENTSECURITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_fragment_viewpager_container, LAYOUT_QBUFRAGMENTVIEWPAGERCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_layout_labs_empty, LAYOUT_QBULAYOUTLABSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_list_item_menu, LAYOUT_QBULISTITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_qid_biometric_login_promotion, LAYOUT_QBUQIDBIOMETRICLOGINPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_qid_promotion, LAYOUT_QBUQIDPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_service_agreement, LAYOUT_QBUSERVICEAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_tab_with_notify_dot, LAYOUT_QBUTABWITHNOTIFYDOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qbu_user_experience, LAYOUT_QBUUSEREXPERIENCE);
  }

  /**
   * Builds the binding for a single root view. The result is a new binding object on a match, and
   * null when layoutId is not in this module's table, so the caller can try another mapper. It
   * throws when the id is known but the view's tag is missing or does not name a variant of that
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.qbu_fragment_bt_scan yields 20 (LAYOUT_QBUFRAGMENTBTSCAN). An id from
    // another module yields 0 and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only way to tell which resource-qualifier variant was inflated, so it is
      // read before the switch.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any variant, so this is a hard
      // failure rather than a null result; a null return would wrongly suggest the layout belongs
      // to another module.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so control leaves the switch only for an
      // internal number with no case. With the table above, such a number is never produced.
      switch(localizedLayoutId) {
        case  LAYOUT_BASECONNECTIONMOTHODITEM: {
          // Tags are compared with String.equals on the constant, so a non-String tag (for example
          // an Integer) never matches and reaches the IllegalArgumentException instead of a
          // ClassCastException.
          if ("layout/base_connection_mothod_item_0".equals(tag)) {
            return new BaseConnectionMothodItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_connection_mothod_item is invalid. Received: " + tag);
        }
        // Layouts with a landscape variant test two exact tags. Because each test is an exact
        // string match, the order of the two tests does not change the outcome.
        case  LAYOUT_BASEQUESTIONNAIREBOTTOMSHEETDIALOG: {
          if ("layout/base_questionnaire_bottomsheet_dialog_0".equals(tag)) {
            return new BaseQuestionnaireBottomsheetDialogBindingImpl(component, view);
          }
          // For example, a view tagged "layout-land/base_questionnaire_bottomsheet_dialog_0" fails
          // the first test, matches this one and gets the Land binding class. Any other string
          // throws below.
          if ("layout-land/base_questionnaire_bottomsheet_dialog_0".equals(tag)) {
            return new BaseQuestionnaireBottomsheetDialogBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_questionnaire_bottomsheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDEFAULTITEM: {
          if ("layout/bottom_sheet_default_item_0".equals(tag)) {
            return new BottomSheetDefaultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_default_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECYCLELIST: {
          if ("layout/dialog_recycle_list_0".equals(tag)) {
            return new DialogRecycleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recycle_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEXTMESSAGE: {
          if ("layout/dialog_text_message_0".equals(tag)) {
            return new DialogTextMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_text_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENERICBOTTOMSHEET: {
          if ("layout/fragment_generic_bottom_sheet_0".equals(tag)) {
            return new FragmentGenericBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_generic_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNASINITAPPLYSETTINGS: {
          if ("layout/fragment_nas_init_apply_settings_0".equals(tag)) {
            return new FragmentNasInitApplySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nas_init_apply_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUABOUT: {
          if ("layout/qbu_about_0".equals(tag)) {
            return new QbuAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_about is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUAIASSISTANTONBOARDINGBOTTOMSHEET: {
          if ("layout/qbu_ai_assistant_onboarding_bottom_sheet_0".equals(tag)) {
            return new QbuAiAssistantOnboardingBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_ai_assistant_onboarding_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUBASEBOTTOMSHEETMESSAGEDIALOG: {
          if ("layout/qbu_base_bottom_sheet_message_dialog_0".equals(tag)) {
            return new QbuBaseBottomSheetMessageDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_base_bottom_sheet_message_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUBOTTOMSHEETOVERFLOW: {
          if ("layout/qbu_bottom_sheet_overflow_0".equals(tag)) {
            return new QbuBottomSheetOverflowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_bottom_sheet_overflow is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUFRAGMENTBTINPUTPASSWORD: {
          if ("layout/qbu_fragment_bt_input_password_0".equals(tag)) {
            return new QbuFragmentBtInputPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_fragment_bt_input_password is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUFRAGMENTBTINPUTUSERNAME: {
          if ("layout/qbu_fragment_bt_input_username_0".equals(tag)) {
            return new QbuFragmentBtInputUsernameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_fragment_bt_input_username is invalid. Received: " + tag);
        }
        // Here the landscape tag is tested first. As with the other two-variant cases, at most one
        // test can succeed, so swapping the order would give the same result.
        case  LAYOUT_QBUFRAGMENTBTPERMISSION: {
          if ("layout-land/qbu_fragment_bt_permission_0".equals(tag)) {
            return new QbuFragmentBtPermissionBindingLandImpl(component, view);
          }
          if ("layout/qbu_fragment_bt_permission_0".equals(tag)) {
            return new QbuFragmentBtPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_fragment_bt_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUFRAGMENTBTSCAN: {
          if ("layout-land/qbu_fragment_bt_scan_0".equals(tag)) {
            return new QbuFragmentBtScanBindingLandImpl(component, view);
          }
          if ("layout/qbu_fragment_bt_scan_0".equals(tag)) {
            return new QbuFragmentBtScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_fragment_bt_scan is invalid. Received: " + tag);
        }
        // Same two-variant pattern. A tag such as "layout/qbu_fragment_input_password_1" matches
        // neither string and leads to the exception, whose message includes the received tag.
        case  LAYOUT_QBUFRAGMENTINPUTPASSWORD: {
          if ("layout/qbu_fragment_input_password_0".equals(tag)) {
            return new QbuFragmentInputPasswordBindingImpl(component, view);
          }
          if ("layout-land/qbu_fragment_input_password_0".equals(tag)) {
            return new QbuFragmentInputPasswordBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_fragment_input_password is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUFRAGMENTLABS: {
          if ("layout/qbu_fragment_labs_0".equals(tag)) {
            return new QbuFragmentLabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_fragment_labs is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUFRAGMENTLABSCHANGELOG: {
          if ("layout/qbu_fragment_labs_changelog_0".equals(tag)) {
            return new QbuFragmentLabsChangelogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_fragment_labs_changelog is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUFRAGMENTSECURITYLOGIN: {
          if ("layout/qbu_fragment_security_login_0".equals(tag)) {
            return new QbuFragmentSecurityLoginBindingImpl(component, view);
          }
          if ("layout-land/qbu_fragment_security_login_0".equals(tag)) {
            return new QbuFragmentSecurityLoginBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_fragment_security_login is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUFRAGMENTVIEWPAGERCONTAINER: {
          if ("layout/qbu_fragment_viewpager_container_0".equals(tag)) {
            return new QbuFragmentViewpagerContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_fragment_viewpager_container is invalid. Received: " + tag);
        }
        case  LAYOUT_QBULAYOUTLABSEMPTY: {
          if ("layout/qbu_layout_labs_empty_0".equals(tag)) {
            return new QbuLayoutLabsEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_layout_labs_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_QBULISTITEMMENU: {
          if ("layout/qbu_list_item_menu_0".equals(tag)) {
            return new QbuListItemMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_list_item_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUQIDBIOMETRICLOGINPROMOTION: {
          if ("layout/qbu_qid_biometric_login_promotion_0".equals(tag)) {
            return new QbuQidBiometricLoginPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_qid_biometric_login_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUQIDPROMOTION: {
          if ("layout/qbu_qid_promotion_0".equals(tag)) {
            return new QbuQidPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_qid_promotion is invalid. Received: " + tag);
        }
        // Two-variant case: the plain "layout/" tag gives QbuServiceAgreementBindingImpl and the
        // "layout-land/" tag gives QbuServiceAgreementBindingLandImpl.
        case  LAYOUT_QBUSERVICEAGREEMENT: {
          if ("layout/qbu_service_agreement_0".equals(tag)) {
            return new QbuServiceAgreementBindingImpl(component, view);
          }
          if ("layout-land/qbu_service_agreement_0".equals(tag)) {
            return new QbuServiceAgreementBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_service_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUTABWITHNOTIFYDOT: {
          if ("layout/qbu_tab_with_notify_dot_0".equals(tag)) {
            return new QbuTabWithNotifyDotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_tab_with_notify_dot is invalid. Received: " + tag);
        }
        case  LAYOUT_QBUUSEREXPERIENCE: {
          if ("layout/qbu_user_experience_0".equals(tag)) {
            return new QbuUserExperienceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qbu_user_experience is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP. The null result
    // signals that this mapper does not handle the layout.
    return null;
  }

  /**
   * Overload for layouts whose binding spans several root views; the tag is taken from the first
   * view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same id-to-internal-number step as the single-view overload; an unknown id gives 0 and skips
    // straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout with an untagged first view throws, matching the single-view overload's
      // rule. With any tag present, the switch below has no cases, so the method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id. Both orientation tags of one
   * layout give the same id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map; 0 is also the answer for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is what first loads that nested class and runs its
    // static block, so the map is built on the first call and not when DataBinderMapperImpl itself
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id back into its variable name, as listed in InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so an id outside 0..29 yields null rather
    // than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers that this one depends on, so that layouts and variables not found
   * here can be resolved through them. The list is built anew on each call and always holds
   * exactly one element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs only when sKeys is first read, which in this class
   * happens only in convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      // Id 0 is bound to "_all"; the other 29 ids, 1 through 29, are in alphabetical order of
      // their names. Example: convertBrIdToString(13) returns "message".
      sKeys.put(0, "_all");
      sKeys.put(1, "btnText");
      sKeys.put(2, "checkBoxMessage");
      sKeys.put(3, "checked");
      sKeys.put(4, "detailDescription");
      sKeys.put(5, "faqHtmlString");
      sKeys.put(6, "hasNegativeBtn");
      sKeys.put(7, "hasNeutralBtn");
      sKeys.put(8, "hasPositiveBtn");
      sKeys.put(9, "hideTab");
      sKeys.put(10, "isInfoMode");
      sKeys.put(11, "isSearchFinished");
      sKeys.put(12, "learnMoreUrl");
      sKeys.put(13, "message");
      sKeys.put(14, "negativeBtnText");
      sKeys.put(15, "neutralBtnText");
      sKeys.put(16, "positiveBtnText");
      sKeys.put(17, "privacyUrl");
      sKeys.put(18, "questionnaireDescription");
      sKeys.put(19, "scannedResult");
      sKeys.put(20, "showBottomBtn");
      sKeys.put(21, "showEditTabIcon");
      sKeys.put(22, "showNotify");
      sKeys.put(23, "showSearchResult");
      sKeys.put(24, "showTop");
      sKeys.put(25, "subTitle");
      sKeys.put(26, "title");
      sKeys.put(27, "userInputHint");
      sKeys.put(28, "userInputTitle");
      sKeys.put(29, "vm");
    }
  }

  /**
   * Holder for the tag-to-layout map read by getLayoutId. Like InnerBrLookup, it is filled on
   * first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 33 entries: one per layout tag and, for the layouts with a landscape variant, a second
     * "layout-land/" key. The constructor argument is only an initial capacity.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Each key follows the form "<folder>/<layout name>_0", the same strings that getDataBinder
      // compares against, so the two lookups must be changed together when a layout is added or
      // renamed.
      sKeys.put("layout/base_connection_mothod_item_0", com.lanmetro.base.uiv2.R.layout.base_connection_mothod_item);
      sKeys.put("layout/base_questionnaire_bottomsheet_dialog_0", com.lanmetro.base.uiv2.R.layout.base_questionnaire_bottomsheet_dialog);
      // Both the portrait and landscape tags map to one R.layout id. Example:
      // getLayoutId("layout-land/base_questionnaire_bottomsheet_dialog_0") and
      // getLayoutId("layout/base_questionnaire_bottomsheet_dialog_0") return the same value.
      sKeys.put("layout-land/base_questionnaire_bottomsheet_dialog_0", com.lanmetro.base.uiv2.R.layout.base_questionnaire_bottomsheet_dialog);
      sKeys.put("layout/bottom_sheet_default_item_0", com.lanmetro.base.uiv2.R.layout.bottom_sheet_default_item);
      sKeys.put("layout/dialog_recycle_list_0", com.lanmetro.base.uiv2.R.layout.dialog_recycle_list);
      sKeys.put("layout/dialog_text_message_0", com.lanmetro.base.uiv2.R.layout.dialog_text_message);
      sKeys.put("layout/fragment_generic_bottom_sheet_0", com.lanmetro.base.uiv2.R.layout.fragment_generic_bottom_sheet);
      sKeys.put("layout/fragment_nas_init_apply_settings_0", com.lanmetro.base.uiv2.R.layout.fragment_nas_init_apply_settings);
      sKeys.put("layout/qbu_about_0", com.lanmetro.base.uiv2.R.layout.qbu_about);
      sKeys.put("layout/qbu_ai_assistant_onboarding_bottom_sheet_0", com.lanmetro.base.uiv2.R.layout.qbu_ai_assistant_onboarding_bottom_sheet);
      sKeys.put("layout/qbu_base_bottom_sheet_message_dialog_0", com.lanmetro.base.uiv2.R.layout.qbu_base_bottom_sheet_message_dialog);
      sKeys.put("layout/qbu_bottom_sheet_overflow_0", com.lanmetro.base.uiv2.R.layout.qbu_bottom_sheet_overflow);
      sKeys.put("layout/qbu_fragment_bt_input_password_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_bt_input_password);
      sKeys.put("layout/qbu_fragment_bt_input_username_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_bt_input_username);
      // Insertion order does not matter in a HashMap; the "layout-land/" key here simply sits
      // before its "layout/" partner.
      sKeys.put("layout-land/qbu_fragment_bt_permission_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_bt_permission);
      sKeys.put("layout/qbu_fragment_bt_permission_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_bt_permission);
      sKeys.put("layout-land/qbu_fragment_bt_scan_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_bt_scan);
      sKeys.put("layout/qbu_fragment_bt_scan_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_bt_scan);
      sKeys.put("layout/qbu_fragment_input_password_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_input_password);
      sKeys.put("layout-land/qbu_fragment_input_password_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_input_password);
      sKeys.put("layout/qbu_fragment_labs_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_labs);
      sKeys.put("layout/qbu_fragment_labs_changelog_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_labs_changelog);
      sKeys.put("layout/qbu_fragment_security_login_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_security_login);
      sKeys.put("layout-land/qbu_fragment_security_login_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_security_login);
      sKeys.put("layout/qbu_fragment_viewpager_container_0", com.lanmetro.base.uiv2.R.layout.qbu_fragment_viewpager_container);
      sKeys.put("layout/qbu_layout_labs_empty_0", com.lanmetro.base.uiv2.R.layout.qbu_layout_labs_empty);
      sKeys.put("layout/qbu_list_item_menu_0", com.lanmetro.base.uiv2.R.layout.qbu_list_item_menu);
      sKeys.put("layout/qbu_qid_biometric_login_promotion_0", com.lanmetro.base.uiv2.R.layout.qbu_qid_biometric_login_promotion);
      sKeys.put("layout/qbu_qid_promotion_0", com.lanmetro.base.uiv2.R.layout.qbu_qid_promotion);
      sKeys.put("layout/qbu_service_agreement_0", com.lanmetro.base.uiv2.R.layout.qbu_service_agreement);
      sKeys.put("layout-land/qbu_service_agreement_0", com.lanmetro.base.uiv2.R.layout.qbu_service_agreement);
      sKeys.put("layout/qbu_tab_with_notify_dot_0", com.lanmetro.base.uiv2.R.layout.qbu_tab_with_notify_dot);
      sKeys.put("layout/qbu_user_experience_0", com.lanmetro.base.uiv2.R.layout.qbu_user_experience);
    }
  }
}
