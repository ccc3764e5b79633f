package com.google.mlkit.genai.prompt

/** Used to build multi-modal requests to [GenerativeModel]. */
sealed class Part
