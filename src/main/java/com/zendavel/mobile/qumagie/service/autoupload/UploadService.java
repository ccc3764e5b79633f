/*
 * Keeps a process-wide queue of file uploads, saves each queued item as a database row, and runs
 * the uploads on a one-thread pool. The static collections are shared by every instance of the
 * service: mUploadList sets the order, mFileItemToTaskMap links each FileItem to its
 * QfileUploadTask, and mActiveTaskMap with mActiveFutureTaskMap hold the tasks submitted to the
 * pool. A queue HandlerThread handles INIT (restore rows from the database), MANAGE_UPLOD_QUEUE
 * (start the oldest waiting item or schedule a retry pass) and DEINIT, while a second status
 * HandlerThread runs the bulk start, stop, pause and remove actions one after another. Each
 * finished task calls update() as an Observer, which turns its result code into a status number,
 * writes the row, recomputes the counters and asks for another queue pass. The bulk actions are
 * gated by mPrevoiusActionCompleted, so an action that arrives while another is running is
 * dropped.
 */
package com.zendavel.mobile.qumagie.service.autoupload;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.common.component.autoupload.SummaryInfo;
import com.zendavel.mobile.qumagie.common.util.autoupload.ItemProcessListenerInterface;
import com.zendavel.mobile.qumagie.controller.autoupload.ServerExtraInfoController;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.definevalue.QCL_FileTransferPolicy;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * @class UploadService
 * @brief Service for uploading files 
 */

public class UploadService extends Service implements Observer
{
    /**
     * Orders items newest insert time first. It compares the insert-time strings
     * case-insensitively and negates the result; getDateTimeNow writes fixed-width zero-padded
     * fields, so string order is time order.
     */
    private class ReverseInsertTimeComparator implements Comparator
    {
	    public int compare( Object left, Object right )
	    {
	    	String leftstr = "";
	    	String rightstr = "";
	    	FileItem f1 = (FileItem) left;
	    	FileItem f2 = (FileItem) right;
	    	// If either argument is null, both keys stay empty and the pair compares as equal (0).
	    	if (f1 != null && f2 != null)
	    	{
	    		leftstr = f1.getInsertTime();
	    		// A null insert time is treated as the empty string, which sorts before every
	    		// timestamp ascending and after every timestamp in this reversed order.
	    		if (leftstr == null)
	    			leftstr = "";
	    		
	    		rightstr = f2.getInsertTime();
	    		if (rightstr == null)
	    			rightstr = "";
	    	}
	    	// Multiplying by -1 flips the sign, so an item inserted later, whose string compares
	    	// greater, moves to the front.
	    	return ( ( leftstr.toLowerCase ( ) ).compareTo( rightstr.toLowerCase ( ) ) * -1 ); 
	    }
	}
    
    /**
     * Orders items oldest insert time first. getUploadList and getFirstWaitingItem use it, so
     * waiting items are served in the order they were added.
     */
    private class InsertTimeComparator implements Comparator
    {
	    public int compare( Object left, Object right )
	    {
	    	String leftstr = "";
	    	String rightstr = "";
	    	FileItem f1 = (FileItem) left;
	    	FileItem f2 = (FileItem) right;
	    	if (f1 != null && f2 != null)
	    	{
	    		leftstr = f1.getInsertTime();
	    		if (leftstr == null)
	    			leftstr = "";
	    		
	    		rightstr = f2.getInsertTime();
	    		if (rightstr == null)
	    			rightstr = "";
	    	}
	    	return ( ( leftstr.toLowerCase ( ) ).compareTo( rightstr.toLowerCase ( ) ) ); 
	    }
	}
    
    /**
     * Orders items newest completion time first. The completed section of getUploadList is sorted
     * this way, and items with no completion time go to the end.
     */
    private class ReverseCompleteTimeComparator implements Comparator
    {
	    public int compare( Object left, Object right )
	    {
	    	String leftstr = "";
	    	String rightstr = "";
	    	FileItem f1 = (FileItem) left;
	    	FileItem f2 = (FileItem) right;
	    	if (f1 != null && f2 != null)
	    	{
	    		leftstr = f1.getCompleteTime();
	    		if (leftstr == null)
	    			leftstr = "";
	    		
	    		rightstr = f2.getCompleteTime();
	    		if (rightstr == null)
	    			rightstr = "";
	    	}
	    	return ( ( leftstr.toLowerCase ( ) ).compareTo( rightstr.toLowerCase ( ) ) * -1 ); 
	    }
	}
    
    /**
     * Orders items oldest completion time first, with the same null handling as the other
     * comparators.
     */
    private class CompleteTimeComparator implements Comparator
    {
	    public int compare( Object left, Object right )
	    {
	    	String leftstr = "";
	    	String rightstr = "";
	    	FileItem f1 = (FileItem) left;
	    	FileItem f2 = (FileItem) right;
	    	if (f1 != null && f2 != null)
	    	{
	    		leftstr = f1.getCompleteTime();
	    		if (leftstr == null)
	    			leftstr = "";
	    		
	    		rightstr = f2.getCompleteTime();
	    		if (rightstr == null)
	    			rightstr = "";
	    	}
	    	return ( ( leftstr.toLowerCase ( ) ).compareTo( rightstr.toLowerCase ( ) ) ); 
	    }
	}

    private String getDateTimeNow ( )
    {
        // A new formatter on each call means no SimpleDateFormat instance is shared between the
        // threads that reach this method. The 24-hour, zero-padded pattern in the device's default
        // time zone is what lets the comparators sort by plain string comparison.
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
  	  	return myFormat.format(new Date());
    }
    
    /**
     * Bound clients cast the IBinder returned by onBind to this type and call getService to reach
     * the running instance directly.
     */
    public class UploadServiceBinder extends Binder 
    {
        /**
         * Returns this UploadService 
         */
    	public UploadService getService() 
        {	    
            return UploadService.this;
        }
    }
    
    public class MyBinder extends Binder 
    {
        /**
         * Returns this UploadService 
         */
    	public UploadService getService() 
        {	    
            return UploadService.this;
        }
    }
    
    /**
     * Called when a client calls bindService()
     */
    @Override
    public IBinder onBind(Intent intent) 
    {
    	// Every client gets the same binder instance, created once per service object.
    	return mBinder;
    }
    
    /**
     * These are the msg.what codes for mStatusHandler, and each one picks a single action method.
     * They must stay distinct from one another, but they may reuse values of
     * INIT/DEINIT/MANAGE_UPLOD_QUEUE because those go to a different handler.
     */
    private static final int STATUS_START_ALL_INCOMPLETED_TASKS = 0;
    private static final int STATUS_START_ALL_OVERWRITE_SKIPPED_TASKS = 1;
    private static final int STATUS_START_ALL_INCOMPLETED_WIFI_PAUSED_TASKS = 2;
    private static final int STATUS_START_ALL_INCOMPLETED_TASKS_FORCE_3G = 11;
    private static final int STATUS_START_ALL_INCOMPLETE_AND_SKIPPED_TASKS = 8;
    private static final int STATUS_STOP_ALL_TASKS = 3;
    private static final int STATUS_PAUSE_ALL_TASKS = 4;
    private static final int STATUS_REMOVE_ALL_COMPLETED_TASKS = 5;
    private static final int STATUS_REMOVE_ALL_TASKS = 7;
    private static final int STATUS_UPDATE_ALL_INCOMPLETED_TASKS_OVERWRITE_POLICY = 6;
    private static final int STATUS_REMOVE_ALL_SERVER_TASKS = 9;
    private static final int STATUS_CANCEL_ALL_RUNNING_TASKS = 10;

    
    /**
     * Called by the system when the service is first created. Do not call this method directly.
     */
    @Override
    public void onCreate() 
    {    	
    	DebugLog.log( "onCreate() called" );
    	super.onCreate();
    	// Registers this instance so other code can reach it through CommonResource; onDestroy
    	// sets it back to null.
    	CommonResource.setUploadService(this);
    	
    	try
    	{	
    		QBW_SessionManager.setSupportQuickChangeIp(true);
    		
    		// The threads are static and kept; onDestroy clears the handlers, so each onCreate
    		// binds new ones to this instance, and an earlier DEINIT still runs before this INIT.
    		if ( mHandlerThread == null )
    		{
		    	// The queue thread is started once per process and is not quit here, so its looper
		    	// outlives each service instance.
		    	mHandlerThread = new HandlerThread ( "UploadServiceHandlerThread" );
		    	mHandlerThread.start();
    		}
    		if ( mHandler == null )
    		{
		    	// Every INIT, MANAGE_UPLOD_QUEUE and DEINIT message runs on this single looper, so
		    	// these steps never overlap one another.
		    	mHandler = new Handler ( mHandlerThread.getLooper() ) 
        		{
		    		public void handleMessage(Message msg) 
        			{
	        			switch(msg.what) 
	        			{   
	                        case INIT:
	                        {
	                        	try
		        				{	
                                	// Queue passes do nothing while this is false, so nothing is
                                	// dispatched halfway through the restore below.
                                	mIsInitialized = false;
                                	// A fresh pool is made on each INIT because DEINIT shuts the
                                	// previous one down. One thread here, plus the
                                	// DEFAULT_THREAD_POOL_QUEUED_TASK_COUNT cap in
                                	// manageUploadQueue, means at most one upload is dispatched at
                                	// a time.
                                	mThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool( DEFAULT_THREAD_POOL_SIZE );
                                	// This message is queued behind the current INIT on the same
                                	// looper, so it runs only after the restore has finished and
                                	// mIsInitialized is true.
                                	mHandler.sendEmptyMessage ( MANAGE_UPLOD_QUEUE );
                                	
                                	UploadDatabaseManager autouploadTaskDBMgr = new UploadDatabaseManager ( UploadService.this );
                                	// Reads every saved row back as a task. The rows are re-added
                                	// through the six-argument addUploadItem, which does not write
                                	// to the database or reset the insert time, so the stored
                                	// order and policies are kept.
                                	List<QfileUploadTask> list = autouploadTaskDBMgr.queryAll ( UploadService.this );
                                	autouploadTaskDBMgr.close ( );
                                	
                                	for ( QfileUploadTask uploadTask: list )
				        			{
                                		// Each restored item gets a new task built from its stored
                                		// server, target paths and policies.
                                		addUploadItem( uploadTask.getServer ( ), uploadTask.getFileItem ( ), uploadTask.getFileItem ( ).getTargetPath ( ), uploadTask.getFileItem ( ).getDisplayTargetPath ( ), uploadTask.getNetworkPolicy ( ), uploadTask.getOverwritePolicy ( ) );
				        			}
                                	// Notifications are enabled only after the restore, so
                                	// re-adding saved items does not raise completion notices.
                                	mShowNotification = true;
                                	mIsInitialized = true;
                                	mIsAppPauseThread = false;
                                	notifyTaskManagerThread ( );
		        				}
		        				catch(Exception e)
                            	{
		        					// If the restore throws, mIsInitialized stays false and queue
		        					// passes do nothing until the next INIT.
		        					DebugLog.log ( e );
                            	}
	                        }
	                        	break;
	                        
	                        case MANAGE_UPLOD_QUEUE:
	                        {
	                        	// Dispatch is skipped before INIT completes and while
	                        	// stopCurrentRunningTaskAndThread has set mIsAppPauseThread.
	                        	if ( mIsInitialized && mIsAppPauseThread == false )
	                        		manageUploadQueue();
	                        }
	                            break;
	                            
	                        case DEINIT:
	                        {
	                        	// DEINIT calls removeAllItems(false), so running uploads are
	                        	// cancelled but their temp files and database rows are kept for
	                        	// the next INIT to restore.
	                        	mShowNotification = false;
	                            mIsInitialized = false;
	                            mIsAppPauseThread = false;
	                            removeAllItems(false);
	                        	// shutdownNow interrupts the pool thread. The field is then
	                        	// cleared, so a new pool is needed before the next submit.
	                        	mThreadPool.shutdownNow();
	                        	mThreadPool = null;
	                        	mUploadList.clear();
	                        	// removeAllItems does not clear the item-to-task map, so it is
	                        	// emptied here along with the rest.
	                        	mFileItemToTaskMap.clear();
	                        	mActiveFutureTaskMap.clear();
	                        	resetUploadTaskListener ( );
	                        	mActiveTaskMap.clear();
	                        }
	                            break;
	                        }
	                    }
        		};
    		}
    		
    		if ( mHandler != null && mHandlerThread != null )
            	mHandler.sendEmptyMessage ( INIT );
    		
    		if ( mStatusHandlerThread == null )
    		{	
    			// Bulk actions get their own thread, so a long action does not hold up
    			// MANAGE_UPLOD_QUEUE messages on the queue thread.
    			mStatusHandlerThread = new HandlerThread ( "UploadServiceStatusHandlerThread" );
	    		mStatusHandlerThread.start();
    		}
    		if ( mStatusHandler == null )
    		{
				mStatusHandler = new Handler ( mStatusHandlerThread.getLooper() ) 
				{
					public void handleMessage(Message msg) 
					{	
						DebugLog.log ( "Status Handler: " + msg.what );
	        			switch(msg.what) 
	        			{
	        			    case STATUS_START_ALL_INCOMPLETED_TASKS:
			        			{
			        				actionStartAllIncompletedTasks ( ); 
			        			}
		                			break;
		                			
	        			    case STATUS_START_ALL_OVERWRITE_SKIPPED_TASKS:
			        			{
			        				actionStartAllOverwriteSkippedTasks ( ); 
			        			}
		                			break;
		                			
	        			    case STATUS_START_ALL_INCOMPLETED_TASKS_FORCE_3G:
			        			{
			        				actionStartAllIncompletedTasksForce3G ( ); 
			        			}
		                			break;
		                			
	        			    case STATUS_START_ALL_INCOMPLETED_WIFI_PAUSED_TASKS:
			        			{
			        				actionStartAllIncompletedWifiPausedTasks ( ); 
			        			}
		                			break;
		                			
	        			    case STATUS_STOP_ALL_TASKS:
			        			{
			        				actionStopAllTasks ( ); 
			        			}
		                			break;
		                			
	        			    case STATUS_PAUSE_ALL_TASKS:
			        			{
			        				actionPauseAllTasks ( ); 
			        			}
		                			break;
		                			
	        			    case STATUS_REMOVE_ALL_COMPLETED_TASKS:
			        			{
	                            	actionRemoveAllCompletedTasks ( ); 
			        			}
		                			break;
		                			
	        			    case STATUS_REMOVE_ALL_TASKS:
			        			{
	                            	actionRemoveAllTasks ( ); 
			        			}
		                			break;
		                			
	        			    case STATUS_UPDATE_ALL_INCOMPLETED_TASKS_OVERWRITE_POLICY:
			        			{
	                            	changeAllIncompletedTaskPolicy ( ); 
			        			}
		                			break;
		                			
	        			    case STATUS_REMOVE_ALL_SERVER_TASKS:
			        			{
			        				// The target server travels in msg.obj; a message with no
			        				// server is ignored.
			        				QCL_Server server = (QCL_Server) msg.obj;
			        				if ( server != null )
			        				{
			        					actionRemoveAllServerTasks ( server ); 
			        				}
			        			}
		                			break;
		                			
		                			
	        			    case STATUS_CANCEL_ALL_RUNNING_TASKS:
			        			{
	                            	// Running tasks are cancelled first, then items in status 3
	                            	// are moved to status 7. Each action resets
	                            	// mPrevoiusActionCompleted to true before the next one checks
	                            	// it.
	                            	actionCancelAllRunningTasks ( ); 
	                            	actionSetAllFailTaskToWaitForWifi();
			        			}
		                			break;
		                			
	        				default:
				        	break;
                            
                        }
	                }
        		};
    		}
        }
        catch(Exception e)
        {
        	// A failure here is only logged. If mStatusHandler was never created, the public
        	// action methods fall back to running inline on the caller's thread.
        	DebugLog.log ( e );
        }
    }
    
