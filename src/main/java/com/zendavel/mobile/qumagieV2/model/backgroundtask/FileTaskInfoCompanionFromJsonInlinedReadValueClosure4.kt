/*
 * Subclassing TypeReference keeps FileTaskInfo.Compress at runtime for Jackson to deserialize
 * into.
 */
package com.zendavel.mobile.qumagieV2.model.backgroundtask

import com.fasterxml.jackson.core.type.TypeReference

class FileTaskInfoCompanionFromJsonInlinedReadValueClosure4 : TypeReference<FileTaskInfo.Compress>()
