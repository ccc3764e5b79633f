/*
 * Translates the English text for target, converting to Traditional script when the locale asks
 * for it, then stores the output under key and returns it. On ordinary failures it logs the error
 * and returns text itself, which is not stored.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Translates [text] to [target], stores the result under [key], and falls back to the English text when
 * translation fails.
 */
internal class UploadAiDescTranslatorLocalizeClosure3(
    private val target: String,
    private val text: String,
    private val locale: Locale?,
    private val key: String
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        // obtain sits outside the main try, so if it throws, the finally never runs. The release
        // here takes its place, so every invoke calls release exactly once.
        val translator = try {
            UploadAiDescTranslator.obtain(target)
        } catch (e: Throwable) {
            UploadAiDescTranslator.release()
            throw e
        }
        return try {
            UploadAiDescTranslator.ensureModel(translator)
            var localized = translator.translate(text).awaitTask()
            // A null locale throws here and is caught below, so the English text is returned.
            if (UploadAiDescTranslator.isTraditionalChinese(locale!!)) {
                localized = UploadAiDescTranslator.toTraditional(localized!!, locale)
            }
            DebugLog.log(
                "[UploadAiTranslate] target=$target | en=${UploadAiDescTranslator.redact(text)} | " +
                    "out=${UploadAiDescTranslator.redact(localized!!)}"
            )
            UploadAiDescTranslator.put(key, localized)
            localized
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLog.log(
                "[UploadAiTranslate] failed, fallback to English | target=$target | en=${UploadAiDescTranslator.redact(text)}"
            )
            DebugLog.log(e)
            text
        } finally {
            UploadAiDescTranslator.release()
        }
    }
}
