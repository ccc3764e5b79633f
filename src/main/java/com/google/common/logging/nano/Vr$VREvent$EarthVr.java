/*
 * Holds one logged event record made of optional nested messages and three repeated message lists,
 * and converts it to and from the protocol buffer wire format through the nano runtime. For
 * output, computeSerializedSize sizes the record and writeTo emits fields 1 through 17 in
 * ascending number, followed by whatever extension or unknown data the base class keeps. mergeFrom
 * reads tags back into the same fields. The three methods must stay in step: a field written under
 * one number must be sized under that number and parsed under the matching tag. clone produces a
 * deep copy, so the copy can be changed or merged into without touching the original.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A null singular field means the field is absent and is neither written nor counted; repeated
 * fields are arrays whose null elements are skipped in the same way.
 */
public final class Vr$VREvent$EarthVr extends ExtendableMessageNano<Vr$VREvent$EarthVr> implements Cloneable {
    private Vr$VREvent$EarthVr$ControllerState[] controllerStates;
    private Vr$VREvent$EarthVr$ActionOrb actionOrb;
    private Vr$VREvent$EarthVr$Actor[] actors;
    private Vr$VREvent$EarthVr$AppState appState;
    private Vr$VREvent$EarthVr$Environment environment;
    private Vr$VREvent$EarthVr$VrSdkError[] errors;
    private Vr$VREvent$EarthVr$Menu menu;
    private Vr$VREvent$EarthVr$Tour tour;
    private Vr$VREvent$EarthVr$Tutorial tutorial;
    private Vr$VREvent$EarthVr$View view;
    /**
     * startFromKeyholeTransform is field 1 and startFromHeadTransform is field 2, although they
     * are declared in the other order; writeTo and mergeFrom, not declaration order, define the
     * numbering.
     */
    private Vr$VREvent$Transform startFromHeadTransform = null;
    private Vr$VREvent$DoublePrecisionTransform startFromKeyholeTransform = null;
    private Vr$VREvent$EarthVr$Preferences preferences = null;
    private Vr$VREvent$EarthVr$Preferences preferencesDelta = null;
    private Vr$VREvent$EarthVr$SplashScreen splashScreen = null;
    private Vr$VREvent$EarthVr$Search search = null;
    private Vr$VREvent$EarthVr$StreetView streetView = null;

    /**
     * Starts with every singular field absent and each repeated field as the empty array its
     * element type supplies, so a new instance writes nothing beyond what the base class adds.
     */
    public Vr$VREvent$EarthVr() {
        this.controllerStates = Vr$VREvent$EarthVr$ControllerState.emptyArray();
        this.appState = null;
        this.view = null;
        this.menu = null;
        this.tour = null;
        this.tutorial = null;
        this.actors = Vr$VREvent$EarthVr$Actor.emptyArray();
        this.environment = null;
        this.actionOrb = null;
        this.errors = Vr$VREvent$EarthVr$VrSdkError.emptyArray();
        // No unknown or extension data is held yet.
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed, so the runtime computes it on request
        // instead of using a stale value.
        this.cachedSize = -1;
    }

