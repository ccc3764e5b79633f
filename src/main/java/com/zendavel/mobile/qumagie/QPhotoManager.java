/*
 * Keeps one process-wide manager, created by init with the application context, that tracks the
 * logged-in server through a QSLoginNasInfoHelper and hands out the TransferServiceV2 instance.
 * Callers ask through acquireTransferService: when the service is bound they are called back at
 * once, otherwise they are queued while initTransferService starts and binds it, and
 * onServiceConnected later calls back every queued listener. A 15-second timer on the main looper
 * clears the waiting flag if no connection arrives, so a later request can retry. The manager also
 * relays list-item events to keyed listeners and session updates to registered listeners.
 */
package com.zendavel.mobile.qumagie;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.fragment.IOnListItemListener;
import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManager;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.QSLoginNasInfoHelper;
import com.zendavel.mobile.qumagie.wrapper.stationapi.QphotoSessionUpdateListener;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.FutureTask;

public class QPhotoManager implements ServiceConnection {
    private static final String TAG = "QPhotoManager";
    /**
     * Holds the application context passed in by init, used for every start, bind, unbind and stop
     * of the service.
     */
    private Context mContext = null;
    private static QPhotoManager sInstance;
    private PSPageWrapperEntry currentPage = null;
    private TransferServiceV2 transferService = null;
    private QSLoginNasInfoHelper loginServerInfo = null;
    /**
     * Guards transferService and mPendingWaitingServiceList in acquireTransferService, both
     * connection callbacks and release.
     */
    private Object mServiceUpdateLock = new Object();
    /**
     * True from the moment initTransferService starts and binds until the service connects or the
     * timeout fires; while true, further initTransferService calls do nothing.
     */
    private boolean mWaitingServiceStartAndBind = false;
    private FutureTask<TransferServiceV2> mCheckTask = null;
    /**
     * Each queued listener is called once when the service connects and the list is then emptied;
     * a disconnect empties it without calling anyone.
     */
    private ArrayList<TransferServiceAvailableListener> mPendingWaitingServiceList = new ArrayList<>();
    private Handler mServiceCheckHandler = null;
    /**
     * Built lazily on the first getServerController call; later calls return the same controller
     * and ignore their context argument.
     */
    private static QBW_ServerController mServerController;
    /**
     * One key holds at most one listener, and putting a key again replaces the old one.
     */
    private HashMap<String, IOnListItemListener> mIOnListItemListenerSet = new HashMap<>();
    /**
     * Forwards each callback to every listener in the map, in HashMap iteration order, which is
     * unspecified.
     */
    private IOnListItemListener mIOnListItemListener = new IOnListItemListener() {
        @Override
        public void onListSubThumbnailChanged(String nasPath, int index) {
            for (IOnListItemListener listener : mIOnListItemListenerSet.values()) {
                if (listener != null) {
                    listener.onListSubThumbnailChanged(nasPath, index);
                }
            }
        }
        @Override
        public void onItemProgress(String filePath, int progress) {
            for (IOnListItemListener listener : mIOnListItemListenerSet.values()) {
                if (listener != null) {
                    listener.onItemProgress(filePath, progress);
                }
            }
        }
        @Override
        public void onListRefresh(boolean checkSyncStatus) {
            for (IOnListItemListener listener : mIOnListItemListenerSet.values()) {
                if (listener != null) {
                    listener.onListRefresh(checkSyncStatus);
                }
            }
        }
        @Override
        public void onItemRemove(FileItem item) {
            for (IOnListItemListener listener : mIOnListItemListenerSet.values()) {
                if (listener != null) {
                    listener.onItemRemove(item);
                }
            }
        }
    };

    private QPhotoManager(Context context) {
        mContext = context;
        loginServerInfo = new QSLoginNasInfoHelper();
        PhotoDisplayUtil.init(context);
        QPhotoOperationManager.getInstance(context);
    }

    /**
     * Only the first call creates the instance and later calls are ignored, even with another
     * context; storing getApplicationContext keeps a passed activity from being held for the life
     * of the process.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new QPhotoManager(context.getApplicationContext());
        }
    }

    /**
     * Throws AssertionError, an Error rather than an Exception, so a catch (Exception) block will
     * not stop it.
     */
    public static synchronized QPhotoManager getInstance() {
        if (sInstance == null) {
            throw new AssertionError("Not yet initialized, call Init() first!!");
        }
        return sInstance;
    }

