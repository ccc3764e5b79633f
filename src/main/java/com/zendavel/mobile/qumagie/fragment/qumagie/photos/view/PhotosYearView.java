/*
 * Shows the year timeline as a vertical list of PhotosTimeLineYearAdapter sections with one row
 * per key. Each holder reports touches and clicks by adapter position. A click, or an outward
 * pinch after a touch, asks the switch listener to open the month view at the month index from
 * getMonthPosition. refreshView hands the view's data map to the adapter, which loads it in the
 * background.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ScaleGestureDetector;

import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.Format;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosTimeLineYearAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnGridViewClickListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnGridViewTouchListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnSwitchViewListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhotosYearView extends BasePhotoView {

    private LinearLayoutManager mLayoutManager;
    private PhotosTimeLineYearAdapter mAdapter;
    /**
     * Last adapter position reported by a holder's touch listener. It stays 0 until the first
     * touch, and getMonthPosition maps 0 to month 0.
     */
    private int touchPotision;

    @Override
    protected ScaleGestureDetector getScaleDetector() {
        return new ScaleGestureDetector(
                context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Only an outward pinch switches, and inward pinches are consumed with no
                        // effect; the target is the touched row, not the first visible one.
                        if (detector.getScaleFactor() > 1) {
                            int firstVisiblePosition = mAdapter.getMonthPosition(touchPotision);
                            mSwitchViewListener.onSwitchViewBySection(Constants.ViewType.MONTH, firstVisiblePosition);
                        }
                        return true;
                    }
                });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(context);
        }
        return mLayoutManager;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new PhotosTimeLineYearAdapter(context);
            // The listeners are set before the adapter creates any holder, because holders copy
            // them at creation.
            mAdapter.setClickListener(new OnGridViewClickListener() {
                @Override
                public void onGridViewClick(int position) {
                    int firstVisiblePosition = mAdapter.getMonthPosition(position);
                    mSwitchViewListener.onSwitchViewBySection(Constants.ViewType.MONTH, firstVisiblePosition);
                }
            });
            mAdapter.setTouchListener(new OnGridViewTouchListener() {
                @Override
                public void onGridViewTouch(int position) {
                    // Recorded for the pinch handler, which reads it on the next outward pinch.
                    touchPotision = position;
                }
            });
        }
        return mAdapter;
    }

    @Override
    protected Constants.ViewType getViewType() {
        return Constants.ViewType.YEAR;
    }

    public PhotosYearView(Context context) {
        super(context);
    }

    @Override
    public void setSwitchViewListener(OnSwitchViewListener switchViewListener) {
        // Stores the listener directly instead of going through the base class.
        mSwitchViewListener = switchViewListener;
    }

    @Override
    public void setPresenter(QuMagiePhotoContract.Presenter presenter) {
        // Stores the presenter directly instead of going through the base class, then builds the
        // view.
        mPresenter = presenter;
        initView();
    }
    @Override
    public void refreshView() {
        // Empty data leaves the adapter's current content in place.
        if (Format.isEmpty((Map) data))
            return;
        // The list updates only when the adapter's background task finishes.
        mAdapter.setAllPhotos((LinkedHashMap) data);
    }

    public boolean isEmpty() {
        // True before the adapter is created or while it reports no items.
        return mAdapter == null || mAdapter.getItemCount() <= 0;
    }
}
