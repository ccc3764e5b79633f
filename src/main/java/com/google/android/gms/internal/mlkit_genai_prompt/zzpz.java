/*
 * Package-private enum of four constants; the static block hands values() to enumEntries.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import kotlin.enums.EnumEntriesKt;

enum zzpz {
    CREATE,
    INFERENCE,
    COUNT_TOKENS,
    CLOSE,
    ;

    static {
        EnumEntriesKt.enumEntries((Enum[]) values());
    }

}
