/*
 * Wraps one MediaMuxer that writes a single MP4 chunk with a video track and an optional audio
 * track, and records the first, latest and latest key-frame timestamps needed to decide what may
 * be written. Callers are expected to ask canWriteVideo or canWriteAudio before each write;
 * together these hold video back at each new key frame until audio has passed the last written
 * video timestamp, and keep audio from running ahead of video. setPrepareToStop turns the next new
 * key frame into a stopping point that canStop reports. Writes are ignored until start has added
 * the tracks and started the muxer.
 */
package com.lanmetro.camera2lib.recorder.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

@Deprecated
public class MuxerWrapper {
    public static final String TAG="MuxerWrapper";
    public static final boolean VERBOSE=true;
    /**
     * -1 means no frame of that kind has been written yet.
     */
    long audioStartFramePts=-1;// in microseconds
    long videoStartFramePts=-1;// in microseconds

    /**
     * Holds System.nanoTime()/1000, so it is in microseconds on the same clock
     * AudioSourceController uses for audio timestamps.
     */
    long muxerCreateTimeMs=0;
    long videoSystemStartTimeDelta=0; // negative if the first video pts is ahead of the system time
    long videoPtsShift=0;// shift all video frame pts by this value, but will not change audio Pts.

    String fileName="";
    String filePath="";
    MediaMuxer muxer=null;
    private int videoTrackId=-1;
    private int audioTrackId=-1;

    //Frame count
    private int videoFrameCount=0;
    private long videoKeyFramePts=0;
    private int videoFramesPerSecond=0;
    private long videoPreviousFramePts=0;

    private int audioFrameCount=0;
    private int audioFramePerSeconds=0;
    private long audioPreviousFramePTs=0;


    /**
     * Hand-off flags: canWriteVideo sets waitAudioWriteReachNextSyncFrame when video waits for
     * audio, and canWriteAudio turns that into audioSeemsToWriteDone once audio has caught up.
     */
    private boolean waitAudioWriteReachNextSyncFrame=false;
    private boolean canWriteVideoSyncFrame=false;
    private boolean isStarted=false;
    private boolean prepareToStop=false;

    private boolean videoAskNextSyncFrame=false;
    private boolean audioSeemsToWriteDone=false;
    private int chunkId=0;

    private boolean isAudioDisable=false;


