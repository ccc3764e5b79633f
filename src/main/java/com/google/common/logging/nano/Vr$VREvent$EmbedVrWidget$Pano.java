/*
 * Holds three optional integers describing a panorama (width, height and a stereo format) and
 * converts them to and from the protocol buffer wire format. A null Integer means the field is
 * absent. writeTo and computeSerializedSize cover the same present fields in field order 1 to 3,
 * and mergeFrom checks the stereo format before accepting it.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Vr$VREvent$EmbedVrWidget$Pano extends ExtendableMessageNano<Vr$VREvent$EmbedVrWidget$Pano> implements Cloneable {
    private Integer heightPixels = null;
    private Integer stereoFormat = null;
    private Integer widthPixels = null;

    public Vr$VREvent$EmbedVrWidget$Pano() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final Vr$VREvent$EmbedVrWidget$Pano clone() {
        try {
            // The fields are immutable Integer references or null, so the shallow copy from
            // super.clone needs no further work for them.
            return (Vr$VREvent$EmbedVrWidget$Pano) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.widthPixels != null) {
            output.writeInt32(1, this.widthPixels.intValue());
        }
        if (this.heightPixels != null) {
            output.writeInt32(2, this.heightPixels.intValue());
        }
        if (this.stereoFormat != null) {
            output.writeInt32(3, this.stereoFormat.intValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.widthPixels != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.widthPixels.intValue());
        }
        if (this.heightPixels != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.heightPixels.intValue());
        }
        if (this.stereoFormat != null) {
            // The last present field returns at once; the value equals falling through to the
            // final return.
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.stereoFormat.intValue());
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type, number*8+0.
            if (tag == 8) {
                this.widthPixels = Integer.valueOf(input.readInt32());
            } else if (tag == 16) {
                this.heightPixels = Integer.valueOf(input.readInt32());
            } else if (tag == 24) {
                // The position before the value is saved so a rejected value can be read again.
                int temp = input.getPosition();
                try {
                    int value = input.readInt32();
                    // checkStereoFormatOrThrow either returns the value for storing or throws
                    // IllegalArgumentException, which sends control to the branch below.
                    this.stereoFormat = Integer.valueOf(Vr$VREvent$EmbedVrWidget.checkStereoFormatOrThrow(value));
                } catch (IllegalArgumentException e) {
                    // Unrecognized enum value: keep it as an unknown field.
                    input.rewindToPosition(temp);
                    // Storing the tag together with the raw value lets super.writeTo write them
                    // back unchanged, so an unrecognized format is not lost.
                    storeUnknownField(input, tag);
                }
            } else if (!super.storeUnknownField(input, tag)) {
                // Other tags go to the base class; a false return stops parsing.
                return this;
            }
        }
    }
}
