/*
 * Fluent builder contract for LegionResultMetadata: set the model version, then call build.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public abstract class LegionResultMetadataBuilder {
    LegionResultMetadataBuilder() {
    }

    public abstract LegionResultMetadata build();

    public abstract LegionResultMetadataBuilder setModelVersion(String modelVersion);
}