    /**
     * Called by the system to notify a Service that it is no longer used and is being removed. 
     */
    @Override
    public void onDestroy() 
    {
    	DebugLog.log( "onDestroy() called" );
    	CommonResource.setUploadService(null);
    	// Drops any delayed retry pass this instance posted, so it cannot fire after teardown.
    	if ( mHandler != null )
    		mHandler.removeCallbacks( NotifyManageThreadRunnable );
    	
    	// DEINIT is queued behind any pending queue messages, so work already queued finishes
    	// before the state is cleared.
    	if ( mHandler != null && mHandlerThread != null )
    		mHandler.sendEmptyMessage ( DEINIT );
    	
    	// Messages already queued still run on this instance; the next onCreate makes new handlers.
    	mHandler = null;
    	// With mStatusHandler null, later calls to the public action methods on this object run
    	// their action inline instead of posting it.
    	mStatusHandler = null;
    	
        super.onDestroy();
    }
    
    /**
     * Called when new clients have connected to the service, after it had previously been notified that all had disconnected in its onUnbind(Intent).
     */ 
    @Override
    public void onRebind(Intent intent) 
    {
    	DebugLog.log( "onRebind() called" );
        super.onRebind(intent);
    }
    
    /**
     * Called by the system every time a client explicitly starts the service by calling startService(Intent). 
     */
    @Override
    public void onStart(Intent intent, int startid) 
    {
    	DebugLog.log( "onStart() called" );
        super.onStart(intent, startid);
    }
    
    /**
     * Called by the system every time a client explicitly starts the service by calling startService(Intent).
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startid) 
    {
    	DebugLog.log( "onStartCommand() called" );
        // Returns the framework's default start mode; the intent is not inspected.
        return super.onStartCommand(intent, flags, startid);
    }
    
    /**
     * Called when all clients have disconnected from a particular interface published by the service. 
     */
    @Override
    public boolean onUnbind(Intent intent) 
    {
    	DebugLog.log( "onUnbind() called" );
        return super.onUnbind(intent);
    }
    
    /**
     * Size of the fixed pool created on each INIT.
     */
    public static final int DEFAULT_THREAD_POOL_SIZE = 1;
    
    /**
     * manageUploadQueue submits a new task only while mActiveTaskMap holds fewer entries than
     * this. With a value of 1, a second item waits until update() removes the first one.
     */
    public static final int DEFAULT_THREAD_POOL_QUEUED_TASK_COUNT = 1;
    
    /**
     * Message codes for mHandler on the queue thread.
     */
    public static final int INIT = 0;
    public static final int DEINIT = 1;
    public static final int MANAGE_UPLOD_QUEUE = 2;

	private final IBinder mBinder = new UploadServiceBinder();
	
    /**
     * Static, so the queue survives across service instances; INIT replaces it and DEINIT shuts it
     * down.
     */
    private static ThreadPoolExecutor mThreadPool;
	
    /**
     * The master list of queued FileItems, and the order source for every scan. Copy-on-write
     * means iterators see a snapshot, so other threads may add or remove while a scan is in
     * progress. indexOf and remove depend on FileItem.equals.
     */
    private static CopyOnWriteArrayList mUploadList = new CopyOnWriteArrayList ( new ArrayList<FileItem> ( ) ); 
	
    /**
     * Every queued item's task, kept until the item is removed. Look-ups depend on FileItem's
     * equals and hashCode.
     */
    private static ConcurrentHashMap<FileItem,QfileUploadTask> mFileItemToTaskMap = new ConcurrentHashMap<FileItem,QfileUploadTask>();
    
    /**
     * Items whose task has been submitted and has not yet finished, been stopped or been removed.
     * Its size is what the dispatch cap checks.
     */
    private static ConcurrentHashMap<FileItem,QfileUploadTask> mActiveTaskMap = new ConcurrentHashMap<FileItem,QfileUploadTask>();
    
    /**
     * The pool Future for each submitted task, kept so that cancel(true) can interrupt the upload
     * thread.
     */
    private static ConcurrentHashMap<QfileUploadTask,Future<QfileTaskResult>> mActiveFutureTaskMap = new ConcurrentHashMap<QfileUploadTask,Future<QfileTaskResult>>();
    
    /**
     * These counters are recomputed from mUploadList by notificationInfo. mIncomplete is the total
     * minus the completed items, so it also includes failed, stopped and paused items.
     */
    private static int mTotal = 0;
    private static int mCompleted = 0;
    private static int mFailed = 0;
    private static int mIncomplete = 0;
    private static int mWaiting = 0;
    private static float mTransferRate = 0;
    /**
     * The position in the auto-retry interval table. addUploadItem resets it to 0, and each
     * auto-retry moves it forward until it reaches the last entry.
     */
    private static int mRetryThresholdIndex = 0;
    private static boolean mIsInitialized = false;
    private static boolean mShowNotification = false;
    /**
     * Set by stopCurrentRunningTaskAndThread to stop queue passes. It is cleared by INIT, DEINIT
     * and startAllIncompletedNotStopTasksAndThread.
     */
    private static boolean mIsAppPauseThread = false;
    
    private static HandlerThread mHandlerThread = null;
    private static Handler mHandler = null;
    
    private static HandlerThread mStatusHandlerThread = null;
    private static Handler mStatusHandler = null;
    
    private static List<OnUploadTransferListener> mOnUploadTransferListenerList = new CopyOnWriteArrayList<OnUploadTransferListener> ( );
    
    /**
     * manageUploadQueue posts this with a delay to run another pass when nothing is waiting. It is
     * removed at the start of each dispatching pass and in onDestroy, so only one is pending at a
     * time.
     */
    private final Runnable NotifyManageThreadRunnable = new Runnable() 
	{
	    public void run() 
	    {
	        try
	        {
		    	notifyTaskManagerThread();
	        }
	        catch(Exception e)
        	{
	        	DebugLog.log ( e );
        	}
	    }
	};
	
	public int NF_ID = 2;
	
	/**
	 * The uptime, in milliseconds, from which the retry interval is measured. It is reset on each
	 * dispatch and on each auto-retry.
	 */
	private long mAutoRetryStartPeriod = SystemClock.uptimeMillis();
	
	private PendingIntent mContent = null;
	
	/**
	 * Guards the bulk actions. Each one runs only when this is true, sets it to false while
	 * working and back to true at the end, so an overlapping request is dropped rather than
	 * queued.
	 */
	private boolean mPrevoiusActionCompleted = true;
	
	/**
	 * Told when removeAll or removeAllCompleted finishes.
	 */
	private ItemProcessListenerInterface mItemProcessListener = null;
	
	
    public void setShowNotification ( boolean showNotification )
    {
        mShowNotification = showNotification;
    }
	
	/**
	 * Only posts to the queue thread, so it is safe to call from any thread; it does nothing once
	 * onDestroy has cleared mHandler.
	 */
	public void notifyTaskManagerThread ( )
	{
		// Copying to a local means a concurrent onDestroy that clears the field cannot null it
		// between the check and the send.
		Handler handler = mHandler;
		if ( handler != null )
			handler.sendEmptyMessage ( MANAGE_UPLOD_QUEUE );
	}
	
	/**
	 * The answer comes from the last notificationInfo count. Example: 5 items with 3 completed
	 * gives mIncomplete 2, so this returns true even if those 2 are failed or stopped.
	 */
	public synchronized boolean isWorking ( )
	{
		if ( mIncomplete > 0 )
			return true;
		return false;
	}
	
