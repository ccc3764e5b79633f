/*
 * Builds a date-filter popup for a photo timeline. getTimelineListFromNAS fetches timeline count
 * entries through PhotoStationAPI, scoped by album id, else name id, else unscoped. It groups them
 * into an "all" header plus distinct years, each with its year-month labels, then posts to a
 * main-looper handler that inflates an ExpandableListView and wraps it in a PopupWindow. The
 * listener from getDatePopupListener shows the popup under the tapped view and caps its height
 * once the measured list reaches a computed limit. Choosing "all" or a year-month row dismisses
 * the popup and passes "" or that label to OnDateFilterListener.
 */
package com.zendavel.mobile.qumagie.uicomponent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.photostation.PhotoTimeLineEntry;
import com.zendavel.qdk.qtshttp.photostation.PhotoTimelineListData;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the state that the fetch, the UI handler and the click listeners share; all of them read
 * the header and child collections built by the latest fetch.
 */
public class DateFilterChoice {
    private Activity mActivity;
    private PopupWindow mPopupWindow = null;
    /**
     * Index 0 is the "all" label; the remaining entries are years in first-seen order. Null until
     * the first fetch.
     */
    private ArrayList<String> listDataHeader = null;
    /**
     * Keyed by year header; the "all" header has no entry here.
     */
    private HashMap<String, ArrayList<String>> listDataChild;
    private ExpandableListView mTimelineExpandableListView = null;
    private TimelineDateFilterAdapter mExpandableDrawerAdapter = null;
    private OnDateFilterListener mDateFilterListener = null;
    private PhotoStationAPI mPhotoStationAPI = null;
    /**
     * Result of the latest fetch, or null before any fetch.
     */
    private PhotoTimelineListData ListTimeline = null;
    private QCL_Session mSession = null;
    private String mAlbumId = "";
    private String mNameId = "";
    private String mSearchAction = "";
    private String mHomePolicy = SystemConfig.NOW_SELECT_POLICY;
    private int mMenuType = -2;
    private int mFileType = SystemConfig.DISPLAY_FILETYPE;
    private QtsHttpCancelController cancelController = null;
    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController();
    private int queryResult = 0;
    /**
     * Replaced only by a non-empty fetch result, so an empty fetch keeps the previous entries
     * (initially none).
     */
    private List<PhotoTimeLineEntry> mDateFilterTimelineList = new ArrayList<PhotoTimeLineEntry>();
    private DatePopupWindowClickListener mDatePopupListener = new DatePopupWindowClickListener();
    /**
     * Last view that opened the popup, reused as the anchor when updateWindowSize resizes it.
     */
    private View mAnchorView = null;
    /**
     * Pixel margin subtracted from the maximum height in landscape only.
     */
    private int mMarginButtom = 0;
    private int mMaxWidth = 0;
    private int mMaxHeight = 0;
    /**
     * Sentinel for endPosition in mockMeasureHeightOfChildren meaning "measure through the last
     * adapter row".
     */
    private int NO_POSITION = -1;
    /**
     * Stays true until a click measures content at or above mMaxHeight; nothing sets it back to
     * true.
     */
    private boolean isHeightWrapContent = true;

    /**
     * The passed result controller is both stored and wrapped in a new cancel controller for the
     * API calls; sortFieldValue becomes the search action sent with each fetch.
     */
    public DateFilterChoice(Activity activity, PhotoStationAPI photoSDK, QCL_Session currentSession,
                            int menuType, int displayFileTypeIndex, String sortFieldValue,
                            String nowAlbumId, String nowNameId, String homeSesionPolicy, QBW_CommandResultController cacel) {
        super();
        mActivity = activity;
        mSession = currentSession;
        mPhotoStationAPI = photoSDK;
        mMenuType = menuType;
        mAlbumId = nowAlbumId;
        mNameId = nowNameId;
        mSearchAction = sortFieldValue;
        mFileType = displayFileTypeIndex;
        mHomePolicy = homeSesionPolicy;
        mCommandResultController = cacel;
        cancelController = new QtsHttpCancelController();
        cancelController.setObject(cacel);
        mMarginButtom = (int)activity.getResources().getDimension(R.dimen.datefilter_height_margin);
    }

