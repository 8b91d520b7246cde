package unnamed

/**
 * Outcome of reading one camera frame with [BarcodeAnalyzer]: the first code found, or the error
 * of the scanner.
 */
sealed class ScanResult {
    /**
     * A code was read; [content] is its raw value (empty when the code had none).
     */
    data class Success(val content: String) : ScanResult() {
        /** The read value, under the name the charger pairing reads it by. */
        val text: String get() = content

        /** The read value, under the name the card and station scanners read it by. */
        val value: String get() = content
    }

    /**
     * The scanner failed on the frame with [exception].
     */
    data class Failure(val exception: Exception) : ScanResult()
}

/** The QR reader view's name for [ScanResult]. */
typealias AnalysisResult = ScanResult

/** The station scanner's name for [ScanResult]. */
typealias QrReadResult = ScanResult
