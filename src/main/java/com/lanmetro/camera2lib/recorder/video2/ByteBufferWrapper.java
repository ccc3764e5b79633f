/*
 * Copies the unread bytes of a codec output buffer into a newly allocated heap buffer with its own
 * BufferInfo, so the data stays usable after the codec buffer is released. Offset is rebased to 0
 * and size set to the copied count.
 */
package com.lanmetro.camera2lib.recorder.video2;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class ByteBufferWrapper {
    private ByteBuffer buffer = null;
    private MediaCodec.BufferInfo bufferInfo = null;

    public ByteBufferWrapper(ByteBuffer buffer, MediaCodec.BufferInfo info) {

        // Position 0 and limit 371 give a 371-byte copy; the get moves the source position to its
        // limit.
        int newBufferSize = buffer.limit() - buffer.position();
        this.buffer = ByteBuffer.allocate(newBufferSize);
        boolean isBackBuffer = this.buffer.hasArray();
        buffer.get(isBackBuffer ? this.buffer.array() : null, 0, newBufferSize);
        bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.flags = info.flags;
        bufferInfo.size = newBufferSize;
        bufferInfo.offset = 0;
        bufferInfo.presentationTimeUs = info.presentationTimeUs;
    }

    public void release() {
        buffer = null;
        bufferInfo = null;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public MediaCodec.BufferInfo getBufferInfo() {
        return bufferInfo;
    }
}
