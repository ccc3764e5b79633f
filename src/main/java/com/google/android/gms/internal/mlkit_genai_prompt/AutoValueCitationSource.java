/*
 * Immutable citation record made of a start index, an end index, a required uri and an optional
 * license. Equality, hashing and text form cover all four values, and a null license is treated as
 * a value of its own.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

final class AutoValueCitationSource extends CitationSource {
    private final int endIndex;
    private final String license;
    private final int startIndex;
    private final String uri;

    AutoValueCitationSource(int startIndex, int endIndex, String uri, String license) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // Only uri is null-checked; a null license is allowed and stays null.
        if (uri == null) {
            throw new NullPointerException("Null uri");
        }
        this.uri = uri;
        this.license = license;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CitationSource) {
            CitationSource citationSource = (CitationSource) obj;
            if (this.startIndex == citationSource.getStartIndex() && this.endIndex == citationSource.getEndIndex() && this.uri.equals(citationSource.getUri())) {
                String license = this.license;
                // A null license matches only another null license; otherwise the two strings must
                // be equal.
                if (license != null ? license.equals(citationSource.getLicense()) : citationSource.getLicense() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes startIndex, endIndex and uri in that order, multiplying by 1000003 before each
        // XOR; for example, with both indices 0 the first step is (0 ^ 1000003) * 1000003, which
        // wraps on int overflow.
        int hashCode = (this.uri.hashCode() ^ ((((this.startIndex ^ 1000003) * 1000003) ^ this.endIndex) * 1000003)) * 1000003;
        String license = this.license;
        // A null license adds nothing, since XOR with 0 leaves the hash unchanged.
        return hashCode ^ (license == null ? 0 : license.hashCode());
    }

    @Override
    public final String toString() {
        int startIndex = this.startIndex;
        int endIndex = this.endIndex;
        String uri = this.uri;
        String license = this.license;
        // The capacity is only a starting size; a null license counts as the four characters of
        // "null", and the builder grows if the two indices need more room.
        StringBuilder sb = new StringBuilder(uri.length() + 75 + String.valueOf(license).length());
        sb.append("CitationSource{startIndex=");
        sb.append(startIndex);
        sb.append(", endIndex=");
        sb.append(endIndex);
        sb.append(", uri=");
        sb.append(uri);
        sb.append(", license=");
        sb.append(license);
        sb.append("}");
        return sb.toString();
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.CitationSource
    public final int getEndIndex() {
        return this.endIndex;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.CitationSource
    public final int getStartIndex() {
        return this.startIndex;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.CitationSource
    public final String getLicense() {
        return this.license;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.CitationSource
    public final String getUri() {
        return this.uri;
    }
}
