/*
 * Records mono 16-bit PCM from the microphone at 44.1 kHz, encodes it to AAC with a MediaCodec on
 * a worker thread, and hands each encoded frame to a FrameBuffer. Calls follow a state machine:
 * init moves INITIAL to INITIALIZED, prepare starts the codec and builds the AudioRecord to reach
 * PREPARED, start launches the worker for RECORDING, and pause and resume toggle PAUSED. After
 * stop, the worker sends end-of-stream, drains the codec, releases the recorder and returns to
 * INITIALIZED. From there prepare can run again, or release returns to INITIAL. mStateLock guards
 * the state and is the monitor that reset waits on.
 */
package com.lanmetro.camera2lib.recorder.video2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

 public class AudioSource {
    private static final String TAG = "AudioSource";
    private static final String AUDIO_MIME_TYPE = "audio/mp4a-latm";
    private static final int AUDIO_DEFAULT_BIT_RATE = 256000;
    private static final int AUDIO_SAMPLE_RATE = 44100;
    private static final int FRAMES_PER_BUFFER = 24; // recorder buffer holds 24 frames of samples_per_frame bytes


    public static final int STATE_INITIAL = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_RECORDING = 3;
    public static final int STATE_PAUSED = 4;

    /**
     * Guarded by mStateLock; the worker thread also sets it to INITIALIZED when its loop ends.
     */
    private int mState = STATE_INITIAL;
    private final Object mStateLock = new Object();

    MediaCodec mAudioCodec = null;
    MediaFormat audioFormat = null;
    int mAudioBitrate = AUDIO_DEFAULT_BIT_RATE;
    /**
     * Written on the worker thread when the encoder reports its output format and read from other
     * threads, hence volatile; null until the first format change.
     */
    volatile MediaFormat mEncoderFormat = null;

    private AudioRecord mAudioRecorder = null;

    private int bufferSize = 0;
    private int samples_per_frame = 1024 * 2; // 1024 * Channel * bit deep

    FrameBuffer mAudioFrameBuffer = null;
    private Thread mThread = null;
    private ReadAndEncodeRunnable mRunnable = null;
    private AudioSourceCallback mCallback = null;

    /**
     * Invoked on the worker thread from drainAudioCodec with each new encoder output format; the
     * listener is the one passed to start.
     */
    interface AudioSourceCallback {
        void OnAudioEncoderFormatChange(MediaFormat format);
    }

    public AudioSource() {

    }

    /**
     * Has effect only from INITIAL; a second call keeps the first buffer.
     */
    public void init(FrameBuffer buffer) {
        synchronized (mStateLock) {
            Log("init()", "Current mState is :" + mState);
            if (mState != STATE_INITIAL)
                return;
            mAudioFrameBuffer = buffer;
            mState = STATE_INITIALIZED;
        }
    }

    public synchronized int getState() {
        synchronized (mStateLock) {
            return mState;
        }
    }

    /**
     * Only takes effect between init and prepare, because prepare reads mAudioBitrate when it
     * configures the encoder.
     */
    public void setAudioFormat(int bitrate) {
        synchronized (mStateLock) {
            if (mState != STATE_INITIALIZED)
                return;
            mAudioBitrate = bitrate;
        }
    }

    /**
     * If the recorder cannot be built the state stays INITIALIZED, though the codec has already
     * been configured and started.
     */
    public void prepare() {
        synchronized (mStateLock) {
            Log("prepare()", "Current mState is :" + mState);
            if (mState != STATE_INITIALIZED)
                return;
            configureAudioEncoder();
            if (createAudioRecorder())
                mState = STATE_PREPARED;
            else
                mState = STATE_INITIALIZED;
        }
    }

    /**
     * The worker thread also sets INITIALIZED when its loop ends. While recording, this method
     * waits on mStateLock (releasing it) until that cleanup has run.
     */
    public void reset() {
        synchronized (mStateLock) {
            Log("reset()", "Current mState is :" + mState);
            // Only PREPARED, RECORDING and PAUSED go on; other states return unchanged.
            if (mState != STATE_PREPARED &&
                    (mState != STATE_RECORDING && mState != STATE_PAUSED))
                return;

            if (mState == STATE_RECORDING || mState == STATE_PAUSED) {
                // stop only signals the worker, which then encodes end-of-stream and releases the
                // recorder before it clears mThread.
                stop();
                boolean interrupted = false;
                // wait releases mStateLock so the worker can enter its final synchronized block,
                // whose notifyAll wakes this loop to see mThread null; the current-thread check
                // keeps the worker from waiting on itself.
                while (mThread != null && mThread != Thread.currentThread()) {
                    try {
                        mStateLock.wait();
                    } catch (InterruptedException ie) {
                        interrupted = true;
                    }
                }
                // Restores the interrupt flag swallowed during the wait, once the worker has
                // finished.
                if (interrupted)
                    Thread.currentThread().interrupt();
            }
            // From PREPARED this returns to INITIALIZED keeping the started codec and the
            // recorder; a later prepare resets the codec and reuses the recorder.
            mThread = null;
            mState = STATE_INITIALIZED;
        }

    }


    /**
     * Only from INITIALIZED, so a recording must end first; any exception is printed and the
     * buffer reference and state are cleared regardless.
     */
    public synchronized void release() {
        synchronized (mStateLock) {
            if (mState != STATE_INITIALIZED)
                return;
            try {
                if (mAudioRecorder != null) {
                    mAudioRecorder.release();
                    mAudioRecorder = null;
                }
                if (mAudioCodec != null) {
                    mAudioCodec.stop();
                    mAudioCodec.release();
                    mAudioCodec = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mAudioFrameBuffer = null;
            mState = STATE_INITIAL;
        }
    }

    /**
     * An existing codec is reset so it can be configured again; otherwise a new AAC encoder is
     * created.
     */
    private void configureAudioEncoder() {

        audioFormat = new MediaFormat();
        audioFormat.setString(MediaFormat.KEY_MIME,
                AUDIO_MIME_TYPE);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE,
                AUDIO_SAMPLE_RATE);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE,
                mAudioBitrate);
        // Each input chunk from the recorder is samples_per_frame (2048) bytes, well under this
        // limit.
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,
                16384);
        Log("configureAudioEncoder()", " with format :"+audioFormat);

        if (mAudioCodec != null) {
            mAudioCodec.reset();
        } else {
            try {
                mAudioCodec = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mAudioCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mAudioCodec.start();

    }

    private boolean createAudioRecorder() {
        Log("createAudioRecorder()", "-----");
        int minBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Default is 2048 × 24 = 49152 bytes; if the platform minimum is larger it is rounded up
        // to whole chunks and doubled, e.g. a minimum of 60000 gives (29 + 1) × 2048 × 2 = 122880.
        int bufferSize = samples_per_frame * FRAMES_PER_BUFFER;
        if (bufferSize < minBufferSize) {
            bufferSize = ((minBufferSize / samples_per_frame) + 1) * samples_per_frame * 2;
        }
        Log("createAudioRecorder()", " With BuffSize :"+bufferSize);
        // An existing recorder is reused, so the size above only applies when a new one is built.
        if (mAudioRecorder == null)
            mAudioRecorder = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    AUDIO_SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);
        // A recorder that failed to initialize is released and dropped, so a later prepare builds
        // a fresh one.
        if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecorder.release();
            mAudioRecorder = null;
            return false;
        }
        return true;
    }

    /**
     * Only from PREPARED; the listener is stored before the worker starts so the first format
     * change reaches it.
     */
    public synchronized void start(AudioSourceCallback listener) {
        synchronized (mStateLock) {
            Log("start()", "Current mState is :" + mState);
            if (mState != STATE_PREPARED)
                return;
            mCallback = listener;
            if (mThread == null) {
                mRunnable = new ReadAndEncodeRunnable();
                mThread = new Thread(mRunnable);
                mThread.start();
                mState = STATE_RECORDING;
            }
        }
    }

    public synchronized void resume() {
        synchronized (mStateLock) {
            Log("resume()", "Current mState is :" + mState);
            if (mState == STATE_PAUSED) {
                if (mRunnable != null)
                    mRunnable.resumePause();
                mState = STATE_RECORDING;
            }
        }
    }

    public synchronized void pause() {
        synchronized (mStateLock) {
            Log("pause()", "Current mState is :" + mState);
            if (mState == STATE_RECORDING) {
                if (mRunnable != null)
                    mRunnable.pause();
                mState = STATE_PAUSED;
            }
        }
    }

    /**
     * Not under mStateLock; it only asks the worker to finish, and the state becomes INITIALIZED
     * later, when the worker exits.
     */
    public synchronized void stop() {
        if (mState != STATE_RECORDING && mState != STATE_PAUSED)
            return;
        if (mRunnable != null)
            mRunnable.stop();
    }

    /**
     * Each pass reads one chunk, queues it with a timestamp, drains encoder output and parks while
     * paused; the flags are set from other threads, hence volatile.
     */
    private class ReadAndEncodeRunnable implements Runnable {
        public volatile boolean stop = false;
        public volatile boolean pause = false;
        private long audioPresentationTimeNs = 0;
        private long TIMEOUT_USEC = 100;
        private boolean eosReached = false;

        private final Object pauseAwaitObj = new Object();

        @Override
        public void run() {
            mAudioRecorder.startRecording();
            Log("ReadAndEncodeRunnable", "Audio ReadAndEncodeRunnable start");
            do {
                // Microseconds with total paused time subtracted, so timestamps after a pause
                // continue without a gap.
                audioPresentationTimeNs = (System.nanoTime()-pauseTimeShift) / 1000L;
                byte[] data = readFromRecorder();
                if (data != null) {
                    enqueueData(data, audioPresentationTimeNs);
                }
                // Output is collected after every chunk, so frames reach the FrameBuffer while
                // recording rather than only at the end.
                drainAudioCodec();
                // Blocks while paused until resumePause() notifies. Recording restarts after either
                // a notify or an interrupt.
                if (!stop && (pause || mAudioRecorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED)) {
                    Log("ReadAndEncodeRunnable", "Audio ReadAndEncodeRunnable pause wait resume");
                    try {
                        synchronized (pauseAwaitObj) {
                            // The while covers spurious wakeups; if the recorder stopped while
                            // pause is false, this skips straight to restarting it.
                            while (pause && !stop)
                                pauseAwaitObj.wait();
                            mAudioRecorder.startRecording();
                            Log("ReadAndEncodeRunnable", "Audio ReadAndEncodeRunnable pause restart");
                        }
                    } catch (InterruptedException ie) {
                        mAudioRecorder.startRecording();
                        Log("ReadAndEncodeRunnable", "Audio ReadAndEncodeRunnable pause restart in interrupt");
                    }
                }
            } while (!stop);
            // Waits with no timeout for an input buffer to carry an empty end-of-stream buffer on
            // the same shifted clock, then drains until the encoder emits its end-of-stream
            // buffer.
            int eosIndex = mAudioCodec.dequeueInputBuffer(-1);
            if (eosIndex >= 0) {
                mAudioCodec.queueInputBuffer(eosIndex, 0, 0,
                        (System.nanoTime() - pauseTimeShift) / 1000L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                while (!eosReached)
                    drainAudioCodec();
            }
            // Done under the lock so reset sees mThread null and INITIALIZED together; notifyAll
            // wakes it. The codec is left for a later prepare to reset or release to free.
            synchronized (mStateLock) {
                mAudioRecorder.release();
                mAudioRecorder = null;
                mThread = null;
                mState = STATE_INITIALIZED;
                mStateLock.notifyAll();
            }
            Log(TAG, "Audio ReadAndEncodeRunnable stop");
        }

        long pauseTimeNS = 0;
        volatile long pauseTimeShift = 0;
        /**
         * Both the flag and the stopped recorder trigger the worker's pause check.
         */
        public void pause() {
            pauseTimeNS = System.nanoTime();
            pause = true;
            mAudioRecorder.stop();
        }

        /**
         * Does nothing unless paused; pausing at 10 s and resuming at 13 s adds 3,000,000,000 ns
         * to the shift. pause is cleared under pauseAwaitObj so the worker cannot miss the notify
         * between its check and its wait.
         */
        public void resumePause() {
            if (pause) {
                pauseTimeShift+=(System.nanoTime()-pauseTimeNS);
                synchronized (pauseAwaitObj) {
                    pause = false;
                    pauseAwaitObj.notify();
                }
            }
        }

        /**
         * Clears any pause first so a worker parked in its wait wakes and reaches the loop's stop
         * check; recorder stop failures are printed, not thrown.
         */
        public void stop() {
            resumePause();
            stop = true;
            try {
                mAudioRecorder.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Returns null for any error code or a zero count. A short count returns an array holding
         * only the bytes read.
         */
        private byte[] readFromRecorder() {
            // One chunk is 1024 mono 16-bit samples, about 23 ms at 44.1 kHz.
            byte[] data = new byte[samples_per_frame];
            int readBytes = mAudioRecorder.read(data, 0, samples_per_frame);
            if (readBytes <= 0) {
                Log.e(TAG, "Read error");
                data = null;
            } else if (readBytes < samples_per_frame) {
                data = Arrays.copyOf(data, readBytes);
            }
            return data;
        }

        private void enqueueData(byte[] data, long presentationTimeUs) {
            // Waits without a timeout for a free input buffer; the chunk is written at the
            // buffer's current position and queued with length data.length.
            int index = mAudioCodec.dequeueInputBuffer(-1);
            if (index >= 0) {
                final ByteBuffer buffer = mAudioCodec.getInputBuffer(index);
                buffer.put(data);
                mAudioCodec.queueInputBuffer(index, 0, data.length,
                        presentationTimeUs, 0);
            }
        }

        private void drainAudioCodec() {
            // Pulls each ready output buffer, waiting up to 100 µs per call; ends when none is
            // ready, after a format change, or at end-of-stream, while other negative statuses are
            // logged and polled again.
            MediaCodec.BufferInfo buffinfo = new MediaCodec.BufferInfo();
            int encoderStatus;
            while (true) {
                encoderStatus = mAudioCodec.dequeueOutputBuffer(
                        buffinfo, TIMEOUT_USEC);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    break;
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    mEncoderFormat = mAudioCodec.getOutputFormat();
                    if (mCallback != null)
                        mCallback.OnAudioEncoderFormatChange(mEncoderFormat);
                    Log("drainAudioCodec()", "encoder output format change"+mEncoderFormat);
                    break;
                } else if (encoderStatus < 0) {
                    // let's ignore it
                    Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                            encoderStatus);
                } else {
                    ByteBuffer encodedData = mAudioCodec.getOutputBuffer(encoderStatus);
                    if (encodedData == null) {
                        throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                                " was null");
                    }

                    if ((buffinfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // The codec config data was pulled out and fed to the muxer when we got
                        // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                        Log.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                        // A zero size keeps the config bytes out of the FrameBuffer, while the
                        // buffer is still released below.
                        buffinfo.size = 0;
                    }

                    // Offered before the release below, because the wrapper copies the bytes out
                    // of the codec buffer.
                    if (buffinfo.size != 0 && mAudioFrameBuffer != null) {
                        mAudioFrameBuffer.offerBuffer(encodedData, buffinfo);
                    }

                    mAudioCodec.releaseOutputBuffer(encoderStatus, false);
                    if ((buffinfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        // Ends the final drain loop in run.
                        eosReached = true;
                        break;
                    }
                }
            }
        }
    }

    private void Log(String method, String content) {
        Log.i(TAG, method + " - " + content);
    }
}
