/*
 * Holds the file naming, orientation, record mode and the audio and video formats, and builds a
 * MuxerWrapper per chunk id. Mode 0 names one file base.ext, while mode 1 names base-id.ext and
 * passes the chunk id and cut interval. Muxers are started with the stored formats once
 * canCreateMuxers holds, and clear drops muxers and formats for the next recording.
 */
package com.lanmetro.camera2lib.recorder.video2;

import android.media.MediaFormat;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class MuxerManager {

    public static final String TAG = "MuxerManager";
    boolean VERBOSE = false;

    private MediaFormat mAudioFormat = null;
    private MediaFormat mVideoFormat = null;
    private String mRootFolderPath = "";
    private String mBaseFileName = "";
    private String mFileNameExtension = "";
    private int mOrientationHint = 0;
    private boolean isAudioDisable = false;
    private int mode = 0;
    private int mCutInterval = 5;

    private ConcurrentHashMap<Integer, MuxerWrapper> mChunkMuxerMap = null;

    MuxerManager() {
        mChunkMuxerMap = new ConcurrentHashMap<>();
    }

    /**
     * Stored as new String copies of the arguments.
     */
    public void setFileSaveInfo(String rootFolderPath, String baseFileName, String fileNameExtension) {
        mRootFolderPath = new String(rootFolderPath);
        mBaseFileName = new String(baseFileName);
        mFileNameExtension = new String(fileNameExtension);
    }

    public String getBaseFileName() {
        return mBaseFileName;
    }
    public String getmFileNameExtension() {
        return mFileNameExtension;
    }

    public void updateOrientationHint(int orientationHint) {
        mOrientationHint = orientationHint;
    }

    /**
     * Mode 0 means one file, mode 1 one file per chunk id; with any other value
     * createMuxerByChunkId returns null.
     */
    public void updateRecordSetting(int mode, int cutInterval) {
        this.mode = mode;
        mCutInterval = cutInterval;
    }

    public synchronized void setVideoFormat(MediaFormat format) {
        mVideoFormat = format;
    }

    public synchronized void setAudioFormat(MediaFormat format) {
        mAudioFormat = format;
    }

    public void setAudioDisable(boolean disable) {
        isAudioDisable = disable;
    }

    /**
     * True once a video format is set and either an audio format is set or audio is disabled.
     */
    public synchronized boolean canCreateMuxers() {
        return mVideoFormat != null && (mAudioFormat != null || isAudioDisable);
    }


    /**
     * Removes all map entries and formats and re-enables audio, so both formats must be set again
     * before canCreateMuxers returns true.
     */
    public synchronized void clear() {
        if (mChunkMuxerMap!=null) {
            mChunkMuxerMap.clear();
        }
        isAudioDisable = false;
        mAudioFormat = null;
        mVideoFormat = null;
    }

    public synchronized MuxerWrapper getMuxerByChunkId(int chunkId) {
        if (mChunkMuxerMap == null)
            return null;
        return mChunkMuxerMap.get(chunkId);
    }

    /**
     * With base "rec" and extension "mp4", chunk 3 yields "rec.mp4" in mode 0 and "rec-3.mp4" in
     * mode 1. An IOException is printed and null returned; otherwise the muxer replaces any
     * earlier entry for that id.
     */
    public synchronized MuxerWrapper createMuxerByChunkId(int chunkId) {
        MuxerWrapper muxer = null;
        try {
            if (mode == 0) {
                muxer = new MuxerWrapper(
                        mRootFolderPath,
                        mBaseFileName+"."+mFileNameExtension,
                        mOrientationHint
                );
            } else if (mode == 1) {
                muxer = new MuxerWrapper(
                        mRootFolderPath,
                        mBaseFileName+"-"+chunkId+"."+mFileNameExtension,
                        mOrientationHint,
                        chunkId,
                        mCutInterval
                );
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (muxer == null) {
            return null;
        }
        if (mode == 1) {
            mChunkMuxerMap.put(chunkId, muxer);
        } else {
            mChunkMuxerMap.put(chunkId, muxer);
        }
        return muxer;
    }

    /**
     * Passes a null audio format when audio is disabled; returns false for null or already started
     * muxers, otherwise whether the muxer reports started.
     */
    public synchronized boolean startMuxer(MuxerWrapper muxer) {
        if (muxer!=null && !muxer.isStarted()) {
            muxer.start(mVideoFormat, isAudioDisable?null:mAudioFormat);
            return muxer.isStarted();
        }
        return false;
    }

    public synchronized boolean startMuxerByChunkId(int chunkId) {
        // Returns false when no muxer is stored for the id.
        MuxerWrapper muxer = getMuxerByChunkId(chunkId);
        if (muxer!=null && !muxer.isStarted()) {
            return startMuxer(muxer);
        }
        return false;
    }

    // Returns the rotation the muxer should record for the given orientation and hint
    public static int calculateOrientationHint(int orientation, int orientationHint) {
        // Hint 180 always gives 180, as do orientation 90 with hint 270 and 270 with 90; every
        // other pair, such as 90 with 90, gives 0.
        if (orientationHint == 180)
            return 180;

        if (orientation == 90 && orientationHint == 270)
            return 180;

        if (orientation == 270 && orientationHint == 90)
            return 180;

        return 0;
    }
}
