/*
 * Inflates the hd_audoupload_setting layout and collects fifty-six of its descendant views into
 * public final fields, so callers can reach each widget without repeated lookups. Callers either
 * use one of the inflate overloads, which build the view tree and pass it to bind, or call bind
 * directly on a tree they already hold. bind looks up every id in a fixed order and constructs the
 * object only after all lookups succeed, so each field of a returned instance refers to a real
 * view. If an id is missing, bind throws a NullPointerException naming that id. An instance holds
 * no other state, and getRoot returns the top LinearLayout that all bound views sit below.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Implements ViewBinding so that generic code can call getRoot without knowing this layout.
 * Instances come only from bind, because the constructor is private and inflate delegates to bind.
 */
public final class HdAudouploadSettingBinding implements ViewBinding {
  /**
   * Top of the bound tree. It is private because callers reach it through getRoot, which narrows
   * the return type to LinearLayout. bind casts the view it receives to LinearLayout only after
   * all child lookups succeed, so a root of another class fails with ClassCastException at that
   * late point.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from R.id.auto_upload_charge_only_area. Like every public field below, it is assigned
   * once in the constructor. It is non-null for any instance bind returns, because bind stops
   * before construction when any lookup yields null.
   */
  @NonNull
  public final LinearLayout autoUploadChargeOnlyArea;

  /**
   * Each field's type comes from the matching local variable type in bind. If the view under
   * auto_upload_charge_only_Btn is not a SwitchCompat, the lookup fails with ClassCastException at
   * that assignment. That happens instead of the missing-view NullPointerException.
   */
  @NonNull
  public final SwitchCompat autoUploadChargeOnlyBtn;

  @NonNull
  public final TextView autoUploadChargeOnlyInfo;

  @NonNull
  public final LinearLayout autoUploadConfilcRule;

  @NonNull
  public final LinearLayout autoUploadFileStructure;

  @NonNull
  public final LinearLayout autoUploadFreeUpSetting;

  @NonNull
  public final LinearLayout autoUploadFromMonitorFolder;

  @NonNull
  public final LinearLayout autoUploadOtherSetting;

  @NonNull
  public final LinearLayout autoUploadPhotosFromPhotoGalleryContainer;

  @NonNull
  public final LinearLayout autoUploadPhotosInfoContainer;

  @NonNull
  public final LinearLayout autoUploadUploadRule;

  @NonNull
  public final TextView autouploadfolderTextViewMonitorfolder;

  @NonNull
  public final TextView autouploadselectalbumTextViewMonitorfolder;

  @NonNull
  public final LinearLayout autouploadselectalbumTextViewMonitorfolderArea;

  @NonNull
  public final TextView autouploadselectalbumTextViewMonitorfolderTitle;

  @NonNull
  public final TextView autouploadserverTextViewMonitorfolder;

  /**
   * Declared as plain View, so bind accepts any widget class under divider_monitor_upload_rule
   * without a cast failure. It is the only field whose type is not narrowed to LinearLayout,
   * TextView, SwitchCompat or ScrollView.
   */
  @NonNull
  public final View dividerMonitorUploadRule;

  @NonNull
  public final LinearLayout enableAutoUpload;

  @NonNull
  public final SwitchCompat enableAutoUploadBtn;

  @NonNull
  public final LinearLayout enableMonitorFile;

  @NonNull
  public final SwitchCompat enableMonitorFileBtn;

  @NonNull
  public final SwitchCompat foregroundServiceBtn;

  @NonNull
  public final LinearLayout foregroundServiceSetting;

  @NonNull
  public final TextView freeUpSpace;

  @NonNull
  public final LinearLayout hideStatusBar;

  @NonNull
  public final SwitchCompat hideStatusBtn;

  @NonNull
  public final LinearLayout infoAutoUpload;

  @NonNull
  public final LinearLayout infoMonitorFile;

  @NonNull
  public final LinearLayout monitorConfilcRule;

  @NonNull
  public final TextView monitorConfilcText;

  @NonNull
  public final LinearLayout monitorFileInfoContainer;

  @NonNull
  public final LinearLayout monitorUploadRule;

  @NonNull
  public final TextView monitorUploadRuleText;

