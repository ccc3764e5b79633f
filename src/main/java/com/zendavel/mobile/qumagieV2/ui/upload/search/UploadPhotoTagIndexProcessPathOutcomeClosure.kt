package com.zendavel.mobile.qumagieV2.ui.upload.search

import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiRecognizer

/** Recognizes a photo and returns its label names, or an empty list without a result. */
internal class UploadPhotoTagIndexProcessPathOutcomeClosure(
    private val recognizer: UploadAiRecognizer,
    private val path: String,
) : suspend () -> List<String> {
    /**
     * Tags only (no description); a null result or null labels gives an empty list.
     */
    override suspend fun invoke(): List<String> =
        recognizer.recognize(path, withDescription = false)
            ?.labels
            ?.map { label -> label.name }
            .orEmpty()
}
