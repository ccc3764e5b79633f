/*
 * No fields; equals and hashCode both throw NullPointerException whenever called, so instances
 * cannot be hashed.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzsb {

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

}
