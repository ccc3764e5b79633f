/*
 * Keeps one MuxerWrapper per chunk id, each writing an MP4 file named from the base name, chunk id
 * and extension inside the root folder. Callers store the video format and, unless audio is
 * disabled, the audio format; canCreateMuxers reports when enough is known, and a chunk's muxer is
 * then created and started with the stored formats. Device rotation and sensor orientation set
 * each muxer's orientation hint at creation time. clear empties the map and forgets both formats.
 */
package com.lanmetro.camera2lib.recorder.video;

import android.media.MediaFormat;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class MuxerManager {
    public static final String TAG="MuxerManager";
    boolean VERBOSE=false;
    private boolean acquireBothFormat=false;

    private MediaFormat mAudioFormat=null;
    private MediaFormat mVideoFormat=null;
    private String rootFolderPath="";
    private String baseFileName="";
    private String fileNameExtension="";

    private int rotateDegree=0;
    private int sensorOrientation=0;

    private boolean isFrontCamera;
    private boolean isAudioDisable=false;

    private ConcurrentHashMap<Integer, MuxerWrapper> mChunkMuxerMap=null;

    /**
     * The map is created here and clear() only empties it, so it is never null after construction.
     */
    MuxerManager(String rootPath,String fileName,String extension){
        rootFolderPath=new String(rootPath);
        baseFileName=new String(fileName);
        fileNameExtension=new String(extension);
        mChunkMuxerMap=new ConcurrentHashMap<Integer, MuxerWrapper>();
    }

    public void setRotateInformation(int mDeviceRotation, int mSensorOrientation) {
        rotateDegree = mDeviceRotation;
        sensorOrientation = mSensorOrientation;
    }

    public void setFrontCamera(boolean isFrontCamera){
        this.isFrontCamera=isFrontCamera;
    }

    /**
     * A new path or base name only affects muxers created afterwards.
     */
    public synchronized void updateRootFolderPath(String newPath){
        rootFolderPath=newPath;
    }

    public void updateBaseFileName(String filePath){
        baseFileName=filePath;
    }



    public synchronized void setVideoFormat(MediaFormat newFormat){
        mVideoFormat=newFormat;
    }

    public synchronized void setAudioFormat(MediaFormat newFormat){
        mAudioFormat=newFormat;
    }

    /**
     * True once the video format is set and the audio format is either set or not needed.
     */
    public synchronized boolean canCreateMuxers(){
        return mVideoFormat!=null && (mAudioFormat!=null || isAudioDisable);
    }

    public synchronized void clear(){
        if(mChunkMuxerMap!=null){
            mChunkMuxerMap.clear();
        }

        mAudioFormat=null;
        mVideoFormat=null;
    }

    public synchronized MuxerWrapper getMuxerByChunkId(int chunkId){
        if(mChunkMuxerMap!=null){
            return mChunkMuxerMap.get(chunkId);
        }
        return null;
    }

    /**
     * Example: base "clip", chunk 3 and extension ".mp4" give "clip-3.mp4". Device rotation 180
     * gives hint 0; sensor 90 with device 270, or sensor 270 with device 90, gives 180; every
     * other pair gives 0. On IOException it returns null and leaves the map unchanged, and a
     * successful create replaces any earlier entry for the same id.
     */
    public synchronized MuxerWrapper createMuxerByChunkId(int chunkId) {
        MuxerWrapper mm=null;
        try {
            if(rotateDegree==180){
                mm=new MuxerWrapper(rootFolderPath,baseFileName+"-"+chunkId+fileNameExtension,chunkId,0);
            }else if(sensorOrientation==90 && rotateDegree==270 ) {
                mm=new MuxerWrapper(rootFolderPath,baseFileName+"-"+chunkId+fileNameExtension,chunkId,180);
                //rotate 180
            }else if(sensorOrientation==270 &&rotateDegree==90) {
                mm=new MuxerWrapper(rootFolderPath,baseFileName+"-"+chunkId+fileNameExtension,chunkId,180);
                //rotate 180
            }else {
                mm=new MuxerWrapper(rootFolderPath,baseFileName+"-"+chunkId+fileNameExtension,chunkId,0);
                // normal 0
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        if(mm!=null){
            mChunkMuxerMap.put(chunkId,mm);
        }
        return mm;
    }

    public synchronized boolean startMuxer(MuxerWrapper mw){
        if(mw!=null && !mw.isStarted()){
            // Passing null for audio makes the wrapper treat audio as disabled for its whole life.
            mw.start(mVideoFormat,isAudioDisable?null:mAudioFormat);
            // Returns whether the muxer actually started, since MuxerWrapper.start catches a start
            // failure.
            return mw.isStarted();
        }
        return false;
    }

    public synchronized boolean startMuxerByChunkId(int chunkId){
        MuxerWrapper mw=getMuxerByChunkId(chunkId);
        if(mw!=null && !mw.isStarted()){
            return startMuxer(mw);
        }
        return false;
    }


    /**
     * Read by canCreateMuxers and startMuxer, so it should be set before formats are checked and
     * muxers are started.
     */
    public  void setAudioDisable(boolean isAudioDisable){
        this.isAudioDisable=isAudioDisable;

    }
}
