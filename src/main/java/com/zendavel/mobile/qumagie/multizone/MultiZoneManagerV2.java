/*
 * Keeps one process-wide manager that lets the user pick an output device from a dropdown popup
 * and tells registered listeners about the choice and about the popup showing or hiding. init must
 * run before getInstance, which otherwise throws. showPopUpMenu builds rows from the last fetched
 * devices, shows the popup and starts a background fetch of the render list from the current
 * server. When that fetch finishes on the main thread, the helper rebuilds the rows and the
 * adapter is refreshed. The focused device, the cached device list and the listener list are
 * shared by the popup, the fetch task and the row-click callback.
 */
package com.zendavel.mobile.qumagie.multizone;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiZoneManagerV2 {
    /**
     * Created once by init. resetState clears popup, thread and focus but keeps this same
     * instance.
     */
    private static MultiZoneManagerV2 instance = null;
    private Context mContext;
    private Handler mHandler;
    /**
     * Last successfully fetched devices. It is replaced only in onPostExecute after a successful
     * fetch and is read whenever rows are rebuilt.
     */
    private ArrayList<QCL_RenderDeviceInfo> mDeviceList = new ArrayList<>();
    private DevicePopupWindow mPopup = null;
    /**
     * The fetch in flight, if any. doRefreshList cancels it before starting a new one.
     */
    private AsyncGetRenderListTask mTask = null;
    private ArrayList<DeviceMultiZoneListener> mListeners = new ArrayList<>();
    private QCL_EasyHandlerThread mThread;
    private PopupItemListHelper mListHelper;

    /**
     * Focused output device; it starts as the helper's local device. createNewList sets it to null
     * when it matches no built row, so getFocusDevice can return null.
     */
    private QCL_RenderDeviceInfo mDevice;

    /**
     * Sends the hide event, pairing with the show event sent in showPopUpMenu.
     */
    PopupWindow.OnDismissListener mDismissListener = () -> MultiZoneManagerV2.this.dispaychDeviceShowHideEvent(false);

    /**
     * The helper must exist before mDevice is set, because the starting focus is the helper's
     * localDevice.
     */
    private MultiZoneManagerV2(Context context)
    {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mThread = new QCL_EasyHandlerThread();
        mListHelper = new PopupItemListHelper();
        mDevice = mListHelper.localDevice;
    }

    /**
     * Later calls are ignored, so the first context is kept for the life of the process and used
     * by every fetch.
     */
    public static synchronized void init(Context context)
    {
        if (instance == null)
            instance = new MultiZoneManagerV2(context);
    }

    /**
     * Does nothing if init was never called.
     */
    public static synchronized void resetState()
    {
        if (instance != null)
            instance.reset();
    }

    /**
     * Not synchronized; it only reads the field set by init.
     */
    public static MultiZoneManagerV2 getInstance()
    {
        if (instance == null)
            throw new RuntimeException("You should call init with context first");
        return instance;
    }

    public QCL_RenderDeviceInfo getFocusDevice()
    {
        return mDevice;
    }

    /**
     * Dropping the popup makes the next showPopUpMenu build a new one with that view's context.
     * The cached device list and the listeners are left as they are.
     */
    private void reset()
    {
        mPopup = null;
        mThread.quit();
        mDevice = mListHelper.localDevice;
    }

    /**
     * The popup is created lazily with the anchor view's context, and the manager's dismiss
     * listener is attached to it.
     */
    public void showPopUpMenu(View v)
    {
        if (mPopup == null)
        {
            mPopup = new DevicePopupWindow(v.getContext());
            mPopup.setOnDismissListener(mDismissListener);
        }
        // An empty item list means the popup has never been filled, so it is first built with the
        // "Device not found" placeholder. After that the last fetched devices are reused until a
        // successful refresh started below replaces them.
        if (mListHelper.getList().size() == 0)
            mListHelper.createNewList(null);
        else
        {
            mListHelper.createNewList(mDeviceList);
        }
        // Shown 30 pixels to the left of the anchor's left edge.
        mPopup.showAsDropDown(v, -30, 0);
        dispaychDeviceShowHideEvent(true);
        // Started after showing, so onPreExecute can update the visible popup with the header
        // spinner.
        doRefreshList();
    }

    public boolean isPanelOpened()
    {
        if (mPopup != null)
            return mPopup.isShowing();
        else
            return false;
    }

    /**
     * Cancelling with cancel(true) means AsyncTask runs onCancelled instead of onPostExecute for
     * the old task. Only the newest fetch can therefore write mDeviceList.
     */
    private void doRefreshList()
    {
        if(mTask != null)
            mTask.cancelTask();

        mTask = new AsyncGetRenderListTask();
        mTask.execute();
    }

    /**
     * Row callbacks from the adapter; the refresh button starts a new fetch.
     */
    private DeviceOutputAdapter2.DeviceOutputListener mDeviceOutputListener = new DeviceOutputAdapter2.DeviceOutputListener()
    {
        @Override
        public void onRefreshClick(View v, DeviceOutputItem item)
        {
            doRefreshList();
        }

        @Override
        public void onItemClick(View v, DeviceOutputItem item)
        {
            QCL_RenderDeviceInfo temp = item.device;
            // Clicking the already focused device does nothing and leaves the popup open.
            if(!MultiZoneUtil.isSameDevice(mDevice, temp))
            {
                mDevice = temp;
                // Rows are rebuilt from the cached list so the selection mark moves to the clicked
                // device. If that device matches no built row, createNewList sets mDevice to null,
                // and listeners then receive null.
                mListHelper.createNewList(mDeviceList);
                mPopup.mAdapter.setItems(mListHelper.getList());
                mPopup.refresh();
                dispatchDeviceSelectEvent(mDevice);
                mPopup.dismiss();
            }
        }
    };

    /**
     * Duplicates are ignored; all listener access is guarded by the list's own lock.
     */
    public void addListeners(DeviceMultiZoneListener listener)
    {
        synchronized (mListeners)
        {
            if (!mListeners.contains(listener))
                mListeners.add(listener);
        }
    }

    public void removeListeners(DeviceMultiZoneListener listener)
    {
        synchronized (mListeners)
        {
            if (mListeners.contains(listener))
                mListeners.remove(listener);
        }
    }

    /**
     * Listeners run on the caller's thread while the lock is held.
     */
    public void dispatchDeviceSelectEvent(QCL_RenderDeviceInfo device)
    {
        synchronized (mListeners)
        {
            for (DeviceMultiZoneListener obj : mListeners)
                obj.onDeviceSelect(device);
        }
    }

    /**
     * Called with true from showPopUpMenu and with false from the popup's dismiss listener.
     */
    public void dispaychDeviceShowHideEvent(boolean isShow)
    {
        synchronized (mListeners)
        {
            for (DeviceMultiZoneListener obj : mListeners)
                obj.onMenuShowHide(isShow);
        }
    }

    /**
     * Builds the flat row list: a "Selected output device" header, the local device row, the
     * "DLNA&Airplay" header that carries the spinner flag, then either a placeholder or the
     * filtered devices. findMatch records whether any row got the selection mark.
     */
    private class PopupItemListHelper
    {
        /**
         * Cleared and refilled in place on each createNewList; getList always returns this same
         * object.
         */
        ArrayList<DeviceOutputItem> itemList = new ArrayList<>();
        private boolean findMatch= true;
        public final QCL_RenderDeviceInfo localDevice;
        /**
         * One header object is reused across rebuilds, so its isRefreshing flag survives
         * createNewList.
         */
        public final DeviceOutputItem deviceHeader;

        public PopupItemListHelper()
        {
            localDevice = new QCL_RenderDeviceInfo();
            localDevice.setBaseDeviceName("Streaming mode");
            localDevice.setBaseDeviceType("The machine device");
            deviceHeader = new DeviceOutputItem("DLNA&Airplay");
        }

        public List<DeviceOutputItem> getList() {
            return itemList;
        }

        public void setDeviceHeaderProgressing(boolean progress)
        {
            deviceHeader.isRefreshing = progress;
        }

        /**
         * Example: the focus is a DLNA device and a fetch returns only one AirPlay device. The
         * rows are header, local (unselected), DLNA&Airplay header and the AirPlay row, so
         * findMatch stays false and mDevice becomes null. The next call then falls back to the
         * local device and marks it.
         */
        public ArrayList<DeviceOutputItem> createNewList(List<QCL_RenderDeviceInfo> mDeviceList)
        {
            itemList.clear();

            // A null focus, left by an earlier unmatched rebuild, falls back to the local device
            // before matching.
            if (mDevice == null)
                mDevice = localDevice;

            findMatch = false;
            addDeviceHeaderAndContent(itemList, mDevice);
            itemList.add(deviceHeader);

            if(mDeviceList == null || mDeviceList.size() == 0)
                addNoDeviceChild(itemList);
            else
                addRenderDeviceList(itemList, mDeviceList, mDevice);

            // The selected device is no longer in the list
            if (!findMatch)
                mDevice = null;

            return itemList;
        }

        private void addDeviceHeaderAndContent(List<DeviceOutputItem> list, QCL_RenderDeviceInfo currentDevice)
        {
            list.add(new DeviceOutputItem("Selected output device"));
            DeviceOutputItem tmp = new DeviceOutputItem(localDevice);
            if (MultiZoneUtil.isSameDevice(currentDevice, localDevice))
            {
                tmp.isSelect = true;
                findMatch = true;
            }
            list.add(tmp);
        }

        private void addNoDeviceChild(List<DeviceOutputItem> list)
        {
            QCL_RenderDeviceInfo child = new QCL_RenderDeviceInfo();
            child.setBaseDeviceName("Device not found");
            child.setBaseDeviceType("The machine device");
            list.add(new DeviceOutputItem(child));
        }

        private void addRenderDeviceList(List<DeviceOutputItem> list, List<QCL_RenderDeviceInfo> renderDeviceInfoList, QCL_RenderDeviceInfo currentDevice)
        {
            DeviceOutputItem tmp;
            for (QCL_RenderDeviceInfo child : renderDeviceInfoList)
            {
                // Only these three type strings become rows. If every device has another type, the
                // section is empty and no placeholder is shown.
                if ("Nas Airplay device".equals(child.getBaseDeviceType())
                        || "Nas dlna device".equals(child.getBaseDeviceType())
                        || "Nas chromecast device".equals(child.getBaseDeviceType()))
                {
                    tmp = new DeviceOutputItem(child);
                    if (MultiZoneUtil.isSameDevice(child, currentDevice))
                    {
                        tmp.isSelect = true;
                        findMatch = true;
                    }
                    list.add(tmp);
                }
            }
        }
    }

    public interface DeviceMultiZoneListener
    {
        void onDeviceSelect(QCL_RenderDeviceInfo deviceInfo);
        void onMenuShowHide(boolean isMultiZoneMenuShow);
    }

    /**
     * Fetches render devices off the main thread into its own list. They are copied into
     * mDeviceList only on the main thread in onPostExecute, and only on success.
     */
    private class AsyncGetRenderListTask extends AsyncTask<Void, Boolean, Boolean>
    {
        QtsHttpCancelController mCancelController;
        ArrayList<QCL_RenderDeviceInfo> mListRef;
        boolean isCancel = false;

        public AsyncGetRenderListTask()
        {
            mCancelController = new QtsHttpCancelController();
            mListRef = new ArrayList<>();
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            try
            {
                QCL_Server server = QPhotoManager.getInstance().getCurrentServer();
                PhotoStationAPI mWebapi = new PhotoStationAPI(mContext, server);
                // A result of 0 means success. Any exception, such as no current server, counts as
                // a failure.
                int getlistResult = mWebapi.getDmcRenderlist(mListRef, mCancelController);
                return getlistResult == 0;
            }
            catch (Exception e)
            {
                return false;
            }
        }

        /**
         * Runs on the main thread before the fetch. It turns on the header spinner, and the
         * adapter is notified only while the popup is visible.
         */
        @Override
        protected void onPreExecute()
        {
            if (mPopup != null && mListHelper != null)
            {
                mListHelper.setDeviceHeaderProgressing(true);
                mPopup.mAdapter.setItems(mListHelper.getList());
                if (mPopup.isShowing())
                    mPopup.mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPostExecute(Boolean postR)
        {
            Log.i("AsyncGetRenderListTask", "onPostExecute postR:" + postR + " isCancel " + isCancel + " this:" + this);
            if (mPopup != null && mListHelper != null)
            {
                // The device list is replaced only when the fetch succeeded; a failed one keeps
                // the last fetched devices, and so the focused one. The spinner is cleared and the
                // adapter refreshed either way, so a failed fetch shows its rows and the refresh
                // button again.
                if (postR)
                {
                    mDeviceList.clear();
                    mDeviceList.addAll(mListRef);
                }
                mListHelper.createNewList(mDeviceList);
                mListHelper.setDeviceHeaderProgressing(false);
                mPopup.mAdapter.setItems(mListHelper.getList());
                if (mPopup.isShowing())
                    mPopup.mAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Runs instead of onPostExecute after cancelTask. It only logs, because the replacing
         * task's onPreExecute sets the spinner again.
         */
        @Override
        protected void onCancelled(Boolean aBoolean)
        {
            Log.i("AsyncGetRenderListTask", "onCancelled postR:" + aBoolean + " isCancel " + isCancel + " this:" + this);
        }

        /**
         * The controller is passed to getDmcRenderlist so the HTTP request can be cancelled;
         * isCancel is only logged. cancel(true) may also interrupt the background thread.
         */
        public void cancelTask()
        {
            mCancelController.setCancel();
            isCancel = true;
            cancel(true);
        }
    }

    /**
     * Popup whose content is a ListView backed by DeviceOutputAdapter2, with row clicks routed to
     * mDeviceOutputListener.
     */
    private class DevicePopupWindow extends PopupWindow
    {
        ListView listView;
        DeviceOutputAdapter2 mAdapter;

        public DevicePopupWindow(Context context)
        {
            super(context);
            listView = new ListView(context);
            listView.setDivider(null);
            listView.setFadingEdgeLength(0);
            listView.setBackgroundResource(R.color.white);

            mAdapter = new DeviceOutputAdapter2();
            mAdapter.setItemClickListener(mDeviceOutputListener);
            listView.setAdapter(mAdapter);
            setFocusable(true);

            int[] screenSize =  QCL_ScreenUtil.getScreenSize((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            // Example: on a 1080x1920 screen the shorter side is 1080; integer division gives 540,
            // and 540 * 1.4 = 756 pixels.
            setWidth((int)(Math.min(screenSize[0], screenSize[1]) / 2 * 1.4));
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(listView);
            // This empty listener is replaced by mDismissListener in showPopUpMenu, since a
            // PopupWindow keeps only one dismiss listener.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }

        public void updateContent(List<DeviceOutputItem> itemList)
        {

        }

        public void refresh()
        {
            mAdapter.notifyDataSetChanged();
        }
    }
}
