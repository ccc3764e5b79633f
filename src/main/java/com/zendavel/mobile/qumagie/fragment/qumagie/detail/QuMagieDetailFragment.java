/*
 * Shows the detail panel for one photo or video entry and lets the user edit its description, star
 * rating and colour label. The entry passed in the fragment arguments is handed to
 * QuMagieDetailPresenter, which reports back through setInfoView to fill the info, EXIF, file,
 * description, tag and face sections, and then through setMapView with coordinates. Edits go
 * straight to GetPhotoAPI with callback objects, and checkEditRatingColorFinish asks the presenter
 * to reload the entry. The root view is inflated once and stays invisible until the first
 * setInfoView call has filled it. The show more / show less control toggles the EXIF, file and map
 * sections, and its state survives reloads.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.adapter.FaceAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.adapter.TagAdapter;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo;
import com.zendavel.mobile.qumagie.quamgie.detail.QuMagieMediaDetailActivity;
import com.zendavel.mobile.qumagie.widget.map.BaseMapFragment;
import com.zendavel.mobile.qumagie.widget.map.MapDataModel;
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener;
import com.zendavel.mobile.qumagie.widget.map.MapManager;
import com.zendavel.mobile.qumagie.widget.map.MapStatesEnum;
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil;
import com.lanmetro.common.library.datastruct.QCL_Face;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.multizone.QCL_Faces;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;
import com.willy.ratingbar.ScaleRatingBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;

public class QuMagieDetailFragment extends Fragment implements QuMagieDetailContract.View, MapLoadedListener {
    ////////////////////////////////////////////////////
    ///view
    ////////////////////////////////////////////////////
    protected QuMagieMediaDetailActivity mActivity;
    /**
     * Taken from getContext() in onCreate and used for every adapter, dialog and conversion here,
     * so it is set before any view work starts.
     */
    Context mContext;
    /**
     * Inflated once and kept; later onCreateView calls return this same view, so initUI and the
     * first info request run only once per fragment instance.
     */
    View mBaseView;

    ////////////////////////////////////////////////////
    ///presenter
    ////////////////////////////////////////////////////
    QuMagieDetailPresenter mPresenter;

    /**
     * True until the first setInfoView with a valid entry; later calls use it to keep the current
     * show more / show less state across a reload.
     */
    boolean isFirstLoad = true;

    ////////////////////////////////////////////////////
    ///QCL_MediaEntry
    ////////////////////////////////////////////////////
    QCL_MediaEntry mFileInfo;

    ////////////////////////////////////////////////////
    ///info
    ////////////////////////////////////////////////////
    private LinearLayout infoField;
    /**
     * View references filled by initUI; they are valid only after onCreateView has inflated
     * mBaseView.
     */
    private ImageView infoIcon;
    private TextView infoName;
    private TextView infoResolution;
    private TextView infoDot;
    private TextView infoSize;
    private TextView infoType;
    private TextView infoDate;
    private TextView showMore;

    ////////////////////////////////////////////////////
    ///exif
    ////////////////////////////////////////////////////
    private LinearLayout exifField;
    private TextView exifModel;
    private TextView exifAperture;
    private TextView exifWhitebalance;
    private TextView exifFlashfiring;
    private TextView exifExposure;
    private TextView exifIso;
    private TextView exifFocallenth;
    private TextView exifMeteringmode;

    ////////////////////////////////////////////////////
    ///fileInfo
    ////////////////////////////////////////////////////
    private LinearLayout fileField;
    private LinearLayout fileImportedDateField;
    private TextView fileModifiedDate;
    private TextView fileImportedDate;
    private TextView filePath;

    ////////////////////////////////////////////////////
    ///description
    ////////////////////////////////////////////////////
    private LinearLayout fileDescriptionField;
    private TextView fileDescription;
    private ImageView fileDescriptionEdit;

    ////////////////////////////////////////////////////
    ///tag
    ////////////////////////////////////////////////////
    private LinearLayout tagField;
    private RecyclerView tagRecyclerView;

    ////////////////////////////////////////////////////
    ///face
    ////////////////////////////////////////////////////
    private LinearLayout faceField;
    private RecyclerView faceRecyclerView;

    ////////////////////////////////////////////////////
    ///rating & color rabel
    ////////////////////////////////////////////////////
    private LinearLayout ratingField;
    private ImageView ratingEdit;
    private ScaleRatingBar ratingBar;
    private View ratingColor;

    ////////////////////////////////////////////////////
    ///map
    ////////////////////////////////////////////////////
    private LinearLayout mapField;
    private TextView mapAddress;
    private TextView mapCoordinates;
    /**
     * Map child fragment from MapManager, created each time setMapView shows a location; null
     * until then, which onMapLoaded checks.
     */
    private BaseMapFragment mMapFragment;

    ////////////////////////////////////////////////////
    ///other
    ////////////////////////////////////////////////////
    private boolean isExifEmpty;
    /**
     * Starts true, so the first setVisibleView call collapses the extra sections; setVisibleView
     * flips it after each call, so it always holds the action the next call will take.
     */
    private boolean isShowmore = true;
    /**
     * Each flag becomes true when its part of the rating/colour dialog needs no server call;
     * checkEditRatingColorFinish reloads only once both are true.
     */
    boolean isColorChanged = false;
    boolean isRatingsChanged = false;

    ////////////////////////////////////////////////////
    ///lifecycle
    ////////////////////////////////////////////////////
    @Override
    public void onAttach(Context context) {
        // mActivity stays null if the host is not a QuMagieMediaDetailActivity, and setProgressBar
        // and setInfoView call it without a check.
        super.onAttach(context);
        if(context instanceof QuMagieMediaDetailActivity) {
            mActivity = (QuMagieMediaDetailActivity)context;
        }
    }

    /**
     * Creates the presenter only if none exists, then takes the entry from the arguments under the
     * key "entry". The arguments bundle is cleared afterwards, so mFileInfo is the only copy of
     * the entry this fragment keeps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        if (mPresenter == null) {
            mPresenter = new QuMagieDetailPresenter(mContext, this);
        }
        if(getArguments() != null){
            mFileInfo = getArguments().getParcelable("entry");
            getArguments().clear();

        }
    }

    /**
     * On the first call inflates the layout with no parent, keeps it INVISIBLE, binds the views
     * and asks the presenter for info. Local files go through getLocalMediaInfo and all others
     * through getMediaInfo. If no entry arrived, nothing is requested and the view stays
     * invisible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.qumagie_media_detail, null, false);
            mBaseView.setVisibility(View.INVISIBLE);
            initUI();
            if(mFileInfo != null){
                if(mFileInfo.isLocalFile()){
                    mPresenter.getLocalMediaInfo(mFileInfo);
                }else{
                    mPresenter.getMediaInfo(mFileInfo);
                }
            }
        }
        return mBaseView;
    }

    ////////////////////////////////////////////////////
    ///view interface
    ////////////////////////////////////////////////////
    @Override
    public void setProgressBar(int i) {
        // Passes the presenter's loading state straight to the host activity.
        mActivity.setLoading(i);
    }

    /**
     * Receives the presenter's result. A valid PhotoInfo fills every section from its inner entry,
     * wires the edit controls and, when a session is selected and the network is up, asks for map
     * data. A PhotoInfo without an entry closes the activity and returns before the view is made
     * visible.
     */
    @Override
    public void setInfoView(Object object) {
        // Anything other than a PhotoInfo is taken as an error message string; it is passed back
        // with result code PREFERENCES_VIEWER_DETAIL_FAIL and the detail screen closes.
        if(!(object instanceof PhotoInfo)){
            Intent ret = new Intent();
            String error = (String) object ;
            ret.putExtra("error", error);
            QuMagieDetailFragment.this.mActivity.setResult(SystemConfig.PREFERENCES_VIEWER_DETAIL_FAIL, ret);
            mActivity.finish();
        }else{
            PhotoInfo mPhotoInfo = (PhotoInfo) object;
            QCL_MediaEntry qcl_mediaEntry = mPhotoInfo.getInfo();
            if(qcl_mediaEntry != null){

                // On a reload isShowmore already holds the next action, so it is flipped back
                // first; setVisibleView then redraws the same state and flips it again. Example:
                // expanded leaves isShowmore true, this makes it false, setVisibleView shows the
                // sections and sets it true again.
                if(!isFirstLoad){
                    isShowmore = !isShowmore;
                } else {
                    isFirstLoad = false;
                }

                setVisibleView(qcl_mediaEntry);

                //info
                if (qcl_mediaEntry.isLocalFile()) {
                    PhotoDisplayUtil.getInstance().displayLocalThumbImageWithGlide(qcl_mediaEntry, infoIcon);
                } else {
                    PhotoDisplayUtil.getInstance().displayThumbImageWithGlide(mPhotoInfo.getInfo(), infoIcon, false);
                }
                infoName.setText(qcl_mediaEntry.getFileName());
                infoName.setSelected(true);
                // The dot separates resolution from size, so it is hidden together with an empty
                // resolution.
                if (!TextUtils.isEmpty(qcl_mediaEntry.getDimension())) {
                    infoResolution.setVisibility(View.VISIBLE);
                    infoResolution.setText(qcl_mediaEntry.getDimension());
                    infoDot.setVisibility(View.VISIBLE);
                } else {
                    infoResolution.setVisibility(View.GONE);
                    infoDot.setVisibility(View.GONE);
                }
                // A numeric size string is turned into a readable size; any text that Long.valueOf
                // rejects is shown as it is.
                try {
                    infoSize.setText(QCL_FileSizeConvert.convertToStringRepresentation(mContext, Long.valueOf(qcl_mediaEntry.getFileSize())));
                } catch (NumberFormatException exception) {
                    infoSize.setText(qcl_mediaEntry.getFileSize());
                }
                // With a MIME type the part after the slash is used, e.g. "image/jpeg" gives
                // "JPEG". Without one the last dot-separated part of the file name is used, e.g.
                // "a.b.png" gives "PNG"; a name with no dot leaves the type text unchanged.
                String mime = qcl_mediaEntry.getMime();
                if (TextUtils.isEmpty(mime)) {
                    String[] format = qcl_mediaEntry.getFileName().split("\\.");
                    if (format.length > 1) {
                        infoType.setText(format[format.length - 1].toUpperCase());
                    }
                } else {
                    infoType.setText(mime.substring(mime.indexOf("/") + 1).toUpperCase());
                }
                infoDate.setText(qcl_mediaEntry.getDateTime());
                // The click handler keeps this entry, so each click toggles the sections through
                // setVisibleView.
                showMore.setOnClickListener(v -> setVisibleView(qcl_mediaEntry));

                //exif
                exifModel.setText(TextUtils.isEmpty(qcl_mediaEntry.getModel()) ? "--" : qcl_mediaEntry.getModel());
                // A numeric aperture is shown with one decimal, e.g. "2.8" gives "f/2.8". Empty or
                // null input makes Float.valueOf throw, and the catch then shows "--". Other text
                // that will not parse shows its first two characters after "f/".
                try {
                    float aperture = Float.valueOf(qcl_mediaEntry.getAperture());
                    exifAperture.setText(TextUtils.isEmpty(qcl_mediaEntry.getAperture()) ? "--" : "f/" + String.format(Locale.US, "%.1f", aperture));
                } catch (Exception exception) {
                    exifAperture.setText(TextUtils.isEmpty(qcl_mediaEntry.getAperture()) ? "--" : "f/" + String.format(Locale.US, "%.2s", qcl_mediaEntry.getAperture()));
                }
                exifWhitebalance.setText(TextUtils.isEmpty(qcl_mediaEntry.getWhiteBalance()) ? "--" : qcl_mediaEntry.getWhiteBalance());
                exifFlashfiring.setText(TextUtils.isEmpty(qcl_mediaEntry.getFlashFiring()) ? "--" : qcl_mediaEntry.getFlashFiring());
                exifExposure.setText(TextUtils.isEmpty(qcl_mediaEntry.getExposure()) ? "--" : qcl_mediaEntry.getExposure() + "s");
                exifIso.setText(TextUtils.isEmpty(qcl_mediaEntry.getISO()) ? "--" : qcl_mediaEntry.getISO());

                // Same pattern as the aperture, with two decimals, e.g. "4.15" gives "4.15mm".
                // Text that will not parse keeps its first three characters, and empty or null
                // input shows "--".
                try {
                    float focalLength = Float.valueOf(qcl_mediaEntry.getFocalLength());
                    exifFocallenth.setText(TextUtils.isEmpty(qcl_mediaEntry.getFocalLength()) ? "--" : String.format(Locale.US, "%.2f", focalLength) + "mm");
                } catch (Exception exception) {
                    exifFocallenth.setText(TextUtils.isEmpty(qcl_mediaEntry.getFocalLength()) ? "--" : String.format(Locale.US, "%.3s", qcl_mediaEntry.getFocalLength()) + "mm");
                }
                exifMeteringmode.setText(TextUtils.isEmpty(qcl_mediaEntry.getMeteringMode()) ? "--" : qcl_mediaEntry.getMeteringMode());

                // isExifEmpty is set only when all eight EXIF values are empty; nothing here sets
                // it back to false.
                if (TextUtils.isEmpty(qcl_mediaEntry.getModel())
                        && TextUtils.isEmpty(qcl_mediaEntry.getAperture())
                        && TextUtils.isEmpty(qcl_mediaEntry.getWhiteBalance())
                        && TextUtils.isEmpty(qcl_mediaEntry.getFlashFiring())
                        && TextUtils.isEmpty(qcl_mediaEntry.getExposure())
                        && TextUtils.isEmpty(qcl_mediaEntry.getISO())
                        && TextUtils.isEmpty(qcl_mediaEntry.getFocalLength())
                        && TextUtils.isEmpty(qcl_mediaEntry.getMeteringMode())) {
                    isExifEmpty = true;
                }

                //fileInfo
                fileModifiedDate.setText(qcl_mediaEntry.getDateModified());
                // Local files have no import date, so that row is hidden.
                if (qcl_mediaEntry.isLocalFile()) {
                    fileImportedDateField.setVisibility(View.GONE);
                } else {
                    fileImportedDate.setText(qcl_mediaEntry.getImportYearMonthDay());
                }
                filePath.setText(qcl_mediaEntry.getPrefix() + qcl_mediaEntry.getFileName());

                //description
                if (qcl_mediaEntry.isLocalFile()) {
                    fileDescriptionField.setVisibility(View.GONE);
                } else {
                    fileDescription.setText(TextUtils.isEmpty(qcl_mediaEntry.getComment()) ? "" : qcl_mediaEntry.getComment());
                    if (TextUtils.isEmpty(qcl_mediaEntry.getComment())) {
                        fileDescriptionEdit.setVisibility(View.GONE);
                        fileDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        fileDescription.setOnClickListener(v -> {
                            showDescriptionDialog(qcl_mediaEntry);
                        });
                    } else {
                        fileDescriptionEdit.setVisibility(View.VISIBLE);
                        fileDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        fileDescription.setOnClickListener(null);
                    }
                    fileDescriptionEdit.setOnClickListener(v -> {
                        showDescriptionDialog(qcl_mediaEntry);
                    });
                }
                ///tag
                if (!TextUtils.isEmpty(qcl_mediaEntry.getKeywords())) {
                    ArrayList<String> keywords = new ArrayList<>(Arrays.asList(qcl_mediaEntry.getKeywords().split(";")));
                    TagAdapter tagAdapter = new TagAdapter(mContext);
                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
                    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                    flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                    flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
                    flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                    tagRecyclerView.setLayoutManager(flexboxLayoutManager);
                    tagRecyclerView.setAdapter(tagAdapter);
                    tagAdapter.updateData(keywords);
                }

                ///face
                if(!(qcl_mediaEntry.getmFaces() instanceof Boolean)){
                    ArrayList<QCL_Faces> faceData;
                    try {
                        JSONArray jsonArray = new JSONArray((ArrayList) qcl_mediaEntry.getmFaces());
                        Type faceType = new TypeToken<ArrayList<QCL_Faces>>() {}.getType();
                        ArrayList<QCL_Faces> faces = new Gson().fromJson(jsonArray.toString(), faceType);
                        if(faces != null && faces.size()!= 0){
                            ArrayList<QCL_Faces> qcl_faces = new ArrayList<>(faces);
                            // drop faces without a cover
                            for (QCL_Faces face : qcl_faces) {
                                if(face.getFace().getFaceCover().equals("0") || face.getFace().getFaceCover().equals("000000")){
                                    faceData = faces;
                                    faceData.remove(face);
                                }
                            }
                        }
                        // A null parse result fails at size() and lands in the catch, which hides
                        // the face section just as an empty list does.
                        faceData = faces;
                        if(faceData.size()!=0){
                            FaceAdapter faceAdapter = new FaceAdapter(mContext);
                            // Faces are shown in a grid of five columns.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,5);
                            faceRecyclerView.setAdapter(faceAdapter);
                            faceRecyclerView.setLayoutManager(gridLayoutManager);
                            ArrayList<QCL_Face> faceList = new ArrayList<>();
                            for (QCL_Faces face : faceData) {
                                faceList.add(face.getFace());
                            }
                            faceAdapter.updateData(faceList);
                        }else{
                            faceField.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        faceField.setVisibility(View.GONE);
                    }
                }

            }else{
                mActivity.finish();
                return;
            }
            ///ratings
            ratingBar.setRating(Float.valueOf(qcl_mediaEntry.getRating())/20);
            ratingBar.setLongClickable(false);
            ratingEdit.setOnClickListener(v -> {
                showEditRatingColorDialog(qcl_mediaEntry);
            });
            //color rabel
            if(!TextUtils.isEmpty(qcl_mediaEntry.getColorLevel())){
                // The colour level string is used directly as an index into Constants.COLOR_LABLE;
                // an empty level keeps the layout's default background.
                int ratingColorIndex = Integer.valueOf(qcl_mediaEntry.getColorLevel());
                ratingColor.setBackgroundResource(Constants.COLOR_LABLE[ratingColorIndex]);
            }
            //map

            if (CommonResource.getSelectedSession() != null) {
                if(QBW_NetworkUtil.isNetworkAvailable(mContext))
                    mPresenter.getMapMediaInfo(qcl_mediaEntry);
            }

        }

        // Reached for the error case and for a filled entry, but not when the entry was missing,
        // since that branch returns first.
        mBaseView.setVisibility(View.VISIBLE);
    }

    /**
     * Copies coordinates into mFileInfo so setVisibleView and onMapLoaded can read them, then
     * places a new map fragment in fl_map_container. From a PhotoInfo it also copies the address
     * and shows the map only when both latitude and longitude are set. From a QCL_MediaEntry it
     * shows the map without that check and hides the address row when mFileInfo has no address.
     */
    @Override
    public void setMapView(Object object) {

        if(object instanceof PhotoInfo){
            PhotoInfo mPhotoInfo = (PhotoInfo) object;
            QCL_MediaEntry qcl_mediaEntry = mPhotoInfo.getInfo();
            mFileInfo.setLongitude(qcl_mediaEntry.getLongitude());
            mFileInfo.setLatitude(qcl_mediaEntry.getLatitude());
            mFileInfo.setAddress(qcl_mediaEntry.getAddress());
            if(!TextUtils.isEmpty(mFileInfo.getLatitude()) && !TextUtils.isEmpty(mFileInfo.getLongitude())){
                mapAddress.setText(mFileInfo.getAddress());
                String coord = mFileInfo.getLatitude() + ", " + mFileInfo.getLongitude();
                mapCoordinates.setText(coord);
                mMapFragment = MapManager.getMapToLoad(getActivity());
                getChildFragmentManager().beginTransaction().replace(R.id.fl_map_container, mMapFragment).commit();
            }
        } else if (object instanceof QCL_MediaEntry) {
            QCL_MediaEntry qcl_mediaEntry = (QCL_MediaEntry) object;
            mFileInfo.setLongitude(qcl_mediaEntry.getLongitude());
            mFileInfo.setLatitude(qcl_mediaEntry.getLatitude());
            if(!TextUtils.isEmpty(mFileInfo.getAddress())){
                mapAddress.setText(mFileInfo.getAddress());
            }else{
                mapAddress.setVisibility(View.GONE);
            }
            String coord = mFileInfo.getLatitude() + ", " + mFileInfo.getLongitude();
            mapCoordinates.setText(coord);
            mMapFragment = MapManager.getMapToLoad(getActivity());
            getChildFragmentManager().beginTransaction().replace(R.id.fl_map_container, mMapFragment).commit();

        }

    }

    /**
     * Binds every view from mBaseView and gives the EXIF value columns one width from a dimension
     * resource. Landscape uses detail_landscape_width and other orientations detail_exif_width.
     * The model value does not get this width.
     */
    private void initUI() {
        infoField = mBaseView.findViewById(R.id.detail_exif_field);
        infoIcon = mBaseView.findViewById(R.id.detail_info_icon);
        infoName = mBaseView.findViewById(R.id.detail_info_name);
        infoResolution = mBaseView.findViewById(R.id.detail_info_resolution);
        infoDot = mBaseView.findViewById(R.id.detail_info_dot);
        infoSize = mBaseView.findViewById(R.id.detail_info_size);
        infoType = mBaseView.findViewById(R.id.detail_info_type);
        infoDate = mBaseView.findViewById(R.id.detail_info_date);
        showMore = mBaseView.findViewById(R.id.detail_info_showmore);


        exifField = mBaseView.findViewById(R.id.detail_exif_field);
        exifModel = mBaseView.findViewById(R.id.detail_exif_model);

        int orientation = getResources().getConfiguration().orientation;
        int width = Utils.convertDpToPixels(mContext, getResources().getDimension(R.dimen.detail_exif_width));
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = Utils.convertDpToPixels(mContext, getResources().getDimension(R.dimen.detail_landscape_width));
        }
        exifAperture = mBaseView.findViewById(R.id.detail_exif_aperture);
        exifAperture.setWidth(width);
        exifWhitebalance = mBaseView.findViewById(R.id.detail_exif_whitebalance);
        exifWhitebalance.setWidth(width);
        exifFlashfiring = mBaseView.findViewById(R.id.detail_exif_flashfiring);
        exifFlashfiring.setWidth(width);
        exifExposure = mBaseView.findViewById(R.id.detail_exif_exposure);
        exifExposure.setWidth(width);
        exifIso = mBaseView.findViewById(R.id.detail_exif_iso);
        exifIso.setWidth(width);
        exifFocallenth = mBaseView.findViewById(R.id.detail_exif_focallength);
        exifFocallenth.setWidth(width);
        exifMeteringmode = mBaseView.findViewById(R.id.detail_exif_meteringmode);
        exifMeteringmode.setWidth(width);

        fileField = mBaseView.findViewById(R.id.detail_fileinfo_field);
        fileImportedDateField = mBaseView.findViewById(R.id.detail_fileinfo_date_imported_field);
        fileDescriptionField = mBaseView.findViewById(R.id.detail_description_field);
        fileModifiedDate = mBaseView.findViewById(R.id.detail_fileinfo_modifiled_date_info);
        fileImportedDate = mBaseView.findViewById(R.id.detail_fileinfo_date_imported_info);
        filePath = mBaseView.findViewById(R.id.detail_fileinfo_path_info);
        fileDescription = mBaseView.findViewById(R.id.detail_description_info);
        fileDescriptionEdit = mBaseView.findViewById(R.id.detail_description_edit);

        tagField = mBaseView.findViewById(R.id.detail_tags_field);
        tagRecyclerView = mBaseView.findViewById(R.id.detail_tags_rv);

        faceField = mBaseView.findViewById(R.id.detail_face_field);
        faceRecyclerView = mBaseView.findViewById(R.id.detail_face_rv);

        ratingField = mBaseView.findViewById(R.id.detail_rating_field);
        ratingEdit = mBaseView.findViewById(R.id.detail_rating_edit);
        ratingBar = mBaseView.findViewById(R.id.detail_rating_ratingbar);
        ratingColor = mBaseView.findViewById(R.id.detail_color_rabel);

        mapField = mBaseView.findViewById(R.id.detail_map);
        mapAddress = mBaseView.findViewById(R.id.detail_map_address);
        mapCoordinates = mBaseView.findViewById(R.id.detail_map_coordinates);

    }

    /**
     * Only hides sections: tags without keywords, faces when the faces value is a Boolean, EXIF
     * once isExifEmpty is set, and rating for local files. It runs after setVisibleView's toggle,
     * so these rules win over an expanded state.
     */
    private void setFieldVisible(QCL_MediaEntry qcl_mediaEntry) {
        if (TextUtils.isEmpty(qcl_mediaEntry.getKeywords())) {
            tagField.setVisibility(View.GONE);
        }
        if (qcl_mediaEntry.getmFaces() instanceof Boolean) {
            faceField.setVisibility(View.GONE);
        }
        if (isExifEmpty) {
            exifField.setVisibility(View.GONE);
        }

        if (qcl_mediaEntry.isLocalFile()) {
            ratingField.setVisibility(View.GONE);
        }
    }

    /**
     * Opens an editor filled with the current comment, inside a FrameLayout so the EditText can
     * have 24dp side margins. Apply with unchanged text just cancels the dialog; changed text is
     * sent with setMediaComment, and the callback object is given this fragment and the dialog.
     */
    private void showDescriptionDialog(QCL_MediaEntry qcl_mediaEntry){
        FrameLayout parent = new FrameLayout(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.convertDpToPixels(mContext, 24);
        params.rightMargin = Utils.convertDpToPixels(mContext, 24);
        EditText editText = new EditText(mContext);
        editText.setLayoutParams(params);
        editText.setText(qcl_mediaEntry.getComment());
        parent.addView(editText);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setTitle(R.string.edit_photo_description);
        builder.setView(parent);
        builder.setPositiveButton(mContext.getString(R.string.str_btn_apply).toUpperCase(), (dialog, which) -> {
            if(editText.getText().toString().equals(qcl_mediaEntry.getComment())){
                dialog.cancel();
            }else{
                GetPhotoAPI.setMediaComment(CommonResource.getSelectedSession(), qcl_mediaEntry, editText.getText().toString(),
                        new QuMagieDetailFragmentClosure2(this, dialog));
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel).toUpperCase(), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Resets both change flags, then fills the dialog with the current rating and colour. The
     * seven colour views are listed in the same order as the indexes of
     * Constants.SELECTED_COLOR_LABLE and SELECT_COLOR_LABLE, and each click marks one index
     * through checkSelectColor.
     */
    private void showEditRatingColorDialog(QCL_MediaEntry qcl_mediaEntry) {
        isColorChanged = false;
        isRatingsChanged = false;
        View layout = getLayoutInflater().inflate(R.layout.qumagie_detail_rating_color_dialog, null);

        //rating
        ScaleRatingBar scaleRatingBar = layout.findViewById(R.id.detail_rating_ratingbar);
        // Converts the 0 to 100 stored rating to stars, e.g. "60" gives 3.0.
        float rating = Float.valueOf(qcl_mediaEntry.getRating()) / 20;
        scaleRatingBar.setRating(rating);
        //color rabel
        View noneRabel = layout.findViewById(R.id.color_rabel_none);
        View yellowRabel = layout.findViewById(R.id.color_rabel_yellow);
        View redRabel = layout.findViewById(R.id.color_rabel_red);
        View blueRabel = layout.findViewById(R.id.color_rabel_blue);
        View greenRabel = layout.findViewById(R.id.color_rabel_green);
        View darkgreenRabel = layout.findViewById(R.id.color_rabel_dark_green);
        View purpleRabel = layout.findViewById(R.id.color_rabel_purple);

        ArrayList<View> colorViewList = new ArrayList<>();
        colorViewList.add(noneRabel);
        colorViewList.add(yellowRabel);
        colorViewList.add(redRabel);
        colorViewList.add(blueRabel);
        colorViewList.add(greenRabel);
        colorViewList.add(darkgreenRabel);
        colorViewList.add(purpleRabel);

        noneRabel.setOnClickListener(view -> checkSelectColor(colorViewList, 0));

        yellowRabel.setOnClickListener(view -> checkSelectColor(colorViewList, 1));

        redRabel.setOnClickListener(view -> checkSelectColor(colorViewList, 2));

        blueRabel.setOnClickListener(view -> checkSelectColor(colorViewList, 3));

        greenRabel.setOnClickListener(view -> checkSelectColor(colorViewList, 4));

        darkgreenRabel.setOnClickListener(view -> checkSelectColor(colorViewList, 5));

        purpleRabel.setOnClickListener(view -> checkSelectColor(colorViewList, 6));

        // Highlights the view whose index matches the stored colour level and draws the others
        // unselected. No tags are set here, so until the user taps a colour checkSelectColor(list)
        // returns -1.
        for(int i = 0; i < colorViewList.size(); i++){
            if(qcl_mediaEntry.getColorLevel().equals(String.valueOf(i))){
                colorViewList.get(i).setBackgroundResource(Constants.SELECTED_COLOR_LABLE[i]);
            }else{
                colorViewList.get(i).setBackgroundResource(Constants.SELECT_COLOR_LABLE[i]);
            }

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setTitle(R.string.str_rating_color);
        builder.setView(layout);
        // Sends only what changed. A colour result of -1 (never tapped) or the stored colour sets
        // isColorChanged without a call; otherwise setMediaColor is called. The stars are rounded
        // and scaled back, e.g. 3.6 stars gives round 4 times 20, "80", which is compared with the
        // stored rating before setMediaRatings is called.
        builder.setPositiveButton(mContext.getString(R.string.ok).toUpperCase(), (dialog, which) -> {
            //set rating color
            String priviousColor = String.valueOf(checkSelectColor(colorViewList));
            // The stored rating, already on the 0 to 100 scale, is compared with the value built
            // from the dialog.
            String priviousRating = String.valueOf(Integer.valueOf(qcl_mediaEntry.getRating()));
            String setRating = String.valueOf(Math.round(scaleRatingBar.getRating()) * 20);
            if(priviousColor.equals("-1") || qcl_mediaEntry.getColorLevel().equals(priviousColor)){
                isColorChanged = true;
            }else{
                GetPhotoAPI.setMediaColor(CommonResource.getSelectedSession(), qcl_mediaEntry, priviousColor,
                        new QuMagieDetailFragmentClosure3(this));
            }
            if(priviousRating.equals(setRating)){
                isRatingsChanged = true;
            }else{
                GetPhotoAPI.setMediaRatings(CommonResource.getSelectedSession(), qcl_mediaEntry, setRating,
                        new QuMagieDetailFragmentClosure4(this));
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel).toUpperCase(), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * When isShowmore is true, hides EXIF, file info and map and labels the control "show more".
     * Otherwise it shows EXIF and file info, shows the map only if mFileInfo has an address or
     * both coordinates, and labels it "show less". The flag is then flipped and setFieldVisible
     * applies its hiding rules.
     */
    private void setVisibleView(QCL_MediaEntry qcl_mediaEntry){
        if(isShowmore){
            exifField.setVisibility(View.GONE);
            fileField.setVisibility(View.GONE);
            mapField.setVisibility(View.GONE);
            showMore.setText(R.string.str_show_more);
        }else{
            exifField.setVisibility(View.VISIBLE);
            fileField.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mFileInfo.getAddress()) ||
                    (!TextUtils.isEmpty(mFileInfo.getLongitude()) &&
                            !TextUtils.isEmpty(mFileInfo.getLatitude()))){
                mapField.setVisibility(View.VISIBLE);
            }
            showMore.setText(R.string.str_show_less);
        }
        isShowmore = !isShowmore;

        setFieldVisible(qcl_mediaEntry);
    }

    /**
     * Gives the tapped index the tag "selected" and its highlighted background, and gives every
     * other view the tag "none" and the plain background, so exactly one view is tagged as
     * selected.
     */
    private void checkSelectColor(ArrayList<View> list, int position){

        for(int i = 0 ; i < list.size();i++){
            if(position == i){
                list.get(i).setTag("selected");
                list.get(i).setBackgroundResource(Constants.SELECTED_COLOR_LABLE[i]);
            }else{
                list.get(i).setTag("none");
                list.get(i).setBackgroundResource(Constants.SELECT_COLOR_LABLE[i]);
            }
        }
    }

    /**
     * Returns the index of the view tagged "selected". It stops at the first view with no tag,
     * which is the state before any tap, and returns -1 then or when nothing is selected.
     */
    private int checkSelectColor(ArrayList<View> colorViewList){
        for(int i = 0; i < colorViewList.size(); i++){
            if(colorViewList.get(i).getTag() != null){
                if(colorViewList.get(i).getTag().equals("selected")){
                    return i;
                }
            }else{
                break;
            }
        }
        return -1;
    }

    /**
     * Reloads the entry from the server only when both the colour and the rating parts are marked
     * done; a dialog with neither part changed therefore reloads too.
     */
    final void checkEditRatingColorFinish(){
        if(isColorChanged && isRatingsChanged){
            mPresenter.getMediaInfo(mFileInfo);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /// map func
    //////////////////////////////////////////////////////////////////////////////////////
    public BaseMapFragment getMapFragment() {
        // Null until setMapView has created a map fragment.
        return mMapFragment;
    }

    /**
     * Called when the map has loaded; if the fragment exists, reports the map as loaded and
     * mFileInfo has both coordinates, it parses them as doubles and sets the map state with a
     * single point at that position.
     */
    @Override
    public void onMapLoaded() {
        if(getMapFragment() != null){
            BaseMapFragment mapFragment = getMapFragment();
            if(mapFragment.isMapLoaded() && mFileInfo.getLatitude() != null && mFileInfo.getLongitude() != null){
                double lat = Double.parseDouble(mFileInfo.getLatitude());
                double lng = Double.parseDouble(mFileInfo.getLongitude());
                //if only mark the position
                mapFragment.setMapStateTo(MapStatesEnum.SOLID_LINE, new MapDataModel[]{MapDataModel.newBuilder().latitude(lat).longitude(lng).build()});
            }
        }
    }

}
