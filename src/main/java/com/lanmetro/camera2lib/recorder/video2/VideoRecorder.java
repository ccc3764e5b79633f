/*
 * Runs a video recorder as a state machine guarded by mStateLock, moving from initial to
 * initialized to prepared to recording or paused. A GL video source and an audio source fill two
 * FrameBuffers, and a background packing thread drains them into muxers from MuxerManager, closing
 * one muxer and opening the next as a new chunk. Finished files are reported as CaptureEvents
 * posted to the save thread. The expected call order is init, updateProperties, prepare,
 * getSurface, start, then pause/resume, then stop or reset, then release. When the packing thread
 * ends, it resets the buffers and sources itself and returns the recorder to STATE_INITIALIZED.
 */
package com.lanmetro.camera2lib.recorder.video2;

import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.lanmetro.camera2lib.recorder.CaptureEvent;
import com.lanmetro.camera2lib.recorder.CaptureListener;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;

public class VideoRecorder {
    private static final String TAG = "VideoRecorder";

    public static final int STATE_INITIAL = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_RECORDING = 3;
    public static final int STATE_PAUSED = 4;

    /**
     * Written by caller threads and by the packing thread when it finishes. Every read and write
     * of the state is done while holding mStateLock.
     */
    private int mState = STATE_INITIAL;
    private final Object mStateLock = new Object();
    private GlVideoSource mVideoSource = null;
    /**
     * Last elapsed time reported by the video source. It is set to 0 at the start of each run, and
     * the listener is told only when the value changes.
     */
    private long mRecordTimeMs = 0;
    private AudioSource mAudioSource = null;
    private FrameBuffer mAudioBuffer = null;
    private FrameBuffer mVideoBuffer = null;
    private final String DEFAULT_EXTENSION = "mp4";
    private int mWidth = 0;
    private int mHeight = 0;
    private int mRotateDegree = 0;
    private int mVideoBitrate = 0;
    private int mVideoFrameRate = 0;
    private int mSensorOrientation = 0;
    private MuxerManager mMuxerManager = null;
    private Thread mPackingThread = null;
    private PackingRunnable mRunnable = null;
    private VideoRecordListener mListener = null;
    private QCL_EasyHandlerThread mSaveThread = null;
    private CaptureListener mCaptureListener = null;
    private Handler mBackgroundHandler;

    /**
     * Allowed only from STATE_INITIAL. Buffers, sources and the muxer manager are kept across
     * cycles, and existing buffers are reset instead of reallocated. Each buffer is created before
     * its source, because the source's init receives that buffer.
     */
    public void init(CaptureListener captureListener, QCL_EasyHandlerThread saveThread) {
        synchronized (mStateLock) {
            Log("init()", "Start called state :" + mState);
            if (mState != STATE_INITIAL) {
                Log.e(TAG, "Call init() in wrong state!");
                return;
            }

            mCaptureListener = captureListener;
            mSaveThread = saveThread;

            if (mVideoBuffer == null) {
                mVideoBuffer = new FrameBuffer();
            } else {
                mVideoBuffer.reset();
            }

            if (mVideoSource == null) {
                mVideoSource = new GlVideoSource();
            }

            mVideoSource.init(mVideoBuffer);

            if (mAudioBuffer == null) {
                mAudioBuffer = new FrameBuffer();
            } else {
                mAudioBuffer.reset();
            }

            if (mAudioSource == null) {
                mAudioSource = new AudioSource();
            }

            mAudioSource.init(mAudioBuffer);

            if (mMuxerManager == null) {
                mMuxerManager = new MuxerManager();
            }

            mMuxerManager.clear();

            mState = STATE_INITIALIZED;
        }
    }

    /**
     * Allowed only from STATE_INITIALIZED. It changes the state only, so the buffers, sources and
     * muxer manager are reused by the next init.
     */
    public void release(){
        synchronized (mStateLock) {
            Log("release()", "Start called state :" + mState);
            if (mState != STATE_INITIALIZED){
                Log.e(TAG, "Call release() in wrong state!");
                return;
            }

            mState = STATE_INITIAL;
        }
    }

