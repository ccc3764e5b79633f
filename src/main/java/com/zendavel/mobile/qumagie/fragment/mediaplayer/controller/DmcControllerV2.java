/*
 * Drives playback on a remote render device by polling that device's status and sending transport
 * commands through PhotoStationAPI. prepare creates a RenderDeviceStatusChecker and a main-looper
 * handler. The checker queries the focused device on a background handler thread 300 ms after each
 * start and then every 1000 ms. The main-looper handler posts the resulting state and seek events.
 * Each accepted status reply updates the shared volume, state, index and playlist, and a title or
 * size mismatch triggers a GetList command that ends polling for that round. User actions go
 * through doOperation, which keeps a reference only to the latest AsyncCommandExecuteTask and
 * cancels the one before it; polling pauses while a command runs and resumes afterwards for every
 * command except GetList.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PlayState;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.ListSource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.PlayType;
import com.zendavel.mobile.qumagie.multizone.MultiZoneManagerV2;
import com.zendavel.mobile.qumagie.multizone.MultiZoneUtil;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus;
import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class DmcControllerV2 extends BaseController {
    private final String TAG = "DmcControllerV2";
    /**
     * Last status accepted by handlerPlayerStatusUpdate, written on the checker thread; it stays
     * null until a reply with status "0" from PhotoStation arrives, and until then
     * checkControlAvailable refuses every transport control.
     */
    private QCL_DmcPlayerStatus mStatus;
    /**
     * Render device that polling and commands target; reset sets it to null, which makes
     * doOperation(int) return early and makes the checker end its chain.
     */
    private QCL_RenderDeviceInfo mDevice;
    private RenderDeviceStatusChecker mStatusChecker;
    /**
     * Latest command task; doSingleTask cancels it before replacing it, unless it is a Stop.
     */
    private AsyncCommandExecuteTask mOperationTask;
    /**
     * Set when setPlayList sends a new list and cleared only when setPlayList is next called with
     * the current list or null; while set, transport controls are refused and every status reply
     * is checked against the list whatever the player state.
     */
    private boolean newContentSetting = false;
    private boolean deviceChange = false;
    /**
     * -1 means the last status carried no usable volume, which turns volume control off; otherwise
     * it holds the parsed volume.
     */
    private int mVolumeValue = -1;
    /**
     * Upper bound handed to the volume dialog together with the current value.
     */
    private int mVolumeMax = 100;
    private AlertDialog mVolumeDialog;
    /**
     * Main-looper handler created in prepare; the checker thread posts state and seek events
     * through it so listeners run on the UI thread.
     */
    private Handler mUiHandler;

    public DmcControllerV2(Context context, PlayCtrl.IContentChangeCallback uiCallback, PlayCtrl.IActivityContextCallback activityContextCallback) {
        super(context, uiCallback, activityContextCallback);
    }

    /**
     * Replaces the target only when MultiZoneUtil.isSameDevice reports a different device. If
     * prepare has already created the checker, it then queues a status query for the target after
     * the 300 ms start delay.
     */
    public void changeFocusDevice(QCL_RenderDeviceInfo device, boolean isPhotoDefaultDevice) {
        if (mDevice == null) {
            mDevice = device;
        } else {
            if (!MultiZoneUtil.isSameDevice(mDevice, device)) {
                mDevice = device;
            }
        }
        if (mStatusChecker != null) {
            mStatusChecker.startCheck(mDevice.getDeviceID());
        }
    }

    // Controls are usable only with a device, a known status, a list and no pending content change
    private boolean checkControlAvailable() {
        return mDevice != null && mStatus != null && mPlayList != null && !newContentSetting;
    }

    @Override
    public void OnUIResponse(PlayCtrl.UIResponseEvent responseEvent) {

    }

    @Override
    public void onPlayerUIAttached() {

    }

    @Override
    public void onPlayerUIDetached() {

    }

    @Override
    public void refreshPlayerUI() {

    }

    @Override
    public boolean adjustMenuByState(Menu menu, MenuInflater menuInflater) {
        // Reports true only while the remote device is known to be playing.
        return mState == PlayState.PLAYING;
    }

    @Override
    public int get360CardboardMode() {
        return 0;
    }

    @Override
    public boolean isEnableVolumeControl() {
        // Volume control is offered only after a status reply carried a numeric volume.
        return mVolumeValue >= 0;
    }

    @Override
    public boolean handleVolumeDialog(Activity activity) {
        // Each slider change sends a SetVolume command. Because doSingleTask cancels the command
        // still in flight, rapid moves favour the latest value, and polling pauses while each
        // command runs.
        mVolumeDialog = MediaPlaybackUtils.showVolumeCtrlDialog(activity, mVolumeValue, mVolumeMax, new MediaPlaybackUtils.OnVolumeChaneListener() {
            @Override
            public void onVolumeChange(int volume, int max) {
                doOperation(Operation.SetVolume, volume);
            }
        });
        return true;
    }

    @Override
    public boolean handleOptionItemSelect(MenuItem item) {
        return false;
    }

    @Override
    public boolean handleOptionDialog(int itemId, Activity activity) {
        return false;
    }

    @Override
    public void checkAutoHideState() {

    }

    @Override
    public int getSubTitleIndex() {
        return -1;
    }

    @Override
    public ArrayList<String> getSubtitle() {
        return null;
    }

    @Override
    public void videoReachEnd() {

    }

    @Override
    public String[] getSubtitleNameList() {
        return new String[0];
    }

    @Override
    public String[] getAudioChannel() {
        return new String[0];
    }

    @Override
    public int getAudioChannelIndex() {
        return 0;
    }

    @Override
    public void setSubtitle(int index) {

    }

    @Override
    public void setTranslation(float translationX, float translationY) {

    }

    @Override
    public void setZoomLevel(float scaleFactor) {

    }

    @Override
    public void updatePlayListToChromecast(int currentIndex) {

    }

    @Override
    public void action360Cardboard() {

    }

    @Override
    public void action360mode() {

    }

    /**
     * On first call this sets up the checker and the UI handler and moves from NONE to PREPARED.
     * Every call then restarts polling on the focused device when that device is not the local one.
     */
    @Override
    public boolean prepare() {
        if (mState == PlayState.NONE) {
            if (mStatusChecker == null) {
                mStatusChecker = new RenderDeviceStatusChecker();
            }
            if (mUiHandler == null) {
                mUiHandler = new Handler(Looper.getMainLooper());
            }
            mState = PlayState.PREPARED;
            postStateEvent();

        }
        // Stopping first drops any queued query and in-flight request, so the restart below leaves
        // a single chain for the focused device; when the focus is the local device, polling stays
        // stopped.
        mStatusChecker.stop();
        QCL_RenderDeviceInfo targetDevice = MultiZoneManagerV2.getInstance().getFocusDevice();
        if (MultiZoneUtil.isLocalDevice(targetDevice) == false) {
            if (MultiZoneUtil.isSameDevice(targetDevice, mDevice) == false) {
                // Records that focus moved to a different remote device before mDevice is
                // overwritten.
                deviceChange = true;
            }
            mDevice = targetDevice;
            mStatusChecker.startCheck(mDevice.getDeviceID());
        }

        return true;
    }

    /**
     * Maps PLAY, PAUSE and STOP to PLAYING, PAUSED and PREPARED. Any other player state leaves
     * state, index and seek as they are.
     */
    private void updatePlayStateByStatus(QCL_DmcPlayerStatus status) {
        String currentState = status.getPlayerState();
        int currentPlayNumber = MultiZoneUtil.getDmcListIndex(status);
        int newState = PlayState.NONE;
        switch (currentState) {
            case "PLAY":
                newState = PlayState.PLAYING;
                break;
            case "PAUSE":
                newState = PlayState.PAUSED;
                break;
            case "STOP":
                newState = PlayState.PREPARED;
                break;
        }
        if (newState != PlayState.NONE) {
            mState = newState;
            // Posted to the main thread because this method runs on the checker thread.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    postStateEvent();
                }
            });

            // Callers reach this only when the held list matches the device's title and size, or
            // when no list is held, so the device index is read against the same list the device
            // plays.
            mIndex = currentPlayNumber;
            if (mPlayList != null) {
                mCurrentMedia = mPlayList.get(mIndex);
                if (mCurrentMedia.type == PlayType.Video) {
                    // Example: if parseTimeToSec yields 75 for the current time and 300 for the
                    // total, the seek event carries 75000 and 300000 ms, and playTime keeps 75000.
                    final int timeMs = MultiZoneUtil.parseTimeToSec(status.getCurrTime()) * 1000;
                    final int totalMs = MultiZoneUtil.parseTimeToSec(status.getTotalTime()) * 1000;
                    mCurrentMedia.vInfo.playTime = timeMs;
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            postSeekStateEvent(timeMs, totalMs, true);
                        }
                    });
                } else {
                    // Items that are not video get a seek reset instead of position data.
                    postRestSeek();
                }
            }
        }


    }

    /**
     * Returns whether the checker should schedule the next poll: true keeps polling, false means a
     * GetList command was sent and polling stops for this chain.
     */
    private boolean handlerPlayerStatusUpdate(QCL_DmcPlayerStatus status) {
        // Replies with a status other than "0", or from another app type, leave all controller
        // state untouched and keep polling.
        if (!status.getStatus().equalsIgnoreCase("0")) {
            Log.i(TAG, "handlerPlayerStatusUpdate no playlist on this device, keep listen to :" + (mDevice != null ? mDevice.getDeviceName() : ""));
            return true;
        }

        if (!status.getAppType().equals("PhotoStation")) {
            Log.i(TAG, "handlerPlayerStatusUpdate no playlist on this device, keep listen to :" + (mDevice != null ? mDevice.getDeviceName() : ""));
            return true;
        }
        DebugLog.log(TAG + "[DmcController] status status:" + status.getPlayerState());
        DebugLog.log(TAG + "[DmcController] status currTime:" + status.getCurrTime());
        DebugLog.log(TAG + "[DmcController] status totalTime:" + status.getTotalTime());
        DebugLog.log(TAG + "[DmcController] status currTrack:" + status.getCurrTrack());
        DebugLog.log(TAG + "[DmcController] status totalTrack:" + status.getTotalTracks());
        DebugLog.log(TAG + "[DmcController] status getDeviceName:" + status.getDeviceName());
        DebugLog.log(TAG + "[DmcController] status status:" + status.getPlayerState());
        DebugLog.log(TAG + "[DmcController] status playList Title:" + status.getPlaylistTitle());
        DebugLog.log(TAG + "[DmcController] status volume:" + status.getVolume());
        mStatus = status;
        String currentState = mStatus.getPlayerState();
        String volumeString = mStatus.getVolume();
        // Example: "35" gives 35, while null, "" or "abc" gives -1, which hides volume control.
        if (volumeString != null && volumeString.isEmpty() == false) {
            try {
                mVolumeValue = Integer.parseInt(volumeString);
            } catch (NumberFormatException ex) {
                mVolumeValue = -1;
            }
        } else {
            mVolumeValue = -1;
        }
        // A pending new list forces the list check even when the device reports STOP or another
        // state.
        if (currentState.equalsIgnoreCase("PLAY") || currentState.equalsIgnoreCase("PAUSE") || newContentSetting) {
            String currentListTittle = status.getPlaylistTitle();
            int currentNumber = MultiZoneUtil.getDmcListIndex(status);
            int currentListSize = Integer.parseInt(status.getTotalTracks());

            if (mPlayList == null) {
                Log.i(TAG, "handlerPlayerStatusUpdate no list in controller try to pull one");
                // With no list held here, a device list of zero tracks is ignored and polling
                // continues; any other size is fetched.
                if (currentListSize != 0) {
                    doOperation(Operation.GetList, new DmcGetListData(currentListTittle, currentNumber, currentListSize));
                    return false;
                } else {
                    return true;
                }

            }
            // A different title or realSize means the device plays another list. Fetching it
            // returns false, so no further poll is queued, and the task's onPreExecute also stops
            // the checker.
            if (!mPlayList.getName().equals(currentListTittle) || mPlayList.realSize() != currentListSize) {
                doOperation(Operation.GetList, new DmcGetListData(currentListTittle, currentNumber, currentListSize));
                return false;
            }
            updatePlayStateByStatus(mStatus);
        } else if (currentState.equalsIgnoreCase("STOP")) {
            String currentListTittle = status.getPlaylistTitle();
            Log.i(TAG, "handlerPlayerStatusUpdate have stopped list on :" + (mDevice != null ? mDevice.getDeviceName() : "") + " Tittle:" + currentListTittle);
            // A stopped device holding the same list, or any stopped device when no list is held
            // here, updates state and index. A stopped device with another list only moves state
            // to PREPARED and keeps index and list.
            if (mPlayList == null || (mPlayList.getName().equals(currentListTittle) && mPlayList.realSize() == Integer.parseInt(status.getTotalTracks()))) {
                updatePlayStateByStatus(mStatus);
            } else {
                mState = PlayState.PREPARED;
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        postStateEvent();
                    }
                });
            }
        }
        return true;
    }


    /**
     * Command codes carried by DmcCtrl; doInBackground maps each to one PhotoStationAPI call, and
     * None or an unmapped code yields a null result that onPostExecute ignores apart from hiding
     * progress.
     */
    private interface Operation {
        int None = 0;
        int Play = 1;
        int Pause = 2;
        int Stop = 3;
        int Seek = 4;
        int Next = 5;
        int Prev = 6;
        int Jump = 7;

        int SetList = 32;
        int GetList = 33;
        int RemoveList = 34;

        int SetVolume = 35;
    }

    /**
     * Pairs a command code with its argument. obj must match the code: an Integer for Seek, Jump
     * and SetVolume, DmcSetListData for SetList, DmcGetListData for GetList, and a String for
     * RemoveList.
     */
    private class DmcCtrl {
        int opCode;
        Object obj;

        public DmcCtrl(int opCode, Object obj) {
            this.opCode = opCode;
            this.obj = obj;
        }
    }

    /**
     * Request and result for GetList: title and count define the fetch, list is filled in the
     * background, and index is the device's position handed on with the new list.
     */
    private class DmcGetListData {
        String playListTittle;
        int index;
        int count;
        ArrayList<QCL_MediaEntry> list;

        public DmcGetListData(String title, int index, int count) {
            this.playListTittle = title;
            this.index = index;
            this.count = count;
            list = new ArrayList<>();
        }
    }

    /**
     * startIndex and fileIDs describe the list sent to the device; resultStatus is filled by
     * dmcSetPlayContent.
     */
    private class DmcSetListData {
        int startIndex;
        String[] fileIDs;
        QCL_DmcPlayerStatus resultStatus;

        public DmcSetListData(int startIndex, String[] IDlsit) {
            this.startIndex = startIndex;
            this.fileIDs = IDlsit;
            this.resultStatus = new QCL_DmcPlayerStatus();
        }
    }

    private void doOperation(int operationCode) {
        // Without a target device no command is created.
        if (mDevice == null) {
            return;
        }
        AsyncCommandExecuteTask task = doSingleTask(new DmcCtrl(operationCode, null));
        task.execute(mDevice.getDeviceID());
    }


    private void doOperation(int operationCode, Object obj) {
        // The argument is unboxed by cast in doInBackground, so its type must match the command
        // code.
        AsyncCommandExecuteTask task = doSingleTask(new DmcCtrl(operationCode, obj));
        task.execute(mDevice.getDeviceID());
    }

    /**
     * The returned task is not started here; callers execute it with the device id, which becomes
     * ids[0] in doInBackground.
     */
    private AsyncCommandExecuteTask doSingleTask(DmcCtrl newCtrl) {
        if (mOperationTask != null) {
            mOperationTask.cancelTask();
        }
        mOperationTask = new AsyncCommandExecuteTask(newCtrl);
        return mOperationTask;
    }

    /**
     * Polls the device status on its own handler thread; each handled message may queue the next,
     * forming one chain per startCheck.
     */
    private class RenderDeviceStatusChecker implements Handler.Callback {
        final public int MSG_STATUS_CHECK = 1;
        final public int START_DELAY_TIEM_MS = 300;
        final public int POLLING_TIME_MS = 1000;
        QCL_EasyHandlerThread mThread;
        QtsHttpCancelController mCancelController;
        /**
         * Set by stop so that a reply returning after stop is discarded instead of applied.
         */
        boolean isStop = false;

        public RenderDeviceStatusChecker() {
            mThread = new QCL_EasyHandlerThread(this);
            mCancelController = new QtsHttpCancelController();
        }

        public void startCheck(String id) {
            isStop = false;
            Message msg = Message.obtain();
            msg.what = MSG_STATUS_CHECK;
            // The message carries the target id so handleMessage can drop queries for a device
            // that is no longer the target.
            msg.obj = new String(id);
            mThread.useHandler().sendMessageDelayed(msg, START_DELAY_TIEM_MS);
        }

        public void stop() {
            isStop = true;
            if (mCancelController != null) {
                mCancelController.setCancel();
            }
            // Removing all queued messages ends the chain; a query already running ends at the
            // isStop check after its request.
            mThread.useHandler().removeCallbacksAndMessages(null);
        }

        @Override
        public boolean handleMessage(Message message) {
            Log.i(TAG, "RenderDeviceStatusChecker handleMessage");
            QCL_Server server = QPhotoManager.getInstance().getCurrentServer();
            // Without a server or a device, the chain ends with nothing rescheduled; only a later
            // startCheck resumes it.
            if (server == null) {
                return true;
            }
            String id = (String) message.obj;
            if (mDevice == null) {
                return true;
            }
            String currentDeviceId = mDevice.getDeviceID();
            // A message for an id other than the current device's is dropped, which ends any chain
            // left over from an earlier device.
            if (currentDeviceId != null && id != null && id.equals(currentDeviceId)) {
                // Clears the cancel state left by an earlier stop so that this request can run.
                mCancelController.reset();
                PhotoStationAPI api = new PhotoStationAPI(mContext, server);
                QCL_DmcPlayerStatus status = new QCL_DmcPlayerStatus();
                // Blocking request on the checker thread that fills status.
                api.getDmcPlaybackStatus(status, id, mCancelController);

                if (isStop) {
                    return true;
                }
                // The next poll is queued only when the update asks for it, that is, when no
                // GetList was started.
                if (handlerPlayerStatusUpdate(status)) {
                    Message msgNext = Message.obtain();
                    msgNext.what = MSG_STATUS_CHECK;
                    msgNext.obj = new String(id);
                    mThread.useHandler().sendMessageDelayed(msgNext, POLLING_TIME_MS);
                }
            }
            return true;
        }

    }

    /**
     * Runs one command off the main thread. The result is true once the API call returns, whatever
     * it reported, so a non-null result means only that the command was issued.
     */
    private class AsyncCommandExecuteTask extends AsyncTask<String, Void, Object> {
        DmcCtrl mCMD;
        String deviceId;


        QtsHttpCancelController mCancelController;
        /**
         * Set by cancelTask and checked both before the request and before any result is applied.
         */
        boolean cancelFlag = false;
        boolean canCancel = false;

        AsyncCommandExecuteTask(DmcCtrl CMD) {
            this.mCMD = CMD;
        }

        public int getOperation() {
            if (mCMD == null) {
                return Operation.None;
            } else {
                return mCMD.opCode;
            }
        }

        @Override
        protected Object doInBackground(String... ids) {
            deviceId = ids[0];
            QCL_Server server = QPhotoManager.getInstance().getCurrentServer();
            Object result = null;
            // With no server or command the result is null, so onPostExecute only hides progress.
            if (server == null || mCMD == null) {
                return result;
            } else {
                if (cancelFlag) {
                    return result;
                }

                PhotoStationAPI api = new PhotoStationAPI(mContext, server);
                // Created fresh for each run so that cancelTask can abort this request.
                mCancelController = new QtsHttpCancelController();
                switch (mCMD.opCode) {
                    case Operation.Play:
                        api.dmcPlay(deviceId, mCancelController);
                        result = true;
                        break;
                    case Operation.Pause:
                        api.dmcPause(deviceId, mCancelController);
                        result = true;
                        break;
                    case Operation.Stop:
                        api.dmcStop(deviceId, mCancelController);
                        result = true;
                        break;
                    case Operation.Seek:
                        // Seek positions arrive here in whole seconds, as seek divides by 1000.
                        int newPosition = (int) mCMD.obj;
                        api.dmcSeek(deviceId, newPosition, mCancelController);
                        result = true;
                        break;
                    case Operation.Next:
                        api.dmcNext(deviceId, mCancelController);
                        result = true;
                        break;
                    case Operation.Prev:
                        api.dmcPrevious(deviceId, mCancelController);
                        result = true;
                        break;
                    case Operation.Jump:
                        int jumpTarget = (int) mCMD.obj;
                        api.dmcJump(deviceId, jumpTarget, mCancelController);
                        result = true;
                        break;
                    case Operation.SetList:
                        DmcSetListData object = (DmcSetListData) mCMD.obj;
                        api.dmcSetPlayContent(object.resultStatus, deviceId, object.fileIDs, object.startIndex, mCancelController);
                        result = true;
                        break;
                    case Operation.GetList:
                        DmcGetListData listData = (DmcGetListData) mCMD.obj;
                        // Fetches entries from position 0 up to count into the request's list.
                        api.getDmcPlayList(listData.list, listData.playListTittle, 0, listData.count, mCancelController);
                        result = true;
                        break;
                    case Operation.RemoveList:
                        String m3uFileID = (String) mCMD.obj;
                        api.dmcRemovePlayList(m3uFileID, mCancelController);
                        result = true;
                        break;
                    case Operation.SetVolume:
                        int newVolume = (int) mCMD.obj;
                        api.dmcVolume(deviceId, newVolume, mCancelController);
                        result = true;
                        break;
                }
                return result;
            }
        }

        @Override
        protected void onPreExecute() {
            // Polling pauses while a command runs; onPostExecute restarts it for every completed
            // command except GetList.
            mStatusChecker.stop();
            postUIEvent(PlayCtrl.UIRequest.SHOW_PROGRESS, null);
        }

        @Override
        protected void onPostExecute(Object result) {
            postUIEvent(PlayCtrl.UIRequest.HIDE_PROGRESS, null);
            boolean execuResult = result != null;
            if (execuResult == true && cancelFlag == false) {
                // A fetched list replaces the held one. Items marked for deletion in the old list
                // carry over, and the new list goes to the list callback with the device's index;
                // polling is not restarted here.
                if (mCMD.opCode == Operation.GetList) {
                    DmcGetListData getData = (DmcGetListData) mCMD.obj;
                    MediaPlayListV2 list = MediaPlayListV2.prepareList().setContents(getData.list).withSource(ListSource.MULTI_ZONE).withName(getData.playListTittle).Build(mContext);
                    if (mPlayList != null) {
                        list.mergeDeleteStateList(mPlayList.getMarkDeleteItemList());
                    }
                    mPlayList = list;
                    mListCallback.acquireNewList(DmcControllerV2.this, list, getData.index);
                } else {
                    if (mDevice != null) {
                        mStatusChecker.startCheck(mDevice.getDeviceID());
                    }
                }

            }
        }

        @Override
        protected void onCancelled(Object o) {
            postUIEvent(PlayCtrl.UIRequest.HIDE_PROGRESS, null);
        }

        public void cancelTask() {
            // A Stop command is never cancelled, so a later command cannot abort it.
            if (mCMD.opCode == Operation.Stop) return;
            cancelFlag = true;
            if (mCancelController != null) {
                mCancelController.setCancel();
            }
            // cancel(true) routes completion to onCancelled, which only hides progress.
            this.cancel(true);
        }
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void resumeSeek(int chId, int time) {
    }

    @Override
    public void savePlayInfo() {
    }

    @Override
    public void setPlayList(MediaPlayListV2 list, int startPos) {
        // Only a different non-null list is sent to the device, reference equality deciding;
        // passing the current list or null clears newContentSetting instead.
        if (mPlayList != list && list != null) {
            super.setPlayList(list, startPos);
            String[] ids = list.extractFileId();
            // The file IDs of the list and the start position become the device's new content and
            // starting item.
            DmcSetListData object = new DmcSetListData(startPos, ids);
            newContentSetting = true;
            doOperation(Operation.SetList, object);
        } else {
            newContentSetting = false;
        }

    }

    public void removePlayListOnDmcDevice() {
        if(mPlayList != null){
            // Stop is sent only when a list is held, and doSingleTask cannot cancel it once
            // started.
            doOperation(Operation.Stop);
        }
    }


    @Override
    public void play() {
        play(false);
    }

    @Override
    public void play(boolean isLivePhoto) {
        if (checkControlAvailable() == false) return;
        // Play is sent only from PAUSED or PREPARED; mState itself changes only when a later
        // status reply reports the new state.
        if (mState == PlayState.PAUSED || mState == PlayState.PREPARED) {
            doOperation(Operation.Play);
        }
    }


    @Override
    public void pause() {
        if (checkControlAvailable() == false) return;
        // Pause is sent only while PLAYING.
        if (mState == PlayState.PLAYING) {
            doOperation(Operation.Pause);
        }
    }


    @Override
    public void stop() {
    }


    @Override
    public void jump(int index) {
        if (checkControlAvailable() == false) return;
        // mIndex is updated before the command, so a repeated jump to the same index sends
        // nothing.
        if (mIndex != index) {
            mIndex = index;
            doOperation(Operation.Jump, index);
        }

    }


    @Override
    public void prev() {
        if (checkControlAvailable() == false) return;
        doOperation(Operation.Prev);

    }


    @Override
    public void next() {
        if (checkControlAvailable() == false) return;
        doOperation(Operation.Next);

    }


    @Override
    public void changePlayer(int newPlayerType) {

    }


    @Override
    public void seek(int time) {
        if (checkControlAvailable() == false) return;
        // Example: seek(90500) sends 90, because the device takes whole seconds and integer
        // division drops the 500 ms.
        doOperation(Operation.Seek, time / 1000);
    }


    @Override
    public int getPlayState() {
        return -1;
    }


    @Override
    public void reset() {
        super.reset();
        // Clearing the device first makes any query still queued end at its null-device check.
        mDevice = null;
        mVolumeValue = -1;
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }
        if (mOperationTask != null) {
            // cancelTask leaves a running Stop command in place.
            mOperationTask.cancelTask();
            mOperationTask = null;
        }
        if (mStatusChecker != null) {
            mStatusChecker.stop();
        }
    }


    @Override
    public void release(boolean exitPlayer) {

    }


    @Override
    public void setPlayQuality(int quality) {

    }


    @Override
    public void changePlaySpeed(int newSpeed) {

    }


    @Override
    public void resetPlaySpeed() {

    }


    @Override
    public boolean isSlideshowPaused() {
        return false;
    }


    @Override
    public void pauseSlideshow() {

    }


    @Override
    public void changeAudioChannel(int newChannelIndex) {

    }


    @Override
    public String getAudioChannelName(Context context) {
        return null;
    }


    @Override
    public void updateSlideShowTimer(int time) {

    }


    @Override
    public void cancelSlideshowTimer(String alertId) {

    }


    @Override
    public void setPlayMode(int playMode) {

    }


    @Override
    public int getPlayMode() {
        return 0;
    }


    @Override
    public String getSlideShowPlaySequence() {
        // Always reports "seq"; setSlideShowPlaySequence does not change it.
        return "seq";
    }


    @Override
    public void setSlideShowPlaySequence(String playSequence) {

    }


    @Override
    public void forcePlayNextSlideShow() {

    }


    @Override
    public PlayStateEvent getCurrentPlayState() {
        return null;
    }
}
