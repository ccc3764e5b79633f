/*
 * FIFO of ByteBufferWrapper copies: the audio worker offers encoded frames and consumers poll or
 * peek them in arrival order.
 */
package com.lanmetro.camera2lib.recorder.video2;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FrameBuffer {
    ConcurrentLinkedQueue<ByteBufferWrapper> dataBuffer = null;

    public FrameBuffer() {
        dataBuffer = new ConcurrentLinkedQueue<ByteBufferWrapper>();
    }

    public void offerBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        ByteBufferWrapper wrapper = new ByteBufferWrapper(buffer, info);
        dataBuffer.offer(wrapper);
    }

    public ByteBufferWrapper pollBuffer() {
        // Returns null when the queue is empty.
        return dataBuffer.poll();
    }

    public ByteBufferWrapper peekBuffer() { return dataBuffer.peek(); }

    public boolean isEmpty() {
        synchronized (dataBuffer)
        {
            return dataBuffer.isEmpty();
        }
    }

    /**
     * Drains the queue, dropping each wrapper's buffer and info.
     */
    public void reset() {
        while(!dataBuffer.isEmpty())
        {
            dataBuffer.poll().release();
        }
    }
}