    /**
     * Only stored while in STATE_INITIALIZED. The values take effect later: the video format is
     * set in prepare and the orientation hint in start, so calls made in any other state are
     * ignored.
     */
    public void updateProperties(int width, int height, int rotateDegree, int videoBitRate, int videoFrameRate, int sensorOrientation) {
        synchronized (mStateLock) {
            Log("updateProperties()", "state :" + mState);
            if (mState != STATE_INITIALIZED) {
                Log.e(TAG, "Properties can only be updated in STATE INITIALIZED");
                return;
            }
            mWidth = width;
            mHeight = height;
            mRotateDegree = rotateDegree;
            mVideoBitrate = videoBitRate;
            mVideoFrameRate = videoFrameRate;
            mSensorOrientation = sensorOrientation;
            Log("updateProperties()", String.format("Width:%d, Height:%d, rotateDegree:%d, VideoBitRate:%d, VideoFrameRate:%d, Sensor Orientation:%d",mWidth, mHeight, mRotateDegree, mVideoBitrate, mVideoFrameRate, mSensorOrientation));
        }
    }

    /**
     * The video format is set from the stored properties just before the video source is prepared,
     * so the encoder uses the latest updateProperties values. The handler is passed on to the
     * video source.
     */
    public void prepare(Handler handler) {
        synchronized (mStateLock) {
            Log("prepare()", "state :" + mState);
            if (mState != STATE_INITIALIZED) {
                Log.e(TAG, "Call prepare() in wrong state!");
                return;
            }

            mBackgroundHandler = handler;

            mAudioSource.prepare();
            mVideoSource.setVideoFormat(mWidth, mHeight, mRotateDegree, mVideoBitrate, mVideoFrameRate);
            mVideoSource.prepare(mBackgroundHandler);

            mState = STATE_PREPARED;
        }
    }

    /**
     * The orientation hint is derived from the sensor orientation and the rotate degree, and the
     * file is saved with the mp4 extension. If a packing thread or runnable from an earlier run
     * still exists, this returns and the state stays PREPARED. Those fields are cleared only at
     * the very end of a run.
     */
    public void start(RecordConfig config, VideoRecordListener listener){
        synchronized (mStateLock) {
            Log("start()", "called state :" + mState);
            if (mState != STATE_PREPARED) {
                Log.e(TAG, "Call start() in wrong state!");
                return;
            }

            mListener = listener;

            if (mMuxerManager != null) {
                int orientationHint = MuxerManager.calculateOrientationHint(mSensorOrientation, mRotateDegree);
                mMuxerManager.updateOrientationHint(orientationHint);
                mMuxerManager.setFileSaveInfo(config.folderPath, config.fileName, DEFAULT_EXTENSION);
                // The recording mode from the config is forwarded together with the value 5.
                mMuxerManager.updateRecordSetting(config.mode, 5);
            }

            if (mPackingThread != null || mRunnable != null) {
                return;

            }
            mRunnable = new PackingRunnable(config);
            mPackingThread = new Thread(mRunnable);
            mPackingThread.start();

            mState = STATE_RECORDING;
        }
    }

    /**
     * Sets the pause flag only. The packing thread first drains what it can, then reports state 2
     * and parks until resume or stop.
     */
    public void pause() {
        synchronized (mStateLock) {
            Log("pause()", "called state :" + mState);
            if (mState != STATE_RECORDING) {
                Log.e(TAG, "Call start() in wrong state!");
                return;
            }

            if (mRunnable != null) {
                mRunnable.pause();
            }

            mState = STATE_PAUSED;
        }
    }

    public void resume() {
        synchronized (mStateLock) {
            Log("resume()", "called state :" + mState);
            if (mState != STATE_PAUSED) {
                Log.e(TAG, "Call resume() in wrong state!");
                return;
            }

            if (mRunnable != null) {
                mRunnable.resume();
            }

            mState = STATE_RECORDING;
        }
    }

