// Stand-in for ML Kit GenAI Prompt's Generation (com.google.mlkit:genai-prompt, not served by any
// registry): hands out the on-device model client.
package com.google.mlkit.genai.prompt

object Generation {
    @JvmStatic
    fun getClient(): GenerativeModel = GenerativeModel()
}
