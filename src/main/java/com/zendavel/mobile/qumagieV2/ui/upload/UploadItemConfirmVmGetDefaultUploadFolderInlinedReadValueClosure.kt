/*
 * Jackson TypeReference that captures FileItem as the target type for deserializing JSON.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.mobile.qumagieV2.data.file.FileItem

class UploadItemConfirmVmGetDefaultUploadFolderInlinedReadValueClosure : TypeReference<FileItem>()
