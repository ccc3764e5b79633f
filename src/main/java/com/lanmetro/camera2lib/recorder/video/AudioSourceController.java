/*
 * Records mono 16-bit PCM at 44.1 kHz from the microphone with AudioRecord, encodes it to AAC with
 * a MediaCodec encoder, and hands each encoded frame to a FrameBuffer that callers reach through
 * getAudioFrameBuffer. init moves UNINITIALIZED to INITIALIZED, start launches a worker thread and
 * moves to RECORDING, stop asks the worker to finish, and the worker then moves to STOP, after
 * which reset prepares another run. Every state change happens under stateLock, and the worker
 * holds that lock for its whole run, so init, reset, release and getState wait until it ends. The
 * worker also reports encoder output format changes through AudioSourceCallback.
 */
package com.lanmetro.camera2lib.recorder.video;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import com.lanmetro.camera2lib.recorder.video2.FrameBuffer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

@Deprecated
public class AudioSourceController {
    private static final String TAG = "AudioSourceController";
    //Audio
    private static final String AUDIO_MIME_TYPE="audio/mp4a-latm";
    private static final int AUDIO_DEFAULT_BIT_RATE=128000;
    private static final int AUDIO_SAMPLE_RATE=44100;
    /**
     * With the 2048-byte read size this gives a default recorder buffer of 2048 * 24 = 49152
     * bytes.
     */
    private static final int FRAMES_PER_BUFFER=24;

    public static final int STATE_UNINITIALIZED = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_STOP=3;
    /**
     * Volatile because stop() reads it without taking stateLock.
     */
    private volatile int state =STATE_UNINITIALIZED;

    MediaCodec audioCodec = null;

    MediaFormat audioFormat = null; // use for audioEncoder
    int audioBitrate = AUDIO_DEFAULT_BIT_RATE;

    volatile MediaFormat outputFormat=null;

    private AudioRecord audioRecorder=null;
    private int bufferSize = 0;
    private int minBufferSize = 0;
    /**
     * Used as a byte count: each read asks for 2048 bytes, which is 1024 mono 16-bit samples.
     */
    private int samples_per_frame= 2048;
    private boolean audioRecorderCouldNotInitialized=false;

    FrameBuffer audioFrameBuffer=null;


    private Thread mThread=null;
    private ReadAndEncodeRunnable mRunnable=null;
    private AudioSourceCallback callback=null;
    private Object stateLock=new Object();

    /**
     * Only acts from UNINITIALIZED; the encoder is configured before the recorder, and state
     * becomes INITIALIZED only if AudioRecord reports STATE_INITIALIZED.
     */
    public synchronized void init(int recordBitrate,AudioSourceCallback cb){
        synchronized (stateLock){
            if(state!=STATE_UNINITIALIZED){
                return;
            }

            audioFrameBuffer=new FrameBuffer();
            audioBitrate=recordBitrate;
            callback=cb;
            configureAudioEncoder();
            if(setUpAudioRecorder()){
                state=STATE_INITIALIZED;
            }else{
                state=STATE_UNINITIALIZED;
            }
        }
    }

    public synchronized int getState(){
        synchronized (stateLock){
            return state;
        }
    }

    /**
     * Only acts in STOP, which only the worker sets after end-of-stream is drained and the
     * recorder is released, so reset never overlaps a running worker.
     */
    public synchronized void reset(){
        synchronized (stateLock){
            if(state==STATE_STOP){
                audioFrameBuffer.reset();
                // start() only launches a worker when mThread is null, so the old reference must
                // be dropped here.
                mThread=null;
                // The recorder is rebuilt first; the encoder is reconfigured only if the recorder
                // initialized.
                if(setUpAudioRecorder()){
                    configureAudioEncoder();
                    state= STATE_INITIALIZED;
                }else{
                    state=STATE_UNINITIALIZED;
                }
            }
        }
    }

