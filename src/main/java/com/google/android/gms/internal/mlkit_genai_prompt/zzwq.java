/*
 * Implements the Firebase ObjectEncoder interface for zzaeb objects through one shared instance.
 * Loading the class builds twenty field descriptors, one for each name from "options" to
 * "sessionInitializationLatencyMs". Each descriptor is numbered by calling zza on its own new
 * zzno, with numbers running 1 to 20 in declaration order, and takes the zzb result as its
 * property. Each builder and property variable carries a suffix one below its number, and the
 * first has no suffix.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzwq implements ObjectEncoder {
    /**
     * The shared instance; the private constructor stops any other from being made.
     */
    static final zzwq zza = new zzwq();

    static {
        // "options" takes number 1; each later field repeats this builder, zzno, zza, zzb and
        // build sequence with the next number.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
        zzno property = new zzno();
        property.zza(1);
        builder.withProperty(property.zzb()).build();
        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("sessionId");
        zzno property1 = new zzno();
        property1.zza(2);
        builder1.withProperty(property1.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("sessionDurationMs");
        zzno property2 = new zzno();
        property2.zza(3);
        builder2.withProperty(property2.zzb()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("callerAppId");
        zzno property3 = new zzno();
        property3.zza(4);
        builder3.withProperty(property3.zzb()).build();
        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("numRetakes");
        zzno property4 = new zzno();
        property4.zza(5);
        builder4.withProperty(property4.zzb()).build();
        // "pages" is field 6, after "numRetakes" at 5, with property5 carrying that number.
        FieldDescriptor.Builder builder5 = FieldDescriptor.builder("pages");
        zzno property5 = new zzno();
        property5.zza(6);
        builder5.withProperty(property5.zzb()).build();
        FieldDescriptor.Builder builder6 = FieldDescriptor.builder("isSessionCanceled");
        zzno property6 = new zzno();
        property6.zza(7);
        builder6.withProperty(property6.zzb()).build();
        FieldDescriptor.Builder builder7 = FieldDescriptor.builder("autoEnhancementDisablementReason");
        zzno property7 = new zzno();
        property7.zza(8);
        builder7.withProperty(property7.zzb()).build();
        FieldDescriptor.Builder builder8 = FieldDescriptor.builder("numEnhanceButtonClicks");
        zzno property8 = new zzno();
        property8.zza(9);
        builder8.withProperty(property8.zzb()).build();
        // From here the numbers reach two digits: "experienceType" is 10, held in property9.
        FieldDescriptor.Builder builder9 = FieldDescriptor.builder("experienceType");
        zzno property9 = new zzno();
        property9.zza(10);
        builder9.withProperty(property9.zzb()).build();
        FieldDescriptor.Builder builder10 = FieldDescriptor.builder("v2sFeatureInfo");
        zzno property10 = new zzno();
        property10.zza(11);
        builder10.withProperty(property10.zzb()).build();
        FieldDescriptor.Builder builder11 = FieldDescriptor.builder("hatsSurveyInfo");
        zzno property11 = new zzno();
        property11.zza(12);
        builder11.withProperty(property11.zzb()).build();
        FieldDescriptor.Builder builder12 = FieldDescriptor.builder("numPageDeletes");
        zzno property12 = new zzno();
        property12.zza(13);
        builder12.withProperty(property12.zzb()).build();
        // "maxPagesCapturedInSingleScan" takes 14, between "numPageDeletes" at 13 and
        // "numDuplicateDocumentsDetected" at 15.
        FieldDescriptor.Builder builder13 = FieldDescriptor.builder("maxPagesCapturedInSingleScan");
        zzno property13 = new zzno();
        property13.zza(14);
        builder13.withProperty(property13.zzb()).build();
        FieldDescriptor.Builder builder14 = FieldDescriptor.builder("numDuplicateDocumentsDetected");
        zzno property14 = new zzno();
        property14.zza(15);
        builder14.withProperty(property14.zzb()).build();
        // "numManualCapturesTriggeredForDuplicateDocument" takes 16, right after the duplicate
        // count at 15, each with its own builder and zzno.
        FieldDescriptor.Builder builder15 = FieldDescriptor.builder("numManualCapturesTriggeredForDuplicateDocument");
        zzno property15 = new zzno();
        property15.zza(16);
        builder15.withProperty(property15.zzb()).build();
        // "hasV2sInitializationFailed" is number 17, while "v2sFeatureInfo" above holds 11.
        FieldDescriptor.Builder builder16 = FieldDescriptor.builder("hasV2sInitializationFailed");
        zzno property16 = new zzno();
        property16.zza(17);
        builder16.withProperty(property16.zzb()).build();
        FieldDescriptor.Builder builder17 = FieldDescriptor.builder("numMoveDocumentIntoViewStatusInstances");
        zzno property17 = new zzno();
        property17.zza(18);
        builder17.withProperty(property17.zzb()).build();
        FieldDescriptor.Builder builder18 = FieldDescriptor.builder("numPageReorders");
        zzno property18 = new zzno();
        property18.zza(19);
        builder18.withProperty(property18.zzb()).build();
        // The last descriptor, "sessionInitializationLatencyMs", takes 20, so each number from 1
        // through 20 is used exactly once; a new field would follow with 21.
        FieldDescriptor.Builder builder19 = FieldDescriptor.builder("sessionInitializationLatencyMs");
        zzno property19 = new zzno();
        property19.zza(20);
        builder19.withProperty(property19.zzb()).build();
    }

    private zzwq() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The first argument must be a zzaeb and the second an ObjectEncoderContext; other types
        // raise ClassCastException at these casts.
        zzaeb sessionLogEvent = (zzaeb) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