	/**
	 * Builds the list shown to the user: a header item of list type 1, then the unfinished items
	 * oldest first, then a header of list type 2, then the finished and skipped items newest
	 * completion first. Items with no task are left out. An empty queue returns an empty list,
	 * never null.
	 */
	public ArrayList<FileItem> getUploadList ( ) 
    {
    	ArrayList<FileItem> uploadList = new ArrayList<FileItem>();
    	
    	ArrayList<FileItem> incompleteList = null;
    	ArrayList<FileItem> completeList = null;
    	
    	if ( mUploadList != null && mUploadList.size ( ) > 0 )
    	{
    		incompleteList = new ArrayList<FileItem> ( );
    		completeList = new ArrayList<FileItem> ( );
    		
    		Iterator itr = mUploadList.listIterator ( );
            
        	while ( itr.hasNext ( ) )
			{
				FileItem fileItem = (FileItem) itr.next ( );
				QfileUploadTask task = mFileItemToTaskMap.get ( fileItem );
				
				if ( task != null )
				{
					// For status 2, the transferred length is set to the full size, so the
					// progress shows as complete.
					if ( fileItem.mTransferStatus == 2 )
					{
						task.setTransferedFileLengthInBytes ( task.getTotalFileLengthBytes ( ) );
						completeList.add ( fileItem );
					}
					else if ( fileItem.mTransferStatus == 6 )
					{
						// Status 6 items had nothing transferred, so their progress is set to
						// zero.
						task.setTransferedFileLengthInBytes ( 0 );
						completeList.add ( fileItem );
					}
					else
						incompleteList.add ( fileItem );
				}
			}
        	
        	Collections.sort( incompleteList, new InsertTimeComparator() );
        	Collections.sort( completeList, new ReverseCompleteTimeComparator() );
        	
        	if ( incompleteList.size ( ) > 0 )
        	{
        		// A placeholder FileItem that carries only its list type and acts as a section
        		// header; the completed header below uses type 2.
        		FileItem data = new FileItem ( );
        		data.setListType ( 1 );
        		
        		uploadList.add ( data );
        	}
        	
        	uploadList.addAll ( incompleteList );
        	
        	if ( completeList.size ( ) > 0 )
        	{
        		FileItem data = new FileItem ( );
        		data.setListType ( 2 );
        		
        		uploadList.add ( data );
        	}
        	
        	uploadList.addAll ( completeList );
    	}
    	
        return uploadList;
    }
	
	/**
	 * Compares servers by unique ID across every queued item, whatever its status, so completed
	 * items also count. Tasks whose server is null are skipped.
	 */
	public synchronized boolean hasTasks ( QCL_Server server )
	{
		if ( server != null && mUploadList.size ( ) > 0 )
    	{
        	Iterator itr = mUploadList.listIterator ( );
			while ( itr.hasNext ( ) )
			{
				FileItem fileItem = (FileItem) itr.next ( );
				QfileUploadTask task = mFileItemToTaskMap.get ( fileItem );
				
				if ( task != null )
				{
					QCL_Server cServer = task.getServer ( );
					if ( cServer != null )
					{
						if ( cServer.getUniqueID ( ).equals ( server.getUniqueID ( ) ) )
		    				return true;
					}
				}
			}
    	}
		return false;
	}
	
	/**
	 * Runs on the queue thread for each MANAGE_UPLOD_QUEUE message. If there is room under the
	 * cap, it submits the oldest waiting item. If nothing is waiting, it runs the timed auto-retry
	 * for failed items and schedules the next pass. While a task is active it returns at once;
	 * update() asks for the next pass when that task ends.
	 */
	public synchronized void manageUploadQueue() 
    {
    	// Example: with one task active, 1 < 1 is false, so the pass ends without doing anything.
    	if ( mUploadList.size() > 0 && mActiveTaskMap.size() < DEFAULT_THREAD_POOL_QUEUED_TASK_COUNT )
        {        	
        	FileItem item = getFirstWaitingItem( );
        	
        	// Cancels any pending delayed pass, so that at most one is ever scheduled.
        	if ( mHandler != null )
				mHandler.removeCallbacks( NotifyManageThreadRunnable );
        	
        	if ( item != null )
            {	
            	// Restarting the retry clock on each dispatch measures the retry wait from the
            	// last upload that started.
            	mAutoRetryStartPeriod = SystemClock.uptimeMillis();
        		QfileUploadTask task = mFileItemToTaskMap.get( item );
	            if ( task != null )
	            {
	            	// The task is submitted before its listener is attached, so progress reported
	            	// in the first moments of the run may reach no listener.
	            	Future<QfileTaskResult> future = mThreadPool.submit( task ) ;
	            	mActiveFutureTaskMap.put ( task, future );
	            	mActiveTaskMap.put( item, task );
	            	task.setOnUploadTaskListener ( mOnUploadTaskListener );
	            }
            }
            else
            {
            	// Elapsed time since the clock was last reset, converted to seconds. Example:
            	// 45000 ms gives 45.0, which is checked against the table entry at
            	// mRetryThresholdIndex.
            	float period = (float) ( SystemClock.uptimeMillis() - mAutoRetryStartPeriod );
    			float seconds = period / 1000;
    			// Retries only when a network is up and some item is not in status 2, 5 or 6.
    			// Otherwise no delayed pass is posted, and the loop stays idle until something
    			// else asks for a pass.
    			if ( QCL_NetworkCheck.networkIsAvailable ( this ) == true && areAllItemsUploaded ( ) == false )
    			{
    				if ( seconds > QCL_FileTransferPolicy.THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS[mRetryThresholdIndex] )
    				{
    					// Failed items go back to status 0, so the next pass picks them up through
    					// getFirstWaitingItem.
    					resetAllFailedTaskToWaiting ( );
    					mAutoRetryStartPeriod = SystemClock.uptimeMillis();
    					
    					// The index moves forward at most to the last entry. Example: with a
    					// three-entry table it goes 0, 1, 2 and then stays at 2, so the waits grow
    					// and then level off.
    					if ( mRetryThresholdIndex < QCL_FileTransferPolicy.THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS.length - 1 )
    						mRetryThresholdIndex++;
    				}
    				
    				if ( mHandler != null )
    					mHandler.postDelayed( NotifyManageThreadRunnable, QCL_FileTransferPolicy.THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS[mRetryThresholdIndex] * 1000 );
    			}
            }
        }
    }
	
    /**
     * Forwards one task's progress rate to every registered transfer listener, along with the
     * current mIncomplete count and the task's id. It runs on whichever thread the task reports
     * from.
     */
    private class OnUploadTaskListener implements QfileUploadTask.OnUploadTaskListener
    {
		@Override
		public void onUploadTask(float rate, long taskId)
		{
			if ( mOnUploadTransferListenerList.size ( ) <= 0 )
				return;
			
			for ( OnUploadTransferListener listener : mOnUploadTransferListenerList )
    		{
				if ( listener != null )
					listener.onUploadTransfer( mIncomplete, rate, taskId );
    		}
		}
    }
	
	private QfileUploadTask.OnUploadTaskListener mOnUploadTaskListener = new OnUploadTaskListener ( );
	
    /**
     * Collects the items in status 0 that have a task, sorts them by insert time and returns the
     * oldest, or null when none is waiting. Collections.sort is stable, so items with equal insert
     * times keep their list order.
     */
    private FileItem getFirstWaitingItem() 
    {
    	if ( mUploadList != null && mUploadList.size ( ) > 0 )
        {
    		QfileUploadTask task = null;
    		ArrayList<FileItem> waitingTaskList = new ArrayList<FileItem> ( );
    		
    		//use mUploadList as the main reference list
    		Iterator itr = mUploadList.listIterator ( );
            
        	while ( itr.hasNext ( ) )
			{
				FileItem fileItem = (FileItem) itr.next ( );
				task = mFileItemToTaskMap.get ( fileItem );
				
				if ( task != null && fileItem.mTransferStatus == 0 )
					waitingTaskList.add ( fileItem );
			}
        	
        	Collections.sort( waitingTaskList, new InsertTimeComparator() );
        	
        	if ( waitingTaskList.size ( ) > 0 )
        		return waitingTaskList.get ( 0 );
        }
        return null;
    }
    
    /**
     * Returns false as soon as a tracked item is in any status other than 2, 5 or 6. Failed,
     * paused, waiting and running items all block the result. An empty queue, or items with no
     * task, count as all uploaded.
     */
    private boolean areAllItemsUploaded ( )
    {
    	if ( mUploadList != null && mUploadList.size ( ) > 0 )
        {
    		QfileUploadTask task = null;
    		Iterator itr = mUploadList.listIterator ( );
            
        	while ( itr.hasNext ( ) )
			{
				FileItem fileItem = (FileItem) itr.next ( );
				task = mFileItemToTaskMap.get ( fileItem );
				
				if ( task != null && fileItem.mTransferStatus != 2 && fileItem.mTransferStatus != 5 && fileItem.mTransferStatus != 6 )
				{
					DebugLog.log ( "fileItem.mTransferStatus: " + fileItem.mTransferStatus );
					return false;
				}
			}
        }
    	
    	return true;
    }
    
    /**
     * Only the in-memory status changes. The database keeps the failure status until the next
     * write for that item.
     */
    private void resetAllFailedTaskToWaiting ( )
    {
    	Iterator itr = mUploadList.listIterator ( );
        
    	while ( itr.hasNext ( ) )
		{
			FileItem fileItem = (FileItem) itr.next ( );
			
    		if ( checkStatusIsFail ( fileItem.mTransferStatus ) == true )
			{
    			fileItem.mTransferStatus = 0;
			}
		}
    }
    
    /**
     * Passing -1 makes the next overload look up the overwrite policy from the server's stored
     * settings.
     */
    public synchronized void addUploadItem( QCL_Server server, FileItem fileItem, String targetPath, String displayTargetPath, boolean addToDB )
    {
    	addUploadItem ( server, fileItem, targetPath, displayTargetPath, addToDB, -1 );
    }
    
    /**
     * Takes the network policy from the Wi-Fi setting, and the overwrite policy from the argument
     * or, for -1, from the server's extra info. The result is converted through
     * transferUploadPolicy, the item is stamped with the current insert time, and a database row
     * is written when asked. The task is then queued. Any exception is printed and the item is not
     * queued.
     */
    public synchronized void addUploadItem( QCL_Server server, FileItem fileItem, String targetPath, String displayTargetPath, boolean addToDB, int overwritePolicy )
    {
    	try
    	{
    		int networkPolicy = CommonResource.getWifiSettingPolicy ( this );
        	int oPolicy = QCL_FileTransferPolicy.OVERWRITE_RULE_SKIP_EXISTING;
        	
        	if ( overwritePolicy == -1 )
        	{
        		ServerExtraInfoController serverExtraInfoController = ServerExtraInfoController.getInstance ( this );
	        	if ( serverExtraInfoController != null && server != null && server.getUniqueID ( ).isEmpty ( ) == false )
	        	{
		        	oPolicy = serverExtraInfoController.getServerExtraInfo ( server.getUniqueID ( ) ).getUploadPolicy ( );
	        	}
	        	else
	        		oPolicy = 0;
        	}
        	else
        		oPolicy = overwritePolicy;
        	
        	// The conversion applies to an explicitly passed policy as well as to the looked-up
        	// one.
        	oPolicy = CommonResource.transferUploadPolicy ( oPolicy );
        	
        	if ( fileItem != null )
        	{
        		// This insert time decides the dispatch order, because getFirstWaitingItem serves
        		// the oldest first.
        		fileItem.setInsertTime ( getDateTimeNow ( ) );
        		fileItem.setTargetPath ( targetPath );
        		fileItem.setDisplayTargetPath( displayTargetPath );
        	}
    			
    			
    		long itemId = -1;
    			
    		if ( addToDB )
    			itemId = writeFileInfoIntoDB ( server, fileItem, false, networkPolicy, oPolicy );
    		    			
    		if ( itemId != -1 )
    			fileItem.setItemId ( itemId );
    		
    		addUploadItem( server, fileItem, targetPath, displayTargetPath, networkPolicy, oPolicy );
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace ( );
    	}
    }
    
