/*
 * Hosts a circular pager that previews the items of a photo stack play list, one child fragment
 * per item. Between onStart and onStop it is registered with MediaPlayerManagerV2ForStack for Otto
 * events and set as the player control of MediaPlayerManagerV2. Play list events replace mPlayList
 * and mIndex and rebuild the pager content, and play state events move the pager. User swipes post
 * a UI event, update the gallery selection in the stack edit activity and may show a snackbar for
 * a failed item. Child pages report actions through OnTriggerAction, which handles them here or
 * forwards them to the parent fragment.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.ControlNotifyCallback;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayListChangeEventForStack;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.zendavel.mobile.qumagie.quamgie.stack.QuMagiePhotoStackEditPageActivity;
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper;
import com.lanmetro.base.ui.widget.viewpager.QBU_ViewPager;
import com.lanmetro.debugtools.DebugLog;
import com.squareup.otto.Subscribe;

public class PhotoStackPreviewSwipeViewPagerFragment extends Fragment implements MiniPlayerViewStateCtrl, PagerChildCallback<PlayInfo> {
    public static String TAG = "PreviewSwipeViewPager";
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_POSITIVE = 1;
    public static final int DIRECTION_NEGATIVE = 2;

    QBU_ViewPager mViewPager = null;
    QBU_CircularViewPagerWrapper mViewPagerWrapper = null;
    /**
     * Set in onIndexChange to true only when the current item is of type 2.
     */
    boolean allowTouchIntercept = true;
    boolean processAttrDrag = false;
    private Context mContext;
    /**
     * Current position in mPlayList, shared by the page listener, the event handlers and
     * showErrorSnackbar; set to -1 when the list is cleared.
     */
    private int mIndex = 0;
    /**
     * Last state from PlayStateEvent; -1 until the first event arrives.
     */
    private int mPlayState = -1;

    private MediaPlayListV2 mPlayList = null;
    private Snackbar mFailReasonSnackbar;
    /**
     * Window brightness saved in onViewCreated and written back by recoverFromSystemSetting when
     * the view is destroyed.
     */
    private float mPreserveBrightness;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_swipe_wrapper, container, false);
        return v;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps events from reaching a stopped
        // fragment.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved so that onDestroyView can restore the brightness the window had when this view was
        // created.
        mPreserveBrightness=getActivity().getWindow().getAttributes().screenBrightness;
        mViewPager = (QBU_ViewPager) view.findViewById(R.id.player_swipe_viewpager);
        mViewPagerWrapper = new QBU_CircularViewPagerWrapper(mViewPager, getChildFragmentManager());
        mViewPagerWrapper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                DebugLog.log("onPageSelected index :" + Integer.toString(position));
                // Selections are ignored while no list is set or when the position is outside the
                // list.
                if (mPlayList != null && position >= 0 && position < mPlayList.size()) {

                    // Only a real move posts UI action 5 with the new position, checks for a
                    // failed item and marks the position selected in the stack gallery; selecting
                    // the same page again skips all of these.
                    if (mIndex!=position) {
                        mIndex=position;
                        sendUIAction(5, position);
                        if (mPlayList.get(mIndex).isFail()) {
                            showErrorSnackbar(mPlayList.getList().get(mIndex));
                        }
                        if(mContext instanceof QuMagiePhotoStackEditPageActivity){
                            ((QuMagiePhotoStackEditPageActivity)mContext).getGallery().data().setSelect(position,true);
                        }
                    }
                    // Runs on every valid selection, including one that did not change the index.
                    mViewPager.disableParentSwipeControl(false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }, true);
    }


    /**
     * Gives the circular wrapper its page count and pages. Type 1 builds a photo page and type 2 a
     * video page; any other type, or an unset list, yields null.
     */
    private QBU_CircularViewPagerWrapper.FragmentContentProvider mContent = new QBU_CircularViewPagerWrapper.FragmentContentProvider() {

        @Override
        public QBU_CircularViewPagerWrapper.ContentFragment getFragmentByPosition(int position) {
            if (mPlayList !=null){
                switch (mPlayList.get(position).type) {
                    case 1: // picture
                        return PhotoViewForStackFragment.newInstance(position);
                    case 2: // video
                        return VideoPreviewFragment.newInstance(position, null, false);
                    default:
                        break;
                }
            }

            return null;
        }

        @Override
        public int size() {
            return (mPlayList == null) ? 0 : mPlayList.size();
        }

        @Override
        public CharSequence getPageTittle(int position) {
            return "";
        }

    };

    private void showContent(boolean isShow) {
        showContent(isShow, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With isShow true and a non-empty list, the content is set at mIndex, and isForce is passed
     * through to the wrapper. Otherwise, including for an empty list, the pager content is
     * cleared.
     */
    private void showContent(boolean isShow, boolean isForce) {
        if (isShow && (mPlayList != null && mPlayList.size() > 0)) {
            if (mViewPagerWrapper != null) {
                mViewPagerWrapper.setPagerContent(mContent, mIndex, isForce);
            }
        } else
            mViewPagerWrapper.setPagerContent(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public int getViewState() {
        return 0;
    }

    @Override
    public void changeViewState(int state, ViewStateChangeListener listener) {
    }

    @Override
    public void addListener(ViewStateChangeListener listener) {
        return;
    }

    @Override
    public void removeListener(ViewStateChangeListener listener) {
        return;
    }

    @Override
    public boolean isState(int state) {
        return false;
    }

    @Override
    public int getPlayState() {
        return 0;
    }

    @Override
    public void disablePagerWipe(boolean isDisable) {

    }

    @Override
    public boolean isPagerWipeDisable() {
        return false;
    }

    @Override
    public void setZoomLevel(float scaleLevel) {

    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    @Override
    public void OnTriggerAction(int actionID, Object... params) {
        // Action 1 becomes UI action 1 with no payload. Actions 8, 9 and 68 go to the parent
        // fragment unchanged, and 10 treats params[0] as the failing PlayInfo. Other ids are
        // ignored.
        switch (actionID) {
            case 1:
                sendUIAction(1, null);
                break;
            case 8:
                sendUIActionToParent(actionID, params);
                break;
            case 9:
                sendUIActionToParent(actionID, params);
                break;
            case 10:
                showErrorSnackbar(params[0]);

                break;
            // Requires the host to be QuMagiePhotoStackEditPageActivity and params[0] to be an
            // Integer, which the gallery updates.
            case 20:
                ((QuMagiePhotoStackEditPageActivity)mContext).getGallery().data().update((Integer)params[0]);
                break;

            case 68:
                sendUIActionToParent(actionID, params);
                break;
            default:
                break;
        }
    }

    /**
     * The parent fragment must implement ControlNotifyCallback. An Object[] msg is passed on as it
     * is, and any other value is wrapped in a one-element array, so the varargs from
     * OnTriggerAction reach the parent unchanged.
     */
    protected void sendUIActionToParent(int actionID, Object msg) {
        ((ControlNotifyCallback) getParentFragment()).OnTriggerAction(actionID, msg instanceof Object[] ? (Object[]) msg : new Object[]{msg});
    }

    @Override
    public void onDestroyView() {
        // Restores brightness first, then empties the pager and notifies it, so child pages are
        // dropped before the view goes away.
        recoverFromSystemSetting();
        mViewPagerWrapper.setPagerContent(null);
        mViewPagerWrapper.notifyDataSetChange();
        super.onDestroyView();
    }

    protected void sendUIAction(int type, Object obj) {
        // Posted through MediaPlayerManagerV2, while incoming events arrive via
        // MediaPlayerManagerV2ForStack.
        MediaPlayerManagerV2.getInstance().postEvent(new PlayerUIEvent(type, obj));
    }

    @Subscribe
    public void handlePlayListChange(PlayListChangeEventForStack event) {
        // States 1 and 3 force the pager to rebuild at the new index, state 2 sets it without
        // forcing, and state 0 clears the list and sets the index to -1. Every state, including
        // unknown ones, ends by moving the pager to mIndex.
        switch (event.state) {
            case 2:
                mPlayList = event.playList;
                mIndex = event.index;
                showContent(true, false);
                break;
            case 1:
                mPlayList = event.playList;
                mIndex = event.index;
                showContent(true, true);
                break;
            case 3:
                mPlayList = event.playList;
                mIndex = event.index;
                showContent(true, true);
                break;

            case 0:
                mPlayList = null;
                mIndex = -1;
                showContent(false);
                break;

            default:
                break;
        }
        onIndexChange(mIndex, false, DIRECTION_NONE);
    }

    @Subscribe
    public void handlePlayStateChange(PlayStateEvent event) {
        int nextIndex = event.playIdx;
        // The index is compared separately, so a change of state alone does not move the pager.
        if (mPlayState != event.state) {
            mPlayState = event.state;
        }

        if (nextIndex != mIndex) {
            mIndex = nextIndex;
            onIndexChange(mIndex, false, DIRECTION_NONE);
        }
    }

    /**
     * Records whether the item at idx is a video. With dragPage true, a direction set and a
     * non-video item, the wrapper fakes a drag, forward for DIRECTION_POSITIVE; otherwise it jumps
     * straight to idx. Both callers here pass false and DIRECTION_NONE, so the jump runs.
     */
    private void onIndexChange(int idx, boolean dragPage, int direction) {
        boolean isVideo = false;
        if (mPlayList != null) {
            PlayInfo data = (PlayInfo) mPlayList.get(idx);
            if (data != null) {
                allowTouchIntercept = data.type == 2;
                if (data.type == 2) {
                    isVideo = true;
                }
            }
        }
        if (dragPage == true && direction != DIRECTION_NONE && !isVideo) {
            mViewPagerWrapper.fakeDragPage(direction == DIRECTION_POSITIVE);
        } else {
            mViewPagerWrapper.setCurrentItem(idx);
        }


    }

    @Override
    public boolean isFullScreenOnly() {
        return false;
    }

    public void recoverFromSystemSetting(){
        // Skipped once the fragment has no activity.
        if (getActivity()!=null){
            WindowManager.LayoutParams layoutpars = getActivity().getWindow().getAttributes();
            layoutpars.screenBrightness = mPreserveBrightness ;
            getActivity().getWindow().setAttributes(layoutpars);
        }
    }


    @Override
    public PlayInfo childGetItemAtPosition(int position) {
        return null;
    }

    @Override
    public int childGetNowItemPosition() {
        return 0;
    }

    /**
     * Base for the pager's child pages. On create it takes the parent fragment as its
     * PagerChildCallback; if that cast fails, the error is printed and mCallback stays null.
     */
    public static abstract class ChildPageFragment extends QBU_CircularViewPagerWrapper.ContentFragment {
        protected PagerChildCallback<PlayInfo> mCallback = null;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            try {
                mCallback = (PagerChildCallback) getParentFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public abstract void onUIRequest(PlayCtrl.UIRequestEvent event);

        public abstract void notifyDeleteSelectStateChange(boolean isSelectedAll);

        public abstract boolean processBackPress();

        /**
         * Returns false by default; subclasses may override it.
         */
        public boolean handleOptionItemClick(MenuItem item) {
            return false;
        }
    }

    /**
     * Shows the snackbar only when obj is the PlayInfo of the item at mIndex and that item is
     * marked failed, so errors from other pages are dropped. The snackbar is created once and
     * reused, and a call does nothing while it is showing.
     */
    public void showErrorSnackbar(Object obj){
        String requestPlayUid = mPlayList.get(mIndex).entry.getUid();
        PlayInfo info = (PlayInfo)obj;
        String errorUid = info.entry.getUid();
        if (requestPlayUid.equals(errorUid) && info.isFail()) {
            if (getActivity()!=null && getActivity().findViewById(android.R.id.content)!=null) {
                if (mFailReasonSnackbar == null) {
                    mFailReasonSnackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), mContext.getString(R.string.str_unsupport_format_thumbnail), Snackbar.LENGTH_SHORT);
                }
            }
            if (mFailReasonSnackbar!=null && !mFailReasonSnackbar.isShown()){
                // With a navigation bar and not in full screen, the bottom margin is raised by the
                // bar height, but only while it is still below that height. With a 48 px bar and a
                // 0 margin, the margin becomes 48, and later calls leave it at 48.
                if(CommonResource.hasNavBar(getActivity()) && !CommonResource.isFullScreen()) {
                    int resourceId = this.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                    int realNavigationBarHeight = getResources().getDimensionPixelSize(resourceId);
                    View sbView=mFailReasonSnackbar.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                    if (params.bottomMargin < realNavigationBarHeight) {
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + realNavigationBarHeight);
                        sbView.setLayoutParams(params);
                    }
                }
                mFailReasonSnackbar.show();
            }
        }
    }

}
