/*
 * Subclassing TypeReference keeps FileTaskInfo.Extract at runtime for Jackson to deserialize into.
 */
package com.zendavel.mobile.qumagieV2.model.backgroundtask

import com.fasterxml.jackson.core.type.TypeReference

class FileTaskInfoCompanionFromJsonInlinedReadValueClosure5 : TypeReference<FileTaskInfo.Extract>()