    /**
     * Builds the task, registers this service as its Observer so that update() receives its
     * result, and queues it. A null server or item skips the queueing, but the counters are still
     * refreshed and a pass is still requested. The database is not touched here.
     */
    public synchronized void addUploadItem( QCL_Server server, FileItem fileItem, String targetPath, String displayTargetPath, int networkPolicy, int overwritePolicy )
    {
        if ( server != null && fileItem != null )
        {
        	fileItem.setTargetPath ( targetPath );
        	fileItem.setDisplayTargetPath( displayTargetPath );
        	QfileUploadTask uploadTask = new QfileUploadTask();
			uploadTask.setFileItem( fileItem );
            uploadTask.setServer( new QCL_Server ( server ) );
            uploadTask.setLocalFileName( fileItem.getPath() );
            uploadTask.setRemoteFolderPath( targetPath );
            uploadTask.setDisplayFolderPath( displayTargetPath );
            uploadTask.setContext ( this );
            uploadTask.setNetworkPolicy ( networkPolicy );
            uploadTask.setOverwritePolicy ( overwritePolicy );
            uploadTask.addObserver( this );
            
            // The map entry is written before the list entry, so any thread that finds the item
            // while scanning mUploadList can also find its task.
            mFileItemToTaskMap.put( fileItem, uploadTask );
            mUploadList.add( fileItem );
            
            // New work resets the backoff, so the next auto-retry uses the shortest interval
            // again.
            mRetryThresholdIndex = 0;
        }
        
        notificationInfo ( false );
        notifyTaskManagerThread ( );
    }
    
    /**
     * Removes the first entry equal to fileItem. It cancels the task, deletes its temp file and
     * database row, and then, if the item was running, cancels its Future with an interrupt. An
     * item that is not in the list only causes a counter refresh.
     */
    public synchronized void removeItem ( FileItem fileItem )
    {    	
    	int position = mUploadList.indexOf ( fileItem );
    	DebugLog.log ( "position: " + position );
        if ( position >= 0 && position < mUploadList.size() )
        {
            // Remove it from list
            mUploadList.remove ( position );

            if ( fileItem != null )
            {	
            	DebugLog.log ( "mFileItemToTaskMap.remove(fileItem): " + fileItem.getName ( ) );
				QfileUploadTask removeTask = mFileItemToTaskMap.remove ( fileItem );
				if ( removeTask != null )
				{
					removeTask.cancel();
					removeTask.deleteTempFile();
					QCL_Server removeServer = removeTask.getServer ( );
					DebugLog.log("deleteFileInfoFromDB - removeTask.getServer().getUniqueID(): " + removeServer.getUniqueID() );
					deleteFileInfoFromDB( removeServer, fileItem, false );
				}
				
				DebugLog.log("fileItem: " + fileItem.getName ( ) );

                //Remove it from Running thread
                QfileUploadTask endTask = mActiveTaskMap.remove ( fileItem );
                
                if ( endTask != null )
                {
                	// The listener is detached first, so no more rate callbacks reach the transfer
                	// listeners once the item is gone.
                	endTask.setOnUploadTaskListener ( null );
                	Future<QfileTaskResult> future = mActiveFutureTaskMap.remove ( endTask );
                	if ( future != null )
                	{
                		endTask.cancel();
    					endTask.deleteTempFile();
	                    future.cancel ( true );
                	}
                }
                else
                {
                	DebugLog.log ( "Current removed task is not running!" );
                }
            }
            else
            {
            	DebugLog.log ( "fileItem pointer = null" );
            }
        }
        
        notificationInfo ( false );
    }
    
    /**
     * Collects the matching items first and then removes them one by one. This keeps the set fixed
     * while removeItem changes mUploadList, and each removeItem also deletes that item's own row.
     */
    private synchronized void removeAllServerItems ( QCL_Server server )
    {
    	ArrayList<FileItem> removeFileItemArray = new ArrayList<FileItem> ( );
    	
    	Iterator itr = mUploadList.listIterator ( );
    	while ( itr.hasNext ( ) )
		{
			FileItem fileItem = (FileItem) itr.next ( );
			QfileUploadTask task = mFileItemToTaskMap.get ( fileItem );
			
			if ( task != null )
			{
				QCL_Server cServer = task.getServer ( );
				if ( cServer.getUniqueID ( ).equals ( server.getUniqueID ( ) ) )
					removeFileItemArray.add ( fileItem );
			}
		}
    	
    	itr = removeFileItemArray.iterator ( );
    	while ( itr.hasNext ( ) )
		{
    		FileItem fileItem = (FileItem) itr.next ( );
    		removeItem ( fileItem );
		}
    	
    	notificationInfo ( false );
    }
    
    /**
     * Cancels every running task, deleting temp files only when isRemoveTempFile is true, then
     * empties the active maps and the list. mFileItemToTaskMap is left alone here; DEINIT clears
     * it right after.
     */
    private synchronized void removeAllItems ( boolean isRemoveTempFile )
    {
    	// ConcurrentHashMap iteration does not need this lock. It only serializes this block with
    	// the other blocks that lock the same map.
    	synchronized ( mActiveTaskMap )
		{
	        Iterator it = mActiveTaskMap.entrySet().iterator();
	        while (it.hasNext()) 
	        {
	            Map.Entry<FileItem,QfileUploadTask> pairs = (Map.Entry<FileItem,QfileUploadTask>)it.next();
	            
	            QfileUploadTask currentTask = pairs.getValue ( );
	            
	            Future<QfileTaskResult> future = mActiveFutureTaskMap.remove ( currentTask );
	            if ( future != null )
	            {
				    currentTask.cancel();
					if ( isRemoveTempFile )
				        currentTask.deleteTempFile();
				    future.cancel ( true );
	            }
	        }
		}
	    
	    // The listeners are detached while the entries still exist, because
	    // resetUploadTaskListener walks mActiveTaskMap.
	    resetUploadTaskListener ( );
	    mActiveTaskMap.clear();
	    mActiveFutureTaskMap.clear();
	    mUploadList.clear();
	    
	    notificationInfo ( false );
    }
    
    /**
     * Returns null for an item that has no task.
     */
    public QfileUploadTask getTask ( FileItem fileItem )
    {
    	if ( mFileItemToTaskMap != null )
    		return mFileItemToTaskMap.get( fileItem );
    	return null;
    }
    
    /**
     * Resubmits the item's task straight away without checking the dispatch cap. If another task
     * is running, the new submission waits in the one-thread pool's queue. Any exception, such as
     * a missing pool after DEINIT, is printed.
     */
    public synchronized void startItem ( FileItem fileItem )
    {
    	try
    	{
	    	if ( fileItem != null )
	    	{
	    		QfileUploadTask uploadTask = mFileItemToTaskMap.get( fileItem );
	            if ( uploadTask != null )
	            {   
	                uploadTask.retry();
                	Future<QfileTaskResult> future = mThreadPool.submit( uploadTask ) ;
                	mActiveFutureTaskMap.put ( uploadTask, future );
                	mActiveTaskMap.put( fileItem, uploadTask );
                	uploadTask.setOnUploadTaskListener ( mOnUploadTaskListener );
	            }
	    	}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace ( );
    	}
    	
    	notificationInfo ( false );
    	notifyTaskManagerThread ( );
    }
    
    /**
     * Like the other public bulk-action methods below, this posts to the status thread when it
     * exists and otherwise runs the action inline on the caller's thread.
     */
    public synchronized void updateAllIncompletedTaskOverwritePolicy ( )
    {
    	if ( mStatusHandler != null && mStatusHandlerThread != null )
    	{	
	    	mStatusHandler.sendEmptyMessage( STATUS_UPDATE_ALL_INCOMPLETED_TASKS_OVERWRITE_POLICY );
    	}
    	else
    		changeAllIncompletedTaskPolicy ( );
    }
    
    /**
     * Re-reads the server's upload policy for every item not in status 2 or 6 and saves the row.
     * Items from a share-link server keep their current policy, but their row is still rewritten.
     */
    private void changeAllIncompletedTaskPolicy ( )
    {
    	try
    	{
    		if ( mPrevoiusActionCompleted == true )
			{
	    		DebugLog.log ( "changeAllIncompletedTaskPolicy()" );
	    		mPrevoiusActionCompleted = false;
	    		
	    		int overwritePolicy = QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE;
	    							    				
	    		if ( mUploadList != null && mUploadList.size ( ) > 0 )
	            {
	    			QfileUploadTask task = null;
	    			Iterator itr = mUploadList.listIterator ( );
	                
	                while ( itr.hasNext ( ) )
	    			{
	    				FileItem fileItem = (FileItem) itr.next ( );
	    				
	    				if ( fileItem.mTransferStatus == 2 || fileItem.mTransferStatus == 6 )
	    					continue;
	    				
	    				task = mFileItemToTaskMap.get ( fileItem );
	    				if ( task != null )
	    				{
	    					if ( task.getServer ( ) != null && CommonResource.isFromSharelink ( task.getServer ( ).getUniqueID ( ) ) == false )
	    					{
		    					ServerExtraInfoController serverExtraInfoController = ServerExtraInfoController.getInstance ( this );
				            	if ( serverExtraInfoController != null && task.getServer ( ) != null && task.getServer ( ).getUniqueID ( ).isEmpty ( ) == false )
				            	{
					            	overwritePolicy = CommonResource.transferUploadPolicy ( serverExtraInfoController.getServerExtraInfo ( task.getServer ( ).getUniqueID ( ) ).getUploadPolicy ( ) );
				            		task.setOverwritePolicy ( overwritePolicy );
				            	}
	    					}
	    					writeFileInfoIntoDB ( task.getServer ( ), fileItem, false, task.getNetworkPolicy ( ), task.getOverwritePolicy ( ) );
	    				}
	    			}
	            }
	    		
				notificationInfo ( false );
				mPrevoiusActionCompleted = true;
			}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace ( );
    	}
    }
	
    public synchronized void startAllIncompletedTasks ( )
    {
    	if ( mStatusHandler != null && mStatusHandlerThread != null )
    	{	
	    	mStatusHandler.sendEmptyMessage( STATUS_START_ALL_INCOMPLETED_TASKS );
    	}
    	else
    		actionStartAllIncompletedTasks ( );
    }
    	
    /**
     * Resets every item except statuses 2, 6 and 1 to waiting, with progress and speed cleared,
     * saves each row and requests a pass. Example: statuses [2, 5, 3, 1] become [2, 0, 0, 1].
     */
    private void actionStartAllIncompletedTasks ( )
    {
    	if ( mPrevoiusActionCompleted == true )
		{
    		DebugLog.log ( "actionStartAllIncompletedTasks()" );
    		mPrevoiusActionCompleted = false;
    		
    		if ( mUploadList != null && mUploadList.size ( ) > 0 )
            {
    			QfileUploadTask task = null;
    			Iterator itr = mUploadList.listIterator ( );
    			
    			while ( itr.hasNext ( ) )
    			{
    				FileItem fileItem = (FileItem) itr.next ( );
    				
    				if ( fileItem.mTransferStatus == 2 || fileItem.mTransferStatus == 6 || fileItem.mTransferStatus == 1 )
    					continue;
    				
    				// The status is reset before the task look-up, so an item with no task still
    				// becomes waiting.
    				fileItem.mTransferStatus = 0;
    				
    				task = mFileItemToTaskMap.get ( fileItem );
    				if ( task != null )
    				{
    					//reset the fileLength to 0 since the start action will upload the whole file again
    					task.setTransferedFileLengthInBytes ( 0 );
    					task.setAverageSpeed ( 0 );
    					writeFileInfoIntoDB ( task.getServer ( ), fileItem, false, task.getNetworkPolicy ( ), task.getOverwritePolicy ( ) );
    				}
    			}
            }
    		
			notificationInfo ( false );
			notifyTaskManagerThread ( );
			mPrevoiusActionCompleted = true;
		}
    }
    
