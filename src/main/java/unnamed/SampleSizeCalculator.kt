package unnamed

import coil.size.Scale
import kotlin.math.max
import kotlin.math.min

object SampleSizeCalculator {

    /**
     * @param srcWidth width of a source image
     * @param srcHeight height of a source image
     * @param dstWidth desired output width of an image
     * @param dstHeight desired output height of an image
     * @return a factor to be used as [Options.inSampleSize]
     */
    @JvmStatic
    fun calculateSampleSize(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Int {
        // Integer division then rounds down to a power of two, e.g. 1000/300 = 3 gives 2. A
        // destination larger than the source gives 0, later raised to 1. A zero destination
        // dimension throws ArithmeticException.
        val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
        val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
        // Example: for src 4000x3000 and dst 500x1000, the samples are 8 and 2. FILL takes 2 so
        // both sides still cover dst, while FIT takes 8 so both fit inside.
        val sampleSize = when (scale) {
            Scale.FILL -> {
                min(widthSample, heightSample)
            }

            Scale.FIT -> {
                max(widthSample, heightSample)
            }
        }

        return sampleSize.coerceAtLeast(1)
    }

    // Factor by which the source has to be scaled to fill or fit the destination
    @JvmStatic
    fun calculateScaleFactor(srcWidth: Double, srcHeight: Double, dstWidth: Double, dstHeight: Double, scale: Scale): Double {
        val widthFactor = dstWidth / srcWidth
        val heightFactor = dstHeight / srcHeight

        // Example: for src 200x100 and dst 100x100, the factors are 0.5 and 1.0. FILL gives 1.0
        // and FIT gives 0.5. A zero source gives Infinity rather than an exception.
        return when (scale) {
            Scale.FILL -> max(widthFactor, heightFactor)
            Scale.FIT -> min(widthFactor, heightFactor)
        }
    }

    @JvmStatic
    fun calculateIntScaleFactor(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
        // Converting to Double first avoids integer division truncating the factor to 0.
        val widthFactor = dstWidth.toDouble() / srcWidth
        val heightFactor = dstHeight.toDouble() / srcHeight

        return when (scale) {
            Scale.FILL -> max(widthFactor, heightFactor)
            Scale.FIT -> min(widthFactor, heightFactor)
        }
    }
}
