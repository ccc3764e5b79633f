/*
 * Binds the settings screen's layout to typed references, so callers reach its rows, switches and
 * labels without looking views up themselves. Both inflate overloads pass through bind, which
 * resolves every required id under the root, wraps each included settings row in its own
 * ItemSettingsRowBinding, and only then calls the private constructor that stores them all. The
 * lookups run in a fixed order inside one labeled block, and the first id not found stops the walk
 * and raises a NullPointerException naming that id. After construction the instance holds no state
 * beyond these final fields, and it is never updated again.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Holds final references to views found once under a ScrollView root; a new instance comes only
 * from bind, so every field was found to be non-null when the instance was built.
 */
public final class FragmentMenuSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed back by getRoot; bind casts the view it was given to
   * ScrollView before storing it here.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Guidelines are fetched by id like any other child; a layout that lacks either one makes bind
   * fail on that id.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Each include field is the child binding built over the view found under its include id, not
   * the raw View; the raw include view is used only inside bind.
   */
  @NonNull
  public final ItemSettingsRowBinding includePassword;

  @NonNull
  public final ItemSettingsRowBinding includePhotoResolution;

  @NonNull
  public final ItemSettingsRowBinding includePlayer;

  @NonNull
  public final ItemSettingsRowBinding includePlayerBackground;

  @NonNull
  public final ItemSettingsRowBinding includePlayerQuality;

  @NonNull
  public final ItemSettingsRowBinding includeTransferStatus;

  @NonNull
  public final ItemSettingsRowBinding includeUploadDestination;

  @NonNull
  public final ItemSettingsRowBinding includeUploadHeic;

  @NonNull
  public final ItemSettingsRowBinding includeVideoPreview;

  /**
   * Disclosure image found by its own id; bind checks it right after the last include row and
   * before any container.
   */
  @NonNull
  public final ImageView ivDisclosure;

  /**
   * Container rows for the toggle and navigation entries; each is its own lookup, so renaming or
   * removing one id in the layout breaks bind at that id.
   */
  @NonNull
  public final ConstraintLayout layoutAiChat;

  @NonNull
  public final ConstraintLayout layoutCreateDateAsModifiedDate;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final ConstraintLayout layoutPhotoResolution;

  @NonNull
  public final ConstraintLayout layoutPlayer;

  @NonNull
  public final ConstraintLayout layoutPlayerBackground;

  @NonNull
  public final ConstraintLayout layoutPlayerQuality;

  @NonNull
  public final ConstraintLayout layoutQid;

  @NonNull
  public final ConstraintLayout layoutUploadAiDesc;

  @NonNull
  public final ConstraintLayout layoutUploadAiTag;

  @NonNull
  public final ConstraintLayout layoutUploadDestination;

  @NonNull
  public final ConstraintLayout layoutUploadFileName;

  @NonNull
  public final ConstraintLayout layoutUploadHeic;

  @NonNull
  public final ConstraintLayout layoutUploadThumbnailForRemote;

  @NonNull
  public final ConstraintLayout layoutUseCellularData;

  @NonNull
  public final ConstraintLayout layoutVideoPreview;

  /**
   * Section containers; as LinearLayout they must be inflated as that class or a subclass, or the
   * typed assignment in bind fails.
   */
  @NonNull
  public final LinearLayout llGeneral;

  @NonNull
  public final LinearLayout llManageQid;

  @NonNull
  public final LinearLayout llPlayerSetting;

  @NonNull
  public final LinearLayout llUploadDownload;

  /**
   * Icon image looked up separately from ivDisclosure, under its own id.
   */
  @NonNull
  public final ImageView qidIcon;

  /**
   * Clear-cache row typed as RelativeLayout, unlike the transfer-status field below, which is
   * typed ConstraintLayout despite its prefix.
   */
  @NonNull
  public final RelativeLayout rlClearCache;

  /**
   * Typed by the code as ConstraintLayout; code that casts it to a RelativeLayout would throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rlTransferStatus;

  /**
   * Switch fields use SwitchCompat, so the matching layout elements must inflate as SwitchCompat
   * or a subclass for the typed assignment to hold.
   */
  @NonNull
  public final SwitchCompat switchAiChat;

  @NonNull
  public final SwitchCompat switchCreateDateAsModifiedDateCompat;

  @NonNull
  public final SwitchCompat switchUploadAiDesc;

  @NonNull
  public final SwitchCompat switchUploadAiTag;

  @NonNull
  public final SwitchCompat switchUploadThumbnailForRemoteCompact;

  @NonNull
  public final SwitchCompat switchUseCellularDataCompact;

  /**
   * Text views for titles, descriptions and status values; each is a separate required lookup,
   * even where two share a purpose.
   */
  @NonNull
  public final TextView tvAiChatStatus;

  @NonNull
  public final TextView tvAiChatTitle;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvClearCacheDescription;

  /**
   * Distinct view under its own id, separate from tvClearCacheDescription; changing text on one
   * leaves the other alone.
   */
  @NonNull
  public final TextView tvClearCacheDescription1;

  @NonNull
  public final TextView tvClearCacheLarge;

  @NonNull
  public final TextView tvCreateDateAsModifiedDateDescription;

  @NonNull
  public final TextView tvCreateDateAsModifiedDateTitle;

  @NonNull
  public final TextView tvQidLinkAccount;

  @NonNull
  public final TextView tvQidTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadAiDescDesc;

  @NonNull
  public final TextView tvUploadAiDescTitle;

  @NonNull
  public final TextView tvUploadAiTagDesc;

  @NonNull
  public final TextView tvUploadAiTagTitle;

  @NonNull
  public final TextView tvUploadThumbnailForRemoteDescription;

  @NonNull
  public final TextView tvUploadThumbnailForRemoteTitle;

  @NonNull
  public final TextView tvUseCellularDataDescription;

  @NonNull
  public final TextView tvUseCellularDataTitle;

  /**
   * Label found under tv_used_cache_size, kept apart from tvCache and tvClearCacheLarge.
   */
  @NonNull
  public final TextView tvUsedCacheSize;

  /**
   * The last view bind looks up, so a layout missing only this id fails after every other lookup
   * has passed.
   */
  @NonNull
  public final TextView tvValue;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the parameters follow the same order as the call in bind.
   */
  private FragmentMenuSettingsBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ItemSettingsRowBinding includePassword,
      @NonNull ItemSettingsRowBinding includePhotoResolution,
      @NonNull ItemSettingsRowBinding includePlayer,
      @NonNull ItemSettingsRowBinding includePlayerBackground,
      @NonNull ItemSettingsRowBinding includePlayerQuality,
      @NonNull ItemSettingsRowBinding includeTransferStatus,
      @NonNull ItemSettingsRowBinding includeUploadDestination,
      @NonNull ItemSettingsRowBinding includeUploadHeic,
      @NonNull ItemSettingsRowBinding includeVideoPreview, @NonNull ImageView ivDisclosure,
      @NonNull ConstraintLayout layoutAiChat,
      @NonNull ConstraintLayout layoutCreateDateAsModifiedDate,
      @NonNull ConstraintLayout layoutPassword, @NonNull ConstraintLayout layoutPhotoResolution,
      @NonNull ConstraintLayout layoutPlayer, @NonNull ConstraintLayout layoutPlayerBackground,
      @NonNull ConstraintLayout layoutPlayerQuality, @NonNull ConstraintLayout layoutQid,
      @NonNull ConstraintLayout layoutUploadAiDesc, @NonNull ConstraintLayout layoutUploadAiTag,
      @NonNull ConstraintLayout layoutUploadDestination,
      @NonNull ConstraintLayout layoutUploadFileName, @NonNull ConstraintLayout layoutUploadHeic,
      @NonNull ConstraintLayout layoutUploadThumbnailForRemote,
      @NonNull ConstraintLayout layoutUseCellularData, @NonNull ConstraintLayout layoutVideoPreview,
      @NonNull LinearLayout llGeneral, @NonNull LinearLayout llManageQid,
      @NonNull LinearLayout llPlayerSetting, @NonNull LinearLayout llUploadDownload,
      @NonNull ImageView qidIcon, @NonNull RelativeLayout rlClearCache,
      @NonNull ConstraintLayout rlTransferStatus, @NonNull SwitchCompat switchAiChat,
      @NonNull SwitchCompat switchCreateDateAsModifiedDateCompat,
      @NonNull SwitchCompat switchUploadAiDesc, @NonNull SwitchCompat switchUploadAiTag,
      @NonNull SwitchCompat switchUploadThumbnailForRemoteCompact,
      @NonNull SwitchCompat switchUseCellularDataCompact, @NonNull TextView tvAiChatStatus,
      @NonNull TextView tvAiChatTitle, @NonNull TextView tvCache,
      @NonNull TextView tvClearCacheDescription, @NonNull TextView tvClearCacheDescription1,
      @NonNull TextView tvClearCacheLarge,
      @NonNull TextView tvCreateDateAsModifiedDateDescription,
      @NonNull TextView tvCreateDateAsModifiedDateTitle, @NonNull TextView tvQidLinkAccount,
      @NonNull TextView tvQidTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvUploadAiDescDesc, @NonNull TextView tvUploadAiDescTitle,
      @NonNull TextView tvUploadAiTagDesc, @NonNull TextView tvUploadAiTagTitle,
      @NonNull TextView tvUploadThumbnailForRemoteDescription,
      @NonNull TextView tvUploadThumbnailForRemoteTitle,
      @NonNull TextView tvUseCellularDataDescription,
      @NonNull TextView tvUseCellularDataTitle, @NonNull TextView tvUsedCacheSize,
      @NonNull TextView tvValue) {
    // Plain stores with no checks of their own; the non-null guarantee rests wholly on bind having
    // rejected any missing view first.
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.includePassword = includePassword;
    this.includePhotoResolution = includePhotoResolution;
    this.includePlayer = includePlayer;
    this.includePlayerBackground = includePlayerBackground;
    this.includePlayerQuality = includePlayerQuality;
    this.includeTransferStatus = includeTransferStatus;
    this.includeUploadDestination = includeUploadDestination;
    this.includeUploadHeic = includeUploadHeic;
    this.includeVideoPreview = includeVideoPreview;
    this.ivDisclosure = ivDisclosure;
    this.layoutAiChat = layoutAiChat;
    this.layoutCreateDateAsModifiedDate = layoutCreateDateAsModifiedDate;
    this.layoutPassword = layoutPassword;
    this.layoutPhotoResolution = layoutPhotoResolution;
    this.layoutPlayer = layoutPlayer;
    this.layoutPlayerBackground = layoutPlayerBackground;
    this.layoutPlayerQuality = layoutPlayerQuality;
    this.layoutQid = layoutQid;
    this.layoutUploadAiDesc = layoutUploadAiDesc;
    this.layoutUploadAiTag = layoutUploadAiTag;
    this.layoutUploadDestination = layoutUploadDestination;
    this.layoutUploadFileName = layoutUploadFileName;
    this.layoutUploadHeic = layoutUploadHeic;
    this.layoutUploadThumbnailForRemote = layoutUploadThumbnailForRemote;
    this.layoutUseCellularData = layoutUseCellularData;
    this.layoutVideoPreview = layoutVideoPreview;
    this.llGeneral = llGeneral;
    this.llManageQid = llManageQid;
    this.llPlayerSetting = llPlayerSetting;
    this.llUploadDownload = llUploadDownload;
    this.qidIcon = qidIcon;
    this.rlClearCache = rlClearCache;
    this.rlTransferStatus = rlTransferStatus;
    this.switchAiChat = switchAiChat;
    this.switchCreateDateAsModifiedDateCompat = switchCreateDateAsModifiedDateCompat;
    this.switchUploadAiDesc = switchUploadAiDesc;
    this.switchUploadAiTag = switchUploadAiTag;
    this.switchUploadThumbnailForRemoteCompact = switchUploadThumbnailForRemoteCompact;
    this.switchUseCellularDataCompact = switchUseCellularDataCompact;
    this.tvAiChatStatus = tvAiChatStatus;
    this.tvAiChatTitle = tvAiChatTitle;
    this.tvCache = tvCache;
    this.tvClearCacheDescription = tvClearCacheDescription;
    this.tvClearCacheDescription1 = tvClearCacheDescription1;
    this.tvClearCacheLarge = tvClearCacheLarge;
    this.tvCreateDateAsModifiedDateDescription = tvCreateDateAsModifiedDateDescription;
    this.tvCreateDateAsModifiedDateTitle = tvCreateDateAsModifiedDateTitle;
    this.tvQidLinkAccount = tvQidLinkAccount;
    this.tvQidTitle = tvQidTitle;
    this.tvTitle = tvTitle;
    this.tvUploadAiDescDesc = tvUploadAiDescDesc;
    this.tvUploadAiDescTitle = tvUploadAiDescTitle;
    this.tvUploadAiTagDesc = tvUploadAiTagDesc;
    this.tvUploadAiTagTitle = tvUploadAiTagTitle;
    this.tvUploadThumbnailForRemoteDescription = tvUploadThumbnailForRemoteDescription;
    this.tvUploadThumbnailForRemoteTitle = tvUploadThumbnailForRemoteTitle;
    this.tvUseCellularDataDescription = tvUseCellularDataDescription;
    this.tvUseCellularDataTitle = tvUseCellularDataTitle;
    this.tvUsedCacheSize = tvUsedCacheSize;
    this.tvValue = tvValue;
  }

  /**
   * Satisfies ViewBinding by returning the ScrollView, narrower than the interface's View return
   * type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same root every time; a fragment would hand this to the framework as its content
    // view.
    return rootView;
  }

  /**
   * Convenience form for inflating with no parent; the tree is built detached and gets no parent
   * layout params.
   */
  @NonNull
  public static FragmentMenuSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the addView branch in the three-argument
    // form is never reached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the settings layout and optionally attaches it; passing attachToParent true needs a
   * non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static FragmentMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when attaching is wanted: the parent still lets the
    // inflater build fitting layout params for the root, while attaching is left to the explicit
    // addView below, so the view handed to bind is the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.fragment_menu_settings, parent, false);
    // With attachToParent true the root joins the parent before binding, so a bind failure leaves
    // the tree already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Same path as binding a tree inflated elsewhere; every required id is checked here.
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order and returns a binding only when all are
   * present; otherwise it throws, so callers never get a partly filled binding.
   */
  @NonNull
  public static FragmentMenuSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every break in this labeled block jumps past the return to the throw below; only a fully
    // successful walk reaches the constructor call.
    missingId: {
      // The id is written before each lookup so that, after a break, it still names the view that
      // failed, which is what the error message reports.
      id = R.id.guideline_end;
      // findChildViewById searches below rootView for the id, and its generic return is typed by
      // the variable, so a view of another class throws ClassCastException here rather than
      // returning null.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        // A missing guideline stops the walk at once; later ids are not checked, so only the first
        // missing view is ever reported.
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // Include rows are looked up as plain View because only the child binding needs their inner
      // structure.
      id = R.id.include_password;
      View includePassword = ViewBindings.findChildViewById(rootView, id);
      if (includePassword == null) {
        break missingId;
      }
      // The child binding is built only after the include root is known to exist, so
      // ItemSettingsRowBinding.bind always gets a non-null view.
      ItemSettingsRowBinding binding_includePassword = ItemSettingsRowBinding.bind(includePassword);

      // Same pattern for each include: find, check, then wrap; the binding_ prefix keeps the
      // wrapped binding apart from the raw view variable.
      id = R.id.include_photo_resolution;
      View includePhotoResolution = ViewBindings.findChildViewById(rootView, id);
      if (includePhotoResolution == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_includePhotoResolution = ItemSettingsRowBinding.bind(includePhotoResolution);

      id = R.id.include_player;
      View includePlayer = ViewBindings.findChildViewById(rootView, id);
      if (includePlayer == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_includePlayer = ItemSettingsRowBinding.bind(includePlayer);

      id = R.id.include_player_background;
      View includePlayerBackground = ViewBindings.findChildViewById(rootView, id);
      if (includePlayerBackground == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_includePlayerBackground = ItemSettingsRowBinding.bind(includePlayerBackground);

      id = R.id.include_player_quality;
      View includePlayerQuality = ViewBindings.findChildViewById(rootView, id);
      if (includePlayerQuality == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_includePlayerQuality = ItemSettingsRowBinding.bind(includePlayerQuality);

      // Transfer status has both an include row here and a separate container fetched later as
      // rl_transfer_status; both must be present.
      id = R.id.include_transfer_status;
      View includeTransferStatus = ViewBindings.findChildViewById(rootView, id);
      if (includeTransferStatus == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_includeTransferStatus = ItemSettingsRowBinding.bind(includeTransferStatus);

      id = R.id.include_upload_destination;
      View includeUploadDestination = ViewBindings.findChildViewById(rootView, id);
      if (includeUploadDestination == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_includeUploadDestination = ItemSettingsRowBinding.bind(includeUploadDestination);

      id = R.id.include_upload_heic;
      View includeUploadHeic = ViewBindings.findChildViewById(rootView, id);
      if (includeUploadHeic == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_includeUploadHeic = ItemSettingsRowBinding.bind(includeUploadHeic);

      id = R.id.include_video_preview;
      View includeVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (includeVideoPreview == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_includeVideoPreview = ItemSettingsRowBinding.bind(includeVideoPreview);

      // Plain views resume after the last include; the walk order is include rows, image,
      // containers, sections, switches, then text views.
      id = R.id.iv_disclosure;
      ImageView ivDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (ivDisclosure == null) {
        break missingId;
      }

      // Containers are fetched as ConstraintLayout; each null check keeps the constructor's
      // non-null contract.
      id = R.id.layout_ai_chat;
      ConstraintLayout layoutAiChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiChat == null) {
        break missingId;
      }

      id = R.id.layout_create_date_as_modified_date;
      ConstraintLayout layoutCreateDateAsModifiedDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateDateAsModifiedDate == null) {
        break missingId;
      }

      id = R.id.layout_password;
      ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_photo_resolution;
      ConstraintLayout layoutPhotoResolution = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotoResolution == null) {
        break missingId;
      }

      id = R.id.layout_player;
      ConstraintLayout layoutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer == null) {
        break missingId;
      }

      id = R.id.layout_player_background;
      ConstraintLayout layoutPlayerBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerBackground == null) {
        break missingId;
      }

      id = R.id.layout_player_quality;
      ConstraintLayout layoutPlayerQuality = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerQuality == null) {
        break missingId;
      }

      // Like every other lookup here, a null for this id ends the walk and sends control to the
      // throw below.
      id = R.id.layout_qid;
      ConstraintLayout layoutQid = ViewBindings.findChildViewById(rootView, id);
      if (layoutQid == null) {
        break missingId;
      }

      id = R.id.layout_upload_ai_desc;
      ConstraintLayout layoutUploadAiDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadAiDesc == null) {
        break missingId;
      }

      id = R.id.layout_upload_ai_tag;
      ConstraintLayout layoutUploadAiTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadAiTag == null) {
        break missingId;
      }

      id = R.id.layout_upload_destination;
      ConstraintLayout layoutUploadDestination = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadDestination == null) {
        break missingId;
      }

      id = R.id.layout_upload_file_name;
      ConstraintLayout layoutUploadFileName = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadFileName == null) {
        break missingId;
      }

      id = R.id.layout_upload_heic;
      ConstraintLayout layoutUploadHeic = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadHeic == null) {
        break missingId;
      }

      id = R.id.layout_upload_thumbnail_for_remote;
      ConstraintLayout layoutUploadThumbnailForRemote = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadThumbnailForRemote == null) {
        break missingId;
      }

      id = R.id.layout_use_cellular_data;
      ConstraintLayout layoutUseCellularData = ViewBindings.findChildViewById(rootView, id);
      if (layoutUseCellularData == null) {
        break missingId;
      }

      id = R.id.layout_video_preview;
      ConstraintLayout layoutVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoPreview == null) {
        break missingId;
      }

      // Section containers come after the rows they hold, though the lookup order does not depend
      // on nesting in the layout.
      id = R.id.ll_general;
      LinearLayout llGeneral = ViewBindings.findChildViewById(rootView, id);
      if (llGeneral == null) {
        break missingId;
      }

      id = R.id.ll_manage_qid;
      LinearLayout llManageQid = ViewBindings.findChildViewById(rootView, id);
      if (llManageQid == null) {
        break missingId;
      }

      id = R.id.ll_player_setting;
      LinearLayout llPlayerSetting = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerSetting == null) {
        break missingId;
      }

      id = R.id.ll_upload_download;
      LinearLayout llUploadDownload = ViewBindings.findChildViewById(rootView, id);
      if (llUploadDownload == null) {
        break missingId;
      }

      id = R.id.qid_icon;
      ImageView qidIcon = ViewBindings.findChildViewById(rootView, id);
      if (qidIcon == null) {
        break missingId;
      }

      // Fetched as RelativeLayout, matching the field type; the inflated class must agree.
      id = R.id.rl_clear_cache;
      RelativeLayout rlClearCache = ViewBindings.findChildViewById(rootView, id);
      if (rlClearCache == null) {
        break missingId;
      }

      // Despite its prefix this view is fetched as ConstraintLayout, matching the rlTransferStatus
      // field.
      id = R.id.rl_transfer_status;
      ConstraintLayout rlTransferStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlTransferStatus == null) {
        break missingId;
      }

      // Switches come next; the checks make sure each exists, while any listeners or states are
      // set by the code that uses the binding.
      id = R.id.switch_ai_chat;
      SwitchCompat switchAiChat = ViewBindings.findChildViewById(rootView, id);
      if (switchAiChat == null) {
        break missingId;
      }

      id = R.id.switch_create_date_as_modified_date_compat;
      SwitchCompat switchCreateDateAsModifiedDateCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCreateDateAsModifiedDateCompat == null) {
        break missingId;
      }

      id = R.id.switch_upload_ai_desc;
      SwitchCompat switchUploadAiDesc = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadAiDesc == null) {
        break missingId;
      }

      id = R.id.switch_upload_ai_tag;
      SwitchCompat switchUploadAiTag = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadAiTag == null) {
        break missingId;
      }

      id = R.id.switch_upload_thumbnail_for_remote_compact;
      SwitchCompat switchUploadThumbnailForRemoteCompact = ViewBindings.findChildViewById(rootView, id);
      if (switchUploadThumbnailForRemoteCompact == null) {
        break missingId;
      }

      id = R.id.switch_use_cellular_data_compact;
      SwitchCompat switchUseCellularDataCompact = ViewBindings.findChildViewById(rootView, id);
      if (switchUseCellularDataCompact == null) {
        break missingId;
      }

      // Text views come last; a layout missing several of them reports only the first in this
      // order, here tv_ai_chat_status.
      id = R.id.tv_ai_chat_status;
      TextView tvAiChatStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAiChatStatus == null) {
        break missingId;
      }

      id = R.id.tv_ai_chat_title;
      TextView tvAiChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiChatTitle == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache_description;
      TextView tvClearCacheDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCacheDescription == null) {
        break missingId;
      }

      // Looked up under tv_clear_cache_description1, apart from tv_clear_cache_description; both
      // must be present.
      id = R.id.tv_clear_cache_description1;
      TextView tvClearCacheDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCacheDescription1 == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache_large;
      TextView tvClearCacheLarge = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCacheLarge == null) {
        break missingId;
      }

      id = R.id.tv_create_date_as_modified_date_description;
      TextView tvCreateDateAsModifiedDateDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDateAsModifiedDateDescription == null) {
        break missingId;
      }

      id = R.id.tv_create_date_as_modified_date_title;
      TextView tvCreateDateAsModifiedDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDateAsModifiedDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_qid_link_account;
      TextView tvQidLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvQidLinkAccount == null) {
        break missingId;
      }

      id = R.id.tv_qid_title;
      TextView tvQidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQidTitle == null) {
        break missingId;
      }

      // tv_title is one more required text lookup, checked in the same way as the others.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_desc_desc;
      TextView tvUploadAiDescDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiDescDesc == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_desc_title;
      TextView tvUploadAiDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_tag_desc;
      TextView tvUploadAiTagDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiTagDesc == null) {
        break missingId;
      }

      id = R.id.tv_upload_ai_tag_title;
      TextView tvUploadAiTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAiTagTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload_thumbnail_for_remote_description;
      TextView tvUploadThumbnailForRemoteDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadThumbnailForRemoteDescription == null) {
        break missingId;
      }

      id = R.id.tv_upload_thumbnail_for_remote_title;
      TextView tvUploadThumbnailForRemoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadThumbnailForRemoteTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_cellular_data_description;
      TextView tvUseCellularDataDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCellularDataDescription == null) {
        break missingId;
      }

      id = R.id.tv_use_cellular_data_title;
      TextView tvUseCellularDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCellularDataTitle == null) {
        break missingId;
      }

      id = R.id.tv_used_cache_size;
      TextView tvUsedCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCacheSize == null) {
        break missingId;
      }

      // Last check; reaching the return below means every lookup above found its view.
      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Casting rootView to ScrollView throws ClassCastException if the root is some other view,
      // even when every child id was found; the arguments must stay in the constructor's parameter
      // order, since many share a type and a swap would still compile.
      return new FragmentMenuSettingsBinding((ScrollView) rootView, guidelineEnd, guidelineStart,
          binding_includePassword, binding_includePhotoResolution, binding_includePlayer,
          binding_includePlayerBackground, binding_includePlayerQuality,
          binding_includeTransferStatus, binding_includeUploadDestination, binding_includeUploadHeic,
          binding_includeVideoPreview, ivDisclosure, layoutAiChat, layoutCreateDateAsModifiedDate,
          layoutPassword, layoutPhotoResolution, layoutPlayer, layoutPlayerBackground,
          layoutPlayerQuality, layoutQid, layoutUploadAiDesc, layoutUploadAiTag,
          layoutUploadDestination, layoutUploadFileName, layoutUploadHeic,
          layoutUploadThumbnailForRemote, layoutUseCellularData, layoutVideoPreview, llGeneral,
          llManageQid, llPlayerSetting, llUploadDownload, qidIcon, rlClearCache, rlTransferStatus,
          switchAiChat, switchCreateDateAsModifiedDateCompat, switchUploadAiDesc, switchUploadAiTag,
          switchUploadThumbnailForRemoteCompact, switchUseCellularDataCompact, tvAiChatStatus,
          tvAiChatTitle, tvCache, tvClearCacheDescription, tvClearCacheDescription1,
          tvClearCacheLarge, tvCreateDateAsModifiedDateDescription, tvCreateDateAsModifiedDateTitle,
          tvQidLinkAccount, tvQidTitle, tvTitle, tvUploadAiDescDesc, tvUploadAiDescTitle,
          tvUploadAiTagDesc, tvUploadAiTagTitle, tvUploadThumbnailForRemoteDescription,
          tvUploadThumbnailForRemoteTitle, tvUseCellularDataDescription, tvUseCellularDataTitle,
          tvUsedCacheSize, tvValue);
    }
    // Reached only by a break, so id holds the first id not found; getResourceName gives the full
    // package:type/entry name, for example a layout with both guidelines but no include_password
    // reports the include_password entry in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException carrying the resource name, so the caller learns which view
    // was missing instead of meeting a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
