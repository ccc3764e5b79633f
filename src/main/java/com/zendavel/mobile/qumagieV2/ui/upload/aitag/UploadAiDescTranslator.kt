package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.icu.text.Transliterator
import android.util.LruCache
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Turns the English AI description of an uploaded photo into the device language with ML Kit's
 * on-device translator. One translator is shared while in use ([obtain] / [release]) and closed
 * when the uploads end ([close]); results are cached by target and text. When the model can't be
 * had, the English text stays.
 */
object UploadAiDescTranslator {

    private val cache = LruCache<String, String>(256)
    private val downloadedTargets = HashSet<String>()
    private var translator: Translator? = null
    private var translatorTarget: String? = null
    private var users = 0
    private val retired = ArrayList<Translator>()
    private var closePending = false

    /** The translator language for [locale], or null when it is English or not offered. */
    fun targetLanguage(locale: Locale): String? {
        val language = TranslateLanguage.fromLanguageTag(locale.toLanguageTag()) ?: return null
        return if (language == TranslateLanguage.ENGLISH) null else language
    }

    /** Whether descriptions need translating for [locale]. */
    fun needsTranslation(locale: Locale): Boolean = targetLanguage(locale) != null

    /** Whether the model for [locale] was fetched in this process; English needs none. */
    @Synchronized
    fun isModelDownloaded(locale: Locale): Boolean {
        val target = targetLanguage(locale) ?: return true
        return downloadedTargets.contains(target)
    }

    /** The description in the device language, or [text] when no translation is needed or possible. */
    suspend fun localize(text: String): String {
        val locale = Locale.getDefault()
        val target = targetLanguage(locale) ?: return text
        val key = "$target|${locale.toLanguageTag()}|$text"
        synchronized(this) { cache.get(key) }?.let { return it }
        return withContext(Dispatchers.IO) {
            UploadAiDescTranslatorLocalizeClosure3(target, text, locale, key).invoke(this)
        }
    }

    /** Takes the shared translator for [target], making it when the target changed. Pair with [release]. */
    @Synchronized
    fun obtain(target: String): Translator {
        users++
        val current = translator
        if (current != null && translatorTarget == target) return current
        current?.let { if (users > 1) retired.add(it) else it.close() }
        val created = Translation.getClient(
            TranslatorOptions.Builder()
                .setSourceLanguage(TranslateLanguage.ENGLISH)
                .setTargetLanguage(target)
                .build()
        )
        translator = created
        translatorTarget = target
        return created
    }

    @Synchronized
    fun release() {
        if (users > 0) users--
        if (users == 0) {
            retired.forEach { it.close() }
            retired.clear()
            if (closePending) close()
        }
    }

    /** Fetches the translator's model under the download policy (Wi-Fi only). */
    suspend fun ensureModel(translator: Translator) {
        translator.downloadModelIfNeeded(UploadAiDescModelDownloadPolicy.downloadConditions()).awaitTask()
        synchronized(this) {
            if (this.translator === translator) translatorTarget?.let { downloadedTargets.add(it) }
        }
    }

    /** Chinese written in Taiwan, Hong Kong or Macau, or tagged Hant, takes traditional characters. */
    fun isTraditionalChinese(locale: Locale): Boolean {
        if (locale.language != "zh") return false
        if (locale.script.equals("Hant", ignoreCase = true)) return true
        if (locale.script.equals("Hans", ignoreCase = true)) return false
        return locale.country in setOf("TW", "HK", "MO")
    }

    /** Converts the translator's simplified Chinese to traditional characters. */
    fun toTraditional(text: String, locale: Locale): String {
        if (!isTraditionalChinese(locale)) return text
        return Transliterator.getInstance("Hans-Hant").transliterate(text)
    }

    /** A log-safe form of a description: its first characters and its length only. */
    fun redact(text: String): String =
        if (text.length <= 8) "(${text.length} chars)" else "${text.take(8)}…(${text.length} chars)"

    @Synchronized
    fun put(key: String, value: String) {
        cache.put(key, value)
    }

    /** Closes the shared translator once nobody uses it. */
    @Synchronized
    fun close() {
        if (users > 0) {
            closePending = true
            return
        }
        closePending = false
        translator?.close()
        translator = null
        translatorTarget = null
    }
}
