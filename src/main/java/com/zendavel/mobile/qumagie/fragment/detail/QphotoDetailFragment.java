/*
 * Shows the details of one media entry in a detail pane: the title, a thumbnail, a filtered icon
 * menu, and two tabs for file details and EXIF data. It also lets the user edit the title, tags,
 * description, rating and color label on the server. newInstance puts the server into the
 * arguments, and initDetailItemLayout reads it back and builds the view holders. setInfoItem or
 * setInfoItemTransCan stores the entry, and updateDetailContent draws only once both the entry and
 * the holders exist, so these calls can come in either order. A click on a field goes from
 * detailContentViewHolder.onClick to onDetailItemClick, which opens a dialog. The dialog starts an
 * EditTextRunnable on a new thread that calls PhotoStationAPI, updates mInfoItem on success, then
 * redraws on the UI thread and notifies the callback.
 */
package com.zendavel.mobile.qumagie.fragment.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import androidx.exifinterface.media.ExifInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.widget.viewholder.BaseMediaGridItemHolder;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.lanmetro.base.ui.activity.fragment.QBU_DetailFragment;
import com.lanmetro.base.ui.widget.dialog.QBU_MessageDialog;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A fragment for selected photo/album infomation display
 */
public class QphotoDetailFragment extends QBU_DetailFragment
		implements OnDetailItemClickListener {
	/**
	 * Placeholder text for EXIF fields that end up empty or that could not be read, and for every
	 * EXIF field when the entry is not a photo. It is a non-final static, so all instances share
	 * it.
	 */
	private static String EXIF_DEAFAULT_VALUE = "--";

	/**
	 * The entry being shown. The edit runnables change it from their worker thread, and only when
	 * the server call returns 0, before they post a redraw.
	 */
	private QCL_MediaEntry mInfoItem = null;
	/**
	 * Menu resource used for the icon grid. A value of 0 or less clears the grid in
	 * updateDetailContent.
	 */
	private int mInfoItemMenuID = 0;
	private QCL_Server mServer = null;
	/**
	 * Gates every edit in onDetailItemClick and decides whether the tag and description rows show
	 * the edit hint.
	 */
	private boolean mEditAuthority = false;
	/**
	 * Progress dialog of the text-edit dialog. It is kept in a field so the catch block in the OK
	 * handler can dismiss it.
	 */
	private ProgressDialog mProg = null;
	private ViewGroup mDetailViewGroup = null;
	private ViewGroup mExifViewGroup = null;
	private BaseMediaGridItemHolder mIcon = null;
	private detatilContainerHeader mDetailHeader = null;

	private detailContentViewHolder mFileDetail = null;
	private photoExifHolder mExifDetail = null;

	/**
	 * Resolved lazily by each edit runnable on first use: first the shared instance from
	 * CommonResource, then a new instance for mServer.
	 */
	private PhotoStationAPI mPhotoStationAPI = null;
	/**
	 * One controller is shared by session acquisition and by the edit request. Each runnable
	 * checks it for cancellation and resets it between those steps.
	 */
	private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController();
	/**
	 * Wraps mCommandResultController for the HTTP layer. setObject is called before every request,
	 * so a cancellation recorded on the result controller applies to the request.
	 */
	private QtsHttpCancelController cancelController = new QtsHttpCancelController();

	/**
	 * Only the server goes into the arguments, under the key "QCL_Server", which
	 * initDetailItemLayout reads back. The entry and edit rights are supplied later through
	 * setInfoItem.
	 */
	public static QphotoDetailFragment newInstance(QCL_Server server) {
		QphotoDetailFragment fragment = new QphotoDetailFragment();
		Bundle b = new Bundle();

		b.putParcelable("QCL_Server", server);

		fragment.setArguments(b);

		return fragment;
	}

	/**
	 * Selects the normal, editable view of an entry. If the layout is not built yet,
	 * updateDetailContent returns at once, and initDetailItemLayout draws the entry later.
	 */
	public void setInfoItem(QCL_MediaEntry infoItem, boolean editAuthority, int infoItemMenuID, QphotoDetailFragmentMenuItemClickCallback infoItemClickCallBack) {
		mInfoItem = infoItem;
		mEditAuthority = editAuthority;
		mInfoItemMenuID = infoItemMenuID;
		mInfoITemClickCallBack = infoItemClickCallBack;
		isInTrashCan = false;
		updateDetailContent();
	}

	/**
	 * Same as setInfoItem, but flags the entry as trashed. fillContent then hides the rating,
	 * color label, description and tag rows while keeping the imported and taken dates.
	 */
	public void setInfoItemTransCan(QCL_MediaEntry infoItem, boolean editAuthority, int infoItemMenuID, QphotoDetailFragmentMenuItemClickCallback infoItemClickCallBack) {
		mInfoItem = infoItem;
		mEditAuthority = editAuthority;
		mInfoItemMenuID = infoItemMenuID;
		mInfoITemClickCallBack = infoItemClickCallBack;
		isInTrashCan = true;
		updateDetailContent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the callback means an edit thread that finishes after destruction skips the
		// OnDetailMenuItemClick notification in its UI-thread block.
		mInfoITemClickCallBack = null;
	}

	/**
	 * The options-menu and configuration hooks do nothing. Actions reach the caller through the
	 * icon grid built in updateDetailContent and the onMenuIconClick overrides.
	 */
	@Override
	protected void doPrepareOptionsMenu(Menu menu) {

	}

	@Override
	protected boolean doOptionsItemSelected(MenuItem param1MenuItem) {
		return false;
	}

	@Override
	protected void doCreateOptionsMenu(Menu param1Menu, MenuInflater param1MenuInflater) {

	}

	@Override
	protected void doConfigurationChanged(Configuration param1Configuration) {

	}

	/**
	 * Passes the tapped icon id and the current entry to the caller. The same callback also gets
	 * the negative DETAIL_* ids after an edit finishes, so the receiver has to tell menu ids from
	 * edit events.
	 */
	@Override
	protected void onMenuIconClick(int iconID) {
		if(mInfoITemClickCallBack != null) {
			mInfoITemClickCallBack.OnDetailMenuItemClick(iconID, mInfoItem);
		}
	}

	@Override
	protected void onMenuIconClick(MenuItem menuItem) {
		if(mInfoITemClickCallBack != null) {
			mInfoITemClickCallBack.OnDetailMenuItemClick(menuItem, mInfoItem);
		}
	}

	/**
	 * Never consumes the back press.
	 */
	public boolean processBackPressed() {
		return false;
	}

	@Override
	protected boolean initDetailItemLayout(View detailView, View detailIconContainerView, View detailContentContainerView) {

		// Needs the arguments set by newInstance, because the bundle is read without a null check.
		Bundle b = getArguments();
		mServer = b.getParcelable("QCL_Server");
		// newInstance never stores "editAuthority", so this keeps whatever value setInfoItem may
		// already have assigned, defaulting to false.
		mEditAuthority = b.getBoolean("editAuthority", mEditAuthority);
		mIcon = new BaseMediaGridItemHolder(detailIconContainerView);

		mDetailViewGroup = detailContentContainerView.findViewById(R.id.file_description);
		mExifViewGroup = detailContentContainerView.findViewById(R.id.exif_description);

		ViewGroup detailHeaderViewGroup = detailContentContainerView.findViewById(R.id.qphoto_detail_container_header);
		mDetailHeader = new detatilContainerHeader(detailHeaderViewGroup);

		// Tab switching: each header click moves the underline and shows one content group while
		// hiding the other, so the details and EXIF groups are never visible at once.
		mDetailHeader.detailHeaderViewGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDetailHeader.setDetailSelected();
				mDetailViewGroup.setVisibility(View.VISIBLE);
				mExifViewGroup.setVisibility(View.GONE);
			}
		});

		mDetailHeader.exifHeaderViewGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDetailHeader.setExifSelected();
				mDetailViewGroup.setVisibility(View.GONE);
				mExifViewGroup.setVisibility(View.VISIBLE);
			}
		});
		// The holders are created only after both content groups are found, because
		// updateDetailContent needs all of them to be non-null.
		mFileDetail = new detailContentViewHolder(mDetailViewGroup);
		mExifDetail = new photoExifHolder(mExifViewGroup);

		// Draws an entry that was set through setInfoItem before the layout existed. If no entry
		// was set yet, the guard makes this call do nothing.
		updateDetailContent();

		return true;
	}

	/**
	 * Rebuilds everything from mInfoItem: title, thumbnail, icon menu, the detail tab and the EXIF
	 * tab. It always switches back to the details tab, and the edit runnables call it on the UI
	 * thread after each server edit.
	 */
	protected void updateDetailContent() {
		if(mInfoItem != null && mDetailHeader != null && mFileDetail != null && mExifDetail != null) {
			setItemName(mInfoItem.getPictureTitle());
			if (!mInfoItem.isLocalFile()){
				// Local files have no server record, so their title is not made editable, and a
				// listener set for an earlier remote item is removed below.
				mItemNameTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onDetailItemClick(DETAIL_TIITLE_CLICKED);
					}
				});
			} else {
				mItemNameTextView.setOnClickListener(null);
			}
			// Loads the thumbnail into the icon holder's image view for the entry on mServer.
			PhotoDisplayUtil.getInstance().DisplayThumbImage(mInfoItem, mServer , mIcon.itemImg, null, 0);

			// Map, detail and select-all items are dropped from the icon grid. For example, a menu
			// of share, map and detail shows only share. If every item is dropped,
			// setGridIconMenuList is not called and the previous grid stays.
			if(mInfoItemMenuID > 0) {
				ArrayList<GridMenuIconItem> menuList = generateIconListFromMenuResource(getActivity(), mInfoItemMenuID);
				ArrayList<GridMenuIconItem> filterMenuList = new ArrayList<GridMenuIconItem>();
				for(GridMenuIconItem item : menuList) {
					switch(item.iconId) {
						case R.id.map_mode:
						case R.id.map:
						case R.id.detail_item:
						case R.id.select_all_menu:
							break;
						default:
							filterMenuList.add(item);
							break;
					}
				}
				if(filterMenuList.size() > 0) {
					setGridIconMenuList(filterMenuList);
				}
			}
			else {
				// A missing menu resource clears the icon grid.
				setGridIconMenuList(null);
			}

			mDetailHeader.setDetailSelected();
			mDetailViewGroup.setVisibility(View.VISIBLE);
			mExifViewGroup.setVisibility(View.GONE);

			mFileDetail.fillContent(getActivity(), mInfoItem, mServer, mEditAuthority, isInTrashCan);
			// Routes row clicks back to this fragment's onDetailItemClick. It is set again on
			// every redraw, on the same holder.
			mFileDetail.setmItemClickListener(this);

			// Fills the EXIF tab from the same entry. fileContent always rewrites every field, so
			// values from an earlier entry do not remain.
			mExifDetail.fileContent(mInfoItem);
		}
	}

	/**
	 * Holds the two tab headers and their underline views. The visible underline marks the
	 * selected tab.
	 */
	public static class detatilContainerHeader {

		TextView detatilUnderLine = null;
		TextView exifUnderLine = null;
		ViewGroup detailHeaderViewGroup = null;
		ViewGroup exifHeaderViewGroup = null;

		/**
		 * Both header groups are dereferenced without a null check, so the layout must contain
		 * them. Only the underline views are null-checked later.
		 */
		detatilContainerHeader(View detailHeaderView){

			detailHeaderViewGroup = (ViewGroup) detailHeaderView.findViewById(R.id.file_detail_layout_header_viewgroup);
			detatilUnderLine  = (TextView) detailHeaderViewGroup.findViewById(R.id.file_detail_header_underline);

			exifHeaderViewGroup = (ViewGroup) detailHeaderView.findViewById(R.id.ile_exif_layout_header_viewgroup);
			exifUnderLine = (TextView) exifHeaderViewGroup.findViewById(R.id.exif_detail_header_underline);
		}

		public void setDetailSelected(){
			if(detatilUnderLine != null)
				detatilUnderLine.setVisibility(View.VISIBLE);
			if(exifUnderLine != null)
				exifUnderLine.setVisibility(View.GONE);
		}

		public void setExifSelected(){
			if(detatilUnderLine != null)
				detatilUnderLine.setVisibility(View.GONE);
			if(exifUnderLine != null)
				exifUnderLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds the rows of the details tab. The color label, rating, tag and description rows are
	 * clickable and forward their clicks to the listener. The title is handled separately, on
	 * mItemNameTextView.
	 */
	public static class detailContentViewHolder implements View.OnClickListener {

		ViewGroup colorLabelGroup = null;
		TextView colorLabel = null;

		ViewGroup ratingGroup = null;
		RatingBar ratingBar = null;

		ViewGroup typeGroup = null;
		TextView typeText = null;
		ViewGroup dimensionGroup = null;
		TextView dimensionText = null;
		ViewGroup sizeGroup = null;
		TextView sizeText = null;
		ViewGroup dateModifiedGroup = null;
		TextView dateModifiedText = null;
		ViewGroup dateTakenGroup = null;
		TextView dateTakenText = null;
		ViewGroup dateImportedGroup = null;
		TextView dateImportedText = null;
		ViewGroup pathGroup = null;
		TextView pathText = null;
		ViewGroup descriptionGroup = null;
		TextView descroptionText = null;

		ViewGroup tagGroup = null;
		TextView tagText = null;


		private OnDetailItemClickListener mItemClickListener = null;

		public void setmItemClickListener(OnDetailItemClickListener listener) {
			mItemClickListener = listener;
		}

		/**
		 * If contentView is null, every field stays null. If a group is missing, its text view
		 * stays null and no click listener is set for that group.
		 */
		public detailContentViewHolder(View contentView) {

			if (contentView != null) {
				colorLabelGroup = (ViewGroup)contentView.findViewById(R.id.colorlabel_group);

				if (colorLabelGroup != null) {
					this.colorLabel = (TextView) colorLabelGroup.findViewById(R.id.colorLabelIcon);
					colorLabelGroup.setOnClickListener(this);
				}

				ratingGroup = (ViewGroup)contentView.findViewById(R.id.rating_group);

				if (ratingGroup != null) {
					this.ratingBar = (RatingBar) ratingGroup.findViewById(R.id.rating_bar);
					ratingGroup.setOnClickListener(this);
				}

				typeGroup = (ViewGroup)contentView.findViewById(R.id.type_group);
				if(typeGroup != null)
					this.typeText = (TextView) typeGroup.findViewById(R.id.type_text);

				dimensionGroup = (ViewGroup)contentView.findViewById(R.id.dimension_group);
				if(dimensionGroup != null)
					this.dimensionText = (TextView) dimensionGroup.findViewById(R.id.dimension_text);

				sizeGroup = (ViewGroup)contentView.findViewById(R.id.size_group);
				if(sizeGroup != null)
					sizeText = (TextView) sizeGroup.findViewById(R.id.size_text);

				dateModifiedGroup = (ViewGroup)contentView.findViewById(R.id.modified_date_group);
				if(dateModifiedGroup != null)
					dateModifiedText = (TextView) dateModifiedGroup.findViewById(R.id.modified_date_text);

				dateTakenGroup = (ViewGroup)contentView.findViewById(R.id.date_taken_group);
				if(dateTakenGroup != null)
					dateTakenText = (TextView) dateTakenGroup.findViewById(R.id.date_taken_text);

				dateImportedGroup = (ViewGroup)contentView.findViewById(R.id.date_imported_group);
				if(dateImportedGroup != null)
					dateImportedText = (TextView) dateImportedGroup.findViewById(R.id.date_imported_text);

				pathGroup = (ViewGroup)contentView.findViewById(R.id.path_group);
				if(pathGroup != null)
					pathText = (TextView) pathGroup.findViewById(R.id.path_text);
				tagGroup = (ViewGroup)contentView.findViewById(R.id.tag_group);
				if (tagGroup != null) {
					tagText = (TextView) tagGroup.findViewById(R.id.tag_text);
					tagGroup.setOnClickListener(this);
				}

				descriptionGroup = (ViewGroup)contentView.findViewById(R.id.description_group);
				if (descriptionGroup != null) {
					descroptionText = (TextView) descriptionGroup.findViewById(R.id.description_text);
					descriptionGroup.setOnClickListener(this);
				}
			}
		}

		/**
		 * Writes the entry into the rows, so every text view and group must have been found.
		 * Dimensions are shown as width " X " height, for example "4000 X 3000".
		 */
		public void fillContent(Context context, QCL_MediaEntry mediaEntry, QCL_Server server, boolean editAuthority, boolean isInTrashCan) {

			pathText.setText(mediaEntry.getPrefix());
			typeText.setText(mediaEntry.getMime());
			dimensionText.setText(mediaEntry.getWidth() + " X " + mediaEntry.getHeight());

			// The size string is parsed as a long and formatted by QCL_FileSizeConvert, so "2048"
			// becomes a readable size. A non-numeric size is shown as the raw string.
			try {
				sizeText.setText(QCL_FileSizeConvert.convertToStringRepresentation(context, Long.valueOf(mediaEntry.getFileSize())));
			} catch (NumberFormatException e) {
				sizeText.setText(mediaEntry.getFileSize());
			}

			// When the firmware check passes for "4.1.0", the three date strings are shown as
			// given. Otherwise each is parsed as a long and formatted by Utils.convertTimeToDate.
			// Without a server, the raw strings are shown.
			if (server != null) {
				if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", server.getFWversion())) {
					dateModifiedText.setText(mediaEntry.getDateModified());
					dateImportedText.setText(mediaEntry.getAddToDbTime());
					dateTakenText.setText(mediaEntry.getDateTime());
				}else{
					dateModifiedText.setText(Utils.convertTimeToDate(Long.valueOf(mediaEntry.getDateModified())));
					dateImportedText.setText(Utils.convertTimeToDate(Long.valueOf(mediaEntry.getAddToDbTime())));
					dateTakenText.setText(Utils.convertTimeToDate(Long.valueOf(mediaEntry.getDateTime())));
				}
			}else{
				dateModifiedText.setText(mediaEntry.getDateModified());
				dateImportedText.setText(mediaEntry.getAddToDbTime());
				dateTakenText.setText(mediaEntry.getDateTime());
			}

			// The edit hint appears only when the user may edit. Otherwise the hint is empty, so a
			// blank tag or description row shows nothing.
			String hintMessage = context.getString(R.string.edit_photo_hint);

			tagText.setText(mediaEntry.getKeywords());
			tagText.setHint(editAuthority? hintMessage : "");

			descroptionText.setText(mediaEntry.getComment());
			descroptionText.setHint(editAuthority? hintMessage : "");

			// Local files hide the server-only fields. Trash items hide the editable fields and
			// show date imported and date taken.
			if (mediaEntry.isLocalFile()) {
				ratingGroup.setVisibility(View.GONE);
				colorLabelGroup.setVisibility(View.GONE);
				descriptionGroup.setVisibility(View.GONE);
				dateImportedGroup.setVisibility(View.GONE);
				tagGroup.setVisibility(View.GONE);
				dateTakenGroup.setVisibility(View.GONE);
			} else {
				if (isInTrashCan) {
					ratingGroup.setVisibility(View.GONE);
					colorLabelGroup.setVisibility(View.GONE);
					descriptionGroup.setVisibility(View.GONE);
					tagGroup.setVisibility(View.GONE);
					dateImportedGroup.setVisibility(View.VISIBLE);
					dateTakenGroup.setVisibility(View.VISIBLE);
				} else {
					ratingGroup.setVisibility(View.VISIBLE);
					colorLabelGroup.setVisibility(View.VISIBLE);
					descriptionGroup.setVisibility(View.VISIBLE);
					dateImportedGroup.setVisibility(View.VISIBLE);
					tagGroup.setVisibility(View.VISIBLE);
					dateTakenGroup.setVisibility(View.VISIBLE);
				}

				// The server rating string is mapped to a star count by CommonResource and parsed
				// as a float, so convertRatingToStar must return a number string.
				float convertedRating = Float.parseFloat(CommonResource
						.convertRatingToStar(mediaEntry.getRating()));
				ratingBar.setRating(convertedRating);

				// A level of "0" or an empty level shows the "no label" drawable. Any other level
				// is turned into a color by CommonResource and used as the background.
				if (mediaEntry.getColorLevel().equals("0") || mediaEntry.getColorLevel().isEmpty()) {
					colorLabel.setBackgroundResource(R.drawable.ic_color_label_no_l);
				} else {
					colorLabel.setBackgroundColor(CommonResource.convertLabelToColor(context, mediaEntry.getColorLevel()));
				}

				descroptionText.setText((mediaEntry.getComment()));
				descroptionText.setHint(editAuthority? hintMessage : "");
			}

		}

		/**
		 * Dispatches by comparing the view's identity with the four clickable groups. Clicks are
		 * ignored until setmItemClickListener has been called.
		 */
		@Override
		public void onClick(View v) {
			if(mItemClickListener != null) {
				if (v == tagGroup){
					mItemClickListener.onDetailItemClick(QphotoDetailFragment.DETAIL_TAG_CLICKED);
				}else {
					if (v == descriptionGroup){
						mItemClickListener.onDetailItemClick(QphotoDetailFragment.DETAIL_DESCRIPTION_CLICKED);
					}else {
						if (v == ratingGroup){
                            mItemClickListener.onDetailItemClick(QphotoDetailFragment.DETAIL_RATTING_CLICKED);
                        }else {
                            if (v == colorLabelGroup) {
                                mItemClickListener.onDetailItemClick(QphotoDetailFragment.DETAIL_COLOR_LABEL_CLICKED);
                            }
                        }
					}
				}
			}
		}
	}

	/**
	 * Binds the ten EXIF text views of the EXIF tab.
	 */
	public static class photoExifHolder {
		TextView cameraModel = null;
		TextView aperture = null;
		TextView focalLength = null;
		TextView exposureTime = null;
		TextView iso = null;
		TextView flashType = null;
		TextView whiteBalance = null;
		TextView meteringMode = null;
		TextView cameraMaker = null;
		TextView lensInfo = null;

		photoExifHolder(View peFileInfoView) {
			this.cameraModel = (TextView) peFileInfoView.findViewById(R.id.photo_exif_camera_model_text);
			this.aperture = (TextView) peFileInfoView.findViewById(R.id.photo_exif_aperture_text);
			this.focalLength = (TextView) peFileInfoView.findViewById(R.id.photo_exif_focal_length_text);
			this.exposureTime = (TextView) peFileInfoView.findViewById(R.id.photo_exif_exposure_time_text);
			this.iso = (TextView) peFileInfoView.findViewById(R.id.photo_exif_iso_text);
			this.flashType = (TextView) peFileInfoView.findViewById(R.id.photo_exif_flash_type_text);
			this.whiteBalance = (TextView) peFileInfoView.findViewById(R.id.photo_exif_white_balance_text);
			this.meteringMode = (TextView) peFileInfoView.findViewById(R.id.photo_exif_light_metering_mode_text);
			this.cameraMaker = (TextView) peFileInfoView.findViewById(R.id.photo_exif_camera_maker_text);
			this.lensInfo = (TextView) peFileInfoView.findViewById(R.id.photo_exif_lens_info_text);
		}

		/**
		 * For a remote photo, the EXIF values come from fields already in the entry. For a local
		 * photo, they are read from the file at getPath() with ExifInterface, while the camera
		 * model still comes from the entry. Any other media type gets placeholders in every field.
		 */
		public void fileContent(QCL_MediaEntry mediaEntry) {
			if (mediaEntry.getMediaType().equals("photo")) {
				if (! mediaEntry.isLocalFile()) {
					cameraModel.setText(mediaEntry.getModel());
					aperture.setText(mediaEntry.getAperture());
					focalLength.setText(mediaEntry.getFocalLength());
					exposureTime.setText(mediaEntry.getExposure());
					iso.setText(mediaEntry.getISO());
					flashType.setText(mediaEntry.getFlashFiring());
					whiteBalance.setText(mediaEntry.getWhiteBalance());
					meteringMode.setText(mediaEntry.getMeteringMode());
					cameraMaker.setText(mediaEntry.getMaker());
					lensInfo.setText(mediaEntry.getLensInfo());

				} else {
					ExifInterface exifInterface;
					try {
						// If the file cannot be read, the IOException is logged and every field
						// shows the default value.
						exifInterface = new ExifInterface(mediaEntry.getPath());
						// The lens model and metering mode are read into locals before any view is
						// set, while the other tags are read inline.
						String LENS_MODEL = ExifInterface.TAG_LENS_MODEL;
						String LENS_MODEL_VALUE = exifInterface.getAttribute(LENS_MODEL);
						String METERING_MODE = ExifInterface.TAG_METERING_MODE;
						String METERING_MODE_VALUE = exifInterface.getAttribute(METERING_MODE);

						this.cameraModel.setText(mediaEntry.getModel());
						this.aperture.setText(exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER));
						this.focalLength.setText(exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
						this.exposureTime.setText(exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
						this.iso.setText(exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
						this.flashType.setText(exifInterface.getAttribute(ExifInterface.TAG_FLASH));
						this.whiteBalance.setText(exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
						this.meteringMode.setText(METERING_MODE_VALUE);
						this.cameraMaker.setText(exifInterface.getAttribute(ExifInterface.TAG_MAKE));
						this.lensInfo.setText(LENS_MODEL_VALUE);
					} catch (IOException e) {
						DebugLog.log(e);
						showDefaultValues();
					}
				}

				// Fields left with empty text after either branch get the placeholder, so a photo
				// with some EXIF tags shows real values next to "--" entries.
				if (cameraModel.getText().equals("")) {
					cameraModel.setText(EXIF_DEAFAULT_VALUE);
				}
				if (aperture.getText().equals("")) {
					aperture.setText(EXIF_DEAFAULT_VALUE);
				}
				if (focalLength.getText().equals("")) {
					focalLength.setText(EXIF_DEAFAULT_VALUE);
				}
				if (exposureTime.getText().equals("")) {
					exposureTime.setText(EXIF_DEAFAULT_VALUE);
				}
				if (iso.getText().equals("")) {
					iso.setText(EXIF_DEAFAULT_VALUE);
				}
				if (flashType.getText().equals("")) {
					flashType.setText(EXIF_DEAFAULT_VALUE);
				}
				if (whiteBalance.getText().equals("")) {
					whiteBalance.setText(EXIF_DEAFAULT_VALUE);
				}
				if (meteringMode.getText().equals("")) {
					meteringMode.setText(EXIF_DEAFAULT_VALUE);
				}
				if (cameraMaker.getText().equals("")) {
					cameraMaker.setText(EXIF_DEAFAULT_VALUE);
				}
				if (lensInfo.getText().equals("")) {
					lensInfo.setText(EXIF_DEAFAULT_VALUE);
				}

			} else {
				showDefaultValues();
			}
		}

		/**
		 * Sets all ten fields to the placeholder. It is used for non-photos and when the local
		 * file cannot be read.
		 */
		private void showDefaultValues() {
			cameraModel.setText(EXIF_DEAFAULT_VALUE);
			aperture.setText(EXIF_DEAFAULT_VALUE);
			focalLength.setText(EXIF_DEAFAULT_VALUE);
			exposureTime.setText(EXIF_DEAFAULT_VALUE);
			iso.setText(EXIF_DEAFAULT_VALUE);
			flashType.setText(EXIF_DEAFAULT_VALUE);
			whiteBalance.setText(EXIF_DEAFAULT_VALUE);
			meteringMode.setText(EXIF_DEAFAULT_VALUE);
			cameraMaker.setText(EXIF_DEAFAULT_VALUE);
			lensInfo.setText(EXIF_DEAFAULT_VALUE);
		}
	}

	/**
	 * Carries the edited value and the progress dialog from the UI dialog to the worker thread.
	 * Both setters must be called before the thread starts, because run reads them once.
	 */
	private abstract class EditTextRunnable implements Runnable {
		/**
		 * Starts as an empty string, so a runnable started without setEditContent sends "".
		 */
		protected String editContent = "";
		protected ProgressDialog loadingProgress = null;

		public void setEditContent(String content) {
			editContent = content;
		}

		public void setLoadingProgress(ProgressDialog progress) {
			loadingProgress = progress;
		}

	}

	/**
	 * Renames the entry on the server. Like the other edit runnables, it resolves the API,
	 * acquires a session, sends the edit, dismisses the progress dialog and posts a redraw.
	 */
	private class editTitle extends EditTextRunnable {
		@Override
		public void run() {
			if (mPhotoStationAPI == null) {
				mPhotoStationAPI = CommonResource.getPhotoStationAPI();
				if (mPhotoStationAPI == null) {
					mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
				}
			}

			// Cancellation is checked before and after acquiring the session, and the controller
			// is reset between steps so each step starts clean.
			if (mCommandResultController.isCancelled()) {
				return;
			}
			mCommandResultController.reset();
			QBW_SessionManager.getSingletonObject().acquireSession(mServer, mCommandResultController);
			if (mCommandResultController.isCancelled()) {
				return;
			}
			mCommandResultController.reset();
			cancelController.setObject(mCommandResultController);

			// Only a result of 0 updates the local title. Any other result still leads to a
			// redraw, which shows the old title.
			if (mPhotoStationAPI.editTitle(mInfoItem.getId(), editContent, mInfoItem.getMediaType(), cancelController) == 0) {
				mInfoItem.setPictureTitle(editContent);
			}

			// The progress dialog is dismissed from this worker thread, and all view updates are
			// posted to the UI thread. If the fragment was detached during the request, the
			// updates are skipped.
			if (loadingProgress != null) {
				loadingProgress.dismiss();
			}
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateDetailContent();
					if (mInfoITemClickCallBack != null) {
						mInfoITemClickCallBack.OnDetailMenuItemClick(DETAIL_TIITLE_CLICKED , mInfoItem);
					}
				}
			});
		}
	}

	/**
	 * Replaces the entry's tags on the server, passing false as the extra flag of editTag. The
	 * steps are the same as in editTitle.
	 */
	private class editTag extends EditTextRunnable {
		@Override
		public void run() {
			if (mPhotoStationAPI == null) {
				mPhotoStationAPI = CommonResource.getPhotoStationAPI();
				if (mPhotoStationAPI == null) {
					mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
				}
			}
			if (mCommandResultController.isCancelled()) {
				return;
			}
			mCommandResultController.reset();
			QBW_SessionManager.getSingletonObject().acquireSession(mServer, mCommandResultController);
			if (mCommandResultController.isCancelled()) {
				return;
			}
			mCommandResultController.reset();
			cancelController.setObject(mCommandResultController);
			// On success, the keywords become the whole edited string exactly as typed.
			if (mPhotoStationAPI.editTag(mInfoItem.getId(), editContent, mInfoItem.getMediaType(), false, cancelController) == 0) {
				mInfoItem.setKeywords(editContent);
			}
			if (loadingProgress != null) {
				loadingProgress.dismiss();
			}
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateDetailContent();
					if (mInfoITemClickCallBack != null) {
						mInfoITemClickCallBack.OnDetailMenuItemClick(DETAIL_TAG_CLICKED , mInfoItem);
					}
				}
			});
		}
	}

	/**
	 * Replaces the description, passing SystemConfig.NOW_SELECT_POLICY to the API. The steps are
	 * the same as in editTitle.
	 */
	private class editDescription extends EditTextRunnable {
		@Override
		public void run() {
			if (mPhotoStationAPI == null) {
				mPhotoStationAPI = CommonResource.getPhotoStationAPI();
				if (mPhotoStationAPI == null) {
					mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
				}
			}
			if (mCommandResultController.isCancelled()) {
				return;
			}
			mCommandResultController.reset();
			QBW_SessionManager.getSingletonObject().acquireSession(mServer, mCommandResultController);
			if (mCommandResultController.isCancelled()) {
				return;
			}
			mCommandResultController.reset();
			cancelController.setObject(mCommandResultController);
			if (mPhotoStationAPI.editDescription(mInfoItem.getId(), editContent, mInfoItem.getMediaType(), SystemConfig.NOW_SELECT_POLICY, cancelController) == 0) {
				mInfoItem.setComment(editContent);
			}
			if (loadingProgress != null) {
				loadingProgress.dismiss();
			}
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateDetailContent();
					if (mInfoITemClickCallBack != null) {
						mInfoITemClickCallBack.OnDetailMenuItemClick(DETAIL_DESCRIPTION_CLICKED , mInfoItem);
					}
				}
			});
		}
	}

	/**
	 * Sends the rating string produced by convertStarToRating in createEditRattingDialog, and
	 * stores it on the entry only on success.
	 */
	private class editRating extends EditTextRunnable {
		@Override
		public void run() {
			if (mPhotoStationAPI == null) {
				mPhotoStationAPI = CommonResource.getPhotoStationAPI();
				if (mPhotoStationAPI == null) {
					mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
				}
			}
			if (mCommandResultController.isCancelled()) {
				return;
			}
			mCommandResultController.reset();
			QBW_SessionManager.getSingletonObject().acquireSession(mServer,
					mCommandResultController);
			if (mCommandResultController.isCancelled()) {
				return;
			}
			mCommandResultController.reset();
			cancelController.setObject(mCommandResultController);
			if (mPhotoStationAPI.editRating(mInfoItem.getId(), editContent, mInfoItem.getMediaType(), cancelController) == 0) {
				mInfoItem.setRating(editContent);
			}
			if (loadingProgress != null) {
				loadingProgress.dismiss();
			}
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateDetailContent();
					if (mInfoITemClickCallBack != null) {
						mInfoITemClickCallBack.OnDetailMenuItemClick(DETAIL_RATTING_CLICKED , mInfoItem);
					}
				}
			});
		}
	}

	/**
	 * Sends the selected color index as a string, "0" through "6", and stores it as the entry's
	 * color level on success.
	 */
	private class editColorLabel extends EditTextRunnable {
		@Override
		public void run() {
			if (mPhotoStationAPI == null) {
				mPhotoStationAPI = CommonResource.getPhotoStationAPI();
				if (mPhotoStationAPI == null) {
					mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
				}
			}
			if (mCommandResultController.isCancelled()) {
				return;
			}

			if (mCommandResultController.isCancelled()) {
				return;
			}
			mCommandResultController.reset();
			QBW_SessionManager.getSingletonObject().acquireSession(mServer,
					mCommandResultController);
			if (mCommandResultController.isCancelled()) {
				return;
			}
			mCommandResultController.reset();
			cancelController.setObject(mCommandResultController);
			if (mPhotoStationAPI.editColorLabel(mInfoItem.getId(), editContent, mInfoItem.getMediaType(), cancelController) == 0) {
				mInfoItem.setColorLevel(editContent);
			}
			if (loadingProgress != null) {
				loadingProgress.dismiss();
			}
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateDetailContent();
					if (mInfoITemClickCallBack != null) {
						mInfoITemClickCallBack.OnDetailMenuItemClick(DETAIL_COLOR_LABEL_CLICKED , mInfoItem);
					}
				}
			});
		}
	}

	/**
	 * Index of the checked color radio button. It is shared between the dialog's click listeners
	 * and its OK handler.
	 */
	private int colorSelect = 0;

	/**
	 * Shows a dialog of seven radio buttons for the color label. On OK, it hands the chosen index
	 * to editRunnable and runs it on a new thread.
	 */
	public void createEditColorLabelDialog(final EditTextRunnable editRunnable) {
		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.colorlabel_edit_dialog, null);

		final RadioButton mColorLabelBtn[] = new RadioButton[7];

		final Dialog mEditColorLabelDialog = new Dialog(getActivity());
		mEditColorLabelDialog.setContentView(v);
		mEditColorLabelDialog.setTitle(R.string.edit_photo_colorlabel);
		mEditColorLabelDialog.setCancelable(true);

		mColorLabelBtn[0] = (RadioButton) mEditColorLabelDialog.findViewById(R.id.radio_btn0);
		mColorLabelBtn[1] = (RadioButton) mEditColorLabelDialog.findViewById(R.id.radio_btn1);
		mColorLabelBtn[2] = (RadioButton) mEditColorLabelDialog.findViewById(R.id.radio_btn2);
		mColorLabelBtn[3] = (RadioButton) mEditColorLabelDialog.findViewById(R.id.radio_btn3);
		mColorLabelBtn[4] = (RadioButton) mEditColorLabelDialog.findViewById(R.id.radio_btn4);
		mColorLabelBtn[5] = (RadioButton) mEditColorLabelDialog.findViewById(R.id.radio_btn5);
		mColorLabelBtn[6] = (RadioButton) mEditColorLabelDialog.findViewById(R.id.radio_btn6);

		// The stored color level is parsed as an index into the seven radio buttons. An empty
		// level selects index 0, as fillContent treats it as "no label", and a value outside
		// 0..6 throws ArrayIndexOutOfBoundsException.
		colorSelect = mInfoItem.getColorLevel().isEmpty() ? 0 : Integer.parseInt(mInfoItem.getColorLevel());
		mColorLabelBtn[colorSelect].setChecked(true);

		// Each listener checks the tapped button and unchecks the six others. For example, tapping
		// radio_btn3 sets colorSelect to 3 and leaves only that button checked.
		for (int i = 0; i < 7; i++) {
			mColorLabelBtn[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int j = 0; j < 7; j++) {
						if (v == mColorLabelBtn[j]) {
							colorSelect = j;
							mColorLabelBtn[j].setChecked(true);
						} else {
							mColorLabelBtn[j].setChecked(false);
						}
					}
				}
			});
		}

		(mEditColorLabelDialog.findViewById(R.id.btn_OK)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes first, then a non-cancelable progress dialog is shown. The
				// runnable gets that dialog and the index as text, for example "3".
				mEditColorLabelDialog.dismiss();
				String loadingMessage = getString(R.string.dialogLoading);
				ProgressDialog proDialog = ProgressDialog.show(getActivity(), "", loadingMessage, false);
				editRunnable.setLoadingProgress(proDialog);
				editRunnable.setEditContent(String.valueOf(colorSelect));
				new Thread(editRunnable).start();
			}
		});

		(mEditColorLabelDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditColorLabelDialog.dismiss();
			}
		});
		mEditColorLabelDialog.show();
	}

	/**
	 * Shows a rating bar preset from the entry's current rating. On OK, it converts the stars back
	 * to a rating string and runs editRunnable on a new thread.
	 */
	public void createEditRattingDialog(final EditTextRunnable editRunnable) {
		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = li.inflate(R.layout.ratingbar_edit_dialog, null);

		final Dialog mEditRatingDialog = new Dialog(getActivity());
		mEditRatingDialog.setContentView(v);
		mEditRatingDialog.setTitle(R.string.edit_photo_rating);
		mEditRatingDialog.setCancelable(true);

		final RatingBar mRatingBar = (RatingBar) mEditRatingDialog.findViewById(R.id.dialog_ratingbar);
		float convertedRating = Float.parseFloat(CommonResource.convertRatingToStar(mInfoItem.getRating()));
		mRatingBar.setRating(convertedRating);

		(mEditRatingDialog.findViewById(R.id.btn_OK)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditRatingDialog.dismiss();
				String loadingMessage = getString(R.string.dialogLoading);
				ProgressDialog proDialog = ProgressDialog.show(getActivity(), "", loadingMessage, false);
				editRunnable.setLoadingProgress(proDialog);
				// The bar's value is cast to int before conversion, so 3.5 stars is sent as the
				// rating for 3.
				String ratingValues = CommonResource.convertStarToRating(String.valueOf((int) mRatingBar.getRating()));

				editRunnable.setEditContent(ratingValues);
				new Thread(editRunnable).start();
			}
		});

		(mEditRatingDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditRatingDialog.dismiss();
			}
		});
		mEditRatingDialog.show();
	}

	/**
	 * Shows a single-line text dialog prefilled with contentStr. On OK, it runs editRunnable on a
	 * new thread with the typed text. cantBeEmpty rejects blank input with a warning dialog
	 * instead.
	 */
	public void createEditDetailMessageDialog(final String title, String infoMessage, final String contentStr, final boolean cantBeEmpty, final EditTextRunnable editRunnable) {
		if (getActivity() == null) {
			return;
		}
		final EditText et = new EditText(getActivity());
		et.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		et.setText(contentStr);
		new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(infoMessage)
				.setView(et)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, final int id) {
						try {
							// Empty text is accepted unless cantBeEmpty is set. The title passes
							// true, so a blank title is never sent, while tags and descriptions
							// can be cleared.
							if ((! et.getText().toString().isEmpty()) || (! cantBeEmpty)) {
								InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
								// Hides the keyboard before the progress dialog appears.
								im.hideSoftInputFromWindow(et.getWindowToken(), 0);

								String loadingMessage = getString(R.string.dialogLoading);
								mProg = ProgressDialog.show(getActivity(), "", loadingMessage,
										false);

								editRunnable.setEditContent(et.getText().toString());
								editRunnable.setLoadingProgress(mProg);
								new Thread(editRunnable).start();
							} else {
								QBU_MessageDialog.show(getActivity(), R
										.string.warning, R.string
										.edit_photo_name_is_empty);
							}

						} catch (Exception e) {
							DebugLog.log(e);
							mProg.dismiss();
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, final int id) {
					}
				}).show();

		// The soft keyboard is requested 200 ms later through a posted runnable, after the dialog
		// has been shown, rather than immediately.
		et.requestFocus();
		et.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(et, 0);
			}
		}, 200);
	}

	// Offset applied to all detail click event ids
	private static final int DEATIL_CLICK_EVENT_SHIFT = 0;
	/**
	 * The click ids are negative, which keeps them apart from the positive menu resource ids that
	 * reach the same callback.
	 */
	public static final int DETAIL_TIITLE_CLICKED = -1 + DEATIL_CLICK_EVENT_SHIFT;
	public static final int DETAIL_DESCRIPTION_CLICKED = -2 + DEATIL_CLICK_EVENT_SHIFT;
	public static final int DETAIL_RATTING_CLICKED = -3 + DEATIL_CLICK_EVENT_SHIFT;
	public static final int DETAIL_TAG_CLICKED = -4 + DEATIL_CLICK_EVENT_SHIFT;
	public static final int DETAIL_COLOR_LABEL_CLICKED = -5 + DEATIL_CLICK_EVENT_SHIFT;
	/**
	 * Chooses the trash layout in fillContent. It is set by setInfoItem to false and by
	 * setInfoItemTransCan to true.
	 */
	private boolean isInTrashCan = false;

	/**
	 * Without edit rights, every click only shows a toast. Otherwise each id opens its dialog with
	 * a new runnable. The title passes the current title as both the message and the prefilled
	 * text, and it must not be empty.
	 */
	@Override
	public void onDetailItemClick(int whichItemClicked) {

		if (! mEditAuthority) {
			Toast.makeText(getActivity(), R.string.str_albums_no_permission, Toast.LENGTH_SHORT).show();
			return;
		}

		switch(whichItemClicked) {
			case DETAIL_TAG_CLICKED:
				createEditDetailMessageDialog(getString(R.string.edit_photo_add_tag),
						getString(R.string.edit_photo_add_tag_hint),
						mInfoItem.getKeywords(), false, new editTag());
				break;
			case DETAIL_DESCRIPTION_CLICKED:
				createEditDetailMessageDialog(getString(R.string.edit_photo_add_description),
						getString(R.string.edit_photo_add_description_hint),
						mInfoItem.getComment(), false, new editDescription());
				break;
			case DETAIL_RATTING_CLICKED:
				createEditRattingDialog(new editRating());
				break;
			case DETAIL_TIITLE_CLICKED:
				createEditDetailMessageDialog(getString(R.string.edit_photo_name),
						mInfoItem.getPictureTitle(), mInfoItem.getPictureTitle(),
						true, new editTitle());
				break;
			case DETAIL_COLOR_LABEL_CLICKED:
				createEditColorLabelDialog(new editColorLabel());
				break;
			default:
				break;
		}
	}

	/**
	 * Both action-bar strings are null.
	 */
	public String getActionBarTitleString() {
		return null;
	}

	public String getActionBarSubtitleString() {
		return null;
	}

	/**
	 * Layouts inflated for the detail content and for the icon.
	 */
	protected int getDetailContentContainerResId() {
		return R.layout.widget_file_detail_container;
	}

	protected int getDetailItemIconResId() {
		return R.layout.base_media_square_grid_icon;
	}

	protected boolean hasPlayWithThirdPartyButton() {
		return false;
	}

	/**
	 * Set by the setInfoItem methods, cleared in onDestroy, and read on the UI thread by
	 * onMenuIconClick and by the edit runnables' posted blocks.
	 */
	private QphotoDetailFragmentMenuItemClickCallback mInfoITemClickCallBack = null;
}
