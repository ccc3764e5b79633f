/*
 * Shows the Qsync upload tasks in an Android list and lets the user act on each row. mTaskList
 * holds the tasks. getView sends each entry, by its list type, to an incomplete-summary header, a
 * completed-summary header or a task row built from a QsyncTransferListItem. Each task row gets
 * its status text and file-type icon. Once startUpdateProgress has run, upload callbacks post
 * messages to mNotifyDataSetChangedHandler, which swaps in a fresh list or just redraws on the
 * adapter's own thread; stopUpdateProgress is its counterpart. Row buttons call the static
 * QsyncService task methods, and some statuses first need the user to confirm in a dialog.
 */
package com.zendavel.mobile.qumagie.common.uicomponent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.qsync.OnAutoPhotoUploadListener;
import com.zendavel.mobile.qumagie.qsync.OnAutoPhotoUploadTransferListener;
import com.zendavel.mobile.qumagie.qsync.QsyncService;
import com.zendavel.mobile.qumagie.qsync.QsyncUploadTask;
import com.zendavel.mobile.qumagie.transferstatus.QsyncTransferItemActionNotifyListener;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.common.library.definevalue.QCL_FileTransferPolicy;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.util.ArrayList;

import org.openintents.filemanager.util.MimeTypeParser;
import org.openintents.filemanager.util.MimeTypes;
import org.xmlpull.v1.XmlPullParserException;

public class QsyncTransferListItemAdapter extends BaseAdapter 
{
    
	/**
	 * Sent as an empty message, so obj is null and the handler keeps the current list and only
	 * redraws; handleMessage never checks the what value.
	 */
	private static final int MSG_REFRESH_ITEM = -1;
	public static final int MODE_UPLOAD = 1;
	public static final int MODE_DOWNLOAD = 2;
	/**
	 * MODE_UPLOAD by default; only the three-argument constructor overwrites it.
	 */
	public int mMode = MODE_UPLOAD;
	private LayoutInflater mInflater;
	private Context mContext;
		
	/**
	 * All icons are loaded once in the constructor so that binding a row never reloads a resource;
	 * they stay null when the context passed in is null.
	 */
	private volatile Drawable mDocDrawable;
	private volatile Drawable mXlsDrawable;
	private volatile Drawable mHtmlDrawable;
	private volatile Drawable mPdfDrawable;
	private volatile Drawable mPptDrawable;
	private volatile Drawable mTxtDrawable;
	private volatile Drawable mPhotoDrawable;
	private volatile Drawable mAudioDrawable;
	private volatile Drawable mVideoDrawable;
	private volatile Drawable mFolderDrawable;
	private volatile Drawable mSubtitleDrawable;
	private volatile Drawable mUndefinedDrawable;
		