  @NonNull
  public final TextView photoautouploadfolderTextView;

  @NonNull
  public final TextView photoautouploadselectalbumTextView;

  @NonNull
  public final TextView photoautouploadserverTextView;

  @NonNull
  public final TextView photoautouploadsubfolderTextView;

  @NonNull
  public final LinearLayout removeAutoUpload;

  @NonNull
  public final TextView removeAutoUploadText;

  @NonNull
  public final LinearLayout removeMonitorFile;

  @NonNull
  public final TextView removeMonitorFileText;

  /**
   * bind searches only below rootView, so the view under R.id.scrollView1 is a descendant of the
   * root LinearLayout and never the root itself.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final LinearLayout setupnowFrameLayout;

  @NonNull
  public final LinearLayout setupnowFrameLayoutMonitorfolder;

  /**
   * setupnowbtn and setupnowbtnMonitorfolder are typed as TextView. If the layout switches either
   * widget to a class that does not extend TextView, the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView setupnowbtn;

  @NonNull
  public final TextView setupnowbtnMonitorfolder;

  @NonNull
  public final TextView skipDownloadFolder;

  @NonNull
  public final SwitchCompat skipDownloadFolderBtn;

  @NonNull
  public final LinearLayout skipDownloadFolderFile;

  @NonNull
  public final TextView tvBackupPhotoVideo;

  @NonNull
  public final TextView uploadConfilcText;

  @NonNull
  public final TextView uploadRuleText;

  @NonNull
  public final LinearLayout useOrinameAutoUpload;

  @NonNull
  public final SwitchCompat useOrinameAutoUploadBtn;

  @NonNull
  public final LinearLayout wifiOnlyAutoUpload;

  /**
   * This is the last field in the order bind checks ids. Check order follows field order, which
   * decides which id is reported when several are missing at once.
   */
  @NonNull
  public final SwitchCompat wifiOnlyBtn;

