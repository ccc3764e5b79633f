// Stand-in for ML Kit GenAI Prompt's GenerateContentResponse and Candidate
// (com.google.mlkit:genai-prompt, not served by any registry): the text of a generation.
package com.google.mlkit.genai.prompt

class GenerateContentResponse(val candidates: List<Candidate>)

class Candidate(val text: String)
