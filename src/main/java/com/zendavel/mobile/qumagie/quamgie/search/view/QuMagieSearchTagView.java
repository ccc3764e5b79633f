/*
 * Builds the tag criterion of a photo search: a type spinner picks one of four modes, and only the
 * mode at index 3 shows an AND/OR criteria spinner and a wrapping chip list of tags that the
 * presenter loads. Tapping a chip toggles its name in mSelectedTags, and getParams turns the mode
 * and selection into the "k" and "km" entries. The more button puts the selection into a
 * TagsViewModel scoped to the target fragment and opens a tag detail screen. updateData later
 * reads the edited selection back from that view model. The presenter and both lists are created
 * in onFinishInflate, after the base class's own inflate handling.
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

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.QuMagieDetailTagFragment;
import com.zendavel.mobile.qumagie.network.model.photos.detail.TagsViewModel;
import com.zendavel.mobile.qumagie.quamgie.search.QuMagieSearchContract;
import com.zendavel.mobile.qumagie.quamgie.search.adapter.QuMagieSearchTagAdapter;
import com.zendavel.mobile.qumagie.quamgie.search.presenter.QuMagieSearchTagPresenter;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchTagView extends QuMagieSearchItemBaseView implements QuMagieSearchContract.TagView, QuMagieSearchItemBaseView.ISearch {
    /**
     * Spinner position of the "existing tags" mode; isCandidateListShown and getParams both key on
     * it, so it must match the order of the spinner entries.
     */
    private static final int TYPE_EXISTING_TAGS = 3;
    /**
     * Candidate tag names last handed over by setTag; it starts empty, so the first switch to mode
     * 3 triggers a fetch.
     */
    private ArrayList<String> mTags;
    /**
     * Tag names the user picked; selectItem toggles entries and updateData replaces the whole
     * list.
     */
    protected ArrayList<String> mSelectedTags;
    protected Spinner mType;
    protected Spinner mCriteria;
    protected QuMagieSearchTagPresenter mPresenter;
    private QuMagieSearchTagAdapter mTagAdapter;
    private RecyclerView mTagRv;
    private RelativeLayout mTagRl;
    private ProgressBar mProgressBar;
    private ImageView mMoreButton;
    private FlexboxLayoutManager mLayoutManager;
    private TagsViewModel mTagsViewModel;
    public QuMagieSearchTagView(Context context) {
        super(context);
    }

    public QuMagieSearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuMagieSearchTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The presenter receives this view as its contract target, which is how setTag,
        // setProgress and setMore get called.
        this.mPresenter = new QuMagieSearchTagPresenter(mContext, this);
        this.mTags = new ArrayList<>();
        mSelectedTags = new ArrayList<>();
    }

    @Override
    protected View initUI() {
        // Inflated against mField for layout params but not attached; the returned view is the one
        // that gets placed.
        View inf = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_tag, mField, false);
        mProgressBar = inf.findViewById(R.id.qumagie_search_tag_loading);

        mType = inf.findViewById(R.id.qumagie_search_tag_type);

        mType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes this same string array for the action label, so the
                // array and the spinner entries must line up one to one.
                String[] type = mContext.getResources().getStringArray(R.array.qumagie_search_tag);
                setAction(type[position]);
                // Only mode 3 needs the criteria spinner and chip list; every other mode hides
                // both.
                if (!isCandidateListShown()) {
                    mCriteria.setVisibility(GONE);
                    mTagRl.setVisibility(GONE);
                } else {
                    mCriteria.setVisibility(VISIBLE);
                    mTagRl.setVisibility(VISIBLE);
                    // Tags are fetched only while the list is empty, so a loaded list is reused
                    // when the user switches modes back and forth.
                    if (mTags.size() == 0) {
                        mPresenter.getTag();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mTagRl = inf.findViewById(R.id.qumagie_search_tag_rl);
        mCriteria = inf.findViewById(R.id.qumagie_search_tag_criteria);
        mTagAdapter = new QuMagieSearchTagAdapter(mContext, this);
        // Row direction with wrapping lays chips left to right across several lines; setMore and
        // refreshAdapter later count those flex lines.
        mLayoutManager = new FlexboxLayoutManager(mContext);
        mLayoutManager.setFlexDirection(FlexDirection.ROW);
        mLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mLayoutManager.setAlignItems(AlignItems.STRETCH);
        mLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mTagRv = inf.findViewById(R.id.qumagie_search_tag_rv);
        mTagRv.setAdapter(mTagAdapter);
        mTagRv.setLayoutManager(mLayoutManager);
        mMoreButton = inf.findViewById(R.id.qumagie_search_tag_more);
        mMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scoping the view model to the target fragment lets the detail screen, under the
                // same owner, see the same selectedTags. updateData depends on this field, so the
                // click must happen before it.
                mTagsViewModel = new ViewModelProvider(mTargetFragment).get(TagsViewModel.class);
                mTagsViewModel.selectedTags.postValue(mSelectedTags);
                Bundle bundle = new Bundle();
                // The selection also travels in the bundle under "selectedTags", for both kinds of
                // host.
                bundle.putStringArrayList("selectedTags", mSelectedTags);

                // A toolbar host gets a fragment replacement with request code 33 and a new title.
                // The main activity instead navigates by graph action with the same bundle. Any
                // other context does nothing.
                if (mContext instanceof QuMagie_Toolbar) {
                    QuMagieDetailTagFragment condDetail = new QuMagieDetailTagFragment(mTargetFragment);
                    condDetail.setTargetFragment(mTargetFragment, 33);
                    condDetail.setArguments(bundle);
                    ((QuMagie_Toolbar) mContext).replaceFragmentToMainContainer(condDetail, true);
                    ((QuMagie_Toolbar) mContext).setActionBarTitle(R.string.edit_photo_tag);
                } else if (mContext instanceof QuMagieMainActivity) {
                    ((QuMagieMainActivity) mContext).getMainNavCtrl().navigate(R.id.action_open_condition_detail_tag, bundle);
                }

            }
        });
        return inf;
    }

    /**
     * return search parameter
     * k:query keyword
     * km:query method
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap<>();
        // Position 0 adds no parameters, 1 and 2 search tagged or untagged photos with OR, and 3
        // uses the selected tags.
        switch (mType.getSelectedItemPosition()) {
            case 0: {

                break;
            }
            case 1: {
                param.put("k", "//tagged");
                param.put("km", "OR");
                break;
            }
            case 2: {
                param.put("k", "//untagged");
                param.put("km", "OR");
                break;
            }
            case TYPE_EXISTING_TAGS: {
                // Example: a selection of ["cat","beach"] with the criteria spinner at 0 gives
                // k="cat;beach" and km="OR". An empty selection leaves out "k" and puts only "km".
                if (mSelectedTags.size() != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < mSelectedTags.size(); i++) {
                        builder.append(mSelectedTags.get(i));
                        if (i != mSelectedTags.size() - 1) {
                            builder.append(";");
                        }
                    }
                    param.put("k", builder.toString());
                }
                // Criteria position 0 means OR, and any other position means AND.
                if (mCriteria.getSelectedItemPosition() == 0) {
                    param.put("km", "OR");
                } else {
                    param.put("km", "AND");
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
        return R.string.edit_photo_tag;
    }

    private boolean isCandidateListShown() {
        return mType.getSelectedItemPosition() == TYPE_EXISTING_TAGS;
    }

    @Override
    public void reloadEmptyCandidates() {
        // A fetch happens only when the chip list is visible and holds nothing yet, so an already
        // loaded list is never requested again.
        if (isCandidateListShown()) {
            if (mTags == null || mTags.isEmpty()) {
                mPresenter.getTag();
            }
        }
    }

    @Override
    public void setTag(ArrayList<String> tags) {
        // Replaces the list reference, then redraws the chips through refreshAdapter.
        this.mTags = tags;
        refreshAdapter();
    }


    @Override
    public void setProgress(int visiblity) {
        mProgressBar.setVisibility(visiblity);
    }

    @Override
    public void setMore(int minimum) {
        // The button appears only when the tag count exceeds the presenter's minimum.
        if (mTags.size() > minimum) {
            mMoreButton.setVisibility(View.VISIBLE);
        } else {
            mMoreButton.setVisibility(View.GONE);
        }
        // With more than two flex lines, the first index of the third line equals the number of
        // chips that fit in two rows. For lines of 4 and 3 chips it is 7, so updateItemCount(7).
        // The update is posted so it runs after the current layout pass.
        if (mLayoutManager != null && mLayoutManager.getFlexLines().size() > 2) {
            int position = mLayoutManager.getFlexLines().get(2).getFirstIndex();
             mTagRv.post(() -> {
                 mTagAdapter.updateItemCount(position);
            });
        }

    }

    @Override
    public void selectItem(String name) {
        // Checking contains first toggles the name and keeps the list free of duplicates.
        if (mSelectedTags.contains(name)) {
            mSelectedTags.remove(name);
        } else {
            mSelectedTags.add(name);
        }
        refreshAdapter();
    }

    protected void refreshAdapter() {

        // A null or empty candidate list leaves the chips and the more button unchanged.
        if (mTags != null && !mTags.isEmpty()) {
            mTagAdapter.updateData(mTags, mSelectedTags);
            mTagRv.setVisibility(VISIBLE);
            // getFlexLines reflects the last completed layout, so this line count may lag the data
            // just passed to the adapter.
            if (mLayoutManager.getFlexLines().size() > 2) {
                mMoreButton.setVisibility(VISIBLE);
            } else {
                mMoreButton.setVisibility(GONE);
            }

        }

    }


    public void updateData(Intent data) {
        // The selection comes from the view model set up in the more button's click, not from the
        // Intent.
        mSelectedTags = mTagsViewModel.selectedTags.getValue();
        refreshAdapter();
    }
}
