/*
 * Builds the people-tag search condition: a spinner picks Any, OR or AND, and two wrapping grids
 * hold faces to include and faces to exclude. setFace receives the candidate faces, and
 * setProgress receives the loading indicator state. setSelectFace opens a face picker for
 * whichever adapter asks, and the picker's result comes back through updateData. The chosen faces
 * live in mIncludeFacesData and mExcludeFacesData, and refreshAdapter rebuilds both grids from
 * them after every change. getParams turns the selection into face_rel, face and no_face request
 * parameters.
 */
package com.zendavel.mobile.qumagie.quamgie.search.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.qumagie.search.QuMagieSearchFaceSelectFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.smartalbum.QuMagieSmartAlbumSettingFragment;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchPeople;
import com.zendavel.mobile.qumagie.quamgie.search.QuMagieSearchContract;
import com.zendavel.mobile.qumagie.quamgie.search.adapter.QuMagieSearchPeopleAdapter;
import com.zendavel.mobile.qumagie.quamgie.search.presenter.QuMagieSearchPeoplePresenter;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuMagieSearchPeopleView extends QuMagieSearchItemBaseView implements QuMagieSearchContract.PeoploView, QuMagieSearchItemBaseView.ISearch{
    /**
     * Spinner position meaning no people filter: at this position getParams sends nothing and the
     * face grids stay hidden.
     */
    private static final int CRITERIA_ANY = 0;
    protected Spinner mCriteria;
    private ProgressBar mProgressBar;
    private LinearLayout mSelector;
    protected QuMagieSearchContract.PeoplePresenter mPresenter;
    private QuMagieSearchPeopleAdapter mPeopleIncludeAdapter;
    private QuMagieSearchPeopleAdapter mPeopleExcludeAdapter;
    /**
     * Candidate faces as last passed to setFace; empty means they still have to be fetched.
     */
    protected ArrayList<SearchPeople.FileItem> mFaces;
    /**
     * Display lists for the two grids: the chosen faces with an add-button item at index 0,
     * rebuilt by refreshAdapter.
     */
    private ArrayList<SearchPeople.FileItem> mIncludeFaces;
    private ArrayList<SearchPeople.FileItem> mExcludeFaces;
    /**
     * Faces the user actually chose to include or exclude; these, not the display lists, feed
     * getParams and the picker's preselection.
     */
    protected ArrayList<SearchPeople.FileItem> mIncludeFacesData;
    protected ArrayList<SearchPeople.FileItem> mExcludeFacesData;
    /**
     * Column count handed to both adapters, recomputed on each refresh so it follows the screen
     * width.
     */
    private int mFaceInLineCount;
    protected QuMagieSmartAlbumSettingFragment.OnGetPeopleTagComplete mOnGetPeopleTagComplete;


    public QuMagieSearchPeopleView(Context context) {
        super(context);
    }

    public QuMagieSearchPeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuMagieSearchPeopleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getNameResource() {
        return R.string.str_people_tag;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPresenter = new QuMagieSearchPeoplePresenter(mContext, this);
        // All lists start empty, so getParams returns no parameters until faces are chosen.
        mFaces = new ArrayList<>();
        mIncludeFaces = new ArrayList<>();
        mExcludeFaces = new ArrayList<>();
        mIncludeFacesData = new ArrayList<>();
        mExcludeFacesData = new ArrayList<>();
    }

    @Override
    protected View initUI() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_people, mField, false);

        mProgressBar = view.findViewById(R.id.qumagie_search_people_loading);
        mSelector = view.findViewById(R.id.qumagie_search_people_selector);
        mCriteria = (Spinner) view.findViewById(R.id.qumagie_search_people_spinner);
        mCriteria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Shows the chosen criterion label in the header action text. Faces are fetched
                // lazily, only when OR or AND is chosen while no candidates are held; later
                // choices just show the selector again.
                mAction.setText(mCriteria.getSelectedItem().toString());
                if (isCandidateListShown()) {
                    if (mFaces.size() == 0) {
                        mPresenter.getFace();
                    } else {
                        mSelector.setVisibility(VISIBLE);
                    }
                } else {
                    // Choosing Any hides the grids but keeps the chosen faces, so switching back
                    // to OR or AND restores them.
                    mSelector.setVisibility(GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The include grid wraps faces left to right in rows, starting at the left edge.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        mPeopleIncludeAdapter = new QuMagieSearchPeopleAdapter(mContext, this);
        RecyclerView includeRecycerView = view.findViewById(R.id.qumagie_search_people_include);

        includeRecycerView.setAdapter(mPeopleIncludeAdapter);
        includeRecycerView.setLayoutManager(layoutManager);

        // The exclude grid uses the layout manager's default settings.
        FlexboxLayoutManager excludeFlexboxLayoutManager = new FlexboxLayoutManager(mContext);
        mPeopleExcludeAdapter = new QuMagieSearchPeopleAdapter(mContext, this);

        RecyclerView excludeRecyclerView  = view.findViewById(R.id.qumagie_search_people_exclude);
        excludeRecyclerView.setAdapter(mPeopleExcludeAdapter);
        excludeRecyclerView.setLayoutManager(excludeFlexboxLayoutManager);
        return view;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // With nothing chosen on either side no filter is sent, whatever the criterion.
        if (mIncludeFacesData.size() == 0 && mExcludeFacesData.size() == 0) {
            return params;
        }
        int selected = mCriteria.getSelectedItemPosition();
        switch (selected) {
            // Any sends nothing even if faces were chosen earlier.
            case CRITERIA_ANY:
                return params;
            case 1:
                params.put("face_rel", "OR");
                break;
            case 2:
                params.put("face_rel", "AND");
                break;
        }

        // Joins the getiPhotoAlbumId values with commas and no trailing comma, so ids 3 and 7 give
        // face=3,7; no_face below is built the same way.
        if (mIncludeFacesData.size() != 0) {
            StringBuilder idGroup = new StringBuilder();
            for (int i = 0; i < mIncludeFacesData.size(); i++) {
                idGroup.append(mIncludeFacesData.get(i).getiPhotoAlbumId());
                if (i != mIncludeFacesData.size() - 1) {
                    idGroup.append(",");
                }
            }
            params.put("face", idGroup.toString());
        }

        if (mExcludeFacesData.size() != 0) {
            String idGroup = "";
            for (int i = 0; i < mExcludeFacesData.size(); i++) {
                idGroup += mExcludeFacesData.get(i).getiPhotoAlbumId();
                if (i != mExcludeFacesData.size() - 1) {
                    idGroup += ",";
                }
            }
            params.put("no_face", idGroup);
        }
        return params;
    }

    private boolean isCandidateListShown() {
        return mCriteria.getSelectedItemPosition() != CRITERIA_ANY;
    }

    @Override
    public void reloadEmptyCandidates() {
        if (!isCandidateListShown()) {
            return;
        }
        // Fetches only when OR or AND is active and no candidates are held, so repeated calls do
        // not refetch.
        if (mFaces == null || mFaces.isEmpty()) {
            mPresenter.getFace();
        }
    }


    @Override
    public void setFace(ArrayList<SearchPeople.FileItem> face) {
        // refreshAdapter shows the selector whenever candidates exist, so it is hidden again
        // afterwards if the criterion is Any.
        mFaces = face;
        refreshAdapter();
        if (!isCandidateListShown()) {
            mSelector.setVisibility(GONE);
        }
   }

    @Override
    public void setProgress(int visibility) {
        mProgressBar.setVisibility(visibility);
    }

    @Override
    public void setSelectFace(QuMagieSearchPeopleAdapter actionAdapter) {
        Bundle bundle = new Bundle();
        // The picker's candidates leave out faces already chosen on the opposite side, so one face
        // cannot be both included and excluded; matching uses the items' equals through contains.
        // The current selection goes along as selected so the picker can preselect it.
        ArrayList<SearchPeople.FileItem> faces = new ArrayList<SearchPeople.FileItem>();
        if(actionAdapter == mPeopleIncludeAdapter) {
            for (SearchPeople.FileItem face : mFaces) {
                if (!mExcludeFacesData.contains(face)) {
                    faces.add(face);
                }
            }
            bundle.putSerializable("faces",faces);
            bundle.putString("type","include");
            bundle.putSerializable("selected",mIncludeFacesData);
        } else {
            for (SearchPeople.FileItem face : mFaces) {
                if (!mIncludeFacesData.contains(face)) {
                    faces.add(face);
                }
            }
            bundle.putSerializable("faces",faces);
            bundle.putString("type","exclude");
            bundle.putSerializable("selected",mExcludeFacesData);
        }
        // Two hosts are handled. A toolbar activity gets the picker as a fragment in its main
        // container, with this view's target fragment and request code 32 for the result. The main
        // activity navigates by action id with the same bundle. Any other context opens nothing.
        if (mContext instanceof QuMagie_Toolbar) {
            QuMagieSearchFaceSelectFragment quMagieSearchFaceSelectFragment = new QuMagieSearchFaceSelectFragment();
            quMagieSearchFaceSelectFragment.setTargetFragment(mTargetFragment, 32);//request code
            quMagieSearchFaceSelectFragment.setArguments(bundle);
            ((QuMagie_Toolbar) mContext).replaceFragmentToMainContainer(quMagieSearchFaceSelectFragment, true);
            ((QuMagie_Toolbar)mContext).setActionBarTitle(R.string.str_people_tag);
        } else if(mContext instanceof QuMagieMainActivity) {
            ((QuMagieMainActivity)mContext).getMainNavCtrl().navigate(R.id.action_open_condition_face,bundle);
        }
    }

    @Override
    public void deleteSelectFace(QuMagieSearchPeopleAdapter actionAdapter,SearchPeople.FileItem delItem) {
        // Removal matches by equals, and then both grids are rebuilt.
        if(actionAdapter == mPeopleIncludeAdapter) {
            mIncludeFacesData.remove(delItem);
        } else {
            mExcludeFacesData.remove(delItem);
        }
        refreshAdapter();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding recomputes the column count for the new screen width.
        refreshAdapter();

    }

    protected void refreshAdapter() {
        mIncludeFaces.clear();
        mExcludeFaces.clear();
        // The display lists are already cleared, so with no candidates the grids are hidden
        // without stale items.
        if(mFaces == null || mFaces.size() == 0 ) {
            mSelector.setVisibility(GONE);
            return;
        }
        mSelector.setVisibility(VISIBLE);
        SearchPeople searchPeople = new SearchPeople();
        // One placeholder item flagged first acts as the add button and is shared by both grids at
        // index 0, ahead of the chosen faces; two included faces give an include list of three
        // items.
        SearchPeople.FileItem addButton = new SearchPeople.FileItem();
        addButton.setFirst(true);
        mIncludeFaces.addAll(mIncludeFacesData);
        mExcludeFaces.addAll(mExcludeFacesData);
        mIncludeFaces.add(0,addButton);
        mExcludeFaces.add(0,addButton);

        // Columns are worked out from the screen and the per-tag size resource.
        mFaceInLineCount = Utils.calculateNoOfColumns(mContext, mContext.getResources().getInteger(R.integer.grid_people_tag_int_size));
        mPeopleIncludeAdapter.updateData(mIncludeFaces, mFaceInLineCount  );
        mPeopleExcludeAdapter.updateData(mExcludeFaces, mFaceInLineCount );
    }

    /**
     * Takes a picker result from an Intent: type include replaces the include selection, and any
     * other value replaces the exclude one. The list is copied into a new ArrayList, so later
     * changes to the extra do not reach this view; a missing type or selected extra throws.
     */
    public void updateData(Intent data) {
        String type = data.getStringExtra("type");
        ArrayList<SearchPeople.FileItem> selectData =  (ArrayList<SearchPeople.FileItem>) data.getSerializableExtra("selected");
        if(type.equals("include")) {
            mIncludeFacesData = new ArrayList<>(selectData);
        } else {
            mExcludeFacesData = new ArrayList<>(selectData);
        }
        refreshAdapter();
    }
    /**
     * Same as the Intent form, for callers that pass the picker result directly.
     */
    public void updateData(String type,ArrayList<SearchPeople.FileItem> selectData) {
        if(type.equals("include")) {
            mIncludeFacesData = new ArrayList<>(selectData);
        } else {
            mExcludeFacesData = new ArrayList<>(selectData);
        }
        refreshAdapter();
    }

    @Override
    public void getPeopleTagComplete() {
        // Forwards only if a listener was set through setFetchPeopleTagCompleteListener.
        if(mOnGetPeopleTagComplete != null){
            mOnGetPeopleTagComplete.getPeopleTagComplete();
        }
    }
    public void setFetchPeopleTagCompleteListener(QuMagieSmartAlbumSettingFragment.OnGetPeopleTagComplete onGetPeopleTagComplete){
        mOnGetPeopleTagComplete = onGetPeopleTagComplete;

    }
}
