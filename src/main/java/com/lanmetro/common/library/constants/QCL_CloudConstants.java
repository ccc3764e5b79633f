/*
 * Holds two shared string constant values.
 */
package com.lanmetro.common.library.constants;

public class QCL_CloudConstants {
    public static final String DEFAULT = "default";
    public static final String BIOMETRIC = "biometric";
}
