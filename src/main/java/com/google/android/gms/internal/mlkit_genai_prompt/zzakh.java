package com.google.android.gms.internal.mlkit_genai_prompt;

/**
 * Instances reject equality and hashing by throwing.
 */
public final class zzakh {
    // Not meant to be compared or hashed.
    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
