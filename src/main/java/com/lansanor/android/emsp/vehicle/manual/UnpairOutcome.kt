package com.lansanor.android.emsp.vehicle.manual

/**
 * Private to this file, so nothing outside it can use these outcomes.
 */
private enum class UnpairOutcome {
    Error,
    None,
}
