/*
 * Builds the "things" criterion of a photo search: a type spinner picks a mode, and only index 1
 * shows an AND/OR criteria spinner and a wrapping chip list of thing names that the presenter
 * loads. Chip taps toggle names in mSelectedThings. getParams maps each selected name through the
 * SearchThingViewModel's things map and joins the results into "object", with "object_rel" as OR
 * or AND. The more button passes both the candidate and selected lists to a selection screen, and
 * the result returns through either updateData overload. setViewModel must run before getParams is
 * used in mode 1, because getParams dereferences the view model.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.search.QuMagieSearchThingSelectFragment;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchThingViewModel;
import com.zendavel.mobile.qumagie.quamgie.search.QuMagieSearchContract;
import com.zendavel.mobile.qumagie.quamgie.search.adapter.QuMagieSearchThingAdapter;
import com.zendavel.mobile.qumagie.quamgie.search.presenter.QuMagieSearchThingPresenter;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchThingView extends QuMagieSearchItemBaseView implements QuMagieSearchContract.ThingView, QuMagieSearchItemBaseView.ISearch {
    /**
     * Spinner position of the "identified things" mode; isCandidateListShown and getParams both
     * key on it.
     */
    private static final int TYPE_IDENTIFIED_THINGS = 1;
    /**
     * Candidate names from setThing; it starts empty so the first switch to mode 1 triggers a
     * fetch.
     */
    private ArrayList<String> mThings;
    /**
     * Names the user picked; selectItem toggles entries and the updateData overloads replace the
     * list.
     */
    protected ArrayList<String> mSelectedThings;
    /**
     * Set only through setViewModel; getParams reads its things map to turn selected names into
     * parameter values.
     */
    protected SearchThingViewModel mSearchThingViewModel;
    protected Spinner mType;
    protected Spinner mCriteria;
    protected QuMagieSearchThingPresenter mPresenter;
    private QuMagieSearchThingAdapter mThingAdapter;
    private RecyclerView mThingRv;
    private RelativeLayout mThingRl;
    private ProgressBar mProgressBar;
    private ImageView mMoreButton;
    private FlexboxLayoutManager mLayoutManager;

    public QuMagieSearchThingView(Context context) {
        super(context);
    }

    public QuMagieSearchThingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuMagieSearchThingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The presenter receives this view as its contract target, which is how setThing,
        // setProgress and setMore get called.
        this.mPresenter = new QuMagieSearchThingPresenter(mContext, this);
        this.mThings = new ArrayList<>();
        mSelectedThings = new ArrayList<>();
    }

    @Override
    protected View initUI() {
        View inf = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_thing, mField, false);
        mProgressBar = inf.findViewById(R.id.qumagie_search_thing_loading);

        mType = inf.findViewById(R.id.qumagie_search_thing_type);

        mType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes this string array for the action label, so the two
                // must list entries in the same order.
                String[] type = mContext.getResources().getStringArray(R.array.qumagie_search_thing);
                setAction(type[position]);
                // Only mode 1 shows the criteria spinner and chip list; other modes hide both.
                if (!isCandidateListShown()) {
                    mCriteria.setVisibility(GONE);
                    mThingRl.setVisibility(GONE);
                } else {
                    mCriteria.setVisibility(VISIBLE);
                    mThingRl.setVisibility(VISIBLE);
                    // A load is requested only while nothing is loaded, so switching modes reuses
                    // the list.
                    if (mThings.size() == 0) {
                        mPresenter.getThing();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mThingRl = inf.findViewById(R.id.qumagie_search_thing_rl);
        mCriteria = inf.findViewById(R.id.qumagie_search_thing_criteria);
        mThingAdapter = new QuMagieSearchThingAdapter(mContext, this);
        // Row direction with wrapping lays chips out in lines whose count drives the more button
        // and the two-row cut in setMore.
        mLayoutManager = new FlexboxLayoutManager(mContext);
        mLayoutManager.setFlexDirection(FlexDirection.ROW);
        mLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mLayoutManager.setAlignItems(AlignItems.STRETCH);
        mLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mThingRv = inf.findViewById(R.id.qumagie_search_thing_rv);
        mThingRv.setAdapter(mThingAdapter);
        mThingRv.setLayoutManager(mLayoutManager);
        mMoreButton = inf.findViewById(R.id.qumagie_search_thing_more);
        mMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // Both the candidates and the current selection are sent, under "things" and
                // "selected", so the selection screen needs no fetch of its own; the result later
                // comes back under "selected".
                bundle.putStringArrayList("things", mThings);
                bundle.putStringArrayList("selected", mSelectedThings);

                // A toolbar host gets a fragment replacement with request code 34. The main
                // activity navigates by graph action with the same bundle. Any other context does
                // nothing.
                if (mContext instanceof QuMagie_Toolbar) {
                    QuMagieSearchThingSelectFragment condDetail = new QuMagieSearchThingSelectFragment();
                    condDetail.setTargetFragment(mTargetFragment, 34);
                    condDetail.setArguments(bundle);
                    ((QuMagie_Toolbar) mContext).replaceFragmentToMainContainer(condDetail, true);
                    ((QuMagie_Toolbar) mContext).setActionBarTitle(R.string.str_ai_album_things);
                } else if (mContext instanceof QuMagieMainActivity) {
                    ((QuMagieMainActivity) mContext).getMainNavCtrl().navigate(R.id.action_open_condition_thing, bundle);
                }


            }
        });
        return inf;
    }

    /**
     * return search parameter
     * object:selected things
     * object_rel:query method
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap<>();
        // Position 0 adds no parameters; only mode 1 produces any entries.
        switch (mType.getSelectedItemPosition()) {
            case 0: {

                break;
            }
            case TYPE_IDENTIFIED_THINGS: {
                if (mSelectedThings.size() != 0) {
                    StringBuilder builder = new StringBuilder();
                    // Each selected name is looked up in this map and the value it maps to is
                    // appended. For names "a" and "b" that map to "x" and "y", object="x,y".
                    HashMap<String, String> map = mSearchThingViewModel.getThingsMap();
                    for (int i = 0; i < mSelectedThings.size(); i++) {
                        builder.append(map.get(mSelectedThings.get(i)));
                        if (i != mSelectedThings.size() - 1) {
                            builder.append(",");
                        }
                    }
                    param.put("object", builder.toString());
                }
                param.put("object_rel", "OR");
                // Criteria position 0 means OR, and any other position means AND; with an empty
                // selection only "object_rel" is returned.
                if (mCriteria.getSelectedItemPosition() == 0) {
                    param.put("object_rel", "OR");
                } else {
                    param.put("object_rel", "AND");
                }
                break;
            }
            default: {
                break;
            }
        }
        return param;
    }

    @Override
    protected int getNameResource() {
        return R.string.str_ai_album_things;
    }

    private boolean isCandidateListShown() {
        return mType.getSelectedItemPosition() == TYPE_IDENTIFIED_THINGS;
    }

    @Override
    public void reloadEmptyCandidates() {
        // A fetch happens only when the chip list is visible and still empty.
        if (isCandidateListShown()) {
            if (mThings == null || mThings.isEmpty()) {
                mPresenter.getThing();
            }
        }
    }

    @Override
    public void setThing(ArrayList<String> things) {
        // Replaces the list reference, then redraws the chips.
        this.mThings = things;
        refreshAdapter();
    }


    @Override
    public void setProgress(int visiblity) {
        mProgressBar.setVisibility(visiblity);
    }

    @Override
    public void setMore(int minimum) {
        // The button appears only when the thing count exceeds the presenter's minimum.
        if (mThings.size() > minimum) {
            mMoreButton.setVisibility(View.VISIBLE);
        } else {
            mMoreButton.setVisibility(View.GONE);
        }
        // The third flex line's first index is the number of chips in the first two rows; with
        // lines of 5 and 2 chips that gives updateItemCount(7). The update is posted to run after
        // the current layout pass.
        if (mLayoutManager != null && mLayoutManager.getFlexLines().size() > 2) {
            int position = mLayoutManager.getFlexLines().get(2).getFirstIndex();
            mThingRv.post(() -> {
                mThingAdapter.updateItemCount(position);
            });
        }
    }

    @Override
    public void selectItem(String path) {
        // Toggle: an entry already selected is removed, otherwise it is added, so no name appears
        // twice.
        if (mSelectedThings.contains(path)) {
            mSelectedThings.remove(path);
        } else {
            mSelectedThings.add(path);
        }
        refreshAdapter();
    }

    protected void refreshAdapter() {

        // A null or empty candidate list leaves the chips and the more button unchanged.
        if (mThings != null && !mThings.isEmpty()) {
            mThingAdapter.updateData(mThings, mSelectedThings);
            mThingRv.setVisibility(VISIBLE);
            // Line count comes from the last completed layout, so it can lag the data just handed
            // to the adapter.
            if (mLayoutManager.getFlexLines().size() > 2) {
                mMoreButton.setVisibility(VISIBLE);
            } else {
                mMoreButton.setVisibility(GONE);
            }
        }
    }



    public void updateData(Intent data) {
        // Takes the selection from the "selected" extra of the result Intent, the key the more
        // button used for its bundle.
        mSelectedThings = data.getStringArrayListExtra("selected");
        refreshAdapter();
    }


    /**
     * Same as the Intent overload, for callers that already hold the list.
     */
    public void updateData( ArrayList<String> list) {
        mSelectedThings = list;
        refreshAdapter();
    }

    public void setViewModel(SearchThingViewModel searchThingViewModel) {
        this.mSearchThingViewModel = searchThingViewModel;
        // The presenter gets the same instance, so view and presenter share one things map.
        mPresenter.setSearchThingViewModel(searchThingViewModel);
    }
}
