/*
 * Shows the media items of a stack as swipeable pages in a circular pager, and rebuilds those
 * pages whenever the stack media manager posts a play-list change. Between onStart and onStop the
 * fragment is registered with that manager and set as player control on MediaPlayerManagerV2. The
 * play list and current index it receives are shared by the content provider, the page listener
 * and the error snackbar. Landing on a new page posts a UI event, shows a snackbar if the item
 * failed and selects the same entry in the hosting edit activity's gallery. The screen brightness
 * read at view creation is written back when the view is destroyed.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayListChangeEventForStack;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.zendavel.mobile.qumagie.quamgie.stack.QuMagiePhotoStackEditPageActivity;
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper;
import com.lanmetro.base.ui.widget.viewpager.QBU_ViewPager;
import com.lanmetro.debugtools.DebugLog;
import com.squareup.otto.Subscribe;

public class PhotoStackPreviewSwipeViewPagerFragmentV2 extends Fragment implements MiniPlayerViewStateCtrl {

    /**
     * Used by onIndexChange: when dragging, POSITIVE makes fakeDragPage receive true and NEGATIVE
     * false, while NONE always jumps with setCurrentItem.
     */
    static public final int DIRECTION_NONE = 0;
    static public final int DIRECTION_POSITIVE = 1;
    static public final int DIRECTION_NEGATIVE = 2;

    static public String TAG = "PreviewSwipeViewPager";

    QBU_ViewPager mViewPager = null;
    QBU_CircularViewPagerWrapper mViewPagerWrapper = null;


    /**
     * Set by onIndexChange to true only when the current item has type 2.
     */
    boolean allowTouchIntercept = true;
    boolean processAttrDrag = false;

    /**
     * Position in mPlayList of the page shown; set to -1 when a state 0 event clears the list.
     */
    private int mIndex = 0;
    private int mPlayState = -1;

    /**
     * Window brightness captured in onViewCreated and restored by recoverFromSystemSetting.
     */
    private float mPreserveBrightness;
    private MediaPlayListV2 mPlayList = null;

    private Snackbar mFailReasonSnackbar;
    private Context mContext;

    /**
     * Builds one page fragment per play-list entry according to its type; a null play list reports
     * size 0, so the pager has no pages.
     */
    private QBU_CircularViewPagerWrapper.FragmentContentProvider mContent = new QBU_CircularViewPagerWrapper.FragmentContentProvider() {

        public QBU_CircularViewPagerWrapper.ContentFragment getFragmentByPosition(int position){
            if(mPlayList != null) {
                // 1 = photo item, 2 = video item
                switch (mPlayList.get(position).type) {
                    case 1:
                        return PhotoViewForStackFragment.newInstance(position);
                    case 2:
                        return VideoPreviewFragment.newInstance(position, null, false);
                    // Entry types other than 1 and 2 get no page fragment.
                    default:
                        return null;
                }
            }
            return null;
        }

        public int size(){
            return (mPlayList == null)? 0 : mPlayList.size();
        }

        @Override
        public CharSequence getPageTittle(int position) {
            return "";
        }

    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain player_swipe_viewpager, which onViewCreated looks up.
        return inflater.inflate(R.layout._fragment_swipe_wrapper_v2, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The registration lets the @Subscribe handler below receive play-list events. It is
        // undone in onStop, so events posted while stopped do not reach this fragment.
        MediaPlayerManagerV2ForStack.getInstance().register(this);
        MediaPlayerManagerV2.getInstance().setPlayerCtrl(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        MediaPlayerManagerV2ForStack.getInstance().unRegister(this);
        MediaPlayerManagerV2.getInstance().setPlayerCtrl(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment is attached; the value is kept so that onDestroyView can put it
        // back.
        mPreserveBrightness = getActivity().getWindow().getAttributes().screenBrightness;


        mViewPager = view.findViewById(R.id.player_swipe_viewpager);


        // The wrapper uses the child fragment manager, so the page fragments are nested inside
        // this fragment.
        mViewPagerWrapper = new QBU_CircularViewPagerWrapper(mViewPager,getChildFragmentManager());
        mViewPagerWrapper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DebugLog.log("onPageSelected index :" + Integer.toString(position));
                // Ignores positions outside the list; with three items, position 3 does nothing.
                if (mPlayList != null && position >= 0 && position < mPlayList.size()) {
                    // Re-selecting the page already at mIndex, for example after showContent has
                    // placed the pager there, does not repost the event, show the snackbar or
                    // touch the gallery.
                    if (mIndex != position) {

                        mIndex = position;


                        sendUIAction(5, position);

                        if (mPlayList.get(mIndex).isFail()) {
                            showErrorSnackbar(mPlayList.getList().get(mIndex));
                        }
                        // Keeps the gallery selection in step with swipes, but only when the host
                        // is the stack edit activity.
                        if(mContext instanceof QuMagiePhotoStackEditPageActivity) {
                            ((QuMagiePhotoStackEditPageActivity) mContext).getGallery().data().setSelect(position, true);
                        }
                    }
                    // Runs for every in-range selection, even when the index is unchanged.
                    mViewPager.disableParentSwipeControl(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        },true);

    }


    private void showContent(boolean hasContent) {
        showContent(hasContent, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With content, reloads the pager at mIndex, optionally scrolling smoothly; in every other
     * case the pager is emptied.
     */
    private void showContent(boolean hasContent, boolean smoothScroll) {


        if (hasContent && mPlayList != null && mPlayList.size() > 0 ) {
            if (mViewPagerWrapper != null) {
                mViewPagerWrapper.setPagerContent(mContent, mIndex, smoothScroll);
            }
        } else {
            mViewPagerWrapper.setPagerContent(null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        // Brightness is restored before the pages are cleared and the wrapper is notified.
        recoverFromSystemSetting();
        mViewPagerWrapper.setPagerContent(null);
        mViewPagerWrapper.notifyDataSetChange();
        super.onDestroyView();
    }

    /**
     * Wraps the action code and its data in a PlayerUIEvent and posts it through
     * MediaPlayerManagerV2.
     */
    protected void sendUIAction(int action, Object data) {
        MediaPlayerManagerV2.getInstance().postEvent(new PlayerUIEvent(action, data));
    }

    @Subscribe
    public void handlePlayListChange(PlayListChangeEventForStack stack) {
        switch (stack.state) {
            case 1:
            case 3:
                mPlayList = stack.playList;
                mIndex = stack.index;
                showContent(true, true);
                updateListForStackCover(mIndex, mPlayList);
                break;
            case 0:
                mIndex = -1;
                mPlayList = null;
                showContent(false);
                break;
            case 2:
                mPlayList = stack.playList;
                mIndex = stack.index;
                showContent(true, false);
                break;
        }

        // Runs for every state with dragging false, so it always ends in setCurrentItem. After
        // state 0 the list is null, the item check is skipped and the call is setCurrentItem(-1).
        onIndexChange(mIndex, false, DIRECTION_NONE);
    }

    /**
     * Replaces the play list and resets the pager content at index without scrolling, then
     * notifies the wrapper so that existing pages are rebuilt.
     */
    public void updateListForStackCover(int index, MediaPlayListV2 list) {
        if (mViewPagerWrapper != null) {
            this.mPlayList = list;
            mViewPagerWrapper.setPagerContent(mContent, index, false);
        }
        mViewPagerWrapper.notifyDataSetChange();
    }


    /**
     * Updates allowTouchIntercept from the item at index, then moves the pager. For example, index
     * 2 with a type 1 item and dragging false sets allowTouchIntercept to false and calls
     * setCurrentItem(2).
     */
    private void onIndexChange(int index, boolean dragging, int direction) {
        int dragIndex = index;
        boolean isVideoOrPPT = false;

        if (mPlayList != null) {
            PlayInfo info = mPlayList.get(index);
            if (info != null) {
                allowTouchIntercept = info.type == 2;
                isVideoOrPPT = info.type == 2;
            }
        }

        if(isVideoOrPPT || !dragging || direction == DIRECTION_NONE)
        {
            mViewPagerWrapper.setCurrentItem(dragIndex);
        }
        else
        {
            mViewPagerWrapper.fakeDragPage(direction==DIRECTION_POSITIVE );

        }

    }

    /**
     * Does nothing once the fragment is detached from its activity.
     */
    public void recoverFromSystemSetting() {
        if (getActivity() != null) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.screenBrightness = mPreserveBrightness;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * Acts only when the reported item has the same uid as the item at mIndex and is marked
     * failed. One snackbar is created and reused, and it is not shown again while it is still
     * visible.
     */
    public void showErrorSnackbar(Object event) {
        String playingUID = mPlayList.get(mIndex).entry.getUid();
        PlayInfo playInfo = (PlayInfo) event;

        if (playingUID.equals(playInfo.entry.getUid()) && playInfo.isFail()) {
            if (getActivity() != null && getActivity().findViewById(android.R.id.content) != null && mFailReasonSnackbar == null) {
                mFailReasonSnackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), mContext.getString(R.string.str_unsupport_format_thumbnail), Snackbar.LENGTH_SHORT);
            }
            if (mFailReasonSnackbar != null && !mFailReasonSnackbar.isShown()) {
                if (CommonResource.hasNavBar(getActivity()) && !CommonResource.isFullScreen()) {
                    // When a navigation bar is present outside full screen, the snackbar is lifted
                    // by the system navigation_bar_height dimension. Because of the margin check
                    // this happens once: a bottom margin of 0 with a bar height of 126 becomes
                    // 126, and on later shows 126 is not below 126, so it stays.
                    int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                    int navigationHeight = getResources().getDimensionPixelSize(resourceId);
                    View otherView = mFailReasonSnackbar.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) otherView.getLayoutParams();
                    if (params.bottomMargin < navigationHeight) {
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + navigationHeight);
                        otherView.setLayoutParams(params);
                    }
                }
                mFailReasonSnackbar.show();
            }
        }

    }

    /**
     * The MiniPlayerViewStateCtrl methods below keep no state: listeners are ignored, isState and
     * isFullScreenOnly report false, getViewState reports 0 and getActivityContext returns null.
     */
    @Override
    public void addListener(ViewStateChangeListener l) {

    }

    @Override
    public void removeListener(ViewStateChangeListener l) {

    }

    @Override
    public boolean isState(int state) {
        return false;
    }

    @Override
    public int getViewState() {
        return 0;
    }

    @Override
    public void changeViewState(int state, ViewStateChangeListener l) {

    }

    @Override
    public boolean isFullScreenOnly() {
        return false;
    }

    @Override
    public Context getActivityContext() {
        return null;
    }
}
