// Stand-in for ML Kit GenAI's GenAiException (com.google.mlkit:genai-common, not served by any
// registry): an on-device model can't run on this host, so the stand-ins fail with this.
package com.google.mlkit.genai.common;

public class GenAiException extends Exception {
    /** Code of the stand-ins' failure: the on-device feature is not on this host. */
    public static final int NOT_AVAILABLE = -1;

    private final int errorCode;

    public GenAiException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The failure every stand-in reports: no on-device model here. */
    public static GenAiException notAvailable(String feature) {
        return new GenAiException(feature + " is not available on this device", null, NOT_AVAILABLE);
    }
}