    /**
     * Returns the encoder input surface only while in PREPARED, and null in every other state. It
     * must therefore be fetched between prepare and start.
     */
    public Surface getSurface() {
        synchronized (mStateLock) {
            if (mState == STATE_PREPARED) {
                return mVideoSource.getSurface();
            }
        }
        return null;
    }

    /**
     * Only signals the runnable. The state stays RECORDING or PAUSED until the packing thread
     * finishes and sets STATE_INITIALIZED itself, so callers must not expect the state to have
     * changed when this returns.
     */
    public void stop(){
        synchronized (mStateLock) {
            Log("mStateLock()", "Start called state :" + mState);
            if (mState == STATE_RECORDING || mState == STATE_PAUSED){
                if (mRunnable != null) {
                    mRunnable.stop();
                }
            }
        }

    }

    /**
     * From PREPARED, the reset happens right away. From RECORDING or PAUSED, it delegates to stop,
     * which re-enters mStateLock (Java monitors are reentrant), and the return to INITIALIZED
     * happens later on the packing thread.
     */
    public void reset() {
        synchronized (mStateLock) {
            Log("reset()", "Start called state :" + mState);
            if (mState == STATE_PREPARED || mState == STATE_RECORDING || mState == STATE_PAUSED){
                if (mState == STATE_PREPARED) {
                    resetInternal();
                    mState = STATE_INITIALIZED;
                } else {
                    stop();
                }
            }
        }
    }

    /**
     * Both callers hold mStateLock when calling this, so it does not lock itself.
     */
    private void resetInternal() {
        mAudioBuffer.reset();
        mAudioSource.reset();
        mVideoBuffer.reset();
        mVideoSource.reset();
        mMuxerManager.clear();
    }

    private AudioSource.AudioSourceCallback mAudioCallback = new AudioSource.AudioSourceCallback() {

        @Override
        public void OnAudioEncoderFormatChange(MediaFormat format) {
            Log("OnAudioEncoderFormatChange", "AudioFormat :" + format);
            // The muxer manager needs the encoder output format to add an audio track to its
            // muxers.
            mMuxerManager.setAudioFormat(format);
        }
    };

    private GlVideoSource.VideoSourceCallback mVideoCallback = new GlVideoSource.VideoSourceCallback() {

        @Override
        public void OnVideoEncoderFormatChange(MediaFormat format) {
            Log("OnVideoEncoderFormatChange", "VideoFormat :" + format);
            // The muxer manager needs the encoder output format to add the video track.
            mMuxerManager.setVideoFormat(format);
        }

        @Override
        public void OnFramePassTimeChange(long passMs) {
            // Filters repeated values so the listener hears each elapsed time only once.
            if (passMs != mRecordTimeMs){
                mRecordTimeMs = passMs;
                if (mListener != null) {
                    mListener.OnTimeChange(mRecordTimeMs);
                }
            }
        }

        @Override
        public void OnEncoderConfigureFail(MediaFormat format) {
        }
    };

    public interface VideoRecordListener{
        void OnPreStartRecord(RecordConfig config);
        void OnRecordStateChange(int state);
        void OnTimeChange(long timeMs);
    }

    /**
     * Consumer loop on its own thread. Each pass writes at most one video sample and one audio
     * sample to the current chunk's muxer, rolls over to a new chunk at the sync-frame limit, and
     * on pause or stop drains the buffers before parking or exiting.
     */
    private class PackingRunnable implements Runnable {

