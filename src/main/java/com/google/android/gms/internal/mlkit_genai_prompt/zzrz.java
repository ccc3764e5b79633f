/*
 * Two constants: ordinal 0 is INFERENCE_WITHOUT_CACHE and ordinal 1 is INFERENCE_WITH_CACHE.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import kotlin.enums.EnumEntriesKt;

public enum zzrz {
  INFERENCE_WITHOUT_CACHE,
  INFERENCE_WITH_CACHE,
  ;

  static {
    EnumEntriesKt.enumEntries((Enum[]) values());
  }

}
