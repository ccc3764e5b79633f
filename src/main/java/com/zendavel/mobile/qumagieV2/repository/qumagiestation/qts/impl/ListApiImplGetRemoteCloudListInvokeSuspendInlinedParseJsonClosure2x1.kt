package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.remote_folder

/**
 * Jackson TypeReference that keeps the full generic type remote_folder.cloud_drive_list at
 * runtime, so a mapper can deserialize into it.
 */
class ListApiImplGetRemoteCloudListInvokeSuspendInlinedParseJsonClosure2x1 : TypeReference<remote_folder.cloud_drive_list>() {}