    public synchronized void startAllIncompletedTasksForce3G ( )
    {
    	if ( mStatusHandler != null && mStatusHandlerThread != null )
    	{	
	    	mStatusHandler.sendEmptyMessage( STATUS_START_ALL_INCOMPLETED_TASKS_FORCE_3G );
    	}
    	else
    		actionStartAllIncompletedTasksForce3G ( );
    }
    	
    /**
     * Uses the same selection as actionStartAllIncompletedTasks but marks each task to upload on
     * mobile data. Nothing is written to the database, so the flag and the reset statuses live
     * only in memory. actionPauseAllTasks skips tasks with this flag.
     */
    private void actionStartAllIncompletedTasksForce3G ( )
    {
    	if ( mPrevoiusActionCompleted == true )
		{
    		DebugLog.log ( "actionStartAllIncompletedTasks()" );
    		mPrevoiusActionCompleted = false;
    		
    		if ( mUploadList != null && mUploadList.size ( ) > 0 )
            {
    			QfileUploadTask task = null;
    			Iterator itr = mUploadList.listIterator ( );
    			
    			while ( itr.hasNext ( ) )
    			{
    				FileItem fileItem = (FileItem) itr.next ( );
    				
    				if ( fileItem.mTransferStatus == 2 || fileItem.mTransferStatus == 6 || fileItem.mTransferStatus == 1 )
    					continue;
    				
    				fileItem.mTransferStatus = 0;
    				
    				task = mFileItemToTaskMap.get ( fileItem );
    				if ( task != null )
    				{
    					//reset the fileLength to 0 since the start action will upload the whole file again
    					task.setTransferedFileLengthInBytes ( 0 );
    					task.setAverageSpeed ( 0 );
    					task.setForce3GTransfer ( true );
    				}
    			}
            }
    		
			notificationInfo ( false );
			notifyTaskManagerThread ( );
			mPrevoiusActionCompleted = true;
		}
    }
	
    public synchronized void startAllOverwriteSkippedTasks ( )
    {
    	if ( mStatusHandler != null && mStatusHandlerThread != null )
    	{	
	    	mStatusHandler.sendEmptyMessage( STATUS_START_ALL_OVERWRITE_SKIPPED_TASKS );
    	}
    	else
    		actionStartAllOverwriteSkippedTasks ( );
    }
    	
    /**
     * Only skipped items (status 6) are requeued. Their overwrite policy is set to overwrite in
     * memory and in the row, so the next upload replaces the remote file.
     */
    private void actionStartAllOverwriteSkippedTasks ( )
    {
    	if ( mPrevoiusActionCompleted == true )
		{
    		DebugLog.log ( "actionStartAllOverwriteSkippedTasks()" );
    		mPrevoiusActionCompleted = false;
    		
    		if ( mUploadList != null && mUploadList.size ( ) > 0 )
            {
    			QfileUploadTask task = null;
    			Iterator itr = mUploadList.listIterator ( );
    			
    			while ( itr.hasNext ( ) )
    			{
    				FileItem fileItem = (FileItem) itr.next ( );
    				
    				if ( fileItem.mTransferStatus == 6 )
    				{
    					fileItem.mTransferStatus = 0;
    					task = mFileItemToTaskMap.get ( fileItem );
        				if ( task != null )
        				{
        					//reset the fileLength to 0 since the start action will upload the whole file again
        					task.setTransferedFileLengthInBytes ( 0 );
        					task.setAverageSpeed ( 0 );
        					task.setOverwritePolicy ( QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE );
        					writeFileInfoIntoDB ( task.getServer ( ), fileItem, false, task.getNetworkPolicy ( ), QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE );
        				}
    				}
    			}
            }
    		
			notificationInfo ( false );
			notifyTaskManagerThread ( );
			mPrevoiusActionCompleted = true;
		}
    }
    
    public synchronized void startAllIncompletedWifiPausedTasks ( )
    {
    	if ( mStatusHandler != null && mStatusHandlerThread != null )
    	{	
	    	mStatusHandler.sendEmptyMessage( STATUS_START_ALL_INCOMPLETED_WIFI_PAUSED_TASKS );
    	}
    	else
    		actionStartAllIncompletedWifiPausedTasks ( );
    }
    	
    /**
     * Items in status 7 or any failure status go back to waiting under the current Wi-Fi policy.
     * An item in status 1 is stopped and resubmitted at once through stopItem and startItem.
     */
    private void actionStartAllIncompletedWifiPausedTasks ( )
    {	
    	DebugLog.log ( "actionStartAllIncompletedWifiPausedTasks(), mPrevoiusActionCompleted: " + mPrevoiusActionCompleted );
    	
    	if ( mPrevoiusActionCompleted == true )
		{
    		DebugLog.log ( "actionStartAllIncompletedWifiPausedTasks()" );
    		mPrevoiusActionCompleted = false;
    		if ( mUploadList != null && mUploadList.size ( ) > 0 )
            {
    			QfileUploadTask task = null;
    			Iterator itr = mUploadList.listIterator ( );
    			int networkPolicy = CommonResource.getWifiSettingPolicy ( this );
    			    			
    			while ( itr.hasNext ( ) )
    			{
    				FileItem fileItem = (FileItem) itr.next ( );
    				
    				if ( fileItem.mTransferStatus == 7 || checkStatusIsFail ( fileItem.mTransferStatus ) )
    				{
    					fileItem.mTransferStatus = 0;
    					task = mFileItemToTaskMap.get ( fileItem );
        				if ( task != null )
        				{
        					task.setTransferedFileLengthInBytes ( 0 );
        					task.setAverageSpeed ( 0.0f );
        					task.setNetworkPolicy ( networkPolicy );
        					writeFileInfoIntoDB ( task.getServer ( ), fileItem, false, task.getNetworkPolicy ( ), task.getOverwritePolicy ( ) );
        				}	
    				}
    				else if ( fileItem.mTransferStatus == 1 )
    				{
    					stopItem ( fileItem );
    					startItem ( fileItem );
    				}
    			}
            }
    		
			notificationInfo ( false );
			notifyTaskManagerThread ( );
			mPrevoiusActionCompleted = true;
		}
    }
	
    public synchronized void stopAllTasks ( )
    {
    	if ( mStatusHandler != null && mStatusHandlerThread != null )
    	{	
	    	mStatusHandler.sendEmptyMessage( STATUS_STOP_ALL_TASKS );
    	}
    	else
    		actionStopAllTasks ( );
    }
    	
    /**
     * Calls stopItem, which sets status 5, on every item not in status 2 or 6. Status 5 is not
     * picked up by getFirstWaitingItem or by the failure reset, so stopped items stay stopped
     * until a start action.
     */
    private void actionStopAllTasks ( )
    {
    	if ( mPrevoiusActionCompleted == true )
		{
    		DebugLog.log ( "actionStopAllTasks()" );
    		mPrevoiusActionCompleted = false;
    		
    		if ( mUploadList != null && mUploadList.size ( ) > 0 )
            {
            	Iterator itr = mUploadList.listIterator ( );
    		
            	while ( itr.hasNext ( ) )
				{
					FileItem fileItem = (FileItem) itr.next ( );
					if ( fileItem.mTransferStatus == 2 || fileItem.mTransferStatus == 6 )
						continue;
					
					stopItem( fileItem );
				}
            }
    		
			notificationInfo ( false );
			mPrevoiusActionCompleted = true;
		}
    }
	
    public synchronized void pauseAllTasks ( )
    {
    	if ( mStatusHandler != null && mStatusHandlerThread != null )
    	{	
	    	mStatusHandler.sendEmptyMessage( STATUS_PAUSE_ALL_TASKS );
    	}
    	else
    		actionPauseAllTasks ( );
    }
    	
    /**
     * Pauses (status 7) each item that is not finished, skipped, already paused or marked for
     * mobile data, but only while a network is available whose connection type is not 2.
     */
    private void actionPauseAllTasks ( )
    {
    	if ( mPrevoiusActionCompleted == true )
		{
    		DebugLog.log ( "actionPauseAllTasks()" );
    		mPrevoiusActionCompleted = false;
            
            if ( mUploadList != null && mUploadList.size ( ) > 0 )
            {
            	// The return value is discarded; the check below reads
            	// QCL_NetworkCheck.isAvailable and getConnectiveType instead.
            	QCL_NetworkCheck.networkIsAvailable ( this );
            	Iterator itr = mUploadList.listIterator ( );
            	
            	QfileUploadTask task;
            	
            	while ( itr.hasNext ( ) )
				{
					FileItem fileItem = (FileItem) itr.next ( );
					if ( fileItem.mTransferStatus == 2 || fileItem.mTransferStatus == 6 || fileItem.mTransferStatus == 7 )
						continue;
					
					task = mFileItemToTaskMap.get ( fileItem );
					if ( task.isForce3GTransfer ( ) == true )
						continue;
					
					if ( QCL_NetworkCheck.isAvailable ( ) && QCL_NetworkCheck.getConnectiveType ( ) != 2 )
						pauseItem( fileItem );
				}
            }

            notificationInfo ( false );
            mPrevoiusActionCompleted = true;
		}
    }
	
    /**
     * Applies setFailToItemByServer to each waiting item (status 0). This method is not
     * synchronized, but each per-item call is.
     */
    public void setWaitingTaskToFail ( String serverUniqueId, int failReason )
    {
    	try
    	{
    		if ( mUploadList != null && mUploadList.size ( ) > 0 )
            {
            	Iterator itr = mUploadList.listIterator ( );
    		
            	while ( itr.hasNext ( ) )
				{
					FileItem fileItem = (FileItem) itr.next ( );
					if ( fileItem.mTransferStatus == 0 )
					{
						setFailToItemByServer( fileItem, serverUniqueId, failReason );
					}
				}
            }

            notificationInfo ( false );
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace ( );
    	}
    }
    
    /**
     * Only items whose task belongs to the server are changed, and an empty serverUniqueId matches
     * any server.
     */
    public synchronized void setFailToItemByServer( FileItem fileItem, String serverUniqueId, int failReason )
    {
    	try
    	{	
    		if ( fileItem != null && serverUniqueId != null )
	    	{	
    			QfileUploadTask itemTask = mFileItemToTaskMap.get ( fileItem );
    			if ( serverUniqueId.isEmpty ( ) == false && ( itemTask == null || itemTask.getServer ( ) == null || serverUniqueId.equalsIgnoreCase ( itemTask.getServer ( ).getUniqueID ( ) ) == false ) )
    				return;
    			fileItem.mTransferStatus = failReason;
    			
    			DebugLog.log ( "serverId: " + serverUniqueId );
    			// Any running task for the item is taken off the active map, so its slot under the
    			// dispatch cap is freed.
    			QfileUploadTask removeTask = mActiveTaskMap.remove ( fileItem );
				if ( removeTask != null && removeTask.getServer ( ) != null && ( serverUniqueId.isEmpty ( ) == true || ( removeTask.getServer ( ).getUniqueID ( ) != null && removeTask.getServer ( ).getUniqueID ( ).equalsIgnoreCase ( serverUniqueId ) ) ) )
				{
	                removeTask.setOnUploadTaskListener ( null );
	                Future<QfileTaskResult> future = mActiveFutureTaskMap.remove( removeTask );
	                if ( future != null )
	                {
	                	removeTask.cancel();
	                	future.cancel ( true );
	                }
	                // Cancelling before the write means update() sees a cancelled task and keeps
	                // failReason as the status.
	                writeFileInfoIntoDB ( removeTask.getServer ( ), fileItem, false, removeTask.getNetworkPolicy ( ), removeTask.getOverwritePolicy ( ) );
	                DebugLog.log ( "writeFileInfoIntoDB !" );
				}
				else
				{
					DebugLog.log ( "removeTask != null " );
				}
				
    			// A second write from the task map also saves the new status for items that were
    			// not running.
    			removeTask = mFileItemToTaskMap.get ( fileItem );
				if ( removeTask != null)
				{
					DebugLog.log ( "writeFileInfoIntoDB !!!!!" );
					writeFileInfoIntoDB ( removeTask.getServer ( ), fileItem, false, removeTask.getNetworkPolicy ( ), removeTask.getOverwritePolicy ( ) );
				}
	    	}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace ( );
    	}
    }
    
