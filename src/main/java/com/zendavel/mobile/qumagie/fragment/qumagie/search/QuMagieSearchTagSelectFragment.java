/*
 * Lets the user pick tags from a list passed in through the fragment arguments, shown in a flexbox
 * RecyclerView whose rows wrap, with a toolbar search field to narrow them. onCreate reads the
 * full tag list and the current selection, and onViewCreated builds the adapter and shows the full
 * list. onCreateOptionsMenu wires the search view to onQueryTextListener, which replaces the
 * adapter data with a literal substring filter as the text changes. The selection list is handed
 * back to the target fragment as a RESULT_OK result when the fragment is destroyed.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.quamgie.search.adapter.QuMagieSearchSelectTagAdapter;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class QuMagieSearchTagSelectFragment extends Fragment {
    private View mBaseView;
    private RecyclerView mSelectTags;
    private Context mContext;
    private ProgressBar mProgressBar;
    private QuMagieSearchSelectTagAdapter mTagAdapter;
    private FlexboxLayoutManager mLayoutManager;
    private EmptySubmitSearchView searchView;
    /**
     * mTagsArray is the complete list and is never modified here; mSearchArray is a shared buffer
     * holding the filtered subset, refilled from mTagsArray on each query change.
     */
    private ArrayList<String> mTagsArray, mSearchArray;
    //獲取上一頁傳送的選中的 tag 數據
    private ArrayList<String> mSelectedTagsArray;
    private TagSearchAsyncTask mSearchAsyncTask;

    private SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {

        // Returning true marks the submit as handled, so SearchView does not start a search
        // intent; dropping focus is the only action taken.
        @Override
        public boolean onQueryTextSubmit(String query) {
            searchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Filtering is a case-sensitive substring match: with tags cat, Cat and dog, typing at
            // yields cat and Cat, while Ca yields only Cat.
            if (!TextUtils.isEmpty(newText)) {
                // With no tags loaded, typing leaves the adapter showing whatever it had before.
                if (mTagsArray != null && mTagsArray.size() != 0) {
                    // The buffer is cleared first so results from the previous keystroke do not
                    // pile up.
                    mSearchArray.clear();
                    // Pattern.quote makes the typed text literal, so a.b matches only the text a.b
                    // and not axb, and an unbalanced bracket cannot break the pattern.
                    mSearchArray.addAll(Collections2.filter(mTagsArray,
                            Predicates.containsPattern(Pattern.quote(newText))));
                    mTagAdapter.updateData(mSearchArray, mSelectedTagsArray);
                }
            } else {
                // Emptying the field restores the full tag list.
                mSearchArray.clear();
                mTagAdapter.resetData(mTagsArray);
            }
            return true;
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept for the menu and adapter, which are set up later in the lifecycle.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry string lists under the keys tags and selected; the selected
        // list is the one returned in onDestroy.
        Bundle argumentBundle = getArguments();
        mTagsArray = argumentBundle.getStringArrayList("tags");
        mSelectedTagsArray = argumentBundle.getStringArrayList("selected");
        mSearchArray = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called, and that method is where the search
        // view is set up.
        setHasOptionsMenu(true);
        // The inflated root is kept across view recreation, so later calls return the same root
        // and only look up its children again.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.qumagie_search_selector, null, false);
        }

        mProgressBar = mBaseView.findViewById(R.id.loading_progress);
        mSelectTags = mBaseView.findViewById(R.id.qumagie_search_selector_rv);
        return mBaseView;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.qumagie_search_toolbar_tag_search, menu);
        SearchManager searchManager = (SearchManager) mContext.getSystemService(Context.SEARCH_SERVICE);
        // The menu item's action view must be an EmptySubmitSearchView for this cast; searchView
        // is first assigned here, so onQueryTextSubmit depends on the menu having been created.
        searchView = (EmptySubmitSearchView) menu.findItem(R.id.tag_search).getActionView();
        // Integer.MAX_VALUE removes the width cap so the field can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Searchable info is taken from the host activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
        searchView.setOnQueryTextListener(onQueryTextListener);
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setHintTextColor(Color.LTGRAY);
        editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_primary));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, so the target receives RESULT_OK with the selection under
        // selected however the screen was left; without a target fragment nothing is sent.
        if (getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra("selected", mSelectedTagsArray);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made on each view creation even though the root view is reused.
        mTagAdapter = new QuMagieSearchSelectTagAdapter(mContext, mProgressBar);
        mLayoutManager = new FlexboxLayoutManager(mContext);
        // Row direction with wrapping lays tags out along a line and moves to a new line when one
        // is full, with each line packed toward its start edge.
        mLayoutManager.setFlexDirection(FlexDirection.ROW);
        mLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mLayoutManager.setAlignItems(AlignItems.STRETCH);
        mLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mSelectTags.setAdapter(mTagAdapter);
        mSelectTags.setLayoutManager(mLayoutManager);
        ((FastScrollRecyclerView) mSelectTags).setTrackColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // The first display is the full tag list with the incoming selection.
        mTagAdapter.updateData(mTagsArray, mSelectedTagsArray);
    }

    /**
     * Runs the same kind of filter as onQueryTextChange but off the UI thread: onPreExecute shows
     * the progress bar and clears the buffer, and onPostExecute hides the bar and pushes the
     * results to the adapter.
     */
    class TagSearchAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            mSearchArray.clear();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Needs at least one argument; strings[0] is used as a regular expression as given,
            // unlike the quoted text in onQueryTextChange.
            mSearchArray.addAll(Collections2.filter(mTagsArray,
                    Predicates.containsPattern(strings[0])));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mProgressBar.setVisibility(View.GONE);
            mTagAdapter.updateData(mSearchArray, mSelectedTagsArray);
        }
    }
}