    public PhotoTimelineListData getListTimeline() {
        return ListTimeline;
    }

    /**
     * Fetches, regroups and schedules popup construction, returning the status field of the
     * fetched result.
     */
    public int getTimelineListFromNAS() {
        cancelController.setObject(mCommandResultController);
        // A non-empty album id takes precedence over the name id; both go through the album call,
        // and every call requests "DESC" order.
        if (mAlbumId != null && !mAlbumId.isEmpty()) {
            ListTimeline = mPhotoStationAPI.getAlbumTimelineCountList(mMenuType, mFileType, mAlbumId, "DESC", mSearchAction, cancelController);
        } else {
            if (mNameId != null && !mNameId.isEmpty()) {
                ListTimeline = mPhotoStationAPI.getAlbumTimelineCountList(mMenuType, mFileType, mNameId, "DESC", mSearchAction, cancelController);
            } else {
                ListTimeline = mPhotoStationAPI.getTimelineCountList(mMenuType, mFileType,"DESC", mSearchAction, cancelController);
            }
        }
        // Only the assignment depends on this check; the regrouping and the handler message below
        // run on every call, so an empty fetch regroups whatever list was kept.
        if(ListTimeline.getTimelineList().size() > 0)
            mDateFilterTimelineList = ListTimeline.getTimelineList();

            // Fresh containers on every call, so regrouping does not append years to the previous
            // headers.
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, ArrayList<String>>();


            filterTimelineGroupData();
            filterTimelineChildData();

            // Popup construction happens later on the main looper, so right after this returns
            // mPopupWindow may still be null or the previous window.
            mHandlerDateFilterUI.sendEmptyMessage(0);

        return ListTimeline.status;
    }

    /**
     * Adds the "all" label, then each display year once, in the order first seen. For entries
     * whose years read A, A, B the headers become [all, A, B]. An empty list leaves the headers
     * empty.
     */
    private void filterTimelineGroupData() {
        if (mDateFilterTimelineList != null && mDateFilterTimelineList.size() > 0) {
            listDataHeader.add(mActivity.getResources().getString(R.string.str_all));
            listDataHeader.add(mDateFilterTimelineList.get(0).getDisplayYear());
            for (int i = 1; i < mDateFilterTimelineList.size(); i++) {
                String year = mDateFilterTimelineList.get(i).getDisplayYear();
                if (!listDataHeader.contains(year)) {
                    listDataHeader.add(year);
                }
            }
        }
    }

    /**
     * Starts at index 1 to skip the "all" header. An entry joins a year group when its year-month
     * label contains that year text, so a group for A collects every label that includes A.
     */
    private void filterTimelineChildData() {
        if (mDateFilterTimelineList != null) {
            for (int i = 1; i < listDataHeader.size(); i++) {
                ArrayList<String> arr = new ArrayList<String>();
                String year = listDataHeader.get(i);
                for (int j = 0; j < mDateFilterTimelineList.size(); j++) {
                    PhotoTimeLineEntry timelineDate = mDateFilterTimelineList.get(j);
                    if (timelineDate.getDisplayYearMonth().contains(year)) {
                        arr.add(mDateFilterTimelineList.get(j).getDisplayYearMonth());
                    }
                }
                listDataChild.put(listDataHeader.get(i), arr);
            }
        }
    }

    public void setDateFilterListener(OnDateFilterListener dateFilterListener) {
        this.mDateFilterListener = dateFilterListener;
    }

