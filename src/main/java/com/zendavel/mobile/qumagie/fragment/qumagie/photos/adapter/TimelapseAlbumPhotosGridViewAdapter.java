/*
 * Shows an album as a grid of media thumbnails split by month header rows, with extra handling for
 * album type 10, the timelapse album. Each row is a SimpleData; while binding, a media row's Media
 * record is loaded from the local database. New lists from updateData are diffed on a background
 * task, then copyArray rebuilds the full row list, the media-only list, the header list and the
 * header positions, which the click, paging, fast-scroll and section-text code all read. Selection
 * is held both as a flag on each row and in mSelectedData, and the add/remove paths keep the two
 * together. mActionMode is stored by the CREATE callback, and updateActionModeTitle uses it only
 * when the presenter reports action mode on.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import java.util.List;
import java.util.Locale;

/**
 * Also gives the fast scroller its section labels and receives action-mode events through
 * OnActionModeChanged.
 */
public class TimelapseAlbumPhotosGridViewAdapter extends PhotosBaseAdapter implements FastScroller.SectionIndexer, OnActionModeChanged {
    private static final String TAG = TimelapseAlbumPhotosGridViewAdapter.class.getSimpleName();
    /**
     * Every row in display order, both media rows (type 0) and header rows (type 1); item count
     * and adapter positions refer to this list. copyArray fills it with new SimpleData objects
     * built from the incoming ones, so selection flags set here go on those objects and not on the
     * caller's entries.
     */
    private ArrayList<SimpleData> mSimpleData = new ArrayList<>();
    /**
     * Only the type-0 rows, as the same objects held in mSimpleData; indexOf in this list gives
     * the media-only index that paging and playback use.
     */
    private ArrayList<SimpleData> mMediaData = new ArrayList<>();
    /**
     * Header rows in order. Their id is read as comma-separated parts: the first is year-month
     * (split again on "-"), the second a photo count and the third a video count.
     */
    private ArrayList<SimpleData> mTitleData = new ArrayList<>();
    /**
     * Index of each header in the incoming list, parallel to mTitleData; getSectionText searches
     * it for the header closest to the screen centre.
     */
    private ArrayList<Integer> mTitlePositionData = new ArrayList<>();
    /**
     * Selected rows. copyArray, getSelection and the removals match them by id, not by object, so
     * a selection carries over to the new objects made when the list is replaced.
     */
    private ArrayList<SimpleData> mSelectedData = new ArrayList<>();
    private ActionMode mActionMode;
    private boolean mActionModeOn = false;
    /**
     * Reference to this adapter for the lambdas and the inner task, which pass it to the presenter
     * and to DiffUtil.
     */
    private TimelapseAlbumPhotosGridViewAdapter mAdapter = TimelapseAlbumPhotosGridViewAdapter.this;
    /**
     * The diff still pending, kept so that a later updateData can cancel it.
     */
    private UpdateDataTask mUpdateTask;
    /**
     * Photo count from the last header bound in a timelapse album under a non-default sort;
     * updateActionModeTitle compares the selection size with it.
     */
    private int instantPhotoCount;
    /**
     * Raised and lowered as videos are selected or deselected.
     */
    private int selectVideoCount;
    /**
     * Set through updateTimelapseVideoCount. It picks which video view a timelapse video is drawn
     * in and that view's aspect ratio, and it takes effect on the next bind.
     */
    private int mTimelapseVideoCount;

    public TimelapseAlbumPhotosGridViewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PhotosGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 2 inflates the footer layout, 1 the header info row and any other type the
        // thumbnail; all three are wrapped in the same holder class.
        if (viewType == 2) {
            View v2 = inflater.inflate(R.layout.qumagie_photo_footer, parent, false);
            return new PhotosGridViewHolder(v2);
        } else if (viewType == 1) {
            View v2 = inflater.inflate(R.layout.qumagie_timeline_info, parent, false);
            return new PhotosGridViewHolder(v2);
        } else {
            View v = inflater.inflate(R.layout.qumagie_timelapse_photo_thumbnail, parent, false);
            return new PhotosGridViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotosGridViewHolder holder, final int position) {
        Media media;
        if (holder.getAdapterPosition() == mSimpleData.size()) {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A row whose position equals the list size is laid out as a full-width footer 80 dp
            // tall.
            holder.itemView.getLayoutParams().height = Utils.convertDpToPixels(mContext, 80);
        } else {
            int type = getAlbumType();
            if (mSimpleData.get(holder.getAdapterPosition()).getType() == 0) {
                if (!TextUtils.isEmpty(mSimpleData.get(holder.getAdapterPosition()).getId())) {
                    // The database lookup runs on the bind path, once for each media row bound.
                    media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mSimpleData.get(holder.getAdapterPosition()).getId());
                    if (media != null && !TextUtils.isEmpty(media.getId())) {
                        // The click reads the layout position when the tap happens, so it still
                        // finds the right row after items shift without a rebind.
                        holder.itemView.setOnClickListener(v -> onItemClick(holder.getLayoutPosition(), mSimpleData.get(holder.getLayoutPosition())));
                        // A video in a timelapse album is drawn in a video view instead of the
                        // photo view. The landscape single-video view is used only when exactly
                        // one timelapse video exists; otherwise the regular video view is used.
                        if (type == 10 && media.getMediaType().equals("video")) {
                            holder.ivTimelapseVideo.setVisibility(mTimelapseVideoCount != 1 ? View.VISIBLE : View.GONE);
                            holder.ivTimelapseVideoLandscapeWithOneVideo.setVisibility(mTimelapseVideoCount == 1 ? View.VISIBLE : View.GONE);
                            holder.ivPhoto.setVisibility(View.GONE);
                            adjustTimelapseVideoUI(holder, media);
                            PhotoDisplayUtil.getInstance().DisplayTimelapseVideoWithGlide(media.getMediaEntry(), mTimelapseVideoCount == 1 ? holder.ivTimelapseVideoLandscapeWithOneVideo : holder.ivTimelapseVideo, mTimelapseVideoCount);
                        } else {
                            // Hiding the video views and the remake overlay matters for recycled
                            // holders, which may have shown an ongoing timelapse video before.
                            holder.ivTimelapseVideo.setVisibility(View.GONE);
                            holder.ivTimelapseVideoLandscapeWithOneVideo.setVisibility(View.GONE);
                            holder.ivPhoto.setVisibility(View.VISIBLE);
                            holder.rlRemakeTimelapse.setVisibility(View.GONE);
                            PhotoDisplayUtil.getInstance().DisplayThumbImageWithGlide(media.getMediaEntry(), holder.ivPhoto);
                        }
                        // Long press is ignored for timelapse videos. Otherwise it turns action
                        // mode on if it is off, starts a new empty selection and records the drag
                        // start row. Returning false leaves the event unconsumed.
                        holder.itemView.setOnLongClickListener(v -> {
                            if (media.getMediaType().equals("video") && type == 10) {
                                return false;
                            }

                            // Across this class, the result of startActionMode(false, ...) is read
                            // as whether action mode is on, and startActionMode(true, ...) is the
                            // call that turns it on.
                            if (!mPresenter.startActionMode(false, mAdapter)) {
                                mPresenter.startActionMode(true, mAdapter);
                                mSelectedData = new ArrayList<SimpleData>();
                            }
                            mPresenter.setDragStartPosition(holder.getLayoutPosition());
                            return false;
                        });

                        // The checkbox appears only in action mode, and its drawable follows the
                        // row's selected flag.
                        holder.selector.setVisibility(mPresenter.startActionMode(false, mAdapter) ? View.VISIBLE : View.GONE);
                        holder.selector.setImageDrawable(mSimpleData.get(holder.getLayoutPosition()).isSelected() ? mContext.getDrawable(R.drawable.icons_system_checkbox_selected) :
                                mContext.getDrawable(R.drawable.icons_system_checkbox_normal));

                        if (media.getMediaType().equals("video") && media.getDuration() != null) {
                            holder.thumbnailInfoArea.setVisibility(View.VISIBLE);
                            holder.thumbnailTime.setVisibility(View.VISIBLE);
                            Long l = Long.valueOf(media.getDuration());
                            // DateUtils.formatElapsedTime takes seconds, so a duration of 75 is
                            // shown as 01:15.
                            holder.thumbnailTime.setText(DateUtils.formatElapsedTime(l));
                            if (type == 10) {
                                holder.thumbnailCategory.setImageResource(R.drawable.icons_time_timelapse);
                                holder.thumbnailCategory.setVisibility(View.VISIBLE);
                            } else {
                                holder.thumbnailCategory.setVisibility(View.GONE);
                            }
                        } else {
                            holder.thumbnailTime.setVisibility(View.GONE);
                            holder.thumbnailCategory.setVisibility(View.GONE);
                            holder.thumbnailInfoArea.setVisibility(View.GONE);

                        }

                        // In a timelapse album, a stack cover value of "1" replaces the category
                        // icon with the cover-photo icon and shows the info area, for photos and
                        // videos alike.
                        if (type == 10) {
                            if (media.getStackCover() != null && media.getStackCover().equals("1")) {
                                holder.thumbnailCategory.setImageResource(R.drawable.icons_time_cover_photo);
                                holder.thumbnailCategory.setVisibility(View.VISIBLE);
                                holder.thumbnailInfoArea.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (media == null && type == 10 && holder.getLayoutPosition() == 1) {
                        holder.ivTimelapseVideo.setVisibility(View.GONE);
                        holder.ivPhoto.setVisibility(View.GONE);
                    }
                    // For a timelapse album, the click handler is set again outside action mode,
                    // except for videos still being made, and videos lose their long press. In
                    // action mode, videos drop both click and
                    // checkbox so they can't be selected.
                    if (type == 10 && !mActionModeOn) {
                        // The click is set again only if the row is not an ongoing video, so the
                        // listener that configTimelapseVideoUI cleared for a video still being
                        // made stays cleared.
                        if (media == null || !"video".equals(media.getMediaType()) || !"ongoing".equals(media.getTask())) {
                            holder.itemView.setOnClickListener(v -> {
                                onItemClick(holder.getLayoutPosition(), mSimpleData.get(holder.getLayoutPosition()));
                            });
                        }
                        if (media != null && media.getMediaType().equals("video")) {
                            holder.itemView.setOnLongClickListener(null);
                        }
                    } else if (type == 10 && mActionModeOn) {
                        if (media != null && media.getMediaType() != null && media.getMediaType().equals("video")) {
                            holder.itemView.setOnClickListener(null);
                            holder.selector.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A media row with an empty id is a placeholder: it shows only the background
                    // colour, with no checkbox or duration.
                    holder.ivPhoto.setBackgroundColor(ContextCompat.getColor(mContext, R.color.photo_background_color));
                    holder.selector.setVisibility(View.GONE);
                    holder.thumbnailInfoArea.setVisibility(View.GONE);
                    holder.thumbnailTime.setVisibility(View.GONE);

                    // While not scrolling, the page holding this placeholder is requested: its
                    // media-only index divided by the page size, plus one. With a page size of
                    // 100, index 230 gives page 3, and an index of -1 gives page 1. Any exception
                    // is swallowed, so the placeholder simply stays.
                    if (!mScrolling) {
                        try {
                            int page = (mMediaData.indexOf(mSimpleData.get(holder.getAdapterPosition())) / Constants.PHOTOAPI_MAX_COUNT) + 1;
                            mPresenter.getPhotoList(String.valueOf(page), String.valueOf(Constants.PHOTOAPI_MAX_COUNT));
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // In a timelapse album the header at position 0 gets zero height.
                if (holder.getAdapterPosition() == 0 && type == 10) {
                    holder.itemView.getLayoutParams().height = Utils.convertDpToPixels(mContext, 0);
                } else if (type == 10 && SortUtil.getSortOptionCheckedIndex(mContext) != 0) {
                    holder.itemView.getLayoutParams().height = Utils.convertDpToPixels(mContext, 48);
                    instantPhotoCount = mSimpleData.get(holder.getLayoutPosition()).getPhotoCount();
                    Log.d(TAG, "[onBindViewHolder] instant photo count= " + instantPhotoCount);
                    holder.dateView.setText(String.format(mContext.getString(R.string.str_my_phone_album_count), instantPhotoCount));
                    holder.infoView.setVisibility(View.GONE);
                } else {
                    // Other headers parse the id into year-month and the two counts. A missing id
                    // falls back to "-1" parts and year 1900 with month 01, so the split and the
                    // Calendar calls still get values. With counts 12 and 4, the info line reads
                    // 12 and the photos string, then 4 and the videos string.
                    holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.itemView.getLayoutParams().height = Utils.convertDpToPixels(mContext, 48);
                    String lang = Locale.getDefault().getLanguage();
                    String[] phraseDate = {"-1", "-1", "-1"};
                    if (!TextUtils.isEmpty(mSimpleData.get(holder.getAdapterPosition()).getId())) {
                        phraseDate = mSimpleData.get(holder.getAdapterPosition()).getId().split(",");
                    }
                    String date = "";
                    String[] phraseDateMonth = {"1900", "01"};
                    if (!phraseDate[0].equals("-1")) {
                        phraseDateMonth = phraseDate[0].split("-");
                    }
                    Calendar calendar = Calendar.getInstance();
                    // The day is set to 1 before the year and month, so a current day such as 31
                    // can't roll the date into the next month when a shorter month is set.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.YEAR, Integer.valueOf(phraseDateMonth[0]));
                    calendar.set(Calendar.MONTH, Integer.valueOf(phraseDateMonth[1]) - 1);
                    // Traditional Chinese gets the year, the localized year suffix and the full
                    // month name; every other language gets an abbreviated month and year in US
                    // format.
                    if (lang.equals(java.util.Locale.TRADITIONAL_CHINESE.getLanguage())) {
                        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy", Locale.TAIWAN);
                        SimpleDateFormat formatMonth = new SimpleDateFormat("MMMM", Locale.TAIWAN);
                        date = formatYear.format(calendar.getTime()) + mContext.getString(R.string.year);
                        date += formatMonth.format(calendar.getTime());
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.US);
                        date = format.format(calendar.getTime());
                    }
                    holder.dateView.setText(date);
                    holder.infoView.setText(String.format("%s %s, %s %s", phraseDate[1], mContext.getString(R.string.str_photos), phraseDate[2], mContext.getString(R.string.str_videos)));
                }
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
        if (holder.ivPhoto != null) {
            PhotoDisplayUtil.getInstance().clearGlideAppRequest(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the row list alone; no footer row is added to it.
        if (mSimpleData != null) {
            return mSimpleData.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows report type 1 and every other row reports 0, matching the layouts chosen in
        // onCreateViewHolder.
        if (mSimpleData.get(position).getType() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void updateData(ArrayList<SimpleData> photoEntryList) {
        super.updateData(photoEntryList);
        // A diff not yet applied is cancelled, so an older list never replaces this one.
        if (mUpdateTask != null) mUpdateTask.cancel(false);

        // A cancelled AsyncTask never runs onPostExecute, so after this synchronous clear an older
        // pending diff can't bring its rows back.
        if (photoEntryList == null || photoEntryList.size() == 0) {
            copyArray(new ArrayList<>());
            notifyDataSetChanged();
            return;
        }

        if (mSimpleData != null) {
            mUpdateTask = new UpdateDataTask();
            mUpdateTask.execute(photoEntryList);
        } else {
            copyArray(photoEntryList);
            updateScrollbar();
            notifyDataSetChanged();
        }
    }

    /**
     * Aspect ratio by video count: one video uses the timelapse_video_ui_2_to_1 ratio, two use
     * timelapse_video_ui_1_to_1, and more use the 1-to-1 ratio with the progress text shrunk to 10
     * sp in a 12 by 12 dp box. The task status then picks the UI: "complete" or null means
     * complete, "ongoing" means pending, and any other value leaves the view as it was.
     */
    private void adjustTimelapseVideoUI(PhotosGridViewHolder holder, Media media) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.ivTimelapseVideo.getLayoutParams();

        if (mTimelapseVideoCount == 1) {
            params.dimensionRatio = mContext.getResources().getString(R.string.timelapse_video_ui_2_to_1);
        } else if (mTimelapseVideoCount == 2) {
            params.dimensionRatio = mContext.getResources().getString(R.string.timelapse_video_ui_1_to_1);
        } else {
            params.dimensionRatio = mContext.getResources().getString(R.string.timelapse_video_ui_1_to_1);
            holder.remakeProgressText.setTextSize(10f);
            ViewGroup.LayoutParams lp = holder.remakeProgressText.getLayoutParams();
            lp.height = Utils.convertDpToPixels(mContext, 12);
            lp.width = Utils.convertDpToPixels(mContext, 12);
            holder.remakeProgressText.setLayoutParams(lp);
        }

        holder.ivTimelapseVideo.setLayoutParams(params);
        if (media.getTask() != null) {
            String timelapseStatus = media.getTask();
            if (timelapseStatus.equals("complete")) {
                configTimelapseVideoUI(true, holder);
            } else if (timelapseStatus.equals("ongoing")) {
                configTimelapseVideoUI(false, holder);
            }
        } else {
            configTimelapseVideoUI(true, holder);
        }
    }

    /**
     * Complete: full opacity, a tap opens the player and the remake overlay is hidden. Ongoing:
     * half opacity, no tap, the overlay is shown, and the presenter's timelapse handler is started
     * for the current album each time such a row binds.
     */
    private void configTimelapseVideoUI(boolean completeTimelapse, PhotosGridViewHolder holder) {
        if (completeTimelapse) {
            holder.ivTimelapseVideo.setAlpha(1f);
            holder.itemView.setOnClickListener(v -> {
                onItemClick(holder.getLayoutPosition(), mSimpleData.get(holder.getLayoutPosition()));
            });
            holder.rlRemakeTimelapse.setVisibility(View.GONE);
        } else {
            holder.ivTimelapseVideo.setAlpha(0.5f);
            holder.itemView.setOnClickListener(null);
            holder.rlRemakeTimelapse.setVisibility(View.VISIBLE);
            mPresenter.startTimelapseVideoHandler(mPresenter.getAlbumId());
        }
    }

    /**
     * Gives the stored media type of a row, or null when there is no record or the lookup throws,
     * for example on an out-of-range position; selectRange skips rows that return null.
     */
    public String getMediaType(int position) {
        Media media;
        try {
            media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mSimpleData.get(position).getId());

            if (media != null)
                return media.getMediaType();
            else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onItemClick(int position, Object uiData) {
        if (uiData instanceof SimpleData) {
            if (mPresenter.startActionMode(false, mAdapter)) {
                updateSelectedList(position);
            } else {
                // Turns a global media index into a page and an offset within it. With a page size
                // of 100 and index 250, defaultIndex is 2, index becomes 50 and the page is 3.
                // totalPage rounds size / page size up, so 200 items give 2 and 250 give 3.
                int index = mMediaData.indexOf(uiData);
                int tempSelectedIndex = index;
                int defaultIndex = (index / Constants.PHOTOAPI_MAX_COUNT);
                index = index - (index / Constants.PHOTOAPI_MAX_COUNT) * Constants.PHOTOAPI_MAX_COUNT;
                // Called before the copy below, so the new page info already carries the album
                // content and menu type.
                updatePageInfo();
                // The per-click values go into a new PSPageWrapperEntry built from mPageInfo.
                PSPageWrapperEntry pageInfo = new PSPageWrapperEntry(mPageInfo);
                // set pageInfo for Single Media view
                pageInfo.setTotalItemNumber(mMediaData.size());
                pageInfo.setSelectedIndex(index);
                pageInfo.setPage(((tempSelectedIndex / Constants.PHOTOAPI_MAX_COUNT) + 1));
                pageInfo.setTotalPage((mMediaData.size() + Constants.PHOTOAPI_MAX_COUNT - 1) / Constants.PHOTOAPI_MAX_COUNT);
                // Only the tapped item's page is turned into media entries; the ids for the whole
                // album go to the playlist separately through setAllContents.
                List<QCL_MediaEntry> mapList = getPhotoList(tempSelectedIndex, mMediaData);

                // Needs mContext to be QuMagieDrawerMainPageActivity. The ViewModel is scoped to
                // its current fragment, so the player can read the page contents there, and
                // setValue requires the main thread.
                ViewModelProvider viewModelProvider = new ViewModelProvider(((QuMagieDrawerMainPageActivity) mContext).getCurrentFragment());
                MediaPlayListContents contents = viewModelProvider.get(MediaPlayListContents.class);
                contents.getMediaPlayListContents().setValue(mapList);
                //Set current Page
                List<Integer> currentPages = new ArrayList<>();
                // Page numbers are one-based, so a defaultIndex of 2 makes page 3 the current one.
                currentPages.add(defaultIndex + 1);
                pageInfo.setCurrentPages(currentPages);

                MediaPlayListV2 playList = MediaPlayListV2.prepareList()
                        .withSource(0)
                        .withPageInfo(pageInfo)
                        .setAllContents(getSimpleDataIds(mMediaData))
                        .setContents(mapList) // Current Page Contents
                        .setEntryList(contents.getMediaPlayListContents())
                        .atIndex(index) // index within the current page
                        .Build(mContext);
                // The same within-page index as atIndex, so the player opens on the tapped item.
                MediaPlayerManagerV2.getInstance().prepareToPlay(mContext, playList, index);
            }
        }
    }

    @Override
    public void enterActionMode(boolean isInActionMode) {
        // This flag is read only by the timelapse branches of onBindViewHolder; the other
        // action-mode checks ask the presenter instead.
        this.mActionModeOn = isInActionMode;
    }

    /**
     1.current item type must be normal item
     2.photo and video both can support drag select
     */
    public void dragSelect(int startIndex, int endIndex) {
        // Both ends of the range are included. Each media row in it is toggled, so rows already
        // selected become deselected, and header rows are skipped.
        if (mPresenter.startActionMode(false, mAdapter)) {
            for (int i = startIndex; i <= endIndex; i++) {
                if (mSimpleData.get(i).getType() == 0) {
                    updateSelectedList(i);
                }
            }
        }
    }

    @Override
    public void updateTimelapseVideoCount(int count) {
        // Only stored; the new count takes effect when rows are bound again.
        mTimelapseVideoCount = count;
    }

    @Override
    public int getTimelapseVideoCount() {
        return mTimelapseVideoCount;
    }

    /**
     * The flag is flipped first, and then the list is updated to match. A row with no database
     * entry is not counted as a video. selectVideoCount tracks the
     * selected videos.
     */
    private void updateSelectedList(int position) {
        mSimpleData.get(position).setSelected(!mSimpleData.get(position).isSelected());
        Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mSimpleData.get(position).getId());
        String mediaType = media != null ? media.getMediaType() : null;
        if (!mSimpleData.get(position).isSelected()) {
            // The loop breaks right after remove, as a for-each loop must to avoid a
            // ConcurrentModificationException.
            for (SimpleData simpleData : mSelectedData) {
                if (simpleData.getId().equals(mSimpleData.get(position).getId())) {
                    mSelectedData.remove(simpleData);

                    if ("video".equals(mediaType))
                        selectVideoCount--;
                    break;
                }
            }
        } else {
            mSelectedData.add(mSimpleData.get(position));

            if ("video".equals(mediaType))
                selectVideoCount++;
        }
        // The title and menu are refreshed before the row is redrawn with its new checkbox state.
        updateActionModeTitle();
        notifyItemChanged(position);
    }

    private void updatePageInfo() {
        // For any album type other than -1, mPageInfo gets menu type 8 and an album entry with the
        // presenter's album id, which the playlist then uses.
        if (mPresenter.getAlbumType() != -1) {
            mPageInfo.setMenuType(8);
            PSAlbumWrapperEntry album = new PSAlbumWrapperEntry(6, mPresenter.getAlbumId(), "", 0, "");
            mPageInfo.setAlbumContent(album);
        }
    }

    /**
     * Replaces all four lists with new ones rather than clearing them, so a task that holds the
     * old mSimpleData can tell by identity that it was replaced. Each incoming row becomes a new
     * SimpleData, and its selected flag is set again when its id appears in mSelectedData.
     */
    private void copyArray(ArrayList<SimpleData> simpleData) {
        mSimpleData = new ArrayList<>();
        mMediaData = new ArrayList<>();
        mTitleData = new ArrayList<>();
        mTitlePositionData = new ArrayList<>();

        if (simpleData == null || simpleData.size() == 0) {
            return;
        }

        for (SimpleData data : simpleData) {
            SimpleData simpleData_new = new SimpleData(data);
            if (mSelectedData != null && mSelectedData.size() != 0) {
                for (SimpleData selectedData : mSelectedData) {
                    if (selectedData.getId().equals(simpleData_new.getId())) {
                        simpleData_new.setSelected(true);
                        break;
                    }
                }
            }
            if (data.getType() == 0) {
                mMediaData.add(simpleData_new);
            } else {
                // This is the header's index in the incoming list, which is also its index in
                // mSimpleData, since both hold the rows in the same order.
                mTitlePositionData.add(simpleData.indexOf(data));
                mTitleData.add(simpleData_new);
            }
            mSimpleData.add(simpleData_new);
        }
    }

    @Override
    public void updateScrollbar() {
        if (mRecyclerView == null || !(mRecyclerView instanceof FastScrollRecyclerView)) {
            return;
        }

        if (mTitleData.size() == 0 || SortUtil.getSortOptionCheckedIndex(mContext) != 0) {
            ((FastScrollRecyclerView) mRecyclerView).setBubbleVisible(false);
        } else {
            // Bubble positions are capped at 0.95 in portrait and 0.92 in landscape.
            float bubblePosition = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                    0.95f : 0.92f;
            List<SimpleData> shortTitleData = new ArrayList<>();
            List<String> filterLabels = new ArrayList<>();
            List<Float> sectionIndexes = new ArrayList<>();

            // Keep the first title of each year
            for (int i = 0; i < mTitleData.size(); i++) {
                if (shortTitleData.size() == 0) {
                    shortTitleData.add(mTitleData.get(i));
                } else {
                    // Compares the year in front of the first "-" with the year of the last header
                    // kept, so only one header per year gets a label.
                    if (!mTitleData.get(i).getId().split(",")[0].split("-")[0].equals(shortTitleData.get(shortTitleData.size() - 1).getId().split(",")[0].split("-")[0]))
                        shortTitleData.add(mTitleData.get(i));
                }
            }

            for (int i = 0; i < shortTitleData.size(); i++) {
                SimpleData simpleData = shortTitleData.get(i);
                // Position is the header's row index over the total row count; with 1000 rows, a
                // header at row 990 gives 0.99, which is capped at 0.95 in portrait. Each label is
                // the year-month part of the id.
                float sectionIndex = (float) mSimpleData.indexOf(simpleData) / mSimpleData.size();
                filterLabels.add(simpleData.getId().split(",")[0]);
                sectionIndexes.add(Math.min(sectionIndex, bubblePosition));
            }
            ((FastScrollRecyclerView) mRecyclerView).setBubbleVisible(true);
            ((FastScrollRecyclerView) mRecyclerView).setTimelineTag(filterLabels, sectionIndexes);
        }
    }

    /**
     * Needs mActionMode set by the CREATE event. The title is the number selected, and every menu
     * item is hidden when nothing is selected.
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
                    boolean isSysFolder = mPresenter.getAlbumType() == 9;
                    boolean isTimelapseAlbumType = mPresenter.getAlbumType() == 10;
                    if (item.getItemId() == R.id.more && item.getSubMenu() != null && item.getSubMenu().size() > 0) {
                        for (int j = 0; j < item.getSubMenu().size(); j++) {
                            MenuItem menuItem = item.getSubMenu().getItem(j);
                            int menuId = menuItem.getItemId();
                            // In the "more" submenu, ordinary albums offer only share. For type 9
                            // or 10, one selection offers share, keep selected and set cover. A
                            // timelapse selection equal to instantPhotoCount, or a type 9
                            // selection equal to the row count, offers only share. Any other
                            // selection offers everything except set cover.
                            if (!isSysFolder && !isTimelapseAlbumType) {
                                menuItem.setVisible(menuId == R.id.share);
                            } else {
                                if (mSelectedData.size() == 1) {
                                    menuItem.setVisible(menuId == R.id.share || menuId == R.id.keep_selected_photo || menuId == R.id.menu_set_cover_photo);
                                } else if (mSelectedData.size() == instantPhotoCount && isTimelapseAlbumType) {
                                    menuItem.setVisible(menuId == R.id.share);
                                } else if (mSelectedData.size() == mSimpleData.size() && isSysFolder) {
                                    menuItem.setVisible(menuId == R.id.share);
                                } else {
                                    menuItem.setVisible(menuId != R.id.menu_set_cover_photo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ids in media order; the player gets them as the full album list.
     */
    private ArrayList<String> getSimpleDataIds(ArrayList<SimpleData> mMediaData) {
        ArrayList<String> ids = new ArrayList<>();
        for (SimpleData simpleData : mMediaData) {
            ids.add(simpleData.getId());
        }

        return ids;
    }

    /**
     * Builds the media entries for the page holding selectedIndex, ending at the list size for the
     * last page. Placeholders and rows missing from the database get an empty entry, so the
     * result keeps the page's positions.
     */
    private List<QCL_MediaEntry> getPhotoList(int selectedIndex, ArrayList<SimpleData> mediaData) {
        // Start of the page holding selectedIndex. With a page size of 100, index 250 starts at
        // 200, and the end is min(300, size), so a list of 260 gives 60 entries.
        int mStartIndex = (selectedIndex / Constants.PHOTOAPI_MAX_COUNT) * Constants.PHOTOAPI_MAX_COUNT;
        List<QCL_MediaEntry> photoList = new ArrayList<>();
        int count = 0;
        if (mediaData == null || mediaData.size() == 0) {
            return photoList;
        }
        count = mediaData.size() >= (mStartIndex + Constants.PHOTOAPI_MAX_COUNT) ? mStartIndex + Constants.PHOTOAPI_MAX_COUNT : mediaData.size();
        for (int i = mStartIndex; i < count; i++) {
            QCL_MediaEntry photoEntry = new QCL_MediaEntry();
            Media media;
            if (!TextUtils.isEmpty(mediaData.get(i).getId())) {
                media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mediaData.get(i).getId());
                if (media != null) {
                    photoEntry = new QCL_MediaEntry(media.getMediaEntry());
                }
            }
            photoList.add(photoEntry);
        }
        return photoList;
    }

    @Override
    public int getRealPosition(int position) {
        if (position < mMediaData.size()) {
            SimpleData data = mMediaData.get(position);
            return mSimpleData.indexOf(data);
        } else {
            return -1;
        }
    }

    @Override
    public HashSet<Integer> getSelection() {
        HashSet<Integer> selectedIndexList = new HashSet<>();
        if (mSelectedData == null || mSelectedData.size() == 0) {
            return selectedIndexList;
        }

        for (SimpleData simpleData : mSelectedData) {
            for (int i = 0; i < mSimpleData.size(); i++) {
                if (mSimpleData.get(i).getId().equals(simpleData.getId())) {
                    selectedIndexList.add(i);
                    break;
                }
            }
        }

        return selectedIndexList;
    }

    @Override
    public void selectRange(int start, int end, boolean selectState) {
        for (int i = start; i <= end; i++) {
            String mediaType = getMediaType(i);

            if (mediaType == null)
                continue;

            // Videos in a timelapse album can't be selected
            if (getAlbumType() == 10 && mediaType.equals("video")) {
                continue;
            }

            if (mSimpleData.get(i).getType() == 1) {
                continue;
            }

            if (selectState) {
                if (!mSimpleData.get(i).isSelected()) {
                    mSelectedData.add(mSimpleData.get(i));
                    if (mediaType.equals("video")) {
                        selectVideoCount++;
                    }
                }
            } else {
                if (mSimpleData.get(i).isSelected()) {
                    String id = mSimpleData.get(i).getId();
                    mSelectedData.removeIf(data -> data.getId().equals(id));
                    if (mediaType.equals("video")) {
                        selectVideoCount--;
                    }
                }
            }

            mSimpleData.get(i).setSelected(selectState);
            notifyItemChanged(i);
        }
        updateActionModeTitle();
    }

    @Override
    public CharSequence getSectionText(int position) {
        String section = null;
        GridLayoutManager gridLayoutManager;
        int firstPosition;
        int lastPosition;
        int centerPosition;

        if (mTitleData == null || mTitleData.size() == 0) {
            return section;
        } else {
            // The cast requires the RecyclerView to use a GridLayoutManager.
            gridLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
            if (gridLayoutManager == null || mTitleData == null || mTitleData.size() == 0) {
                centerPosition = position;
            } else {
                // Before the second header the first label is returned, and past the last header
                // the last one, without checking the visible rows.
                if (mTitleData.size() > 1 && position < mSimpleData.indexOf(mTitleData.get(1))) {
                    return mTitleData.get(0).getId().split(",")[0];
                }

                if (mTitleData.size() > 1 && position > mSimpleData.indexOf(mTitleData.get(mTitleData.size() - 1))) {
                    return mTitleData.get(mTitleData.size() - 1).getId().split(",")[0];
                }

                firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
                lastPosition = gridLayoutManager.findLastVisibleItemPosition();
                // Between those, the centre of the visible rows is used instead of the scroll
                // position; first 10 and last 30 give 20.
                centerPosition = (firstPosition + lastPosition) / 2;
            }
        }

        // Picks the title whose stored position is closest to the centre. If that title lies below
        // the centre, the preceding title's label is used instead.
        int titleArrayIndex = Utils.findClosestIndexInArray(mTitlePositionData, centerPosition);
        if (centerPosition >= mSimpleData.indexOf(mTitleData.get(titleArrayIndex))) {
            section = mTitleData.get(titleArrayIndex).getId().split(",")[0];
        } else {
            // Math.max keeps the index at 0 when the closest title is already the first one.
            section = mTitleData.get(Math.max(titleArrayIndex - 1, 0)).getId().split(",")[0];
        }
        return section;
    }

    @Override
    public void actionModeOnChanged(ActionMode mode, Constants.ActionMode actionMode) {
        switch (actionMode) {
            case CREATE:
                // CREATE keeps the mode for updateActionModeTitle, clears every selected flag,
                // starts an empty selection and redraws all rows.
                mActionMode = mode;
                if (mSimpleData != null && mSimpleData.size() != 0) {
                    for (SimpleData simpleData : mSimpleData) {
                        simpleData.setSelected(false);
                    }
                }
                mSelectedData = new ArrayList<SimpleData>();
                updateActionModeTitle();
                notifyDataSetChanged();
                break;
            case DESTORY:
                // DESTORY clears the row flags but keeps mSelectedData until the next CREATE;
                // selectVideoCount is reset only when the list is empty.
                if (mSimpleData != null && mSimpleData.size() != 0) {
                    for (SimpleData simpleData : mSimpleData) {
                        simpleData.setSelected(false);
                    }
                    notifyDataSetChanged();
                } else {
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
                    mPresenter.removeFromBurstTimelapseStack(mSelectedData, mSimpleData, mPresenter.getAlbumId());
                }
                break;
            case SET_AS_COVER_PHOTO:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    // Uses the first selected id, with a leading "p" removed.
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
            case ANOTHER_PERSON:
            case UNKNOWN_FACE:
                if (mSelectedData != null && mSelectedData.size() != 0) {
                    mPresenter.showFaceDialog(mSelectedData, actionMode);
                }
                break;
        }
    }

    /**
     * Needs mContext to be QuMagieDrawerMainPageActivity. Permission code 200 is checked there; if
     * granted, the presenter picks a download path for mSelectedData as it stands at that moment,
     * and if denied, a toast is shown.
     */
    private void downloadItems() {
        ArrayList<Integer> permissionNeeded = new ArrayList<>();
        permissionNeeded.add(200);
        ((QuMagieDrawerMainPageActivity) mContext).checkPermissions(permissionNeeded, new QuMagie_Toolbar.PermissionCallback() {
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
     * The diff is computed off the main thread against mSimpleData as it was when the task
     * started. The lists are swapped and the diff dispatched only in onPostExecute, on the main
     * thread, so the adapter's item count matches the diff when it is applied. If mSimpleData was
     * replaced meanwhile, the whole list is refreshed instead.
     */
    class UpdateDataTask extends AsyncTask<ArrayList<SimpleData>, Void, DiffUtil.DiffResult> {
        ArrayList<SimpleData> mNewPhotos;
        ArrayList<SimpleData> mOldPhotos;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The old list is captured on the main thread before the background work starts, as
            // the reference that onPostExecute compares against.
            mOldPhotos = mSimpleData;
        }

        @Override
        protected DiffUtil.DiffResult doInBackground(ArrayList<SimpleData>... lists) {
            mNewPhotos = lists[0];
            // PhotoDiffCallback decides which old and new rows count as the same item.
            return DiffUtil.calculateDiff(new PhotoDiffCallback(mOldPhotos, mNewPhotos));
        }

        @Override
        protected void onPostExecute(DiffUtil.DiffResult diffResult) {
            super.onPostExecute(diffResult);
            // An identity check. Any copyArray call made after the task started, such as an empty
            // update, creates a new list and makes this true.
            boolean listReplaced = mSimpleData != mOldPhotos;
            // The diff carries only position changes, so the adapter can hold the fresh copies
            // made here while the diff was worked out against the incoming list.
            copyArray(mNewPhotos);
            updateScrollbar();
            updateActionModeTitle();
            if (listReplaced) {
                notifyDataSetChanged();
            } else {
                diffResult.dispatchUpdatesTo(mAdapter);
            }
        }
    }
}
