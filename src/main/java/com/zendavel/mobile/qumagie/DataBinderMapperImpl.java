/*
 * Builds data-binding objects for the 70 layouts listed here and names the binding variables they
 * use. getDataBinder turns an R.layout id into a dense internal id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then sends that id to one of two switch methods, split at 50 ids,
 * where the root view's tag picks the portrait or landscape binding class. getLayoutId goes the
 * other way, from a tag string back to an R.layout id, and convertBrIdToString names a variable
 * id. Both read tables held in nested holder classes that fill on first use. collectDependencies
 * returns mapper instances for four other packages.
 */
package com.zendavel.mobile.qumagie;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.databinding.ActivityBulkEditTagsBindingImpl;
import com.zendavel.mobile.qumagie.databinding.Base2lineItemBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseAlbumItemGridBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseAlbumItemListBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseBackgorundTaskContentBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseBackgroundTabItemBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseBannerBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseBottomBtnBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseEmptyItemBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseEmptyItemBindingLandImpl;
import com.zendavel.mobile.qumagie.databinding.BaseFilebrowser2BindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseFilebrowserBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseLoadingProgress2BindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseLoadingProgress3BindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseLoadingProgressWithButtonBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseQidItemBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBindingImpl;
import com.zendavel.mobile.qumagie.databinding.BaseTaskItem2BindingImpl;
import com.zendavel.mobile.qumagie.databinding.DestPathItemBindingImpl;
import com.zendavel.mobile.qumagie.databinding.DestinationConfirmFragmentBindingImpl;
import com.zendavel.mobile.qumagie.databinding.DevAutomatedThumbnailPerformanceTestFragmentBindingImpl;
import com.zendavel.mobile.qumagie.databinding.DevFileListVisualPerformanceTestFragmentBindingImpl;
import com.zendavel.mobile.qumagie.databinding.DialogDatePickerBindingImpl;
import com.zendavel.mobile.qumagie.databinding.DialogInputPasswordBindingImpl;
import com.zendavel.mobile.qumagie.databinding.DialogInputTextBindingImpl;
import com.zendavel.mobile.qumagie.databinding.EnterSleepModeBottomSheetBindingImpl;
import com.zendavel.mobile.qumagie.databinding.EnterSleepModeBottomSheetBindingLandImpl;
import com.zendavel.mobile.qumagie.databinding.FragmentBulkEditTagsBindingImpl;
import com.zendavel.mobile.qumagie.databinding.FragmentEditIdentityBindingImpl;
import com.zendavel.mobile.qumagie.databinding.FragmentFreeupSpaceBindingImpl;
import com.zendavel.mobile.qumagie.databinding.FragmentSearchAddTagBindingImpl;
import com.zendavel.mobile.qumagie.databinding.FragmentSingleEditTagsBindingImpl;
import com.zendavel.mobile.qumagie.databinding.InputServerInfoBindingImpl;
import com.zendavel.mobile.qumagie.databinding.ItemEditableTagBindingImpl;
import com.zendavel.mobile.qumagie.databinding.LoginInputOtherSettingBindingImpl;
import com.zendavel.mobile.qumagie.databinding.LoginInputServerBindingImpl;
import com.zendavel.mobile.qumagie.databinding.NoDeviceFoundBindingImpl;
import com.zendavel.mobile.qumagie.databinding.PhotoEditorFragmentBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SelectAlbumsBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SelectFileContentDialogBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SelectLocalFileContentDialog2BindingImpl;
import com.zendavel.mobile.qumagie.databinding.SelectSortConditionFragmentBindingImpl;
import com.zendavel.mobile.qumagie.databinding.ServerListBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingAlbumAutoUploadConfirmBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingAutoUploadAlbumSettedBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingAutoUploadAlbumSettingBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingAutoUploadBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingAutoUploadCommonBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingAutoUploadFolderSettedBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingAutouploadSelectUploadRuleBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingBaseItemBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingBaseTwoLineSwitchBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingDeveloperExtraBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingFolderItemBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingGlideOptionTestBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingLabOptionBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingQaTestBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingQidAccountDetailBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingQidBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingQnapIdEmptyBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingQnapIdEmptyBindingLandImpl;
import com.zendavel.mobile.qumagie.databinding.SettingSelectAlbumSourceBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingSelectDefaultDestinationBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SettingTestAppUpdateBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SleepModeStatusBindingImpl;
import com.zendavel.mobile.qumagie.databinding.SleepModeStatusBindingLandImpl;
import com.zendavel.mobile.qumagie.databinding.TaskInfoTransferBindingImpl;
import com.zendavel.mobile.qumagie.databinding.TextviewCropAspectRatioBindingImpl;
import com.zendavel.mobile.qumagie.databinding.TopTabParentFragmentBindingImpl;
import com.zendavel.mobile.qumagie.databinding.UploadSelectedItemBindingImpl;
import com.zendavel.mobile.qumagie.databinding.UserExperienceBaseBindingImpl;
import com.zendavel.mobile.qumagie.databinding.UserPreferLoginMethodSwitchBindingImpl;
import com.zendavel.mobile.qumagie.databinding.UxProgramBottomsheetDialogBindingImpl;
import com.zendavel.mobile.qumagie.databinding.UxProgramBottomsheetDialogBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup tables are static and the methods only read them, so instances carry no state of
 * their own and any instance answers every query the same way. INTERNAL_LAYOUT_ID_LOOKUP is filled
 * when this class initializes. The two holder classes fill only when their sKeys field is first
 * read.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids are dense and start at 1, not 0, because SparseIntArray.get returns 0 for a
   * missing key and getDataBinder reads 0 as a layout this mapper does not own. Each id is a case
   * label in exactly one of the two internalGetViewDataBinding methods, chosen by (id - 1) / 50.
   */
  private static final int LAYOUT_ACTIVITYBULKEDITTAGS = 1;

  private static final int LAYOUT_BASE2LINEITEM = 2;

  private static final int LAYOUT_BASEALBUMITEMGRID = 3;

  private static final int LAYOUT_BASEALBUMITEMLIST = 4;

  private static final int LAYOUT_BASEBACKGORUNDTASKCONTENT = 5;

  private static final int LAYOUT_BASEBACKGROUNDTABITEM = 6;

  private static final int LAYOUT_BASEBANNER = 7;

  private static final int LAYOUT_BASEBOTTOMBTN = 8;

  /**
   * One of five internal ids whose layout has both a portrait and a layout-land tag. The id is
   * shared, and only the tag decides between BaseEmptyItemBindingImpl and
   * BaseEmptyItemBindingLandImpl.
   */
  private static final int LAYOUT_BASEEMPTYITEM = 9;

  private static final int LAYOUT_BASEFILEBROWSER = 10;

  private static final int LAYOUT_BASEFILEBROWSER2 = 11;

  private static final int LAYOUT_BASELOADINGPROGRESS2 = 12;

  private static final int LAYOUT_BASELOADINGPROGRESS3 = 13;

  private static final int LAYOUT_BASELOADINGPROGRESSWITHBUTTON = 14;

  private static final int LAYOUT_BASEQIDITEM = 15;

  private static final int LAYOUT_BASESWITCHITEM = 16;

  private static final int LAYOUT_BASETASKITEM2 = 17;

  private static final int LAYOUT_DESTPATHITEM = 18;

  private static final int LAYOUT_DESTINATIONCONFIRMFRAGMENT = 19;

  private static final int LAYOUT_DEVAUTOMATEDTHUMBNAILPERFORMANCETESTFRAGMENT = 20;

  private static final int LAYOUT_DEVFILELISTVISUALPERFORMANCETESTFRAGMENT = 21;

  private static final int LAYOUT_DIALOGDATEPICKER = 22;

  private static final int LAYOUT_DIALOGINPUTPASSWORD = 23;

  private static final int LAYOUT_DIALOGINPUTTEXT = 24;

  /**
   * Also shared by a portrait and a landscape binding class. Its case in
   * internalGetViewDataBinding0 accepts two tag literals instead of one.
   */
  private static final int LAYOUT_ENTERSLEEPMODEBOTTOMSHEET = 25;

  private static final int LAYOUT_FRAGMENTBULKEDITTAGS = 26;

  private static final int LAYOUT_FRAGMENTEDITIDENTITY = 27;

  private static final int LAYOUT_FRAGMENTFREEUPSPACE = 28;

  private static final int LAYOUT_FRAGMENTSEARCHADDTAG = 29;

  private static final int LAYOUT_FRAGMENTSINGLEEDITTAGS = 30;

  private static final int LAYOUT_INPUTSERVERINFO = 31;

  private static final int LAYOUT_ITEMEDITABLETAG = 32;

  private static final int LAYOUT_LOGININPUTOTHERSETTING = 33;

  private static final int LAYOUT_LOGININPUTSERVER = 34;

  private static final int LAYOUT_NODEVICEFOUND = 35;

  private static final int LAYOUT_PHOTOEDITORFRAGMENT = 36;

  private static final int LAYOUT_SELECTALBUMS = 37;

  private static final int LAYOUT_SELECTFILECONTENTDIALOG = 38;

  private static final int LAYOUT_SELECTLOCALFILECONTENTDIALOG2 = 39;

  private static final int LAYOUT_SELECTSORTCONDITIONFRAGMENT = 40;

  private static final int LAYOUT_SERVERLIST = 41;

  private static final int LAYOUT_SETTINGALBUMAUTOUPLOADCONFIRM = 42;

  private static final int LAYOUT_SETTINGAUTOUPLOAD = 43;

  private static final int LAYOUT_SETTINGAUTOUPLOADALBUMSETTED = 44;

  private static final int LAYOUT_SETTINGAUTOUPLOADALBUMSETTING = 45;

  private static final int LAYOUT_SETTINGAUTOUPLOADCOMMON = 46;

  private static final int LAYOUT_SETTINGAUTOUPLOADFOLDERSETTED = 47;

  private static final int LAYOUT_SETTINGAUTOUPLOADSELECTUPLOADRULE = 48;

  private static final int LAYOUT_SETTINGBASEITEM = 49;

  /**
   * 50 is the last id sent to internalGetViewDataBinding0, because (50 - 1) / 50 = 0. If the
   * numbering shifts a layout across this boundary, its case label must move to the other switch
   * method, or that layout falls through to return null.
   */
  private static final int LAYOUT_SETTINGBASEITEMWITHACTIONHINT = 50;

  /**
   * (51 - 1) / 50 = 1, so this is the first id handled by internalGetViewDataBinding1 rather than
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_SETTINGBASETWOLINESWITCH = 51;

  private static final int LAYOUT_SETTINGDEVELOPEREXTRA = 52;

  private static final int LAYOUT_SETTINGFOLDERITEM = 53;

  private static final int LAYOUT_SETTINGGLIDEOPTIONTEST = 54;

  private static final int LAYOUT_SETTINGLABOPTION = 55;

  private static final int LAYOUT_SETTINGQATEST = 56;

  private static final int LAYOUT_SETTINGQID = 57;

  private static final int LAYOUT_SETTINGQIDACCOUNTDETAIL = 58;

  /**
   * Another two-variant id, in the second group. Both of its tags resolve to the same R.layout
   * value and reach the same case.
   */
  private static final int LAYOUT_SETTINGQNAPIDEMPTY = 59;

  private static final int LAYOUT_SETTINGSELECTALBUMSOURCE = 60;

  private static final int LAYOUT_SETTINGSELECTDEFAULTDESTINATION = 61;

  private static final int LAYOUT_SETTINGTESTAPPUPDATE = 62;

  /**
   * Two-variant id whose case tests the landscape tag before the portrait tag. The two literals
   * differ, so the order does not change which class a given tag builds.
   */
  private static final int LAYOUT_SLEEPMODESTATUS = 63;

  private static final int LAYOUT_TASKINFOTRANSFER = 64;

  private static final int LAYOUT_TEXTVIEWCROPASPECTRATIO = 65;

  private static final int LAYOUT_TOPTABPARENTFRAGMENT = 66;

  private static final int LAYOUT_UPLOADSELECTEDITEM = 67;

  private static final int LAYOUT_USEREXPERIENCEBASE = 68;

  private static final int LAYOUT_USERPREFERLOGINMETHODSWITCH = 69;

  /**
   * Highest internal id, and the reason INTERNAL_LAYOUT_ID_LOOKUP is sized 70. Ids up to 100 would
   * still reach internalGetViewDataBinding1, since (100 - 1) / 50 = 1. Id 101 would give group 2,
   * which has no case in getDataBinder and returns null.
   */
  private static final int LAYOUT_UXPROGRAMBOTTOMSHEETDIALOG = 70;

  /**
   * Keyed by the R.layout value and valued by the internal ids above. The 70 puts below fill the
   * initial capacity exactly. It is filled in the static block during class initialization, so
   * every getDataBinder call sees it complete.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(70);

  static {
    // Each put pairs one layout resource with its internal id. A layout with a landscape variant
    // still has a single entry, because both variants share one R.layout value. A layout left out
    // of this block yields 0 from get, and getDataBinder returns null for it even if its case
    // exists below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bulk_edit_tags, LAYOUT_ACTIVITYBULKEDITTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_2line_item, LAYOUT_BASE2LINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_album_item_grid, LAYOUT_BASEALBUMITEMGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_album_item_list, LAYOUT_BASEALBUMITEMLIST);
    // The layout name is spelled the same way here, in the tag literal of its switch case and in
    // its InnerLayoutIdLookup key. Changing one spelling without the others breaks the match for
    // this layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_backgorund_task_content, LAYOUT_BASEBACKGORUNDTASKCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_background_tab_item, LAYOUT_BASEBACKGROUNDTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_banner, LAYOUT_BASEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_bottom_btn, LAYOUT_BASEBOTTOMBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_empty_item, LAYOUT_BASEEMPTYITEM);
    // base_filebrowser and base_filebrowser2 are separate layouts with adjacent ids 10 and 11.
    // Each gets its own entry and its own case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_filebrowser, LAYOUT_BASEFILEBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_filebrowser2, LAYOUT_BASEFILEBROWSER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_loading_progress2, LAYOUT_BASELOADINGPROGRESS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_loading_progress3, LAYOUT_BASELOADINGPROGRESS3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_loading_progress_with_button, LAYOUT_BASELOADINGPROGRESSWITHBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_qid_item, LAYOUT_BASEQIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_switch_item, LAYOUT_BASESWITCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_task_item2, LAYOUT_BASETASKITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dest_path_item, LAYOUT_DESTPATHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.destination_confirm_fragment, LAYOUT_DESTINATIONCONFIRMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dev_automated_thumbnail_performance_test_fragment, LAYOUT_DEVAUTOMATEDTHUMBNAILPERFORMANCETESTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dev_file_list_visual_performance_test_fragment, LAYOUT_DEVFILELISTVISUALPERFORMANCETESTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_date_picker, LAYOUT_DIALOGDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_password, LAYOUT_DIALOGINPUTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_text, LAYOUT_DIALOGINPUTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_sleep_mode_bottom_sheet, LAYOUT_ENTERSLEEPMODEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bulk_edit_tags, LAYOUT_FRAGMENTBULKEDITTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_identity, LAYOUT_FRAGMENTEDITIDENTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_freeup_space, LAYOUT_FRAGMENTFREEUPSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_add_tag, LAYOUT_FRAGMENTSEARCHADDTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_single_edit_tags, LAYOUT_FRAGMENTSINGLEEDITTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_server_info, LAYOUT_INPUTSERVERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_editable_tag, LAYOUT_ITEMEDITABLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_input_other_setting, LAYOUT_LOGININPUTOTHERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_input_server, LAYOUT_LOGININPUTSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_device_found, LAYOUT_NODEVICEFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_editor_fragment, LAYOUT_PHOTOEDITORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_albums, LAYOUT_SELECTALBUMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_file_content_dialog, LAYOUT_SELECTFILECONTENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_local_file_content_dialog2, LAYOUT_SELECTLOCALFILECONTENTDIALOG2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_sort_condition_fragment, LAYOUT_SELECTSORTCONDITIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.server_list, LAYOUT_SERVERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_album_auto_upload_confirm, LAYOUT_SETTINGALBUMAUTOUPLOADCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_auto_upload, LAYOUT_SETTINGAUTOUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_auto_upload_album_setted, LAYOUT_SETTINGAUTOUPLOADALBUMSETTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_auto_upload_album_setting, LAYOUT_SETTINGAUTOUPLOADALBUMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_auto_upload_common, LAYOUT_SETTINGAUTOUPLOADCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_auto_upload_folder_setted, LAYOUT_SETTINGAUTOUPLOADFOLDERSETTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_autoupload_select_upload_rule, LAYOUT_SETTINGAUTOUPLOADSELECTUPLOADRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_base_item, LAYOUT_SETTINGBASEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_base_item_with_action_hint, LAYOUT_SETTINGBASEITEMWITHACTIONHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_base_two_line_switch, LAYOUT_SETTINGBASETWOLINESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_developer_extra, LAYOUT_SETTINGDEVELOPEREXTRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_folder_item, LAYOUT_SETTINGFOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_glide_option_test, LAYOUT_SETTINGGLIDEOPTIONTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_lab_option, LAYOUT_SETTINGLABOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_qa_test, LAYOUT_SETTINGQATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_qid, LAYOUT_SETTINGQID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_qid_account_detail, LAYOUT_SETTINGQIDACCOUNTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_qnap_id_empty, LAYOUT_SETTINGQNAPIDEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_select_album_source, LAYOUT_SETTINGSELECTALBUMSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_select_default_destination, LAYOUT_SETTINGSELECTDEFAULTDESTINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_test_app_update, LAYOUT_SETTINGTESTAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sleep_mode_status, LAYOUT_SLEEPMODESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_info_transfer, LAYOUT_TASKINFOTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textview_crop_aspect_ratio, LAYOUT_TEXTVIEWCROPASPECTRATIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_tab_parent_fragment, LAYOUT_TOPTABPARENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upload_selected_item, LAYOUT_UPLOADSELECTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_experience_base, LAYOUT_USEREXPERIENCEBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_prefer_login_method_switch, LAYOUT_USERPREFERLOGINMETHODSWITCH);
    // Last of the 70 puts; its value 70 is the highest internal id and lands in group (70 - 1) /
    // 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ux_program_bottomsheet_dialog, LAYOUT_UXPROGRAMBOTTOMSHEETDIALOG);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the view's tag with the
   * expected literal by calling equals on the literal, so a tag of another type simply fails the
   * comparison. A mismatch throws IllegalArgumentException naming the layout and the received tag.
   * An id with no case here falls out of the switch and returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case either returns a new binding or throws, so no case falls through into the next
    // one.
    switch(internalId) {
      // Example: activity_bulk_edit_tags maps to internal id 1, and group (1 - 1) / 50 = 0 sends
      // it here. Tag "layout/activity_bulk_edit_tags_0" builds ActivityBulkEditTagsBindingImpl.
      // Any other tag, such as "layout-land/activity_bulk_edit_tags_0", reaches the throw below,
      // because this layout accepts only the portrait literal.
      case  LAYOUT_ACTIVITYBULKEDITTAGS: {
        if ("layout/activity_bulk_edit_tags_0".equals(tag)) {
          // A new binding object is built on every call, and nothing in this mapper keeps it. Two
          // calls for the same view yield two distinct instances.
          return new ActivityBulkEditTagsBindingImpl(component, view);
        }
        // Reached for every tag other than the single accepted literal, including non-String tags.
        // String concatenation calls the tag's toString, so the message shows the offending value
        // as-is.
        throw new IllegalArgumentException("The tag for activity_bulk_edit_tags is invalid. Received: " + tag);
      }
      case  LAYOUT_BASE2LINEITEM: {
        if ("layout/base_2line_item_0".equals(tag)) {
          return new Base2lineItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_2line_item is invalid. Received: " + tag);
      }
      // Grid and list album items are distinct layouts with ids 3 and 4. Each case accepts only
      // its own literal, so a grid tag sent with the list layout id throws instead of building the
      // other binding.
      case  LAYOUT_BASEALBUMITEMGRID: {
        if ("layout/base_album_item_grid_0".equals(tag)) {
          return new BaseAlbumItemGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_album_item_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEALBUMITEMLIST: {
        if ("layout/base_album_item_list_0".equals(tag)) {
          return new BaseAlbumItemListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_album_item_list is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEBACKGORUNDTASKCONTENT: {
        if ("layout/base_backgorund_task_content_0".equals(tag)) {
          return new BaseBackgorundTaskContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_backgorund_task_content is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEBACKGROUNDTABITEM: {
        if ("layout/base_background_tab_item_0".equals(tag)) {
          return new BaseBackgroundTabItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_background_tab_item is invalid. Received: " + tag);
      }
      // Like most cases, only one tag form is accepted here. No landscape class exists for
      // base_banner in this mapper.
      case  LAYOUT_BASEBANNER: {
        if ("layout/base_banner_0".equals(tag)) {
          return new BaseBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEBOTTOMBTN: {
        if ("layout/base_bottom_btn_0".equals(tag)) {
          return new BaseBottomBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_bottom_btn is invalid. Received: " + tag);
      }
      // First of the five two-variant cases. The portrait form "layout/..." and the landscape form
      // "layout-land/..." each map to their own binding class. Both come from the same R.layout
      // id, so only the tag, not layoutId, tells the variants apart.
      case  LAYOUT_BASEEMPTYITEM: {
        if ("layout/base_empty_item_0".equals(tag)) {
          return new BaseEmptyItemBindingImpl(component, view);
        }
        // Example: a view tagged "layout-land/base_empty_item_0" fails the portrait check above
        // and builds BaseEmptyItemBindingLandImpl here. A tag such as "layout/base_empty_item_1"
        // matches neither literal and throws.
        if ("layout-land/base_empty_item_0".equals(tag)) {
          return new BaseEmptyItemBindingLandImpl(component, view);
        }
        // One message covers both variants. It names the layout without saying which orientation
        // was expected.
        throw new IllegalArgumentException("The tag for base_empty_item is invalid. Received: " + tag);
      }
      // Id 10, the first of the two file-browser layouts. The _0 suffix in the literal is part of
      // the exact string the tag must equal.
      case  LAYOUT_BASEFILEBROWSER: {
        if ("layout/base_filebrowser_0".equals(tag)) {
          return new BaseFilebrowserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_filebrowser is invalid. Received: " + tag);
      }
      // Id 11. Its literal differs from the id 10 case only by the 2 before the suffix, and equals
      // compares whole strings, so the two never match each other's tags.
      case  LAYOUT_BASEFILEBROWSER2: {
        if ("layout/base_filebrowser2_0".equals(tag)) {
          return new BaseFilebrowser2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_filebrowser2 is invalid. Received: " + tag);
      }
      case  LAYOUT_BASELOADINGPROGRESS2: {
        if ("layout/base_loading_progress2_0".equals(tag)) {
          return new BaseLoadingProgress2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_loading_progress2 is invalid. Received: " + tag);
      }
      case  LAYOUT_BASELOADINGPROGRESS3: {
        if ("layout/base_loading_progress3_0".equals(tag)) {
          return new BaseLoadingProgress3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_loading_progress3 is invalid. Received: " + tag);
      }
      case  LAYOUT_BASELOADINGPROGRESSWITHBUTTON: {
        if ("layout/base_loading_progress_with_button_0".equals(tag)) {
          return new BaseLoadingProgressWithButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_loading_progress_with_button is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEQIDITEM: {
        if ("layout/base_qid_item_0".equals(tag)) {
          return new BaseQidItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_qid_item is invalid. Received: " + tag);
      }
      // Single-variant case; a tag naming another layout throws here even if that other layout is
      // valid in this mapper.
      case  LAYOUT_BASESWITCHITEM: {
        if ("layout/base_switch_item_0".equals(tag)) {
          return new BaseSwitchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_switch_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BASETASKITEM2: {
        if ("layout/base_task_item2_0".equals(tag)) {
          return new BaseTaskItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_task_item2 is invalid. Received: " + tag);
      }
      // dest_path_item (id 18) and destination_confirm_fragment (id 19) are unrelated layouts
      // despite the similar names. Each checks its own literal.
      case  LAYOUT_DESTPATHITEM: {
        if ("layout/dest_path_item_0".equals(tag)) {
          return new DestPathItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dest_path_item is invalid. Received: " + tag);
      }
      // Example: id 19 gives (19 - 1) / 50 = 0, so this case is reached through the first group.
      case  LAYOUT_DESTINATIONCONFIRMFRAGMENT: {
        if ("layout/destination_confirm_fragment_0".equals(tag)) {
          return new DestinationConfirmFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for destination_confirm_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVAUTOMATEDTHUMBNAILPERFORMANCETESTFRAGMENT: {
        if ("layout/dev_automated_thumbnail_performance_test_fragment_0".equals(tag)) {
          return new DevAutomatedThumbnailPerformanceTestFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dev_automated_thumbnail_performance_test_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVFILELISTVISUALPERFORMANCETESTFRAGMENT: {
        if ("layout/dev_file_list_visual_performance_test_fragment_0".equals(tag)) {
          return new DevFileListVisualPerformanceTestFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dev_file_list_visual_performance_test_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDATEPICKER: {
        if ("layout/dialog_date_picker_0".equals(tag)) {
          return new DialogDatePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_date_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINPUTPASSWORD: {
        if ("layout/dialog_input_password_0".equals(tag)) {
          return new DialogInputPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input_password is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINPUTTEXT: {
        if ("layout/dialog_input_text_0".equals(tag)) {
          return new DialogInputTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input_text is invalid. Received: " + tag);
      }
      // Second two-variant case, with the same portrait-first order as base_empty_item.
      // EnterSleepModeBottomSheetBindingImpl is built for the portrait tag.
      case  LAYOUT_ENTERSLEEPMODEBOTTOMSHEET: {
        if ("layout/enter_sleep_mode_bottom_sheet_0".equals(tag)) {
          return new EnterSleepModeBottomSheetBindingImpl(component, view);
        }
        // The landscape tag builds the separate EnterSleepModeBottomSheetBindingLandImpl class.
        // Code holding the result should rely on the common ViewDataBinding type rather than on
        // one of the two concrete classes.
        if ("layout-land/enter_sleep_mode_bottom_sheet_0".equals(tag)) {
          return new EnterSleepModeBottomSheetBindingLandImpl(component, view);
        }
        // Reached when the tag is neither of the two literals above.
        throw new IllegalArgumentException("The tag for enter_sleep_mode_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULKEDITTAGS: {
        if ("layout/fragment_bulk_edit_tags_0".equals(tag)) {
          return new FragmentBulkEditTagsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulk_edit_tags is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITIDENTITY: {
        if ("layout/fragment_edit_identity_0".equals(tag)) {
          return new FragmentEditIdentityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_identity is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFREEUPSPACE: {
        if ("layout/fragment_freeup_space_0".equals(tag)) {
          return new FragmentFreeupSpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_freeup_space is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHADDTAG: {
        if ("layout/fragment_search_add_tag_0".equals(tag)) {
          return new FragmentSearchAddTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_add_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSINGLEEDITTAGS: {
        if ("layout/fragment_single_edit_tags_0".equals(tag)) {
          return new FragmentSingleEditTagsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_single_edit_tags is invalid. Received: " + tag);
      }
      case  LAYOUT_INPUTSERVERINFO: {
        if ("layout/input_server_info_0".equals(tag)) {
          return new InputServerInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for input_server_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEDITABLETAG: {
        if ("layout/item_editable_tag_0".equals(tag)) {
          return new ItemEditableTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_editable_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGININPUTOTHERSETTING: {
        if ("layout/login_input_other_setting_0".equals(tag)) {
          return new LoginInputOtherSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_input_other_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGININPUTSERVER: {
        if ("layout/login_input_server_0".equals(tag)) {
          return new LoginInputServerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_input_server is invalid. Received: " + tag);
      }
      case  LAYOUT_NODEVICEFOUND: {
        if ("layout/no_device_found_0".equals(tag)) {
          return new NoDeviceFoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for no_device_found is invalid. Received: " + tag);
      }
      // Id 36 sits in the middle of the first group; like every id from 1 to 50 it is reached only
      // through group 0.
      case  LAYOUT_PHOTOEDITORFRAGMENT: {
        if ("layout/photo_editor_fragment_0".equals(tag)) {
          return new PhotoEditorFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_editor_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTALBUMS: {
        if ("layout/select_albums_0".equals(tag)) {
          return new SelectAlbumsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_albums is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTFILECONTENTDIALOG: {
        if ("layout/select_file_content_dialog_0".equals(tag)) {
          return new SelectFileContentDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_file_content_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTLOCALFILECONTENTDIALOG2: {
        if ("layout/select_local_file_content_dialog2_0".equals(tag)) {
          return new SelectLocalFileContentDialog2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_local_file_content_dialog2 is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTSORTCONDITIONFRAGMENT: {
        if ("layout/select_sort_condition_fragment_0".equals(tag)) {
          return new SelectSortConditionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_sort_condition_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVERLIST: {
        if ("layout/server_list_0".equals(tag)) {
          return new ServerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for server_list is invalid. Received: " + tag);
      }
      // Ids 42 to 48 cover the auto-upload setting screens. Each has a single portrait tag, and
      // each has its own case.
      case  LAYOUT_SETTINGALBUMAUTOUPLOADCONFIRM: {
        if ("layout/setting_album_auto_upload_confirm_0".equals(tag)) {
          return new SettingAlbumAutoUploadConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_album_auto_upload_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGAUTOUPLOAD: {
        if ("layout/setting_auto_upload_0".equals(tag)) {
          return new SettingAutoUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_auto_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGAUTOUPLOADALBUMSETTED: {
        if ("layout/setting_auto_upload_album_setted_0".equals(tag)) {
          return new SettingAutoUploadAlbumSettedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_auto_upload_album_setted is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGAUTOUPLOADALBUMSETTING: {
        if ("layout/setting_auto_upload_album_setting_0".equals(tag)) {
          return new SettingAutoUploadAlbumSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_auto_upload_album_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGAUTOUPLOADCOMMON: {
        if ("layout/setting_auto_upload_common_0".equals(tag)) {
          return new SettingAutoUploadCommonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_auto_upload_common is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGAUTOUPLOADFOLDERSETTED: {
        if ("layout/setting_auto_upload_folder_setted_0".equals(tag)) {
          return new SettingAutoUploadFolderSettedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_auto_upload_folder_setted is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGAUTOUPLOADSELECTUPLOADRULE: {
        if ("layout/setting_autoupload_select_upload_rule_0".equals(tag)) {
          return new SettingAutouploadSelectUploadRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_autoupload_select_upload_rule is invalid. Received: " + tag);
      }
      // Id 49, the second-to-last case in this method.
      case  LAYOUT_SETTINGBASEITEM: {
        if ("layout/setting_base_item_0".equals(tag)) {
          return new SettingBaseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_base_item is invalid. Received: " + tag);
      }
      // Id 50, the last case here; (50 - 1) / 50 = 0 keeps it in this method, so it must not move
      // to internalGetViewDataBinding1.
      case  LAYOUT_SETTINGBASEITEMWITHACTIONHINT: {
        if ("layout/setting_base_item_with_action_hint_0".equals(tag)) {
          return new SettingBaseItemWithActionHintBindingImpl(component, view);
        }
        // A wrong tag for id 50 throws here. A correct tag never reaches the other method.
        throw new IllegalArgumentException("The tag for setting_base_item_with_action_hint is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case in the switch. getDataBinder passes only ids 1 to
    // 50 here, so this path needs an id that is present in INTERNAL_LAYOUT_ID_LOOKUP but has no
    // case label in this method.
    return null;
  }

  /**
   * Second half of the dispatch, for internal ids 51 to 70. It uses the same tag rules as
   * internalGetViewDataBinding0: one accepted tag per layout, two for layouts with a landscape
   * variant, IllegalArgumentException for any other tag, and null for an id without a case.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Its case labels are disjoint from those of internalGetViewDataBinding0. Together the two
    // methods cover ids 1 to 70 once each.
    switch(internalId) {
      // Example: setting_base_two_line_switch has internal id 51, and (51 - 1) / 50 = 1 sends it
      // here rather than to the first method.
      case  LAYOUT_SETTINGBASETWOLINESWITCH: {
        if ("layout/setting_base_two_line_switch_0".equals(tag)) {
          return new SettingBaseTwoLineSwitchBindingImpl(component, view);
        }
        // Like the first method, the message includes the received tag so the mismatch can be seen
        // from the exception alone.
        throw new IllegalArgumentException("The tag for setting_base_two_line_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGDEVELOPEREXTRA: {
        if ("layout/setting_developer_extra_0".equals(tag)) {
          return new SettingDeveloperExtraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_developer_extra is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGFOLDERITEM: {
        if ("layout/setting_folder_item_0".equals(tag)) {
          return new SettingFolderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_folder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGGLIDEOPTIONTEST: {
        if ("layout/setting_glide_option_test_0".equals(tag)) {
          return new SettingGlideOptionTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_glide_option_test is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGLABOPTION: {
        if ("layout/setting_lab_option_0".equals(tag)) {
          return new SettingLabOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_lab_option is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGQATEST: {
        if ("layout/setting_qa_test_0".equals(tag)) {
          return new SettingQaTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_qa_test is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGQID: {
        if ("layout/setting_qid_0".equals(tag)) {
          return new SettingQidBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_qid is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGQIDACCOUNTDETAIL: {
        if ("layout/setting_qid_account_detail_0".equals(tag)) {
          return new SettingQidAccountDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_qid_account_detail is invalid. Received: " + tag);
      }
      // Third two-variant case, id 59, checked portrait first. Both tags share the single R.layout
      // value registered for this layout.
      case  LAYOUT_SETTINGQNAPIDEMPTY: {
        if ("layout/setting_qnap_id_empty_0".equals(tag)) {
          return new SettingQnapIdEmptyBindingImpl(component, view);
        }
        // The landscape tag builds SettingQnapIdEmptyBindingLandImpl, a class separate from the
        // portrait binding above.
        if ("layout-land/setting_qnap_id_empty_0".equals(tag)) {
          return new SettingQnapIdEmptyBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_qnap_id_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSELECTALBUMSOURCE: {
        if ("layout/setting_select_album_source_0".equals(tag)) {
          return new SettingSelectAlbumSourceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_select_album_source is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSELECTDEFAULTDESTINATION: {
        if ("layout/setting_select_default_destination_0".equals(tag)) {
          return new SettingSelectDefaultDestinationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_select_default_destination is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGTESTAPPUPDATE: {
        if ("layout/setting_test_app_update_0".equals(tag)) {
          return new SettingTestAppUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_test_app_update is invalid. Received: " + tag);
      }
      // Fourth two-variant case. Unlike the others, it tests the landscape literal first; because
      // the two literals differ, either order gives the same class for the same tag.
      case  LAYOUT_SLEEPMODESTATUS: {
        if ("layout-land/sleep_mode_status_0".equals(tag)) {
          return new SleepModeStatusBindingLandImpl(component, view);
        }
        // The portrait tag is checked only after the landscape check fails.
        if ("layout/sleep_mode_status_0".equals(tag)) {
          return new SleepModeStatusBindingImpl(component, view);
        }
        // Thrown when the tag equals neither sleep_mode_status literal.
        throw new IllegalArgumentException("The tag for sleep_mode_status is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKINFOTRANSFER: {
        if ("layout/task_info_transfer_0".equals(tag)) {
          return new TaskInfoTransferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_info_transfer is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTVIEWCROPASPECTRATIO: {
        if ("layout/textview_crop_aspect_ratio_0".equals(tag)) {
          return new TextviewCropAspectRatioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for textview_crop_aspect_ratio is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPTABPARENTFRAGMENT: {
        if ("layout/top_tab_parent_fragment_0".equals(tag)) {
          return new TopTabParentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for top_tab_parent_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_UPLOADSELECTEDITEM: {
        if ("layout/upload_selected_item_0".equals(tag)) {
          return new UploadSelectedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for upload_selected_item is invalid. Received: " + tag);
      }
      case  LAYOUT_USEREXPERIENCEBASE: {
        if ("layout/user_experience_base_0".equals(tag)) {
          return new UserExperienceBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_experience_base is invalid. Received: " + tag);
      }
      case  LAYOUT_USERPREFERLOGINMETHODSWITCH: {
        if ("layout/user_prefer_login_method_switch_0".equals(tag)) {
          return new UserPreferLoginMethodSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_prefer_login_method_switch is invalid. Received: " + tag);
      }
      // Id 70, the last case. Its two variants are checked portrait first, like most two-variant
      // cases.
      case  LAYOUT_UXPROGRAMBOTTOMSHEETDIALOG: {
        if ("layout/ux_program_bottomsheet_dialog_0".equals(tag)) {
          return new UxProgramBottomsheetDialogBindingImpl(component, view);
        }
        // The landscape tag builds UxProgramBottomsheetDialogBindingLandImpl. This is the fifth
        // and last layout with two binding classes.
        if ("layout-land/ux_program_bottomsheet_dialog_0".equals(tag)) {
          return new UxProgramBottomsheetDialogBindingLandImpl(component, view);
        }
        // Reached for any other tag on the last layout.
        throw new IllegalArgumentException("The tag for ux_program_bottomsheet_dialog is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case in this method; getDataBinder sends only ids 51 to 70
    // here.
    return null;
  }

  /**
   * Resolves a binding for a single root view. layoutId is an R.layout value, and it is translated
   * to an internal id first. Only a positive result, meaning this mapper owns the layout, leads to
   * reading the view's tag. For any other layout it returns null without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key. Internal ids start at 1, so 0 always marks a
    // layout this mapper does not know.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids are never negative, so this test admits exactly the 70 registered layouts.
    if(localizedLayoutId > 0) {
      // The tag carries the string that the switch methods compare against. It is read once and
      // passed down, so the chosen case sees the same value used in its exception message.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises RuntimeException, while a wrong tag raises IllegalArgumentException
        // inside the switch methods. Callers therefore see different exception types for absent
        // and mismatched tags.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per lookup method
      switch((localizedLayoutId - 1) / 50) {
        // Group 0 holds ids 1 to 50: (1 - 1) / 50 = 0 through (50 - 1) / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Group 1 holds ids 51 to 70: (51 - 1) / 50 = 1 through (70 - 1) / 50 = 1. The current ids
        // produce no other group value, and any other value would skip both cases and return null.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // null means this mapper has no binding for layoutId.
    return null;
  }

  /**
   * Variant that takes an array of root views. It returns null for a null or empty array. For a
   * layout of this mapper it checks only that the first view has a tag, and throws when it does
   * not. Every path that does not throw ends by returning null, since no branch here builds a
   * binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the array first keeps the views[0] access below from throwing on a null or empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method: 0 means a layout this mapper does not own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same exception type and message as the single-view method uses for an untagged view.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for tagged views of known layouts.
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout id. It returns 0 for a null tag or for a tag
   * not in InnerLayoutIdLookup. The first call that gets past the null check initializes
   * InnerLayoutIdLookup, which fills its table.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the map lookup keeps a null tag from initializing InnerLayoutIdLookup, and
    // gives it the same 0 an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // Example: "layout-land/sleep_mode_status_0" and "layout/sleep_mode_status_0" both yield
    // R.layout.sleep_mode_status, so the result alone does not reveal the orientation.
    // getDataBinder reads the tag again to choose the class.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded: a null Integer from HashMap.get becomes 0 instead of throwing
    // NullPointerException. This matches the 0 that getDataBinder's lookup treats as unknown.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name stored for localId. Ids 0 through 178 each have a name; for
   * any other id SparseArray.get returns null, and the method passes that null on.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup.sKeys here initializes that holder class. Its 179 puts run on the
    // first call to this method, not when DataBinderMapperImpl loads.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // A null result is returned unchanged, unlike getLayoutId, which swaps a missing entry for 0.
    return tmpVal;
  }

  /**
   * Builds a new list of four mapper instances on each call. The mappers are new objects every
   * time, and the initial capacity of 4 matches the number added, so the list never grows.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the four add calls below; adding a fifth mapper would still work but makes
    // the list grow once.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The first entry is the mapper from the androidx data binding base-adapters library. The next
    // three are mappers from other packages this program links against.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanmetro.base.uiv2.DataBinderMapperImpl());
    result.add(new com.lanmetro.base.wrapper2.DataBinderMapperImpl());
    result.add(new org.videolan.medialibrary.DataBinderMapperImpl());
    // The caller receives a fresh, mutable ArrayList and can change it without affecting later
    // calls.
    return result;
  }

  /**
   * Holder for the variable-id-to-name table. As a static nested class it is initialized only when
   * sKeys is first accessed, so the table is not built until convertBrIdToString needs it.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 179 equals the number of puts below, ids 0 through 178, so the backing
     * arrays never grow while the table is filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(179);

    static {
      // Id 0 is "_all" and the other ids follow in ascending order. SparseArray keeps keys sorted,
      // and inserting them in ascending order puts each new key at the end, with no shifting of
      // earlier entries.
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "actionHint");
      sKeys.put(3, "actionIconResId");
      sKeys.put(4, "actionString");
      sKeys.put(5, "actions");
      sKeys.put(6, "allPhotoClick");
      sKeys.put(7, "answer");
      sKeys.put(8, "aspectRatio");
      sKeys.put(9, "autoUploadRuleClickHandler");
      sKeys.put(10, "autoUploadRuleString");
      sKeys.put(11, "backgroundResId");
      sKeys.put(12, "bannerDescription");
      sKeys.put(13, "bannerIconResId");
      sKeys.put(14, "bannerTitle");
      sKeys.put(15, "biometricAuthSwitch");
      sKeys.put(16, "btnClickHandler");
      sKeys.put(17, "btnText");
      sKeys.put(18, "cameraSourceClick");
      sKeys.put(19, "canDoLogin");
      sKeys.put(20, "checkBoxMessage");
      sKeys.put(21, "checked");
      sKeys.put(22, "china");
      sKeys.put(23, "clearCacheHandler");
      sKeys.put(24, "clickHandler");
      sKeys.put(25, "clickListener");
      sKeys.put(26, "confirmMsg");
      sKeys.put(27, "conflictPolicyClickHandler");
      sKeys.put(28, "conflictPolicyString");
      sKeys.put(29, "connectName");
      sKeys.put(30, "connectionSwitchHandler");
      sKeys.put(31, "ctrl");
      sKeys.put(32, "currentConnectionMethod");
      sKeys.put(33, "currentMethod");
      sKeys.put(34, "customSourceClick");
      sKeys.put(35, "dataTransferInBackgroundSwitch");
      sKeys.put(36, "description");
      sKeys.put(37, "destClickHandler");
      sKeys.put(38, "destString");
      sKeys.put(39, "destinationTitle");
      sKeys.put(40, "detailDescription");
      sKeys.put(41, "editable");
      sKeys.put(42, "email");
      sKeys.put(43, "emptyIconRes");
      sKeys.put(44, "emptySubTitle");
      sKeys.put(45, "emptyTitle");
      sKeys.put(46, "enableContinueBtn");
      sKeys.put(47, "faceDetectionSwitch");
      sKeys.put(48, "failMsg");
      sKeys.put(49, "faqHtmlString");
      sKeys.put(50, "folderStructClickHandler");
      sKeys.put(51, "folderStructString");
      sKeys.put(52, "fulfillHint1");
      sKeys.put(53, "fulfillHint2");
      sKeys.put(54, "fulfillHint3");
      sKeys.put(55, "global");
      sKeys.put(56, "groupTaskControlTitle");
      sKeys.put(57, "hasNegativeBtn");
      sKeys.put(58, "hasNeutralBtn");
      sKeys.put(59, "hasPositiveBtn");
      sKeys.put(60, "hasQidAccount");
      sKeys.put(61, "heifClickHandler");
      sKeys.put(62, "heifModeString");
      sKeys.put(63, "hideLoading");
      sKeys.put(64, "hideTab");
      sKeys.put(65, "iconRes");
      sKeys.put(66, "iconResId");
      sKeys.put(67, "iconRotation");
      sKeys.put(68, "ignoreOfflineFolderFile");
      sKeys.put(69, "index");
      sKeys.put(70, "isChecking");
      sKeys.put(71, "isEnable");
      sKeys.put(72, "isInfoMode");
      sKeys.put(73, "isSearchFinished");
      sKeys.put(74, "isSelect");
      sKeys.put(75, "isSelected");
      sKeys.put(76, "isShowEmpty");
      sKeys.put(77, "isShowPassword");
      sKeys.put(78, "learnMoreUrl");
      sKeys.put(79, "listTitle");
      sKeys.put(80, "loadingCtrl");
      sKeys.put(81, "loginClickHandler");
      sKeys.put(82, "loginQidClickHandler");
      sKeys.put(83, "message");
      sKeys.put(84, "moreOptionClickHandler");
      sKeys.put(85, "namingRuleClickHandler");
      sKeys.put(86, "namingRuleString");
      sKeys.put(87, "negativeBtnText");
      sKeys.put(88, "neutralBtnText");
      sKeys.put(89, "nickName");
      sKeys.put(90, "noDeviceDescription");
      sKeys.put(91, "noDeviceHint");
      sKeys.put(92, "passcode");
      sKeys.put(93, "password");
      sKeys.put(94, "phone");
      sKeys.put(95, "positiveBtnText");
      sKeys.put(96, "privacyUrl");
      sKeys.put(97, "processMsg");
      sKeys.put(98, "progress");
      sKeys.put(99, "qidErrorMessage");
      sKeys.put(100, "qidTitle");
      sKeys.put(101, "questionnaireDescription");
      sKeys.put(102, "rememberPassword");
      sKeys.put(103, "removeSettingClickHandler");
      sKeys.put(104, "scanQrCodeClickHandler");
      sKeys.put(105, "scannedResult");
      sKeys.put(106, "secureLogin");
      sKeys.put(107, "selectAllClickHandler");
      sKeys.put(108, "serverNameTitle");
      sKeys.put(109, "shortName");
      sKeys.put(110, "showBiometricSwitch");
      sKeys.put(111, "showBottomBtn");
      sKeys.put(112, "showBottomDivider");
      sKeys.put(113, "showByAnotherWay");
      sKeys.put(114, "showCheck");
      sKeys.put(115, "showContinueBtn");
      sKeys.put(116, "showControlBar");
      sKeys.put(117, "showDefaultButton");
      sKeys.put(118, "showDisclosure");
      sKeys.put(119, "showEditServer");
      sKeys.put(120, "showEditTabIcon");
      sKeys.put(121, "showFileSizeIcon");
      sKeys.put(122, "showFileTypeIcon");
      sKeys.put(123, "showHeifSetting");
      sKeys.put(124, "showHint");
      sKeys.put(125, "showIcon");
      sKeys.put(126, "showInfo");
      sKeys.put(127, "showLoginQid");
      sKeys.put(128, "showLoginSuccess");
      sKeys.put(129, "showModeChangeIcon");
      sKeys.put(130, "showModifiedDateIcon");
      sKeys.put(131, "showNameIcon");
      sKeys.put(132, "showNotify");
      sKeys.put(133, "showOrDivider");
      sKeys.put(134, "showPasswordToggle");
      sKeys.put(135, "showRetryBtn");
      sKeys.put(136, "showSearchResult");
      sKeys.put(137, "showSelect");
      sKeys.put(138, "showSelectAll");
      sKeys.put(139, "showSelectConnection");
      sKeys.put(140, "showSelectConnectionMethods");
      sKeys.put(141, "showSleepBanner");
      sKeys.put(142, "showTop");
      sKeys.put(143, "showTopIcon");
      sKeys.put(144, "showTransferStatusInNotification");
      sKeys.put(145, "showTryFollowingTitle");
      sKeys.put(146, "showUdpSearchLogin");
      sKeys.put(147, "signOutClickHandler");
      sKeys.put(148, "sizeTitle");
      sKeys.put(149, "sortTitle");
      sKeys.put(150, "sourceString");
      sKeys.put(151, "sourceTitle");
      sKeys.put(152, "sowFixIssue");
      sKeys.put(153, "startLoadingAnimate");
      sKeys.put(154, "status");
      sKeys.put(155, "statusTitle");
      sKeys.put(156, "subTitle");
      sKeys.put(157, "subTitle1");
      sKeys.put(158, "subTitle2");
      sKeys.put(159, "subTitleColor");
      sKeys.put(160, "successMessage");
      sKeys.put(161, "switchHandler");
      sKeys.put(162, "switchText");
      sKeys.put(163, "tag");
      sKeys.put(164, "taskStatus");
      sKeys.put(165, "text");
      sKeys.put(166, "title");
      sKeys.put(167, "transferOnlyWhenChargingSwitch");
      sKeys.put(168, "transferRate");
      sKeys.put(169, "uploadThumbnailForRemote");
      sKeys.put(170, "url");
      sKeys.put(171, "useCellularToUploadVideoSwitch");
      sKeys.put(172, "useCellularUploadSwitch");
      sKeys.put(173, "useCreateDateAsModifiedDateSwitchHandler");
      sKeys.put(174, "userInputHint");
      sKeys.put(175, "userInputTitle");
      sKeys.put(176, "userName");
      sKeys.put(177, "viewModel");
      // Highest id, 178. Any larger id, or any negative one, yields null from convertBrIdToString.
      sKeys.put(178, "vm");
    }
  }

  /**
   * Holder for the tag-to-layout table, used only by getLayoutId, with the same first-access
   * initialization as InnerBrLookup. Keys are tag strings, so a layout with a landscape variant
   * owns two keys that point at one R.layout value.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 75 entries: 70 portrait tags plus 5 landscape tags. With HashMap's default load factor of
     * 0.75, a requested capacity of 75 gives 128 buckets and a resize threshold of 96, so filling
     * the map never rehashes.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(75);

    static {
      // Each key is the full tag string, including the directory prefix and the _0 suffix.
      // getLayoutId matches only on the exact string.
      sKeys.put("layout/activity_bulk_edit_tags_0", R.layout.activity_bulk_edit_tags);
      sKeys.put("layout/base_2line_item_0", R.layout.base_2line_item);
      sKeys.put("layout/base_album_item_grid_0", R.layout.base_album_item_grid);
      sKeys.put("layout/base_album_item_list_0", R.layout.base_album_item_list);
      sKeys.put("layout/base_backgorund_task_content_0", R.layout.base_backgorund_task_content);
      sKeys.put("layout/base_background_tab_item_0", R.layout.base_background_tab_item);
      sKeys.put("layout/base_banner_0", R.layout.base_banner);
      sKeys.put("layout/base_bottom_btn_0", R.layout.base_bottom_btn);
      sKeys.put("layout/base_empty_item_0", R.layout.base_empty_item);
      // The landscape key maps to the same R.layout value as the portrait key above it. Both
      // therefore lead getDataBinder to the same internal id, 9.
      sKeys.put("layout-land/base_empty_item_0", R.layout.base_empty_item);
      sKeys.put("layout/base_filebrowser_0", R.layout.base_filebrowser);
      sKeys.put("layout/base_filebrowser2_0", R.layout.base_filebrowser2);
      sKeys.put("layout/base_loading_progress2_0", R.layout.base_loading_progress2);
      sKeys.put("layout/base_loading_progress3_0", R.layout.base_loading_progress3);
      sKeys.put("layout/base_loading_progress_with_button_0", R.layout.base_loading_progress_with_button);
      sKeys.put("layout/base_qid_item_0", R.layout.base_qid_item);
      sKeys.put("layout/base_switch_item_0", R.layout.base_switch_item);
      sKeys.put("layout/base_task_item2_0", R.layout.base_task_item2);
      sKeys.put("layout/dest_path_item_0", R.layout.dest_path_item);
      sKeys.put("layout/destination_confirm_fragment_0", R.layout.destination_confirm_fragment);
      sKeys.put("layout/dev_automated_thumbnail_performance_test_fragment_0", R.layout.dev_automated_thumbnail_performance_test_fragment);
      sKeys.put("layout/dev_file_list_visual_performance_test_fragment_0", R.layout.dev_file_list_visual_performance_test_fragment);
      sKeys.put("layout/dialog_date_picker_0", R.layout.dialog_date_picker);
      sKeys.put("layout/dialog_input_password_0", R.layout.dialog_input_password);
      sKeys.put("layout/dialog_input_text_0", R.layout.dialog_input_text);
      sKeys.put("layout/enter_sleep_mode_bottom_sheet_0", R.layout.enter_sleep_mode_bottom_sheet);
      sKeys.put("layout-land/enter_sleep_mode_bottom_sheet_0", R.layout.enter_sleep_mode_bottom_sheet);
      sKeys.put("layout/fragment_bulk_edit_tags_0", R.layout.fragment_bulk_edit_tags);
      sKeys.put("layout/fragment_edit_identity_0", R.layout.fragment_edit_identity);
      sKeys.put("layout/fragment_freeup_space_0", R.layout.fragment_freeup_space);
      sKeys.put("layout/fragment_search_add_tag_0", R.layout.fragment_search_add_tag);
      sKeys.put("layout/fragment_single_edit_tags_0", R.layout.fragment_single_edit_tags);
      sKeys.put("layout/input_server_info_0", R.layout.input_server_info);
      sKeys.put("layout/item_editable_tag_0", R.layout.item_editable_tag);
      sKeys.put("layout/login_input_other_setting_0", R.layout.login_input_other_setting);
      sKeys.put("layout/login_input_server_0", R.layout.login_input_server);
      sKeys.put("layout/no_device_found_0", R.layout.no_device_found);
      sKeys.put("layout/photo_editor_fragment_0", R.layout.photo_editor_fragment);
      sKeys.put("layout/select_albums_0", R.layout.select_albums);
      sKeys.put("layout/select_file_content_dialog_0", R.layout.select_file_content_dialog);
      sKeys.put("layout/select_local_file_content_dialog2_0", R.layout.select_local_file_content_dialog2);
      sKeys.put("layout/select_sort_condition_fragment_0", R.layout.select_sort_condition_fragment);
      sKeys.put("layout/server_list_0", R.layout.server_list);
      sKeys.put("layout/setting_album_auto_upload_confirm_0", R.layout.setting_album_auto_upload_confirm);
      sKeys.put("layout/setting_auto_upload_0", R.layout.setting_auto_upload);
      sKeys.put("layout/setting_auto_upload_album_setted_0", R.layout.setting_auto_upload_album_setted);
      sKeys.put("layout/setting_auto_upload_album_setting_0", R.layout.setting_auto_upload_album_setting);
      sKeys.put("layout/setting_auto_upload_common_0", R.layout.setting_auto_upload_common);
      sKeys.put("layout/setting_auto_upload_folder_setted_0", R.layout.setting_auto_upload_folder_setted);
      sKeys.put("layout/setting_autoupload_select_upload_rule_0", R.layout.setting_autoupload_select_upload_rule);
      sKeys.put("layout/setting_base_item_0", R.layout.setting_base_item);
      sKeys.put("layout/setting_base_item_with_action_hint_0", R.layout.setting_base_item_with_action_hint);
      sKeys.put("layout/setting_base_two_line_switch_0", R.layout.setting_base_two_line_switch);
      sKeys.put("layout/setting_developer_extra_0", R.layout.setting_developer_extra);
      sKeys.put("layout/setting_folder_item_0", R.layout.setting_folder_item);
      sKeys.put("layout/setting_glide_option_test_0", R.layout.setting_glide_option_test);
      sKeys.put("layout/setting_lab_option_0", R.layout.setting_lab_option);
      sKeys.put("layout/setting_qa_test_0", R.layout.setting_qa_test);
      sKeys.put("layout/setting_qid_0", R.layout.setting_qid);
      sKeys.put("layout/setting_qid_account_detail_0", R.layout.setting_qid_account_detail);
      sKeys.put("layout/setting_qnap_id_empty_0", R.layout.setting_qnap_id_empty);
      sKeys.put("layout-land/setting_qnap_id_empty_0", R.layout.setting_qnap_id_empty);
      sKeys.put("layout/setting_select_album_source_0", R.layout.setting_select_album_source);
      sKeys.put("layout/setting_select_default_destination_0", R.layout.setting_select_default_destination);
      sKeys.put("layout/setting_test_app_update_0", R.layout.setting_test_app_update);
      // Here the landscape key is inserted before the portrait one, the same order its switch case
      // tests them. In a HashMap the order of insertion has no effect on lookups.
      sKeys.put("layout-land/sleep_mode_status_0", R.layout.sleep_mode_status);
      // Same value as the line above; the two tags differ only in their directory prefix.
      sKeys.put("layout/sleep_mode_status_0", R.layout.sleep_mode_status);
      sKeys.put("layout/task_info_transfer_0", R.layout.task_info_transfer);
      sKeys.put("layout/textview_crop_aspect_ratio_0", R.layout.textview_crop_aspect_ratio);
      sKeys.put("layout/top_tab_parent_fragment_0", R.layout.top_tab_parent_fragment);
      sKeys.put("layout/upload_selected_item_0", R.layout.upload_selected_item);
      sKeys.put("layout/user_experience_base_0", R.layout.user_experience_base);
      sKeys.put("layout/user_prefer_login_method_switch_0", R.layout.user_prefer_login_method_switch);
      sKeys.put("layout/ux_program_bottomsheet_dialog_0", R.layout.ux_program_bottomsheet_dialog);
      // Last of the 75 puts. It closes the fifth landscape pair, whose internal id is 70.
      sKeys.put("layout-land/ux_program_bottomsheet_dialog_0", R.layout.ux_program_bottomsheet_dialog);
    }
  }
}
