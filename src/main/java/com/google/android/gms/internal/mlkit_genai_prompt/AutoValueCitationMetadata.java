/*
 * Immutable value holding the citation sources for a result, with equality, hashing and text form
 * based only on that one list.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

final class AutoValueCitationMetadata extends CitationMetadata {
    private final CollectionUtils citationSources;

    AutoValueCitationMetadata(CollectionUtils citationSources) {
        // Null is refused at construction, so equals, hashCode and toString can use the field
        // without null checks.
        if (citationSources == null) {
            throw new NullPointerException("Null citationSources");
        }
        this.citationSources = citationSources;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any CitationMetadata, not only this class, is equal when its sources are equal.
        if (obj instanceof CitationMetadata) {
            return this.citationSources.equals(((CitationMetadata) obj).getCitationSources());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.citationSources.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.citationSources);
        return "CitationMetadata{citationSources=" + valueOf + "}";
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.CitationMetadata
    public final CollectionUtils getCitationSources() {
        return this.citationSources;
    }
}
