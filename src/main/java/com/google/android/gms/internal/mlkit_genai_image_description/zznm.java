/*
 * Describes a zzui event for the Firebase encoders framework through one shared ObjectEncoder with
 * five fields: versionName, sessionId, pageId, imageResolutionBucket and processingStageLatencies,
 * numbered 1 to 5 in that order. The zznn encoder in this package names processingStage and
 * processingLatencyMs, which match the latency field here by name. The static block builds every
 * descriptor once, when the class is first initialized.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zznm implements ObjectEncoder {
    /**
     * The single shared instance; since the constructor is private, this field is the only way to
     * reach the encoder.
     */
    static final zznm zza = new zznm();

    // Field descriptors, each tagged with its protobuf field number.
    static {
        FieldDescriptor.Builder versionNameBuilder = FieldDescriptor.builder("versionName");
        zzio versionNameTag = new zzio();
        versionNameTag.zza(1);
        versionNameBuilder.withProperty(versionNameTag.zzb()).build();
        FieldDescriptor.Builder sessionIdBuilder = FieldDescriptor.builder("sessionId");
        zzio sessionIdTag = new zzio();
        sessionIdTag.zza(2);
        sessionIdBuilder.withProperty(sessionIdTag.zzb()).build();
        FieldDescriptor.Builder pageIdBuilder = FieldDescriptor.builder("pageId");
        zzio pageIdTag = new zzio();
        pageIdTag.zza(3);
        pageIdBuilder.withProperty(pageIdTag.zzb()).build();
        // The local name is shortened; the field name is the string imageResolutionBucket,
        // numbered 4.
        FieldDescriptor.Builder resolutionBucketBuilder = FieldDescriptor.builder("imageResolutionBucket");
        zzio resolutionBucketTag = new zzio();
        resolutionBucketTag.zza(4);
        resolutionBucketBuilder.withProperty(resolutionBucketTag.zzb()).build();
        // Number 5 is the last field; a new field would need a number not used above.
        FieldDescriptor.Builder stageLatenciesBuilder = FieldDescriptor.builder("processingStageLatencies");
        zzio stageLatenciesTag = new zzio();
        stageLatenciesTag.zza(5);
        stageLatenciesBuilder.withProperty(stageLatenciesTag.zzb()).build();
    }

    private zznm() {
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // A value of any other type than zzui fails with ClassCastException at this cast.
        zzui event = (zzui) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