        // record state reported to the listener: 0 = stopped, 1 = recording, 2 = paused
        private int mRecordState = 0;
        private final Object mRunnableStateLock = new Object();
        private long mRunnableStartTime = 0;
        private long mStartPassSecond = 0;
        private RecordConfig mConfig;
        /**
         * Id of the muxer currently being filled. It is 0 until run starts, then increases by 1
         * each time a chunk is closed.
         */
        private int chunkCount = 0;
        /**
         * The flags are volatile because pause, resume and stop write them from caller threads
         * while the loop reads them.
         */
        private volatile boolean stopFlag = false;
        private volatile boolean pauseFlag = false;
        /**
         * Monitor the loop waits on while paused. resume and stop notify it.
         */
        private final Object mPauseWait = new Object();

        PackingRunnable(RecordConfig config) {
            mConfig = config;
        }

        @Override
        public void run() {
            mRecordTimeMs = 0;
            mRunnableStartTime = System.currentTimeMillis();

            if (mListener != null) {
                mListener.OnPreStartRecord(mConfig);
                // The first state report is 0, sent before either source has started.
                mListener.OnRecordStateChange(mRecordState);
            }

            // Audio is started only when it is not disabled and the audio source's state equals
            // the value of STATE_PREPARED. Otherwise the muxer manager is told to expect no audio
            // track.
            if (mConfig.disableAudio == false && mAudioSource.getState() == STATE_PREPARED) {
                mAudioSource.start(mAudioCallback);
            } else {
                mMuxerManager.setAudioDisable(true);
            }

            mVideoSource.start(mVideoCallback);

            // default to create chunk 1
            chunkCount += 1;

            synchronized (mRunnableStateLock) {
                if (mListener != null ){
                    mRecordState = 1;
                    mListener.OnRecordStateChange(mRecordState);
                }
            }

            while (true) {
                // Whole seconds since the run started; for example, 2500 ms gives 2. It only
                // limits the progress log to once per second.
                long passSecond = (System.currentTimeMillis() - mRunnableStartTime) / 1000;
                if (passSecond != mStartPassSecond) {
                    mStartPassSecond = passSecond;
                    Log("PackingRunnable", "Loop Running, time pass(sec):" + mStartPassSecond);
                }

                MuxerWrapper currentMuxer = mMuxerManager.getMuxerByChunkId(chunkCount);
                if (currentMuxer == null) {
                    // A muxer is created when the manager allows it, or always once stopping, so
                    // the final chunk can still be written. Otherwise the loop sleeps 10 ms and
                    // retries while the sources keep filling the buffers.
                    if (mMuxerManager.canCreateMuxers() || stopFlag) {
                        currentMuxer = mMuxerManager.createMuxerByChunkId(chunkCount);
                        mMuxerManager.startMuxer(currentMuxer);
                        Log("PackingRunnable", "Muxer-"+ chunkCount + " create and started!");
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                }

                boolean dataWrite = false;

                if (mVideoBuffer.isEmpty() == false) {
                    // The sample is peeked before it is polled, so a sample the muxer refuses
                    // stays at the head of the buffer for the next muxer.
                    ByteBufferWrapper wrapper = mVideoBuffer.peekBuffer();
                    if (wrapper != null){
                        if (currentMuxer.canWriteVideo(wrapper.getBufferInfo())) {
                            ByteBufferWrapper buffer = mVideoBuffer.pollBuffer();
                            currentMuxer.writeSampleDataToVideoTrack(buffer.getBuffer(), buffer.getBufferInfo());
                            buffer.release();
                            dataWrite = true;
                        } else {
                            Log("PackingRunnable", "Muxer can't writate CompleteVideo");
                        }
                    }
                }

                if (mAudioBuffer.isEmpty() == false) {
                    ByteBufferWrapper wrapper = mAudioBuffer.peekBuffer();
                    if (wrapper != null) {
                        if (currentMuxer.canWriteAudio(wrapper.getBufferInfo())) {
                            ByteBufferWrapper buffer = mAudioBuffer.pollBuffer();
                            currentMuxer.writeSampleDataToAudioTrack(buffer.getBuffer(), buffer.getBufferInfo());
                            buffer.release();
                            dataWrite = true;
                        }
                    }else{
                        Log("PackingRunnable", "Muxer can't write Audio");
                    }
                }

                boolean pauseWait = false;
                // Three cases follow. Normal recording may roll over to a new chunk. During pause
                // or stop, when this pass wrote nothing, the loop finishes up. During pause or
                // stop, when data was written, the loop just keeps draining.
                if (pauseFlag != true && stopFlag != true) {
                    if (pauseFlag != true && mRecordState != 1){
                        mRecordState = 1;
                        if (mListener != null) {
                            mListener.OnRecordStateChange(mRecordState);
                        }
                    }
                    // Rollover happens when the muxer has hit its sync-frame limit, already holds
                    // data, and could accept neither head sample this pass. The muxer is closed
                    // and reported, and chunkCount increases so the next pass creates a new muxer
                    // with that id.
                    if (currentMuxer.isReachSyncFrameLimitation() && currentMuxer.hasData() && dataWrite == false) {
                        Log("PackingRunnable", "Reach syncFrameLimatation :" + currentMuxer.isReachSyncFrameLimitation());
                        Log("PackingRunnable", "currentMuxer " + chunkCount + " reach frame limitataion and nothing could write, stop");
                        currentMuxer.stop();
                        notifyFileSave(mConfig, currentMuxer, false);
                        chunkCount += 1;
                    }

                } else if (dataWrite != true) {
                    // The loop finishes only once the video buffer is empty. Any leftover audio is
                    // discarded so it cannot hold up the end of the run.
                    if (mVideoBuffer.isEmpty() == true) {
                        if (mAudioBuffer.isEmpty() == false) {
                            mAudioBuffer.reset();
                        }
                        if (stopFlag == true) {

                            currentMuxer.stop();
                            // Passing true makes a mode-1 event report chunk type 3, the last
                            // chunk, whatever the chunk id is.
                            notifyFileSave(mConfig, currentMuxer, true);
                            break;

                        }else if (pauseFlag == true){
                            // In mode 0, the same muxer continues after resume. In the other
                            // modes, the current chunk is closed if it has data, and resume starts
                            // the next chunk id.
                            if (mConfig.mode == 0){
                                // Single mode for pause, need to wait same muxer
                                currentMuxer.markPause();
                            }else{
                                if (currentMuxer.hasData()) {

                                    currentMuxer.stop();
                                    notifyFileSave(mConfig, currentMuxer, false);
                                    chunkCount += 1;
                                }
                            }
                            if (mRecordState != 2) {
                                mRecordState = 2;
                                if (mListener != null) {
                                    mListener.OnRecordStateChange(mRecordState);
                                }
                            }
                            pauseWait = true;
                        }
                    }
                } else{
                    Log("PackingRunnable", "Pause or Stop, waiting all data consume");
                }

                // The thread parks until resume or stop notifies mPauseWait, then checks the stop
                // flag again.
                if(pauseWait == true){
                    synchronized (mPauseWait){
                        try{
                            Log("PackingRunnable", "Pause packing finished, wait until resume");
                            mPauseWait.wait();
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }

                    if (stopFlag == true) {
                        // In mode 0, the paused muxer is still open, so it is closed here as the
                        // last file. In the other modes, the chunk was already closed when
                        // pausing, so only a last-chunk event carrying the current chunk id is
                        // sent.
                        if(mConfig.mode == 0){
                            currentMuxer.stop();
                            notifyFileSave(mConfig, currentMuxer, true);

                        }else{
                            Log("PackingRunnable", "Pause then stop, send dummy capture event to notify finished");
                            notifyFileSave(mConfig, chunkCount);
                        }
                        break;

                    }else{
                        continue;
                    }
                }
            } // end of while

            // After the loop, state 0 is reported. The reset is done under mStateLock, and the
            // recorder returns to INITIALIZED, ready for prepare. The runnable and thread fields
            // are cleared last, which is what lets start accept a new run.
            if (mListener != null){
                mListener.OnRecordStateChange(0);
            }
            synchronized (mStateLock){
                Log("PackingRunnable()", "stop :" + mState);
                resetInternal();
                mState = STATE_INITIALIZED;
            }
            mRunnable = null;
            mPackingThread = null;

        }

        /**
         * The thread is woken after the flags are set. If it is parked in a pause wait, it wakes
         * and then checks stopFlag.
         */
        public void stop(){
            // The guard makes sure the sources are stopped only once. Clearing pauseFlag sends the
            // loop down the stop path. The notify below runs on every call, so a thread parked in
            // pause wakes up.
            if (stopFlag == false) {
                stopFlag = true;
                pauseFlag = false;
                mVideoSource.stop();
                mAudioSource.stop();
            }

            synchronized (mPauseWait) {
                Log("PackingRunnable", "stop called!, try wake thread!");
                mPauseWait.notify();
            }


        }

        /**
         * Both sources are paused before the flag is set. Repeated calls do nothing while already
         * paused.
         */
        public void pause(){
            if (pauseFlag == false){
                mVideoSource.pause();
                mAudioSource.pause();
                pauseFlag = true;
            }

        }

        /**
         * pauseFlag is cleared before the notify, so the woken thread continues the loop instead
         * of parking again.
         */
        public void resume(){
            mVideoSource.resume();
            mAudioSource.resume();
            pauseFlag = false;

            synchronized (mPauseWait){
                Log("PackingRunnable", "resume called!, wake thread!");
                mPauseWait.notify();
            }
        }
    }

    /**
     * Posted to the save thread's handler, so the capture listener is called off the packing
     * thread. Nothing is sent if no VideoRecordListener is set.
     */
    private void notifyFileSave(RecordConfig config, MuxerWrapper muxerWrapper, boolean finishedNoData) {

        if (mListener != null) {
            mSaveThread.useHandler().post(new Runnable() {
                @Override
                public void run() {
                    final String filePath = muxerWrapper.getFilePath();
                    CaptureEvent event = null;
                    // Example for mode 1: chunk 1 not finished gives type 1, chunk 3 not finished
                    // gives type 2, and finishedNoData true gives type 3 for any id. Other modes
                    // send event kind 2 with no chunk details.
                    if (config.mode == 1) {
                        int chunkType;
                        final int chunkId = muxerWrapper.getChunkId();
                        // chunk type: 1 = first chunk, 2 = middle chunk, 3 = last chunk
                        if (chunkId == 1 && finishedNoData != true) {
                            chunkType = 1;
                        } else if (chunkId > 1 && finishedNoData != true) {
                            chunkType = 2;
                        } else {
                            chunkType = 3;
                        }
                        event = new CaptureEvent(1, chunkType, chunkId, config.captureGroup, filePath);
                    } else {
                        event = new CaptureEvent(2, config.captureGroup, filePath);

                    }
                    mCaptureListener.OnCaptureFinish(event);
                }
            });
        }
    }

    /**
     * Builds a last-chunk event with no file path, for the case where a pause was followed by a
     * stop. The name is the base file name, a hyphen and the chunk id, followed by the extension;
     * for example, base rec and id 4 gives rec-4 plus the extension. Only mode 1 sends an event.
     */
    private void notifyFileSave(RecordConfig config, final int chunkCount) {

        if (mListener != null) {
            mSaveThread.useHandler().post(new Runnable() {
                @Override
                public void run() {
                    String filePath = null;
                    CaptureEvent event = null;
                    if (config.mode == 1) {
                        int chunkType = 3;

                        int chunkId = chunkCount;

                        event = new CaptureEvent(1, chunkType, chunkId, config.captureGroup, filePath, mMuxerManager.getBaseFileName() + "-" + chunkId + mMuxerManager.getmFileNameExtension());
                        mCaptureListener.OnCaptureFinish(event);
                    }

                }
            });
        }
    }

    /**
     * Info-level log under TAG, with the function name as a prefix.
     */
    private void Log(String funName, String message){
        android.util.Log.i(TAG, funName + " : " + message );
    }
}
