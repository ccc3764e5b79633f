// Stand-in for ML Kit GenAI Prompt's GenerateContentRequest and its builder function
// (com.google.mlkit:genai-prompt, not served by any registry).
package com.google.mlkit.genai.prompt

class GenerateContentRequest private constructor(
    val text: TextPart,
    val promptPrefix: PromptPrefix?,
    val temperature: Float?,
    val topK: Int?,
    val maxOutputTokens: Int?
) {
    class Builder(private val text: TextPart) {
        var promptPrefix: PromptPrefix? = null
        var temperature: Float? = null
        var topK: Int? = null
        var maxOutputTokens: Int? = null

        fun build(): GenerateContentRequest =
            GenerateContentRequest(text, promptPrefix, temperature, topK, maxOutputTokens)
    }
}

fun generateContentRequest(text: TextPart, init: GenerateContentRequest.Builder.() -> Unit): GenerateContentRequest =
    GenerateContentRequest.Builder(text).apply(init).build()