  /**
   * Private, so an instance can only be obtained through bind, directly or via inflate. The
   * parameters follow the same order as the argument list in bind. Many neighbouring parameters
   * share a type, so swapping two of the same type would still compile but would wire the wrong
   * view into a field.
   */
  private HdAudouploadSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoUploadChargeOnlyArea, @NonNull SwitchCompat autoUploadChargeOnlyBtn,
      @NonNull TextView autoUploadChargeOnlyInfo, @NonNull LinearLayout autoUploadConfilcRule,
      @NonNull LinearLayout autoUploadFileStructure, @NonNull LinearLayout autoUploadFreeUpSetting,
      @NonNull LinearLayout autoUploadFromMonitorFolder,
      @NonNull LinearLayout autoUploadOtherSetting,
      @NonNull LinearLayout autoUploadPhotosFromPhotoGalleryContainer,
      @NonNull LinearLayout autoUploadPhotosInfoContainer,
      @NonNull LinearLayout autoUploadUploadRule,
      @NonNull TextView autouploadfolderTextViewMonitorfolder,
      @NonNull TextView autouploadselectalbumTextViewMonitorfolder,
      @NonNull LinearLayout autouploadselectalbumTextViewMonitorfolderArea,
      @NonNull TextView autouploadselectalbumTextViewMonitorfolderTitle,
      @NonNull TextView autouploadserverTextViewMonitorfolder, @NonNull View dividerMonitorUploadRule,
      @NonNull LinearLayout enableAutoUpload, @NonNull SwitchCompat enableAutoUploadBtn,
      @NonNull LinearLayout enableMonitorFile, @NonNull SwitchCompat enableMonitorFileBtn,
      @NonNull SwitchCompat foregroundServiceBtn,
      @NonNull LinearLayout foregroundServiceSetting, @NonNull TextView freeUpSpace,
      @NonNull LinearLayout hideStatusBar, @NonNull SwitchCompat hideStatusBtn,
      @NonNull LinearLayout infoAutoUpload, @NonNull LinearLayout infoMonitorFile,
      @NonNull LinearLayout monitorConfilcRule, @NonNull TextView monitorConfilcText,
      @NonNull LinearLayout monitorFileInfoContainer, @NonNull LinearLayout monitorUploadRule,
      @NonNull TextView monitorUploadRuleText, @NonNull TextView photoautouploadfolderTextView,
      @NonNull TextView photoautouploadselectalbumTextView,
      @NonNull TextView photoautouploadserverTextView,
      @NonNull TextView photoautouploadsubfolderTextView, @NonNull LinearLayout removeAutoUpload,
      @NonNull TextView removeAutoUploadText, @NonNull LinearLayout removeMonitorFile,
      @NonNull TextView removeMonitorFileText, @NonNull ScrollView scrollView1,
      @NonNull LinearLayout setupnowFrameLayout,
      @NonNull LinearLayout setupnowFrameLayoutMonitorfolder, @NonNull TextView setupnowbtn,
      @NonNull TextView setupnowbtnMonitorfolder, @NonNull TextView skipDownloadFolder,
      @NonNull SwitchCompat skipDownloadFolderBtn,
      @NonNull LinearLayout skipDownloadFolderFile, @NonNull TextView tvBackupPhotoVideo,
      @NonNull TextView uploadConfilcText, @NonNull TextView uploadRuleText,
      @NonNull LinearLayout useOrinameAutoUpload, @NonNull SwitchCompat useOrinameAutoUploadBtn,
      @NonNull LinearLayout wifiOnlyAutoUpload, @NonNull SwitchCompat wifiOnlyBtn) {
    // These are plain reference stores with no checks of their own. The @NonNull promises on the
    // fields rest entirely on bind having already rejected null lookups.
    this.rootView = rootView;
    this.autoUploadChargeOnlyArea = autoUploadChargeOnlyArea;
    this.autoUploadChargeOnlyBtn = autoUploadChargeOnlyBtn;
    this.autoUploadChargeOnlyInfo = autoUploadChargeOnlyInfo;
    this.autoUploadConfilcRule = autoUploadConfilcRule;
    this.autoUploadFileStructure = autoUploadFileStructure;
    this.autoUploadFreeUpSetting = autoUploadFreeUpSetting;
    this.autoUploadFromMonitorFolder = autoUploadFromMonitorFolder;
    this.autoUploadOtherSetting = autoUploadOtherSetting;
    this.autoUploadPhotosFromPhotoGalleryContainer = autoUploadPhotosFromPhotoGalleryContainer;
    this.autoUploadPhotosInfoContainer = autoUploadPhotosInfoContainer;
    this.autoUploadUploadRule = autoUploadUploadRule;
    this.autouploadfolderTextViewMonitorfolder = autouploadfolderTextViewMonitorfolder;
    this.autouploadselectalbumTextViewMonitorfolder = autouploadselectalbumTextViewMonitorfolder;
    this.autouploadselectalbumTextViewMonitorfolderArea = autouploadselectalbumTextViewMonitorfolderArea;
    this.autouploadselectalbumTextViewMonitorfolderTitle = autouploadselectalbumTextViewMonitorfolderTitle;
    this.autouploadserverTextViewMonitorfolder = autouploadserverTextViewMonitorfolder;
    this.dividerMonitorUploadRule = dividerMonitorUploadRule;
    this.enableAutoUpload = enableAutoUpload;
    this.enableAutoUploadBtn = enableAutoUploadBtn;
    this.enableMonitorFile = enableMonitorFile;
    this.enableMonitorFileBtn = enableMonitorFileBtn;
    this.foregroundServiceBtn = foregroundServiceBtn;
    this.foregroundServiceSetting = foregroundServiceSetting;
    this.freeUpSpace = freeUpSpace;
    this.hideStatusBar = hideStatusBar;
    this.hideStatusBtn = hideStatusBtn;
    this.infoAutoUpload = infoAutoUpload;
    this.infoMonitorFile = infoMonitorFile;
    this.monitorConfilcRule = monitorConfilcRule;
    this.monitorConfilcText = monitorConfilcText;
    this.monitorFileInfoContainer = monitorFileInfoContainer;
    this.monitorUploadRule = monitorUploadRule;
    this.monitorUploadRuleText = monitorUploadRuleText;
    this.photoautouploadfolderTextView = photoautouploadfolderTextView;
    this.photoautouploadselectalbumTextView = photoautouploadselectalbumTextView;
    this.photoautouploadserverTextView = photoautouploadserverTextView;
    this.photoautouploadsubfolderTextView = photoautouploadsubfolderTextView;
    this.removeAutoUpload = removeAutoUpload;
    this.removeAutoUploadText = removeAutoUploadText;
    this.removeMonitorFile = removeMonitorFile;
    this.removeMonitorFileText = removeMonitorFileText;
    this.scrollView1 = scrollView1;
    this.setupnowFrameLayout = setupnowFrameLayout;
    this.setupnowFrameLayoutMonitorfolder = setupnowFrameLayoutMonitorfolder;
    this.setupnowbtn = setupnowbtn;
    this.setupnowbtnMonitorfolder = setupnowbtnMonitorfolder;
    this.skipDownloadFolder = skipDownloadFolder;
    this.skipDownloadFolderBtn = skipDownloadFolderBtn;
    this.skipDownloadFolderFile = skipDownloadFolderFile;
    this.tvBackupPhotoVideo = tvBackupPhotoVideo;
    this.uploadConfilcText = uploadConfilcText;
    this.uploadRuleText = uploadRuleText;
    this.useOrinameAutoUpload = useOrinameAutoUpload;
    this.useOrinameAutoUploadBtn = useOrinameAutoUploadBtn;
    this.wifiOnlyAutoUpload = wifiOnlyAutoUpload;
    this.wifiOnlyBtn = wifiOnlyBtn;
  }

  /**
   * Returns the exact LinearLayout passed to bind. When the binding comes from inflate, that is
   * the freshly inflated layout root, never the parent ViewGroup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
   * against any container. The view is also left detached, so the caller must add getRoot to a
   * hierarchy itself.
   */
  @NonNull
  public static HdAudouploadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, LayoutInflater uses it to build layout params for the root even
   * though attach is false in the call below. When attachToParent is true, parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static HdAudouploadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand keeps root pointing at the inflated layout.
    // LayoutInflater.inflate with attach set to true would return parent instead, and bind would
    // then search the wrong tree and try to cast the parent to LinearLayout.
    View root = inflater.inflate(R.layout.hd_audoupload_setting, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs. If bind then throws for a missing id, the inflated
      // view stays added to parent.
      parent.addView(root);
    }
    // The returned binding's getRoot is this inflated root, whether or not it was added to parent.
    return bind(root);
  }

  /**
   * Accepts a tree built elsewhere, as long as its root is a LinearLayout and every listed id
   * exists somewhere below it. If the same id appears twice below rootView, the first match found
   * by findViewById over the children is the one bound.
   */
  @NonNull
  public static HdAudouploadSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup just failed. The label missingId and the String missingId further down live in
    // separate Java namespaces, so they do not clash. Each break skips every later lookup and the
    // construction, and jumps straight to the error path.
    missingId: {
      id = R.id.auto_upload_charge_only_area;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing matches. Its generic result is cast to the declared local type
      // at this assignment.
      LinearLayout autoUploadChargeOnlyArea = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadChargeOnlyArea == null) {
        break missingId;
      }

      // R.id names keep the XML spelling, including the capital B in auto_upload_charge_only_Btn,
      // while the field name is the camel-case form. Renaming the id in the XML changes which R.id
      // constant this line needs, even though the field name may look unchanged.
      id = R.id.auto_upload_charge_only_Btn;
      SwitchCompat autoUploadChargeOnlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadChargeOnlyBtn == null) {
        break missingId;
      }

      id = R.id.auto_upload_charge_only_info;
      TextView autoUploadChargeOnlyInfo = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadChargeOnlyInfo == null) {
        break missingId;
      }

      id = R.id.auto_upload_confilc_rule;
      LinearLayout autoUploadConfilcRule = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadConfilcRule == null) {
        break missingId;
      }

      id = R.id.auto_upload_file_structure;
      LinearLayout autoUploadFileStructure = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadFileStructure == null) {
        break missingId;
      }

      id = R.id.auto_upload_free_up_setting;
      LinearLayout autoUploadFreeUpSetting = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadFreeUpSetting == null) {
        break missingId;
      }

      id = R.id.auto_upload_from_monitor_folder;
      LinearLayout autoUploadFromMonitorFolder = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadFromMonitorFolder == null) {
        break missingId;
      }

      id = R.id.auto_upload_other_setting;
      LinearLayout autoUploadOtherSetting = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadOtherSetting == null) {
        break missingId;
      }

      id = R.id.auto_upload_photos_from_photo_gallery_container;
      LinearLayout autoUploadPhotosFromPhotoGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadPhotosFromPhotoGalleryContainer == null) {
        break missingId;
      }

      id = R.id.auto_upload_photos_info_container;
      LinearLayout autoUploadPhotosInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadPhotosInfoContainer == null) {
        break missingId;
      }

      id = R.id.auto_upload_upload_rule;
      LinearLayout autoUploadUploadRule = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadUploadRule == null) {
        break missingId;
      }

      id = R.id.autouploadfolderTextView_monitorfolder;
      TextView autouploadfolderTextViewMonitorfolder = ViewBindings.findChildViewById(rootView, id);
      if (autouploadfolderTextViewMonitorfolder == null) {
        break missingId;
      }

      id = R.id.autouploadselectalbumTextView_monitorfolder;
      TextView autouploadselectalbumTextViewMonitorfolder = ViewBindings.findChildViewById(rootView, id);
      if (autouploadselectalbumTextViewMonitorfolder == null) {
        break missingId;
      }

      id = R.id.autouploadselectalbumTextView_monitorfolder_area;
      LinearLayout autouploadselectalbumTextViewMonitorfolderArea = ViewBindings.findChildViewById(rootView, id);
      if (autouploadselectalbumTextViewMonitorfolderArea == null) {
        break missingId;
      }

      id = R.id.autouploadselectalbumTextView_monitorfolder_title;
      TextView autouploadselectalbumTextViewMonitorfolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (autouploadselectalbumTextViewMonitorfolderTitle == null) {
        break missingId;
      }

      id = R.id.autouploadserverTextView_monitorfolder;
      TextView autouploadserverTextViewMonitorfolder = ViewBindings.findChildViewById(rootView, id);
      if (autouploadserverTextViewMonitorfolder == null) {
        break missingId;
      }

      // The local here is typed as View, so no cast can fail for this id and only the null check
      // matters.
      id = R.id.divider_monitor_upload_rule;
      View dividerMonitorUploadRule = ViewBindings.findChildViewById(rootView, id);
      if (dividerMonitorUploadRule == null) {
        break missingId;
      }

      id = R.id.enable_auto_upload;
      LinearLayout enableAutoUpload = ViewBindings.findChildViewById(rootView, id);
      if (enableAutoUpload == null) {
        break missingId;
      }

      // The container enable_auto_upload and its switch enable_auto_upload_Btn are looked up
      // separately. Removing either id from the layout makes bind throw, even if the other is
      // still present.
      id = R.id.enable_auto_upload_Btn;
      SwitchCompat enableAutoUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (enableAutoUploadBtn == null) {
        break missingId;
      }

      id = R.id.enable_monitor_file;
      LinearLayout enableMonitorFile = ViewBindings.findChildViewById(rootView, id);
      if (enableMonitorFile == null) {
        break missingId;
      }

      id = R.id.enable_monitor_file_Btn;
      SwitchCompat enableMonitorFileBtn = ViewBindings.findChildViewById(rootView, id);
      if (enableMonitorFileBtn == null) {
        break missingId;
      }

      id = R.id.foreground_service_Btn;
      SwitchCompat foregroundServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (foregroundServiceBtn == null) {
        break missingId;
      }

      id = R.id.foreground_service_setting;
      LinearLayout foregroundServiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (foregroundServiceSetting == null) {
        break missingId;
      }

      // free_up_space is bound as a TextView, while its neighbour auto_upload_free_up_setting is a
      // LinearLayout. Both ids must resolve for bind to succeed.
      id = R.id.free_up_space;
      TextView freeUpSpace = ViewBindings.findChildViewById(rootView, id);
      if (freeUpSpace == null) {
        break missingId;
      }

      id = R.id.hide_status_bar;
      LinearLayout hideStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (hideStatusBar == null) {
        break missingId;
      }

      id = R.id.hide_status_Btn;
      SwitchCompat hideStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (hideStatusBtn == null) {
        break missingId;
      }

      id = R.id.info_auto_upload;
      LinearLayout infoAutoUpload = ViewBindings.findChildViewById(rootView, id);
      if (infoAutoUpload == null) {
        break missingId;
      }

      id = R.id.info_monitor_file;
      LinearLayout infoMonitorFile = ViewBindings.findChildViewById(rootView, id);
      if (infoMonitorFile == null) {
        break missingId;
      }

      id = R.id.monitor_confilc_rule;
      LinearLayout monitorConfilcRule = ViewBindings.findChildViewById(rootView, id);
      if (monitorConfilcRule == null) {
        break missingId;
      }

      id = R.id.monitor_confilc_text;
      TextView monitorConfilcText = ViewBindings.findChildViewById(rootView, id);
      if (monitorConfilcText == null) {
        break missingId;
      }

      id = R.id.monitor_file_info_container;
      LinearLayout monitorFileInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (monitorFileInfoContainer == null) {
        break missingId;
      }

      id = R.id.monitor_upload_rule;
      LinearLayout monitorUploadRule = ViewBindings.findChildViewById(rootView, id);
      if (monitorUploadRule == null) {
        break missingId;
      }

      id = R.id.monitor_upload_rule_text;
      TextView monitorUploadRuleText = ViewBindings.findChildViewById(rootView, id);
      if (monitorUploadRuleText == null) {
        break missingId;
      }

      // The four photoautoupload TextView ids are checked one after another. The first of them
      // missing from the layout is the one reported.
      id = R.id.photoautouploadfolderTextView;
      TextView photoautouploadfolderTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoautouploadfolderTextView == null) {
        break missingId;
      }

      id = R.id.photoautouploadselectalbumTextView;
      TextView photoautouploadselectalbumTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoautouploadselectalbumTextView == null) {
        break missingId;
      }

      id = R.id.photoautouploadserverTextView;
      TextView photoautouploadserverTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoautouploadserverTextView == null) {
        break missingId;
      }

      id = R.id.photoautouploadsubfolderTextView;
      TextView photoautouploadsubfolderTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoautouploadsubfolderTextView == null) {
        break missingId;
      }

      id = R.id.remove_auto_upload;
      LinearLayout removeAutoUpload = ViewBindings.findChildViewById(rootView, id);
      if (removeAutoUpload == null) {
        break missingId;
      }

      id = R.id.remove_auto_upload_text;
      TextView removeAutoUploadText = ViewBindings.findChildViewById(rootView, id);
      if (removeAutoUploadText == null) {
        break missingId;
      }

      id = R.id.remove_monitor_file;
      LinearLayout removeMonitorFile = ViewBindings.findChildViewById(rootView, id);
      if (removeMonitorFile == null) {
        break missingId;
      }

      id = R.id.remove_monitor_file_text;
      TextView removeMonitorFileText = ViewBindings.findChildViewById(rootView, id);
      if (removeMonitorFileText == null) {
        break missingId;
      }

      // The XML id scrollView1 has no underscores, so the field name matches it unchanged.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.setupnowFrameLayout;
      LinearLayout setupnowFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupnowFrameLayout == null) {
        break missingId;
      }

      id = R.id.setupnowFrameLayout_monitorfolder;
      LinearLayout setupnowFrameLayoutMonitorfolder = ViewBindings.findChildViewById(rootView, id);
      if (setupnowFrameLayoutMonitorfolder == null) {
        break missingId;
      }

      id = R.id.setupnowbtn;
      TextView setupnowbtn = ViewBindings.findChildViewById(rootView, id);
      if (setupnowbtn == null) {
        break missingId;
      }

      id = R.id.setupnowbtn_monitorfolder;
      TextView setupnowbtnMonitorfolder = ViewBindings.findChildViewById(rootView, id);
      if (setupnowbtnMonitorfolder == null) {
        break missingId;
      }

      // skip_download_folder is bound as a TextView, skip_download_folder_Btn as a SwitchCompat
      // and skip_download_folder_file as a LinearLayout. The suffix alone decides which R.id
      // constant each line reads.
      id = R.id.skip_download_folder;
      TextView skipDownloadFolder = ViewBindings.findChildViewById(rootView, id);
      if (skipDownloadFolder == null) {
        break missingId;
      }

      id = R.id.skip_download_folder_Btn;
      SwitchCompat skipDownloadFolderBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipDownloadFolderBtn == null) {
        break missingId;
      }

      id = R.id.skip_download_folder_file;
      LinearLayout skipDownloadFolderFile = ViewBindings.findChildViewById(rootView, id);
      if (skipDownloadFolderFile == null) {
        break missingId;
      }

      id = R.id.tv_backup_photo_video;
      TextView tvBackupPhotoVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupPhotoVideo == null) {
        break missingId;
      }

      id = R.id.upload_confilc_text;
      TextView uploadConfilcText = ViewBindings.findChildViewById(rootView, id);
      if (uploadConfilcText == null) {
        break missingId;
      }

      id = R.id.upload_rule_text;
      TextView uploadRuleText = ViewBindings.findChildViewById(rootView, id);
      if (uploadRuleText == null) {
        break missingId;
      }

      id = R.id.use_oriname_auto_upload;
      LinearLayout useOrinameAutoUpload = ViewBindings.findChildViewById(rootView, id);
      if (useOrinameAutoUpload == null) {
        break missingId;
      }

      id = R.id.use_oriname_auto_upload_Btn;
      SwitchCompat useOrinameAutoUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (useOrinameAutoUploadBtn == null) {
        break missingId;
      }

      id = R.id.wifi_only_auto_upload;
      LinearLayout wifiOnlyAutoUpload = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnlyAutoUpload == null) {
        break missingId;
      }

      // This is the final lookup. If it passes, every local is non-null and the constructor call
      // below cannot receive null.
      id = R.id.wifi_only_Btn;
      SwitchCompat wifiOnlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnlyBtn == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after all lookups have succeeded.
      // The arguments must line up with the private constructor's parameter list exactly, because
      // many of them share a type.
      return new HdAudouploadSettingBinding((LinearLayout) rootView, autoUploadChargeOnlyArea,
          autoUploadChargeOnlyBtn, autoUploadChargeOnlyInfo, autoUploadConfilcRule,
          autoUploadFileStructure, autoUploadFreeUpSetting, autoUploadFromMonitorFolder,
          autoUploadOtherSetting, autoUploadPhotosFromPhotoGalleryContainer,
          autoUploadPhotosInfoContainer, autoUploadUploadRule,
          autouploadfolderTextViewMonitorfolder, autouploadselectalbumTextViewMonitorfolder,
          autouploadselectalbumTextViewMonitorfolderArea,
          autouploadselectalbumTextViewMonitorfolderTitle, autouploadserverTextViewMonitorfolder,
          dividerMonitorUploadRule, enableAutoUpload, enableAutoUploadBtn, enableMonitorFile,
          enableMonitorFileBtn, foregroundServiceBtn, foregroundServiceSetting, freeUpSpace,
          hideStatusBar, hideStatusBtn, infoAutoUpload, infoMonitorFile, monitorConfilcRule,
          monitorConfilcText, monitorFileInfoContainer, monitorUploadRule, monitorUploadRuleText,
          photoautouploadfolderTextView, photoautouploadselectalbumTextView,
          photoautouploadserverTextView, photoautouploadsubfolderTextView, removeAutoUpload,
          removeAutoUploadText, removeMonitorFile, removeMonitorFileText, scrollView1,
          setupnowFrameLayout, setupnowFrameLayoutMonitorfolder, setupnowbtn,
          setupnowbtnMonitorfolder, skipDownloadFolder, skipDownloadFolderBtn,
          skipDownloadFolderFile, tvBackupPhotoVideo, uploadConfilcText, uploadRuleText,
          useOrinameAutoUpload, useOrinameAutoUploadBtn, wifiOnlyAutoUpload, wifiOnlyBtn);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // returns the full package:type/entry form. For example, a missing wifi_only_Btn is reported
    // as the resource package followed by :id/wifi_only_Btn. It throws Resources.NotFoundException
    // if id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view surfaces to callers as a NullPointerException, so
    // handlers for other exception types will not catch it. Only the first missing id in check
    // order is named, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