    public synchronized void removeAllCompletedTasks ( )
    {
    	if ( mStatusHandler != null && mStatusHandlerThread != null )
    	{	
	    	mStatusHandler.sendEmptyMessage( STATUS_REMOVE_ALL_COMPLETED_TASKS );
    	}
    	else
    		actionRemoveAllCompletedTasks ( );
    	
    }
    
    /**
     * Walks the list backwards so that removing an entry does not shift the indices still to be
     * visited. Example: with 4 items, removing index 3 and then 2 leaves indices 0 and 1 in place.
     * Finished and skipped items are dropped together with their rows.
     */
    private void actionRemoveAllCompletedTasks ( )
    {
    	if ( mPrevoiusActionCompleted == true )
		{
    		DebugLog.log ( "actionRemoveAllCompletedTasks()" );
    		mPrevoiusActionCompleted = false;
    		
            QCL_Server server;
            
            FileItem fileItem;
            
            int index = mUploadList.size( ) - 1;
            
            for ( ; index >= 0; index -- )
            {
                fileItem = (FileItem) mUploadList.get ( index );
                
                if ( fileItem != null && ( fileItem.mTransferStatus == 2 || fileItem.mTransferStatus == 6 ) )
                {	
                	QfileUploadTask endTask = mActiveTaskMap.remove( fileItem );
    		        if ( endTask != null )
    		        {
    		        	endTask.setOnUploadTaskListener ( null );
    		        	Future<QfileTaskResult> future = mActiveFutureTaskMap.remove( endTask );
    		        	if ( future != null )
    		        	{
	    					endTask.cancel();
	                        future.cancel ( true );
	                        
	                        // Once the task is removed here, the remove below returns null, so the
	                        // active task is used instead to drop the item and its database row.
	                        mFileItemToTaskMap.remove( fileItem );
	    			        
	    			        DebugLog.log ( "mFileItemToTaskMap.remove(fileItem): " + fileItem.getName ( ) );
    		        	}
    				}
    		        
                	QfileUploadTask removeTask = mFileItemToTaskMap.remove( fileItem );
                	// Falls back to the active task when the queue map no longer holds one, so the
                	// list entry and row are still removed.
                	if ( removeTask == null )
                		removeTask = endTask;
                	if ( removeTask != null )
                	{
                		mUploadList.remove( index );
                		
                		server = removeTask.getServer ( );
    			        deleteFileInfoFromDB ( server, fileItem, false );
                	}
                }
            }

            notificationInfo ( false );
            mPrevoiusActionCompleted = true;
            
            if ( mItemProcessListener != null )
    			mItemProcessListener.onProcessingComplete ( );
		}
    }
    
    /**
     * The server is passed in msg.obj, so the status thread acts on it later.
     */
    public synchronized void removeAllServerTasks ( QCL_Server server )
    {
    	if ( mStatusHandler != null && mStatusHandlerThread != null )
    	{	
    		Message msg = Message.obtain ( );
			msg.what = STATUS_REMOVE_ALL_SERVER_TASKS;
			msg.obj = server;
			mStatusHandler.sendMessage ( msg );
    	}
    	else
    		actionRemoveAllServerTasks ( server );
    }
    
    private void actionRemoveAllServerTasks ( QCL_Server server )
    {
    	if ( mPrevoiusActionCompleted == true )
		{
    		DebugLog.log ( "actionRemoveAllServerTasks()" );
    		mPrevoiusActionCompleted = false;
    		// Each item's row is removed by removeItem, and then every row with this server's ID
    		// is deleted, including rows for items that were never loaded into memory.
    		removeAllServerItems ( server );
    		deleteByServerIdFromDB ( server );	
			mPrevoiusActionCompleted = true;
		}
    }
    
    public synchronized void cancelAllRunningTasks ( )
    {
    	if ( mStatusHandler != null && mStatusHandlerThread != null )
    	{	
    		Message msg = Message.obtain ( );
			msg.what = STATUS_CANCEL_ALL_RUNNING_TASKS;
			mStatusHandler.sendMessage ( msg );
    	}
    	else
    	{
    		actionCancelAllRunningTasks ( );
    		actionSetAllFailTaskToWaitForWifi();
    	}
    }
    
    /**
     * Moves items in status 3 to status 7 under the current Wi-Fi policy and saves them. Other
     * failure codes are left alone. Status 7 is not reset by the auto-retry, so these items wait
     * for a Wi-Fi-paused start or a start-all.
     */
    private void actionSetAllFailTaskToWaitForWifi ( )
    {
    	if ( mPrevoiusActionCompleted == true )
		{
    		DebugLog.log ( "actionSetAllFailTaskToWaitForWifi()" );
    		mPrevoiusActionCompleted = false;
    		try
	    	{	
	    		if ( mUploadList != null && mUploadList.size ( ) > 0 )
	            {
	    			QfileUploadTask task = null;
	    			Iterator itr = mUploadList.listIterator ( );
	    			int networkPolicy = CommonResource.getWifiSettingPolicy ( this );
	    			    							    	
	    			while ( itr.hasNext ( ) )
	    			{
	    				FileItem fileItem = (FileItem) itr.next ( );
	    				
	    				if ( fileItem.mTransferStatus == 3 )
	    				{
	    					fileItem.mTransferStatus = 7;
	    					task = mFileItemToTaskMap.get ( fileItem );
	        				if ( task != null )
	        				{
	        					task.setTransferedFileLengthInBytes ( 0 );
	        					task.setAverageSpeed ( 0.0f );
	        					task.setNetworkPolicy ( networkPolicy );
	        					writeFileInfoIntoDB ( task.getServer ( ), fileItem, false, task.getNetworkPolicy ( ), task.getOverwritePolicy ( ) );
	        				}
	    				}
	    			}
	            }
	    		
				notificationInfo ( false );
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace ( );
	    	}
			
			mPrevoiusActionCompleted = true;
		}
    }
    
    /**
     * For this server's running items in status 1, cancels the task and sets mIsAppPauseThread, so
     * queue passes stop dispatching. The entries stay in the active maps until update() removes
     * them. Returns true if any task was cancelled, and returns false without acting when another
     * action is in progress.
     */
    public synchronized boolean stopCurrentRunningTaskAndThread( QCL_Server server )
    {
    	boolean isStopped = false;
    	if ( mPrevoiusActionCompleted == true )
		{	
			mPrevoiusActionCompleted = false;
			
			ArrayList<FileItem> fileItemList = new ArrayList<FileItem> ( );
			
	    	// Keys are copied under the lock, so the cancel loop below works on a fixed set.
	    	synchronized ( mActiveTaskMap )
			{
		        Iterator it = mActiveTaskMap.entrySet().iterator();
		        while (it.hasNext()) 
		        {
		            Map.Entry<FileItem,QfileUploadTask> pairs = (Map.Entry<FileItem,QfileUploadTask>)it.next();
		            if ( pairs != null && pairs.getKey ( ) != null )
		            	fileItemList.add ( pairs.getKey ( ) );
		        }
			}
		    
		    Iterator itr = fileItemList.listIterator ( );
		    
		    FileItem fileItem;
            QfileUploadTask currentTask;
		    while ( itr.hasNext ( ) )
		    {
		    	fileItem = (FileItem) itr.next ( );
		    	currentTask = mActiveTaskMap.get ( fileItem );
		    				    	
		    	if ( currentTask != null && currentTask.getServer ( ).getUniqueID ( ).equals ( server.getUniqueID ( ) ) && fileItem.mTransferStatus == 1 )
				{
		            Future<QfileTaskResult> future = mActiveFutureTaskMap.get ( currentTask );
		            if ( future != null )
		            {
		            	currentTask.cancel();
		            	future.cancel ( true );
		                mIsAppPauseThread = true;
		                isStopped =  true;
		            }
				}
		        else
		        {
		        	DebugLog.log ( "shall not happen, no task found in mActiveTaskMap!" );
		        }
		    }
		    
		    notifyTaskManagerThread ( );
		    
		    mPrevoiusActionCompleted = true;
		}
		
		return isStopped;
    }
    
    /**
     * Cancels every running task and takes it off the active maps, saving its row with the status
     * unchanged. update() leaves the status of a cancelled task as it is. The pass requested at
     * the end can then start the next waiting item.
     */
    private void actionCancelAllRunningTasks()
    {
    	if ( mPrevoiusActionCompleted == true )
		{	
    		DebugLog.log ( "actionCancelAllRunningTasks()" );
			mPrevoiusActionCompleted = false;
			
			ArrayList<FileItem> fileItemList = new ArrayList<FileItem> ( );
			
	    	synchronized ( mActiveTaskMap )
			{
		        Iterator it = mActiveTaskMap.entrySet().iterator();
		        while (it.hasNext()) 
		        {
		            Map.Entry<FileItem,QfileUploadTask> pairs = (Map.Entry<FileItem,QfileUploadTask>)it.next();
		            if ( pairs != null && pairs.getKey ( ) != null )
		            	fileItemList.add ( pairs.getKey ( ) );
		        }
			}
		    
		    Iterator itr = fileItemList.listIterator ( );
		    
		    FileItem fileItem;
            Future<QfileTaskResult> future;
            QfileUploadTask currentTask;
            
		    while ( itr.hasNext ( ) )
		    {
		    	fileItem = (FileItem) itr.next ( );
		    	
		    	currentTask = mActiveTaskMap.remove ( fileItem );
		    	
		    	if ( currentTask != null )
				{
		            currentTask.setOnUploadTaskListener ( null );
		            future = mActiveFutureTaskMap.remove( currentTask );
		            if ( future != null )
		            {
			            currentTask.cancel();
			            future.cancel ( true );
		            }
		            writeFileInfoIntoDB ( currentTask.getServer ( ), fileItem, false, currentTask.getNetworkPolicy ( ), currentTask.getOverwritePolicy ( ) );
				}
		        else
		        {
		        	DebugLog.log ( "shall not happen, no task found in mActiveTaskMap!" );
		        }
		    }
		    
		    notifyTaskManagerThread ( );
		    
			mPrevoiusActionCompleted = true;
		}
    }
    
    public synchronized void removeAllTasks ( )
    {
    	if ( mStatusHandler != null && mStatusHandlerThread != null )
    	{	
	    	mStatusHandler.sendEmptyMessage( STATUS_REMOVE_ALL_TASKS );
    	}
    	else
    		actionRemoveAllTasks ( );
    }
    
    /**
     * Cancels all running work and deletes temp files, clears memory, and then deletes every row
     * in the table.
     */
    private void actionRemoveAllTasks ( )
    {
    	if ( mPrevoiusActionCompleted == true )
		{
    		DebugLog.log ( "actionRemoveAllTasks()" );
    		mPrevoiusActionCompleted = false;
			removeAllItems ( true );
			deleteAllFileInfoFromDB ( );
			mPrevoiusActionCompleted = true;
			
			if ( mItemProcessListener != null )
    			mItemProcessListener.onProcessingComplete ( );
		}
    }
	