    public synchronized void release(){
        synchronized (stateLock){
            // The codec is stopped in every state except RECORDING, but state always ends UNINITIALIZED, so a
            // release() during RECORDING leaves the codec running.
            if(state!=STATE_RECORDING){
                try{
                    if(audioRecorder!=null){
                        audioRecorder.release();
                        audioRecorder=null;
                    }
                    if(audioCodec!=null){
                        audioCodec.stop();
                        audioCodec.release();
                        audioCodec=null;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Set in every case, so init() can run again afterwards.
            state=STATE_UNINITIALIZED;
        }

    }


    /**
     * Builds a mono 44.1 kHz AAC format using the bitrate passed to init; the 16384-byte input
     * limit is well above the 2048-byte chunks the worker queues.
     */
    private void configureAudioEncoder() {
        audioFormat=new MediaFormat();
        audioFormat.setString("mime", AUDIO_MIME_TYPE);
        audioFormat.setInteger("aac-profile", 2);
        audioFormat.setInteger("sample-rate", AUDIO_SAMPLE_RATE);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        audioFormat.setInteger("bitrate", audioBitrate);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        // 16KB
        if(audioCodec!=null){
            audioCodec.reset();
        }
        else{
            try {
                audioCodec = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        audioCodec.configure(audioFormat,null,null,MediaCodec.CONFIGURE_FLAG_ENCODE);
        audioCodec.start();
    }

    /**
     * Example: if the minimum buffer is 60000 bytes, 49152 is too small, so the size becomes
     * ((60000 / 2048) + 1) * 2048 * 2 = 30 * 2048 * 2 = 122880 bytes.
     */
    private boolean setUpAudioRecorder() {
        minBufferSize=AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);
        bufferSize=samples_per_frame*FRAMES_PER_BUFFER;
        if(bufferSize<minBufferSize){
            bufferSize=((minBufferSize/samples_per_frame)+1)*samples_per_frame*2;
        }
        audioRecorder=new AudioRecord(MediaRecorder.AudioSource.MIC, AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        return audioRecorder.getState()== AudioRecord.STATE_INITIALIZED;
    }

    /**
     * Runs only from INITIALIZED and only when no worker exists. The new thread's run() starts by
     * taking stateLock, so it cannot begin until this method has set RECORDING and released the
     * lock.
     */
    public synchronized void start(){
        synchronized (stateLock){
            if(state!=STATE_INITIALIZED){
                return;
            }
            if(mThread==null){
                mRunnable=new ReadAndEncodeRunnable();
                mThread=new Thread(mRunnable);
                mThread.start();
                state=STATE_RECORDING;

            }

        }

    }

    /**
     * Takes no lock, so it can reach the worker while the worker holds stateLock.
     */
    public void stop(){
        if(state!=STATE_RECORDING){
            return;
        }
        if(mRunnable!=null){
            mRunnable.stop();
        }
    }

    private class ReadAndEncodeRunnable implements Runnable{

        /**
         * Checked only after each read, enqueue and drain pass, so one more pass can run after
         * stop() sets it.
         */
        public boolean stop=false;
        private long audioPresentationTimeNs=0;
        /**
         * Each output dequeue waits at most 100 microseconds, so a drain pass returns quickly when
         * nothing is ready.
         */
        private long TIMEOUT_USEC=100;
        private boolean eosReached=false;

        @Override
        public void run() {
            synchronized (stateLock){
                audioRecorder.startRecording();
                Log.i(TAG,"HK0313 Audio ReadAndEncodeRunnable start");
                do{
                    byte [] data=null;
                    // Microseconds on the System.nanoTime clock, taken just before the read, so
                    // the timestamp marks when the read began.
                    audioPresentationTimeNs=System.nanoTime()/1000L;
                    data=readFromRecorder();
                    if(data!=null){
                        enqueueData(data,audioPresentationTimeNs);
                    }
                    // Drains after every queued chunk so output buffers go back to the codec and
                    // input buffers keep coming free for the next enqueue.
                    drainAudioCodec();
                }while (!stop);
                // Waits without a timeout for a free input buffer, sends an empty end-of-stream
                // buffer, then drains until the encoder returns the end-of-stream flag.
                int eosBufId=audioCodec.dequeueInputBuffer(-1);
                if(eosBufId>=0){
                    audioCodec.queueInputBuffer(eosBufId,0,0,System.nanoTime()/1000L,MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    while(!eosReached){
                        drainAudioCodec();
                    }
                }
                // The recorder is released and nulled here, so reset() must build a new one.
                audioRecorder.release();
                audioRecorder=null;
                state=STATE_STOP;
                Log.i(TAG,"HK0313 Audio ReadAndEncodeRunnable stop");
            }

        }

        public void stop(){
            stop=true;
            try{
                audioRecorder.stop();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        private byte[] readFromRecorder(){
            // On a short read only the bytes actually read are returned, so nothing unfilled is
            // queued.
            byte[] data=new byte[samples_per_frame];
            int bytesRead=audioRecorder.read(data,0,samples_per_frame);
            // These three error codes give null, so that pass queues nothing but still drains. Any
            // other negative code passes through and becomes an empty array below.
            if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION || bytesRead == AudioRecord.ERROR_BAD_VALUE || bytesRead == AudioRecord.ERROR) {
                Log.e(TAG,"Read error");
                data=null;
            }else if(bytesRead<samples_per_frame){
                // Example: a read of 1500 bytes returns a 1500-byte copy; a read of 0 or another
                // negative code returns an empty array, which is queued as zero-length input.
                data=Arrays.copyOf(data,Math.max(bytesRead,0));
            }
            return data;
        }

        /**
         * Blocks until an input buffer is free, then queues all of data with the given microsecond
         * timestamp and no flags; data must fit the input buffer, which holds for chunks of at
         * most 2048 bytes.
         */
        private void enqueueData(byte[] data,long presentationTimeUs){
            int inputBufId;
            inputBufId=audioCodec.dequeueInputBuffer(-1/*timeoutUs*/);

            if (inputBufId >= 0) {
                ByteBuffer inputBuffer = audioCodec.getInputBuffer(inputBufId);
                inputBuffer.put(data);
                audioCodec.queueInputBuffer(inputBufId, 0, data.length, presentationTimeUs, 0);
            }
        }

        /**
         * Repeats until the encoder has nothing ready, reports a format change, or returns
         * end-of-stream. Other negative status codes are logged and the loop asks again.
         */
        private void drainAudioCodec(){
            MediaCodec.BufferInfo info=new MediaCodec.BufferInfo();
            boolean encoderOutputAvailable=true;
            do{
                int encoderStatus=audioCodec.dequeueOutputBuffer(info,TIMEOUT_USEC);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    encoderOutputAvailable = false;

                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // A format change ends this pass; output still pending is collected on the
                    // next call.
                    encoderOutputAvailable = false;
                    outputFormat = audioCodec.getOutputFormat();

                    if(callback!=null){
                        // Called on the worker thread while stateLock is held.
                        callback.OnAudioEncoderFormatChange(outputFormat);
                    }
                    Log.d(TAG, "encoder output format changed: " + outputFormat);
                }else if (encoderStatus < 0) {
                    Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                } else { // encoderStatus >= 0
                    ByteBuffer encodedData = audioCodec.getOutputBuffer(encoderStatus);
                    if (encodedData == null) {
                        throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                                    " was null");
                    }

                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        Log.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                        // Codec-config data is not offered to the frame buffer, but the buffer is
                        // still released below.
                        info.size = 0;
                    }

                    if (info.size != 0) {
                        // The buffer is returned to the codec right after this call, so
                        // encodedData is only valid during offerBuffer.
                        audioFrameBuffer.offerBuffer(encodedData,info);
                    }
                    audioCodec.releaseOutputBuffer(encoderStatus, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        eosReached = true;
                        encoderOutputAvailable = false;
                    }
                }

            }while(encoderOutputAvailable);
        }

    }

    /**
     * Null until init() runs; reset() keeps the same FrameBuffer and empties it, while init()
     * creates a new one.
     */
    public FrameBuffer getAudioFrameBuffer(){
        return audioFrameBuffer;
    }

    interface AudioSourceCallback{
        void OnAudioEncoderFormatChange(MediaFormat changedFormat);
    }
}
