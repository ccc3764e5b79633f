/*
 * Hosts a VideoVRView for 360-degree video playback and announces it to MediaPlayerManagerV2 with
 * VIDEO_VR_VIEW_AVAILABLE. The announcement happens once when the view is created and once more on
 * the first layout that is wider than tall. Rendering follows onResume and onPause. Teardown
 * removes the layout listener, posts VIDEO_VR_VIEW_DESTROY and only then shuts the view down.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl;
import com.lanmetro.base.ui.vrwidget.VideoVRView;

public class VideoVRFragment extends Fragment implements View.OnLayoutChangeListener {

    private VideoVRView mVrView = null;
    private ScrollListener mScrollListener;
    private boolean mShowInfoUI;
    /**
     * Never reset, so the layout-triggered announcement happens at most once per instance.
     */
    private boolean isVRViewDispatched = false;

    /**
     * The listener and flag are stored as plain fields, not arguments, so they exist only on the
     * instance built here.
     */
    public static VideoVRFragment newInstance(ScrollListener scrollListener, boolean showInfoUI) {
        VideoVRFragment fragment = new VideoVRFragment();
        fragment.mScrollListener = scrollListener;
        fragment.mShowInfoUI = showInfoUI;
        return fragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_vr_view, container, false);
        mVrView = rootView.findViewById(R.id.video_vr_view);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVrView.addOnLayoutChangeListener(this);
        MediaPlayerManagerV2.getInstance().postEvent(new PlayCtrl.UIResponseEvent(PlayCtrl.UIResponse.VIDEO_VR_VIEW_AVAILABLE, mVrView));
        // When showInfoUI is true, mScrollListener must be non-null or this throws
        // NullPointerException.
        if(mShowInfoUI) {
            mScrollListener.scrollToShowInfoUI();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVrView.removeOnLayoutChangeListener(this);
        MediaPlayerManagerV2.getInstance().postEvent(new PlayCtrl.UIResponseEvent(PlayCtrl.UIResponse.VIDEO_VR_VIEW_DESTROY, mVrView));
        // Shutdown comes after the destroy event, so event receivers still get a view that has not
        // been shut down.
        mVrView.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVrView.resumeRendering();
    }

    @Override
    public void onPause() {
        mVrView.pauseRendering();
        super.onPause();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // These are edge coordinates. A right of 1920 with a bottom of 1080 qualifies, while a
        // portrait or zero-sized layout does not.
        if (right > bottom && bottom > 0 && right > 0) {
            if(!isVRViewDispatched) {
                isVRViewDispatched = true;
                MediaPlayerManagerV2.getInstance().postEvent(new PlayCtrl.UIResponseEvent(PlayCtrl.UIResponse.VIDEO_VR_VIEW_AVAILABLE, mVrView));
            }
        }
    }

    /**
     * Implemented by the host to scroll the info panel into view when the fragment starts with
     * info shown.
     */
    public interface ScrollListener{
        void scrollToShowInfoUI();
    }
}