    /**
     * Status 5 is set before the cancel, so when update() sees the cancelled task it keeps this
     * status. The row is written from the running task if there was one and again from the queue
     * map.
     */
    public synchronized void stopItem( FileItem fileItem )
    {
    	try
    	{
    		if ( fileItem != null )
	    	{
    			fileItem.mTransferStatus = 5;
				QfileUploadTask removeTask = mActiveTaskMap.remove ( fileItem );
				
				if ( removeTask != null )
				{
	                removeTask.setOnUploadTaskListener ( null );
	                Future<QfileTaskResult> future = mActiveFutureTaskMap.remove( removeTask );
	                if ( future != null )
	                {
	                	removeTask.cancel();
	                	future.cancel ( true );
	                }
					writeFileInfoIntoDB ( removeTask.getServer ( ), fileItem, false, removeTask.getNetworkPolicy ( ), removeTask.getOverwritePolicy ( ) );
				}
	    		
	    		removeTask = mFileItemToTaskMap.get ( fileItem );
	    		if ( removeTask != null )
				{
	    			writeFileInfoIntoDB ( removeTask.getServer ( ), fileItem, false, removeTask.getNetworkPolicy ( ), removeTask.getOverwritePolicy ( ) );
				}
	    	}
	        else
	        {
	        	DebugLog.log ( "fileItem pointer = null" );
	        }
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace ( );
    	}
    }
    
    /**
     * Runs inline on the caller's thread. It clears the pause flag set by
     * stopCurrentRunningTaskAndThread and resets every item except statuses 2, 5 and 6 to waiting.
     * Unlike actionStartAllIncompletedTasks it includes status 1 and leaves stopped items alone.
     * Example: [1, 5, 7] becomes [0, 5, 0].
     */
    public synchronized void startAllIncompletedNotStopTasksAndThread ( ) 
    {
    	if ( mPrevoiusActionCompleted == true )
		{
    		mIsAppPauseThread = false;
    		mPrevoiusActionCompleted = false;
    		
    		if ( mUploadList != null && mUploadList.size ( ) > 0 )
            {
    			QfileUploadTask task = null;
    			Iterator itr = mUploadList.listIterator ( );
    			while ( itr.hasNext ( ) )
    			{
    				FileItem fileItem = (FileItem) itr.next ( );
    				
    				if ( fileItem.mTransferStatus == 2 || fileItem.mTransferStatus == 5 || fileItem.mTransferStatus == 6 )
    					continue;
    				
    				fileItem.mTransferStatus = 0;
    				
    				task = mFileItemToTaskMap.get ( fileItem );
    				if ( task != null )
    				{
    					//reset the fileLength to 0 since the start action will upload the whole file again
    					task.setTransferedFileLengthInBytes ( 0 );
    					task.setAverageSpeed ( 0 );
    					writeFileInfoIntoDB ( task.getServer ( ), fileItem, false, task.getNetworkPolicy ( ), task.getOverwritePolicy ( ) );
    				}
    			}
            }
    		
			notificationInfo ( false );
			notifyTaskManagerThread ( );
			mPrevoiusActionCompleted = true;
		}
    }
    
    public synchronized void pauseItem( FileItem fileItem )
    {
    	try
    	{
    		// Stopped items (status 5) are not paused, so they stay stopped.
    		if ( fileItem != null && fileItem.mTransferStatus != 5 )
	    	{
    			fileItem.mTransferStatus = 7;
    			
    			DebugLog.log ( "fileItem: " + fileItem.getName ( ) );
	            QfileUploadTask currentTask = mActiveTaskMap.remove( fileItem );
	            if ( currentTask != null )
	            {
	                currentTask.setOnUploadTaskListener ( null );
	                Future<QfileTaskResult> future = mActiveFutureTaskMap.remove( currentTask );
	                if ( future != null )
	                {
	                	currentTask.cancel();
	                	future.cancel ( true );
	                }

					writeFileInfoIntoDB ( currentTask.getServer ( ), fileItem, false, currentTask.getNetworkPolicy ( ), currentTask.getOverwritePolicy ( ) );
	            }
	            else
	            {
	            	DebugLog.log ( "shall not happen, no task found in mActiveTaskMap!" );
	            }
	    		
	        	QfileUploadTask uploadTask = mFileItemToTaskMap.get( fileItem );
	            if ( uploadTask != null )
	            	writeFileInfoIntoDB ( uploadTask.getServer ( ), fileItem, false, uploadTask.getNetworkPolicy ( ), uploadTask.getOverwritePolicy ( ) );
	    	}
	        else
	        {
	        	DebugLog.log ( "fileItem pointer = null" );
	        }
	    }
        catch(Exception e)
        {
        	e.printStackTrace ( );
        }
    }
	
    public synchronized String getServerHost( FileItem fileItem )
    {
    	// Returns null for a null item and an empty string when the item has no task.
    	String result = null;
    	if ( mUploadList != null && fileItem != null )
    	{
    		QfileUploadTask task = mFileItemToTaskMap.get ( fileItem );
    		
    		if ( task != null )
    		{
    			result = task.getServerHost ( );
    		}
    		else
    			result = "";
    	}
    	
    	return result;
    }
    
    public synchronized String getServerName( FileItem fileItem )
    {
    	String result = null;
    	try
    	{
	    	if ( mUploadList != null && fileItem != null )
	    	{
	    		QfileUploadTask task = mFileItemToTaskMap.get ( fileItem );
	    		
	    		if ( task != null )
	    		{
	    			result = task.getServerName ( );
	    		}
	    		else
	    			result = "";
	    	}
    	}catch(Exception e)
    	{
    		e.printStackTrace ( );
    	}
    	
    	return result;
    }
    
    public synchronized int getProgress ( FileItem fileItem )
	{
    	// Returns -1 for a null item and 0 when the item has no task.
    	int process = -1;
    	try
    	{
	    	if ( mUploadList != null && fileItem != null )
	    	{
	    		QfileUploadTask task = mFileItemToTaskMap.get ( fileItem );
	    		
	    		if ( task != null )
	    		{
	    			process = task.getProgress ( );
	    		}
	    		else
	    			process = 0;
	    	}
    	}catch(Exception e)
    	{
    		e.printStackTrace ( );
    	}
    	return process;
	}
    
    public synchronized float getAverageSpeed ( FileItem fileItem )
	{
    	// Returns -1 for a null item and 0 when the item has no task.
    	float averageSpeed = -1;
    	try
    	{
	    	if ( mUploadList != null && fileItem != null )
	    	{
	    		QfileUploadTask task = mFileItemToTaskMap.get ( fileItem );
	    		
	    		if ( task != null )
	    		{
	    			averageSpeed = task.getAverageSpeed ( );
	    		}
	    		else
	    			averageSpeed = 0;
	    	}
    	}catch(Exception e)
    	{
    		e.printStackTrace ( );
    	}
    	return averageSpeed;
	}
    
    /**
     * A linear scan that returns the first item whose id equals itemId, or null if there is none.
     */
    public synchronized FileItem getFileItemByItemId ( int itemId )
	{
    	FileItem fileItem = null;
    	if ( mUploadList != null )
    	{
    		for ( int i = 0;  i < mUploadList.size ( ); i++ )
    		{
    			fileItem = (FileItem) mUploadList.get ( i );
    			if ( fileItem.getItemId ( ) == itemId )
    				return fileItem;
    		}
    	}
    	return null;
	}
    
    public synchronized long getTransferedFileLengthInBytes( FileItem fileItem )
    {
    	// Returns 0 when the item is null or has no task.
    	long result = 0;
    	try
    	{
	    	if ( mUploadList != null && fileItem != null )
	    	{
	    		QfileUploadTask task = mFileItemToTaskMap.get ( fileItem );
	    		
	    		if ( task != null )
	    		{
	    			result = task.getTransferedFileLengthInBytes ( );
	    		}
	    	}
    	}catch(Exception e)
    	{
    		e.printStackTrace ( );
    	}
    	
    	return result;
    }
    
    public synchronized long getTotalFileLengthInBytes( FileItem fileItem )
    {
    	long result = 0;
    	try
    	{
	    	if ( mUploadList != null && fileItem != null )
	    	{
	    		QfileUploadTask task = mFileItemToTaskMap.get ( fileItem );
	    		
	    		if ( task != null )
	    		{
	    			result = task.getTotalFileLengthBytes ( );
	    		}
	    		else
	    			result = 0;
	    	}
    	}catch(Exception e)
    	{
    		e.printStackTrace ( );
    	}
    	return result;
    }
	
    public String getInsertTime( FileItem fileItem )
    {
    	// Not synchronized, and may return null when the item has no insert time.
    	String result = "";
    	if ( fileItem != null )
    		result = fileItem.getInsertTime ( );
    	
    	return result;
    }
    
    /**
     * The rate is that of the first running task with a positive average speed, not a sum over all
     * tasks. The counts are those stored by the last notificationInfo.
     */
    public SummaryInfo getUploadStatusInfo ( )
    {
    	mTransferRate = 0.0f;
    	if ( mActiveTaskMap.size ( ) > 0 )
    	{
    		synchronized ( mActiveTaskMap )
    		{
				Iterator it = mActiveTaskMap.entrySet ( ).iterator ( );
				while (it.hasNext ( ) )
				{
					Map.Entry<FileItem,QfileUploadTask> pairs = (Map.Entry<FileItem,QfileUploadTask>)it.next ( );
					
					QfileUploadTask currentTask = pairs.getValue ( );
					if ( currentTask != null )
					{	
						if ( currentTask.getAverageSpeed ( ) > 0 )
						{
							mTransferRate = currentTask.getAverageSpeed ( );
							break;
						}
					}
				}
    		}
    	}
    	
    	return new SummaryInfo ( this, Integer.toString ( mTotal ), Integer.toString ( mCompleted ), Integer.toString ( mFailed ), Integer.toString ( mIncomplete ), Float.toString ( mTransferRate ) );
    }
    
