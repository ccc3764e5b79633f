/*
 * Subclassing TypeReference keeps FileTaskInfo.Delete at runtime for Jackson to deserialize into.
 */
package com.zendavel.mobile.qumagieV2.model.backgroundtask

import com.fasterxml.jackson.core.type.TypeReference

class FileTaskInfoCompanionFromJsonInlinedReadValueClosure3 : TypeReference<FileTaskInfo.Delete>()