    @Override
    public final Vr$VREvent$EarthVr clone() {
        try {
            // super.clone copies every field by reference; the steps below replace each non-null
            // nested message with its own clone, so edits to the copy do not reach this instance.
            Vr$VREvent$EarthVr clone = (Vr$VREvent$EarthVr) super.clone();
            if (this.startFromKeyholeTransform != null) {
                clone.startFromKeyholeTransform = this.startFromKeyholeTransform.clone();
            }
            if (this.startFromHeadTransform != null) {
                clone.startFromHeadTransform = this.startFromHeadTransform.clone();
            }
            // Arrays are rebuilt element by element and a null slot stays null in the copy; a null
            // or zero-length array keeps the shallow copy's reference, which is harmless because
            // it holds nothing to share.
            if (this.controllerStates != null && this.controllerStates.length > 0) {
                clone.controllerStates = new Vr$VREvent$EarthVr$ControllerState[this.controllerStates.length];
                for (int i = 0; i < this.controllerStates.length; i++) {
                    if (this.controllerStates[i] != null) {
                        clone.controllerStates[i] = this.controllerStates[i].clone();
                    }
                }
            }
            if (this.appState != null) {
                clone.appState = this.appState.clone();
            }
            if (this.view != null) {
                clone.view = this.view.clone();
            }
            if (this.menu != null) {
                clone.menu = this.menu.clone();
            }
            if (this.preferences != null) {
                clone.preferences = this.preferences.clone();
            }
            if (this.preferencesDelta != null) {
                clone.preferencesDelta = this.preferencesDelta.clone();
            }
            if (this.tour != null) {
                clone.tour = this.tour.clone();
            }
            if (this.tutorial != null) {
                clone.tutorial = this.tutorial.clone();
            }
            if (this.actors != null && this.actors.length > 0) {
                clone.actors = new Vr$VREvent$EarthVr$Actor[this.actors.length];
                for (int i2 = 0; i2 < this.actors.length; i2++) {
                    if (this.actors[i2] != null) {
                        clone.actors[i2] = this.actors[i2].clone();
                    }
                }
            }
            if (this.environment != null) {
                clone.environment = this.environment.clone();
            }
            if (this.splashScreen != null) {
                clone.splashScreen = this.splashScreen.clone();
            }
            if (this.streetView != null) {
                clone.streetView = this.streetView.clone();
            }
            if (this.actionOrb != null) {
                clone.actionOrb = this.actionOrb.clone();
            }
            if (this.search != null) {
                clone.search = this.search.clone();
            }
            if (this.errors != null && this.errors.length > 0) {
                clone.errors = new Vr$VREvent$EarthVr$VrSdkError[this.errors.length];
                for (int i3 = 0; i3 < this.errors.length; i3++) {
                    if (this.errors[i3] != null) {
                        clone.errors[i3] = this.errors[i3].clone();
                    }
                }
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; the checked
            // exception is turned into an error only to satisfy the signature.
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field number, 1 to 17, an order that differs from both the
        // declarations and clone.
        if (this.startFromKeyholeTransform != null) {
            output.writeMessage(1, this.startFromKeyholeTransform);
        }
        if (this.startFromHeadTransform != null) {
            output.writeMessage(2, this.startFromHeadTransform);
        }
        // Each element becomes its own occurrence of field 3 with the same tag; null elements are
        // skipped, and computeSerializedSize skips them too, so the precomputed length matches
        // what is written.
        if (this.controllerStates != null && this.controllerStates.length > 0) {
            for (int i = 0; i < this.controllerStates.length; i++) {
                if (this.controllerStates[i] != null) {
                    output.writeMessage(3, this.controllerStates[i]);
                }
            }
        }
        if (this.appState != null) {
            output.writeMessage(4, this.appState);
        }
        if (this.view != null) {
            output.writeMessage(5, this.view);
        }
        if (this.menu != null) {
            output.writeMessage(6, this.menu);
        }
        if (this.preferences != null) {
            output.writeMessage(7, this.preferences);
        }
        if (this.tour != null) {
            output.writeMessage(8, this.tour);
        }
        if (this.tutorial != null) {
            output.writeMessage(9, this.tutorial);
        }
        if (this.actors != null && this.actors.length > 0) {
            for (int i2 = 0; i2 < this.actors.length; i2++) {
                if (this.actors[i2] != null) {
                    output.writeMessage(10, this.actors[i2]);
                }
            }
        }
        if (this.environment != null) {
            output.writeMessage(11, this.environment);
        }
        if (this.splashScreen != null) {
            output.writeMessage(12, this.splashScreen);
        }
        if (this.search != null) {
            output.writeMessage(13, this.search);
        }
        if (this.preferencesDelta != null) {
            output.writeMessage(14, this.preferencesDelta);
        }
        if (this.errors != null && this.errors.length > 0) {
            for (int i3 = 0; i3 < this.errors.length; i3++) {
                if (this.errors[i3] != null) {
                    output.writeMessage(15, this.errors[i3]);
                }
            }
        }
        if (this.streetView != null) {
            output.writeMessage(16, this.streetView);
        }
        if (this.actionOrb != null) {
            output.writeMessage(17, this.actionOrb);
        }
        // Re-emits extension data and anything mergeFrom stored through storeUnknownField, so
        // fields this class does not know survive a parse-and-write round trip.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the base class's share for extension and unknown data, then adds tag, length
        // prefix and body for each present field, following writeTo case by case so the total
        // matches the bytes written.
        int size = super.computeSerializedSize();
        if (this.startFromKeyholeTransform != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.startFromKeyholeTransform);
        }
        if (this.startFromHeadTransform != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.startFromHeadTransform);
        }
        if (this.controllerStates != null && this.controllerStates.length > 0) {
            // Sums into a local and assigns it back; the result is the same as adding to size
            // directly.
            int i = size;
            for (int i2 = 0; i2 < this.controllerStates.length; i2++) {
                if (this.controllerStates[i2] != null) {
                    i += CodedOutputByteBufferNano.computeMessageSize(3, this.controllerStates[i2]);
                }
            }
            size = i;
        }
        if (this.appState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.appState);
        }
        if (this.view != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.view);
        }
        if (this.menu != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.menu);
        }
        if (this.preferences != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.preferences);
        }
        if (this.tour != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.tour);
        }
        if (this.tutorial != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.tutorial);
        }
        if (this.actors != null && this.actors.length > 0) {
            for (int i3 = 0; i3 < this.actors.length; i3++) {
                if (this.actors[i3] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, this.actors[i3]);
                }
            }
        }
        if (this.environment != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.environment);
        }
        if (this.splashScreen != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.splashScreen);
        }
        if (this.search != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.search);
        }
        if (this.preferencesDelta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.preferencesDelta);
        }
        if (this.errors != null && this.errors.length > 0) {
            for (int i4 = 0; i4 < this.errors.length; i4++) {
                if (this.errors[i4] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(15, this.errors[i4]);
                }
            }
        }
        if (this.streetView != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.streetView);
        }
        if (this.actionOrb != null) {
            // The last present field returns at once; the value equals falling through to the
            // final return.
            return size + CodedOutputByteBufferNano.computeMessageSize(17, this.actionOrb);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag packs the field number with wire type 2 (length-delimited) as number*8+2,
            // so field 1 is 10, field 3 is 26 and field 17 is 138.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 signals the end of the input.
                case 0:
                    return this;
                case 10:
                    // If the field is already present, the new bytes merge into the existing
                    // message rather than replacing it, so repeated occurrences of a singular
                    // field combine.
                    if (this.startFromKeyholeTransform == null) {
                        this.startFromKeyholeTransform = new Vr$VREvent$DoublePrecisionTransform();
                    }
                    input.readMessage(this.startFromKeyholeTransform);
                    break;
                case 18:
                    if (this.startFromHeadTransform == null) {
                        this.startFromHeadTransform = new Vr$VREvent$Transform();
                    }
                    input.readMessage(this.startFromHeadTransform);
                    break;
                case 26:
                    // Append the consecutive repeated entries to the existing array.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.controllerStates == null ? 0 : this.controllerStates.length;
                    int i2 = arrayLength + i;
                    Vr$VREvent$EarthVr$ControllerState[] newArray = new Vr$VREvent$EarthVr$ControllerState[i2];
                    if (i != 0) {
                        System.arraycopy(this.controllerStates, 0, newArray, 0, i);
                    }
                    // In that example, slots 2 and 3 each read a message and then readTag consumes
                    // the next tag 26, which the count guarantees is there. Slot 4 is read last
                    // without consuming a tag, so the outer loop reads whatever tag follows the
                    // run.
                    while (i < i2 - 1) {
                        newArray[i] = new Vr$VREvent$EarthVr$ControllerState();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new Vr$VREvent$EarthVr$ControllerState();
                    input.readMessage(newArray[i]);
                    // The array is replaced only after all reads succeed, so a read that throws
                    // leaves the previous array in place.
                    this.controllerStates = newArray;
                    break;
                case 34:
                    if (this.appState == null) {
                        this.appState = new Vr$VREvent$EarthVr$AppState();
                    }
                    input.readMessage(this.appState);
                    break;
                case 42:
                    if (this.view == null) {
                        this.view = new Vr$VREvent$EarthVr$View();
                    }
                    input.readMessage(this.view);
                    break;
                case 50:
                    if (this.menu == null) {
                        this.menu = new Vr$VREvent$EarthVr$Menu();
                    }
                    input.readMessage(this.menu);
                    break;
                case 58:
                    if (this.preferences == null) {
                        this.preferences = new Vr$VREvent$EarthVr$Preferences();
                    }
                    input.readMessage(this.preferences);
                    break;
                case 66:
                    if (this.tour == null) {
                        this.tour = new Vr$VREvent$EarthVr$Tour();
                    }
                    input.readMessage(this.tour);
                    break;
                case 74:
                    if (this.tutorial == null) {
                        this.tutorial = new Vr$VREvent$EarthVr$Tutorial();
                    }
                    input.readMessage(this.tutorial);
                    break;
                case 82:
                    // Same count-and-append scheme as controllerStates, here for tag 82 (field
                    // 10).
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int i3 = this.actors == null ? 0 : this.actors.length;
                    int i4 = arrayLength2 + i3;
                    Vr$VREvent$EarthVr$Actor[] newArray2 = new Vr$VREvent$EarthVr$Actor[i4];
                    if (i3 != 0) {
                        System.arraycopy(this.actors, 0, newArray2, 0, i3);
                    }
                    while (i3 < i4 - 1) {
                        newArray2[i3] = new Vr$VREvent$EarthVr$Actor();
                        input.readMessage(newArray2[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray2[i3] = new Vr$VREvent$EarthVr$Actor();
                    input.readMessage(newArray2[i3]);
                    this.actors = newArray2;
                    break;
                case 90:
                    if (this.environment == null) {
                        this.environment = new Vr$VREvent$EarthVr$Environment();
                    }
                    input.readMessage(this.environment);
                    break;
                case 98:
                    if (this.splashScreen == null) {
                        this.splashScreen = new Vr$VREvent$EarthVr$SplashScreen();
                    }
                    input.readMessage(this.splashScreen);
                    break;
                case 106:
                    if (this.search == null) {
                        this.search = new Vr$VREvent$EarthVr$Search();
                    }
                    input.readMessage(this.search);
                    break;
                case 114:
                    if (this.preferencesDelta == null) {
                        this.preferencesDelta = new Vr$VREvent$EarthVr$Preferences();
                    }
                    input.readMessage(this.preferencesDelta);
                    break;
                case 122:
                    // Same scheme again for tag 122 (field 15).
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                    int i5 = this.errors == null ? 0 : this.errors.length;
                    int i6 = arrayLength3 + i5;
                    Vr$VREvent$EarthVr$VrSdkError[] newArray3 = new Vr$VREvent$EarthVr$VrSdkError[i6];
                    if (i5 != 0) {
                        System.arraycopy(this.errors, 0, newArray3, 0, i5);
                    }
                    while (i5 < i6 - 1) {
                        newArray3[i5] = new Vr$VREvent$EarthVr$VrSdkError();
                        input.readMessage(newArray3[i5]);
                        input.readTag();
                        i5++;
                    }
                    newArray3[i5] = new Vr$VREvent$EarthVr$VrSdkError();
                    input.readMessage(newArray3[i5]);
                    this.errors = newArray3;
                    break;
                // Field 16 is the first whose tag, 130, takes two varint bytes; readTag returns
                // the decoded value, so the case label is still the plain number.
                case 130:
                    if (this.streetView == null) {
                        this.streetView = new Vr$VREvent$EarthVr$StreetView();
                    }
                    input.readMessage(this.streetView);
                    break;
                case 138:
                    if (this.actionOrb == null) {
                        this.actionOrb = new Vr$VREvent$EarthVr$ActionOrb();
                    }
                    input.readMessage(this.actionOrb);
                    break;
                // Any other tag, including a known field number arriving with a different wire
                // type, is handed to the base class to store; when it returns false, parsing stops
                // and the message is returned as read so far.
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
