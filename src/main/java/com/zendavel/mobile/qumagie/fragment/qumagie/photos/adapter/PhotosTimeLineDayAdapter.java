/*
 * Feeds a RecyclerView laid out by GreedoLayoutManager from the merged list mMergePhotos, where
 * each entry is a day title, an album header, a photo or video, or a title in the last slot that
 * is shown as a footer. getItemViewType picks the layout, onCreateViewHolder inflates it, and
 * onBindViewHolder sizes and fills it. Photo cells take their size from the layout manager's size
 * calculator, which reads ratios through aspectRatioForIndex. The adapter must be attached so
 * mLayoutmanager is set, and updateData must have run so the ratio array matches positions. Clicks
 * build a play list for the player, and the fast scroller gets section text from the presenter.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fivehundredpx.greedolayout.GreedoLayoutManager;
import com.fivehundredpx.greedolayout.Size;
import com.l4digital.fastscroll.FastScroller;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.PhotosGridViewHolder;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class PhotosTimeLineDayAdapter extends PhotosBaseAdapter implements FastScroller.SectionIndexer{

    /**
     * Set in onAttachedToRecyclerView and read when photo rows are bound, so photo rows cannot be
     * bound before the adapter is attached.
     */
    private GreedoLayoutManager mLayoutmanager;
    /**
     * Holds one aspect ratio per adapter position and is rebuilt by updateData; it stays null
     * until the first update.
     */
    double[] mImageAspectRatios =null;
    /**
     * Maps each image view to its current attach listener so a rebind can remove the old one; weak
     * keys let discarded views drop out of the map.
     */
    private final Map<View, View.OnAttachStateChangeListener> mAttachListeners = new WeakHashMap<>();

    public PhotosTimeLineDayAdapter(Context context){
        super(context);
    }


    @NonNull
    @Override
    public PhotosGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {    // 1 -> days title
            view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_timeline_info, parent, false);
            return new PhotosGridViewHolder(view);
        }else if (viewType == 2) {  // 2 -> last item -> footer
            return new PhotosGridViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qumagie_photo_footer, parent, false));
        }else if (viewType == 3) {  // 3 -> header
            return new PhotosGridViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qumagie_timeline_header, parent, false));
        }else { // 0-> normal item -> photo
            return new PhotosGridViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qumagie_timeline_image, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotosGridViewHolder holder, int position) {
        // Branches follow the same order as getItemViewType: a title in the last slot is checked
        // first, so it gets the 80dp footer height and no date text.
        if (mMergePhotos.get(position).isTitle() && position == mMergePhotos.size()-1){
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.getLayoutParams().height = Utils.convertDpToPixels(mContext, 80.0f);
        }else if (mMergePhotos.get(position).isTitle()) {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.getLayoutParams().height = Utils.convertDpToPixels(mContext, 48.0f);
            String sectionTitle;
            // Only the language code is compared, so any Chinese default locale takes this branch.
            // The title is then built from four parts: the year plus the year string, the full
            // month name, the two-digit day plus the day string, and a space followed by the short
            // weekday, all formatted in the Taiwan locale.
            if (Locale.getDefault().getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.TAIWAN);
                SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.TAIWAN);
                SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.TAIWAN);
                SimpleDateFormat weekFormat = new SimpleDateFormat("E", Locale.TAIWAN);
                String year = yearFormat.format(mMergePhotos.get(position).getTitleDate()) + mContext.getString(R.string.year);
                String month = monthFormat.format(mMergePhotos.get(position).getTitleDate());
                String dayOfMonth = dayFormat.format(mMergePhotos.get(position).getTitleDate()) + mContext.getString(R.string.day);
                String dayOfWeek = weekFormat.format(mMergePhotos.get(position).getTitleDate());
                sectionTitle = year+month+dayOfMonth+" "+dayOfWeek;
            } else {
                // Other languages use one US-locale pattern: abbreviated weekday, a comma,
                // abbreviated month, two-digit day and four-digit year.
                sectionTitle = new SimpleDateFormat("EEE,MMM dd yyyy", Locale.US).format(mMergePhotos.get(position).getTitleDate());
            }
            holder.dateView.setText(sectionTitle);
            holder.infoView.setText(mMergePhotos.get(position).getDataCount());
        } else if(mMergePhotos.get(position).isHeader()) {
            //Display album cover in the header
            holder.ivPhoto.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.ivPhoto.getLayoutParams().height = Utils.convertDpToPixels(mContext, 188.0f);
            // Album type 0 asks for a people-album cover token and any other type asks for a
            // regular album cover token. Both use the selected session and this entry's id, and
            // the returned string array becomes the Glide model.
            String[] sidAndAlbumAndCoverkey = getAlbumType() == 0 ?
                    GetAlbumAPI.getPeopleAlbumCoverToken(CommonResource.getSelectedSession(), mMergePhotos.get(position).getId()) :
                    GetAlbumAPI.getAlbumCoverToken(CommonResource.getSelectedSession(), mMergePhotos.get(position).getId());
            GlideUrlWithToken model = new GlideUrlWithToken(sidAndAlbumAndCoverkey);
            PhotoDisplayUtil.getInstance().DisplayThumbImageWithGlide(model, holder.ivPhoto);
        } else{
            // The size calculator derives this cell's size from the ratios in mImageAspectRatios;
            // the same Size is later handed to the loader so the request matches the cell.
            Size imageViewSize = mLayoutmanager.getSizeCalculator().sizeForChildAtPosition(position);
            holder.ivPhoto.getLayoutParams().width = imageViewSize.getWidth();
            holder.ivPhoto.getLayoutParams().height = imageViewSize.getHeight();

            // The image loads on attach so the computed size applies. Each rebind of the same view
            // replaces the listener added by the previous bind.
            View.OnAttachStateChangeListener oldListener = mAttachListeners.remove(holder.ivPhoto);
            // Without this removal each rebind would add another listener to the same view, and
            // one attach would start several loads.
            if (oldListener != null) {
                holder.ivPhoto.removeOnAttachStateChangeListener(oldListener);
            }
            View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // position is captured at bind time and the list may be shorter by the time
                    // the view attaches, so the check skips the load rather than reading past the
                    // end.
                    if(position < mMergePhotos.size()) {
                        PhotoDisplayUtil.getInstance().DisplayThumbImageWithGlideWithSize(mMergePhotos.get(position), (ImageView) v, imageViewSize);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            };
            // The map and the view's own listener list are kept in step, so the next bind can find
            // and remove exactly this listener.
            mAttachListeners.put(holder.ivPhoto, attachListener);
            holder.ivPhoto.addOnAttachStateChangeListener(attachListener);

            // The click handler also uses the position captured at bind time and reads the entry
            // from mMergePhotos only when the click happens.
            holder.itemView.setOnClickListener(v -> onItemClick(position, mMergePhotos.get(position)));

            // The label is shown only for entries whose media type is exactly "video" and which
            // carry a duration; every other entry hides it, so a recycled cell never keeps an old
            // time.
            if (mMergePhotos.get(position).getMediaType().equals("video") && mMergePhotos.get(position).getDuration()!=null){
                holder.thumbnailTime.setVisibility(View.VISIBLE);
                // formatElapsedTime treats the parsed number as seconds, for example "75" is shown
                // as 01:15; a non-numeric string makes Long.valueOf throw NumberFormatException.
                Long duration = Long.valueOf(mMergePhotos.get(position).getDuration());
                holder.thumbnailTime.setText(DateUtils.formatElapsedTime(duration));
            }else{
                holder.thumbnailTime.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onViewRecycled(@NonNull PhotosGridViewHolder holder) {
        // Cancels any pending Glide request so a late result cannot land on this view after it is
        // reused for another position.
        super.onViewRecycled(holder);
        if(holder.ivPhoto != null){
            PhotoDisplayUtil.getInstance().clearGlideAppRequest(holder.ivPhoto);
        }
    }


    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        return mMergePhotos!=null?mMergePhotos.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so in a 10-entry list a title at index 9 is type 2 while a
        // title anywhere else is type 1; headers are type 3 and everything else is type 0.
        if (mMergePhotos.get(position).isTitle() && position == mMergePhotos.size()-1)
            return 2;
        else if (mMergePhotos.get(position).isTitle())
            return 1;
        else if (mMergePhotos.get(position).isHeader())
            return 3;
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires a GreedoLayoutManager; any other layout manager throws
        // ClassCastException here.
        mLayoutmanager = (GreedoLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public double aspectRatioForIndex(int position) {
        // Positions at or past the item count report 1, a square; lower positions index the array
        // that updateData builds.
        return position >= getItemCount()? 1 : mImageAspectRatios[position];
    }

    @Override
    public boolean isHeader(int position) {
        // Out-of-range positions are not headers.
        return position >= getItemCount() ? false : mMergePhotos.get(position).isHeader();
    }

    @Override
    public void updateData(LinkedHashMap<String, List<QCL_MediaEntry>> photos) {
        // Order matters: ratios are computed from mMergePhotos after the base update so their
        // indices match positions, and only then is a full refresh posted so the layout reads the
        // new ratios.
        super.updateData(photos);
        mImageAspectRatios = mPresenter.calculateImageAspectRatios(mMergePhotos);
        notifyDataSetChanged();
    }

    /**
     * Finds which entry of mTitles a position falls under. The item's key is built as yyyy-MM for
     * a title row and taken from getYearMonth for other rows, and each title is tested as a prefix
     * of that key. The count of titles passed before the first match is returned, so a match on
     * the third title returns 2, and no match returns the size of mTitles.
     */
    public int getSectionInMonthView(int position){
        String yearMonthDay = "";
        int numberOfOtherType = 0;

        if(mMergePhotos.get(position).isTitle()){
            // Locale.US keeps the digits in ASCII whatever the device language, so the key can
            // match the titles' text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
            yearMonthDay = dateFormat.format(mMergePhotos.get(position).getTitleDate());
        }else{
            yearMonthDay = mMergePhotos.get(position).getYearMonth();
        }

        for (String key : mTitles){
            if(yearMonthDay.startsWith(key)){
                break;
            }
            numberOfOtherType ++;
        }
        return  numberOfOtherType;
    }


    @Override
    public void onItemClick(int position, Object photo) {
        if (photo instanceof QCL_MediaEntry){
            // indexOf finds the entry by equals in the DAY list; an entry that is not in that list
            // gives -1, and that value is passed on as the selected index.
            int selectedIndex = getPhotoList(Constants.ViewType.DAY).indexOf(photo);
            PSPageWrapperEntry pageInfo = new PSPageWrapperEntry(mPageInfo);
            // The page info handed to the player carries the DAY list's size as the total and the
            // clicked index as the selection.
            pageInfo.setTotalItemNumber(getPhotoList(Constants.ViewType.DAY).size());
            pageInfo.setSelectedIndex(selectedIndex);
            MediaPlayListV2 list = MediaPlayListV2.prepareList()
                    .withSource(0)
                    .withPageInfo(pageInfo)
                    .setContents(getPhotoList(Constants.ViewType.DAY))
                    .atIndex(selectedIndex)
                    .Build(mContext);
            // The player receives the same index that the play list was built with.
            MediaPlayerManagerV2.getInstance().prepareToPlay(mContext,list,selectedIndex);
        }
    }

    @Override
    public CharSequence getSectionText(int position) {
        // The presenter computes the text from the merged list together with mPercents and
        // mTitles.
        return mPresenter.getSectionText(position, mMergePhotos, mPercents, mTitles);
    }

}
