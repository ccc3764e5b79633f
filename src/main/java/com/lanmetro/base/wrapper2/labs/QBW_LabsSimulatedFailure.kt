package com.lanmetro.base.wrapper2.labs

/**
 * Simulated failure states for testing: none, an HTTP 500 response, or a timeout.
 */
enum class QBW_LabsSimulatedFailure { OFF, HTTP_500, TIMEOUT }
