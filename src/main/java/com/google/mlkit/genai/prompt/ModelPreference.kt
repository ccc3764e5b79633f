package com.google.mlkit.genai.prompt

/**
 * Defines the preferred model characteristic for selection.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ModelPreference {
  /**
   * The annotation has SOURCE retention, so only these Int values reach compiled code; callers
   * pass plain ints.
   */
  public companion object {
    /**
     * Prioritizes faster inference speed.
     */
    public const val FAST: Int = 1

    /**
     * Prioritizes higher output quality.
     */
    public const val FULL: Int = 2
  }
}
