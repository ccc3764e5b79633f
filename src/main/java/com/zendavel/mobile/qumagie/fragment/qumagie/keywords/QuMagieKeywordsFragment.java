/*
 * Shows the keyword albums as a grid and opens the photo list of a tapped album. onCreate creates
 * a QuMagieKeywordsPresenter, onCreateView builds the layout only once, and onViewCreated asks the
 * presenter to load albums when it holds none and a session with a sid is selected; the refresh
 * menu item reloads on demand. The presenter reports back through the contract methods setData,
 * updateData, setLoadingProgress, setSnackBar and setErrorPage, which switch between the grid, the
 * empty layout and the progress bar. onPause cancels pending requests through RetrofitManager and
 * stops the presenter's update task.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.keywords;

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

public class QuMagieKeywordsFragment extends QuMagieBaseFragment implements QuMagieThingsContract.View {

    /**
     * Root view kept across onCreateView calls, so returning to this fragment reuses the inflated
     * layout and initUI runs only once.
     */
    private View mBaseView;
    private RecyclerView mKeywordsRecyclerView;
    private RelativeLayout mRlNoAlbum;
    private ProgressBar mLoadingLayout;

    private ThingsAlbumAdapter mKeywordsAdapter;
    /**
     * Set in onCreate before any view exists; setupRecyclerView hands it to the adapter and
     * onViewCreated queries it, so both rely on onCreate having run first.
     */
    private QuMagieThingsContract.Presenter mKeywordsPresenter;

    public static QuMagieKeywordsFragment newInstance() {
        return new QuMagieKeywordsFragment();
    }

    @Override
    protected void setupToolbar() {
        mActivity.setActionBarTitle(getString(R.string.str_ai_album_keywords));
    }

    @Override
    protected void setupBottomNavigation() {
        mActivity.setBottomNavigationViewVisible(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is passed as the presenter's context, so it must already be available when
        // onCreate runs.
        mKeywordsPresenter = new QuMagieKeywordsPresenter(mActivity, this);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips loading when the presenter already holds albums, so a reused view keeps its list
        // instead of refetching; no request is made without a selected session or with an empty
        // sid.
        if (!mKeywordsPresenter.checkDataExist()) {
            if (CommonResource.getSelectedSession() != null && !TextUtils.isEmpty(CommonResource.getSelectedSession().getSid())) {
                mKeywordsPresenter.loadAlbums();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posted 300 ms later so the item decorations are recomputed after the new configuration
        // has been applied to the grid, not at once.
        new Handler().postDelayed(() -> mKeywordsRecyclerView.invalidateItemDecorations(), 300);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending requests are cancelled before the presenter's update task is stopped, so no new
        // batch reaches the adapter while paused.
        RetrofitManager.getInstance().cancelAllRequest();
        mKeywordsPresenter.stopUpdateAlbumsTask();
    }

    @Override
    public void setData(ArrayList<ThingsDataList> list) {
        setLoadingProgress(View.GONE);
        // An empty list shows the empty layout instead of the grid and leaves the adapter's
        // previous data in place.
        if (list.size() == 0) {
            showNoAlbumLayout(true);
        } else {
            showNoAlbumLayout(false);
            mKeywordsAdapter.setData(list);
        }
    }

    @Override
    public void updateData(ArrayList<ThingsDataList> list) {
        // Used for later batches; an empty or error layout shown earlier is hidden again before
        // the adapter receives the list.
        if (mRlNoAlbum.getVisibility() == View.VISIBLE) {
            showNoAlbumLayout(false);
        }
        mKeywordsAdapter.setData(list);
    }

    @Override
    public void setLoadingProgress(int value) {
        mLoadingLayout.setVisibility(value);
    }

    @Override
    public void setSnackBar(VolleyError error) {
        mActivity.setSnackbar(error);
        // Any reported request error also ends the loading state.
        setLoadingProgress(View.GONE);
    }

    @Override
    public void setErrorPage(boolean value) {
        showNoAlbumLayout(value);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.action_menu_qumagie_album, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            // Refresh reloads through the presenter without the cached-data and session checks
            // done in onViewCreated.
            mKeywordsPresenter.loadAlbums();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void initUI() {
        mRlNoAlbum = mBaseView.findViewById(R.id.noFileLayoutAll);
        mLoadingLayout = mBaseView.findViewById(R.id.loading_progress);

        mKeywordsRecyclerView = mBaseView.findViewById(R.id.recyclerview_things);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        ((FastScrollRecyclerView) mKeywordsRecyclerView).setFastScrollerVisility(View.GONE);
        // The grid's layout manager takes the grid_things_int_size integer resource.
        GridAutofitLayoutManager layoutManager = new GridAutofitLayoutManager(mActivity, mActivity.getResources().getInteger(R.integer.grid_things_int_size));
        mKeywordsRecyclerView.setLayoutManager(layoutManager);
        mKeywordsRecyclerView.setHasFixedSize(true);

        // Spacing of 4 dp is converted to pixels and paired with the grid_things_count integer
        // resource.
        ThingsItemDecoration itemDecoration = new ThingsItemDecoration(PhotoUtil.dip2px(4), getResources().getInteger(R.integer.grid_things_count));
        mKeywordsRecyclerView.addItemDecoration(itemDecoration);

        mKeywordsAdapter = new ThingsAlbumAdapter(mActivity, mKeywordsPresenter);
        // A tapped album replaces the main container with a photo fragment built from that album's
        // id, title and cover.
        mKeywordsAdapter.setOnItemClickListener(item -> {
            QuMagiePhotoFragment photoFragment = QuMagiePhotoFragment.newInstance(2, item.getIPhotoAlbumId(),
                    item.getCAlbumTitle(), item.getIAlbumCover(), false);
            mActivity.replaceFragmentToMainContainer(photoFragment, true);
        });
        mKeywordsRecyclerView.setAdapter(mKeywordsAdapter);
    }

    /**
     * Grid and empty layout are mutually exclusive: true shows the empty layout and hides the
     * grid, false does the reverse.
     */
    private void showNoAlbumLayout(boolean b) {
        mRlNoAlbum.setVisibility(b ? View.VISIBLE : View.GONE);
        mKeywordsRecyclerView.setVisibility(b ? View.GONE : View.VISIBLE);
    }
}
