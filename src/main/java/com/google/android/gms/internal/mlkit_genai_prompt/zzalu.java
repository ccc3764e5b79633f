/*
 * Translates integer service status codes into zzaew error values. The nested ifs test codes 27,
 * 28, 30 and 501 first. Every other code falls into three chained switches, covering -102 to -100,
 * then 2 to 18, then 601 to 607, and any value still unmatched becomes UNKNOWN_ERROR.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzalu {
    // Maps a service status code to its error enum value.
    public static zzaew zza(int code) {
        // A code of 27 fails this first test and goes straight to the per-app battery quota return
        // at the bottom; 28, 30 and 501 likewise leave at their matching returns below.
        if (code != 27) {
            if (code != 28) {
                if (code != 30) {
                    if (code != 501) {
                        // Reached only for codes other than 27, 28, 30 and 501.
                        switch (code) {
                            case -102:
                                return zzaew.SAPI_INVALID_INPUT_IMAGE;
                            case -101:
                                return zzaew.SAPI_AICORE_INCOMPATIBLE;
                            case -100:
                                return zzaew.SAPI_REQUEST_TOO_SMALL;
                            default:
                                // Codes outside -102 to -100 are tried against 2 to 18 next.
                                switch (code) {
                                    case 2:
                                        return zzaew.SAPI_BAD_DATA;
                                    case 3:
                                        return zzaew.SAPI_BAD_REQUEST;
                                    case 4:
                                        return zzaew.SAPI_REQUEST_PROCESSING_ERROR;
                                    case 5:
                                        return zzaew.SAPI_COMPUTE_ERROR;
                                    case 6:
                                        return zzaew.SAPI_IPC_ERROR;
                                    case 7:
                                        return zzaew.SAPI_CANCELLED;
                                    case 8:
                                        return zzaew.SAPI_NOT_AVAILABLE;
                                    // For example, 9 passes all four ifs, misses -102 to -100 and
                                    // returns SAPI_BUSY here.
                                    case 9:
                                        return zzaew.SAPI_BUSY;
                                    case 10:
                                        return zzaew.SAPI_SERVICE_PROCESSING_ERROR;
                                    case 11:
                                        return zzaew.SAPI_RESPONSE_PROCESSING_ERROR;
                                    case 12:
                                        return zzaew.SAPI_REQUEST_TOO_LARGE;
                                    case 13:
                                        return zzaew.SAPI_SUSPENDED;
                                    case 14:
                                        return zzaew.SAPI_INTERNAL_ERROR;
                                    case 15:
                                        return zzaew.SAPI_RESPONSE_GENERATION_ERROR;
                                    case 16:
                                        return zzaew.SAPI_NOT_SUPPORTED;
                                    case 17:
                                        return zzaew.SAPI_SUSPENDED_STATELESS;
                                    case 18:
                                        return zzaew.SAPI_INTERNAL_ERROR_DOUBLE_MODEL_LOAD_ATTEMPT;
                                    default:
                                        // Codes outside 2 to 18 get a last chance in the 601 to
                                        // 607 range.
                                        switch (code) {
                                            case 601:
                                                return zzaew.SAPI_BINDING_FAILURE;
                                            case 602:
                                                return zzaew.SAPI_SERVICE_DISCONNECTED;
                                            case 603:
                                                return zzaew.SAPI_BINDING_DIED;
                                            case 604:
                                                return zzaew.SAPI_NEEDS_SYSTEM_UPDATE;
                                            case 605:
                                                return zzaew.SAPI_NULL_BINDING;
                                            case 606:
                                                return zzaew.SAPI_FEATURE_NOT_FOUND;
                                            case 607:
                                                return zzaew.SAPI_APK_SERVING_GROUP_MISMATCH;
                                            default:
                                                // Values such as 0, 1, 19, 500 or 608 end here, so a
                                                // code the table does not list is reported as
                                                // UNKNOWN_ERROR rather than causing a failure.
                                                return zzaew.UNKNOWN_ERROR;
                                        }
                                }
                        }
                    }
                    // Reached only for 501.
                    return zzaew.SAPI_NOT_ENOUGH_DISK_SPACE;
                }
                // Reached only for 30.
                return zzaew.SAPI_BACKGROUND_USE_BLOCKED;
            }
            // Reached only for 28.
            return zzaew.SAPI_PER_DEVICE_BATTERY_USE_QUOTA_EXCEEDED;
        }
        return zzaew.SAPI_PER_APP_BATTERY_USE_QUOTA_EXCEEDED;
    }
}