    /**
     * Each message inflates a new list and builds a new PopupWindow, replacing the previous
     * reference.
     */
    @SuppressLint("InflateParams")
    private Handler mHandlerDateFilterUI = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                mTimelineExpandableListView = (ExpandableListView) inflater.inflate(R.layout.timeline_expandable_list, null);
                mExpandableDrawerAdapter = new TimelineDateFilterAdapter(mActivity, listDataHeader, listDataChild);
                mTimelineExpandableListView.setAdapter(mExpandableDrawerAdapter);
                mTimelineExpandableListView.setOnGroupClickListener(new OnDrawerGroupClickListener());
                mTimelineExpandableListView.setOnChildClickListener(new OnDrawerChildClickListener());
                // This listener will expand one group at a time.
                mTimelineExpandableListView.setOnGroupExpandListener(new OnDrawerGroupExpandListener());
                // Must run before setWidth, which reads the mMaxWidth computed here.
                computePopupSize();
                mPopupWindow = new PopupWindow(mActivity);
                // With a background drawable, outside-touchable and focusable set, a touch outside
                // the popup dismisses it.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setWidth(mMaxWidth);
                mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setContentView(mTimelineExpandableListView);

        }
    };

    /**
     * Portrait uses half the display width and half the display height. Landscape derives the
     * height from half the display width minus the margin and the width from half the display
     * height; with a 1920x1080 display and a 100 px margin that gives height 860 and width 540.
     * Any other orientation leaves the previous values (0 initially).
     */
    private void computePopupSize(){
        int orientation = mActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            DebugLog.log("[Qphoto]---DateFilterChoice ORIENTATION_PORTRAIT");
            mMaxWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth()/2;
            mMaxHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight()/2;
            DebugLog.log("[Qphoto]---DateFilterChoice mMaxWidth:" + mMaxWidth);
            DebugLog.log("[Qphoto]---DateFilterChoice mMaxHeight:" + mMaxHeight);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DebugLog.log("[Qphoto]---DateFilterChoice ORIENTATION_LANDSCAPE");
            mMaxHeight = mActivity.getWindowManager().getDefaultDisplay().getWidth()/2 - mMarginButtom;
            mMaxWidth = mActivity.getWindowManager().getDefaultDisplay().getHeight()/2;
            DebugLog.log("[Qphoto]---DateFilterChoice mMaxWidth:" + mMaxWidth);
            DebugLog.log("[Qphoto]---DateFilterChoice mMaxHeight:" + mMaxHeight);
        }
    }

    /**
     * Recomputes the limits, then resizes only a popup that an earlier click capped; a
     * wrap-content popup keeps its size.
     */
    public void updateWindowSize(int orientation){
        computePopupSize();
        if(!isHeightWrapContent)
            mPopupWindow.update(mAnchorView, mMaxWidth, mMaxHeight);
    }

    public class DatePopupWindowClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Recorded before the null checks, so updateWindowSize can reuse it as the anchor.
            mAnchorView = v;
            if (mPopupWindow != null) {
                mPopupWindow.showAsDropDown(v);
            }
            if (mPopupWindow == null || mTimelineExpandableListView == null) {
                return;
            }
            // Width spec 0 is UNSPECIFIED with size 0, endPosition -1 measures every row, and -1
            // for the partial-child position turns that rule off, so the result is either the full
            // content height or mMaxHeight.
            int listContent = mockMeasureHeightOfChildren(0, 0, -1, mMaxHeight, -1);
            DebugLog.log("[Qphoto]---DateFilterChoice listContent:" + listContent);
            // Reaching the limit fixes the height at mMaxHeight; shorter content keeps the
            // wrap-content height.
            if(listContent >= mMaxHeight){
                isHeightWrapContent = false;
                mPopupWindow.update(v, mMaxWidth, mMaxHeight);
            }
        }
    }

    /**
     * Collapses every other group when one expands, keeping at most one year open.
     */
    class OnDrawerGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
        @Override
        public void onGroupExpand(int groupPosition) {
            for (int i = 0; i < listDataHeader.size(); i++) {
                if (groupPosition != i) {
                    mTimelineExpandableListView.collapseGroup(i);
                }
            }
        }
    }

    /**
     * Only a header whose text matches the "all" label dismisses and reports an empty filter.
     * Returning false leaves the default expand and collapse behavior for year headers.
     */
    class OnDrawerGroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            String selectedGroupData = listDataHeader.get(groupPosition);
            if (selectedGroupData.equals(mActivity.getResources().getString(R.string.str_all))) {
                mPopupWindow.dismiss();
                if (mDateFilterListener != null)
                    mDateFilterListener.invokeDateFilter("");
            }
            return false;
        }
    }

    /**
     * Finds the label through the header key, then dismisses before notifying the listener.
     */
    class OnDrawerChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            mPopupWindow.dismiss();
            String childTitle = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
            if (mDateFilterListener != null)
                mDateFilterListener.invokeDateFilter(childTitle);
            return false;
        }
    }

    public DatePopupWindowClickListener getDatePopupListener() {
        return mDatePopupListener;
    }

    /**
     * Counts the kept list, so it is 0 before any non-empty fetch.
     */
    public int getDateFilterTimelineListSize(){
        return mDateFilterTimelineList.size();
    }

    /**
     * Adds list padding, each row's measured height, and one divider before every row after the
     * first, stopping once the sum reaches maxHeight. With no padding, 2 px dividers, three 100 px
     * rows and maxHeight 250, the sum goes 100, 202, then 304, so 250 is returned; with maxHeight
     * 400 it returns 304.
     */
    final int mockMeasureHeightOfChildren(int widthMeasureSpec, int startPosition, int endPosition, final int maxHeight, int disallowPartialChildPosition) {
        ListAdapter adapter = mTimelineExpandableListView.getAdapter();
        final int paddingTop = mTimelineExpandableListView.getListPaddingTop();
        final int paddingBottom = mTimelineExpandableListView.getListPaddingBottom();
        if (adapter == null) {
            return paddingTop + paddingBottom;
        }

        // Include the padding of the list
        int returnedHeight = paddingTop + paddingBottom;
        final Drawable divider = mTimelineExpandableListView.getDivider();
        // A divider counts only when a drawable exists and its height is positive.
        final int dividerHeight = ((divider == null || mTimelineExpandableListView.getDividerHeight() <= 0) ?
                                    0 :  mTimelineExpandableListView.getDividerHeight());
        // The previous height value that was less than maxHeight and contained
        // no partial children
        int prevHeightWithoutPartialChild = 0;
        View child;

            // With an empty adapter this yields -1, the loop is skipped and only the padding is
            // returned.
            if(endPosition == NO_POSITION){
                endPosition = adapter.getCount() - 1;
            }

            for(; startPosition <= endPosition; ++startPosition){
                // Passing null as convertView gives every row a fresh view instead of reusing one.
                child = adapter.getView(startPosition, null, (ViewGroup)mTimelineExpandableListView);
                mockMeasureScrapChild(child, startPosition, widthMeasureSpec);

                if(startPosition > 0){
                    returnedHeight += dividerHeight;
                }

                returnedHeight += child.getMeasuredHeight();

                // The previous complete height is returned only when partial rows are disallowed,
                // the row lies past that position, an earlier height exists, this row overflows,
                // and the device is in portrait; otherwise the result is maxHeight.
                if(returnedHeight >= maxHeight){
                    // We went over, figure out which height to return.  If returnedHeight > maxHeight,
                    // then the current position did not fit completely.
                    return (disallowPartialChildPosition >= 0) // Disallowing is enabled (> -1)
                            && (startPosition > disallowPartialChildPosition) // We've past the min pos
                            && (prevHeightWithoutPartialChild > 0) // We have a prev height
                            && (returnedHeight != maxHeight) // current child did not fit completely
                            && (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) // portrait mode
                            ? prevHeightWithoutPartialChild
                            : maxHeight;
                }

                // Remembers the running total for rows at or after the disallow position, for the
                // overflow case above.
                if((disallowPartialChildPosition >= 0) && (startPosition >= disallowPartialChildPosition)){
                    prevHeightWithoutPartialChild = returnedHeight;
                }
            }

        return returnedHeight;
    }

    /**
     * Gives the row match-parent, wrap-content params with view type 0 when it has none. Its width
     * spec is the parent spec less the horizontal list padding. A positive fixed height is
     * measured exactly; anything else is measured UNSPECIFIED, so the row reports its natural
     * height.
     */
    private void mockMeasureScrapChild(View child, int position, int widthMeasureSpec){
        AbsListView.LayoutParams p = (AbsListView.LayoutParams)child.getLayoutParams();
        if(p == null){
            p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            child.setLayoutParams(p);
        }

        ListAdapter adapter = mTimelineExpandableListView.getAdapter();
        final int usedWidth = mTimelineExpandableListView.getListPaddingLeft() + mTimelineExpandableListView.getListPaddingRight();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, usedWidth, p.width);
        int lpHeight = p.height;
        int childHeightSpec;

        if(lpHeight > 0){
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        }else{
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }
}
