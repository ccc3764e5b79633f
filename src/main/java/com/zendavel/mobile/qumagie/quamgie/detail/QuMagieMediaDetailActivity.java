/*
 * Shows the details of one media entry. onCreate reads the parcelable "entry" extra, and initUI
 * sets up the toolbar with a cross-style home button, then hosts a detail fragment that gets the
 * same entry as its argument. A centered progress overlay is inflated once and attached to or
 * detached from the root container through setLoading.
 */
package com.zendavel.mobile.qumagie.quamgie.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.QuMagieDetailFragment;
import com.lanmetro.base.ui.activity.fragment.QBU_MainFrameFragment;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public class QuMagieMediaDetailActivity extends QuMagie_Toolbar {
    private RelativeLayout mRootView;
    private QuMagieDetailFragment mQuMagieDetailFragment;
    private QCL_MediaEntry mMediaEntry;
    private String id;
    private String type;
    private View mProgressLayoutViewCenter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbu_main_frame_fragment_with_toolbar);
        // Must run before initUI, which copies this entry into the fragment's arguments; a missing
        // extra yields null and passes through unchanged.
        mMediaEntry = getIntent().getParcelableExtra("entry");
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home (cross) button closes the activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initUI(){
        mToolbar = findViewById(R.id.qbu_tb_toolbar);
        setToolbar(mToolbar);
        mRootView = findViewById(R.id.qbu_rl_main_container);
        // attachToRoot is false, so the overlay stays detached until setLoading(View.VISIBLE) adds
        // it.
        mProgressLayoutViewCenter = LayoutInflater.from(this).inflate(R.layout.widget_progressbar_center_filled, mRootView, false);
        // Consume touches so the content underneath can't be used while loading
        mProgressLayoutViewCenter.setClickable(true);
        setActionBarTitle(R.string.info_item);
        setActionBarDisplayHomeAsCrossEnabled();
        mMainFrameFragment = (QBU_MainFrameFragment) getSupportFragmentManager().findFragmentById(R.id.qbu_fragment_main_container);
        mQuMagieDetailFragment = new QuMagieDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("entry", mMediaEntry);
        mQuMagieDetailFragment.setArguments(bundle);
        replaceFragmentToMainContainer(mQuMagieDetailFragment, false);
    }

    /**
     * Only View.GONE and View.VISIBLE act; other values are ignored. VISIBLE must not be sent
     * twice in a row, since adding a view that already has a parent throws IllegalStateException.
     */
    public void setLoading(int setting) {
        if(mProgressLayoutViewCenter != null) {
            if (setting == View.GONE) {
                mRootView.removeView(mProgressLayoutViewCenter);
            } else if (setting == View.VISIBLE) {
                mRootView.addView(mProgressLayoutViewCenter);
            }
        }
    }
}
