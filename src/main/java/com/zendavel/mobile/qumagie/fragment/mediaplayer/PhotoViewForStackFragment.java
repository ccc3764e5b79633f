/*
 * Shows one item of the shared stack playlist as a zoomable image page. The user can tap it to
 * toggle selection, rotate it in 90-degree steps and then confirm or cancel, and see face tag
 * rectangles drawn over it. onCreate picks the playlist, and onViewCreated wires the views and
 * calls showPreviewInfo, which loads a local file directly or a server photo once an async session
 * task finishes. Face data that arrives through onUIRequest waits until the load listener has
 * recorded the bitmap size, then is scaled from server pixel space into bitmap space. Confirmed
 * rotations are saved by one of two background tasks, each posting response event 8 when done.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.zendavel.common.imagezoom.TAGRectF;
import com.zendavel.common.imagezoom.TagableImageViewMatrix;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.zendavel.mobile.qumagie.mediaplayback.BaseImageLoadListenerImp;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.mediaplayback.QphotoDefaultImageOptions;
import com.zendavel.mobile.qumagie.wrapper.AsyncAcquireSessionTask;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.photostation.PSRequestConfig;
import com.zendavel.qdk.qtshttpapi.photostation.FaceItem;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoViewForStackFragment extends PhotoStackPreviewSwipeViewPagerFragment.ChildPageFragment
{
    static final String TAG = "PhotoViewForStackFragment";
    /**
     * Bundle key under which newInstance stores the page index and onCreate reads it back.
     */
    private static String PAGE_NUM = "PageNum";
    /**
     * Static, so every page instance shares it; each onCreate reassigns it from the stack
     * manager's current playlist.
     */
    private static MediaPlayListV2 mPlaylist;
    /**
     * Index of this page's item in mPlaylist, also returned by getFragmentIndex.
     */
    private int pageNum = 0;
    private ViewGroup mDeleteOverlay;
    private ImageView selectIcon;

    private final String FragmentChildKey = "photo_view_Child";

    /**
     * Set by showPreviewInfo; the load listener, focus handling and rotation code dereference it
     * without further checks.
     */
    private PlayInfo mInfo = null;
    private TagableImageViewMatrix mImageView = null;
    private BaseImageLoadListenerImp mImageLoadingListener;
    /*
 *    Rotation
 */
    private int orietationBase = 0;
    /**
     * Degrees including unsaved rotations; case 10 keeps it in 0..359, while orietationBase holds
     * the last saved angle.
     */
    private int currentOrietation = 0;
    /**
     * Only set for server items, to the negative of the mapped server angle, so that cancel
     * computes base plus this value.
     */
    private int nasContentFixedDegree = 0;
    /**
     * Net rotation since the last confirm or cancel; the remainder in case 10 keeps it strictly
     * between -360 and 360, with its sign kept.
     */
    private int rotateSum = 0;


    private Context context;
    private  View mChildReplaceView = null;

    /**
     * Size of the loaded bitmap; zero means no image has loaded yet, which makes case 11 defer
     * face processing.
     */
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;
    /**
     * Set by case 11 when faces arrive before the bitmap, and consumed by onLoadingComplete.
     */
    private boolean mWaitImageLoaded = false;
    /**
     * Raw face list from case 11; mFaceRectList holds the converted rectangles in bitmap
     * coordinates and is also handed to the view as its touch area.
     */
    ArrayList<FaceItem> mFaceRawData;
    ArrayList<TAGRectF> mFaceRectList = new ArrayList<TAGRectF>();

    /**
     * Session task for a server image; handleOptionItemClick cancels it on rotate confirm.
     */
    private AsyncAcquireSessionTask mTask = null;
    /**
     * The child currently added over the image (the VR view), or null; only one child is kept at a
     * time.
     */
    private Fragment childFragment = null;
    /**
     * Read in onViewCreated; picks the original or display-size URL for type 1 items and which
     * cache keys are cleared after a server rotate.
     */
    private boolean showOriginPhoto = false;
    private View failReasonView;

    /**
     * Passes the index through arguments so onCreate can recover it when the fragment is
     * recreated.
     */
    public static PhotoViewForStackFragment newInstance(int pageNum) {
        Bundle args = new Bundle();
        args.putInt(PAGE_NUM, pageNum);
        PhotoViewForStackFragment fragment = new PhotoViewForStackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoViewForStackFragment() {
        // The listener is built in the constructor, so it exists before any load starts; its
        // callbacks read mInfo, which showPreviewInfo sets before it starts a load.
        mImageLoadingListener = new BaseImageLoadListenerImp() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The failure is stored on the item and reported to the host as action 10.
                mInfo.setFail(true);
                // image download failed
                mCallback.OnTriggerAction(10, mInfo);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mInfo.setFail(false);
                // Recording the real bitmap size is what lets faceRectFitRealImageSize map server
                // coordinates later.
                mBitmapWidth = loadedImage.getWidth();
                mBitmapHeight = loadedImage.getHeight();
                // Faces that arrived before the image was ready are processed now, once.
                if (mWaitImageLoaded) {
                    mWaitImageLoaded = false;
                    processFaceData(mFaceRawData, mFaceRectList);
                }

            }
        };
    }

    @Nullable
    @Override
    public View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_view,container,false);
    }

    @Override
    public int getFragmentIndex() {
        return pageNum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments set by newInstance.
        pageNum = getArguments().getInt(PAGE_NUM);
        // Refreshes the static playlist so this page reads from the manager's current list.
        mPlaylist = MediaPlayerManagerV2ForStack.getInstance().getPlayList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mChildReplaceView = view.findViewById(R.id.photo_child_replace_target);
        failReasonView = view.findViewById(R.id.image_load_fail_reason_Textview);
        failReasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG,"[failReasonView] onclick");
            }
        });
        mDeleteOverlay = (ViewGroup) view.findViewById(R.id.view_delete_mask_layer);
        selectIcon = (ImageView) view.findViewById(R.id.select_icon);

        // Fit-to-screen makes the image start at zoom 1.0, which the zoom listener treats as not
        // zoomed.
        mImageView = (TagableImageViewMatrix) view.findViewById(R.id.photo_view_image_matrix);
        mImageView.setFitToScreen(true);

        mImageView.setZoomScaleChangeListener(new TagableImageViewMatrix.OnZoomChangeListener() {
            boolean isBlockParentSwipe = false;

            @Override
            public void onZoomChange(float currentZoom) {
                // The flag is true only while the zoom differs from 1.0.
                if (currentZoom == 1.0f) {
                    if (isBlockParentSwipe)
                        isBlockParentSwipe = false;

                } else {
                    if (!isBlockParentSwipe)
                        isBlockParentSwipe = true;
                }
            }
        });

        // A single tap anywhere flips this item's selected state, swaps the checkbox icon to
        // match, and reports action 20 with the page index and the new state.
        mImageView.setPostOnTouchListener(new TagableImageViewMatrix.PostOnTouchListener() {
            @Override
            public void onSingleTabConfirm(boolean isHitTarget, boolean showTag, Integer index) {
                Log.e(TAG,"[mImageView] onclick");
                mPlaylist.get(pageNum).setSelected(!mPlaylist.get(pageNum).isSelected());
                selectIcon.setImageResource(mPlaylist.get(pageNum).isSelected() ? R.drawable.icons_system_checkbox_selected : R.drawable.icons_system_checkbox_search_people);
                // selection state changed
                mCallback.OnTriggerAction(20, pageNum, mPlaylist.get(pageNum).isSelected());
            }
        });
        showOriginPhoto = PhotoDisplayUtil.getInstance().showOriginPhoto();
        // Runs after every view lookup and the option read above, because it uses mImageView,
        // mDeleteOverlay and showOriginPhoto.
        showPreviewInfo();
    }

    @Override
    public void onPageFocusChange(boolean hasFocus) {
        super.onPageFocusChange(hasFocus);
        // On losing focus, the VR child is removed, zoom and pan are reset and face tags are
        // hidden. A local file also drops any unsaved orientation.
        if (hasFocus == false)
        {
            if (childFragment != null) {
                getChildFragmentManager().popBackStack();
                childFragment = null;
            }
            mImageView.resetScaleAndMove();
            mImageView.setShowTagRectEnabled(false);

            if (mInfo.isLocalFile())
                currentOrietation = orietationBase;
        }
    }

    @Override
    public boolean handleOptionItemClick(MenuItem item) {
        // Only the confirm-rotate item is handled here; any other item returns false so the caller
        // can handle it.
        if (item.getItemId() == R.id.confirm_rotate)
        {
            if (rotateSum != 0)
            {
                // Example for a server item: stored code "8" gives base 90, and two clockwise
                // turns give current 270 and rotateSum 180. The entry becomes "6" and the server
                // receives 180.
                if (mInfo.isLocalFile() == false)
                {
                    String nasDegree = PhotoViewForStackFragment.getNasDegree(currentOrietation);
                    mInfo.entry.setOrientation(nasDegree);
                    orietationBase = currentOrietation;

                    new AsyncSaveRotateTask(getContext(),mInfo,rotateSum,showOriginPhoto).execute(QPhotoManager.getInstance().getCurrentServer());
                }else
                {
                    // The task is built before the entry's orientation changes, so it captures the
                    // old value and can restore it if the EXIF write fails.
                    new AsyncSaveExifOrientationTask(getContext(),mInfo,currentOrietation).execute();
                    orietationBase = currentOrietation;
                    // Local entries keep orientation as a decimal degree string, which
                    // showPreviewInfo parses; server entries keep a code.
                    mInfo.entry.setOrientation(Integer.toString(orietationBase));
                }

                rotateSum = 0;
            }

            // Cancels a session task that may still be pending.
            if (mTask != null){
                mTask.cancelTask(true);
                mTask = null;
            }

            return true;
        }
        return false;
    }

    private void showPreviewInfo() {
        // A null item stops here, before any image load or overlay update.
        mInfo= mPlaylist.get(pageNum);
        if (mInfo == null)
            return;

        DisplayImageOptions option = QphotoDefaultImageOptions.getHighQualityDisplayOption(mInfo.entry);
        if (mInfo.isLocalFile())
        {
            mImageView.setVisibility(View.VISIBLE);

            // An empty orientation leaves both angles at their current values, 0 for a fresh page.
            if (mInfo.entry.getOrientation().isEmpty() == false)
            {
                orietationBase = Integer.parseInt(mInfo.entry.getOrientation());
                currentOrietation = orietationBase;
            }
            PhotoDisplayUtil.getInstance().displayLocalImage(mInfo.entry.getPath(), mImageView, null, null);
        }
        else{
            // Example: code "6" gives base 270 and fixed degree -270, so cancel computes (270 -
            // 270 + 360) % 360 = 0.
            orietationBase = getMappedDegree(mInfo.entry.getOrientation());
            nasContentFixedDegree = 0 - orietationBase;
            currentOrietation = orietationBase;

            // Falls back to the selected session's server when the manager has no current server.
            QCL_Server server = QPhotoManager.getInstance().getCurrentServer() == null ? CommonResource.getSelectedSession().getServer() : QPhotoManager.getInstance().getCurrentServer();
            mTask = new AsyncAcquireSessionTask() {
                @Override
                protected void onPostExecute(QCL_Session session) {
                    // The session callback checks mInfo again before it loads the image into
                    // mImageView.
                    if (mInfo != null) {
                        if (showOriginPhoto && mInfo.type == 1) {
                            PhotoDisplayUtil.getInstance().DisplayOriginImage(mInfo.entry, session, mImageView, option, null, 0, mImageLoadingListener);
                        } else {
                            PhotoDisplayUtil.getInstance().DisplayImage(mInfo.entry, session, mImageView, "1", false, option, null, 0, mImageLoadingListener);
                        }
                    }
                }
            };
            mTask.execute(server);
        }

        // Makes the delete mask match the item's mark-delete flag when the page is shown.
        updateMarkDeleteUI(mInfo.isMarkDelete());
    }


    private void replaceChildFragment(Fragment newChild) {
        // The container is raised above the image before the child is added to it.
        mChildReplaceView.bringToFront();
        // Popping the previous child first keeps a single entry on the child back stack under
        // FragmentChildKey.
        if (childFragment != null) {
            getChildFragmentManager().popBackStack();
        }
        childFragment = newChild;
        getChildFragmentManager().beginTransaction().add(R.id.photo_child_replace_target, childFragment).addToBackStack(FragmentChildKey).commit();
    }

    @Override
    public void onUIRequest(PlayCtrl.UIRequestEvent event) {
        // Request codes come from the player controller; the comments on each case give their
        // meaning.
        switch (event.request)
        {
            // show VR view
            case 1026:
                // Adds the VR view only when it is not already shown, and blocks pager swiping
                // while it is up.
                if ((childFragment instanceof PhotoVRFragment == false)) {
                    replaceChildFragment(PhotoVRFragment.newInstance(mInfo.entry));
                    mCallback.disablePagerWipe(true);
                }
                break;

            // hide VR view
            case 1027:
                if (childFragment instanceof PhotoVRFragment)
                {
                    getChildFragmentManager().popBackStack();
                    childFragment = null;
                    mCallback.disablePagerWipe(false);
                }
                break;

            // rotate by 90 degrees
            case 10:
                // Rotation is ignored while a child fragment covers the image.
                if (childFragment == null) {
                    int rotate = (int) event.object;
                    mImageView.rotate90(rotate > 0);
                    rotateSum += rotate > 0 ? 90 : -90;
                    // Java's remainder keeps the sign: three counter-clockwise turns give -270,
                    // and a fourth gives -360 % 360 = 0.
                    rotateSum = rotateSum % 360;
                    currentOrietation += rotate > 0 ? 90 : -90;
                    // Adding 360 before the remainder keeps the angle non-negative: 0 turned
                    // counter-clockwise becomes 270.
                    currentOrietation = (currentOrietation + 360) % 360;
                    // Swiping stays blocked while a rotation is pending, so the user must confirm
                    // or cancel it first.
                    if (rotateSum != 0)
                        mCallback.disablePagerWipe(true);
                    else
                        mCallback.disablePagerWipe(false);

                    // Response 7 reports the pending net rotation to listeners.
                    MediaPlayerManagerV2ForStack.getInstance().postEvent(new PlayCtrl.UIResponseEvent(7, rotateSum));
                }
                break;

            // cancel rotation
            case 15:
                // Local files return to the saved angle. Server items use base plus the fixed
                // degree; for example, code "8" gives 90 - 90 = 0.
                if (rotateSum != 0)
                {
                    if (mInfo.isLocalFile())
                    {
                        currentOrietation = orietationBase;
                    }else
                    {
                        currentOrietation = (orietationBase + nasContentFixedDegree + 360) % 360;
                    }

                    mImageView.resetRotate(false);

                    mImageView.setRotateDegree(currentOrietation);
                    rotateSum = 0;
                }

                // Response 7 is posted even when nothing was pending, so listeners always get the
                // rotateSum of 0.
                MediaPlayerManagerV2ForStack.getInstance().postEvent(new PlayCtrl.UIResponseEvent(7, rotateSum));
                break;

            // raw face tag data
            case 11:
                // Returns instead of breaking when no item is loaded, which skips the rest of the
                // switch.
                if (mInfo == null)
                    return;

                mFaceRawData = (ArrayList<FaceItem>) event.object;
                // The old rectangles are cleared first, so an empty or null raw list leaves no
                // tags behind.
                mFaceRectList.clear();
                // A zero size means the bitmap has not loaded yet, so processing is deferred to
                // onLoadingComplete.
                if (mBitmapWidth !=0 && mBitmapHeight != 0)
                    processFaceData(mFaceRawData, mFaceRectList);
                else
                    mWaitImageLoaded = true;
                break;
            // hide face tags
            case 12:
                mImageView.setShowTagRectEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyDeleteSelectStateChange(boolean isMarkDelete) {
        // Public entry point the host uses to refresh the mask when the mark-delete state changes.
        updateMarkDeleteUI(isMarkDelete);
    }

    private void updateMarkDeleteUI(boolean visible) {
        // The null check covers calls that arrive before onViewCreated has found the overlay.
        if (mDeleteOverlay != null) {
            mDeleteOverlay.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
    /**
     * Synchronized because it runs from the loader callback and from case 11. Both callers pass
     * mFaceRectList, which is also set as the touch area.
     */
    private synchronized void processFaceData(ArrayList<FaceItem> rawList, ArrayList<TAGRectF> showList) {
        TransformRawFaceData(rawList, showList);
        faceRectFitRealImageSize(mInfo.entry, showList);
        mImageView.setShowTagRectEnabled(true);
        mImageView.setTouchResponseArea(mFaceRectList);
        mImageView.postInvalidate();
    }

    private void TransformRawFaceData(ArrayList<FaceItem> rawList, ArrayList<TAGRectF> showList) {
        // A null or empty raw list leaves showList unchanged.
        if (rawList != null && rawList.size() > 0) {
            showList.clear();
            for (FaceItem item : rawList) {
                // Faces named "unknown" in any letter case are skipped entirely.
                if (item.getName().toLowerCase().equals("unknown"))
                    continue;
                // Coordinates come as strings, and a non-numeric value throws
                // NumberFormatException. Example: x 10, y 20, width 30, height 40 gives the
                // rectangle (10, 20, 40, 60).
                int left = Integer.parseInt(item.getX());
                int top = Integer.parseInt(item.getY());
                int facewidth = Integer.parseInt(item.getWidth());
                int faceheight = Integer.parseInt(item.getHeight());
                TAGRectF tempRect = new TAGRectF(left, top, left + facewidth, top + faceheight);
                // Only a face with a non-empty name is drawn with its tag label.
                if (item.getName().isEmpty() == false)
                    tempRect.setShowTag(true);
                tempRect.setTagName(item.getName());
                showList.add(tempRect);
            }
        }
    }

    /**
     * Scales rectangles from the entry's stored pixel size to the bitmap size, in place. Example:
     * 4000x3000 shown as a 1000x750 bitmap gives a 0.25 scale, so (10, 20, 40, 60) becomes (2.5,
     * 5, 10, 15).
     */
    private void faceRectFitRealImageSize(QCL_MediaEntry entry, ArrayList<TAGRectF> showList) {
        if (entry != null && showList != null) {
            float serviceWidth = Integer.parseInt(entry.getWidth());
            float serviceHeight = Integer.parseInt(entry.getHeight());

            float localWidth = mBitmapWidth;
            float localHeight = mBitmapHeight;

            Matrix mapMatrix = new Matrix();

            mapMatrix.postScale(localWidth / serviceWidth, localHeight / serviceHeight);

            for (TAGRectF rect : showList)
            {
                // mapRect overwrites each rectangle, so calling this twice on the same list would
                // scale it twice.
                mapMatrix.mapRect(rect);
            }
        }
    }

    @Override
    public boolean processBackPress() {
        return false;
    }


    /**
     * Maps a server orientation code to clockwise degrees; any other code maps to 0. Switching on
     * a null String throws NullPointerException.
     */
    public static int getMappedDegree(String houFormat) {
        switch (houFormat)
        {
            case "3":
                return 180;
            case "6":
                return 270;
            case "8":
                return 90;
            case "1":
            default:
                return 0;

        }
    }

    /**
     * Inverse of getMappedDegree for 0, 90, 180 and 270; any other value maps to "1".
     */
    public static String getNasDegree(int Degree) {
        switch (Degree)
        {
            case 90:
                return "8";
            case 180:
                return "3";
            case 270:
                return "6";
            case 0:
            default:
                return "1";

        }
    }


    /**
     * Writes a local file's orientation to its EXIF tag and to the MediaStore row, then refreshes
     * the entry's modified date and drops its cached image.
     */
    private static class AsyncSaveExifOrientationTask extends AsyncTask<Void, Void, Void> {
        private Context ctx;
        private PlayInfo info;
        private int exifOrientation;
        private String prevOrientation;
        private boolean saveFailed = false;

        public AsyncSaveExifOrientationTask(Context context, PlayInfo info, int exifOrientation) {
            this.ctx = context;
            this.info = info;
            this.exifOrientation = exifOrientation;
            this.prevOrientation = info.entry.getOrientation();
        }

        @Override
        protected Void doInBackground(Void... param) {
            // Server items are not handled here.
            if(info.isLocalFile()==false)
                return null;

            try {
                ExifInterface ei = new ExifInterface(info.entry.getPath());
                String tagOrientation = ExifInterface.TAG_ORIENTATION;
                String orientationValue = ExifInterface.ORIENTATION_NORMAL+"";
                // Degrees other than 0, 90, 180 and 270 keep the normal orientation value set
                // above.
                switch (exifOrientation) {
                    case 0:
                        orientationValue = ExifInterface.ORIENTATION_NORMAL+"";
                        break;
                    case 90:
                        orientationValue = ExifInterface.ORIENTATION_ROTATE_90+"";
                        break;
                    case 180:
                        orientationValue = ExifInterface.ORIENTATION_ROTATE_180+"";
                        break;
                    case 270:
                        orientationValue = ExifInterface.ORIENTATION_ROTATE_270+"";
                        break;
                }
                ei.setAttribute(tagOrientation, orientationValue);
                ei.saveAttributes();
                // The MediaStore row is updated with plain degrees, unlike the EXIF constant
                // written above.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.ORIENTATION, exifOrientation);
                ctx.getContentResolver().update(CommonResource.getContentUriForFilePath(this.info.entry.getPath(), ctx), values, null, null);
                // The modified date is read back from the file after the save and formatted into
                // the entry.
                File file = new File(info.entry.getPath());
                Date current = new Date(file.lastModified());
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String currentFormat = format.format(current);
                info.entry.setDateModified(currentFormat);
                // Removing the cached image makes the next display reload the rotated file.
                PhotoDisplayUtil.getInstance().clearMemoryCache(info.entry.getPlayUrl(), true);
            } catch (IOException e) {
                e.printStackTrace();
                saveFailed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The entry keeps the file's angle when the EXIF write did not succeed.
            if (saveFailed)
                info.entry.setOrientation(prevOrientation);
            // degree save finished
            MediaPlayerManagerV2ForStack.getInstance().postEvent(new PlayCtrl.UIResponseEvent(8, null));
        }
    }


    /**
     * Sends a server photo's net rotation to the server, then clears the cached image and
     * thumbnail URLs so they reload rotated.
     */
    private static class AsyncSaveRotateTask extends AsyncTask<QCL_Server, Void, Void> {
        private Context ctx;
        private PlayInfo info;
        private int rotateDegree;
        private boolean isShowOrigin;

        public AsyncSaveRotateTask(Context context, PlayInfo info, int degree, boolean isShowOrigin) {
            this.ctx = context;
            this.info = info;
            this.rotateDegree = degree;
            this.isShowOrigin = isShowOrigin;
        }

        @Override
        protected Void doInBackground(QCL_Server... volumeData) {
            // Uses the first server passed to execute.
            QCL_Server server = volumeData[0];
            PhotoStationAPI PStationAPI = new PhotoStationAPI(ctx, server);
            // The delta is normalized before it is sent: -90 becomes "270" and 180 stays "180".
            String mappedDegree = Integer.toString((rotateDegree + 360) % 360);

            QtsHttpCancelController cancelCtrl = new QtsHttpCancelController();
            // A session is needed both for the request and to build the URLs whose cache entries
            // are cleared.
            QCL_Session session = QBW_SessionManager.getSingletonObject().acquireSession(server, cancelCtrl.getCommandResultController());
            PStationAPI.saveRotate(info.entry.getId(), mappedDegree, cancelCtrl);

            // Clears the same kind of URL the page loaded from: the original download when
            // original photos are shown, otherwise the "default" display image.
            if (isShowOrigin) {
                String originTempPath = PSRequestConfig.formatHttpRequestString(session, "photo.php", String.format(
                        "&a=%s&f=%s", "download", info.entry.getId()));
                String preivewTempPath = PhotoDisplayUtil.getInstance().getThumbnailUrl(session, info.entry, false);
                PhotoDisplayUtil.getInstance().clearMemoryCache(originTempPath );
                PhotoDisplayUtil.getInstance().clearMemoryCache(preivewTempPath );
            } else {
                String originTempPath = PhotoDisplayUtil.getInstance().getImageUrl(session, info.entry, "default", false);
                String preivewTempPath = PhotoDisplayUtil.getInstance().getThumbnailUrl(session, info.entry, false);
                PhotoDisplayUtil.getInstance().clearMemoryCache(originTempPath);
                PhotoDisplayUtil.getInstance().clearMemoryCache(preivewTempPath);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // degree save finished
            MediaPlayerManagerV2ForStack.getInstance().postEvent(new PlayCtrl.UIResponseEvent(8, null));
        }
    }

}
