/*
 * Binds a list of media entries to photo or video grid cells and tracks which positions are
 * selected. The constructor copies the entries and caches the session's server. getView inflates
 * or reuses a cell for each view type, shades and badges it for selection mode, and calls
 * imageLoaderSet, which writes a thumbnail URL and cache key back onto the entry for later image
 * loading. Selection changes go into the inherited sparse array and are reported to the handler
 * given by setActionModeHandler, so that handler must be set before any select or toggle method
 * runs.
 */
package com.zendavel.mobile.qumagie.uicomponent;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ItemGridAdapter extends ItemBaseAdapter {
	/**
	 * Side length in pixels of the square thumbnail. It is applied only when a cell is inflated,
	 * so set it through setGridSize before cells are created.
	 */
	protected int mGridSize;
	protected QCL_Session mSession;
	protected QCL_Server mServer;
	protected OnPhotoMenuItemClickListener mOnPhotoItemClickListener;
	/**
	 * Value that getItemViewType results are compared against. Any other type, not only 1, gets
	 * the video layout.
	 */
	private int PHOTO_TYPE_LAYOUT = 0;
	private int VIDEO_TYPE_LAYOUT = 1;
	
	public ItemGridAdapter(){
	}
	/**
	 * Copies subList into a fresh list, so later changes to the caller's list do not reach the
	 * adapter. The session must be non-null because its server is read here.
	 */
	public ItemGridAdapter(Context context,int layoutResourceID,ArrayList<QCL_MediaEntry> subList, QCL_Session session){
		mContext=context;
		layoutResource = layoutResourceID;
		mPhotoList=new ArrayList<QCL_MediaEntry>();
		mPhotoList.addAll(subList);
		this.mSession=session;
		this.mServer=session.getServer();
	}
	
	public void setActionModeHandler(Handler handler){
		mHandler = handler;
	}
	
	public void setGridSize(int size){
		mGridSize = size;
	}
	
	/**
	 * A missing key reads as false from SparseBooleanArray, so an unselected position becomes
	 * selected and the reverse. Either way a handler message is sent and the views are redrawn.
	 */
	public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }
	
	/**
	 * Same toggle but without notifyDataSetChanged, so the caller must refresh the views.
	 */
	public void toggleSelectionNoUpdate(int position){
		selectViewNoUpdate(position, !mSelectedItemsIds.get(position));
	}
	
	public void toggleSelectPosition(int position, boolean mvalue){
		selectView(position, mvalue);
	}
	
	/**
	 * Drops the position with no handler message and no redraw.
	 */
	public void deleteSelection(int position) {
		mSelectedItemsIds.delete(position);
    }

	/**
	 * Clears every selection and redraws, but sends no count message to the handler.
	 */
	public void removeSelection() {
        mSelectedItemsIds.clear();
        notifyDataSetChanged();
    }

	/**
	 * Returns the live array rather than a copy, so edits by the caller change the adapter's
	 * selection.
	 */
	public SparseBooleanArray getSelectedArray(){
		return mSelectedItemsIds;
	}
	
	// Message what 0: single item count change; arg1 1 = increase, 2 = decrease
	public void selectView(int position, boolean value) {
		// Selecting a position that is already selected leaves arg1 at the obtained message's
		// default of 0. The handler still gets a what-0 message that signals neither an increase
		// nor a decrease. Deselecting always sends 2, even when the position was not selected.
		Message msg =  mHandler.obtainMessage();
		msg.what = 0;
		if (value){
    		if(mSelectedItemsIds.indexOfKey(position) < 0){ 
    			msg.arg1 = 1;
    			mSelectedItemsIds.put(position, value);
    		}	
		}else{
			msg.arg1 = 2;
			mSelectedItemsIds.delete(position);
		}
			
		// The message goes out before the redraw. notifyDataSetChanged re-runs getView so the
		// selection shading updates.
		mHandler.sendMessage(msg);
		notifyDataSetChanged();
    }
	
    /**
     * Unlike selectView, put runs even when the key already exists, so reselecting still reports
     * an increase (arg1 1). No redraw follows.
     */
    public void selectViewNoUpdate(int position, boolean value) {
		
		Message msg =  mHandler.obtainMessage();
		
		if (value){
			msg.what = 0;
			msg.arg1 = 1;
    		mSelectedItemsIds.put(position, value);
		}else{
			msg.what = 0;
			msg.arg1 = 2;
			mSelectedItemsIds.delete(position);
		}
			
		mHandler.sendMessage(msg);
    }
    
    // Message what 4: all items count change; arg1 = selected count
    public void selectAllView(boolean isSelect)
    {
		// Marks or clears positions 0 to getCount()-1 and reports the resulting total; for
		// example, 12 entries selected gives what 4, arg1 12. Keys at or beyond getCount() stay as
		// they were, and there is no notifyDataSetChanged.
		Message msg =  mHandler.obtainMessage();
		
    	for(int i=0; i<getCount(); i++)
    	{
    		if (isSelect)
    			mSelectedItemsIds.put(i, true);
    		else{
    			mSelectedItemsIds.delete(i);
    		}
    	}
    	if (isSelect){
        	msg.what = 4;
			msg.arg1 = getCount();
    	}else{
			msg.what = 4;
			msg.arg1 = 0;
    	}
			
		mHandler.sendMessage(msg);        
    }
    
    /**
     * Appends without notifyDataSetChanged, so the caller must notify before new cells appear.
     */
    public void loadMoreList(ArrayList<QCL_MediaEntry> subList) {
    	mPhotoList.addAll(subList);
    }
    
    public ArrayList<QCL_MediaEntry> getPhotoList() {
    	return mPhotoList;
    }
     
    public void setActionMode(int Mode){
    	mMode = Mode;
    }
    
    public int getCount() {
        return mPhotoList.size();
    }
 
    public Object getItem(int position) {
        return mPhotoList.get(position);
    }
 
    /**
     * Every position reports id 0, so ids cannot tell entries apart.
     */
    public long getItemId(int position) {
        return 0;
    }
    
    /**
     * Caches the child views of a photo cell so a reused cell skips findViewById. getView fills
     * only imgPhoto, imgMark, txtTitle and imgCheck.
     */
    static class PhotoViewHolder
    {
        ImageView imgPhoto = null;
        ImageView imgMark = null;
        TextView txtTitle = null;
        TextView txtDate = null;
        CheckBox chk = null;
        ImageView imgCheck = null;
        ImageView imgPlay = null;
        TextView txtDuration = null;
    }
    
    /**
     * getView fills imgPhoto, imgMark and imgCheck, and stores the R.id.txtDuration view in
     * txtDate.
     */
    static class VideoViewHolder
    {
        ImageView imgPhoto = null;
        ImageView imgMark = null;
        TextView txtDate = null;
        CheckBox chk = null;
        ImageView imgCheck = null;
        ImageView imgPlay = null;
        TextView txtDuration = null;
    }
    
    public interface OnPhotoMenuItemClickListener {
        void onItemClick(View view, Object entry);
    }
    
    /**
     * Returns null for a position past the end of the list. A recycled convertView must have been
     * inflated for the same view type, because its tag is cast straight to the matching holder.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// List not loaded yet or position out of range
    	if (mPhotoList == null || mPhotoList.size() <= position)
    		return null;
    	ItemGridAdapter.PhotoViewHolder photoholder;
        ItemGridAdapter.VideoViewHolder videoholder;
    		
    	final int type = getItemViewType(position);
    	QCL_MediaEntry item = mPhotoList.get(position);
		photoholder = null;
		videoholder = null;
    	if (convertView == null) {
            if (type != PHOTO_TYPE_LAYOUT) {
            	convertView = View.inflate(mContext, R.layout.videos_sub, null);
            	videoholder = new ItemGridAdapter.VideoViewHolder();
            	videoholder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgVideo);
            	// Square thumbnail of mGridSize, applied only here at inflate time. A later
            	// setGridSize affects only newly inflated cells.
            	videoholder.imgPhoto.setLayoutParams(new LinearLayout.LayoutParams(mGridSize,mGridSize));
            	videoholder.imgMark = (ImageView) convertView.findViewById(R.id.imgMark);
            	videoholder.txtDate = (TextView) convertView.findViewById(R.id.txtDuration);
            	videoholder.imgCheck = (ImageView) convertView.findViewById(R.id.item_checkbox);
            	convertView.setTag(videoholder);
            }else{
            	convertView = View.inflate(mContext, R.layout.photos_sub,null);
            	photoholder = new ItemGridAdapter.PhotoViewHolder();
        	 
            	photoholder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
            	photoholder.imgPhoto.setLayoutParams(new LinearLayout.LayoutParams(mGridSize,mGridSize));
            	photoholder.imgMark = (ImageView) convertView.findViewById(R.id.imgMark);
            	photoholder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            	photoholder.imgCheck = (ImageView) convertView.findViewById(R.id.item_checkbox);
            	convertView.setTag(photoholder);
            }
        }else{
        	if (type != PHOTO_TYPE_LAYOUT) {
        		photoholder = null;
        		videoholder = (ItemGridAdapter.VideoViewHolder) convertView.getTag();
        	}else{
        		videoholder = null;
        		photoholder = (ItemGridAdapter.PhotoViewHolder) convertView.getTag();
        	}
       }		
    	// mode 1: selection mode
		if(mMode == 1 && mSelectedItemsIds.get(position))
        	convertView.setBackgroundColor(0x9934B5E4);
		else
        	convertView.setBackgroundColor(Color.TRANSPARENT);
    	if (item != null){
        	if (type == PHOTO_TYPE_LAYOUT){
        		
            	// Computes the thumbnail URL and cache key and stores them on the entry; no image
            	// is loaded into the view here.
            	imageLoaderSet(item, photoholder.imgPhoto, null, R.drawable.ic_photo_grid);
            	
            	// Folders show their file name. A folder with an empty id also hides the mark and
            	// shows the placeholder photo icon.
            	if ("folder".equals(item.getMediaType())) {
            		photoholder.txtTitle.setText(item.getFileName());
            		photoholder.txtTitle.setVisibility(View.VISIBLE);
            		if (Utils.isStringEmpty(item.getId()))
            		{
            			photoholder.imgMark.setVisibility(View.INVISIBLE);
            			photoholder.imgPhoto.setImageResource(R.drawable.ic_photo_grid);
            		}
            	}else{
            		// Uses GONE so a cell reused from a folder also drops the title's space.
            		photoholder.txtTitle.setVisibility(View.GONE);
            		photoholder.imgMark.setVisibility(View.GONE);
            	}
            	
            	// The check icon follows the entry's own isSelect flag, not mSelectedItemsIds,
            	// which drives the background shading.
            	if(mMode == 1){
            		if(item.isSelect()){
            			photoholder.imgCheck.setImageResource(R.drawable.checkbox_delete_o);
            		}else{
            			photoholder.imgCheck.setImageResource(R.drawable.checkbox_delete);
            		}	
            		photoholder.imgCheck.setVisibility(View.VISIBLE);
            		photoholder.imgCheck.bringToFront();
            		
            	}else{ 
            		photoholder.imgCheck.setVisibility(View.INVISIBLE);
            	}
        	}else{

        		imageLoaderSet(item, videoholder.imgPhoto, null, R.drawable.ic_video_grid);
        		// Hidden first so a reused cell does not keep an old duration. It is shown again
        		// only for a video that has an id.
        		videoholder.txtDate.setVisibility(View.INVISIBLE);
          
            	if ("video".equals(item.getMediaType())) {
            		if (Utils.isStringEmpty(item.getId())){
            			videoholder.imgMark.setVisibility(View.INVISIBLE);
            			videoholder.imgPhoto.setImageResource(R.drawable.ic_video_grid);
            		}
            		else{
            			videoholder.imgMark.setImageResource(R.drawable.btn_play_list_pressed);
            			videoholder.imgMark.bringToFront();
            			videoholder.imgMark.setVisibility(View.VISIBLE);
            			videoholder.txtDate.setText(Utils.convertDuration(item.getDuration()));
            			videoholder.txtDate.setVisibility(View.VISIBLE);
            		}
            	}
            	if(mMode == 1){

            		if(item.isSelect()){
            			videoholder.imgCheck.setImageResource(R.drawable.checkbox_delete_o);
            		}else{
            			videoholder.imgCheck.setImageResource(R.drawable.checkbox_delete);
            		}	
            		
            		videoholder.imgCheck.setVisibility(View.VISIBLE);
            		videoholder.imgCheck.bringToFront();
            		
            	}
            	else {
            		videoholder.imgCheck.setVisibility(View.INVISIBLE);
            	}
        	}
    	}
    	return convertView;
    }  
	
    /**
     * Builds the thumbnail URL and image-loader cache key for one entry and stores both on it.
     * Nothing is stored when the session host is empty.
     */
    private void imageLoaderSet(final QCL_MediaEntry fileItem, final ImageView img, final ProgressBar prog, final int failImgID) {
    	String fileId = fileItem.getId();
    	String mediaType = fileItem.getMediaType();
    	String mediaTime = fileItem.getDateModified();
    	String fileName = fileItem.getFileName();
    	
    	if(mSession.getServerHost().isEmpty()){
    	}else{
    		// Only an SSL value of exactly "1" switches the scheme to https.
    		boolean isSSL = mSession.getServer().getSSL().equals("1");
    		try{
    			String thumb_protocal="http";
    			String thumb_url="";
    			String image_loader_fileKey="";
    			if (isSSL)
    				thumb_protocal="https";
    			// The file name is URL-encoded as UTF-8 and passed through Utils.replaceBlank; it
    			// is used only in the cache key.
    			String file_name_str =Utils.replaceBlank(URLEncoder.encode(fileName, "UTF-8"));

    			// If the firmware check against "4.0.0" fails, both strings stay empty, and those
    			// empty values are still written to the entry below.
    			if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0",mSession.getFirmwareVersion())){
	    			// Only "photo" gets the photo URL. Every other media type, folders included,
	    			// gets the form with t=video.
	    			if ("photo".equals(mediaType)){
	    				// Large or xlarge screens, or LOAD_HIGH_QUALITY_DRAWABLE, request s=1;
	    				// otherwise s=2. The same size goes into the key, so the two sizes are
	    				// cached apart.
	    				if (Constants.SCREEN_SIZE.equals("large") || Constants.SCREEN_SIZE.equals("xlarge") || Constants.LOAD_HIGH_QUALITY_DRAWABLE){
	    					thumb_url = thumb_protocal+String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(),"thumb.php?m=display&f=%s&sid=%s&s=1&from=gphone&h=%s"),
	        							mSession.getServerHost(), mSession.getPortInt(), fileId, mSession.getSid(),SystemConfig.NOW_SELECT_POLICY);
	    					// The key is the server unique id, then p for photo or v for video,
	    					// then the file id, size, t=1, encoded name and modified time. For
	    					// example, unique id U1, file 42 and size 1 give
	    					// U1p&f=42&s=1&t=1&n=...&mt=...
	    					image_loader_fileKey= String.format("%sp&f=%s&s=%s&t=%s&n=%s&mt=%s",mServer.getUniqueID(), fileId, 1, 1, file_name_str, mediaTime);
	    				}else{
	    					thumb_url = thumb_protocal+String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(),"thumb.php?m=display&f=%s&sid=%s&s=2&from=gphone&h=%s"),
	    										mSession.getServerHost(), mSession.getPortInt(), fileId, mSession.getSid(), SystemConfig.NOW_SELECT_POLICY);
	    					image_loader_fileKey= String.format("%sp&f=%s&s=%s&t=%s&n=%s&mt=%s",mServer.getUniqueID(), fileId, 2, 1, file_name_str, mediaTime);
	    				}
	    			}else{
	    					if (Constants.SCREEN_SIZE.equals("large") || Constants.SCREEN_SIZE.equals("xlarge") || Constants.LOAD_HIGH_QUALITY_DRAWABLE){
	    						thumb_url = thumb_protocal+String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(),"thumb.php?s=1&m=display&t=video&f=%s&sid=%s&from=gphone&h=%s"),
	        							mSession.getServerHost(), mSession.getPortInt(), fileId, mSession.getSid(), SystemConfig.NOW_SELECT_POLICY);
	    						image_loader_fileKey=String.format("%sv&f=%s&s=%s&t=%s&n=%s&mt=%s",mServer.getUniqueID(), fileId, 1, 1, file_name_str, mediaTime);
	    					}else{
	    						thumb_url = thumb_protocal+String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(),"thumb.php?s=2&m=display&t=video&f=%s&sid=%s&from=gphone&h=%s"),
	        								mSession.getServerHost(), mSession.getPortInt(), fileId, mSession.getSid(), SystemConfig.NOW_SELECT_POLICY);
	    						image_loader_fileKey=String.format("%sv&f=%s&s=%s&t=%s&n=%s&mt=%s",mServer.getUniqueID(), fileId, 2, 1, file_name_str, mediaTime);
	    					}
	    			}
    			}
    			fileItem.setImageUrl(thumb_url);
    			fileItem.setImageloader_FileID(image_loader_fileKey);
    		} catch (UnsupportedEncodingException e){
				// UTF-8 is always supported on the Java platform, so this path is not expected. If
				// it runs, the entry keeps its previous URL and key.
				DebugLog.log(e);
    		}
    	}
    }
    
    public void setOnPhotoItemClickListener(OnPhotoMenuItemClickListener l){
        mOnPhotoItemClickListener = l;
    }

    public final OnPhotoMenuItemClickListener getOnPhotoItemClickListener(){
        return mOnPhotoItemClickListener;
    }
}
