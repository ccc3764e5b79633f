/*
 * Provides the surfaces a video player draws on. A TextureView carries the frames, and a
 * translucent SurfaceView stacked above it carries subtitles. Once the view is created, both are
 * posted together as a VideoSurfaces payload on the MediaPlayerManagerV2 event bus, then the
 * optional InitCompleteListener is notified. On teardown, only the TextureView is posted with the
 * destroy event. initVlcPlayerCallback copies the parts of a preview-side callback into an
 * immutable PlayerCallback and posts it on the same bus.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.lanmetro.debugtools.DebugLog;

public class VideoPlayFragment extends Fragment {

    private InitCompleteListener mInitCompleteListener;
    private TextureView mSurface = null;
    private SurfaceView mSubtitleSurface = null;

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static VideoPlayFragment newInstance() {
        DebugLog.log("[VideoPlayFragment] newInstance");
        VideoPlayFragment fragment = new VideoPlayFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_play, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSurface = view.findViewById(R.id.video_play_surface);
        // Raising translationZ draws the texture view above sibling views with lower elevation.
        mSurface.setTranslationZ(1.0f);
        mSubtitleSurface = view.findViewById(R.id.video_sub_tittle_surface);
        // Media-overlay Z order puts the subtitle surface above the video surface. The translucent
        // format lets its transparent pixels show the video underneath.
        mSubtitleSurface.setZOrderMediaOverlay(true);
        mSubtitleSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        MediaPlayerManagerV2.getInstance().postEvent(new PlayCtrl.UIResponseEvent(PlayCtrl.UIResponse.VIDEO_SURFACE_AVAILABLE, new VideoSurfaces(mSurface, mSubtitleSurface)));
        Log.i("VideoPlayFragment", "onViewCreated");
        // The listener is optional and must be set before onViewCreated runs, or this notification
        // is missed.
        if(mInitCompleteListener != null) {
            mInitCompleteListener.initComplete();
        }
    }

    public void setInitCompleteListener(InitCompleteListener listener){
        mInitCompleteListener = listener;
    }

    @Override
    public void onDestroyView() {
        // The destroy event is posted before the superclass call while the surface still exists.
        // Its payload is the bare TextureView, not VideoSurfaces.
        MediaPlayerManagerV2.getInstance().postEvent(new PlayCtrl.UIResponseEvent(PlayCtrl.UIResponse.VIDEO_SURFACE_DESTROY, mSurface));
        Log.i("VideoPlayFragment", "onDestroyView");
        super.onDestroyView();
    }

    interface InitCompleteListener{
        void initComplete();
    }

    /**
     * Immutable pair that carries both surfaces in a single event payload.
     */
    public static class VideoSurfaces{
        public final TextureView playSurface;
        public final SurfaceView subtitleSurface;

        public VideoSurfaces(final TextureView playSurface, final SurfaceView subtitleSurface){
            this.playSurface = playSurface;
            this.subtitleSurface = subtitleSurface;
        }
    }

    /**
     * Wraps the preview callback so the player receives a fixed snapshot of its parts through the
     * event bus.
     */
    public void initVlcPlayerCallback(VideoPreviewFragment.PlayerCallback playerCallback){
        MediaPlayerManagerV2.getInstance().postEvent(new PlayCtrl.UIResponseEvent(PlayCtrl.UIResponse.VIDEO_INIT_VLC_PLAYER_CALLBACK, new PlayerCallback(playerCallback)));
    }

    public static class PlayerCallback{
        public final CustomScrollView scrollView;
        public final View.OnTouchListener mChildReplaceViewTouchListener;
        public final PagerChildCallback<PlayInfo> pagerChildCallback;
        public final VlcPlayerListener vlcPlayerListener;

        /**
         * Each getter is read once, so later changes on the source are not seen here. A null
         * argument throws NullPointerException.
         */
        public PlayerCallback(VideoPreviewFragment.PlayerCallback playerCallback){
            scrollView = playerCallback.getScrollView();
            mChildReplaceViewTouchListener = playerCallback.getChildReplaceViewTouchListener();
            pagerChildCallback = playerCallback.getPagerChildCallback();
            vlcPlayerListener = playerCallback.getVlcPlayerListener();
        }
    }

    /**
     * Player-side hooks for zoom scale changes, zoom reset and surface creation.
     */
    public interface VlcPlayerListener{

        void onZoomScaleChanged(float scale);

        void onZoomScaleReset();

        void onSurfaceCreated();
    }
}
