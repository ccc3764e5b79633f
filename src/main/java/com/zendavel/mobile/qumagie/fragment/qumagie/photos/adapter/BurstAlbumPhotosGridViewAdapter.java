/*
 * Shows the photos of a burst or timelapse stack album as a grid that mixes month title rows (type
 * 1) with thumbnail rows (type 0). New data arrives through updateData. For a non-empty list,
 * UpdateDataTask computes a diff off the main thread. copyArray then rebuilds the row list, the
 * media-only list and the title lists, and the diff is dispatched. Binding loads each row's Media
 * record from the database, and rows without an id ask the presenter for the page that holds them.
 * Selection state lives both in each row's flag and in mSelectedData, which survives data updates
 * and drives the action mode title and menu. Tapping outside action mode builds a play list for
 * the tapped row's page and hands it to MediaPlayerManagerV2.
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
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.SortUtil;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Also serves as the fast scroller's section indexer, giving bubble text from title rows, and as
 * the receiver of action mode events, which act on mSelectedData.
 */
public class BurstAlbumPhotosGridViewAdapter extends PhotosBaseAdapter implements FastScroller.SectionIndexer, OnActionModeChanged {
    private static final String TAG = BurstAlbumPhotosGridViewAdapter.class.getSimpleName();
    /**
     * Every row in display order, titles and media alike; adapter positions index into this list,
     * and copyArray fills it with copies of the incoming items.
     */
    private ArrayList<SimpleData> mSimpleData = new ArrayList<>();
    /**
     * Only the media rows of mSimpleData, holding the same objects, so indexOf here gives a row's
     * position among media. Paging and the play list rely on that position.
     */
    private ArrayList<SimpleData> mMediaData = new ArrayList<>();
    /**
     * Title rows in display order. mTitlePositionData is parallel to it and holds each title's row
     * position.
     */
    private ArrayList<SimpleData> mTitleData = new ArrayList<>();
    private ArrayList<Integer> mTitlePositionData = new ArrayList<>();

    /**
     * Rows picked in action mode. copyArray re-marks incoming rows whose ids match, so a selection
     * outlives a data refresh. After a refresh these entries are older copies, which is why
     * lookups against them compare ids rather than objects.
     */
    private ArrayList<SimpleData> mSelectedData = new ArrayList<>();
    private int instantPhotoCount;
    /**
     * Running count of selected videos, raised and lowered alongside mSelectedData in
     * updateSelectedList and selectRange.
     */
    private int selectVideoCount;
    private int mTimelapseVideoCount;
    private ActionMode mActionMode;
    private boolean mActionModeOn = false;
    /**
     * Reference to the adapter itself, used where this would name a lambda target or the inner
     * task, for example when dispatching the diff.
     */
    private BurstAlbumPhotosGridViewAdapter mAdapter = this;
    /**
     * The most recent diff task; updateData cancels it before starting another.
     */
    private UpdateDataTask mUpdateTask;


    public BurstAlbumPhotosGridViewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PhotosGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View itemView;
        // 2: footer, 1: timeline title, otherwise a thumbnail
        if (viewType == 2) {
            itemView = mInflater.inflate(R.layout.qumagie_photo_footer, parent, false);
            return new PhotosGridViewHolder(itemView);
        } else if (viewType == 1) {
            itemView = mInflater.inflate(R.layout.qumagie_timeline_info, parent, false);
            return new PhotosGridViewHolder(itemView);
        } else {
            itemView = mInflater.inflate(R.layout.qumagie_photo_thumbnail, parent, false);
            return new PhotosGridViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotosGridViewHolder holder, int position) {
        // A position equal to the row count is laid out as the footer: full width, 80 dp tall,
        // with nothing else bound.
        if (holder.getAdapterPosition() == mSimpleData.size()) {
            holder.itemView.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;
            holder.itemView.getLayoutParams().height = Utils.convertDpToPixels(mContext, 80);
        } else {
            // Read once per bind; type 9 enables the cover photo badge further down.
            int albumtype = getAlbumType();
            if (mSimpleData.get(holder.getAdapterPosition()).getType() == 0) {
                if (!TextUtils.isEmpty(mSimpleData.get(holder.getAdapterPosition()).getId())) {
                    // Each bind runs a synchronous database lookup by the row's id.
                    Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mSimpleData.get(holder.getAdapterPosition()).getId());
                    // With no record, any pending Glide load is cleared and all handlers and
                    // overlays are removed. A recycled holder then shows neither a stale image nor
                    // stale click behaviour.
                    if (media == null || TextUtils.isEmpty(media.getId())) {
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

                    // The layout position is read at click time, so a row that moved after binding
                    // still reports where it is now.
                    holder.itemView.setOnClickListener(view -> {
                        onItemClick(holder.getLayoutPosition(), mSimpleData.get(holder.getLayoutPosition()));
                    });
                    holder.ivPhoto.setVisibility(View.VISIBLE);
                    PhotoDisplayUtil.getInstance().displayThumbImageWithGlide(media.getMediaEntry(), holder.ivPhoto, false);

                    // Called with false, startActionMode's result is used as whether action mode
                    // is on; with true it starts it, and the selection is reset. Returning false
                    // leaves the long press unconsumed, so on release the click listener also runs
                    // and, with action mode now on, toggles this row.
                    holder.itemView.setOnLongClickListener(view -> {
                        if (!mPresenter.startActionMode(false, mAdapter)) {
                            mPresenter.startActionMode(true, mAdapter);
                            mSelectedData = new ArrayList<>();
                        }
                        // Records the row where a drag selection begins.
                        mPresenter.setDragStartPosition(holder.getLayoutPosition());
                        return false;
                    });
                    // The checkbox shows only while action mode is on, and its image follows the
                    // row's own selected flag.
                    holder.selector.setVisibility(mPresenter.startActionMode(false, mAdapter) ? View.VISIBLE : View.GONE);
                    holder.selector.setImageDrawable(mSimpleData.get(holder.getLayoutPosition()).isSelected() ? mContext.getDrawable(R.drawable.icons_system_checkbox_selected) : mContext.getDrawable(R.drawable.icons_system_checkbox_normal));
                    holder.thumbnailTime.setVisibility(View.GONE);
                    holder.thumbnailCategory.setVisibility(View.GONE);
                    holder.thumbnailInfoArea.setVisibility(View.GONE);
                    // In album type 9, a record whose stack cover field is "1" gets the cover
                    // badge and the info area.
                    if (albumtype == 9) {
                        if (media.getStackCover() != null && media.getStackCover().equals("1")) {
                            holder.thumbnailCategory.setImageResource(R.drawable.icons_time_cover_photo);
                            holder.thumbnailCategory.setVisibility(View.VISIBLE);
                            holder.thumbnailInfoArea.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A row with an empty id is a placeholder whose page has not loaded yet. It
                    // gets a plain background and no overlays.
                    holder.ivPhoto.setBackgroundColor(ContextCompat.getColor(mContext, R.color.photo_background_color));
                    holder.selector.setVisibility(View.GONE);
                    holder.thumbnailInfoArea.setVisibility(View.GONE);
                    holder.thumbnailTime.setVisibility(View.GONE);
                    // Pages are requested only when the list is not scrolling, so rows flung past
                    // do not each trigger a fetch.
                    if (!mScrolling) {
                        try {
                            // The page is the row's media index divided by the page size, plus
                            // one. With a page size of 100, index 250 gives page 3. A row missing
                            // from mMediaData yields -1, which also maps to page 1.
                            int page = (mMediaData.indexOf(mSimpleData.get(holder.getAdapterPosition())) / Constants.PHOTOAPI_MAX_COUNT) + 1;
                            mPresenter.getPhotoList(String.valueOf(page), String.valueOf(Constants.PHOTOAPI_MAX_COUNT));
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // Title rows span the full width at 48 dp.
                holder.itemView.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;
                holder.itemView.getLayoutParams().height = Utils.convertDpToPixels(mContext, 48);
                String sysLan = Locale.getDefault().getLanguage();
                // The title id is comma-separated: a year-month date, the photo count and the
                // video count. An empty id keeps -1 in all three fields, and a -1 date falls back
                // to the default year and month below.
                String[] date_info = {"-1", "-1", "-1"};
                if (!TextUtils.isEmpty(mSimpleData.get(holder.getAdapterPosition()).getId())) {
                    date_info = mSimpleData.get(holder.getAdapterPosition()).getId().split(",");
                }
                String[] yearMonth = {"1900", "01"};
                if (!date_info[0].equals("-1")) {
                    yearMonth = date_info[0].split("-");
                }
                // The day is set to 1 before the year and month. A current day such as the 31st
                // would otherwise roll a shorter month over into the next one.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, Integer.valueOf(yearMonth[0]));
                // Calendar months are zero-based, so the stored month is reduced by one.
                calendar.set(Calendar.MONTH, Integer.valueOf(yearMonth[1]) - 1);
                String date;
                // Only the language code is compared, so any Chinese locale takes this branch: the
                // year, a localized year word and the month name. Every other language gets a
                // US-style short month and year.
                if (sysLan.equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
                    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.TAIWAN);
                    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.TAIWAN);
                    date = yearFormat.format(calendar.getTime()) + mContext.getString(R.string.year) + monthFormat.format(calendar.getTime());
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.US);
                    date = format.format(calendar.getTime());
                }
                holder.dateView.setText(date);
                holder.infoView.setText(String.format("%s %s, %s %s", date_info[1], mContext.getString(R.string.str_photos), date_info[2], mContext.getString(R.string.str_videos)));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotosGridViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull PhotosGridViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears any pending Glide load so a late image cannot land on a view that has been
        // rebound.
        if (holder.ivPhoto != null) {
            PhotoDisplayUtil.getInstance().clearGlideAppRequest(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        if (mSimpleData != null) {
            return mSimpleData.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 is treated as a media row.
        if (mSimpleData.get(position).getType() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void updateData(ArrayList<SimpleData> newData) {
        super.updateData(newData);
        // A diff not yet applied is cancelled, so an older list never replaces this one.
        if (mUpdateTask != null) mUpdateTask.cancel(false);
        // Null or empty input clears all four lists synchronously and redraws everything, without
        // a diff.
        if (newData == null || newData.size() == 0) {
            copyArray(new ArrayList<>());
            notifyDataSetChanged();
        } else {
            if (mSimpleData != null) {
                // The diff runs in the background; until its onPostExecute, the adapter keeps
                // showing the old list.
                mUpdateTask = new UpdateDataTask();
                mUpdateTask.execute(newData);
            } else {
                copyArray(newData);
                updateScrollbar();
                notifyDataSetChanged();
            }
        }
    }

    @Nullable
    public String getMediaType(int position) {
        try {
            Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mSimpleData.get(position).getId());
            if (media != null) return media.getMediaType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onItemClick(int rowPosition, Object item) {
        if (item instanceof SimpleData) {
            // In action mode a tap toggles selection; otherwise it opens the player on this row's
            // page.
            if (mPresenter.startActionMode(false, mAdapter)) {
                updateSelectedList(rowPosition);
            } else {
                // The index counts only media rows. With a page size of 100, index 250 gives
                // startIndex 200, page 3 and index 50 within the page.
                int position = mMediaData.indexOf(item);
                int startIndex = (position / Constants.PHOTOAPI_MAX_COUNT) * Constants.PHOTOAPI_MAX_COUNT;
                // Runs before the wrapper is built, so mPageInfo already carries the album menu
                // type and content.
                updatePageInfo();
                PSPageWrapperEntry pageWrapperEntry =
                        new PSPageWrapperEntry(mPageInfo);
                pageWrapperEntry.setTotalItemNumber(mMediaData.size());
                pageWrapperEntry.setSelectedIndex(position - startIndex);
                pageWrapperEntry.setPage((position / Constants.PHOTOAPI_MAX_COUNT) + 1);
                // The total page count is size divided by page size, rounded up; for example, 200
                // items at a page size of 100 give 2, and 250 give 3.
                pageWrapperEntry.setTotalPage((mMediaData.size() + Constants.PHOTOAPI_MAX_COUNT - 1) / Constants.PHOTOAPI_MAX_COUNT);
                // Only the tapped row's page is loaded as entries, while setAllContents receives
                // every media id.
                List<QCL_MediaEntry> mediaPlayListContents = getPhotoList(position, mMediaData);
                // The entries are shared through a ViewModel scoped to the current fragment.
                // mContext must be a QuMagieDrawerMainPageActivity, or the cast throws.
                MediaPlayListContents contents = new ViewModelProvider(((QuMagieDrawerMainPageActivity) mContext).getCurrentFragment()).get(MediaPlayListContents.class);
                contents.getMediaPlayListContents().setValue(mediaPlayListContents);
                List<Integer> currentPages = new ArrayList<>();
                currentPages.add((position / Constants.PHOTOAPI_MAX_COUNT) + 1);
                pageWrapperEntry.setCurrentPages(currentPages);
                MediaPlayListV2 mediaPlayListV2 = MediaPlayListV2.prepareList()
                        .withSource(ListSource.NAS_PAGE)
                        .withPageInfo(pageWrapperEntry)
                        .setAllContents(getSimpleDataIds(mMediaData))
                        .setContents(mediaPlayListContents)
                        .setEntryList(contents.getMediaPlayListContents())
                        .atIndex(position - startIndex)
                        .Build(mContext);
                // Playback starts at the index within the loaded page, not within the whole list.
                MediaPlayerManagerV2.getInstance().prepareToPlay(mContext, mediaPlayListV2, position - startIndex);
            }
        }
    }

    @Override
    public void enterActionMode(boolean enterActionMode) {
        mActionModeOn = enterActionMode;
    }

    /**
     * Toggles each media row from rangeX to rangeY inclusive and skips title rows; rows already
     * selected become unselected. Nothing happens outside action mode or when rangeX exceeds
     * rangeY.
     */
    public void dragSelect(int rangeX, int rangeY) {
        if (mPresenter.startActionMode(false, mAdapter)) {
            for (int index = rangeX; index <= rangeY; index++) {
                if (mSimpleData.get(index).getType() == 0) {
                    updateSelectedList(index);
                }
            }
        }
    }

    private void updateSelectedList(int position) {
        // The flag is flipped first; the branch below then follows the new state. The media type
        // comes from the database; a row with no entry there is not counted as a video.
        mSimpleData.get(position).setSelected(!mSimpleData.get(position).isSelected());
        Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mSimpleData.get(position).getId());
        String type = media != null ? media.getMediaType() : null;
        if (!mSimpleData.get(position).isSelected()) {
            // The loop breaks right after removing, so the list is not iterated further after
            // being modified, which would throw ConcurrentModificationException.
            for (SimpleData data : mSelectedData) {
                if (data.getId().equals(mSimpleData.get(position).getId())) {
                    mSelectedData.remove(data);
                    if ("video".equals(type)) {
                        selectVideoCount--;
                    }
                    break;
                }
            }
        } else {
            mSelectedData.add(mSimpleData.get(position));
            if ("video".equals(type)) {
                selectVideoCount++;
            }
        }
        updateActionModeTitle();
        // Rebinds only this row so its checkbox image follows the new flag.
        notifyItemChanged(position);
    }

    private void updatePageInfo() {
        // Album fields are filled only when the presenter reports an album type other than -1;
        // otherwise mPageInfo is left as it was.
        if (mPresenter.getAlbumType() != -1) {
            mPageInfo.setMenuType(7);
            PSAlbumWrapperEntry albumWrapperEntry =
                    new PSAlbumWrapperEntry(5, mPresenter.getAlbumId(), "", 0, "");
            mPageInfo.setAlbumContent(albumWrapperEntry);
        }
    }

    /**
     * Replaces all four lists with new ones built from copies of the input. Each copy is marked
     * selected when its id matches an entry in mSelectedData, a check that costs rows times
     * selections.
     */
    private void copyArray(ArrayList<SimpleData> mData) {
        mSimpleData = new ArrayList<>();
        mMediaData = new ArrayList<>();
        mTitleData = new ArrayList<>();
        mTitlePositionData = new ArrayList<>();
        // The lists are already fresh at this point, so an empty input leaves every list empty.
        if (mData == null || mData.size() == 0) return;
        for (SimpleData data : mData) {
            SimpleData newData = new SimpleData(data);
            if (mSelectedData != null && mSelectedData.size() != 0) {
                for (SimpleData selectData : mSelectedData) {
                    if (selectData.getId().equals(newData.getId())) {
                        newData.setSelected(true);
                        break;
                    }
                }
            }
            if (data.getType() == 0) {
                mMediaData.add(newData);
            } else {
                // The index in the input matches the row's position in mSimpleData, because each
                // item is appended in input order.
                mTitlePositionData.add(mData.indexOf(data));
                mTitleData.add(newData);
            }
            mSimpleData.add(newData);
        }
    }

    /**
     * Sets fast scroller bubbles only for a FastScrollRecyclerView, when title rows exist and the
     * first sort option is checked. In every other case on such a view, the bubble is hidden.
     */
    @Override
    public void updateScrollbar() {
        if (mRecyclerView != null) {
            if (mRecyclerView instanceof FastScrollRecyclerView) {
                if (mTitleData.size() != 0 && SortUtil.getSortOptionCheckedIndex(mContext) == 0) {
                    float percentage;
                    // Bubble positions are capped below the track end: 0.95 in portrait and 0.92
                    // in landscape.
                    if ((mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                        percentage = 0.95f;
                    } else {
                        percentage = 0.92f;
                    }
                    List<SimpleData> lastReal = new ArrayList<>();
                    List<String> bubbles = new ArrayList<>();
                    List<Float> positions = new ArrayList<>();
                    // Keeps the first title of each year by comparing the year part of its id with
                    // the last title kept. Twelve monthly titles across two years give two
                    // bubbles.
                    for (int index = 0; index < mTitleData.size(); index++) {
                        if (lastReal.size() == 0) {
                            lastReal.add(mTitleData.get(index));
                        } else if (!mTitleData.get(index).getId().split(",")[0].split("-")[0].equals(lastReal.get(lastReal.size() - 1).getId().split(",")[0].split("-")[0])) {
                            lastReal.add(mTitleData.get(index));
                        }
                    }

                    for (int index = 0; index < lastReal.size(); index++) {
                        SimpleData simpleData = lastReal.get(index);
                        // The offset is the title's row index over the row count. A title at row
                        // 300 of 1000 sits at 0.3, and one at row 990 is capped to 0.95 in
                        // portrait.
                        float offset = (float) mSimpleData.indexOf(simpleData) / (float) mSimpleData.size();
                        // The bubble text is the year-month part of the title id.
                        bubbles.add(simpleData.getId().split(",")[0]);
                        positions.add(Math.min(offset, percentage));
                    }
                    ((FastScrollRecyclerView) mRecyclerView).setBubbleVisible(true);
                    ((FastScrollRecyclerView) mRecyclerView).setTimelineTag(bubbles, positions);
                } else {
                    ((FastScrollRecyclerView) mRecyclerView).setBubbleVisible(false);
                }
            }
        }
    }

    /**
     * Needs mActionMode, which the CREATE event stores. Sets the title to the selected count and
     * hides every menu item when nothing is selected. Otherwise the items under the more submenu
     * depend on album type and selection size.
     */
    private void updateActionModeTitle() {
        if (mPresenter.startActionMode(false, mAdapter)) {
            mActionMode.setTitle(String.valueOf(mSelectedData.size()));
            for (int index = 0; index < mActionMode.getMenu().size(); index++) {
                MenuItem item = mActionMode.getMenu().getItem(index);
                if (mSelectedData.size() == 0) {
                    item.setVisible(false);
                } else {
                    item.setVisible(true);
                    boolean burstAlbum = mPresenter.getAlbumType() == 9;
                    boolean timelapseAlbum = mPresenter.getAlbumType() == 10;
                    if (item.getItemId() == R.id.more && item.getSubMenu() != null && item.getSubMenu().size() > 0) {
                        for (int x = 0; x < item.getSubMenu().size(); x++) {
                            MenuItem subMenuItem = item.getSubMenu().getItem(x);
                            int id = subMenuItem.getItemId();
                            // Albums other than types 9 and 10 offer only share.
                            if (!burstAlbum && !timelapseAlbum) {
                                subMenuItem.setVisible(id == R.id.share);
                            } else {
                                // With one row selected in a burst or timelapse album, share,
                                // keep-selected and set-as-cover are offered.
                                if (mSelectedData.size() == 1) {
                                    subMenuItem.setVisible(id == R.id.share || id == R.id.keep_selected_photo || id == R.id.menu_set_cover_photo);
                                } else {
                                    // Several selections offer everything but set-as-cover, with
                                    // two exceptions that offer only share. One is a timelapse
                                    // album whose selected count equals instantPhotoCount. The
                                    // other is a burst album whose selected count equals
                                    // mSimpleData's size, which includes title rows.
                                    if (mSelectedData.size() == instantPhotoCount && timelapseAlbum) {
                                        subMenuItem.setVisible(id == R.id.share);
                                    } else if (mSelectedData.size() == mSimpleData.size() && burstAlbum) {
                                        subMenuItem.setVisible(id == R.id.share);
                                    } else {
                                        subMenuItem.setVisible(id != R.id.menu_set_cover_photo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ids in the same order as the given rows, one per row, empty ids included.
     */
    private ArrayList<String> getSimpleDataIds(ArrayList<SimpleData> mediaData) {
        ArrayList<String> ids = new ArrayList<>();
        for (SimpleData data : mediaData) {
            ids.add(data.getId());
        }
        return ids;
    }

    @Nullable
    private List<QCL_MediaEntry> getPhotoList(int position, ArrayList<SimpleData> mMediaData) {
        int startIndex = (position / Constants.PHOTOAPI_MAX_COUNT) * Constants.PHOTOAPI_MAX_COUNT;
        List<QCL_MediaEntry> snapshotEntries = new ArrayList<>();
        if (mMediaData != null && mMediaData.size() != 0) {
            int endIndex;
            // The end index stops at the list end on the last, partial page. For example, 250
            // items starting at 200 with a page size of 100 give the range 200 to 249. Rows with
            // empty ids or no database record get an empty entry, so the result keeps the page's
            // positions.
            if ((mMediaData.size()) < (Constants.PHOTOAPI_MAX_COUNT + startIndex)) {
                endIndex = mMediaData.size();
            } else {
                endIndex = Constants.PHOTOAPI_MAX_COUNT + startIndex;
            }
            for (int index = startIndex; index < endIndex; index++) {
                QCL_MediaEntry entry = new QCL_MediaEntry();
                if (!TextUtils.isEmpty(mMediaData.get(index).getId())) {
                    Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mMediaData.get(index).getId());
                    if (media != null) {
                        entry = new QCL_MediaEntry(media.getMediaEntry());
                    }
                }
                snapshotEntries.add(entry);
            }
        }
        return snapshotEntries;
    }

    @Override
    public int getRealPosition(int position) {
        if (position < mMediaData.size()) {
            SimpleData data = mMediaData.get(position);
            return mSimpleData.indexOf(data);
        }
        return -1;
    }

    @Override
    public HashSet<Integer> getSelection() {
        HashSet<Integer> selectIndexes = new HashSet<>();
        if (mSelectedData == null || mSelectedData.size() == 0) {
            return selectIndexes;
        }
        for (SimpleData data : mSelectedData) {
            // Selected items are located by id in mSimpleData. An item missing from the list adds
            // nothing to the set.
            for (int i = 0; i < mSimpleData.size(); i++) {
                if (mSimpleData.get(i).getId().equals(data.getId())) {
                    selectIndexes.add(i);
                    break;
                }
            }
        }
        return selectIndexes;
    }

    @Override
    public void selectRange(int start, int end, boolean selectAll) {
        for (int x = start; x <= end; x++) {
            String mediaType = getMediaType(x);
            if ((mediaType == null) || (mSimpleData.get(x).getType() == 1)) {
                continue;
            }
            if (selectAll) {
                if (!mSimpleData.get(x).isSelected()) {
                    mSelectedData.add(mSimpleData.get(x));
                    if (mediaType.equals("video")) {
                        selectVideoCount++;
                    }
                }
            } else {
                if (mSimpleData.get(x).isSelected()) {
                    String id = mSimpleData.get(x).getId();
                    // Removal matches by id because mSelectedData may hold copies from before the
                    // last refresh.
                    mSelectedData.removeIf(data -> data.getId().equals(id));
                    if (mediaType.equals("video")) {
                        selectVideoCount--;
                    }
                }
            }
            mSimpleData.get(x).setSelected(selectAll);
            notifyItemChanged(x);
        }
        updateActionModeTitle();
    }

    @Override
    public CharSequence getSectionText(int position) {
        if (mTitleData == null || mTitleData.size() == 0) {
            return null;
        }
        GridLayoutManager layoutManager = ((GridLayoutManager) mRecyclerView.getLayoutManager());
        if (layoutManager != null) {
            if (mTitleData.size() > 1) {
                if (position < mSimpleData.indexOf(mTitleData.get(1))) {
                    return mTitleData.get(0).getId().split(",")[0];
                }
            }
            if (mTitleData.size() > 1 && (position > mSimpleData.indexOf(mTitleData.get(mTitleData.size() - 1)))) {
                return mTitleData.get(mTitleData.size() - 1).getId().split(",")[0];
            }
            // use the middle of the visible range instead of the scroller position
            position = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
        }
        // The returned index is valid for mTitleData as well, since the two title lists are
        // parallel.
        int targetIndex = Utils.findClosestIndexInArray(mTitlePositionData, position);
        // If the nearest title lies after the position, the title before it is returned instead.
        if (position >= mSimpleData.indexOf(mTitleData.get(targetIndex))) {
            return mTitleData.get(targetIndex).getId().split(",")[0];
        } else {
            return mTitleData.get(Math.max(targetIndex - 1, 0)).getId().split(",")[0];
        }
    }

    @Override
    public void actionModeOnChanged(ActionMode actionMode, Constants.ActionMode type) {
        switch (type) {
            case CREATE:
                // Stored before updateActionModeTitle, which reads it. All flags and the selection
                // are cleared, so a new action mode starts empty.
                mActionMode = actionMode;
                if (mSimpleData != null && mSimpleData.size() != 0) {
                    for (SimpleData data : mSimpleData) {
                        data.setSelected(false);
                    }
                }
                mSelectedData = new ArrayList<>();
                updateActionModeTitle();
                notifyDataSetChanged();
                break;
            case DESTORY:
                // Clears every row's flag and redraws so the checkboxes disappear.
                if (mSimpleData != null && mSimpleData.size() != 0) {
                    for (SimpleData data : mSimpleData) {
                        data.setSelected(false);
                    }
                    notifyDataSetChanged();
                } else {
                    selectVideoCount = 0;
                }
                break;
            case DELETE:
                // This and the following actions forward the current selection to the presenter,
                // and only when it is non-empty.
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
                    mPresenter.removeFromBurstTimelapseStack(mSelectedData, mSimpleData, mPresenter.getAlbumId());
                }
                break;
            case SET_AS_COVER_PHOTO:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    // Uses only the first selected row and drops a leading "p" from its id before
                    // sending it.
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
        }
    }

    /**
     * Asks the activity for permission 200. When it is granted, the presenter chooses a download
     * path for mSelectedData as it stands at that moment. When it is denied, a short toast is
     * shown.
     */
    private void downloadItems() {
        ArrayList<Integer> permission = new ArrayList<>();
        permission.add(200);
        ((QuMagieDrawerMainPageActivity) mContext).checkPermissions(permission, new QuMagie_Toolbar.PermissionCallback() {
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

    @Override
    public int getTimelapseVideoCount() {
        return 0;
    }

    @Override
    public void updateTimelapseVideoCount(int count) {
    }

    /**
     * Diffs the current rows against a new list in the background, then applies it on the main
     * thread. Cancelled with cancel(false), the task runs onCancelled instead of onPostExecute, so
     * a superseded list is never applied.
     */
    class UpdateDataTask extends AsyncTask<ArrayList<SimpleData>, Void, DiffUtil.DiffResult> {

        ArrayList<SimpleData> mNewPhotos;
        ArrayList<SimpleData> mOldPhotos;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The old list is captured on the main thread before the background step starts.
            mOldPhotos = mSimpleData;
        }

        @Override
        protected DiffUtil.DiffResult doInBackground(ArrayList<SimpleData>... arrayLists) {
            mNewPhotos = arrayLists[0];
            // The diff is computed off the main thread against mSimpleData as it was when the task
            // started. mSimpleData is only replaced later, in onPostExecute.
            return DiffUtil.calculateDiff(new PhotoDiffCallback(mOldPhotos, mNewPhotos));
        }

        @Override
        protected void onPostExecute(DiffUtil.DiffResult diffResult) {
            super.onPostExecute(diffResult);
            // This is an identity check: true when something else replaced mSimpleData after the
            // task began, so the diff no longer matches what the adapter shows.
            boolean listReplaced = mSimpleData != mOldPhotos;
            // The lists must be replaced before the diff is dispatched. Otherwise getItemCount and
            // the binds it triggers would still see the old data. If mSimpleData was replaced
            // meanwhile, the whole list is refreshed instead.
            copyArray(mNewPhotos);
            updateScrollbar();
            updateActionModeTitle();
            if (listReplaced) {
                notifyDataSetChanged();
            } else {
                // Dispatches through mAdapter, since this here names the task.
                diffResult.dispatchUpdatesTo(mAdapter);
            }
        }
    }
}
