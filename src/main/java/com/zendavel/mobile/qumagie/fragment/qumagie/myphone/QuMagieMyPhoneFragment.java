/*
 * Shows the device's photo albums as a vertical list and opens an album's photos when a row is
 * tapped. The inflated view is kept in mBaseView and reused on later onCreateView calls, so view
 * setup and the storage-permission check run only when it is first built. Loading goes through a
 * presenter made on first use, started when permission is granted or the refresh item is chosen.
 * The presenter then calls back updateData, showLoadingProgress and showNoContent to fill the list
 * and switch between the spinner, the list and the empty-state layout.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil;
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo.MyPhonePhotoFragment;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;

import java.util.ArrayList;

public class QuMagieMyPhoneFragment extends QuMagieBaseFragment implements QuMagieMyPhoneContract.View{


    private RelativeLayout mRlNoPhoto;
    private ProgressBar mLoadingLayout;


    private RecyclerView mMyPhoneRecyclerView;

    private MyPhoneAdapter mMyPhoneAdapter;

    private QuMagieMyPhoneContract.Presenter mMyPhonePresenter;


    public static QuMagieMyPhoneFragment newInstance(){
        final QuMagieMyPhoneFragment fragment = new QuMagieMyPhoneFragment();
        final Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void setupToolbar() {
        mActivity.setActionBarTitle(getString(R.string.str_my_phone));
    }


    @Override
    protected void setupBottomNavigation() {
        mActivity.setBottomNavigationViewVisible(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later call the cached view is returned, so initView and the permission check are
        // not repeated and the existing adapter is kept.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_qumagie_my_phone, container, false);
            initView();
            checkStoragePermission();
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container first; ending any pending transition lets removeView take it out at once.
            final ViewGroup parent = (ViewGroup) mBaseView.getParent();
            if (parent != null) {
                parent.endViewTransition(mBaseView);
                parent.removeView(mBaseView);
            }
        }
        return mBaseView;
    }


    @Override
    public void updateData(ArrayList<QCL_DeviceAlbumItem> data) {
        // Called by the presenter with its album list: once empty when a load starts, and again
        // after the device has been read.
        mMyPhoneAdapter.submitList(data);
    }


    @Override
    public void showLoadingProgress(int state) {
        // state is a View visibility constant; the presenter passes VISIBLE when a load starts and
        // GONE when it ends.
        mLoadingLayout.setVisibility(state);
    }


    @Override
    public void showNoContent(boolean showNoContent) {
        // The list and the empty-state layout are always set opposite to each other.
        mMyPhoneRecyclerView.setVisibility(showNoContent ? View.GONE : View.VISIBLE);
        mRlNoPhoto.setVisibility(showNoContent ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.qumagie_my_phone_menu, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.refresh){
            renewData();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * The presenter is created on the first call, whether from the permission grant or the refresh
     * item; later calls reuse it and start a new load.
     */
    public void renewData(){
        if (mMyPhonePresenter == null)
            mMyPhonePresenter = new QuMagieMyPhonePresenter(mActivity, this);

        mMyPhonePresenter.loadDeviceAlbums();
    }


    private void initView() {
        mRlNoPhoto = mBaseView.findViewById(R.id.noFileLayoutAll);
        mLoadingLayout = mBaseView.findViewById(R.id.loading_progress);
        mMyPhoneRecyclerView = mBaseView.findViewById(R.id.recyclerview_my_phone);
        setupRecyclerView();
    }


    private void setupRecyclerView(){
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mMyPhoneRecyclerView.setLayoutManager(linearLayoutManager);
        // Each row gets PhotoUtil.dip2px(12) of space below it through AlbumItemDecoration.
        mMyPhoneRecyclerView.addItemDecoration(new AlbumItemDecoration(PhotoUtil.dip2px(12)));
        mMyPhoneRecyclerView.setHasFixedSize(true);
        mMyPhoneRecyclerView.setItemAnimator(new DefaultItemAnimator());


        mMyPhoneAdapter = new MyPhoneAdapter(mActivity);
        // A tap opens that album's photos in the main container, using the album's bucket id and
        // name.
        mMyPhoneAdapter.setOnItemClickListener((albumName, bucketId) -> {
            final MyPhonePhotoFragment fragment = MyPhonePhotoFragment.newInstance(bucketId, albumName);
            mActivity.replaceFragmentToMainContainer(fragment, true);
        });
        mMyPhoneRecyclerView.setAdapter(mMyPhoneAdapter);
    }


    private class AlbumItemDecoration extends RecyclerView.ItemDecoration{

        private int space;


        public AlbumItemDecoration(int space) {
            this.space = space;
        }


        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(rect, view, parent, state);
            // The base call sets all four offsets to zero, so only a bottom gap is added between
            // rows.
            rect.bottom = space;
        }
    }


    private void checkStoragePermission() {

        ArrayList<Integer> requestPermissions = new ArrayList<>();
        // Permission request code for external storage access
        requestPermissions.add(200);
        // Loading waits for this callback, so albums are read only after the permission is
        // granted; on denial nothing is loaded and only a toast is shown.
        mActivity.checkPermissions(requestPermissions, new QuMagie_Toolbar.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                renewData();
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(mActivity, QuMagieMyPhoneFragment.this.getString(R.string.str_collection_no_permission),
                            Toast.LENGTH_SHORT).show();
            }
        });
    }
}
