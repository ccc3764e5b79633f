package com.lanmetro.camera2lib.recorder.video;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import com.lanmetro.camera2lib.camera.CameraConfig;
import com.lanmetro.camera2lib.recorder.CaptureResultCallback;
import com.lanmetro.camera2lib.recorder.video2.ByteBufferWrapper;
import com.lanmetro.camera2lib.recorder.video2.FrameBuffer;

/**
 * <p>This class used internal.</p>
 * <p>Main jobs are control the video and audio sources send data to muxer(MuxerManager) , then let muxer manager
 * config muxers and save to disk. Inform capture status & time information to listeners.</p>
 *
 * <p>Manage all video or audio resource controller.</p>
 * <p>Using {@link #prepare(CameraConfig, int, int, Handler, CaptureResultCallback, VideoRecorderCallback)}
 * to prepare all environment.</p>
 * <p>Using {@link #setRotateDegree(int)} to only adjust isPrepared output view and video rotation degree.</p>
 * <p>Using {@link #start(String, int, int, boolean)} to let all encoders and muxers start work.</p>
 * <p>Using {@link #stop()} to finish current capture procedure.</p>
 * */
@Deprecated
public class VideoRecordController {
    private static final String TAG = VideoRecordController.class.getSimpleName();

    private static final int CUT_FRAME_INTERVAL = 5;
    int width = 0;
    int height = 0;
    int rotateDegree = 0;
    int videoBitrate = 0;
    String rootFolderPath = "";
    FrameBuffer audioBuffer = null;
    FrameBuffer videoBuffer = null;

    VideoRecorderCallback statusCallback;
    CaptureResultCallback captureResultCallback;
    AudioSourceController audioSource = null;
    GlVideoSourceControllerFullGL videoSource = null;
    MuxerManager muxerManager = null;
    int chunkCount = 0;
    int captureGroup = 0;
    private Thread controlThread = null;
    private PackingControlRunnable mRunnable = null;
    private CameraConfig mConfig = null;
    // 0: cache folder, 1: camera album
    private int outputTo = 0;
    private boolean disableAudio = false;

    AudioSourceController.AudioSourceCallback audioSourceCallback = new AudioSourceController.AudioSourceCallback() {
        @Override
        public void OnAudioEncoderFormatChange(MediaFormat format) {
            if (null != muxerManager) {
                muxerManager.setAudioFormat(format);
            }
        }
    };

    GlVideoSourceControllerFullGL.VideoSourceCallback videoSourceCallback = new GlVideoSourceControllerFullGL.VideoSourceCallback() {
        @Override
        public void OnVideoEncoderFormatChange(MediaFormat format) {
            if (null != muxerManager) {
                muxerManager.setVideoFormat(format);
            }
        }

        @Override
        public void OnEncoderConfigureFail(MediaFormat format) {
            if (null != statusCallback) {
                statusCallback.OnErrorOccur(VideoRecorderCallback.ENCODER_CONFIGURE_FAIL, format);
            }
        }
    };

    /**
     * Only create controller to wait request.
     */
    public VideoRecordController() {
    }

    /**
     * Prepare records environment
     * @param config Camera Config
     * @param rotateDegree video rotation degree.
     * @param videoBitrate video quality.
     * @param callback Catpure Result callback
     * @return if ture all environment config ok. false not ready to record.
     */
    public synchronized boolean prepare(CameraConfig config, int rotateDegree, int videoBitrate, Handler handler, CaptureResultCallback callback, VideoRecorderCallback statusCallback) {
        mConfig = config;
        Size resolution = config.getOutputSize();
        width = resolution.getWidth();
        height = resolution.getHeight();
        logMessage("prepare ,width : "+ width +" height : "+ height +" rotateDegree :"+ rotateDegree);
        logMessage("prepare ,Sensor orientation :"+ mConfig.getSensorOrientation());
        this.rotateDegree = rotateDegree;
        rootFolderPath = config.getCacheFolderPath();
        this.videoBitrate = videoBitrate;
        captureResultCallback = callback;
        this.statusCallback = statusCallback;
        // Sources and the muxer manager are reused across prepare calls; only their configuration
        // is renewed.
        if (null == audioSource) {
            audioSource = new AudioSourceController();
        }
        // Audio is encoded at 128 * 1000, that is 128000 bits per second.
        audioSource.init(128 * 1000, audioSourceCallback);
        audioBuffer = audioSource.getAudioFrameBuffer();
        if (null == videoSource) {
            videoSource = new GlVideoSourceControllerFullGL();
        }

        videoSource.init(width, height, rotateDegree, videoBitrate, handler, videoSourceCallback);
        videoBuffer = videoSource.getVideoFrameBuffer();

        if(this.muxerManager == null){
            this.muxerManager = new MuxerManager(rootFolderPath, "TestViedeo", ".mp4");
        }
        muxerManager.setFrontCamera(config.getLensFacing() == 1);
        return true;
    }

