package unnamed

/**
 * A complex number: its [real] part and its [imaginary] part.
 */
data class ComplexNumber(val real: Double, val imaginary: Double)