    public static QBW_ServerController getServerController(Context context){
        if (mServerController == null) {
            mServerController = new QBW_ServerController(context.getApplicationContext());
        }

        return mServerController;
    }

    /**
     * Example: the first call sets the flag, posts a 15 * 1000 = 15000 ms timeout, then starts and
     * binds; a second call 5 s later does nothing; if onServiceConnected runs first it removes the
     * timeout, otherwise after 15 s the flag clears and the next call starts and binds again.
     */
    public void initTransferService() {

        Log.i(TAG, "initTransferService mWaitingServiceStartAndBind:" + mWaitingServiceStartAndBind);
        if (mWaitingServiceStartAndBind == false) {
            mWaitingServiceStartAndBind = true;
            // Built on the main looper, so the timeout callback runs on the main thread whichever
            // thread called this method.
            mServiceCheckHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    mServiceCheckHandler = null;
                    mWaitingServiceStartAndBind = false;
                    return true;
                }
            });
            mServiceCheckHandler.sendEmptyMessageDelayed(0, 15 * 1000);
            startTransferServiceV3(mContext);
            bindToTransferServiceV3(mContext, this);
        }
    }

    /**
     * Returns the bound service or null and, unlike acquireTransferService, never starts or binds
     * it.
     */
    public TransferServiceV2 getTransferTest() {
        return transferService;
    }

    public void updateCurrentPageInfo(PSPageWrapperEntry page) {
        currentPage = page;
    }

    public QSLoginNasInfoHelper getNasInfoHelper() {
        return loginServerInfo;
    }

    public void updateLoginServer(QCL_Server server) {
        loginServerInfo.updateMainPageServer(server);
    }

    public QCL_Server getCurrentServer() {
        return loginServerInfo.getMainPageServer();
    }

    public void clearLoginServer() {
        loginServerInfo.clearMainPageServer();
    }

    /**
     * True when validAPPversion, given 5.0.0 and the stored app version, returns zero or a
     * positive number.
     */
    public boolean isLoginPSVersion5() {
        int ret = QCL_FirmwareParserUtil.validAPPversion("5.0.0", loginServerInfo.getAppVersion());
        return (ret>=0)?true:false;
    }

    public void notifyNetworkChange(int type) {
        if (transferService != null) {
            transferService.notifyNetworkChange(type);
        }
    }

    public IOnListItemListener getOnNasFileListItemListener() {
        return mIOnListItemListener;
    }

    public void setOnNasFileListItemListener(String key, IOnListItemListener listener) {
        if (listener == null) {
            mIOnListItemListenerSet.remove(key);
            return;
        } else {
            mIOnListItemListenerSet.put(key, listener);
        }
    }

    /**
     * Exceptions from startService, such as IllegalStateException when Android refuses a
     * background start, are logged and swallowed, so initTransferService still goes on to bind.
     */
    public void startTransferServiceV3(Context context) {

        Log.i(TAG, "startTransferServiceV3");
        ContextWrapper contextWrapper = new ContextWrapper(context);
        Intent intent = new Intent(contextWrapper, TransferServiceV2.class);
        try{
            contextWrapper.startService(intent);
        }catch (Exception ex){
            DebugLog.log(ex);
        }
    }

    public void stopTransferServiceV3(Context context) {
        ContextWrapper contextWrapper = new ContextWrapper(context);
        Intent intent = new Intent(contextWrapper, TransferServiceV2.class);
        contextWrapper.stopService(intent);
    }

    public void bindToTransferServiceV3(Context context, ServiceConnection connection) {
        Log.i(TAG, "bindToTransferServiceV3");
        ContextWrapper contextWrapper = new ContextWrapper(context);

        // Auto-creates the service, so the binding still brings it up if the start call made just
        // before failed.
        contextWrapper.bindService(new Intent().setClass(contextWrapper, TransferServiceV2.class),
                connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Android's unbindService throws IllegalArgumentException if the connection is not bound, so
     * this must follow a bind with the same connection.
     */
    public void unBindTransferServiceV3(Context context, ServiceConnection connection) {
        ContextWrapper contextWrapper = new ContextWrapper(context);

        contextWrapper.unbindService(connection);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i(TAG, "OnServiceConnected name:" + name.getClassName());

        if (name.getClassName().endsWith(TransferServiceV2.class.getName())) {
            Log.i(TAG, "Get Service :" + TransferServiceV2.class.getName());
            // The cast holds only for a binder from TransferServiceV2 in this process; any other
            // binder type throws ClassCastException.
            TransferServiceV2.TransferServiceBinder localBinder = (TransferServiceV2.TransferServiceBinder) service;
            synchronized (mServiceUpdateLock) {
                transferService = localBinder.getService();

                // Cancels the pending timeout and clears the flag so that, after a later
                // disconnect, initTransferService can start and bind again at once.
                if (mWaitingServiceStartAndBind) {
                    if(mServiceCheckHandler != null){
                        mServiceCheckHandler.removeMessages(0);
                        mServiceCheckHandler = null;
                    }
                    mWaitingServiceStartAndBind = false;
                }
                // Listeners run while the lock is held; one that calls acquireTransferService
                // re-enters the lock, finds transferService set and is answered directly, so the
                // list is not changed mid-loop.
                for (TransferServiceAvailableListener listener : mPendingWaitingServiceList) {
                    listener.OnServiceAvailable(transferService);
                }
                mPendingWaitingServiceList.clear();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i(TAG, "onServiceDisconnected name:" + name.getClassName());

        if (name.getClassName().endsWith(TransferServiceV2.class.getName())) {
            synchronized (mServiceUpdateLock) {
                // With transferService null, the next acquireTransferService queues again and
                // retries the start and bind.
                mPendingWaitingServiceList.clear();
                transferService = null;
            }
        }
    }

    /**
     * Unbinds, stops the service and forgets it; the singleton itself remains, so a later
     * acquireTransferService starts and binds again.
     */
    public void release() {
        unBindTransferServiceV3(mContext, this);
        stopTransferServiceV3(mContext);
        synchronized (mServiceUpdateLock) {
            transferService = null;
        }
    }

    public void registerSessionUpdateNotifyListener(QphotoSessionUpdateListener listener) {
        sessionUpdateNotifyManager.registerListener(listener);
    }

    public void unregisterSessionUpdateNotifyListener(QphotoSessionUpdateListener listener) {
        sessionUpdateNotifyManager.removeListener(listener);
    }

    public void notifyNewSession(QCL_Session session) {
        sessionUpdateNotifyManager.notifySessionUpdate(session);
    }

    SessionUpdateNotifyManager sessionUpdateNotifyManager = new SessionUpdateNotifyManager();
    public static class SessionUpdateNotifyManager {
        private ArrayList<QphotoSessionUpdateListener> listeners = new ArrayList<>();
        private Object listModifyLock = new Object();

        /**
         * Registering a listener already present does nothing, so it is called only once per
         * update.
         */
        public void registerListener(QphotoSessionUpdateListener listener) {
            synchronized (listModifyLock) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }

        public void removeListener(QphotoSessionUpdateListener listener) {
            synchronized (listModifyLock) {
                listeners.remove(listener);
            }
        }

        public void clear() {
            listeners.clear();
        }

        /**
         * Calls each listener in registration order on the caller's thread while holding the lock;
         * a listener that registers or removes one from inside updateSession changes the list
         * mid-loop and can throw ConcurrentModificationException, so listeners must not do that.
         */
        public void notifySessionUpdate(QCL_Session session) {
            synchronized (listModifyLock) {
                for (QphotoSessionUpdateListener listener : listeners) {
                    listener.updateSession(session);
                }
            }
        }
    }

    /**
     * Example: with no service bound, listener A is queued and start plus bind begin; a call for B
     * before connection queues B without restarting anything; on connection A and B are each
     * called once, and queuing the same listener twice still yields one callback.
     */
    public void acquireTransferService(TransferServiceAvailableListener listener) {
        synchronized (mServiceUpdateLock) {
            if (transferService != null) {
                Log.i(TAG, "acquireTransferService :" + transferService);
                listener.OnServiceAvailable(transferService);
            } else {
                Log.i(TAG, "acquireTransferService :" + transferService);
                if (mPendingWaitingServiceList.contains(listener) == false) {
                    mPendingWaitingServiceList.add(listener);
                }
                initTransferService();
            }
        }
    }
}
