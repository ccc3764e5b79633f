/*
 * Shows the day-level photo timeline in a GreedoLayoutManager with a lazily built day adapter. A
 * pinch inward on a laid-out list asks the switch listener to open the month view at the section
 * that holds the first visible item.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.fivehundredpx.greedolayout.GreedoLayoutManager;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosBaseAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosTimeLineDayAdapter;

public class PhotosDayView extends BasePhotoView {

    /**
     * Both are built on first request and reused afterwards.
     */
    PhotosTimeLineDayAdapter mAdapter;
    GreedoLayoutManager mLayoutManager;

    public PhotosDayView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(QuMagiePhotoContract.Presenter presenter) {
        super.setPresenter(presenter);
        // getLayoutManager calls mPresenter.getTitlePosition(), so the presenter is handed to the
        // base class before initView.
        initView();
    }

    @Override
    protected ScaleGestureDetector getScaleDetector() {
        return new ScaleGestureDetector(
                context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Hidden on every scale event, including those that do not switch views.
                        mClFilterArea.setVisibility(View.GONE);
                        // A factor below 1 is a pinch inward; larger factors do nothing here.
                        if (detector.getScaleFactor() < 1 && mRecyclerView.getChildCount() > 0) {
                            View v = mRecyclerView.getChildAt(0);
                            // Uses the first attached child. The pinch is ignored when no row is
                            // laid out.
                            int firstVisiblePosition = mRecyclerView.getLayoutManager().getPosition(v);
                            // Translates the day adapter position into the section index the month
                            // view expects.
                            int sectionIndex = mAdapter.getSectionInMonthView(firstVisiblePosition);
                            mSwitchViewListener.onSwitchViewBySection(Constants.ViewType.MONTH, sectionIndex);
                        }
                        // Returning true marks the event as handled, so the detector measures the
                        // next factor from this point.
                        return true;
                    }
                });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (mLayoutManager == null) {
            // The title position is read only once, when the layout manager is first built.
            mLayoutManager = new GreedoLayoutManager(context, getAdapter(), getViewType().ordinal(), mPresenter.getTitlePosition());
            // Rows are kept between 194dp and 94dp, converted to pixels, which is larger than the
            // month view's bounds.
            mLayoutManager.setMaxMinRowHeight(Utils.convertDpToPixels(context,194),
                    Utils.convertDpToPixels(context,94));
        }
        return mLayoutManager;
    }

    @Override
    protected PhotosBaseAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new PhotosTimeLineDayAdapter(context);
        }
        return mAdapter;
    }

    @Override
    protected Constants.ViewType getViewType() {
        return Constants.ViewType.DAY;
    }
}
