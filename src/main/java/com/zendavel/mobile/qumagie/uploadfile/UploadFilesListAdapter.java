/*
 * Shows the local files and folders that can be picked for upload in a RecyclerView, with a text
 * filter. mOriginalItems holds the full list, and mItems holds the filtered list that is actually
 * shown. setListItems reapplies the last filter synchronously, while getFilter runs the same
 * filter through Android's Filter and then swaps mItems and notifies the view. Rows are either a
 * back entry or a normal file row, and each kind has its own layout. Click handling is left to
 * listeners set by the host, which find the row through the position stored in the view's tag.
 */
package com.zendavel.mobile.qumagie.uploadfile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.mediaplayback.QphotoDefaultImageOptions;
import com.lanmetro.common.library.sdcard.QCL_SAFFunc;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.openintents.filemanager.IconifiedText;
import org.openintents.filemanager.IconifiedTextView;

public class UploadFilesListAdapter extends RecyclerView.Adapter <UploadFilesListAdapter.UploadFilesListViewHolder> implements Filterable {

    /**
     * View type codes. getItemViewType returns them and onCreateViewHolder switches on them, so a
     * holder is never reused across the back and normal layouts.
     */
    private final int BACK = 0;
    private final int NORMAL = 1;

    /**
     * The filtered list being shown. It stays null until setListItems or a published filter sets
     * it. getItemCount treats null as empty, but the bind, type and getItem methods index into it
     * directly.
     */
    private List<IconifiedText> mItems;
    private List<IconifiedText> mOriginalItems;
    private Context mContext;

    private boolean isPopupMenuEnabled;
    boolean isCheckBoxEnabled = false;
    boolean isFolderSelectable = false;
    private IconifiedFilter mFilter = new IconifiedFilter();
    /**
     * Static, so it is shared by every instance of this adapter. performFiltering records it and
     * setListItems reapplies it, so a new list keeps the current search.
     */
    private static String lastFilter = null;

    private View.OnClickListener mBackOnClickListener;
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;

    private IconifiedTextView.IconifiedTextViewActionNotifyListener mCheckBoxNotifyListener = null;
    private IconifiedTextView.PupumMenuNotifyListener mPupumMenuNotifyListener;

    public UploadFilesListAdapter(Context context) {
        mOriginalItems = new ArrayList<>();
        mContext = context;
    }

