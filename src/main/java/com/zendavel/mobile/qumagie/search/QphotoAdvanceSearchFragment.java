/*
 * Runs the conditional search screen for photos. init creates a waiting-dialog handler and fills
 * the condition list once. The search action turns every filled-in condition, plus the search bar
 * text, into one filter string, stores it in the page info and asks the main page activity to show
 * results. Tag and camera-maker conditions need lists from the photo station API, so clicking them
 * starts a CancelRunable on a new thread; it shows and hides the waiting dialog through the
 * handler and, unless canceled, fills the dialog item and opens its dialog on the UI thread.
 * Starting a new load interrupts and cancels the previous one.
 */
package com.zendavel.mobile.qumagie.search;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.mainpage.QphotoMainPageActivity;
import com.zendavel.mobile.qumagie.search.component.AdvanceSearchItemViewHolder;
import com.zendavel.mobile.qumagie.search.component.BaseAdvanceSearchFragment;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.BaseDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ColorLabelSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.DateRangePickDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.DimensionCompareDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.FileSizeCompareDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ListMultiSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ListSingleSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ListTextMultiSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ListTextSingleSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.RatingCompareDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.TextInputDialogItem;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSQueryStringHelper;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class QphotoAdvanceSearchFragment extends BaseAdvanceSearchFragment {

    /**
     * Thread running the latest list-loading task; null until the first tag or camera click.
     */
    Thread mProcessThread = null;

    /**
     * Set together with mProcessThread in prepareDataList, so it is non-null whenever that thread
     * is, which the cancel paths depend on.
     */
    CancelRunable currentTask = null;

    /**
     * Created once in init and driven from the loading tasks' worker threads to show and hide the
     * waiting dialog.
     */
    Handler mLoadingProgress = null;
    /**
     * Localized titles of the added conditions. OnSearchItemClick compares a clicked item's title
     * against tag and camera to decide whether a list must be fetched first; both stay null when
     * menu type 11 skips those items.
     */
    String takenTime;
    String tag;
    String rating;
    String camera;
    String colorLabel;
    String resolution;
    String size;
    String description;

    /**
     * The filter string is built twice, once for the log and once for the page info. Outside
     * QphotoMainPageActivity the filter is stored but no result page opens.
     */
    @Override
    protected void doSearch() {
        Log.i("Adv Search", getFilterString());
        mPageInfo.setFilterString(getFilterString());
        if (getActivity() instanceof QphotoMainPageActivity) {
            ((QphotoMainPageActivity) getActivity()).enterSearchResult(mPageInfo);
        }
    }


    public static QphotoAdvanceSearchFragment newInstance(PSPageWrapperEntry content) {
        QphotoAdvanceSearchFragment fragment = new QphotoAdvanceSearchFragment();
        Bundle bundle = new Bundle();
        // The arguments carry an entry built from the given one without its position info, under
        // the "page_content" key.
        bundle.putParcelable("page_content", new PSPageWrapperEntry.Builder().copyWithoutPositionInfo(content).build());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean init(ViewGroup container) {     // Initialize the selection list
        if (!super.init(container)) {
            return false;
        }
        if (mLoadingProgress == null) {
            // Any key on the waiting dialog, Back included, interrupts the running load and flags
            // its task canceled so it will not open its dialog; returning true consumes every key.
            mLoadingProgress = QBU_DialogManagerV2.getWaitingDialogHandler(getActivity(), "", false, new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (mProcessThread != null) {
                        mProcessThread.interrupt();
                        currentTask.cancel();
                    }
                    return true;
                }
            });
        }
        // Runs on each successful init, but prepareAdvSearchList adds items only while the list is
        // empty, so conditions are not duplicated.
        prepareAdvSearchList();
        return true;
    }

    protected void prepareAdvSearchList() {
        // Adds items only once. With menu type 11, only date taken, size and dimensions are
        // offered, so tag, rating, color label, camera and description stay null.
        if (getSearchItemCount() == 0) {
            addAdvanceSearchItem((takenTime = getString(R.string.edit_photo_date_taken)), DateRangePickDialogItem.class);
            // Menu type 11: search opened in edit mode
            if (mPageInfo.getMenuType() != 11) {
                addAdvanceSearchItem((tag = getString(R.string.edit_photo_tag)), ListTextMultiSelectDialogItem.class);
                addAdvanceSearchItem((rating = getString(R.string.edit_photo_rating)), RatingCompareDialogItem.class);
                addAdvanceSearchItem((colorLabel = getString(R.string.edit_photo_colorlabel)), ColorLabelSelectDialogItem.class);
                addAdvanceSearchItem((camera = getString(R.string.edit_photo_exif_camera_producer)), ListTextSingleSelectDialogItem.class);
            }
            addAdvanceSearchItem((size = getString(R.string.edit_photo_size)), FileSizeCompareDialogItem.class);
            addAdvanceSearchItem((resolution = getString(R.string.edit_photo_dimensions)), DimensionCompareDialogItem.class);
            if (mPageInfo.getMenuType() != 11) {
                addAdvanceSearchItem((description = getString(R.string.edit_photo_description)), TextInputDialogItem.class);
            }
        }

    }

    /**
     * Walks every condition holder in settingList and skips those the user has not filled in
     * (isDataInitialized false). For each remaining one, the class of its dialog item picks the
     * builder call. A non-empty search bar text is added last as a title.
     */
    protected String getFilterString() {
        PSQueryStringHelper.FilterStringBuilder builder = new PSQueryStringHelper.FilterStringBuilder();
        if (settingList != null) {
            Iterator<AdvanceSearchItemViewHolder> it = settingList.values().iterator();
            while (it.hasNext()) {
                AdvanceSearchItemViewHolder viewHolder = it.next();
                BaseDialogItem searchCondition = viewHolder.getSearchCondition();
                if (!searchCondition.isDataInitialized()) {
                    continue;
                }
                if (searchCondition instanceof DateRangePickDialogItem) {
                    DateRangePickDialogItem dateRangeItem = ((DateRangePickDialogItem) searchCondition);
                    builder.addTimeRange(dateRangeItem.fromTime, dateRangeItem.toTime);
                } else if (searchCondition instanceof DateRangePickDialogItem) {
                } else if (searchCondition instanceof ListMultiSelectDialogItem) {
                    // Keys are indexes into the selectable list and come in ascending order from
                    // the TreeMap. For example, keys {0, 2} over [a, b, c] add a and c, as color
                    // labels when the item is a ColorLabelSelectDialogItem and as tags otherwise.
                    TreeMap<Integer, String> seletIndexMap = ((ListMultiSelectDialogItem) searchCondition).getSeletIndexMap();
                    ArrayList<String> selectableList = ((ListMultiSelectDialogItem) searchCondition).getSelectableList();
                    for (int index : seletIndexMap.keySet()) {
                        if (searchCondition instanceof ColorLabelSelectDialogItem) {
                            builder.addColorLabel(selectableList.get(index));
                        } else {
                            builder.addTAG(selectableList.get(index));
                        }
                    }
                } else if (searchCondition instanceof RatingCompareDialogItem) {
                    RatingCompareDialogItem ratingItem = ((RatingCompareDialogItem) searchCondition);
                    builder.addRating(ratingItem.rating);
                } else if (searchCondition instanceof ListSingleSelectDialogItem) {

                    ListSingleSelectDialogItem item = ((ListSingleSelectDialogItem) searchCondition);
                    // selectIndex points into the camera-maker list fetched by GetCameraMakerList;
                    // the text at that index is the maker added to the filter.
                    builder.addCameraMaker((String) item.getSelectableList().get(item.selectIndex));
                } else if (searchCondition instanceof FileSizeCompareDialogItem) {
                    FileSizeCompareDialogItem fileSizeDialogItem = ((FileSizeCompareDialogItem) searchCondition);
                    builder.addFileSize(fileSizeDialogItem.value,fileSizeDialogItem.unit,fileSizeDialogItem.getCompareType());
                } else if (searchCondition instanceof DimensionCompareDialogItem) {
                    DimensionCompareDialogItem dimensionDialogItem = ((DimensionCompareDialogItem) searchCondition);
                    builder.addDimension(dimensionDialogItem.width,dimensionDialogItem.height,dimensionDialogItem.getCompareType());
                } else if (searchCondition instanceof TextInputDialogItem) {
                    builder.addDescription(((TextInputDialogItem) searchCondition).inputText);
                }
            }
        }
        // Null or empty search text adds nothing, so the filter can consist of conditions only.
        if (getSearchBarSearchText() != null && !getSearchBarSearchText().isEmpty()) {
            builder.addTitle(getSearchBarSearchText());
        }
        return builder.Build();
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public String getActionBarTitleString() {
        if (getActivity() != null) {
            // getString needs an attached activity; when detached, the title is empty.
            return getActivity().getString(R.string.str_conditional_search);
        }
        return "";
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.fragment_advance_search;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu_adv_search, menu);
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Clear resets every condition, and search builds the filter and opens results. Other
        // items return false so they are handled elsewhere.
        if (itemId == R.id.clear_setting) {
            resetAllCondition();
            return true;
        } else if (itemId == R.id.search) {
            doSearch();
            return true;
        }
        return false;
    }

    public boolean processBackPressed() {
        // Returns false so back handling continues beyond this fragment after the keyboard is
        // hidden.
        hideKeyboard();
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resets the shared action-mode flag when this screen leaves its activity.
        Constants.IN_ACTION_MODE = 0;
    }

    @Override
    public void OnSearchItemClick(BaseDialogItem searchItem, final AdvanceSearchItemViewHolder viewHolder) {
        // Tag and camera items must load their lists from the server before their dialog opens, so
        // they go through prepareDataList with a callback that shows the dialog. All other items
        // open straight away through the base class. Matching is by title, relying on the titles
        // stored in prepareAdvSearchList.
        if (searchItem.title.equals(camera)) {
            prepareDataList(new GetCameraMakerList((ListTextSingleSelectDialogItem) searchItem, new Runnable() {
                @Override
                public void run() {
                    showDialog(viewHolder);
                }
            }));
        } else if (searchItem.title.equals(tag)) {
            prepareDataList(new GetTagList((ListTextMultiSelectDialogItem) searchItem, new Runnable() {
                @Override
                public void run() {
                    showDialog(viewHolder);
                }
            }));
        } else {
            super.OnSearchItemClick(searchItem, viewHolder);
        }
    }

    /**
     * Only one loading task is kept: the earlier one is interrupted and flagged canceled before
     * the new task replaces it and starts on a fresh thread. The flag is what stops an older task
     * from opening its dialog after the user has clicked something else.
     */
    protected void prepareDataList(CancelRunable newTask) {
        if (mProcessThread != null) {
            mProcessThread.interrupt();
            currentTask.cancel();
        }
        currentTask = newTask;
        mProcessThread = new Thread(currentTask);
        mProcessThread.start();
    }

    /**
     * cancel only sets a flag. run checks it after the network call returns and then skips filling
     * the item and opening the dialog.
     */
    abstract class CancelRunable implements Runnable {
        boolean isCanceled = false;

        public void cancel() {
            isCanceled = true;
        }
    }

    /**
     * Fetches tag names, drops empty ones, adds them to the tag dialog item, then runs the
     * callback on the UI thread.
     */
    class GetTagList extends CancelRunable {
        ListTextMultiSelectDialogItem tagItem;
        Runnable postEvent = null;
        ArrayList<String> TagList = new ArrayList<>();

        public GetTagList(ListTextMultiSelectDialogItem item, Runnable doOnFinished) {
            super();
            tagItem = item;
            postEvent = doOnFinished;
        }

        public ArrayList<String> getList() {
            return TagList;
        }

        @Override
        public void run() {
            // 1 shows the waiting dialog, 2 hides it
            mLoadingProgress.sendEmptyMessage(1);
            QtsHttpCancelController cancelController = new QtsHttpCancelController();
            ArrayList<String> tagNameList = new ArrayList<>();
            PhotoStationAPI api = CommonResource.getPhotoStationAPI();
            // With no API the waiting dialog is hidden and no dialog opens.
            if (api != null) {
                api.getTagList(tagNameList, cancelController);
                // Empty names are skipped; for example, ["", "trip"] keeps only "trip".
                for (String tagName : tagNameList) {
                    if (!tagName.isEmpty()) {
                        TagList.add(tagName);
                    }
                }
                // The waiting dialog is hidden before the cancel check, so it closes whether or
                // not the task was canceled.
                mLoadingProgress.sendEmptyMessage(2);
                if (TagList != null && postEvent != null && !isCanceled) {
                    // The item is filled on the worker thread before postEvent is posted, so the
                    // dialog has the list when it opens.
                    tagItem.addListSelectable(TagList);
                    // If the fragment was detached during the load, getActivity is null; the list
                    // is then filled but no dialog opens.
                    android.app.Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(postEvent);
                    }
                }
            } else {
                mLoadingProgress.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Follows the same flow as GetTagList, but the fetched brand list replaces the camera item's
     * selectable list as a whole and is not filtered for empty names.
     */
    class GetCameraMakerList extends CancelRunable {
        ListTextSingleSelectDialogItem cameraItem;
        Runnable postEvent = null;
        ArrayList<String> CameraBrandList = new ArrayList<>();

        public GetCameraMakerList(ListTextSingleSelectDialogItem item, Runnable doOnFinished) {
            super();
            cameraItem = item;
            postEvent = doOnFinished;
        }

        public ArrayList<String> getList() {
            return CameraBrandList;
        }

        @Override
        public void run() {
            mLoadingProgress.sendEmptyMessage(1);
            QtsHttpCancelController cancelController = new QtsHttpCancelController();
            // A fresh list on each run, so a reused task does not keep brands from an earlier
            // fetch.
            CameraBrandList = new ArrayList<>();
            PhotoStationAPI api = CommonResource.getPhotoStationAPI();
            if (api != null) {
                api.getCameraBrand(CameraBrandList, cancelController);
                mLoadingProgress.sendEmptyMessage(2);
                if (CameraBrandList != null && postEvent != null && !isCanceled) {
                    cameraItem.setSelectableList(CameraBrandList);
                    android.app.Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(postEvent);
                    }
                }
            } else {
                mLoadingProgress.sendEmptyMessage(2);
            }
        }
    }
}
