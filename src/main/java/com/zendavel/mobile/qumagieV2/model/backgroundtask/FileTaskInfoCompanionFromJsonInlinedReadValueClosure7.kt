/*
 * Subclassing TypeReference keeps FileTaskInfo.Decrypt at runtime for Jackson to deserialize into.
 */
package com.zendavel.mobile.qumagieV2.model.backgroundtask

import com.fasterxml.jackson.core.type.TypeReference

class FileTaskInfoCompanionFromJsonInlinedReadValueClosure7 : TypeReference<FileTaskInfo.Decrypt>()
