/*
 * Immutable metadata holding a model version string, which is the only value used for comparing,
 * hashing and printing.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

final class AutoValueLegionResultMetadata extends LegionResultMetadata {
    private final String modelVersion;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LegionResultMetadata) {
            return this.modelVersion.equals(((LegionResultMetadata) obj).getModelVersion());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 is the same single-property hashing that AutoValueCitationMetadata
        // uses.
        return this.modelVersion.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "LegionResultMetadata{modelVersion=" + this.modelVersion + "}";
    }

    /**
     * There is no null check here and the marker argument is not stored;
     * LegionResultMetadataBuilderImpl rejects a null version before calling this, and equals and
     * hashCode depend on that.
     */
    AutoValueLegionResultMetadata(String modelVersion, AutoValueMarker marker) {
        this.modelVersion = modelVersion;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.LegionResultMetadata
    public final String getModelVersion() {
        return this.modelVersion;
    }
}
