/*
 * Abstract model-version metadata whose builder() returns the package's builder implementation;
 * the package-private constructor keeps subclasses inside this package.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public abstract class LegionResultMetadata {
    LegionResultMetadata() {
    }

    public static LegionResultMetadataBuilder builder() {
        return new LegionResultMetadataBuilderImpl();
    }

    public abstract String getModelVersion();
}
