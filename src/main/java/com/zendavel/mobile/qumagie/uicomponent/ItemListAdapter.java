/*
 * Renders the same media entries as ItemGridAdapter, reusing its constructor, selection state,
 * handler messages and view holders, but with its own getView and thumbnail builder. getView
 * inflates the same photo and video cell layouts at mGridSize and fills them as the parent does,
 * with two differences. Outside selection mode it clears each shown entry's select flag, and a
 * video cell's duration is hidden only when the entry has no id. Its private imageLoaderSet writes
 * the same thumbnail URL and cache key onto each entry.
 */
package com.zendavel.mobile.qumagie.uicomponent;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ItemListAdapter extends ItemGridAdapter {
	/**
	 * These are separate from the parent's private fields of the same name. Type 0 selects the
	 * photo layout and any other value the video layout.
	 */
	private int PHOTO_TYPE_LAYOUT = 0;
	private int VIDEO_TYPE_LAYOUT = 1;
	/**
	 * Delegates to ItemGridAdapter, which copies subList and reads the session's server, so the
	 * session must be non-null.
	 */
	public ItemListAdapter(Context context,int layoutResourceID,ArrayList<QCL_MediaEntry> subList, QCL_Session session){
		super(context,layoutResourceID,subList,session);
	}
	
    /**
     * Count and items come from the inherited mPhotoList, which holds the copy made in the
     * constructor plus anything loadMoreList appended.
     */
    public int getCount() {
        return mPhotoList.size();
    }
 
    public Object getItem(int position) {
        return mPhotoList.get(position);
    }
	
    /**
     * Returns null past the end of the list. A recycled convertView's tag is cast to the holder
     * for this position's type, so it must come from a cell of that type.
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
            	// Square thumbnail sized by the inherited mGridSize at inflate time only. A reused
            	// cell keeps the size it was built with.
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
    	if ((mMode == 1) && mSelectedItemsIds.get(position))
    		convertView.setBackgroundColor(0x9934B5E4);
    	else
    		convertView.setBackgroundColor(Color.TRANSPARENT);
    	// The background shading above follows mSelectedItemsIds, while the check icons below
    	// follow item.isSelect().
    	if (item != null){
        	if (type == PHOTO_TYPE_LAYOUT){
        		
            	// Calls this class's own private imageLoaderSet, which stores the thumbnail URL
            	// and cache key on the entry rather than loading the image.
            	imageLoaderSet(item, photoholder.imgPhoto, null, R.drawable.ic_photo_grid);
            	
            	if ("folder".equals(item.getMediaType())) {
            		photoholder.txtTitle.setText(item.getFileName());
            		photoholder.txtTitle.setVisibility(View.VISIBLE);
            		if (Utils.isStringEmpty(item.getId()))
            		{
            			photoholder.imgMark.setVisibility(View.INVISIBLE);
            			photoholder.imgPhoto.setImageResource(R.drawable.ic_photo_grid);
            		}
            	}else{
            		photoholder.txtTitle.setVisibility(View.GONE);
            		photoholder.imgMark.setVisibility(View.GONE);
            	}
            	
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
            		// Outside selection mode, each cell clears its entry's select flag as it is
            		// drawn, so the check icon starts unchecked when selection mode is entered
            		// again. Entries that are never drawn keep their flag, and mSelectedItemsIds
            		// is not touched.
            		item.setSelect(false);
            	}
        	}else{

        		imageLoaderSet(item, videoholder.imgPhoto, null, R.drawable.ic_video_grid);
          
            	if ("video".equals(item.getMediaType())) {
            		// Unlike the parent, the duration is hidden only in this no-id case rather
            		// than before the media type check. A video with an id shows its converted
            		// duration below.
            		if (Utils.isStringEmpty(item.getId())){
            			videoholder.imgMark.setVisibility(View.INVISIBLE);
            			videoholder.txtDate.setVisibility(View.INVISIBLE);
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
            		// Same clearing of the entry's select flag as for photos, done whenever a
            		// video-layout cell is drawn outside selection mode.
            		item.setSelect(false);
            	}
        	}
    	}
    	return convertView;
    }  
	
    /**
     * Builds the URL and key the same way as the parent. Nothing happens for an empty host, and
     * both stay empty when the firmware check against "4.0.0" fails.
     */
    private void imageLoaderSet(final QCL_MediaEntry fileItem, final ImageView img, final ProgressBar prog, final int failImgID) {
    	String fileId = fileItem.getId();
    	String mediaType = fileItem.getMediaType();
    	String mediaTime = fileItem.getDateModified();
    	String fileName = fileItem.getFileName();
    	
    	if(mSession.getServerHost().isEmpty()){
    	}else{
    		// Only an SSL value of "1" selects https.
    		boolean isSSL = mSession.getServer().getSSL().equals("1");
    		try{
    			String thumb_protocal="http";
    			String thumb_url="";
    			String image_loader_fileKey="";
    			if (isSSL)
    				thumb_protocal="https";
    			// The encoded, blank-processed name goes only into the cache key, not into the
    			// URL.
    			String file_name_str =Utils.replaceBlank(URLEncoder.encode(fileName, "UTF-8"));

    			if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0",mSession.getFirmwareVersion())){
	    			if ("photo".equals(mediaType)){
	    				// s=1 for large or xlarge screens or when LOAD_HIGH_QUALITY_DRAWABLE is
	    				// set, else s=2. The key repeats the size, so each size is cached
	    				// separately.
	    				if (Constants.SCREEN_SIZE.equals("large") || Constants.SCREEN_SIZE.equals("xlarge") || Constants.LOAD_HIGH_QUALITY_DRAWABLE){
	    					thumb_url = thumb_protocal+String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(),"thumb.php?m=display&f=%s&sid=%s&s=1&from=gphone&h=%s"),
	        							mSession.getServerHost(), mSession.getPortInt(), fileId, mSession.getSid(),SystemConfig.NOW_SELECT_POLICY);
	    					// For example, unique id U1, file 42 and size 1 give a key of
	    					// U1p&f=42&s=1&t=1&n=...&mt=..., with v in place of p for the
	    					// non-photo branch.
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
				// Not expected, since UTF-8 is always available. If it happens, the entry's URL
				// and key are left unchanged.
				DebugLog.log(e);
    		}
    	}
    }

    /**
     * Every position reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }
}
