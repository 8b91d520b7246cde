package unnamed

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Calculates the square root of a given number and returns it as a complex number.
 * @param num The input number for which the square root is to be calculated.
 * @return The square root as a complex number, handling both positive and negative inputs.
 */
internal fun sqrtAsComplex(num: Double): ComplexNumber =
    if (num < 0) {
        // A negative input gives a purely imaginary root: -9 yields 0 + 3i.
        ComplexNumber(0.0, sqrt(abs(num)))
    } else {
        // NaN also takes this branch and yields a NaN real part.
        ComplexNumber(sqrt(num), 0.0)
    }
