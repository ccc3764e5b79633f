package com.zendavel.mobile.qumagie.fragment.qumagie.instant;

import com.zendavel.mobile.qumagie.R;

/**
 * Grid of the time-lapse albums: the burst album screen with the time-lapse presenter, which can
 * also make an album's video again.
 */
public class QuMagieTimeLapseFragment extends QuMagieBurstFragment {

    public static QuMagieTimeLapseFragment newInstance() {
        return new QuMagieTimeLapseFragment();
    }

    @Override
    protected QuMagieInstantContract.Presenter createPresenter() {
        return new QuMagieTimeLapsePresenter(mActivity, this);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.str_timelapse);
    }
}
