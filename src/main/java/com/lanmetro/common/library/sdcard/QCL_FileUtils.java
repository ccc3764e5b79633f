package com.lanmetro.common.library.sdcard;

import org.apache.commons.io.FileUtils;

/** File moves and deletes, as commons-io does them. */
public class QCL_FileUtils extends FileUtils {
}
