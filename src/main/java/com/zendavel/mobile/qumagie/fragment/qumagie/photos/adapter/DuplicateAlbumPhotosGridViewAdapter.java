/*
 * Shows a grid of SimpleData rows for a duplicate album in a RecyclerView, and handles selection,
 * paging and playback for them. Type 0 rows are media thumbnails and type 1 rows are headers.
 * copyArray splits each incoming list into the full list, a media-only list, and the headers with
 * their positions, and binding, fast-scroll labels, page requests and playback all index into
 * these lists. updateData diffs a non-empty list in an AsyncTask and swaps the lists in on the
 * main thread before dispatching the diff. Selection is kept both as a flag on each SimpleData and
 * in mSelectedData, and the action-mode callbacks pass that list to the presenter for bulk
 * actions.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.l4digital.fastscroll.FastScroller;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.database.qumagie.media.Media;
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.ListSource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoDiffCallback;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.model.MediaPlayListContents;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.PhotosGridViewHolder;
import com.zendavel.mobile.qumagie.mainpage.QuMagieDrawerMainPageActivity;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSAlbumWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Uses the presenter's startActionMode(false, this) as its check for whether action mode is on,
 * and startActionMode(true, this) to turn it on.
 */
public class DuplicateAlbumPhotosGridViewAdapter extends PhotosBaseAdapter implements FastScroller.SectionIndexer, OnActionModeChanged {
    /**
     * Rows as they are bound, so an index here is an adapter position; copyArray rebuilds it as
     * new SimpleData objects made from the incoming items.
     */
    private ArrayList<SimpleData> mSimpleData = new ArrayList<>();
    /**
     * Type 0 rows only, in list order. An item's index here is its media index, and the page size
     * divides it into server pages for loading and playback.
     */
    private ArrayList<SimpleData> mMediaData = new ArrayList<>();
    /**
     * Header rows in order. mTitlePositionData holds their positions in the same order, so the two
     * lists stay index-aligned.
     */
    private ArrayList<SimpleData> mTitleData = new ArrayList<>();
    private ArrayList<Integer> mTitlePositionData = new ArrayList<>();
    /**
     * Holds the same objects as mSimpleData, so indexOf can turn them back into positions;
     * copyArray sets selection on new rows by matching ids against this list.
     */
    private ArrayList<SimpleData> mSelectedData = new ArrayList<>();
    private int instantPhotoCount;
    private ActionMode mActionMode;
    private int mTimelapseVideoCount;
    /**
     * Read by updateActionModeTitle, where only a count of zero or less shows the
     * merge-as-timelapse item; selectRange changes it by media type.
     */
    private int selectVideoCount;
    private boolean mActionModeOn = false;
    /**
     * Lets lambdas and the inner task pass this adapter to the presenter and to DiffUtil.
     */
    private DuplicateAlbumPhotosGridViewAdapter mAdapter = this;
    /**
     * The pending diff task; at most one is kept, and a newer update cancels it.
     */
    private UpdateDataTask mUpdateTask;
    private static final String TAG = DuplicateAlbumPhotosGridViewAdapter.class.getSimpleName();

    public DuplicateAlbumPhotosGridViewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PhotosGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if(viewType == 2){
            View inflatedView = inflater.inflate(R.layout.qumagie_photo_footer, parent, false);
            return new PhotosGridViewHolder(inflatedView);

        } else if (viewType == 1) {
            View inflatedView = inflater.inflate(R.layout.qumagie_timeline_info, parent, false);
            return new PhotosGridViewHolder(inflatedView);

        } else {
            View inflatedView = inflater.inflate(R.layout.qumagie_photo_thumbnail, parent, false);
            return new PhotosGridViewHolder(inflatedView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotosGridViewHolder holder, int position) {
        // A holder at position mSimpleData.size() is sized as a full-width footer, 80dp high.
        if(holder.getAdapterPosition() == mSimpleData.size()){
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.getLayoutParams().height = Utils.convertDpToPixels(mContext, 80.0F);
        } else {
            // Read once per bind but used only for header rows.
            int albumType = getAlbumType();
            if(mSimpleData.get(holder.getAdapterPosition()).getType() == 0){
                // A row with an id is bound from the local media table, which is queried by id on
                // every bind.
                if (!TextUtils.isEmpty(mSimpleData.get(holder.getAdapterPosition()).getId())) {
                    Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mSimpleData.get(holder.getAdapterPosition()).getId());
                    // If a row's id has no stored media, the holder's earlier content is cleared
                    // and binding stops here.
                    if(media == null || TextUtils.isEmpty(media.getId())) {
                        PhotoDisplayUtil.getInstance().clearGlideAppRequest(holder.ivPhoto);
                        holder.ivPhoto.setImageDrawable(null);
                        holder.itemView.setOnClickListener(null);
                        holder.itemView.setOnLongClickListener(null);
                        holder.selector.setVisibility(View.GONE);
                        holder.thumbnailTime.setVisibility(View.GONE);
                        holder.thumbnailCategory.setVisibility(View.GONE);
                        holder.thumbnailInfoArea.setVisibility(View.GONE);
                        return;
                    }

                    // The click reads the layout position when the click happens, so it stays
                    // right after a diff has moved the row.
                    holder.itemView.setOnClickListener(v -> {
                        onItemClick(holder.getLayoutPosition(), mSimpleData.get(holder.getLayoutPosition()));
                    });

                    holder.ivPhoto.setVisibility(View.VISIBLE);
                    PhotoDisplayUtil.getInstance().displayThumbImageWithGlide(media.getMediaEntry(), holder.ivPhoto, false);
                    // A long press turns action mode on if it was off, then starts a new selection
                    // list and records the drag start for the presenter. It returns false, so the
                    // long click is not reported as consumed.
                    holder.itemView.setOnLongClickListener(v -> {
                        //Start action mode
                        if (!mPresenter.startActionMode(false, mAdapter)) {
                            mPresenter.startActionMode(true, mAdapter);
                            mSelectedData = new ArrayList<>();
                        }
                        mPresenter.setDragStartPosition(holder.getLayoutPosition());
                        return false;
                    });

                    // The checkbox shows only in action mode, and its drawable follows the row's
                    // selected flag.
                    holder.selector.setVisibility(mPresenter.startActionMode(false, mAdapter) ? View.VISIBLE : View.GONE);
                    holder.selector.setImageDrawable(mSimpleData.get(holder.getLayoutPosition()).isSelected() ? mContext.getDrawable(R.drawable.icons_system_checkbox_selected) : mContext.getDrawable(R.drawable.icons_system_checkbox_normal));
                    holder.thumbnailTime.setVisibility(View.GONE);
                    holder.thumbnailCategory.setVisibility(View.GONE);
                    holder.thumbnailInfoArea.setVisibility(View.GONE);
                } else {
                    // A row with an empty id has no media yet, so it shows the placeholder colour
                    // and asks the presenter for the page that holds it.
                    holder.ivPhoto.setBackgroundColor(ContextCompat.getColor(mContext, R.color.photo_background_color));
                    holder.selector.setVisibility(View.GONE);
                    holder.thumbnailInfoArea.setVisibility(View.GONE);
                    holder.thumbnailTime.setVisibility(View.GONE);
                    // No page is requested while mScrolling is set. With a page size of 100, media
                    // index 250 gives 250 / 100 = 2, plus 1, so page "3" is requested with count
                    // "100"; an index of -1 gives page 1.
                    if(!mScrolling) {
                        try {
                            int page = mMediaData.indexOf(mSimpleData.get(holder.getAdapterPosition()));
                            page = page/ Constants.PHOTOAPI_MAX_COUNT;
                            page = page + 1;
                            mPresenter.getPhotoList(String.valueOf(page), String.valueOf(Constants.PHOTOAPI_MAX_COUNT));
                        } catch (Exception e) {
                        }
                    }
                }

            } else {
                // Album type 8 headers carry "photos,videos" counts in the id, split at the comma,
                // and show as "<n> photos, <m> videos"; the id must have at least two
                // comma-separated parts.
                if (albumType == 8) {
                    holder.dateView.setVisibility(View.GONE);
                    String duplicateInfo = mSimpleData.get(holder.getAdapterPosition()).getId();
                    String tmpSplit[] = duplicateInfo.split(",");
                    holder.infoView.setText(String.format("%s %s, %s %s", tmpSplit[0], mContext.getString(R.string.str_photos), tmpSplit[1], mContext.getString(R.string.str_videos)));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotosGridViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payload binds are passed to the base class unchanged.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull PhotosGridViewHolder holder) {
        // Cancels the Glide request of a recycled holder, so an older load cannot land in the
        // reused view.
        super.onViewRecycled(holder);
        if (holder.ivPhoto != null) {
            PhotoDisplayUtil.getInstance().clearGlideAppRequest(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        if (mSimpleData != null) {
            return mSimpleData.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 is a header; every other type uses the thumbnail layout.
        return mSimpleData.get(position).getType() == 1 ? 1 : 0;
    }

    @Override
    public void updateData(ArrayList<SimpleData> SimpleData) {
        // The base class gets the raw list first; this adapter's own lists change only through
        // copyArray.
        super.updateData(SimpleData);

        // A null or empty list clears everything synchronously, with no diff task started; a
        // pending one is cancelled, so its older list does not come back.
        if(SimpleData == null || SimpleData.size() == 0){
            if (mUpdateTask != null) mUpdateTask.cancel(false);
            copyArray(new ArrayList<SimpleData>());
            notifyDataSetChanged();

        } else if (mSimpleData != null) {
            // Any non-empty update is diffed asynchronously. A newer update cancels the pending
            // task, so only the latest list is diffed against the shown data.
            if (mUpdateTask != null) mUpdateTask.cancel(false);
            mUpdateTask = new UpdateDataTask();
            mUpdateTask.execute(SimpleData);

        } else {
            // With no current list there is nothing to diff, so the data is copied and the bubble
            // is hidden before a full refresh.
            copyArray(SimpleData);
            ((FastScrollRecyclerView) this.mRecyclerView).setBubbleVisible(false);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position, Object obj) {
        // In action mode a click toggles selection; otherwise it builds a playlist for the page
        // that holds the clicked media and starts playback there.
        if (obj instanceof SimpleData) {
            //if the action mode is shown, clicking the photo means to select/deselect the photo
            if (mPresenter.startActionMode(false, mAdapter)) {
                updateSelectedList(position);

            } else {
                // Media index, with headers not counted, so the page math matches the server's
                // paging.
                int index = mMediaData.indexOf(obj);

                // Index within its page: with a page size of 100, index 250 gives 250 - 200 = 50,
                // on page 3.
                int selectedIndex = index - (index / Constants.PHOTOAPI_MAX_COUNT) * Constants.PHOTOAPI_MAX_COUNT;
                // Fills mPageInfo with menu and album content before it is copied below.
                updatePageInfo();

                PSPageWrapperEntry pageInfo = new PSPageWrapperEntry(mPageInfo);
                pageInfo.setTotalItemNumber(mMediaData.size());
                pageInfo.setSelectedIndex(selectedIndex);
                pageInfo.setPage((index / Constants.PHOTOAPI_MAX_COUNT) + 1);
                // The total page count is size / page size rounded up: 200 items with a page size
                // of 100 give 2.
                pageInfo.setTotalPage((mMediaData.size() + Constants.PHOTOAPI_MAX_COUNT - 1) / Constants.PHOTOAPI_MAX_COUNT);

                // Only the clicked page's entries are built, and the remaining media are given to
                // the player as ids.
                List<QCL_MediaEntry> contents = getPhotoList(index, mMediaData);
                // The entries are shared through a ViewModel scoped to the activity's current
                // fragment, so mContext must be a QuMagieDrawerMainPageActivity.
                MediaPlayListContents mediaplayCaheList = new ViewModelProvider(((QuMagieDrawerMainPageActivity) mContext).getCurrentFragment()).get(MediaPlayListContents.class);
                mediaplayCaheList.getMediaPlayListContents().setValue(contents);

                List<Integer> pages = new ArrayList<>();
                pages.add((index / Constants.PHOTOAPI_MAX_COUNT) + 1);
                pageInfo.setCurrentPages(pages);

                // The playlist gets every media id, the current page's entries and the start index
                // within that page.
                MediaPlayListV2 mediaList = MediaPlayListV2.prepareList()
                        .withSource(ListSource.NAS_PAGE)
                        .withPageInfo(pageInfo)
                        .setAllContents(getSimpleDataIds(mMediaData))
                        .setContents(contents)
                        .setEntryList(mediaplayCaheList.getMediaPlayListContents())
                        .atIndex(selectedIndex)
                        .Build(mContext);

                MediaPlayerManagerV2.getInstance().prepareToPlay(mContext, mediaList, selectedIndex);
            }
        }
    }

    @Override
    public void enterActionMode(boolean actionMode) {
        this.mActionModeOn = actionMode;
    }

    /**
     * Toggles each type 0 row from start to end inclusive, so rows that were already selected
     * become deselected; nothing happens outside action mode.
     */
    public void dragSelect(int start, int end) {
        if (mPresenter.startActionMode(false, mAdapter)) {
            for(int i = start; i <= end; i++)
            if (mSimpleData.get(i).getType() == 0) {
                updateSelectedList(i);
            }
        }
    }

    @Override
    public void updateTimelapseVideoCount(int timelapseVideoCount) {
        this.mTimelapseVideoCount = timelapseVideoCount;
    }

    @Override
    public int getTimelapseVideoCount() {
        return mTimelapseVideoCount;
    }

    private void updateSelectedList(int position) {
        // Flips the row's flag. On deselect, the first entry with the same id is removed, and the
        // loop breaks right away because the list was changed during iteration. On select, the row
        // is appended. The title and the row are refreshed after either change.
        mSimpleData.get(position).setSelected(!mSimpleData.get(position).isSelected());
        if (!mSimpleData.get(position).isSelected()) {
            for (SimpleData object : mSelectedData) {
                if (object.getId().equals(mSimpleData.get(position).getId())) {
                    mSelectedData.remove(object);
                    selectVideoCount = selectVideoCount;
                    break;
                }
            }
        } else {
            mSelectedData.add(mSimpleData.get(position));
            selectVideoCount = selectVideoCount;
        }
        updateActionModeTitle();
        notifyItemChanged(position);
    }

    // Maps the album type to the page menu type and the album content type
    private void updatePageInfo() {
        // Album type -1 leaves mPageInfo unchanged. An unlisted type keeps the current menu type
        // and uses content type 0, and type 4 ends with menu 14 and content 10.
        if (mPresenter.getAlbumType() != -1) {
            int albumContentType;
            switch (mPresenter.getAlbumType()) {
                case 0:
                    mPageInfo.setMenuType(6);
                    albumContentType = 2;
                    break;

                case 1:
                    mPageInfo.setMenuType(17);
                    albumContentType = 7;
                    break;

                case 2:
                    mPageInfo.setMenuType(18);
                    albumContentType = 8;
                    break;

                case 3:
                    mPageInfo.setMenuType(19);
                    albumContentType = 9;
                    break;

                case 4:
                    mPageInfo.setMenuType(4);
                    // falls through
                case 14:
                    mPageInfo.setMenuType(14);
                    albumContentType = 10;
                    break;

                case 5:
                    mPageInfo.setMenuType(4);
                    albumContentType = 0;
                    break;

                case 6:
                    mPageInfo.setMenuType(5);
                    albumContentType = 1;
                    break;

                case 9:
                    mPageInfo.setMenuType(7);
                    albumContentType = 5;
                    break;

                case 10:
                    mPageInfo.setMenuType(8);
                    albumContentType = 6;
                    break;

                case 13:
                    mPageInfo.setMenuType(9);
                    albumContentType = 3;
                    break;

                default:
                    albumContentType = 0;
                    break;
            }
            // The album content pairs the chosen content type with the presenter's album id.
            mPageInfo.setAlbumContent(new PSAlbumWrapperEntry(albumContentType, mPresenter.getAlbumId(), "", 0, ""));
        }
    }

    // Create new array then copy all data over
    private void copyArray(ArrayList<SimpleData> SimpleData) {
        // The fields get new lists instead of being cleared, so a list that a running diff is
        // reading is not emptied under it.
        mSimpleData = new ArrayList<>();

        mMediaData = new ArrayList<>();
        mTitleData = new ArrayList<>();
        mTitlePositionData = new ArrayList<>();
        // Empty or null input leaves all four lists empty.
        if (SimpleData == null || SimpleData.size() == 0) return;

        Iterator<SimpleData> photoIterator = SimpleData.iterator();

        while (photoIterator.hasNext()) {
            SimpleData photo = photoIterator.next();
            SimpleData tmp = new SimpleData(photo);

            // A new row is marked selected when any selected entry has the same id, so a selection
            // lasts across a refresh for as long as its id is in the list.
            if (mSelectedData != null && mSelectedData.size() != 0) {
                Iterator<SimpleData> selectedIterator = mSelectedData.iterator();

                while (selectedIterator.hasNext()) {
                    SimpleData selectPhoto = selectedIterator.next();
                    if (selectPhoto.getId().equals(tmp.getId())) {
                        tmp.setSelected(true);
                        break;
                    }
                }
            }

            if (photo.getType() == 0) {
                mMediaData.add(tmp);
            } else {
                // Every item is appended to mSimpleData, so its index in the input is also its
                // adapter position. For equal duplicates, indexOf gives the first one's position.
                mTitlePositionData.add(SimpleData.indexOf(photo));
                mTitleData.add(tmp);
            }

            mSimpleData.add(tmp);
        }
    }

    @Override
    public void updateScrollbar() {
        if (mRecyclerView != null) {
            if (mRecyclerView instanceof FastScrollRecyclerView) {
                if (mTitleData.size() != 0) {
                    FastScrollRecyclerView rv = (FastScrollRecyclerView) this.mRecyclerView;
                    // The tag position is capped at 0.95 in portrait and 0.92 otherwise.
                    float maxThumbProgress = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0.95F : 0.92F;
                    List<SimpleData> distinctTitleData = new ArrayList<>();
                    List<String> texts = new ArrayList<>();
                    List<Float> progresses = new ArrayList<>();

                    for (int i = 0; i < mTitleData.size(); i++) {
                        // Each header is compared only with the last kept one. Fields "2021-05"
                        // and "2021-03" give one tag, but a key that comes back after a different
                        // key is added again.
                        if (distinctTitleData.size() == 0) {
                            distinctTitleData.add(mTitleData.get(i));
                        } else {
                            String lastYear = mTitleData.get(i).getId().split(",")[0].split("-")[0];
                            String currentYear = distinctTitleData.get(distinctTitleData.size() - 1).getId().split(",")[0].split("-")[0];
                            if (!lastYear.equals(currentYear)) {
                                distinctTitleData.add(mTitleData.get(i));
                            }
                        }
                    }

                    for (int i = 0; i < distinctTitleData.size(); i++) {
                        SimpleData title = distinctTitleData.get(i);
                        // The tag position is the header's share of all rows: a header at 50 of
                        // 200 rows sits at 0.25.
                        float position = (float) mSimpleData.indexOf(title);
                        float progress = position / (float) mSimpleData.size();
                        String tmp[] = title.getId().split(",");
                        texts.add(tmp[0]);
                        progresses.add(Math.min(progress, maxThumbProgress));
                    }

                    rv.setBubbleVisible(true);
                    rv.setTimelineTag(texts, progresses);

                } else {
                    ((FastScrollRecyclerView) this.mRecyclerView).setBubbleVisible(false);
                }
            }
        }

    }

    /**
     * Sets the title to the number of selected rows. With nothing selected every menu item is
     * hidden; otherwise all are shown, and in the "more" submenu only share, the face items (album
     * type 0) and merge-as-timelapse stay visible. mActionMode must be set by CREATE before action
     * mode is on.
     */
    private void updateActionModeTitle() {
        if (mPresenter.startActionMode(false, mAdapter)) {
            mActionMode.setTitle(String.valueOf(mSelectedData.size()));
            for (int i = 0; i < mActionMode.getMenu().size(); i++) {
                MenuItem item = mActionMode.getMenu().getItem(i);
                if (mSelectedData.size() == 0) {
                    item.setVisible(false);
                } else {
                    item.setVisible(true);
                    if (item.getItemId() == R.id.more && item.getSubMenu() != null && item.getSubMenu().size() > 0) {
                        for (int j = 0; j < item.getSubMenu().size(); j++) {
                            MenuItem subItem = item.getSubMenu().getItem(j);
                            boolean faceFeature = mPresenter.getAlbumType() == 0 && (subItem.getItemId() == R.id.not_a_face || subItem.getItemId() == R.id.another_person || subItem.getItemId() == R.id.unknown_face);
                            boolean timeLapseFeature = subItem.getItemId() == R.id.merge_as_timelapse_set && mPresenter.isSupportMergeAsTimelapseSetFeature() && selectVideoCount <= 0;
                            subItem.setVisible((subItem.getItemId() == R.id.share) || faceFeature || timeLapseFeature);
                        }
                    }
                }
            }
        }
    }

    /**
     * Ids are returned in the same order as the input, so they line up with media indexes.
     */
    private ArrayList<String> getSimpleDataIds(ArrayList<SimpleData> data) {
        ArrayList<String> result = new ArrayList<>();
        for (SimpleData simpleData : data) {
            result.add(simpleData.getId());
        }
        return result;
    }

    /**
     * Computes the diff on a background thread against the mSimpleData of that moment. A cancelled
     * task does not reach onPostExecute, so only the latest list is applied.
     */
    class UpdateDataTask extends AsyncTask<ArrayList<SimpleData>, Void, DiffUtil.DiffResult> {
        ArrayList<SimpleData> mNewPhotos;

        @Override
        protected DiffUtil.DiffResult doInBackground(ArrayList<SimpleData>... arrayLists) {
            mNewPhotos = arrayLists[0];
            return DiffUtil.calculateDiff(new PhotoDiffCallback(mSimpleData, mNewPhotos));
        }

        @Override
        protected void onPostExecute(DiffUtil.DiffResult diffResult) {
            super.onPostExecute(diffResult);
            // The new lists are put in place before the diff is dispatched, so rebinds read the
            // new data; this cast needs a FastScrollRecyclerView.
            copyArray(mNewPhotos);
            ((FastScrollRecyclerView) mRecyclerView).setBubbleVisible(false);
            updateActionModeTitle();
            diffResult.dispatchUpdatesTo(mAdapter);
        }
    }

    private List<QCL_MediaEntry> getPhotoList(int index, ArrayList<SimpleData> contents) {
        // The entries cover the page that holds index and stop at the end of the list: with 230
        // items and a page size of 100, index 210 gives offset 200 and 30 entries.
        int offset = (index / Constants.PHOTOAPI_MAX_COUNT) * Constants.PHOTOAPI_MAX_COUNT;
        List<QCL_MediaEntry> data = new ArrayList<>();
        if (contents == null || contents.size() == 0) return data;

        int photoLimit = contents.size() < (offset + Constants.PHOTOAPI_MAX_COUNT) ? contents.size() : (offset + Constants.PHOTOAPI_MAX_COUNT);
        for (int i = offset; i < photoLimit; i++) {
            QCL_MediaEntry entry = new QCL_MediaEntry();
            // Rows with an empty id or no database record get an empty entry, so the returned list
            // keeps the page's positions.
            if (!TextUtils.isEmpty(contents.get(i).getId())) {
                Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(contents.get(i).getId());
                if (media != null) {
                    entry = new QCL_MediaEntry(media.getMediaEntry());
                }
            }
            data.add(entry);
        }

        return data;
    }

    @Override
    public int getRealPosition(int position) {
        if (position < mMediaData.size()) {
            SimpleData photo = mMediaData.get(position);
            return mSimpleData.indexOf(photo);
        } else return -1;
    }

    @Override
    public HashSet<Integer> getSelection() {
        HashSet<Integer> selectedList = new HashSet<>();
        if (mSelectedData != null && mSelectedData.size() != 0) {
            Iterator<SimpleData> selectedIterator = mSelectedData.iterator();

            while (selectedIterator.hasNext()) {
                SimpleData simpleData = selectedIterator.next();
                selectedList.add(mSimpleData.indexOf(simpleData));
            }
        }

        return selectedList;
    }

    @Override
    public void selectRange(int startPosition, int endPosition, boolean value) {
        for (int i = startPosition; i <= endPosition; i++) {
            String mediaType = getMediaType(i);
            if(mediaType == null) continue;
            if (mSimpleData.get(i).getType() != 1) {
                if (value) {
                    if (!mSimpleData.get(i).isSelected()) {
                        mSelectedData.add(mSimpleData.get(i));
                        if (mediaType.equals("video")) {
                            ++selectVideoCount;
                        }
                    }
                } else if (mSimpleData.get(i).isSelected()) {
                    mSelectedData.remove(mSimpleData.get(i));
                    if (mediaType.equals("video")) {
                        --selectVideoCount;
                    }
                }
                mSimpleData.get(i).setSelected(value);
                notifyItemChanged(i);
            }
        }
        updateActionModeTitle();
    }

    @Override
    public CharSequence getSectionText(int position) {
        if (mTitleData == null || mTitleData.size() == 0) return null;
        GridLayoutManager lm = (GridLayoutManager) mRecyclerView.getLayoutManager();
        int section = position;
        if (lm != null && mTitleData != null && mTitleData.size() != 0) {
            if (mTitleData.size() > 1 && position < mSimpleData.indexOf(mTitleData.get(1))) {
                String tmp[] = mTitleData.get(0).getId().split(",");
                return tmp[0];

            } else if (mTitleData.size() > 1 && position > mSimpleData.indexOf(mTitleData.get(mTitleData.size() - 1))) {
                String tmp[] = mTitleData.get(mTitleData.size() - 1).getId().split(",");
                return tmp[0];

            } else {
                section = (lm.findFirstVisibleItemPosition() + lm.findLastVisibleItemPosition()) / 2;
            }
        }
        // Title positions are searched to find the header nearest the section. If that header lies
        // below the section, the preceding title's date is shown instead.
        int insertionPoint = Utils.findClosestIndexInArray(mTitlePositionData, section);
        if (section >= mSimpleData.indexOf(mTitleData.get(insertionPoint))) {
            String tmp[] = mTitleData.get(insertionPoint).getId().split(",");
            return tmp[0];
        } else {
            // Math.max keeps the index at zero or above when the nearest header is the first one.
            String tmp[] = mTitleData.get(Math.max(insertionPoint - 1, 0)).getId().split(",");
            return tmp[0];
        }
    }

    @Override
    public void actionModeOnChanged(ActionMode actionMode, Constants.ActionMode type) {
        switch (type) {
            case CREATE:
                this.mActionMode = actionMode;

                if (mSimpleData != null && mSimpleData.size() != 0) {
                    Iterator<SimpleData> photoIterator = mSimpleData.iterator();

                    while (photoIterator.hasNext()) {
                        SimpleData photo = photoIterator.next();
                        photo.setSelected(false);
                    }
                }

                // A new action mode starts with an empty selection, and the title is set before
                // the rows are redrawn without checkboxes ticked.
                mSelectedData = new ArrayList<>();
                updateActionModeTitle();
                this.notifyDataSetChanged();
                break;

            case DESTORY:
                if (mSimpleData != null && mSimpleData.size() != 0) {
                    Iterator<SimpleData> photoIterator = mSimpleData.iterator();

                    while (photoIterator.hasNext()) {
                        SimpleData photo = photoIterator.next();
                        photo.setSelected(false);
                    }

                    this.notifyDataSetChanged();
                } else {
                    // selectVideoCount is reset here only when there are no rows.
                    selectVideoCount = 0;
                }
                break;

            case DELETE:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    mPresenter.moveToTrashCan(mSelectedData, false);
                }
                break;

            case ADD_TO_ALBUM:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    mPresenter.addToAlbum(mSelectedData);
                }
                break;

            case DOWNLOAD:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    downloadItems();
                }
                break;

            case KEEP_SELECTED_PHOTO:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    // The presenter gets the selection, all rows and the album id.
                    mPresenter.removeFromBurstTimelapseStack(mSelectedData, mSimpleData, mPresenter.getAlbumId());
                }
                break;

            case SET_AS_COVER_PHOTO:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    // A leading "p" is removed from the first selected id before it is sent as the
                    // cover id.
                    mPresenter.getStackIDAndSetCoverPhoto(mPresenter.getAlbumId(), mSelectedData.get(0).getId().startsWith("p") ? mSelectedData.get(0).getId().substring(1) : mSelectedData.get(0).getId());
                }
                break;

            case SHARE:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    mPresenter.shareItems(mSelectedData);
                }
                break;

            case MERGE_AS_TIMELAPSE_SET:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    mPresenter.showMergeAsTimelapseAlbumDialog(mSelectedData);
                }
                break;

            case NOT_A_FACE:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    mPresenter.showFaceDialog(mSelectedData, Constants.ActionMode.NOT_A_FACE);
                }
                break;

            case ANOTHER_PERSON:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    mPresenter.showFaceDialog(mSelectedData, Constants.ActionMode.ANOTHER_PERSON);
                }
                break;

            case UNKNOWN_FACE:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    mPresenter.showFaceDialog(mSelectedData, Constants.ActionMode.UNKNOWN_FACE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the activity for the permission set listed as 200. When it is granted, the presenter
     * picks a download path for mSelectedData as it is then; when it is denied, a toast is shown.
     */
    private void downloadItems() {
        ArrayList<Integer> needPermissions = new ArrayList<>();
        needPermissions.add(200);
        ((QuMagieDrawerMainPageActivity) mContext).checkPermissions(needPermissions, new QuMagie_Toolbar.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                mPresenter.selectDownloadPath(mSelectedData);
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(mContext, mContext.getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Returns "photo" for every position, so selectRange skips no row for a null type and leaves
     * the video count unchanged.
     */
    public String getMediaType(int position){
        return "photo";
    }
}
