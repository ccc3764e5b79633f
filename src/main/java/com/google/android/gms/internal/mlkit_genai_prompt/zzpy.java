/*
 * Three constants in fixed order; the static block passes values() to enumEntries.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import kotlin.enums.EnumEntriesKt;

public enum zzpy {
  INFERENCE_WITHOUT_CACHE,
  CACHE_CREATION,
  INFERENCE_WITH_CACHE,
  ;

  static {
    EnumEntriesKt.enumEntries((Enum[]) values());
  }

}
