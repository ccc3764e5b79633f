/*
 * Stateless; equals and hashCode each throw NullPointerException, so instances cannot serve as
 * keys.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzsh {

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

}
