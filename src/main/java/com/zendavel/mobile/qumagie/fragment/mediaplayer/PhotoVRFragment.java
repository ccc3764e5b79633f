/*
 * Shows one media entry as a panorama in a PhotoVRView. The entry travels in the arguments bundle
 * and is read back in onAttach. Once the view exists, the MediaPlayerManagerV2 event bus is told
 * it is available and the image is loaded. A second load follows on the first layout that is wider
 * than tall. Rendering pauses and resumes with the fragment, and onDestroyView shuts the view down
 * and posts a matching destroy event.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl;
import com.zendavel.mobile.qumagie.mediaplayback.BaseImageLoadListenerImp;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.wrapper.AsyncAcquireSessionTask;
import com.lanmetro.base.ui.vrwidget.PhotoVRView;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;

public class PhotoVRFragment extends Fragment implements View.OnLayoutChangeListener {

    private PhotoVRView mVrView = null;
    private QCL_MediaEntry mEntry;
    private AsyncAcquireSessionTask mTask = null;
    /**
     * Set on the first wide layout and never cleared, so the layout-triggered load runs at most
     * once per fragment instance.
     */
    private boolean isLoaded = false;

    /**
     * The "ImageEntry" key must match the one read in onAttach.
     */
    public static PhotoVRFragment newInstance(QCL_MediaEntry entry) {
        PhotoVRFragment fragment = new PhotoVRFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ImageEntry", entry);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The fragment must be built through newInstance; otherwise mEntry stays null and
            // showVRImage throws on entry.isLocalFile().
            mEntry = bundle.getParcelable("ImageEntry");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_vr_view, container, false);
        mVrView = rootView.findViewById(R.id.photo_vr_view);
        // Lets onLayoutChange start a load once the view has real, landscape bounds.
        mVrView.addOnLayoutChangeListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the VR view to the manager before any image is loaded into it.
        MediaPlayerManagerV2.getInstance().postEvent(new PlayCtrl.UIResponseEvent(PlayCtrl.UIResponse.PHOTO_VR_VIEW_AVAILABLE, mVrView));
        showVRImage(mEntry);
    }

    @Override
    public void onResume() {
        super.onResume();
        mVrView.resumeRendering();
    }

    @Override
    public void onPause() {
        // Rendering is paused before the superclass call and resumed after it, so the view only
        // renders while the fragment is resumed.
        mVrView.pauseRendering();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending session task before the view it would feed is shut down.
        if(mTask!=null) {
            mTask.cancelTask(true);
            mTask = null;
        }
        mVrView.shutdown();
        mVrView.removeOnLayoutChangeListener(this);
        // Posts the same view instance that was announced as available, so the receiver can match
        // the pair.
        MediaPlayerManagerV2.getInstance().postEvent(new PlayCtrl.UIResponseEvent(PlayCtrl.UIResponse.PHOTO_VR_VIEW_DESTROY, mVrView));
    }

    private void showVRImage(QCL_MediaEntry entry) {
        // Local entries load straight from their path. Remote entries need a server URL built from
        // the selected session.
        if(entry.isLocalFile()) {
            mVrView.loadImage(entry.getPath());
        }else{
            String orgPath;
            // The display setting picks either the original image URL or the "default" sized one.
            if(PhotoDisplayUtil.getInstance().showOriginPhoto()){
                orgPath = PhotoDisplayUtil.getInstance().getOriginImageUrl(CommonResource.getSelectedSession(), entry);
            }else{
                orgPath = PhotoDisplayUtil.getInstance().getImageUrl(CommonResource.getSelectedSession(), entry, "default", false);
            }

            // Only https URLs are rewritten through the transfer HTTP server, keyed by the current
            // server's unique ID. Other URLs are loaded unchanged.
            if (orgPath.startsWith("https://")){
                QCL_Server server = QPhotoManager.getInstance().getCurrentServer();
                orgPath = CommonResource.getUrlFromTransferHttpServer(getActivity(), orgPath, server.getUniqueID());
            }
            mVrView.loadImage(orgPath);
        }

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // This compares edge coordinates, not sizes. With the view at the origin, a right of 1920
        // and a bottom of 1080 loads the image, while 1080 and 1920 (portrait) or any zero edge
        // skips it.
        if(right > bottom && bottom > 0 && right > 0 && !isLoaded) {
            isLoaded = true;
            showVRImage(mEntry);
        }
    }

    /**
     * Image-loader callbacks that log each stage and push the resulting bitmap or path into the VR
     * view.
     */
    private BaseImageLoadListenerImp mImageLoadingListener = new BaseImageLoadListenerImp(){
        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            Log.e("PhotoVRFragment", "onLoadingFailed: " + failReason.toString());
            Log.e("PhotoVRFragment", "onLoadingFailed: " + s);
        }

        @Override
        public void onLoadingStarted(String s, View view) {
            Log.i("PhotoVRFragment", "onLoadingStarted :" + s);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            Log.i("PhotoVRFragment", "onLoadingCancelled :" + s);
            if(view != null) {
                Log.i("PhotoVRFragment", "onLoadingCancelled :" + view.getClass().getSimpleName());
            } else {
                String localPath = s.replace("file://", "");
                mVrView.loadImage(localPath);
            }
            if(view instanceof ImageView){
                ImageView temp = (ImageView)view;
                Drawable drawable = temp.getDrawable();
                // Assumes the ImageView holds a BitmapDrawable; any other Drawable type throws
                // ClassCastException here.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                mVrView.loadImage(bitmap, ExifInterface.ORIENTATION_NORMAL, true);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            Log.i("PhotoVRFragment", "onLoadingComplete :" + s);
            // ORIENTATION_NORMAL is always passed, so no EXIF rotation is applied to the loaded
            // bitmap.
            mVrView.loadImage(bitmap, ExifInterface.ORIENTATION_NORMAL, true);
        }
    };
}
