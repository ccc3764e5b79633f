/*
 * Builds the conditional-search screen: a scrollable stack of eleven filter item views whose
 * parameters are merged into one map and passed to QuMagieSearchResultFragment as a serialized
 * HashMap under "data". The layout is inflated once and cached, so filter values survive a return
 * to this fragment. Before any search, checkValid checks the file size, date taken and dimension
 * filters, and if one fails it shows a dialog that reveals that filter and scrolls to it. The
 * toolbar expand and collapse items open or close every filter, and checkExpandCollapse dims
 * whichever item would have no effect. Thing filtering appears only when the stored web version
 * passes a firmware check against "1.6.0", and its view model is attached on each resume.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchThingViewModel;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchCameraView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDateTaken;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDescriptionView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDimensionView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchFilesizeView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchPeopleView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchRatingView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTagView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchThingView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTitleView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTypeView;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QuMagieSearchFragment extends QuMagieBaseFragment {
    private View mBaseView;
    private HashMap<String, String> paramsMap;
    private QuMagieSearchTagView mTagView;
    private QuMagieSearchThingView mThingView;
    private QuMagieSearchPeopleView mPeopleView;
    private QuMagieSearchRatingView mRatingView;
    private QuMagieSearchDateTaken mDateTakenView;
    private QuMagieSearchTitleView mTitleView;
    private QuMagieSearchFilesizeView mFileSizeView;
    private QuMagieSearchTypeView mTypeView;
    private QuMagieSearchDimensionView mDimensionView;
    private QuMagieSearchCameraView mCameraView;
    private QuMagieSearchDescriptionView mDescriptionView;
    /**
     * Starts as an empty list in onCreate and is replaced in onCreateView by a fixed-size list of
     * all eleven filter views in on-screen order. It is walked to set the target fragment, to
     * expand or collapse every filter, and to dim the menu items.
     */
    private List<QuMagieSearchItemBaseView> mViewList;
    private Button mShowMoreButton;
    private Button mSearchButton;
    private NestedScrollView mScrollView;
    private Menu mOptionsMenu;
    /**
     * True while the five extra filters (file size, type, dimension, camera, description) are
     * visible; only showMore flips it.
     */
    private boolean mShowMore = false;
    private SearchThingViewModel searchThingViewModel;

    public static QuMagieSearchFragment newInstance() {
        return new QuMagieSearchFragment();
    }

    @Override
    protected void setupToolbar() {
        mActivity.setActionBarTitle(getString(R.string.str_conditional_search));
    }

    @Override
    protected void setupBottomNavigation() {
        mActivity.setBottomNavigationViewVisible(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives checkExpandCollapse and onOptionsItemSelected a list to walk if the menu is
        // created before the view exists; with no views, both allExpand and allCollapse stay true
        // and both toolbar items are disabled.
        mViewList = new ArrayList<>();
    }

    @Nullable
    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation runs only on the first call. Later calls return the cached view with its
        // filter values intact, so the lookups and listener setup below run once per fragment
        // instance.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.qumagie_search_layout, null, false);
            mScrollView = (NestedScrollView)mBaseView.findViewById(R.id.qumagie_search_params_field);
            mTagView = mBaseView.findViewById(R.id.qumagie_search_tag);
            mThingView = mBaseView.findViewById(R.id.qumagie_search_thing);
            // The same version check decides below whether thing parameters are sent, so a hidden
            // thing view never contributes to the search.
            mThingView.setVisibility(isSupportSearchThing() ? View.VISIBLE : View.GONE);
            mPeopleView = mBaseView.findViewById(R.id.qumagie_search_people_view);
            mRatingView = mBaseView.findViewById(R.id.qumagie_search_rating);
            mDateTakenView = mBaseView.findViewById(R.id.qumagie_search_date_taken);
            mTitleView = mBaseView.findViewById(R.id.qumagie_search_tile);
            mFileSizeView = mBaseView.findViewById(R.id.qumagie_search_filesize);
            mTypeView = mBaseView.findViewById(R.id.qumagie_search_type);
            mDimensionView = mBaseView.findViewById(R.id.qumagie_search_dimension);
            mCameraView = mBaseView.findViewById(R.id.qumagie_search_camera);
            mDescriptionView = mBaseView.findViewById(R.id.qumagie_search_description);
            mShowMoreButton = mBaseView.findViewById(R.id.qumagie_search_show_more);
            mSearchButton = mBaseView.findViewById(R.id.qumagie_search_confirm);

            // Arrays.asList returns a fixed-size list, so no views can be added to or removed from
            // mViewList after this.
            mViewList = Arrays.asList(mTagView, mThingView, mPeopleView, mRatingView, mDateTakenView, mTitleView, mFileSizeView, mTypeView, mDimensionView, mCameraView, mDescriptionView);

            for(QuMagieSearchItemBaseView v: mViewList) {
                v.setTargetFragment(this);
            }

            // The button toggles the five extra filters; showMore flips mShowMore, so the next
            // click does the opposite.
            mShowMoreButton.setOnClickListener((View view) -> {
                if(mShowMore) {
                    showMore(View.GONE);
                }
                else {
                    showMore(View.VISIBLE);
                }
            });

            mSearchButton.setOnClickListener((View view) -> {
                // When checkValid fails, a dialog is shown instead and nothing is searched.
                // Parameters are merged in a fixed order, so on a duplicate key the value from the
                // later view replaces the earlier one.
                if(checkValid()) {
                    paramsMap = new HashMap<>();
                    paramsMap.putAll(mTagView.getParams());
                    if(isSupportSearchThing()) {
                        paramsMap.putAll(mThingView.getParams());
                    }
                    paramsMap.putAll(mPeopleView.getParams());
                    paramsMap.putAll(mRatingView.getParams());
                    paramsMap.putAll(mDateTakenView.getParams());
                    paramsMap.putAll(mTitleView.getParams());
                    paramsMap.putAll(mFileSizeView.getParams());
                    paramsMap.putAll(mTypeView.getParams());
                    paramsMap.putAll(mDimensionView.getParams());
                    paramsMap.putAll(mCameraView.getParams());
                    paramsMap.putAll(mDescriptionView.getParams());

                    QuMagieSearchResultFragment fragment =  QuMagieSearchResultFragment.newInstance();
                    Bundle bundle = new Bundle();
                    // HashMap is Serializable, so the whole filter map travels in the arguments
                    // Bundle under "data".
                    bundle.putSerializable("data", paramsMap);
                    fragment.setArguments(bundle);
                    mActivity.replaceFragmentToMainContainer(fragment, true);
                }
            });
        }
        return mBaseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model is scoped to the hosting activity and fetched once per fragment, but it
        // is handed to mThingView again on every resume.
        if(searchThingViewModel == null) {
            searchThingViewModel = new ViewModelProvider(getActivity()).get(SearchThingViewModel.class);
        }
        if(mThingView != null) {
            mThingView.setViewModel(searchThingViewModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are routed, by request code, to the thing, people or tag view.
        // Any other result code goes to the superclass.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 34:
                    mThingView.updateData(data);
                    break;
                case 32:
                    mPeopleView.updateData(data);
                    break;
                case 33:
                    mTagView.updateData(data);
                    break;
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.qumagie_search_toolbar_menu, menu);
        // Stored so that checkExpandCollapse can reach the toolbar items; that method dereferences
        // mOptionsMenu, so it must run only after this assignment.
        mOptionsMenu = menu;
        checkExpandCollapse();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each option sets every filter view to the same expand state in one pass.
        switch(item.getItemId()) {
            case R.id.search_expand:
                for(QuMagieSearchItemBaseView v: mViewList) {
                    v.setExpand(true);
                }
                break;
            case R.id.search_collapse:
                for(QuMagieSearchItemBaseView v: mViewList) {
                    v.setExpand(false);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the given visibility to the five extra filters, then picks the button label from the
     * state before the flip: when mShowMore was false, the label becomes show-less. Callers pass
     * VISIBLE only when mShowMore is false, which keeps the flag matched to what is on screen.
     */
    private void showMore(int visibility) {
        mFileSizeView.setVisibility(visibility);
        mTypeView.setVisibility(visibility);
        mDimensionView.setVisibility(visibility);
        mCameraView.setVisibility(visibility);
        mDescriptionView.setVisibility(visibility);
        mShowMoreButton.setText(mShowMore ? R.string.str_show_more_search : R.string.str_show_less_search);
        mShowMore = !mShowMore;
    }

    /**
     * Scans every filter once: allExpand stays true only if no view is collapsed, and allCollapse
     * only if no view is expanded. Item 0 is disabled and drawn at alpha 130 out of 255 when all
     * views are expanded, and item 1 likewise when all are collapsed. Otherwise each item is
     * enabled at full alpha, so a mixed state enables both.
     */
    public void checkExpandCollapse() {
        boolean allExpand = true;
        boolean allCollapse = true;
        for(QuMagieSearchItemBaseView v: mViewList) {
            if(!v.isExpand()) {
                allExpand = false;
            }
            else {
                allCollapse = false;
            }
        }
        if(allExpand) {
            mOptionsMenu.getItem(0).setEnabled(false);
            mOptionsMenu.getItem(0).getIcon().setAlpha(130);
        }
        else {
            mOptionsMenu.getItem(0).setEnabled(true);
            mOptionsMenu.getItem(0).getIcon().setAlpha(255);
        }

        if(allCollapse) {
            mOptionsMenu.getItem(1).setEnabled(false);
            mOptionsMenu.getItem(1).getIcon().setAlpha(130);
        }
        else {
            mOptionsMenu.getItem(1).setEnabled(true);
            mOptionsMenu.getItem(1).getIcon().setAlpha(255);
        }
    }

    private boolean checkValid() {
        // Only these three filters can block a search. The dialog message gets one line per
        // failing filter, in this order.
        if(!mFileSizeView.isValid() || !mDateTakenView.isValid() || !mDimensionView.isValid()){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.title_warning_some_may_not_work));
            builder.setMessage(new StringBuilder()
                    .append(mFileSizeView.isValid() ? "" : (getString(R.string.str_search_specify_file_size) + "\n"))
                    .append(mDateTakenView.isValid() ? "" : (getString(R.string.str_search_specify_date_taken) + "\n"))
                    .append(mDimensionView.isValid() ? "" : getString(R.string.str_search_specify_dimensions))
                    .toString());
            // Confirm deals only with the first failing filter, in the order file size, date
            // taken, dimension. File size and dimension belong to the hidden extra group, so that
            // group is revealed before scrolling; date taken is always shown.
            builder.setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
                if(!mFileSizeView.isValid()) {
                    if(!mShowMore) {
                        showMore(View.VISIBLE);
                    }
                    scrollToPosition(mFileSizeView);
                    mFileSizeView.setExpand(true);
                }
                else if(!mDateTakenView.isValid()) {

                    scrollToPosition(mDateTakenView);
                    mDateTakenView.setExpand(true);
                }
                else if(!mDimensionView.isValid()) {
                    if(!mShowMore) {
                        showMore(View.VISIBLE);
                    }
                    scrollToPosition(mDimensionView);
                    mDimensionView.setExpand(true);
                }
            });
            builder.show();
            // Returning false stops the search; the user must press search again after fixing the
            // filter.
            return false;
        }
        return true;
    }

    private void scrollToPosition(View childView) {
        if(mScrollView != null && childView != null) {
            // The child's top is relative to its own parent, so the grandparent's top is added to
            // get an offset in the scroll content. For example, a grandparent at 400 and a child
            // at 120 scroll the view to 520.
            int itemTop = ((View)childView.getParent().getParent()).getTop() + childView.getTop();
            mScrollView.smoothScrollTo(0, itemTop);
        }
    }

    private boolean isSupportSearchThing() {
        // Reads the web version saved in the qumagie_preferences file and checks it against
        // "1.6.0" with the firmware parser. It is called both when setting the thing view's
        // visibility and when building the search parameters.
        return QCL_FirmwareParserUtil.validNASFWversion("1.6.0", getActivity().getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getString("qumagie_web_version", ""));
    }
}
