package com.lansanor.android.emsp.vehicle.manual

/**
 * The outcome PairCarFragment's error dialog shows.
 */
internal enum class UnpairOutcome {
    Error,
    None,
}
