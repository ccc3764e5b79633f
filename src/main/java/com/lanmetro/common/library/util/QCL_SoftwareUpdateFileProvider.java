/*
 * Declares an empty subclass of androidx FileProvider, so a separate provider class can be
 * registered while all behavior is inherited unchanged.
 */
package com.lanmetro.common.library.util;

import androidx.core.content.FileProvider;

public class QCL_SoftwareUpdateFileProvider extends FileProvider {}
