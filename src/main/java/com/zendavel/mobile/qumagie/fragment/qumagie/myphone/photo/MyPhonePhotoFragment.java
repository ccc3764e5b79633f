/*
 * Shows one local media bucket as a grid and forwards taps to the presenter, which sends file
 * lists back through updateData. The bucket id and album name travel in the arguments; onCreate
 * reads them and builds the presenter before any view callback needs it. onViewCreated asks for
 * the files and registers the presenter's listener for the bucket, and onDestroy removes it with
 * the same id. The view is inflated once and kept, so a fragment coming back from the back stack
 * reuses the same grid and adapter.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

/**
 * The photos and videos of one album (media bucket) on this phone, listed by {@link MyPhonePhotoPresenter};
 * a tap plays the file.
 */
public class MyPhonePhotoFragment extends QuMagieBaseFragment implements MyPhonePhotoContract.View {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_BUCKET_ID = "bucket_id";
    private static final String ARG_ALBUM_NAME = "album_name";

    private MyPhonePhotoContract.Presenter mPresenter;
    private MyPhonePhotoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mLoadingProgress;
    private View mNoFileLayout;
    private View mBaseView;
    /**
     * Both stay null when the fragment has no arguments, and are then passed on as null.
     */
    private String mBucketId;
    private String mAlbumName;

    public static MyPhonePhotoFragment newInstance(String bucketId, String albumName) {
        MyPhonePhotoFragment fragment = new MyPhonePhotoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BUCKET_ID, bucketId);
        args.putString(ARG_ALBUM_NAME, albumName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBucketId = getArguments().getString(ARG_BUCKET_ID);
            mAlbumName = getArguments().getString(ARG_ALBUM_NAME);
        }
        // Built here rather than in onCreateView, because the click listener and onViewCreated
        // both call it.
        mPresenter = new MyPhonePhotoPresenter(mActivity, this);
    }

    @Override
    protected void setupToolbar() {
        mActivity.setActionBarTitle(mAlbumName);
    }

    @Override
    protected void setupBottomNavigation() {
        mActivity.setBottomNavigationViewVisible(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance after its view is destroyed; the cached
        // view keeps its adapter and list instead of inflating a new grid.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_qumagie_my_phone, container, false);
            mLoadingProgress = mBaseView.findViewById(R.id.loading_progress);
            mNoFileLayout = mBaseView.findViewById(R.id.noFileLayoutAll);
            mRecyclerView = mBaseView.findViewById(R.id.recyclerview_my_phone);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, getResources().getInteger(R.integer.grid_things_count)));
            mAdapter = new MyPhonePhotoAdapter(mActivity);
            mAdapter.setClickedListener(new MyPhonePhotoAdapter.ClickedListener() {
                @Override
                public void onFileClicked(int position) {
                    // The adapter position is handed over unchanged, so it indexes the list last
                    // given to updateData.
                    mPresenter.playFile(position);
                }

                // Action mode and long press do nothing on this screen.
                @Override
                public void onActionModeItemClicked() {
                }

                @Override
                public void onItemLongClicked(int position) {
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
        return mBaseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time a view is created, so returning from the back stack loads the bucket
        // again.
        mPresenter.loadFiles(mBucketId, false);
        mPresenter.setListItemsListener(mBucketId, true);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onViewCreated, using the same bucket id.
        mPresenter.setListItemsListener(mBucketId, false);
        super.onDestroy();
    }

    @Override
    public void showLoadingProgress(int state) {
        // state is a View visibility constant, applied as is.
        mLoadingProgress.setVisibility(state);
    }

    @Override
    public void showNoContent(boolean showNoContent) {
        mNoFileLayout.setVisibility(showNoContent ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(showNoContent ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateData(ArrayList<QCL_MediaEntry> filesList) {
        showLoadingProgress(View.GONE);
        showNoContent(filesList.isEmpty());
        // A copy is submitted, so later changes to the presenter's own list don't alter what the
        // adapter holds until the next updateData.
        mAdapter.submitList(new ArrayList<>(filesList));
    }

    @Override
    public void showBackgroundTaskPage() {
        toastMessage(getString(R.string.str_background_task));
    }

    @Override
    public void updateBackupItem(int currentTaskId) {
        // Redraws every row rather than one, whatever task id comes in.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectSDFolderForPermission(String folderPath) {
        toastMessage(folderPath);
    }

    @Override
    public void showFolderMismatchDialog(String folderPath) {
        toastMessage(folderPath);
    }

    @Override
    public void shareFiles(ArrayList<Uri> uriArrayList) {
        // ACTION_SEND_MULTIPLE with any MIME type; the read-URI flag lets the chosen app open the
        // content URIs, and the chooser has no title.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void showPlayer(MediaPlayListV2 mediaPlayList, int index) {
        // The shared player manager gets the playlist and the index to start from.
        MediaPlayerManagerV2.getInstance().prepareToPlay(mActivity, mediaPlayList, index);
    }

    @Override
    public void toastMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }
}
