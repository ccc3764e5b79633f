/*
 * Reuses the photo grid of QuMagiePhotoFragment, but swaps in QuMagieSearchPresenter and loads by
 * search conditions rather than by album.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The photos matching the search conditions that {@link QuMagieSearchFragment} puts in the "data"
 * argument, loaded by {@link QuMagieSearchPresenter}.
 */
public class QuMagieSearchResultFragment extends QuMagiePhotoFragment {

    public static QuMagieSearchResultFragment newInstance() {
        return new QuMagieSearchResultFragment();
    }

    @Override
    protected QuMagiePhotoContract.Presenter createPresenter() {
        return new QuMagieSearchPresenter(mActivity, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void loadPhotos(boolean refresh) {
        // Without a "data" argument, the presenter gets an empty condition map, not null.
        Map<String, String> params = new HashMap<>();
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            // The cast is unchecked, so the argument must have been stored as a Map of strings.
            params = (Map<String, String>) getArguments().getSerializable("data");
        }
        ((QuMagieSearchPresenter) mPresenter).loadPhotos(refresh, "", params);
    }

    @Override
    protected void setupToolbar() {
        mActivity.setActionBarTitle(getString(R.string.str_conditional_search));
    }
}