	/**
	 * Filled by getMimeTypes during construction; a parse failure makes the constructor throw
	 * instead of leaving this null.
	 */
	private MimeTypes mMimeTypes;
	private volatile Drawable mPicDrawable;
	/**
	 * Passed unchanged into every task row through setData.
	 */
	private int mStatus;
	/**
	 * Set only by the three-argument constructor; while it is set, getView stops binding rows once
	 * the activity is finishing.
	 */
	private Activity mActivity;	
	public Handler mHandler = new Handler();
	/**
	 * Null until enqueue or the handler fills it. getCount and getItem dereference it, so with the
	 * Context-only constructor setViewList must run before the adapter is attached to a list.
	 */
	private ArrayList<QsyncUploadTask> mTaskList = null;
	private boolean mStopUpdateProgress = false;
	private QsyncService mQsyncService = null;
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that builds the adapter, normally the UI thread. That is where mTaskList is replaced and
	 * notifyDataSetChanged runs, so the list and the ListView change together on one thread.
	 */
	private Handler mNotifyDataSetChangedHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{			
			if( msg.obj!=null )
			{
				// A message carrying a list replaces the whole task list, not merges into it; the
				// list object is kept as given.
				mTaskList = (ArrayList<QsyncUploadTask>)msg.obj;
			}
			notifyDataSetChanged();
		}
	};
	
	/**
	 * On every upload-count callback, fetches the current list from QsyncService and hands it to
	 * the handler. The local variable shadows the field, so the field itself is only replaced on
	 * the handler's thread.
	 */
	private OnAutoPhotoUploadListener mOnAutoPhotoUploadListener = new OnAutoPhotoUploadListener() 
	{		
		@Override
		public void onAutoPhotoUpload(int total, int completed, int incomplete ) 
		{
			ArrayList<QsyncUploadTask> mTaskList = QsyncService.getUploadList();
			Message message = Message.obtain();
			// When the service returns a null list no message is sent and the adapter keeps its
			// current rows.
			if( message!=null && mTaskList!=null )
			{
				message.obj = mTaskList;
				mNotifyDataSetChangedHandler.sendMessage(message);
			}		
		}
	};

	/**
	 * Per-transfer callbacks only trigger a redraw; getView then reads progress, speed and sizes
	 * straight from the task objects already in the list.
	 */
	private OnAutoPhotoUploadTransferListener mOnAutoPhotoUploadTransferListener = new OnAutoPhotoUploadTransferListener()
	{
		@Override
		public void onAutoPhotoUploadTransfer( int incomplete, float transferRate, long itemId )
		{
			mNotifyDataSetChangedHandler.sendEmptyMessage(MSG_REFRESH_ITEM);			
		}
	};
	
	/**
	 * Loads the icons and the MIME table but leaves the task list null; see mTaskList for what
	 * that requires.
	 */
	public QsyncTransferListItemAdapter( Context context )
	{		
		mContext = context;
		mInflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);	
		
		if( context!=null )
		{		
			mDocDrawable = context.getResources().getDrawable(R.drawable.qbu_ic_filetype_word);
			mXlsDrawable = context.getResources().getDrawable(R.drawable.qbu_ic_filetype_excel);
			mHtmlDrawable = context.getResources().getDrawable(R.drawable.qbu_ic_filetype_html);
			mPdfDrawable = context.getResources().getDrawable(R.drawable.qbu_ic_filetype_pdf);
			mPptDrawable = context.getResources().getDrawable(R.drawable.qbu_ic_filetype_ppt);
			mTxtDrawable = context.getResources().getDrawable(R.drawable.qbu_ic_filetype_text);
			mPhotoDrawable = context.getResources().getDrawable(R.drawable.qbu_ic_filetype_image);	
			mAudioDrawable = context.getResources().getDrawable(R.drawable.qbu_ic_filetype_audio);
			mVideoDrawable = context.getResources().getDrawable(R.drawable.qbu_ic_filetype_video);
			mFolderDrawable = context.getResources().getDrawable(R.drawable.qbu_ic_filetype_folder);
			mSubtitleDrawable = context.getResources().getDrawable(R.drawable.ico_file_subtitle);
			mUndefinedDrawable = context.getResources().getDrawable(R.drawable.qbu_ic_filetype_unknow);			
		}
		getMimeTypes();			
	}
	
	/**
	 * Runs the Context-only constructor first, so the icons and MIME table exist before the tasks
	 * are copied in. enqueue adds the non-null entries to this adapter's own list, so later
	 * changes to viewFileList itself do not reach the adapter.
	 */
	public QsyncTransferListItemAdapter(Activity activity, ArrayList<QsyncUploadTask> viewFileList, int mode) 
	{
		this(activity);
		
		mMode = mode;
		mActivity = activity;
		enqueue( viewFileList );
	}	
	
	/**
	 * Checks the explicit extensions first, then the photo, audio, video and subtitle maps in
	 * CommonResource, and falls back to the unknown icon. Matching is case-sensitive except for
	 * "xlsm", which is why showTask lowercases the extension first. Example: "docx" gives the Word
	 * icon. "zip" has no branch here, so it gets mUndefinedDrawable.
	 */
	public Drawable iconfilter(String tag)
	{
		if(tag.equals("doc")||tag.equals("docx"))
		{
			return mDocDrawable;
		}
		else if(tag.equals("xls")||tag.equals("xlsx")||tag.toLowerCase().equals("xlsm"))
		{
			return mXlsDrawable;
		}
		else if(tag.equals("htm")||tag.equals("html"))
		{
			return mHtmlDrawable;
		}
		else if(tag.equals("pdf"))
		{
			return mPdfDrawable;
		}
		else if(tag.equals("ppt")||tag.equals("pptx"))
		{
			return mPptDrawable;
		}
		else if( tag.equals("txt") )
		{
			return mTxtDrawable;
		}
		else if (CommonResource.PHOTO_TYPE_LIST.get(tag) != null)
        {
			return mPhotoDrawable;
        }
		else if ( CommonResource.AUDIO_TYPE_LIST.get(tag) != null)
        {
			return mAudioDrawable;
        }
		else if (CommonResource.VIDEO_TYPE_LIST.get(tag) != null)
		{
		    return mVideoDrawable;
		}
		else if (CommonResource.SUBTITLE_TYPE_LIST.get(tag) != null)
        {
            return mSubtitleDrawable;
        }
		else
	    {
			return mUndefinedDrawable;
		}
	}
	
	/**
	 * Same chain as iconfilter but returns a resource id, and it also maps "zip" and "7z" to the
	 * archive icon. Every branch assigns an id, so the initial 0 is never returned.
	 */
	public int iconFilterResourceId( String tag ) {
		int resourceId = 0;

		if(tag.equals("doc")||tag.equals("docx"))
		{
			resourceId = R.drawable.qbu_ic_filetype_word;
		}
		else if(tag.equals("xls")||tag.equals("xlsx")||tag.toLowerCase().equals("xlsm"))
		{
			resourceId = R.drawable.qbu_ic_filetype_excel;
		}
		else if(tag.equals("htm")||tag.equals("html"))
		{
			resourceId = R.drawable.qbu_ic_filetype_html;
		}
		else if(tag.equals("pdf"))
		{
			resourceId = R.drawable.qbu_ic_filetype_pdf;
		}
		else if(tag.equals("ppt")||tag.equals("pptx"))
		{
			resourceId = R.drawable.qbu_ic_filetype_ppt;
		}
		else if( tag.equals("txt") )
		{
			resourceId = R.drawable.qbu_ic_filetype_text;
		}
		else if( tag.equals("zip" )|| tag.toLowerCase().equals( "7z" ))
		{
			resourceId = R.drawable.qbu_ic_filetype_zip;
		}
		else if (CommonResource.PHOTO_TYPE_LIST.get(tag) != null)
        {
			resourceId = R.drawable.qbu_ic_filetype_image;
        }
		else if ( CommonResource.AUDIO_TYPE_LIST.get(tag) != null)
        {
			resourceId = R.drawable.qbu_ic_filetype_audio;
        }
		else if (CommonResource.VIDEO_TYPE_LIST.get(tag) != null)
        {
			resourceId = R.drawable.qbu_ic_filetype_video;
        }
		else if (CommonResource.SUBTITLE_TYPE_LIST.get(tag) != null)
        {
            resourceId = R.drawable.ico_file_subtitle;
        }
		else
	    {
			resourceId = R.drawable.qbu_ic_filetype_unknow;
		}
		return resourceId;

	}
	
	/**
	 * Hands both listeners to CommonResource with true; stopUpdateProgress passes the same two
	 * instances with false, so calls should be paired across the screen's lifecycle.
	 */
	public void startUpdateProgress()
	{
		CommonResource.setOnAutoPhotoUploadListener( mOnAutoPhotoUploadListener, true );
		CommonResource.setOnAutoPhotoUploadTransferListener( mOnAutoPhotoUploadTransferListener, true );
	}
	
	public void stopUpdateProgress()
	{
		CommonResource.setOnAutoPhotoUploadListener( mOnAutoPhotoUploadListener, false );
		CommonResource.setOnAutoPhotoUploadTransferListener( mOnAutoPhotoUploadTransferListener, false );
	}
	
	/**
	 * Appends rather than replaces: calling it twice with the same list shows each task twice.
	 */
	public void setViewList(ArrayList<QsyncUploadTask> viewFileList) 
	{
		enqueue( viewFileList );
	}
	
	public ArrayList<QsyncUploadTask> getList()
	{
		return mTaskList;
	}
	
	public void setTransferItemActionNotifyListener( QsyncTransferItemActionNotifyListener actionNotifyListener )
	{
	}

	@Override
	public int getCount() 
	{
		return mTaskList.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		return mTaskList.get(position);
	}	
	
	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so ids are not stable when the handler swaps in a new
		// list.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// While the activity is finishing, no view is inflated or bound; the recycled view, which
		// may be null, is handed back as is.
		if ( mActivity!=null && mActivity.isFinishing() ) {
			return convertView;
		}
		
		QsyncUploadTask data = mTaskList.get(position);
		if (data != null) 
		{
			// list types: 0 = task item, 1 = incomplete summary header, 2 = completed summary header
			int listType = data.getListType();
			if( listType == 1 )
			{
				return showIncompleteTaskHeader( position, convertView, data );
			}
			else if( listType == 2 )
			{
				return showCompletedTaskHeader( position, convertView, data );
			}
			else if( listType == 0 )
			{
				return showTask( position, convertView, data );
			}
		}
		
		// A null task or an unrecognised list type gets the recycled view back unchanged.
		return convertView;
	}
	
	/**
	 * Mirrors an index within the list, e.g. with 5 tasks index 1 becomes 3; an empty list or an
	 * index at or past the size gives 0.
	 */
	private int reversePosition(int index)
    {
		
		if((mTaskList != null) && (mTaskList.size() > 0) && (index < mTaskList.size()))
        {
            return (mTaskList.size() - 1)-index;
        }
        
        return 0;
    }
	
	/**
	 * Creates the list on first use and then appends, skipping null entries, so positions never
	 * hold null from this path.
	 */
	private void enqueue(ArrayList<QsyncUploadTask> viewFileList) 
    {
        if (mTaskList == null)
        {
        	mTaskList = new ArrayList<QsyncUploadTask>();
        }
        if (viewFileList != null) 
        {
            for (QsyncUploadTask data : viewFileList) 
            {
                if (data != null) 
                {
                	mTaskList.add(data);
                }
            }
        }
    }
	
	/**
	 * Parses the MIME definitions in R.xml.mimetypes; both parse and read errors are logged and
	 * rethrown unchecked, which aborts the constructor.
	 */
	private void getMimeTypes()
	{
		MimeTypeParser mtp = new MimeTypeParser();
		
		XmlResourceParser in = mContext.getResources().getXml(R.xml.mimetypes);
		try {			
			mMimeTypes = mtp.fromXmlResource(in);
		} catch (XmlPullParserException e) {
			Log.e("", "PreselectedChannelsActivity: XmlPullParserException", e);
			throw new RuntimeException("PreselectedChannelsActivity: XmlPullParserException");
		} catch (IOException e) {
			Log.e("", "PreselectedChannelsActivity: IOException", e);
			throw new RuntimeException("PreselectedChannelsActivity: IOException");
		}
		
	}
	
	/**
	 * Always inflates a fresh header and never reuses convertView. The count shown comes from
	 * CommonResource, not from the data entry.
	 */
	private View showIncompleteTaskHeader(int position, View convertView, QsyncUploadTask data) 
	{
        View infatedConvertView = mInflater.inflate(R.layout.hd_listview_item_incomplete_summary_header, null, false);
        // The Integer tag marks the row kind, and showTask reads it to decide whether a recycled
        // view can serve as a task row.
        infatedConvertView.setTag( Integer.valueOf(1) );
        TextView summaryText = (TextView)infatedConvertView.findViewById(R.id.textView_IncompleteSummary);
        if( summaryText!=null )
        {
       	        	
        	// The label, the comma string and a space come first, then the count, e.g. a count of
        	// 3 is appended right after that separator.
        	String baseMessage = mContext.getString(R.string.str_incomplete_tasks)+mContext.getString(R.string.comma)+" ";		
        	summaryText.setText(baseMessage+CommonResource.getAutoPhotoUploadIncompleteCount() );         
        }
        summaryText.setFocusable(false);
        return infatedConvertView;
    }
	
	private View showCompletedTaskHeader(int position, View convertView, QsyncUploadTask data) 
	{
        View infatedConvertView = mInflater.inflate(R.layout.hd_listview_item_completed_summary_header, null, false);
        // Tag 2 keeps this header from being reused as a task row in showTask.
        infatedConvertView.setTag( Integer.valueOf(2) );
        TextView summaryText = (TextView)infatedConvertView.findViewById(R.id.textView_CompletedSummary);
        if( summaryText!=null )
        {
        	 	        	
        	String baseMessage = mContext.getString(R.string.str_completed_tasks)+mContext.getString(R.string.comma)+" ";		        	 
		
        	summaryText.setText(baseMessage+CommonResource.getAutoPhotoUploadAllCompletedCount() );         
        }
        return infatedConvertView;
	}
	
	/**
	 * Reuses convertView only when its tag is 0, since headers tagged 1 or 2 have a different
	 * layout and cannot be cast to QsyncTransferListItem. The cast of the tag assumes every
	 * recycled view carries an Integer tag, which all three row builders set.
	 */
	private QsyncTransferListItem showTask( int position, View convertView, QsyncUploadTask data )
	{
			

		QsyncTransferListItem resultView = null;
		
		if ( convertView==null )
		{
			resultView = (QsyncTransferListItem)mInflater.inflate(R.layout.hd_widget_listitem_qsynctransfer, null, false);
		} else {
			if ( ((Integer)convertView.getTag()).intValue() == 0 )
			{
				resultView = (QsyncTransferListItem)convertView;
			} else {
				resultView = (QsyncTransferListItem)mInflater.inflate(R.layout.hd_widget_listitem_qsynctransfer, null, false);				
			}			
		}
		// Tagging the row 0 marks it as reusable for later task rows.
		resultView.setTag( Integer.valueOf(0) );
		resultView.setData(data, position, mStatus);
		resultView.setTextTargetPath( data.getDisplayRemoteFolderPath() );
		resultView.setFileName( data.getDisplayFileName() );
		resultView.setNasName( data.getServer().getName() );
		resultView.setProgress( data.getProgress() );
        resultView.setTextStartTime( data.getInsertTime() );
        // Fresh listeners are attached on every bind. Each one reads the task from the row through
        // item.getData() when tapped, so a recycled row acts on the task it shows now.
        resultView.setTransferItemRemoveActionNotifyListener( new RemoveItemActionNotifyListener() );
        resultView.setTransferItemPauseActionNotifyListener( new StopItemActionNotifyListener() );
        resultView.setTransferItemPlayActionNotifyListener( new PlayItemActionNotifyListener() );
        resultView.setTransferItemRetryActionNotifyListener( new RetryItemActionNotifyListener() );
        // Cleared on every bind because status 12 sets it to true, and a recycled row would
        // otherwise keep it.
        resultView.setTextStatusSelected( false );
        
        // Each status code picks both a message and a visual state. Codes not listed here show as
        // waiting, like 0.
        switch (data.getStatus()) {
            case 8: // permission denied
            	resultView.setTextStatus(R.string.str_permission_denied);
            	resultView.showTransferFailedStatus();
                break;
            case 9: // authentication failure
            	resultView.setTextStatus(R.string.str_failed_authentication_failure);
            	resultView.showTransferFailedStatus();
                break;
            case 11: // two-step verification failure
            	resultView.setTextStatus(R.string.str_failed_two_step_failure);
            	resultView.showTransferFailedStatus();
                break;
            case 12: // authentication failure without remembered password
            	resultView.setTextStatus(R.string.str_failed_authentication_no_remember_password_failure);
            	resultView.showTransferFailedStatus();
            	resultView.setTextStatusSelected( true );
                break;     
            case 10: // SSL certificate failure
            	resultView.setTextStatus(R.string.str_failed_sslcertificate_failure);
            	resultView.showTransferFailedStatus();
                break;
            case 0: // waiting
            	resultView.setTextStatus(R.string.wating);
            	resultView.showWaitingStatus();
                break;
            case 3: // transferring
            	resultView.setTextStatus(R.string.uploading);
            	resultView.showTransferringStatus();
                break;
            case 1: // completed
            {
            	        
            	// A completed task with a non-empty old folder name was a rename, so it reports
            	// rename success instead of uploaded.
            	if( data.getOldFolderName() == null || data.getOldFolderName().isEmpty() )
            	{
            		resultView.setTextStatus(R.string.uploaded);
            	} else {
            		resultView.setTextStatus(R.string.renameSuccessful);
            	}
            	
            	resultView.showTransferSuccessStatus();
                break;
            }
            case 2: // failed, waiting for retry
            	resultView.setTextStatus(R.string.str_upload_failed_waiting_for_retry);
            	resultView.showTransferFailedStatus();
                break;
            case 4: // stopped
            	resultView.setTextStatus(R.string.str_stopped);
            	resultView.showTransferStoppedStatus();
                break;
            case 5: // skipped, file already exists
            	resultView.setTextStatus(R.string.str_upload_skipped);
            	resultView.showTransferSkippedStatus();
            	break;
            case 7: // paused, Wi-Fi only
            	resultView.setTextStatus(R.string.str_paused_wifi_only);
            	resultView.showTransferFailedWifiOnlyStatus();
            	break;
            case 13: // rename failed
            	resultView.setTextStatus( R.string.qcl_fail_to_rename );
            	resultView.showTransferFailedStatus();
            	break;
            default:
            	resultView.setTextStatus(R.string.wating);
            	resultView.showWaitingStatus();
            	break;
        }
        resultView.setTextTransferedSize(data.getTransferedFileLengthInBytes());
        resultView.setTextTotalSize(data.getLocalFileSizeInBytes());
        resultView.setAverageSpeed(data.getAverageSpeed());
        
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the whole name
        // is kept. Examples: "IMG_01.JPG" gives "JPG", lowercased below to "jpg"; "README" gives
        // "readme", which falls to the unknown icon unless a CommonResource map holds it.
        String mimeType = data.getLocalFileName().substring(data.getLocalFileName().lastIndexOf(".") + 1);
        // The folder flag is a string; only "1" counts as a folder, and it gets the folder icon
        // regardless of extension.
        if(data.getIsFolder().equals("1"))
        {
        	resultView.setImage( mFolderDrawable );
        }
        else
        {
        	// Multimedia names get no icon from this method; other files get the icon for their
        	// extension.
        	if(CommonResource.isMultimediaType(data.getLocalFileName()))
        	{
        	}
        	else
        	{
        		resultView.setImage( iconfilter( mimeType.toLowerCase() ));
        	}
        }


        return resultView;
	}
	
	/**
	 * Removes the row's task through QsyncService; the list changes on screen when the next update
	 * message reaches the handler.
	 */
	private class RemoveItemActionNotifyListener implements QsyncTransferItemActionNotifyListener
	{
		@Override
		public void actionExecuted( int action,int position,QsyncTransferListItem item )
		{			
			QsyncService.removeTask( item.getData() );
		}
	}
	
	/**
	 * Stops the row's task; the row's new status shows on a later redraw.
	 */
	private class StopItemActionNotifyListener implements QsyncTransferItemActionNotifyListener
	{
		@Override
		public void actionExecuted( int action,int position,QsyncTransferListItem item )
		{			
			QsyncService.stopTask(item.getData());
		}
	}

	/**
	 * Statuses 7, 5 and 10 each need a confirmation that changes a task setting before restarting;
	 * any other status restarts at once. RetryItemActionNotifyListener repeats this logic, so
	 * changes here should be made there too.
	 */
	private class PlayItemActionNotifyListener implements QsyncTransferItemActionNotifyListener
	{
		public PlayItemActionNotifyListener()
		{
			
		}
		
		@Override
		public void actionExecuted(int action, int position, QsyncTransferListItem item) 
		{
			
			final QsyncUploadTask task = item.getData();
			if(task!=null)
			{
				// 7: paused because only Wi-Fi transfers are allowed
				if( task.getStatus() == 7 )
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
					builder.setTitle(R.string.app_name);			
					builder.setMessage(R.string.str_dialog_message_use_3G);
					builder.setPositiveButton(R.string.confirm,
	                new DialogInterface.OnClickListener() {

	                    public void onClick(DialogInterface dialog, int which) {
	                        try{
	                        	// Confirming lifts the Wi-Fi-only restriction for this task alone
	                        	// and then restarts it; exceptions are logged rather than let out
	                        	// of the click handler.
	                        	task.setNetworkPolicy( 0 );
	                        	task.setForce3GTransfer( true );
	                        	QsyncService.startTask( task );
	                        }catch (Exception e) {
	                        	DebugLog.log( e );
							}
	                    }
	                });
					// Cancel leaves the task untouched, still paused in status 7.
					builder.setNegativeButton(R.string.cancel,
				    new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.show();
				}
				// 5: skipped because the file already exists
				else if( task.getStatus() == 5 )
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
					builder.setTitle(R.string.app_name);			
					builder.setMessage(R.string.str_dialog_message_overwrite_existing_file);
					builder.setPositiveButton(R.string.confirm,
	                new DialogInterface.OnClickListener() {

	                    public void onClick(DialogInterface dialog, int which) {
	                        try{
	                        	// Confirming sets this task to overwrite the existing file before
	                        	// restarting it; the choice is stored on the task, not globally.
	                        	task.setOverwritePolicy( QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE );
	                        	QsyncService.startTask( task );
	                        }catch (Exception e) {
	                        	DebugLog.log( e );
							}
	                    }
	                });
					builder.setNegativeButton(R.string.cancel,
	    			    new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
					builder.show();
				}
				// 10: SSL certificate failure
				else if( task.getStatus() == 10 )
				{
					// The app name is formatted into the warning text's placeholder.
					String promptMessage = String.format( mContext.getResources().getString(R.string.cannot_confirm_if_this_connection_is_secure), mContext.getResources().getString(R.string.app_name) );
					QBU_DialogManagerV2.showMessageDialog2(mContext,mContext.getResources().getString(R.string.app_name),promptMessage, false, "", null, mContext.getResources().getString(R.string.confirm),new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if ( task != null )
							{
								// Marks the certificate as accepted only for this task, then
								// restarts it so the transfer can proceed.
								task.setSSLCertificatePass(  true );
							}
							QsyncService.startTask( task );
						}
					}, mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
					{							
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					});
				} else {
					QsyncService.startTask( task );
				}
			}
		}	
	}
	
	/**
	 * Same decisions and actions as PlayItemActionNotifyListener, wired to the row's retry control
	 * instead of its play control.
	 */
	private class RetryItemActionNotifyListener implements QsyncTransferItemActionNotifyListener
	{
		public RetryItemActionNotifyListener()
		{
			
		}
		
		@Override
		public void actionExecuted(int action , int position, QsyncTransferListItem item) 
		{
			
			final QsyncUploadTask task = item.getData();
			if(task!=null)
			{
				// 7: paused because only Wi-Fi transfers are allowed
				if( task.getStatus() == 7 )
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
					builder.setTitle(R.string.app_name);			
					builder.setMessage(R.string.str_dialog_message_use_3G);
					builder.setPositiveButton(R.string.confirm,
	                new DialogInterface.OnClickListener() {

	                    public void onClick(DialogInterface dialog, int which) {
	                        try{
	                        	// Lifts the Wi-Fi-only restriction for this task and restarts it;
	                        	// a start failure is logged only.
	                        	task.setNetworkPolicy( 0 );
	                        	task.setForce3GTransfer( true );
	                        	QsyncService.startTask(task);
	                        }catch (Exception e) {
	                        	DebugLog.log( e );
							}
	                    }
	                });
					builder.setNegativeButton(R.string.cancel,
				    new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.show();
				}
				// 5: skipped because the file already exists
				else if( task.getStatus() == 5 )
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
					builder.setTitle(R.string.app_name);			
					builder.setMessage(R.string.str_dialog_message_overwrite_existing_file);
					builder.setPositiveButton(R.string.confirm,
	                new DialogInterface.OnClickListener() {

	                    public void onClick(DialogInterface dialog, int which) {
	                        try{
	                        	// Overwrite is chosen for this task only, then it restarts.
	                        	task.setOverwritePolicy( QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE );
	                        	QsyncService.startTask(task);
	                        }catch (Exception e) {
	                        	DebugLog.log( e );
							}
	                    }
	                });
					builder.setNegativeButton(R.string.cancel,
	    			    new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
					builder.show();
				}
				// 10: SSL certificate failure
				else if( task.getStatus() == 10 )
				{
					String promptMessage = String.format( mContext.getResources().getString(R.string.cannot_confirm_if_this_connection_is_secure), mContext.getResources().getString(R.string.app_name) );
					QBU_DialogManagerV2.showMessageDialog2( mContext,mContext.getResources().getString(R.string.app_name),promptMessage, false, "", null, mContext.getResources().getString(R.string.confirm),new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if ( task != null )
							{
								// Accepts the certificate for this task alone before restarting
								// it.
								task.setSSLCertificatePass(  true );
							}
							QsyncService.startTask( task );
						}
					}, mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
					{							
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					});
				} else {
					// Every other status restarts directly with no prompt.
					QsyncService.startTask( task );
				}
			}
		}	
	}
}
