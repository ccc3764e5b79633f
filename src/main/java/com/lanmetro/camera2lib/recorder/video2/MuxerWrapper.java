/*
 * Wraps an Android MediaMuxer that writes one MPEG-4 file at destPath/name with an orientation
 * hint. Calls must follow this order: construct, then start, then gate each encoded buffer with
 * canWriteVideo or canWriteAudio before passing it to the matching write method, then stop. The
 * video path drops frames until the first key frame, and after markPause it drops them until the
 * next key frame. It counts key frames so a file can end on a key-frame boundary. Audio is held
 * behind the last video timestamp, and canStopMuxer waits until both tracks have reached about the
 * same time.
 */
package com.lanmetro.camera2lib.recorder.video2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MuxerWrapper {
    public static final String TAG = "MuxerWrapper";
    public static final boolean VERBOSE = true;
    /**
     * Compared in canStopMuxer against differences of presentationTimeUs values, so this gap is
     * 2000 microseconds.
     */
    public static final int PTS_GAP = 2000;
    public static final int FRAME_INTERVAL_24FPS = 4166;

    String fileName = "";
    String filePath = "";
    MediaMuxer mMuxer = null;
    private int videoTrackId = -1, audioTrackId = -1;
    private boolean isStarted = false, isStopped = false;
    /**
     * A value of 0 or less means no limit. A positive N lets N key frames, and the frames that
     * follow them, into the file before canWriteVideo refuses.
     */
    private int mSyncFrameLimitation = 0;
    private int mSyncFrameCount = 0;
    private int chunkId = 0;
    private boolean isAudioDisable = false;
    /**
     * 0 means no key frame has been written yet; hasData, canStopMuxer, canWriteVideo and
     * getMeasureDuration all test for that.
     */
    private long mFirstVideoIFramePts = 0;
    private long mLastVideoFramePts = 0;
    private long mLastAudioFramePts = 0;
    private boolean mVideoReachFrameLimatation = false;
    private boolean mMarkPauseResume = false;

    /**
     * The output file is opened here, so an IOException from MediaMuxer surfaces from the
     * constructor. chunkId is only stored for getChunkId.
     */
    MuxerWrapper(String destPath, String name, int preDegree, int chunkId, int syncFrameLimitation) throws IOException {

        File destFile = new File(destPath, name);
        this.fileName = name;
        this.filePath = destFile.getAbsolutePath();
        this.chunkId = chunkId;
        mSyncFrameLimitation = syncFrameLimitation;

        mMuxer = new MediaMuxer(destFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        mMuxer.setOrientationHint(preDegree);
    }

    MuxerWrapper(String destPath, String name, int preDegree) throws IOException {
        this(destPath, name, preDegree, 0, 0);
    }

    /**
     * Each track is added only while its id is still -1. A null audioFormat marks audio as
     * disabled, which makes canWriteAudio false and lets canStopMuxer look only at video. If
     * starting throws, the muxer is released and isStarted stays false, so every write is then
     * ignored.
     */
    public void start(final MediaFormat videoFormat, final MediaFormat audioFormat) {
        if (this.mMuxer != null) {
            if (this.videoTrackId == -1)
                this.videoTrackId = mMuxer.addTrack(videoFormat);

            if (this.audioTrackId == -1) {
                if (audioFormat != null) {
                    this.audioTrackId = mMuxer.addTrack(audioFormat);
                } else
                    isAudioDisable = true;
            }

            try {
                mMuxer.start();
                isStarted = true;
            } catch (Exception e) {
                isStarted = false;
                mMuxer.release();
            }
        }
    }

    /**
     * Acts only after a successful start. The muxer is released even when stop throws, and
     * isStopped reports true afterwards.
     */
    public void stop() {

        if (this.isStarted) {
            try {
                this.mMuxer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mMuxer.release();
            this.isStarted = false;
            this.isStopped = true;
        }
    }

    public boolean isStopped() {
        return isStopped;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getChunkId() {
        return chunkId;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public boolean hasData() {
        return (mFirstVideoIFramePts != 0);
    }

    public void writeSampleDataToAudioTrack(ByteBuffer byteBuf, MediaCodec.BufferInfo bufInfo) {
        if (audioTrackId != -1 && isStarted) {

            long sampleTime = bufInfo.presentationTimeUs;

            mMuxer.writeSampleData(audioTrackId, byteBuf, bufInfo);
            mLastAudioFramePts = sampleTime;

        }
    }

    /**
     * Audio passes only while its timestamp is below the last written video timestamp, so audio
     * never gets ahead of video.
     */
    public boolean canWriteAudio(MediaCodec.BufferInfo bufInfo) {
        return !isAudioDisable && isStarted && bufInfo.presentationTimeUs < mLastVideoFramePts;
    }

    public void writeSampleDataToVideoTrack(ByteBuffer byteBuf, MediaCodec.BufferInfo bufInfo) {
        if (videoTrackId != -1 && isStarted) {
            long presentationTimeUs = bufInfo.presentationTimeUs;
            // This tests the key-frame bit, so a key frame carrying any other flag as well still
            // counts as a sync frame.
            boolean isSyncFrame = (bufInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;

            // Frames before the first key frame are dropped so that the file opens on a frame that
            // can be decoded.
            if (mFirstVideoIFramePts == 0) {
                if (!isSyncFrame) {
                    Log("writeSampleDataToVideoTrack", "CompleteVideo didn't get first frame, drop this");
                    return;
                } else {
                    mFirstVideoIFramePts = presentationTimeUs;
                }
            }

            // After markPause, delta frames are dropped until the next key frame arrives; that
            // frame clears the mark and is written.
            if (mMarkPauseResume) {

                if (!isSyncFrame) {
                    Log("writeSampleDataToVideoTrack", "Frame after mark paused but not syncFrame!! , Drop this");
                    return;
                } else {
                    Log("writeSampleDataToVideoTrack", "First SyncFrame after mark paused!");
                    mMarkPauseResume = false;
                }
            }
            if (isSyncFrame) {
                mSyncFrameCount++;
                Log("writeSampleDataToVideoTrack", "SyncFrameCount increase!!:" + mSyncFrameCount + "TimePass :" + (presentationTimeUs - mFirstVideoIFramePts));
            }

            mMuxer.writeSampleData(videoTrackId, byteBuf, bufInfo);
            mLastVideoFramePts = presentationTimeUs;
        }
    }

    /**
     * This method has side effects. The first key frame refused at the limit sets the limit flag
     * and records its timestamp as mLastVideoFramePts, and after that every video frame is
     * refused. With a limit of 3: key frame 1 passes because none has been written yet, frames 2
     * and 3 pass because count+1 is 2 and then 3, and frame 4 sees 3+1>3 and is refused.
     */
    public boolean canWriteVideo(MediaCodec.BufferInfo bufInfo) {

        if (!isStarted) {
            return false;
        }

        boolean isSyncFrame = (bufInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        if (isSyncFrame) {

            if (mVideoReachFrameLimatation)
                return false;

            if (mFirstVideoIFramePts == 0 && isSyncFrame) {
                return true;
            }

            if (mSyncFrameLimitation > 0 && ((mSyncFrameCount + 1) > mSyncFrameLimitation)) {
                mLastVideoFramePts = bufInfo.presentationTimeUs;
                Log("writeSampleDataToVideoTrack", "SyncFrameCount next!!:" + mSyncFrameCount + "TimePass :" + (mLastVideoFramePts - mFirstVideoIFramePts));

                mVideoReachFrameLimatation = true;
                return false;
            }

            return true;

        } else
            return !mVideoReachFrameLimatation;
    }

    public boolean isReachSyncFrameLimitation() {
        return (mSyncFrameLimitation > 0 && mVideoReachFrameLimatation);
    }

    public void markPause() {
        mMarkPauseResume = true;
    }

    public boolean isPauseWaitingSync() {
        return mMarkPauseResume;
    }

    /**
     * With audio, both tracks must have written a sample and their last timestamps must lie within
     * PTS_GAP. For example, audio at 5,001,000 and video at 5,000,000 differ by 1000, which is
     * under 2000, so this returns true. Without audio, any written key frame is enough.
     */
    public boolean canStopMuxer() {
        if (!isAudioDisable) {
            if (mLastAudioFramePts == 0 || mLastVideoFramePts == 0)
                return false;

            if (Math.abs(mLastAudioFramePts - mLastVideoFramePts) < PTS_GAP)
                return true;
            else
                return false;
        }

        return (mFirstVideoIFramePts != 0);
    }

    public long getLatestFramePts() {
        long pts = mLastVideoFramePts > mLastAudioFramePts ? mLastVideoFramePts : mLastAudioFramePts;
        return pts;
    }

    /**
     * Returns the span in microseconds from the first key frame to the latest timestamp on either
     * track. For example, 1,000,000 to 6,000,000 gives 5,000,000; it is 0 before any key frame.
     */
    public int getMeasureDuration() {
        long pts = getLatestFramePts();
        return (int) (mFirstVideoIFramePts != 0 ? (pts - mFirstVideoIFramePts) : 0);
    }

    private void Log(String methodName, String message) {
        android.util.Log.i(TAG, methodName + " : " + message);
    }
}