    /**
     * Creating MediaMuxer opens the output file at once; the orientation hint is set here because
     * MediaMuxer only accepts it before start().
     */
    MuxerWrapper(String rootPath, String name, int id, int rotateDegree) throws IOException{
        File media=new File(rootPath,name);
        fileName=name;
        filePath=media.getAbsolutePath();
        chunkId=id;
        muxer=new MediaMuxer(media.getAbsolutePath(),MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        muxer.setOrientationHint(rotateDegree);
        muxerCreateTimeMs=System.nanoTime()/1000;
    }

    MuxerWrapper(String rootPath, String name, int id) throws IOException{
        this(rootPath,name,id,0);
    }

    /**
     * Each track is added at most once, and tracks must be added before muxer.start(). A null
     * audio format marks audio disabled, which every gate below then honours. If start throws,
     * isStarted stays false and all later writes are dropped.
     */
    public void start(MediaFormat videoFormat, MediaFormat audioFormat){

        if(muxer!=null){
            if(videoTrackId==-1){
                videoTrackId=muxer.addTrack(videoFormat);
            }

            if(audioTrackId==-1){
                if(audioFormat==null){
                    isAudioDisable=true;
                }
                else{
                    audioTrackId=muxer.addTrack(audioFormat);
                }
            }
            try{
                muxer.start();
                isStarted=true;
            }catch (Exception e){
                isStarted=false;
            }

        }
    }

    /**
     * Does nothing unless started; a failing muxer.stop() is logged and the wrapper is still
     * marked not started.
     */
    public void stop(){
        if(isStarted){
            try{
                muxer.stop();
            }catch (Exception e){
                e.printStackTrace();
                Log.e(TAG,"Muxer stop error !");
                Log.i(TAG,"HK0313  Muxer stop error !");
            }

            isStarted=false;
        }
    }

    public String getFilePath(){
        return filePath;
    }

    public int getChunkId(){
        return chunkId;
    }

    public boolean isStarted(){
        return isStarted;
    }

    /**
     * Dropped unless started with an audio track; the first written timestamp becomes
     * audioStartFramePts.
     */
    public void writeSampleDataToAudioTrack(ByteBuffer encodedData,MediaCodec.BufferInfo info){

        if(audioTrackId!=-1 && isStarted){
            if(audioStartFramePts==-1){
                audioStartFramePts=info.presentationTimeUs;
                Log.d(TAG,fileName+" Audio get first frame :"+audioStartFramePts);
            }
            audioPreviousFramePTs=info.presentationTimeUs;

            muxer.writeSampleData(audioTrackId,encodedData,info);
            audioFrameCount++;
        }
    }

    public void writeSampleDataToVideoTrack(ByteBuffer encodedData,MediaCodec.BufferInfo info){
        if(videoTrackId!=-1 && isStarted){
            // Example: at now = 1,000,000 µs a first frame stamped 1,200,000 gives delta -200,000;
            // with the muxer created at 900,000 the shift is -200,000 - 100,000 = -300,000, so the
            // first frame lands at 900,000, the creation time.
            if(videoStartFramePts==-1){
                videoStartFramePts=info.presentationTimeUs;
                long currentTime=System.nanoTime()/1000;

                videoSystemStartTimeDelta=currentTime-videoStartFramePts;
                Log.d(TAG,"videoSystemStartTimeDelta"+videoSystemStartTimeDelta);
                if(videoSystemStartTimeDelta<0){
                    videoPtsShift=videoSystemStartTimeDelta-(currentTime-muxerCreateTimeMs);
                    Log.w(TAG,"Error Occur, videoStart Pts is greater than current System time, all video frames need to shift pts by "+videoPtsShift+"ms");
                    videoStartFramePts=info.presentationTimeUs+videoPtsShift;
                }
                Log.d(TAG,fileName+" video get first frame :"+videoStartFramePts);
            }

            if(videoPtsShift!=0){
                // Changes the caller's BufferInfo in place, so the caller sees the shifted
                // timestamp too.
                info.presentationTimeUs+=videoPtsShift;
            }
            videoPreviousFramePts=info.presentationTimeUs;
            videoFrameCount++;
            // Tests the key-frame bit, so a key frame carrying other flags too is still recorded
            // as one.
            if((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0){
                Log.d(TAG,fileName+" video get I-frame :"+videoKeyFramePts +"  FrameCount"+videoFrameCount);
                videoKeyFramePts =info.presentationTimeUs;
            }

            muxer.writeSampleData(videoTrackId,encodedData,info);
        }
    }

    /**
     * Non-sync frames and the very first frame always pass. A key frame with the same timestamp as
     * the last written key frame is refused as a repeat. A new key frame passes at once only when
     * audio is disabled, or when audio has already caught up; otherwise it is refused and audio is
     * flagged to catch up, and while stopping it is always refused.
     */
    public boolean canWriteVideo(long currentPts,boolean isSyncFrame){
        boolean result=false;
        if(videoStartFramePts==-1){
            return true; // first video frame
        }

        if(isSyncFrame){
            if(currentPts==videoKeyFramePts) {
                result = false;//this frame duplicateBufferInfo
            }else{
                videoAskNextSyncFrame=true;
                if(prepareToStop){
                    waitAudioWriteReachNextSyncFrame=!audioSeemsToWriteDone;
                    result= false;
                }else if(isAudioDisable){
                    videoAskNextSyncFrame = false;
                    result= true;
                }
                else if(!audioSeemsToWriteDone) {
                    waitAudioWriteReachNextSyncFrame=true;
                    result = false;
                }
                else{
                    videoAskNextSyncFrame=false;
                    audioSeemsToWriteDone=false;
                    result=true;
                }
            }
        }
        else{
            result=true;
        }
        return result;
    }

    /**
     * Example: once video has written up to 1,966,000, audio at 1,950,000 passes, while audio at
     * 1,980,000 is refused and, if video is waiting, marks audio as caught up so the held key
     * frame can pass.
     */
    public boolean canWriteAudio(long currentPts){
        if(isAudioDisable){
            return false;
        }
        if(audioStartFramePts==-1){
            return true;// first audio frame
        }
        // Until a video frame is written videoPreviousFramePts is 0, so every audio frame after
        // the first is refused.
        if(currentPts>videoPreviousFramePts){
            if(waitAudioWriteReachNextSyncFrame){
                audioSeemsToWriteDone=true;
                waitAudioWriteReachNextSyncFrame=false;
            }
            return false;
        }
        return true;
    }

    /**
     * True only after setPrepareToStop and once a new key frame has been held back; with audio
     * enabled, audio must also have caught up.
     */
    public boolean canStop(){
        if(prepareToStop){
            if(isAudioDisable){
                return videoAskNextSyncFrame;
            }else{
                if(videoAskNextSyncFrame && audioSeemsToWriteDone){
                    return true;
                }
            }
        }
        return false;
    }

    public void setPrepareToStop(){
        prepareToStop=true;
    }

    /**
     * Marks video as already at a key frame, so with audio disabled canStop() is true straight
     * away.
     */
    public void setPrepareToStopNoAudio(){
        prepareToStop=true;
        videoAskNextSyncFrame=true;
    }


    /**
     * Uses > 0, so a first timestamp of exactly 0 counts as no data.
     */
    public synchronized boolean hasData(){
        return videoStartFramePts>0 && (isAudioDisable || audioStartFramePts>0);
    }
}
