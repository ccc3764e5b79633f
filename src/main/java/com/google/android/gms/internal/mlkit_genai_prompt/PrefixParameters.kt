/*
 * Carries a prompt prefix and optional file descriptors for prefixed generation.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import android.os.ParcelFileDescriptor

data class PrefixParameters(
  val promptPrefix: String,
  val fileDescriptorToWrite: ParcelFileDescriptor? = null,
  val fileDescriptorToRead: ParcelFileDescriptor? = null,
)