    @Override
    public UploadFilesListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case BACK:
                view = LayoutInflater.from(mContext).inflate(R.layout.hd_upload_file_back, parent, false);
                break;
            case NORMAL:
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.filelist_item, parent, false);
                break;
        }


        return new UploadFilesListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UploadFilesListViewHolder holder, int position) {

        View view = holder.itemView;
        // The shared listeners receive only the View, so the row index travels in its tag.
        view.setTag(position);
        if(!mItems.get(position).isBack()) {
            view.setOnClickListener(mOnClickListener);
            view.setOnLongClickListener(mOnLongClickListener);
            // Joins folder and name, e.g. absolute path "/a" with text "b" gives "/a/b", to
            // compare against the internal storage root.
            String path = mItems.get(position).getAbsolutePath()+File.separator+mItems.get(position).getText();
            // The row is treated as the internal storage root when the root is known and its full
            // path equals the root. Only an entry without a MIME type then gets the localized
            // label; others keep their file name.
            if(QCL_SAFFunc.getInternalStorageRoot() != null && path.equals(QCL_SAFFunc.getInternalStorageRoot())) {
                String mime = mItems.get(position).getMime();
                if (TextUtils.isEmpty(mime)) {
                    holder.mText.setText(mContext.getString(R.string.str_internal_storage));
                } else {
                    holder.mText.setText(mItems.get(position).getText());
                }
            } else {
                holder.mText.setText(mItems.get(position).getText());
            }

            // A non-empty info gets one trailing space, so "12 MB" becomes "12 MB " and "" stays
            // "". getInfo must not return null.
            holder.mInfo.setText((mItems.get(position).getInfo().equals("") ? "" : mItems.get(position).getInfo() + " "));
            holder.mIcon.setImageDrawable(mItems.get(position).getIcon());
            holder.mTime.setText(mItems.get(position).getTime());

            // The checkbox is display only and not clickable, so the row click owns selection.
            // Directories hide it even in check mode.
            if(isCheckBoxEnabled) {
                holder.mCbox.setVisibility(View.VISIBLE);
                holder.mCbox.setClickable(false);
                if(mItems.get(position).isDirectory()) {
                    holder.mCbox.setVisibility(View.GONE);
                }
            } else {
                holder.mCbox.setVisibility(View.GONE);
            }


            // INVISIBLE rather than GONE keeps the slot's space, so text positions match with the
            // menu on or off.
            if(isPopupMenuEnabled){
                holder.mVideoInfo.setVisibility(View.VISIBLE);
            } else {
                holder.mVideoInfo.setVisibility(View.INVISIBLE);
            }




            // Directories keep the drawable from getIcon. Files get a thumbnail loaded into the
            // same ImageView, plus a badge when CommonResource.isVideo accepts the name.
            if(mItems.get(position).isDirectory()) {
                holder.mIcon_Sub.setVisibility(View.GONE);
            } else {
                IconifiedText iconifiedText = mItems.get(position);

                DebugLog.log("[Qphoto]---IconifiedTextListAdapter getView() icon path:"+mItems.get(position).getPath() );
                DisplayImageOptions options = QphotoDefaultImageOptions.optionsLocalPhoto;
                if (CommonResource.isVideo(iconifiedText.getText())) {
                    holder.mIcon_Sub.setVisibility(View.VISIBLE);
                    options = QphotoDefaultImageOptions.optionsLocalVideo;
                } else {
                    holder.mIcon_Sub.setVisibility(View.GONE);
                }

                PhotoDisplayUtil.getInstance().displayThumbImageWithGlide(mItems.get(position).getPath(),holder.mIcon);
            }

            // Set on every bind because holders are recycled; otherwise a reused row would show
            // the previous item's check state.
            if(mItems.get(position).isSelected()) {
                holder.mCbox.setChecked(true);
            } else {
                holder.mCbox.setChecked(false);
            }
        } else {
            // The back row only gets the back listener; none of its child views are bound.
            view.setOnClickListener(mBackOnClickListener);
        }

    }

    @Override
    public int getItemCount() {
        if(mItems==null){
            return 0;
        }else{
            return mItems.size();
        }

    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getItemViewType(int position) {
        /**
         * To determine whether the layout is the back item or a normal item.
         */
        if(mItems.get(position).isBack()) {
            return BACK;
        } else {
            return NORMAL;
        }
    }

    /**
     * Matches items whose text contains the filter, ignoring case.
     */
    class IconifiedFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence filter) {
            // Recorded before the null check, so the text is remembered even when there is nothing
            // to filter yet.
            lastFilter = filter != null ? filter.toString() : null;
            FilterResults result = new FilterResults();
            int count;

            if(mOriginalItems == null) {
                result.count = 0;
                result.values = null;
                return result;
            }

            count = mOriginalItems.size();
            // An empty filter returns the original list object itself, not a copy, so mItems and
            // mOriginalItems then share one list.
            if (filter == null || filter.length() == 0) {
                result.count = count;
                result.values = mOriginalItems;
                return result;
            } else {
                List<IconifiedText> newValues = new ArrayList<>(count);

                // Both sides are lowercased, so "IMG" matches "img_001.jpg".
                String normalizedFilter = filter.toString().toLowerCase();

                int counter = 0;
                for (int i = 0; i < count; i++) {
                    IconifiedText item = mOriginalItems.get(i);

                    if (item.getText().toLowerCase().contains(normalizedFilter)) {
                        newValues.add(item);
                        counter++;
                    }
                }
                result.count = counter;
                result.values = newValues;

                return result;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android's Filter calls this on the UI thread. mItems becomes null when there was no
            // original list.
            mItems = (List<IconifiedText>) results.values;
            notifyDataSetChanged();
        }

        /**
         * Runs performFiltering on the caller's thread without publishing, so nothing is notified.
         */
        List<IconifiedText> synchronousFilter(CharSequence filter) {
            FilterResults res = performFiltering(filter);
            return (List<IconifiedText>) res.values;
        }
    };

    public IconifiedText getItem(int position) {
        return mItems.get(position);
    }

    public void setListItems(List<IconifiedText> lit) {
        // Does not notify the RecyclerView; the new list shows on the next refresh.
        mOriginalItems = lit;

        mItems = mFilter.synchronousFilter(lastFilter);
    }

    public void setItemChecked(int position, boolean isChecked) {
        // Indexes the filtered list. The checkbox updates only when the row is bound again.
        mItems.get(position).setSelected(isChecked);
    }

    public void enableCheckBox(boolean enable) {
        this.isCheckBoxEnabled = enable;
    }

    public void enableFolderSelect(boolean enable) {
        this.isFolderSelectable = enable;
    }

    public void enablePopupMenu(boolean enable) {
        this.isPopupMenuEnabled = enable;

    }

    public void setIconifiedTextViewActionNotifyListener(IconifiedTextView.IconifiedTextViewActionNotifyListener listener) {
        this.mCheckBoxNotifyListener = listener;
    }

    public void setPupumMenuNotifyListener(IconifiedTextView.PupumMenuNotifyListener listener) {
        this.mPupumMenuNotifyListener = listener;
    }

    /**

     * To set The back button click  action.
     */
    public void setBackOnClickListener(View.OnClickListener backOnClickListener){
        mBackOnClickListener = backOnClickListener;
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener){
        mOnClickListener = onClickListener;
    }
    public void setOnLongClickListener(View.OnLongClickListener longClickListener){
        mOnLongClickListener = longClickListener;
    }

    /**
     * Looks up the file row's children. Only normal rows read these fields in onBindViewHolder.
     */
    class UploadFilesListViewHolder extends RecyclerView.ViewHolder{
        private ImageView mIcon_Sub;
        private TextView mVideoInfoDummy;
        private ImageView mVideoInfo;
        private TextView mText;
        private TextView mInfo;
        private TextView mTime;
        private ImageView mIcon;
        private CheckBox mCbox;
        private IconifiedTextView.IconifiedTextViewActionNotifyListener mCheckBoxNotifyListener;
        private ConstraintLayout mBg;
        private IconifiedTextView.PupumMenuNotifyListener mPupumMenuNotifyListener;
        public UploadFilesListViewHolder(View itemView) {
            super(itemView);
            mBg = (ConstraintLayout)itemView.findViewById(R.id.filelist_bg);
            mCbox = (CheckBox) itemView.findViewById(R.id.cBox);
            mIcon = (ImageView) itemView.findViewById(R.id.icon);
            mIcon_Sub = (ImageView) itemView.findViewById(R.id.icon_sub);
            mText = (TextView) itemView.findViewById(R.id.text);
            mInfo = (TextView) itemView.findViewById(R.id.info);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mVideoInfo = itemView.findViewById(R.id.imgVideoInfo);


        }
    }
}
