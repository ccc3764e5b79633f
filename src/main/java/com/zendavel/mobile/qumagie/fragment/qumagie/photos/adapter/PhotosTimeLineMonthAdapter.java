/*
 * Drives a GreedoLayoutManager grid from mMergePhotos with month title rows, an optional album
 * header, photo and video cells, and a title in the last slot that serves as a footer.
 * getItemViewType and onCreateViewHolder agree on four row types, and onBindViewHolder gives each
 * type its height or its computed cell size. updateData recomputes per-position aspect ratios,
 * which the layout manager reads back through aspectRatioForIndex. The adapter must be attached to
 * the RecyclerView before photo rows bind, because binding uses mLayoutmanager. Clicks hand a play
 * list to the media player, and getSectionInDayView converts a position into a running count over
 * mPhotos.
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

public class PhotosTimeLineMonthAdapter extends PhotosBaseAdapter implements FastScroller.SectionIndexer{

    /**
     * Assigned when the adapter is attached; photo rows need it to size their cells.
     */
    private GreedoLayoutManager mLayoutmanager;
    /**
     * Has one ratio per adapter position and is null until updateData first runs.
     */
    double[] mImageAspectRatios =null;
    /**
     * Remembers the attach listener currently installed on each image view; weak keys let views
     * that are no longer referenced drop out.
     */
    private final Map<View, View.OnAttachStateChangeListener> mAttachListeners = new WeakHashMap<>();

    public PhotosTimeLineMonthAdapter(Context context){
        super(context);
    }

    @NonNull
    @Override
    public PhotosGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {    //viewtype 1 -> month title
            view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_timeline_info, parent, false);
            return new PhotosGridViewHolder(view);
        }else if (viewType == 2) {  //viewtype 2 -> last item -> footer
            return new PhotosGridViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qumagie_photo_footer, parent, false));
        }else if (viewType == 3) {  //viewtype 3 -> header
            return new PhotosGridViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qumagie_timeline_header, parent, false));
        }else {     // viewtype 0 -> normal item -> photo
            return new PhotosGridViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qumagie_timeline_image, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotosGridViewHolder holder, int position) {
        // The footer test must come before the plain title test, as in getItemViewType, so a title
        // in the last slot gets 80dp and no text.
        if (mMergePhotos.get(position).isTitle() && position == mMergePhotos.size()-1){
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.getLayoutParams().height = Utils.convertDpToPixels(mContext, 80.0f);
        }else if (mMergePhotos.get(position).isTitle()) {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.getLayoutParams().height = Utils.convertDpToPixels(mContext, 48.0f);
            String sectionTitle;
            // Only the language code is compared, so any Chinese default locale matches; the title
            // is then the year plus the year string resource, followed by the full month name in
            // the Taiwan locale.
            if (Locale.getDefault().getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {     //Chinese/English Date Formatter
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.TAIWAN);
                SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.TAIWAN);
                String year = yearFormat.format(mMergePhotos.get(position).getTitleDate()) + mContext.getString(R.string.year);
                String month = monthFormat.format(mMergePhotos.get(position).getTitleDate());
                sectionTitle = year + month;
            } else {
                // Otherwise the title is the abbreviated month, a space and the four-digit year in
                // the US locale.
                sectionTitle = new SimpleDateFormat("MMM yyyy", Locale.US).format(mMergePhotos.get(position).getTitleDate());
            }
            holder.dateView.setText(sectionTitle);
            holder.infoView.setText(mMergePhotos.get(position).getDataCount());
        } else if(mMergePhotos.get(position).isHeader()) {
            //Display album cover in the header
            holder.ivPhoto.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.ivPhoto.getLayoutParams().height = Utils.convertDpToPixels(mContext, 188.0f);
            // Type 0 selects the people-album cover token and any other type the regular album
            // cover token, both keyed by the session and this entry's id.
            String[] sidAndAlbumAndCoverkey = getAlbumType() == 0 ?
                    GetAlbumAPI.getPeopleAlbumCoverToken(CommonResource.getSelectedSession(), mMergePhotos.get(position).getId()) :
                    GetAlbumAPI.getAlbumCoverToken(CommonResource.getSelectedSession(), mMergePhotos.get(position).getId());
            GlideUrlWithToken model = new GlideUrlWithToken(sidAndAlbumAndCoverkey);
            PhotoDisplayUtil.getInstance().DisplayThumbImageWithGlide(model, holder.ivPhoto);
        } else{
            // The cell size comes from the size calculator, which uses the aspect ratios computed
            // in updateData, and the image request reuses it.
            Size imageViewSize = mLayoutmanager.getSizeCalculator().sizeForChildAtPosition(position);
            holder.ivPhoto.getLayoutParams().width = imageViewSize.getWidth();
            holder.ivPhoto.getLayoutParams().height = imageViewSize.getHeight();

            // The load is deferred to attach; the previous listener is replaced on every bind.
            View.OnAttachStateChangeListener previous = mAttachListeners.remove(holder.ivPhoto);
            // Removing the earlier listener keeps a reused view from loading once for every past
            // bind when it attaches.
            if (previous != null) {
                holder.ivPhoto.removeOnAttachStateChangeListener(previous);
            }
            View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // position is fixed when the listener is created, so the list is checked
                    // against it before any access.
                    if(position < mMergePhotos.size()) {
                        PhotoDisplayUtil.getInstance().DisplayThumbImageWithGlideWithSize(mMergePhotos.get(position), (ImageView) v, imageViewSize);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            };
            holder.ivPhoto.addOnAttachStateChangeListener(listener);
            // The map is updated so the next bind of this view can remove this listener.
            mAttachListeners.put(holder.ivPhoto, listener);

            //Open the photo in the player on click
            holder.itemView.setOnClickListener(v -> onItemClick(position, mMergePhotos.get(position)));


            //For handling Video
            if (mMergePhotos.get(position).getMediaType().equals("video")&& mMergePhotos.get(position).getDuration()!=null){
                // Only a media type equal to "video" with a non-null duration shows the label;
                // other rows hide it so a reused cell clears any old time.
                holder.thumbnailTime.setVisibility(View.VISIBLE);
                // The duration is parsed as a count of seconds, so "3600" is shown as 1:00:00;
                // non-numeric text throws NumberFormatException.
                Long duration = Long.valueOf(mMergePhotos.get(position).getDuration());
                holder.thumbnailTime.setText(DateUtils.formatElapsedTime(duration));
            }else{
                holder.thumbnailTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull PhotosGridViewHolder holder) {
        // Cancels the view's Glide request so a slow load cannot show on a reused cell.
        super.onViewRecycled(holder);
        if(holder.ivPhoto != null){
            PhotoDisplayUtil.getInstance().clearGlideAppRequest(holder.ivPhoto);
        }
    }


    @Override
    public int getItemCount() {
        // Until data is set, the adapter reports no rows.
        return mMergePhotos!=null?mMergePhotos.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 6 entries, a title at index 5 is type 2 while a title at any other index is type 1;
        // headers are type 3 and the rest type 0.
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
        // Throws ClassCastException if the RecyclerView's layout manager is not a
        // GreedoLayoutManager.
        mLayoutmanager = (GreedoLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public double aspectRatioForIndex(int position) {
        // Reports 1 for positions past the end; any other position reads the array built by
        // updateData.
        return position >= getItemCount()? 1 : mImageAspectRatios[position];
    }

    @Override
    public boolean isHeader(int position) {
        // Positions past the end are never headers.
        return position >= getItemCount() ? false : mMergePhotos.get(position).isHeader();
    }

    @Override
    public void updateData(LinkedHashMap<String, List<QCL_MediaEntry>> photos) {
        // Ratios are rebuilt from mMergePhotos right after the base update so each index matches a
        // position, and before the refresh so the layout uses them.
        super.updateData(photos);
        mImageAspectRatios = mPresenter.calculateImageAspectRatios(mMergePhotos);
        notifyDataSetChanged();
    }

    /**
     * Converts a position into a running count over mPhotos in the map's iteration order. The
     * item's yyyy-MM key comes from the title date or from getYearMonth, and each map entry adds
     * its photo count plus one for its title row, up to and including the entry whose key equals
     * that yyyy-MM. With entries of 3 and 5 photos and a match on the second, the result is
     * (3+1)+(5+1)=10; no match gives the total over all entries.
     */
    public int getSectionInDayView(int position){
        String yearMonth = "";
        int numberOfOtherType = 0;

        if(mMergePhotos.get(position).isTitle()){
            // Locale.US keeps the digits in ASCII so the key can be compared with the map keys by
            // equals.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
            yearMonth = dateFormat.format(mMergePhotos.get(position).getTitleDate());
        }else{
            yearMonth = mMergePhotos.get(position).getYearMonth();
        }

        for (Map.Entry<String, List<QCL_MediaEntry>> entry : mPhotos.entrySet()) {
            String key =  entry.getKey();
            numberOfOtherType += entry.getValue().size() + 1;
            if(key.equals(yearMonth)){
                break;
            }
        }
        return  numberOfOtherType;
    }


    @Override
    public void onItemClick(int position, Object photo) {
        if (photo instanceof QCL_MediaEntry){
            // The selected index and the total are both taken from the DAY list, and an entry
            // missing from it gives -1.
            int selectedIndex = getPhotoList(Constants.ViewType.DAY).indexOf(photo);
            PSPageWrapperEntry pageInfo = new PSPageWrapperEntry(mPageInfo);
            pageInfo.setTotalItemNumber(getPhotoList(Constants.ViewType.DAY).size());
            pageInfo.setSelectedIndex(selectedIndex);
            // The play list uses source 0 and the copied page info, but takes its contents from
            // the MONTH list, starting at the index found above.
            MediaPlayListV2 list = MediaPlayListV2.prepareList()
                    .withSource(0)
                    .withPageInfo(pageInfo)
                    .setContents(getPhotoList(Constants.ViewType.MONTH))
                    .atIndex(selectedIndex)
                    .Build(mContext);
            // Playback starts at the same index that was given to the play list.
            MediaPlayerManagerV2.getInstance().prepareToPlay(mContext,list,selectedIndex);
        }
    }

    @Override
    public CharSequence getSectionText(int position) {
        // Section text comes from the presenter using the merged list, mPercents and mTitles.
        return mPresenter.getSectionText(position, mMergePhotos, mPercents, mTitles);
    }

}
