/*
 * Shows the albums screen: a grid of the user's own albums under a full-width header that holds a
 * horizontal strip of AI albums and, when the stored server web version is at least the one in
 * mediaTypeSupportVersion, a strip of media-type albums. renewData asks the presenter to load, and
 * the presenter answers through the view callbacks (setAiAlbumData, setMyAlbumData,
 * refreshMyAlbumItem and the error and progress setters), which fill the three adapters. An
 * activity-scoped ViewModel carries refresh requests, so a whole reload or a single-album reload
 * can be asked for from outside this view. A long press, a drag or the multi-select menu starts a
 * contextual action mode in which delete, rename and share act on the selected albums through the
 * presenter and ShareManager. The inflated view is kept in mBaseView and reused, so initUI runs
 * once, and it must have run before renewData or any data callback touches its widgets.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.Interface.DragSelectListener;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.CheckNoSourceContentTask;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.adapter.AiAlbumAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.adapter.MediaTypeAlbumAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.adapter.MyAlbumAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.events.QuMagieEventsFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.instant.QuMagieBurstFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.instant.QuMagieTimeLapseFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.people.QumagiePeopleFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager;
import com.zendavel.mobile.qumagie.fragment.qumagie.places.QuMagiePlaceMapViewFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnAlbumLinkCreateListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnAlbumLinkSelectListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager;
import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo;
import com.zendavel.mobile.qumagie.fragment.qumagie.tags.QuMagieTagsFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.things.QuMagieThingsFragment;
import com.zendavel.mobile.qumagie.network.model.albums.AiAlbumItem;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem;
import com.zendavel.mobile.qumagie.network.ApiErrorException;
import com.zendavel.mobile.qumagie.network.model.user.UserInfo;
import com.zendavel.mobile.qumagie.widget.instantuploadrefresh.InstantUploadRefreshHelper;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.listener.QBU_OnSingleClickListener;
import com.lanmetro.common.library.util.QCL_HelperUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class QuMagieAlbumFragment extends QuMagieBaseFragment implements QuMagieAlbumContract.View, DragSelectListener.View {
    /**
     * Compared with each album's permission string: a selected album with "read" hides the delete
     * action, and "manage" is turned into the boolean passed when an album is opened.
     */
    public static final String PERMISSION_READ = "read";
    public static final String PERMISSION_MANAGE = "manage";
    /**
     * Non-null only while the contextual selection mode is active; onDestroyActionMode clears it,
     * and setupBottomNavigation and startActionMode both test it.
     */
    private ActionMode mActionMode;
    /**
     * Values posted through MyAlbumViewModel and handled in initViewModel: ONE reloads only
     * mRefreshAlbum, ALL reloads the whole list, and NO_NEED does nothing. The fragment posts
     * NO_NEED after each load so that the last value, delivered again to a new observer, does not
     * start another reload.
     */
    public static final int REFRESH_MY_ALBUM_NO_NEED = -1;
    public static final int REFRESH_MY_ALBUM_ALL = 0;
    public static final int REFRESH_MY_ALBUM_ONE = 1;

    private TextView mTVNoSourceContent;
    private RelativeLayout mRlNoAlbum;
    private TextView mTvMyAlbum;
    private RecyclerView mMyAlbumRecyclerView;
    private RecyclerView mAiAlbumRecyclerView, mMediaTypeAlbumRecyclerView;
    private LinearLayout mAiAlbumLoading, mMediaTypeAlbumLoading;
    private RelativeLayout mMediaTypeLayout;
    private View mMediaTypeDivider;
    private MyAlbumAdapter mMyAlbumAdapter;
    private AiAlbumAdapter mAiAlbumAdapter;
    private MediaTypeAlbumAdapter mMediaTypeAlbumAdapter;
    private LinearLayout mBottomProgressBarLinearLayout;
    private DragSelectTouchListener mDragSelectListener;
    private MyAlbumViewModel mMyAlbumViewModel;
    private QuMagieAlbumPresenter mQuMagieAlbumPresenter;
    /**
     * Set by renewData; when true, setMyAlbumData scrolls the grid back to the top after the
     * reloaded list arrives.
     */
    private boolean mRenew = false;
    /**
     * Minimum server web version for the media-type strip, in "major.minor" form;
     * isSupportMediaTypeAlbum turns it into major*10+minor, so "1.3" becomes 13.
     */
    private String mediaTypeSupportVersion = "1.3";
    /**
     * The album last opened from the grid, so that a later REFRESH_MY_ALBUM_ONE request reloads
     * just that album instead of the whole list.
     */
    private MyAlbumItem mRefreshAlbum = null;
    private String TAG = "QuMagieAlbumFragment";

    public static QuMagieAlbumFragment newInstance() {
        return new QuMagieAlbumFragment();
    }


    @Override
    protected void setupToolbar() {
        mActivity.setActionBarTitle(getString(R.string.str_albums));

    }

    /**
     * Shows the bottom navigation only outside action mode, because onCreateActionMode hides it
     * and onDestroyActionMode shows it again.
     */
    @Override
    protected void setupBottomNavigation() {
        if(mActionMode == null){
            mActivity.setBottomNavigationViewVisible(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created once per fragment instance and outlives the reused view;
        // renewData also creates it lazily if it is still missing.
        if(mQuMagieAlbumPresenter == null){
            mQuMagieAlbumPresenter = new QuMagieAlbumPresenter(getContext(),this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and wired only the first time, so adapters and loaded data survive
        // a return to this fragment through the back stack.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_album, container, false);
            initUI(mBaseView);
        } else {
            // A reused view may still be attached to its old container; a pending transition is
            // ended and the view detached first, since a View can have only one parent and adding
            // an attached view throws.
            ViewGroup parent = (ViewGroup) mBaseView.getParent();
            if (parent != null) {
                parent.endViewTransition(mBaseView);
                parent.removeView(mBaseView);
            }
        }

        // Runs on every onCreateView because the observer is tied to the view lifecycle owner and
        // is removed when that view lifecycle ends.
        initViewModel();
        return mBaseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mQuMagieAlbumPresenter != null){
            // Asks the presenter on every resume to check that the album data it loaded is
            // complete.
            mQuMagieAlbumPresenter.checkAlbumAPICompleteness();
        }
        if (mActivity != null) {
            // Clears any subtitle left on the shared action bar, since this screen shows only a
            // title.
            mActivity.setActionBarSubtitle("");
        }
    }

    /**
     * Wires the album grid, drag selection, the adapter callbacks, the header and the
     * instant-upload refresh banner. mMyAlbumAdapter must exist before setAlbumHeader, which hands
     * the header view to it.
     */
    private void initUI(View baseView) {
        mRlNoAlbum = (RelativeLayout) baseView.findViewById(R.id.noFileLayoutAll);
        mTVNoSourceContent = (TextView) baseView.findViewById(R.id.NoSuchTypeofFileTextView);
        mBottomProgressBarLinearLayout = (LinearLayout) baseView.findViewById(R.id.bottom_progress_bar);
        mMyAlbumRecyclerView = (RecyclerView) baseView.findViewById(R.id.recyclerview_my_albums);
        mMyAlbumRecyclerView.setHasFixedSize(true);
        mMyAlbumRecyclerView.setNestedScrollingEnabled(false);
        // Column count for the grid comes from the grid_myalbum_size integer resource.
        GridLayoutManager gridLayoutManager = new GridAutofitLayoutManager(mActivity, mActivity.getResources().getInteger(R.integer.grid_myalbum_size));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header row spans the full width
                if (position == 0) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        mMyAlbumRecyclerView.setLayoutManager(gridLayoutManager);

        // Drag gestures on the grid are turned into range selections on the adapter through the
        // processor built in getDragSelectTouchListener.
        mDragSelectListener = new DragSelectTouchListener()
                .withSelectListener(getDragSelectTouchListener());
        mMyAlbumRecyclerView.addOnItemTouchListener(mDragSelectListener);
        mMyAlbumAdapter = new MyAlbumAdapter(mQuMagieAlbumPresenter, mActivity);

        mMyAlbumAdapter.setOnItemClickListener(new MyAlbumAdapter.OnItemClickListener() {
            @Override
            public void onMyAlbumItemClick(MyAlbumItem item) {
                // Remembered so that a REFRESH_MY_ALBUM_ONE request posted while the album is open
                // refreshes only this grid item.
                mRefreshAlbum = item;
                // The first argument depends on whether the album type is "smart", and the last
                // one is true only for albums whose permission is "manage".
                QuMagiePhotoFragment quMagiePhotoFragment =
                        QuMagiePhotoFragment.newInstance(item.getAlbumType().equals("smart")? 6 : 5, item.getIPhotoAlbumId(), item.getCAlbumTitle(), item.getIAlbumCover(), false, item.getPermission().equals(PERMISSION_MANAGE));
                mActivity.replaceFragmentToMainContainer(quMagiePhotoFragment, true);
            }

            @Override
            public void onMyAlbumItemLongClick(int selectedIndex) {
                // A long press enters action mode if needed, then anchors the drag selection at
                // the pressed item so a following drag extends the selection from there.
                if (mActionMode == null) {
                    startActionMode();
                }
                if (mDragSelectListener != null) {
                    mDragSelectListener.setStartSelectPosition(selectedIndex);
                }
            }


            @Override
            public void onActionModeItemClicked() {
                // updateActionModeTitle invalidates the mode, which runs onPrepareActionMode and
                // applies the count-based visibility; the loop below then narrows delete. For
                // example, with two albums selected and one of them "read", delete is hidden.
                updateActionModeTitle(mActionMode);
                if (mMyAlbumAdapter != null && mMyAlbumAdapter.getSelectedAlbumList().size() != 0) {
                    boolean showDelete = true;
                    for (MyAlbumItem item : mMyAlbumAdapter.getSelectedAlbumList()) {
                        if (item.getPermission().equals(PERMISSION_READ)) {
                            showDelete = false;
                            break;
                        }
                    }
                    MenuItem menuItem = mActionMode.getMenu().findItem(R.id.delete_menu);
                    if(menuItem != null){
                        menuItem.setVisible(showDelete);
                    }
                }
            }
        });
        mMyAlbumRecyclerView.setAdapter(mMyAlbumAdapter);

        setAlbumHeader();
        // The banner is added to the root view only once; tapping it does a full reload that
        // clears the grid, then hides the banner.
        if (mInstantUploadCompleteRefreshHolder == null) {
            mInstantUploadCompleteRefreshHolder = InstantUploadRefreshHelper.addLayoutToParentView(getContext(), (ViewGroup) mBaseView, new QBU_OnSingleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    renewData(true);
                    mInstantUploadCompleteRefreshHolder.show(false);
                }
            }));
        }
    }

    private void setAlbumHeader() {
        // Inflated against the grid for its layout parameters but not attached; the adapter shows
        // it as position 0, the full-width row.
        View ai_album_view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ai_album_header, mMyAlbumRecyclerView, false);
        mAiAlbumLoading = (LinearLayout) ai_album_view.findViewById(R.id.ai_albums_loading);
        mMediaTypeAlbumLoading = (LinearLayout) ai_album_view.findViewById(R.id.media_type_albums_loading);
        mAiAlbumRecyclerView = (RecyclerView) ai_album_view.findViewById(R.id.recyclerview_ai_albums);
        LinearLayoutManager aiAlbumLinearLayoutManager = new LinearLayoutManager(mActivity);
        aiAlbumLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAiAlbumRecyclerView.setLayoutManager(aiAlbumLinearLayoutManager);
        mAiAlbumRecyclerView.setHasFixedSize(true);
        mAiAlbumAdapter = new AiAlbumAdapter(mActivity);

        // Each category value opens its own screen; values 13 and 14 open the photo list with the
        // category itself, and any other value is ignored.
        mAiAlbumAdapter.setOnItemClickListener(category -> {
            switch (category) {
                case 1:
                    mActivity.replaceFragmentToMainContainer(QuMagieThingsFragment.newInstance(), true);
                    break;
                case 0:
                    mActivity.replaceFragmentToMainContainer(QumagiePeopleFragment.newInstance(), true);
                    break;
                case 3:
                    mActivity.replaceFragmentToMainContainer(QuMagiePlaceMapViewFragment.newInstance(), true);
                    break;
                case 2:
                    mActivity.replaceFragmentToMainContainer(QuMagieTagsFragment.newInstance(), true);
                    break;
                case 4:
                    mActivity.replaceFragmentToMainContainer(QuMagieEventsFragment.newInstance(), true);
                    break;
                case 13:
                case 14:
                    QuMagiePhotoFragment mQuMagieBestShotFragment = QuMagiePhotoFragment.newInstance(category);
                    mActivity.replaceFragmentToMainContainer(mQuMagieBestShotFragment, true);
                    break;
            }
        });
        mAiAlbumRecyclerView.setAdapter(mAiAlbumAdapter);

        mMediaTypeLayout = (RelativeLayout) ai_album_view.findViewById(R.id.rl_media_type);
        // When the server does not support media types, the strip's RecyclerView, adapter and
        // divider stay null, so later uses are behind the same check or a null test.
        if(isSupportMediaTypeAlbum() ){
            mMediaTypeLayout.setVisibility(View.VISIBLE);
            mMediaTypeAlbumRecyclerView = (RecyclerView) ai_album_view.findViewById(R.id.recyclerview_media_type_albums);
            LinearLayoutManager mediaTypeAlbumLinearLayoutManager = new LinearLayoutManager(mActivity);
            mediaTypeAlbumLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mMediaTypeAlbumRecyclerView.setLayoutManager(mediaTypeAlbumLinearLayoutManager);
            mMediaTypeAlbumAdapter = new MediaTypeAlbumAdapter(mActivity);

            // Values 9 and 10 open their own screens; 7, 8, 11 and 12 open the photo list with a
            // title from getTitleByIndex; others are ignored.
            mMediaTypeAlbumAdapter.setOnItemClickListener(category -> {
                switch (category) {
                    case 9:
                        mActivity.replaceFragmentToMainContainer(QuMagieBurstFragment.newInstance(), true);
                        break;
                    case 10:
                        mActivity.replaceFragmentToMainContainer(QuMagieTimeLapseFragment.newInstance(), true);
                        break;
                    case 7:
                    case 8:
                    case 11:
                    case 12:
                        QuMagiePhotoFragment mquMagieMediaTypeFragment = QuMagiePhotoFragment.newInstance(category,getTitleByIndex(category));
                        mActivity.replaceFragmentToMainContainer(mquMagieMediaTypeFragment, true);
                        break;
                }
            });
            mMediaTypeAlbumRecyclerView.setAdapter(mMediaTypeAlbumAdapter);
            mMediaTypeDivider = ai_album_view.findViewById(R.id.view_media_type_divider);
        }

        mTvMyAlbum = (TextView) ai_album_view.findViewById(R.id.tv_my_albums);
        mMyAlbumAdapter.setHeader(ai_album_view);
    }

    private boolean isSupportMediaTypeAlbum(){
        // The server web version stored in preferences; without an activity it falls back to
        // "1.3", which passes the check.
        String qmagieVersion = mActivity != null? mActivity.getSharedPreferences("qumagie_preferences", 0).getString("qumagie_web_version", ""):"1.3";
        int major =0;
        int minor = 0;
        int version = 0;
        int mediaTypeVersion;

        // An empty stored version, meaning none has been saved yet, hides the strip. Otherwise
        // both versions become major*10+minor: "1.4" gives 14 ≥ 13 and shows the strip, while
        // "1.2" gives 12 and hides it.
        if(!qmagieVersion.equals("")){
            major = Integer.parseInt(qmagieVersion.split("\\.")[0]);
            minor = Integer.parseInt(qmagieVersion.split("\\.")[1]);
            version = major * 10 + minor;

            major = Integer.parseInt(mediaTypeSupportVersion.split("\\.")[0]);
            minor = Integer.parseInt(mediaTypeSupportVersion.split("\\.")[1]);
            mediaTypeVersion = major * 10 + minor;

            return version >= mediaTypeVersion;
        }

        return false;
    }

    /**
     * Titles for the media-type categories that open the shared photo list; any other category
     * gets an empty title.
     */
    private String getTitleByIndex(int category) {
        switch (category) {
            case 8:
                return getResources().getString(R.string.str_ai_album_duplicate);
            case 11:
                return getResources().getString(R.string.str_ai_album_360);
            case 12:
                return getResources().getString(R.string.str_ai_album_live_photo);
            case 7:
                return getResources().getString(R.string.label02);
        }
        return "";
    }

    // Observe refresh requests shared through the activity-scoped ViewModel
    private void initViewModel() {
        // Scoped to the activity, so the same ViewModel instance outlives this view and is shared
        // by the activity's fragments. The hasObservers check keeps a second observer from being
        // added while one is still registered.
        mMyAlbumViewModel = new ViewModelProvider(requireActivity()).get(MyAlbumViewModel.class);
        if (!mMyAlbumViewModel.getRefreshMyAlbum().hasObservers()) {
            mMyAlbumViewModel.getRefreshMyAlbum().observe(getViewLifecycleOwner(), refreshOption -> {
                switch (refreshOption) {
                    case REFRESH_MY_ALBUM_ONE:
                        // Refreshes only the album last opened from the grid, which the presenter
                        // reports back through refreshMyAlbumItem.
                        mQuMagieAlbumPresenter.refreshMyAlbumItem(mRefreshAlbum);
                        break;
                    case REFRESH_MY_ALBUM_ALL:
                        mQuMagieAlbumPresenter.refreshMyAlbum();
                        break;
                    case REFRESH_MY_ALBUM_NO_NEED:
                        //do nothing
                        break;
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only when the presenter holds no data and a session with a non-empty sid exists,
        // so returning to the reused view does not reload. Passing false keeps the grid's current
        // items.
        if (!mQuMagieAlbumPresenter.checkDataExist() && CommonResource.getSelectedSession() != null && !TextUtils.isEmpty(CommonResource.getSelectedSession().getSid()))
            renewData(false);
    }

    /**
     * The presenter groups the result by category in the SparseArray and splits it into group 0
     * for the AI strip and group 1 for the media-type strip. Each strip's loading indicator is
     * replaced by its list.
     */
    @Override
    public void setAiAlbumData(SparseArray<ArrayList<AiAlbumItem>> albumItemList) {
        setErrorPage(false);
        mAiAlbumRecyclerView.setVisibility(View.VISIBLE);
        mAiAlbumLoading.setVisibility(View.GONE);
        mAiAlbumAdapter.updateData(mQuMagieAlbumPresenter.getAlbumByCategory(0, albumItemList));

        if(isSupportMediaTypeAlbum()){
            mMediaTypeAlbumRecyclerView.setVisibility(View.VISIBLE);
            mMediaTypeAlbumLoading.setVisibility(View.GONE);
            mMediaTypeAlbumAdapter.updateData(mQuMagieAlbumPresenter.getAlbumByCategory(1, albumItemList));
            mMediaTypeDivider.setVisibility(View.VISIBLE);
        }

        // The "My albums" grid may still be empty here because its list arrives in a separate
        // callback.
        if (mMyAlbumAdapter.getItemCount() == 0) {
            // The adapter is still empty: fill in the AI album header data
            mMyAlbumAdapter.updateAiData();
        }
    }

    @Override
    public void setMyAlbumData(ArrayList<MyAlbumItem> myAlbumItems) {
        if (myAlbumItems.size() > 0)
            mTvMyAlbum.setVisibility(View.VISIBLE);
        mMyAlbumRecyclerView.setVisibility(View.VISIBLE);
        mMyAlbumAdapter.updateData(myAlbumItems);
        setProgressBar(View.GONE);
        if(mRenew){
            mMyAlbumRecyclerView.scrollToPosition(0);
        }
        mMyAlbumViewModel.refreshMyAlbum(REFRESH_MY_ALBUM_NO_NEED);
    }

    @Override
    public void refreshMyAlbumItem(int position,MyAlbumItem myAlbumItem) {
        mMyAlbumAdapter.updateMyAlbumItem(position,myAlbumItem);
        //Avoid refresh all the list
        mMyAlbumViewModel.refreshMyAlbum(REFRESH_MY_ALBUM_NO_NEED);
    }

    @Override
    public void hideMyAlbum() {
        mTvMyAlbum.setVisibility(View.GONE);
        setProgressBar(View.GONE);
    }

    @Override
    public void setProgressBar(int visible) {
        if (mActivity != null)
            mActivity.setLoading(visible);
    }

    @Override
    public void setSnackBar(Object errorObject) {
        if (errorObject != null){
            if(errorObject instanceof VolleyError){
                mActivity.setSnackbar((VolleyError)errorObject);
            }else if(errorObject instanceof String){
                mActivity.setSnackbar((String)errorObject);
            }
            setProgressBar(View.GONE);
        } else
            mActivity.setNetWorkSnackBar(false);
    }

    @Override
    public void setBottomProgressBar(int visible) {
        mBottomProgressBarLinearLayout.setVisibility(visible);
    }

    @Override
    public void setErrorPage(boolean noAlbum) {
        showNoAlbumLayout(noAlbum);
    }

    @Override
    public void showNoSourceContent(boolean isAdmin) {
        mAiAlbumLoading.setVisibility(View.GONE);
        mRlNoAlbum.setVisibility(View.VISIBLE);
        mTVNoSourceContent.setText(isAdmin ? R.string.str_no_source_content_admin : R.string.str_no_source_content_non_admin);
    }

    @Override
    public void toastMessage(String message) {
        Toast.makeText(mActivity,message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void createAlbumComplete(String albumId, String albumName) {
        QuMagiePhotoFragment quMagiePhotoFragment =
                QuMagiePhotoFragment.newInstance(5, albumId, albumName,"",true);
        mActivity.replaceFragmentToMainContainer(quMagiePhotoFragment, true);
    }


    private void showNoAlbumLayout(boolean visible) {
        mAiAlbumLoading.setVisibility(View.GONE);
        mRlNoAlbum.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With isRenew true the grid is cleared and later scrolled to the top; with false the current
     * items stay. Both strips show their loading views and the lists are made INVISIBLE, which
     * keeps their space, until setAiAlbumData runs. Needs the header widgets, so initUI must have
     * run.
     */
    public void renewData(boolean isRenew) {
        mRenew = isRenew;
        if(mQuMagieAlbumPresenter == null){
            mQuMagieAlbumPresenter = new QuMagieAlbumPresenter(getContext(),this);
        }
        if (mRenew && mMyAlbumAdapter != null) {
            mMyAlbumAdapter.resetData();
        }
        mAiAlbumLoading.setVisibility(View.VISIBLE);
        mMediaTypeAlbumLoading.setVisibility(View.VISIBLE);
        mAiAlbumRecyclerView.setVisibility(View.INVISIBLE);
        if(isSupportMediaTypeAlbum()){
            mMediaTypeAlbumRecyclerView.setVisibility(View.INVISIBLE);
        }
        mAiAlbumRecyclerView.scrollToPosition(0);
        mQuMagieAlbumPresenter.loadAlbums();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.action_menu_qumagie_album, menu);

        MenuItem action_create = menu.findItem(R.id.create_album_menu);
        MenuItem action_multiple = menu.findItem(R.id.multiple_select);
        MenuItem smart_search = menu.findItem(R.id.smart_search);


        action_create.setVisible(true);
        action_multiple.setVisible(true);
        smart_search.setVisible(Utils.isSmartSearchSupport(mActivity));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Album creation first checks the user's folders through
        // checkSourceContentStatusThenCreateAlbum instead of opening the dialog at once; refresh
        // does a full reload that clears the grid.
        if (itemId == R.id.create_album_menu) {
            checkSourceContentStatusThenCreateAlbum();
            return true;
        }else if (itemId == R.id.multiple_select) {
            startActionMode();
            return true;
        }else if (itemId == R.id.refresh) {
            renewData(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Starts at most one action mode; its callback puts all adapters into selection mode and hides
     * the bottom navigation until the mode ends.
     */
    private void startActionMode(){
        if (mActionMode == null) {
            mActionMode = mActivity.startSupportActionMode(new ActionMode.Callback() {
                // Called when the action mode is created; startActionMode() was called
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    mActivity.setBottomNavigationViewVisible(View.GONE);
                    mAiAlbumAdapter.enterActionMode(true);
                    if(mMediaTypeAlbumAdapter != null)
                        mMediaTypeAlbumAdapter.enterActionMode(true);
                    mMyAlbumAdapter.enterActionMode(true);
                    // Inflate a menu resource providing context menu items
                    MenuInflater inflater = mode.getMenuInflater();
                    inflater.inflate(R.menu.qumagie_album_actionmode, menu);
                    updateActionModeTitle(mode);
                    return true;
                }

                // Called each time the action mode is shown. Always called after onCreateActionMode, but
                // may be called multiple times if the mode is invalidated.
                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Share and edit need exactly one selected album, and every other item needs
                    // at least one. With 2 selected, share and edit are hidden and delete is
                    // shown; with 0, everything is hidden.
                    boolean isVisibleByCount = mMyAlbumAdapter.getSelectedAlbumList().size() > 0;
                    boolean isVisibleBySize = mMyAlbumAdapter.getSelectedAlbumList().size() == 1;
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);
                        if(item.getItemId() == R.id.share || item.getItemId() == R.id.edit_menu){
                            item.setVisible(isVisibleBySize);
                        }else {
                            item.setVisible(isVisibleByCount);
                        }
                    }
                    return true; // Return false if nothing is done
                }

                // Called when the user selects a contextual menu item
                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Returns true without closing the mode; each dialog closes it itself after
                    // the user confirms.
                    int itemId = item.getItemId();
                    if(itemId == R.id.delete_menu) {
                        showDeleteConfirmDialog();
                    } else if(itemId == R.id.edit_menu) {
                        showEditAlbumDialog();
                    } else if(itemId == R.id.share) {
                        showShareAlbumDialog();
                    }
                    return true;
                }

                // Called when the user exits the action mode
                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Restores the bottom navigation and the adapters; clearing mActionMode lets
                    // startActionMode and setupBottomNavigation treat the mode as ended.
                    mActivity.setBottomNavigationViewVisible(View.VISIBLE);
                    mAiAlbumAdapter.enterActionMode(false);
                    if(mMediaTypeAlbumAdapter != null){
                        mMediaTypeAlbumAdapter.enterActionMode(false);
                    }
                    mMyAlbumAdapter.enterActionMode(false);
                    mActionMode = null;
                }
            });
        }
    }

    private void closeActionMode() {
        // finish() leads to onDestroyActionMode, which resets the adapters and mActionMode.
        if (mActionMode != null)
            mActionMode.finish();
    }

    private void updateActionModeTitle(ActionMode mode) {
        // The title is the number of selected albums; invalidate re-runs onPrepareActionMode so
        // menu visibility follows the new count.
        mode.setTitle(Integer.toString(mMyAlbumAdapter.getSelectedAlbumList().size()));
        mode.invalidate();
    }

    private void showDeleteConfirmDialog() {
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        confirmBuilder.setMessage(R.string.confirm_to_remove_file).setCancelable(false)
                .setPositiveButton(R.string.btnOK, (dialog, id) -> {
                    // The selected list is handed to the presenter before closeActionMode takes
                    // the adapters out of selection mode.
                    mQuMagieAlbumPresenter.deleteMyAlbums(mMyAlbumAdapter.getSelectedAlbumList());
                    closeActionMode();
                }).setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel());
        confirmBuilder.show();
    }

    private void showShareAlbumDialog() {
        // Share is only visible with exactly one album selected, so the first item is that album.
        MyAlbumItem albumItem = mMyAlbumAdapter.getSelectedAlbumList().get(0);

        // Any public value other than "false" counts as an existing link, which offers copy or
        // stop; "false" offers creating a link.
        boolean isSharedLinkCreated = !albumItem.getPublic().equals("false");

        if (!isSharedLinkCreated) {// have not create yet
            ShareManager.INSTANCE.showShareAlbumDialog(mActivity, new OnShareSelectListener() {
                @Override
                public void onCreateLinkSelected() {
                    createShareAlbumLink(albumItem);
                }

                @Override
                public void onShareFileSelected() {
                    //do nothing
                }
            });
        } else { // album link created
            ShareManager.INSTANCE.showSharedAlbumSelectDialog(mActivity, new OnAlbumLinkSelectListener() {
                @Override
                public void onCopyLinkSelected() {
                    copyShareAlbumLink(albumItem);
                }

                @Override
                public void onStopLinkSelected() {
                    mQuMagieAlbumPresenter.stopShareAlbum(albumItem);
                    closeActionMode();
                }
            });
        }
    }

    private void showEditAlbumDialog() {
        // The name field is prefilled with the current title, and the text entered is passed to
        // the presenter as it stands before the mode closes.
        if (mMyAlbumAdapter != null && mMyAlbumAdapter.getSelectedAlbumList() != null && mMyAlbumAdapter.getSelectedAlbumList().size() > 0) {
            MyAlbumItem item = mMyAlbumAdapter.getSelectedAlbumList().get(0);
            EditText etEditDialog = new EditText(mActivity);
            etEditDialog.setHint(R.string.str_album_name);
            etEditDialog.setMaxLines(1);
            etEditDialog.setSingleLine(true);
            QBU_DialogManagerV2.showEditTextDialog(mActivity,
                    mActivity.getString(R.string.str_edit_album), null,
                    etEditDialog, item.getCAlbumTitle(),
                    mActivity.getString(R.string.str_btn_apply),
                    mActivity.getString(R.string.str_cancel),
                    (dialog, which) -> {
                        String newNamed = etEditDialog.getText().toString();
                        mQuMagieAlbumPresenter.editAlbum(item, newNamed);
                        closeActionMode();
                    }, (dialog, which) -> {
                        dialog.dismiss();
                    });
        }
    }

    /**
     * Passes false to create the link; on success the mode closes and the link goes to the chosen
     * app, and updateMyAlbumInfo reloads only this album's grid item through the presenter.
     */
    private void createShareAlbumLink(MyAlbumItem albumItem) {
        ShareManager.INSTANCE.createCopyShareAlbumLink(mActivity, albumItem, false, new OnAlbumLinkCreateListener() {
            @Override
            public void linkCreateCopyComplete(String publicUrl, AppInfo appInfo) {
                closeActionMode();
                ShareManager.INSTANCE.shareLinkLaunchApp(mActivity, publicUrl, appInfo);
            }

            @Override
            public void updateMyAlbumInfo() {
                mQuMagieAlbumPresenter.refreshMyAlbumItem(albumItem);
            }

            @Override
            public void linkCreateFail(ApiErrorException error) {
                mActivity.setSnackbar(error);
            }
        });
    }

    private void copyShareAlbumLink(MyAlbumItem item) {
        // Passes true for an album whose link already exists; no grid refresh is needed, so
        // updateMyAlbumInfo does nothing.
        ShareManager.INSTANCE.createCopyShareAlbumLink(mActivity, item, true, new OnAlbumLinkCreateListener() {
            @Override
            public void linkCreateCopyComplete(String shareUrl, AppInfo appInfo) {
                closeActionMode();
                ShareManager.INSTANCE.shareLinkLaunchApp(mActivity, shareUrl, appInfo);
            }

            @Override
            public void updateMyAlbumInfo() {
                //do nothing
            }

            @Override
            public void linkCreateFail(ApiErrorException error) {
                mActivity.setSnackbar(error);
            }
        });
    }

    private void showCreateAlbumDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.qumagie_edittext_dialog, null);
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);

        EditText etEditDialog = (EditText) dialogView.findViewById(R.id.et_album_name);
        // The hint is the current date and serves as the default name.
        etEditDialog.setHint(QCL_HelperUtil.getCurrentDate());
        confirmBuilder.setTitle(R.string.new_album);

        confirmBuilder.setPositiveButton(R.string.str_btn_apply, (dialog, which) -> {
            // Empty input takes the hint as the name; otherwise the text is trimmed, so " Trip "
            // creates "Trip".
            String newNamed = TextUtils.isEmpty(etEditDialog.getText().toString()) ? etEditDialog.getHint().toString() : etEditDialog.getText().toString().trim();
            mQuMagieAlbumPresenter.createAlbum(newNamed);
        });
        confirmBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog confirmDialog = confirmBuilder.create();
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setView(dialogView);
        confirmDialog.show();

        // The positive button exists only after show(), so it is looked up here and not before.
        final Button positiveBtn = confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        etEditDialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Apply stays enabled for empty input, which falls back to the hint, and for any
                // text with a non-space character; it is disabled only for whitespace-only text
                // such as "  ".
                if (s.length() == 0 || !TextUtils.isEmpty(s.toString().trim())) {
                    positiveBtn.setEnabled(true);
                } else {
                    positiveBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public DragSelectionProcessor getDragSelectTouchListener() {
        // Selection is kept in the adapter's set of indices; each dragged range goes to
        // selectRange, and calledFromOnStart is not used.
        return new DragSelectionProcessor(new DragSelectionProcessor.ISelectionHandler() {
            @Override
            public HashSet<Integer> getSelection() {
                return mMyAlbumAdapter.getSelection();
            }

            @Override
            public boolean isSelected(int index) {
                return mMyAlbumAdapter.getSelection().contains(index);
            }

            @Override
            public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                mMyAlbumAdapter.selectRange(start, end, isSelected);
            }
        })
                .withMode(Constants.DRAG_SELECTION_MODE);
    }

    /**
     * Runs an async check of the user's upload and share folders; only the callback decides
     * whether the create dialog opens, so nothing is shown until the task reports back.
     */
    private void checkSourceContentStatusThenCreateAlbum(){
        CheckNoSourceContentTask checkNoSourceContentTask = new CheckNoSourceContentTask();
        checkNoSourceContentTask.setErrorShowType(2);
        checkNoSourceContentTask.setActivity(mActivity);
        checkNoSourceContentTask.setResource(getResources());

        checkNoSourceContentTask.setListener(new CheckNoSourceContentTask.NoSourceContentCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A default upload folder opens the dialog directly. With no default upload and no
                // video or photo shares, the no-source error depends on whether isAdmin is "1".
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getDefaultUpload())) {
                    showCreateAlbumDialog();
                } else if(userInfo != null && TextUtils.isEmpty(userInfo.getDefaultUpload()) && TextUtils.isEmpty(userInfo.getVideoShares()) && TextUtils.isEmpty(userInfo.getPhotoShares())){
                    String errorMsg = getResources().getString(userInfo.isAdmin().equals("1")? R.string.str_no_source_content_admin : R.string.str_no_source_content_non_admin);
                    checkNoSourceContentTask.showErrorDialog(errorMsg);
                }else if (userInfo == null || TextUtils.isEmpty(userInfo.getDeny()) || TextUtils.isEmpty(userInfo.getVideoShares()) || TextUtils.isEmpty(userInfo.getPhotoShares())){
                    toastMessage(getResources().getString(R.string.error));
                } else {
                    // The deny string loses its first and last characters and every backslash, so
                    // "[a\b]" becomes "ab". Only the video shares, split on "|", are matched
                    // against it, and any match counts as denied.
                    String allowPath = userInfo.getDeny().substring(1, userInfo.getDeny().length() - 1).replace("\\", "");
                    String[] shareFolders = userInfo.getVideoShares().split("\\|");
                    boolean isPermissionDenied = false;
                    for (String deniedPath : shareFolders) {
                        if (Utils.stringPatternMatcher(allowPath, deniedPath)) {
                            isPermissionDenied = true;
                            break;
                        }
                    }

                    // If no share matches, the create dialog opens.
                    if (!isPermissionDenied) {
                        showCreateAlbumDialog();
                        return;
                    }

                    String errorMsg = getResources().getString(R.string.qcl_folder_permission_denied);
                    checkNoSourceContentTask.showErrorDialog(errorMsg);
                }
            }

            @Override
            public void onError(ApiErrorException error) {
                // Any API failure from the check shows the same generic error toast as a missing
                // folder field.
                toastMessage(getResources().getString(R.string.error));
            }
        });

        // Returns at once; the result arrives later in the callback set above.
        checkNoSourceContentTask.execute();
    }
}
