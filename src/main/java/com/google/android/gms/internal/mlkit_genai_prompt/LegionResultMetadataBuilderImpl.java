/*
 * Builder that collects a model version and produces AutoValueLegionResultMetadata, requiring the
 * value to be present and non-null.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

final class LegionResultMetadataBuilderImpl extends LegionResultMetadataBuilder {
    private String modelVersion;

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.LegionResultMetadataBuilder
    public final LegionResultMetadataBuilder setModelVersion(String modelVersion) {
        // Null is rejected at once, so any version that has been set is usable by build.
        if (modelVersion == null) {
            throw new NullPointerException("Null modelVersion");
        }
        this.modelVersion = modelVersion;
        return this;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.LegionResultMetadataBuilder
    public final LegionResultMetadata build() {
        String modelVersion = this.modelVersion;
        // Calling build before setModelVersion throws IllegalStateException instead of building a
        // value with a null version.
        if (modelVersion != null) {
            return new AutoValueLegionResultMetadata(modelVersion, null);
        }
        throw new IllegalStateException("Missing required properties: modelVersion");
    }
}
