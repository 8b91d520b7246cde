package unnamed

import kotlin.math.max
import kotlin.math.min

/**
 * Cie Lab color model.
 *
 * The XYZ to L\*a\*b\* conversion uses the following formulas:
 * ```
 * L* = 116 * f(Y / Yn) - 16
 * a* = 500 * (f(X / Xn) - f(Y / Yn))
 * b* = 200 * (f(Y / Yn) - f(Z / Zn))
 * ```
 *
 * The f function in the above equations uses a linear segment for low input values:
 * ```
 * f(t) = 7.787t + 16 / 116, for t <= 216 / 24389
 *
 * f(t) = (t)^((1/3)), for t > 216 / 24389
 * ```
 *
 * The L\*a\*b\* to XYZ conversion uses the following formulas:
 * ```
 * X = Xn * f^-1((L* + 16) / 116 + a* / 500)
 * Y = Yn * f^-1((L* + 16) / 116)
 * Z = Zn * f^-1((L* + 16) / 116 - b* / 200)
 * ```
 *
 * The `f^-1` function is the inverse of `f`:
 * ```
 * f^-1(t) = 108 / 841 * (t - 4 / 29), for t <= 6 / 29
 *
 * f^-1(t) = t^3, for t > 6 / 29
 * ```
 *
 */

/**
 * Creates a new Cie L\*a\*b\* color space.
 *
 * @param name Name of the color space
 * @param id ID of the color space
 */
internal class CieLabColorSpace(
    name: String,
    id: Int,
) : o71(
    name,
    c71.a.a(),
    id,
) {

    /**
     * Converts from XYZ to L\*a\*b\*.
     *
     * The range is from 0.0 to 100.0 for the L\* component.
     * The range is from -128.0 to 128.0 for a\* and b\* components.
     */
    override fun b(v: FloatArray): FloatArray {
        // The input array is divided by the white point im4.a.c(), overwritten in place and
        // returned. If the input equals the white point, this gives L=100 and a=b=0.
        val xn = v[0] / im4.a.c()[0]
        val yn = v[1] / im4.a.c()[1]
        val zn = v[2] / im4.a.c()[2]
        // 0.008856452 is 216/24389. Below it, f is linear: 7.787037 is 841/108 and 0.13793103 is
        // 4/29, which equals 16/116.
        val fx: Float = if (xn > 0.008856452f) Math.cbrt(xn.toDouble()).toFloat() else xn * 7.787037f + 0.13793103f
        val fy: Float = if (yn > 0.008856452f) Math.cbrt(yn.toDouble()).toFloat() else yn * 7.787037f + 0.13793103f
        val fz: Float = if (zn > 0.008856452f) Math.cbrt(zn.toDouble()).toFloat() else zn * 7.787037f + 0.13793103f
        // L
        v[0] = max(0.0f, min(100.0f, 116f * fy - 16f))
        // a
        v[1] = max(-128.0f, min(128.0f, 500f * (fx - fy)))
        // b
        v[2] = max(-128.0f, min(128.0f, 200f * (fy - fz)))

        return v
    }

    /**
     * Gives the upper bound of a component: index 0 (L*) is 100, all others are 128.
     */
    override fun e(component: Int) = if (component == 0) 100.0f else 128.0f

    /**
     * Gives the lower bound of a component: index 0 (L*) is 0, all others are -128.
     */
    override fun f(component: Int) = if (component == 0) 0.0f else -128.0f

    /**
     * Converts L\*a\*b\* to X and Y and packs both into a Long, X in the high 32 bits.
     *
     * @param l L*: lightness from 0.0 to 100.0
     * @param a a*: color component from -128.0 to 128.0
     * @param b b*: not used
     *
     * @return X and Y packed into a Long
     */
    override fun j(l: Float, a: Float, b: Float): Long {
        // Bound to min/max value
        val l = l.coerceIn(0.0f, 100.0f)
        val a = a.coerceIn(-128.0f, 128.0f)
        // With l=100 and a=0, fy=fx=1, so X and Y equal the white point values.
        val fy = (l + 16.0f) / 116.0f
        val fx = a * (1f / 500f) + fy
        val x = (if (fx > 6f / 29f) fx * fx * fx else 108 / 841f * (fx - 4 / 29f)) * im4.a.c()[0]
        val y = (if (fy > 6f / 29f) fy * fy * fy else 108 / 841f * (fy - 4 / 29f)) * im4.a.c()[1]

        // Y is masked to 32 bits because toLong sign-extends, and a negative Y would otherwise
        // overwrite the X bits.
        val theX = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        return theX
    }

    /**
     * Converts from L\*a\*b\* to XYZ.
     */
    override fun l(v: FloatArray): FloatArray {
        // The input is clamped in place, so the caller's array changes even before conversion.
        v[0] = max(0.0f, min(100.0f, v[0]))
        v[1] = max(-128.0f, min(128.0f, v[1]))
        v[2] = max(-128.0f, min(128.0f, v[2]))

        val fy = (v[0] + 16.0f) / 116.0f
        // 0.002 is 1/500 and 0.005 is 1/200, matching the a* and b* divisors.
        val fx = v[1] * 0.002f + fy
        val fz = fy - v[2] * 0.005f

        // 6/29 is the point where the cube and the linear segment meet. For fy this is L*=8, since
        // (8+16)/116=6/29.
        v[0] = (if (fx > 6f / 29f) fx * fx * fx else 108 / 841f * (fx - 4 / 29f)) * im4.a.c()[0]
        v[1] = (if (fy > 6f / 29f) fy * fy * fy else 108 / 841f * (fy - 4 / 29f)) * im4.a.c()[1]
        v[2] = (if (fz > 6f / 29f) fz * fz * fz else 108 / 841f * (fz - 4 / 29f)) * im4.a.c()[2]

        return v

    }

    /**
     * Converts from L\*a\*b\* to Z.
     */
    override fun m(l: Float, a: Float, b: Float): Float {
        // Bound to min/max value
        val l = l.coerceIn(0.0f, 100.0f)
        val b = b.coerceIn(-128.0f, 128.0f)

        val fz = (l + 16.0f) / 116.0f - b * 0.005f

        return (if (fz > 6f / 29f) fz * fz * fz else 108 / 841f * (fz - 4 / 29f)) * im4.a.c()[2]
    }

    /**
     * Converts from xyz to Lab and then packs.
     */
    override fun n(x: Float, y: Float, z: Float, alpha: Float, colorSpace: o71): Long {
        val xn = x / im4.a.c()[0]
        val yn = y / im4.a.c()[1]
        val zn = z / im4.a.c()[2]
        val fx = if (xn > 0.008856452f) Math.cbrt(xn.toDouble()).toFloat() else xn * 7.787037f + 0.13793103f
        val fy = if (yn > 0.008856452f) Math.cbrt(yn.toDouble()).toFloat() else yn * 7.787037f + 0.13793103f
        val fz = if (zn > 0.008856452f) Math.cbrt(zn.toDouble()).toFloat() else zn * 7.787037f + 0.13793103f
        val a = 500f * (fx - fy)
        val b = 200f * (fy - fz)
        val l = 116f * fy - 16f

        // The Lab values are clamped only after all three are computed, so an out-of-range L* does
        // not change a* or b*.
        return a71.a(l.coerceIn(0.0f..100.0f), a.coerceIn(-128.0f..128.0f), b.coerceIn(-128.0f..128.0f), alpha, colorSpace)

    }

    companion object

}