    public synchronized void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
        if (null != videoSource) {
            videoSource.setRotateDegree(this.rotateDegree);
        }
        if(muxerManager != null){
            // Needs prepare to have run first, since the sensor orientation comes from the stored
            // config.
            muxerManager.setRotateInformation(rotateDegree, mConfig.getSensorOrientation());
        }
    }

    /**
     * Start record all information<br>
     * <p>start all encoders and record threads.</p>
     * @param baseFileName
     * @param groupId
     */
    public synchronized void start(String baseFileName, int groupId, int outputTo, boolean isAudioPermissionGranted) {
        // A start while the previous worker still drains after stop() waits for its reset(), which
        // frees the sources and clears controlThread, so this start gets a worker of its own.
        while (null != controlThread && mRunnable.stop) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
        muxerManager.updateBaseFileName(baseFileName);
        this.outputTo = outputTo;
        captureGroup = groupId;
        // Audio is skipped when mute mode is 1, when permission is missing, or when the audio
        // recorder failed to initialize; the muxer is told so it does not wait for an audio track.
        disableAudio = mConfig.getMuteMode() == 1
                ||! isAudioPermissionGranted
                || audioSource.getState() != AudioRecord.STATE_INITIALIZED;
        logMessage("start record is audio disable :"+ disableAudio);
        if (null != muxerManager) {
            this.muxerManager.setAudioDisable(disableAudio);
            // Values other than 0 and 1 leave the muxer's previous root folder unchanged.
            switch (outputTo) {
                case 0:
                    muxerManager.updateRootFolderPath(mConfig.getCacheFolderPath());
                    break;
                case 1:
                    muxerManager.updateRootFolderPath(mConfig.getCameraAlbumPath());
                    break;
            }
        }
        logMessage("start record ,controlThread is null?"+ (controlThread == null ));
        // A second start while a recording thread runs (not stopped) only updates settings and does
        // not start another loop.
        if (null == controlThread) {
            mRunnable = new PackingControlRunnable();
            controlThread = new Thread(mRunnable);
            controlThread.start();
        }
    }

    /**
     * Reset all buffers
     */
    public synchronized void reset() {
        logMessage(" :controller reset called");
        if (null != audioSource) {
            audioSource.reset();
        }

        if (null != videoSource) {
            videoSource.reset();
        }
        if(null != muxerManager){
            muxerManager.clear();
        }
        controlThread = null;
        notifyAll();
    }

    private void logMessage(String message){
    }
    /**
     * Stop current running.<br>
     * <p>Stop all recorders/muxers/sources</p>
     * <p>Encoders drain all encoded data and stop.</p>
     * <p>Finish recording all chunks will be finished.</p>
     * <p>If input {@link #reset()} clean all chunks regardless.</p>
     */
    public synchronized void stop() {
        // Stop only flags the worker and stops the sources; the worker finishes draining and
        // writing the last file itself.
        if (null != mRunnable) {
            mRunnable.stop();
        }
    }

    /**
     * Use this method to release all resource.
     * <p>Use this method when activity destroy.</p>
     */
    public void release() {
        if (null != audioSource) {
            audioSource.release();
        }
        if (null != videoSource) {
            videoSource.release();
        }
    }

    /**
     * Get video source render output Surface.
     * <p>Input this surface to camera request.</p>
     * @return video output surface.
     * */
    public Surface getSurface() {
        Surface surface = null;
        if (null != videoSource) {
            surface = videoSource.getSurface();
        }
        return surface;
    }

    /**
     * Notify the capture result callback that a video file was saved.
     *
     * @param muxerWrapper
     * @param isFinal true if this file isPrepared last file
     */
    private void NotifyVideoFileSave(MuxerWrapper muxerWrapper, boolean isFinal) {
        if (null != this.captureResultCallback) {
            String path = muxerWrapper.getFilePath();
            int captureType;
            // Files whose path lies under the camera album are reported as type 2, all others as
            // type 1.
            if (path.contains(mConfig.getCameraAlbumPath())) {
                captureType = 2;
            } else {
                captureType = 1;
            }
            logMessage("captureType :" + captureType + "captureGroup :" + captureGroup+" isLastFile:"+isFinal);
            // The second argument is 1 only for the last file of the recording.
            captureResultCallback.OnCaptureFinished(captureType, isFinal ? 1 : 0, captureGroup, muxerWrapper.getChunkId(), path);
        }
    }



    private class PackingControlRunnable implements Runnable {

        private volatile boolean stop = false;
        private long startTimeMillis = 0L;
        private long passSecond = 0L;
        private long firstFrameTimeMillis = -1;

        private int KeyFrameCount = 0;

        private long debugTime = -1l;

        @Override
        public void run() {
            logMessage(" PackingControlRunnable start! :" + this);
            startTimeMillis = System.currentTimeMillis();
            // The chunk counter restarts at 1 for each recording, so chunk ids in callbacks begin
            // at 1.
            chunkCount = 0;
            ++chunkCount;

            if (!disableAudio) {
                audioSource.start();
            }
            videoSource.start();
            boolean hasWriteData = false;
            while (true) {
                long currentTimeMillis = System.currentTimeMillis();
                if (firstFrameTimeMillis != -1) {
                    long passMillis = currentTimeMillis - firstFrameTimeMillis;
                    long passSec = passMillis / 1000L;
                    // The time callback fires once per whole second of recording, e.g. at 1000,
                    // 2000 and 3000 ms, not on every pass.
                    if (passSecond != passSec) {
                        passSecond = passSec;
                        statusCallback.OnVideoTimeChanged(passMillis, true);
                    }
                }

                //Debug Log.
                if (debugTime == -1) debugTime = currentTimeMillis;
                long passTime = currentTimeMillis - debugTime;
                long passSec = passTime/1000;
                if (passSec > 0) {
                    debugTime = currentTimeMillis;
                    logMessage("Loop running! :" + this);
                }

                // A muxer is created lazily per chunk id; while the manager refuses new muxers and
                // no stop is pending, the loop polls every 10 ms.
                MuxerWrapper muxerWrapper = muxerManager.getMuxerByChunkId(chunkCount);
                if (null == muxerWrapper) {
                    if (!muxerManager.canCreateMuxers() && !stop) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    muxerWrapper = muxerManager.createMuxerByChunkId(chunkCount);
                    muxerManager.startMuxer(muxerWrapper);
                    logMessage("Muxer-" + chunkCount + " create and started!");
                }

                hasWriteData = false;
                // The packing loop drains both buffers one frame each per pass, so audio and video
                // interleave into the same muxer by their own timestamps.
                if(!videoBuffer.isEmpty()) {
                    ByteBufferWrapper videoPeekBuffer = videoBuffer.peekBuffer();
                    //确保拿到的不是null再去做操作
                    if(videoPeekBuffer != null) {
                        long videoTime = videoPeekBuffer.getBufferInfo().presentationTimeUs;
                        // This tests the key-frame bit, so a key frame that also carries
                        // another flag bit is still counted here.
                        boolean isKeyFrame = (videoPeekBuffer.getBufferInfo().flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                        //check if can write
                        if (muxerWrapper.canWriteVideo(videoTime, isKeyFrame)) {
                            hasWriteData = true;
                            if (isKeyFrame) {
                                KeyFrameCount++;
                                // Elapsed time is measured from the first written key frame, not
                                // from thread start, so the reported time excludes encoder
                                // warm-up.
                                if (firstFrameTimeMillis == -1) {
                                    firstFrameTimeMillis = System.currentTimeMillis();
                                }
                                logMessage("Muxer-" + chunkCount + " write i-frame :" + KeyFrameCount);
                            }
                            //When pull buffer set can't be null
                            ByteBufferWrapper bufferWrapper = videoBuffer.pollBuffer();
                            muxerWrapper.writeSampleDataToVideoTrack(bufferWrapper.getBuffer(), bufferWrapper.getBufferInfo());
                        }

                        // Chunks are cut only when writing to the cache folder: after every fifth
                        // written key frame the current muxer is told to finish, and a new chunk
                        // starts on the next pass.
                        if (KeyFrameCount == CUT_FRAME_INTERVAL && outputTo == 0) {
                            KeyFrameCount = 0;
                            muxerWrapper.setPrepareToStop();
                        }
                    }
                }

                if (!audioBuffer.isEmpty()) {
                    ByteBufferWrapper audioPeekBuffer = audioBuffer.peekBuffer();
                    //確保拿到的資料不是null再去做處理
                    if(audioPeekBuffer != null) {
                        long audioTime = audioPeekBuffer.getBufferInfo().presentationTimeUs;
                        if (muxerWrapper.canWriteAudio(audioTime)) {
                            ByteBufferWrapper bufferWrapper = audioBuffer.pollBuffer();
                            muxerWrapper.writeSampleDataToAudioTrack(bufferWrapper.getBuffer(), bufferWrapper.getBufferInfo());
                            hasWriteData = true;
                        }
                    }
                }

                if (muxerWrapper.canStop()) {
                    logMessage("Muxer-" + chunkCount + " canStop!");
                    muxerWrapper.stop();
                    // True when video has drained, or audio is recorded and has drained. A next
                    // chunk would then lack a stream, and hasData() would never let it be the
                    // final file, so after stop the final file is declared here.
                    boolean bothBufferEmpty = videoBuffer.isEmpty()
                            || (!disableAudio && audioBuffer.isEmpty());
                    // While still running, or while both streams still hold data after stop (video
                    // alone when audio is off), a stopped muxer only ends its chunk and the loop
                    // continues with the next chunk id.
                    if (!stop || !bothBufferEmpty) {
                        logMessage("stop && bothBufferEmpty else "+(stop && bothBufferEmpty));
                        // For album output the chunk id is not advanced, so the next pass looks up
                        // the same id again.
                        if (outputTo == 0) {
                            ++chunkCount;
                            NotifyVideoFileSave(muxerWrapper, false);
                        }
                        continue;
                    } else {
                        logMessage("stop && bothBufferEmpty"+(stop && bothBufferEmpty));
                        NotifyVideoFileSave(muxerWrapper, true);
                        break;
                    }
                } else if(stop){
                    logMessage(" hasWriteData :"+ hasWriteData);
                }
                // After stop, a pass that wrote nothing means both sources are drained; the
                // current muxer is closed only if it received data, so an empty file is never
                // reported.
                if (stop && !hasWriteData) {
                    if (muxerWrapper.hasData()) {
                        logMessage(" Muxer-" + chunkCount + " stopped!");
                        muxerWrapper.stop();
                        NotifyVideoFileSave(muxerWrapper, true);
                    }
                    break;
                }
            }
            statusCallback.OnVideoTimeChanged(System.currentTimeMillis() - startTimeMillis, false);
            logMessage(" out loop : stop flag" + stop);
            // Resetting from the worker clears controlThread, which lets the next start() create a
            // fresh thread.
            reset();
        }

        /**
         * Stop thread work.
         * <p>Finish all buffer data</p>
         */
        public void stop() {
            logMessage(" check stop:" + stop);
            stop = true;
            logMessage(" check stop:" + stop);
            // Sources are stopped after the flag is set so the loop sees the flag while the
            // remaining buffered frames drain.
            audioSource.stop();
            videoSource.stop();
        }

        public void release() {
            audioSource.release();
            videoSource.release();
        }
    }
}