    /**
     * Recounts the queue: statuses 2 and 6 are completed, the failure codes are failed, status 0
     * is waiting, and incomplete is total minus completed. Example: statuses [2, 6, 3, 0, 5] give
     * total 5, completed 2, failed 1, waiting 1, incomplete 3.
     */
    private void notificationInfo ( boolean increaseCompletedCount )
    {
    	try
    	{
	    	if ( mUploadList != null )
	    	{
	    		int total = mUploadList.size ( );
	    		int completed = 0;
	    		int failed = 0;
	    		int waiting = 0;
	    		
	    		Iterator itr = mUploadList.listIterator ( );
	            
	        	while ( itr.hasNext ( ) )
				{
					FileItem fileItem = (FileItem) itr.next ( );
					if ( fileItem.mTransferStatus == 2 || fileItem.mTransferStatus == 6 )
					{
						completed ++;
					}
					else if ( checkStatusIsFail ( fileItem.mTransferStatus ) )
					{
						failed ++;
					}
					else if ( fileItem.mTransferStatus == 0 )
					{
						waiting ++;
					}
				}
	        	
	        	mTotal = total;
	        	mCompleted = completed;
	        	mFailed = failed;
	        	mWaiting = waiting;
	        	mIncomplete = mTotal - mCompleted;
	    		
	            CommonResource.setUploadInfo( Integer.toString ( total ), Integer.toString ( completed ), Integer.toString ( failed ), Integer.toString ( mIncomplete ) );
	            
	            // The notification is refreshed only for a completed or skipped result, and only
	            // once INIT or setShowNotification has enabled it.
	            if ( mShowNotification && increaseCompletedCount )
	            	CommonResource.updateNotification ( this, false );
	            
	            if ( mOnUploadTransferListenerList.size ( ) <= 0 )
					return;
				
				for ( OnUploadTransferListener listener : mOnUploadTransferListenerList )
	    		{
					if ( listener != null )
						listener.onUploadTransfer( mIncomplete, getUploadTransferRate (), -1 );
	    		}
	    	}
    	}
		catch(Exception e) 
		{
			DebugLog.log ( e );
		}
    }
 
	
	/**
	 * Saves the item as a row keyed by the server's unique ID and the file name. A new row returns
	 * its generated id. An existing row is updated and returns the item's id, or the current
	 * uptime when that id is 0 or less. complete_time is written only when updateCompleteTime is
	 * true, so other writes keep the stored value.
	 */
	private synchronized long writeFileInfoIntoDB( QCL_Server server, FileItem fileItem, boolean updateCompleteTime, int networkPolicy, int overwritePolicy )
    {
		long itemId = -1;
		
		if ( server == null )
		{
			DebugLog.logE ( "QCL_Server is null" );
			return itemId;
		}
	    
	    ContentValues values = new ContentValues();
	
	    values.put("server_id", server.getUniqueID());
	    values.put("server_name", server.getName());
	    values.put("server_host", server.getHost());
	    values.put("server_local_ip", server.getLocalIPstring());
	    values.put("server_ddns", server.getDDNS());
	    values.put("server_external_ip", server.getExternalIP());
	    values.put("server_port", server.getPort());
	    values.put("ssl_login", server.getSSL());
	    values.put("user_name", server.getUsername());
	    values.put("password", server.getPassword());
	    values.put("file_size", fileItem.getSize());
	    values.put("source_file_name", fileItem.getName());
	    values.put("destination_file_name", fileItem.getName());
	    values.put("from_path", fileItem.getPath());
	    values.put("to_path", fileItem.getTargetPath());
	    // The status number is stored as text, so the row keeps whatever status was set just
	    // before the call.
	    values.put("task_status", Integer.toString( fileItem.mTransferStatus ) );
	    values.put("task_action", "Upload");
	    values.put("content_type", "File");
	    values.put("insert_time", fileItem.getInsertTime() );
	    values.put("modify_time", fileItem.getTime() );
	    values.put("network_policy", Integer.valueOf ( networkPolicy ).toString ( ) );
	    values.put("overwrite_policy", Integer.valueOf ( overwritePolicy ).toString ( ) );
	    
	    
	    if ( fileItem.isThumbnailImage ( ) == true )
	    	values.put("is_thumbnail", "1" ); 
	    else
	    	values.put("is_thumbnail", "0" ); 
	    
	    if ( updateCompleteTime )
	    	values.put("complete_time", fileItem.getCompleteTime() );
	    values.put ( "to_path_display", fileItem.getDisplayTargetPath ( ) );
	    
	    UploadDatabaseManager autouploadTaskDBMgr = new UploadDatabaseManager ( this );
	    // The look-up uses the server ID and file name only; the target path is not part of the
	    // key.
	    if ( autouploadTaskDBMgr.getCount ( server.getUniqueID ( ), fileItem.getName ( ) ) == 0 )
	    {
	    	itemId = autouploadTaskDBMgr.insertAndAcquireId( values );
	    }
	    else
	    {
	    	itemId = fileItem.getItemId ( );
	    	if ( itemId <= 0 )
	    		itemId = SystemClock.uptimeMillis();
	    	
	    	autouploadTaskDBMgr.update( values, server.getUniqueID ( ), fileItem.getName ( ), updateCompleteTime );
	    }
	    
	    autouploadTaskDBMgr.close ( );
	    return itemId;
    }
	
	private synchronized void deleteByServerIdFromDB( QCL_Server server )
    {
    	UploadDatabaseManager autouploadTaskDBMgr = new UploadDatabaseManager ( this );
    	autouploadTaskDBMgr.deleteByServerId ( server.getUniqueID ( ) );
    	autouploadTaskDBMgr.close ( );

    }
    
    private synchronized void deleteFileInfoFromDB( QCL_Server server, FileItem fileItem, boolean removeAll )
    {
    	// With no server there is no key to match, so nothing is deleted.
    	if ( server == null )
    		return;
    	
    	DebugLog.log ( "serverInfo.getUniqueID(): " + server.getUniqueID ( ) + ", file.getTargetPath(): " + fileItem.getTargetPath ( ) + ", file.getName(): " + fileItem.getName ( ));
    	
    	UploadDatabaseManager autouploadTaskDBMgr = new UploadDatabaseManager ( this );
    	// When removeAll is false, the row is matched by server ID, target path and file name;
    	// when it is true, every row is deleted.
    	if ( removeAll == false )
    		autouploadTaskDBMgr.delete ( server.getUniqueID ( ), fileItem.getTargetPath ( ), fileItem.getName ( ) );
    	else
    		autouploadTaskDBMgr.deleteAll ( );
    	autouploadTaskDBMgr.close ( );
    	
    }

    private synchronized void deleteAllFileInfoFromDB( )
    {	
    	UploadDatabaseManager autouploadTaskDBMgr = new UploadDatabaseManager ( this );	   
    	autouploadTaskDBMgr.deleteAll ( );
    	autouploadTaskDBMgr.close ( );

    }

	/**
	 * Called with the task's result when a task notifies its observers. Unless the task was
	 * cancelled, it maps the result code to a status: 2 success, 6 skipped, 7 Wi-Fi only, specific
	 * codes for the listed failures, and 3 for any other. It always frees the active slot, stamps
	 * the completion time on success or skip, saves the row, recounts, and finally asks for the
	 * next pass.
	 */
	@Override
	public void update(Observable observable, Object data)
	{
		try
		{
			QfileUploadTask task = (QfileUploadTask) observable;
			QfileTaskResult r = (QfileTaskResult) data;
			
			if ( task != null && r != null ) 
			{
				boolean increaseCompletedCount = false;
				// The item is found by equality in mUploadList. If it was removed in the meantime,
				// only the counters and the next pass run.
				int index = mUploadList.indexOf ( r.mFileItem );
				
				if ( index != -1 && index < mUploadList.size ( ) )
				{
					FileItem fInfo = (FileItem) mUploadList.get ( index );
					
					if ( fInfo != null )
					{	
						// A cancelled task keeps the status set by the stop, pause or fail call
						// that cancelled it.
						if ( !task.isCancelled() )
						{
							if ( r.getError() == QfileTaskResult.ReturnCode.SUCCESS )
							{
								fInfo.mTransferStatus = 2;
								increaseCompletedCount = true;
							}
							else if ( r.getError() == QfileTaskResult.ReturnCode.SKIPPED )
							{
								fInfo.mTransferStatus = 6;
								increaseCompletedCount = true;
							}
							else if ( r.getError() == QfileTaskResult.ReturnCode.FAILED_WIFI_ONLY )
							{
								fInfo.mTransferStatus = 7;
							}
							else if ( r.getError() == QfileTaskResult.ReturnCode.AUTHFAILED )
							{
							    fInfo.mTransferStatus = 9;
							}
							else if ( r.getError() == QfileTaskResult.ReturnCode.FAILED_SSLCERTIFICATE )
							{
								fInfo.mTransferStatus = 10;
							}
							else if ( r.getError() == QfileTaskResult.ReturnCode.FAILED_TWOSTEP_VERIFY )
							{
								fInfo.mTransferStatus = 11;
							}
							else if ( r.getError() == QfileTaskResult.ReturnCode.AUTHFAILED_NOREMEMBER_PASSWORD )
							{
								fInfo.mTransferStatus = 12;
							}
							else if ( r.getError() == QfileTaskResult.ReturnCode.FAILED_PERMISSION_DENIED )
							{
								fInfo.mTransferStatus = 8;
							}
							else if ( r.getError() == QfileTaskResult.ReturnCode.FAILED_REMOTEFOLDER_PERMISSION_ERROR )
							{
								fInfo.mTransferStatus = 17;
							}
							else if ( r.getError() == QfileTaskResult.ReturnCode.SOURCE_FILE_DELETED ) {
								fInfo.mTransferStatus = 13;
							}
							else if ( r.getError() == QfileTaskResult.ReturnCode.FAILED_NO_SYSTEM_PERMISSION ) {
								fInfo.mTransferStatus = 18;
							}
							else
							{
								DebugLog.log ( "item.mTransferStatus = FileItem.DONE_FAILED" );
								fInfo.mTransferStatus = 3;
							}
						}
						
						// Freeing both active entries makes room under the dispatch cap for the
						// pass requested in the finally block.
						mActiveFutureTaskMap.remove( task );
			            QfileUploadTask endTask = mActiveTaskMap.remove ( fInfo );
			            if ( endTask != null )
			            	endTask.setOnUploadTaskListener ( null );

						if ( increaseCompletedCount )
							fInfo.setCompleteTime( getDateTimeNow ( ) );
						
						writeFileInfoIntoDB ( task.getServer ( ), fInfo, increaseCompletedCount, task.getNetworkPolicy ( ), task.getOverwritePolicy ( ) );
					}
					else
					{
						DebugLog.log ( "mUploadList.get(index) is null! index: " + index );
					}
				}
				else
				{
					DebugLog.log ( "mUploadList.get(index) out of bound! index: " + index );
				}
				
				// The display counter goes up once for each success or skip.
				if ( increaseCompletedCount )
					CommonResource.increaseUploadDisplayCompleteCount();
				
				notificationInfo ( increaseCompletedCount );
			}
			else
			{
				DebugLog.log ( "taskFuture.get() is null!" );
			}
		}
		catch(Exception e) 
		{
			DebugLog.log ( e );
		}
		finally
		{
			// Because this is in finally, the queue keeps moving even when handling the result
			// throws.
			notifyTaskManagerThread ( );
		}
	}

	public void setItemProcessListener ( ItemProcessListenerInterface listener )
	{
		mItemProcessListener = listener;
	}
	
	/**
	 * Receives the incomplete-item count and a transfer rate. taskId is a task's id for per-task
	 * progress, and -1 for queue-wide updates from notificationInfo.
	 */
	public static interface OnUploadTransferListener
	{	
		public void onUploadTransfer( int incompleteTaskCount, float transferRate, long taskId );
	}

	/**
	 * add=false removes the listener; add=true ignores duplicates. The list is copy-on-write, so
	 * callbacks iterating it see a snapshot.
	 */
	public void setOnUploadTransferListener (OnUploadTransferListener listener, boolean add)
	{
		if ( add == false )
			mOnUploadTransferListenerList.remove ( listener );
		else if ( mOnUploadTransferListenerList.contains ( listener ) == false )
			mOnUploadTransferListenerList.add ( listener );
	}
	
	/**
	 * Uses the same first-positive-speed rule as getUploadStatusInfo, but without locking the map.
	 */
	private float getUploadTransferRate ( )
	{
		mTransferRate = 0.0f;
    	if ( mActiveTaskMap.size ( ) > 0 )
    	{
    		Iterator it = mActiveTaskMap.entrySet ( ).iterator ( );
			while (it.hasNext ( ) )
			{
				Map.Entry<FileItem,QfileUploadTask> pairs = (Map.Entry<FileItem,QfileUploadTask>)it.next ( );
				
				QfileUploadTask currentTask = pairs.getValue ( );
				if ( currentTask != null )
				{	
					if ( currentTask.getAverageSpeed ( ) > 0 )
					{
						mTransferRate = currentTask.getAverageSpeed ( );
						break;
					}
				}
			}	
    	}
    	
    	return mTransferRate;
	}

	/**
	 * Detaches every running task's progress listener, so no callbacks come in after teardown.
	 */
	private void resetUploadTaskListener ( )
	{
		if ( mActiveTaskMap.size ( ) > 0 )
    	{
    		Iterator it = mActiveTaskMap.entrySet ( ).iterator ( );
			while (it.hasNext ( ) )
			{
				Map.Entry<FileItem,QfileUploadTask> pairs = (Map.Entry<FileItem,QfileUploadTask>)it.next ( );
				
				QfileUploadTask currentTask = pairs.getValue ( );
				if ( currentTask != null )
					currentTask.setOnUploadTaskListener ( null );
			}	
    	}
	}
	
	/**
	 * The nine failure statuses are 3 (any unlisted result) and the eight specific ones mapped in
	 * update(). Statuses 5 and 7 are not failures, so the auto-retry and the failed count ignore
	 * them.
	 */
	private boolean checkStatusIsFail ( int status )
	{
		if ( status == 3 || status == 9 || status == 10 || status == 11 || status == 12 || status == 8 || status == 17 || status == 13 || status == 18 )
			return true;
		return false;
	}
}
