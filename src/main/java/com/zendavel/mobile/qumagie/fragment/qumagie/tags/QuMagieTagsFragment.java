/*
 * Shows albums grouped by tag in an auto-fitting grid and opens a tapped album's photos. The
 * fragment is the view side of the things contract: onCreate builds a QuMagieTagsPresenter,
 * onCreateView builds the grid once, and onViewCreated asks the presenter to load only when it
 * holds no data and the selected session has a non-empty sid. The presenter reports back through
 * setData, updateData, setActionBarSubtitle, setErrorPage and setSnackBar, which switch between
 * the grid, the empty layout and the progress bar. onPause cancels requests and the presenter's
 * update task.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.tags;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager;
import com.zendavel.mobile.qumagie.fragment.qumagie.things.QuMagieThingsContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.things.ThingsAlbumAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.things.ThingsItemDecoration;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsDataList;

import java.util.ArrayList;

public class QuMagieTagsFragment extends QuMagieBaseFragment implements QuMagieThingsContract.View {
    private RelativeLayout mRlNoAlbum;
    private ProgressBar mLoadingLayout;
    private ThingsAlbumAdapter mTagsAdapter;
    private RecyclerView mTagsRecyclerView;
    private QuMagieThingsContract.Presenter mTagsPresenter;
    /**
     * Kept across view recreation so onCreateView hands back the same inflated tree and adapter,
     * and initUI runs only on the first inflation.
     */
    private View mBaseView;

    public QuMagieTagsFragment() {
    }

    public static QuMagieTagsFragment newInstance() {
        return new QuMagieTagsFragment();
    }

    @Override
    protected void setupToolbar(){
        mActivity.setActionBarTitle(getString(R.string.str_ai_album_tags));
        // mSubTitle is filled only by setActionBarSubtitle, so before the count arrives just the
        // title is shown.
        if (null != mSubTitle) {
            mActivity.setActionBarSubtitle(mSubTitle);
        }
    }

    @Override
    protected void setupBottomNavigation() {
        mActivity.setBottomNavigationViewVisible(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, because setupRecyclerView passes it to the
        // adapter.
        mTagsPresenter = new QuMagieTagsPresenter(mActivity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_things_album, container, false);

            initUI();
        }
        return mBaseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipping the load when data already exists stops a re-attached view from fetching again,
        // and a missing session or empty sid means no request is sent.
        if (!mTagsPresenter.checkDataExist()) {
            if (CommonResource.getSelectedSession() != null && !TextUtils.isEmpty(CommonResource.getSelectedSession().getSid())) {
                mTagsPresenter.loadAlbums();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A no-argument Handler posts on the current thread's looper; after 300 ms the item
        // decorations are recalculated for the new configuration.
        new Handler().postDelayed(() -> {
            mTagsRecyclerView.invalidateItemDecorations();
        },300);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This cancels every pending request in the shared RetrofitManager, not just this screen's,
        // and stops the update task so no callbacks reach a paused view.
        RetrofitManager.getInstance().cancelAllRequest();
        mTagsPresenter.stopUpdateAlbumsTask();
    }

    @Override
    public void setData(@NonNull ArrayList<ThingsDataList> list) {
        setLoadingProgress(View.GONE);
        // An empty list only swaps in the empty layout and leaves the adapter's old rows in place,
        // hidden.
        if (list.size() == 0) {
            showNoAlbumLayout(true);
        }else {
            showNoAlbumLayout(false);
            mTagsAdapter.setData(list);
        }
    }


    @Override
    public void updateData(@NonNull ArrayList<ThingsDataList> list) {
        // Unlike setData this leaves the progress bar alone; it only brings the grid back if the
        // empty layout is showing.
        if (mRlNoAlbum.getVisibility() == View.VISIBLE)
            showNoAlbumLayout(false);
        mTagsAdapter.setData(list);
    }

    @Override
    public void setLoadingProgress(int visibility) {
        mLoadingLayout.setVisibility(visibility);
    }

    @Override
    public void setSnackBar(VolleyError error) {
        mActivity.setSnackbar(error);
        setLoadingProgress(View.GONE);
    }

    @Override
    public void setErrorPage(boolean isFailed) {
        showNoAlbumLayout(isFailed);
    }

    @Override
    public void setActionBarSubtitle(String itemCount) {
        // The count string is inserted into the formatted resource and kept in mSubTitle so
        // setupToolbar can show it again later.
        mSubTitle = String.format(this.mActivity.getString(R.string.str_album_total_item), itemCount);
        mActivity.setActionBarSubtitle(mSubTitle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.action_menu_qumagie_album, menu);
        // The smart search entry is shown only when Utils reports support for it.
        menu.findItem(R.id.smart_search).setVisible(Utils.isSmartSearchSupport(mActivity));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            // Refresh reloads even when data already exists, unlike the guarded load in
            // onViewCreated.
            mTagsPresenter.loadAlbums();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void initUI() {
        mRlNoAlbum = mBaseView.findViewById(R.id.noFileLayoutAll);
        mLoadingLayout = mBaseView.findViewById(R.id.loading_progress);
        mTagsRecyclerView = mBaseView.findViewById(R.id.recyclerview_things);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        ((FastScrollRecyclerView) mTagsRecyclerView).setFastScrollerVisility(View.GONE);
        // The integer resource gives the width used to fit columns to the screen.
        GridAutofitLayoutManager gridLayoutManager = new GridAutofitLayoutManager(mActivity, mActivity.getResources().getInteger(R.integer.grid_things_int_size));
        mTagsRecyclerView.setLayoutManager(gridLayoutManager);
        mTagsRecyclerView.setHasFixedSize(true);
        // Spacing is 4 dp converted to pixels; the column count comes from a separate integer
        // resource.
        mTagsRecyclerView.addItemDecoration(new ThingsItemDecoration(PhotoUtil.dip2px(4),getResources().getInteger(R.integer.grid_things_count)));
        mTagsAdapter = new ThingsAlbumAdapter(mActivity, mTagsPresenter);
        mTagsAdapter.setOnItemClickListener(thingsDataList -> {
            // The tapped album's id, title and cover are passed to a new photo fragment that
            // replaces the main container content.
            QuMagiePhotoFragment quMagiePhotoFragment = QuMagiePhotoFragment.newInstance(2,
                    thingsDataList.getIPhotoAlbumId(), thingsDataList.getCAlbumTitle(), thingsDataList.getIAlbumCover(), false);
            mActivity.replaceFragmentToMainContainer(quMagiePhotoFragment, true);
        });
        mTagsRecyclerView.setAdapter(mTagsAdapter);
    }

    private void showNoAlbumLayout(boolean isShow) {
        // The empty layout and the grid are always set to opposite visibilities.
        mRlNoAlbum.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTagsRecyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

}
