/*
 * Defines a three-component color space whose component 0 spans 0 to 1 and the others -0.5 to 0.5.
 * Converting in (b, n) multiplies by xyzToLinearMatrix, runs each component through uy5.a, then
 * multiplies by linearToXyzMatrix. Converting out (j, l, m) clamps to those ranges, multiplies by
 * linearFromXyzMatrix, cubes each component, then multiplies by xyzFromLinearMatrix. Arrays are
 * read column-major: result row i uses elements i, i+3 and i+6.
 */
package unnamed

internal class XyzColorSpace(name: String, id: Int) : o71(name, c71.a.a(), id) {

    companion object {
        private val xyzToLinearMatrix = p71.l(
            floatArrayOf(
                0.818933f, 0.032984544f, 0.0482003f,
                0.36186674f, 0.9293119f, 0.26436627f,
                -0.12885971f, 0.03614564f, 0.6338517f
            ), p71.e(
                b6.b.a().b(),
                im4.a.b().c(),
                im4.a.e().c()
            )
        )

        private val linearToXyzMatrix = floatArrayOf(
            0.21045426f, 1.9779985f, 0.025904037f,
            0.7936178f, -2.4285922f, 0.78277177f,
            -0.004072047f, 0.4505937f, -0.80867577f
        )

        /**
         * Both are computed once by p71.k from the matrices above. j, l and m use these, while b
         * and n use the originals.
         */
        private val xyzFromLinearMatrix = p71.k(xyzToLinearMatrix)
        private val linearFromXyzMatrix = p71.k(linearToXyzMatrix)
    }

    /**
     * Upper bound per component, matching the clamps below: 1.0 for component 0, otherwise 0.5.
     */
    override fun e(component: Int): Float = if (component == 0) 1.0f else 0.5f
    /**
     * Lower bound per component: 0.0 for component 0, otherwise -0.5.
     */
    override fun f(component: Int): Float = if (component == 0) 0.0f else -0.5f

    override fun j(r: Float, g: Float, b: Float): Long {
        // Out-of-range input is clamped first; for example, r = 1.3 becomes 1.0 and g = -0.8
        // becomes -0.5.
        val x = if (r < 0) 0.0f else if (r > 1.0f) 1.0f else r
        val y = if (g < -0.5f) -0.5f else if (g > 0.5f) 0.5f else g
        val z = if (b < -0.5f) -0.5f else if (b > 0.5f) 0.5f else b
        val vr = (linearFromXyzMatrix[0] * x + linearFromXyzMatrix[3] * y + linearFromXyzMatrix[6] * z)
        val vg = (linearFromXyzMatrix[1] * x + linearFromXyzMatrix[4] * y + linearFromXyzMatrix[7] * z)
        val vb = (linearFromXyzMatrix[2] * x + linearFromXyzMatrix[5] * y + linearFromXyzMatrix[8] * z)

        val vrc = vr * vr * vr
        val vgc = vg * vg * vg
        val vbc = vb * vb * vb
        val xc = xyzFromLinearMatrix[0] * vrc + xyzFromLinearMatrix[3] * vgc + xyzFromLinearMatrix[6] * vbc
        val yc = xyzFromLinearMatrix[1] * vrc + xyzFromLinearMatrix[4] * vgc + xyzFromLinearMatrix[7] * vbc
        // Puts xc's raw bits in the high 32 bits and yc's in the low 32. The mask is needed
        // because a negative yc has its sign bit set, and toLong would sign-extend it to all ones
        // and wipe out xc. The third component is left to m.
        return xc.toRawBits().toLong() shl 32 or (yc.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Works in place: the caller's array is overwritten and returned.
     */
    override fun l(v: FloatArray): FloatArray {
        // Clamp the first component to [0..1] and the other two to [-0.5..0.5]
        v[0] = if (v[0] < 0) 0.0f else if (v[0] > 1.0f) 1.0f else v[0]
        v[1] = if (v[1] < -0.5f) -0.5f else if (v[1] > 0.5f) 0.5f else v[1]
        v[2] = if (v[2] < -0.5f) -0.5f else if (v[2] > 0.5f) 0.5f else v[2]

        p71.n(linearFromXyzMatrix, v)
        // Cubing sits between the two products; a component of 0.5 after the first product becomes
        // 0.125.
        v[0] = v[0] * v[0] * v[0]
        v[1] = v[1] * v[1] * v[1]
        v[2] = v[2] * v[2] * v[2]

        p71.n(xyzFromLinearMatrix, v)
        return v
    }

    /**
     * Also overwrites v. The forward direction applies uy5.a per component between the two
     * original matrices.
     */
    override fun b(v: FloatArray): FloatArray {
        p71.n(xyzToLinearMatrix, v)
        v[0] = uy5.a(v[0])
        v[1] = uy5.a(v[1])
        v[2] = uy5.a(v[2])
        p71.n(linearToXyzMatrix, v)
        return v
    }

    /**
     * Repeats j's clamp, first product and cube, but returns only the third row of the final
     * product, the value j leaves out.
     */
    override fun m(r: Float, y: Float, z: Float): Float {
        val x = if (r < 0) 0.0f else if (r > 1.0f) 1.0f else r
        val y1 = if (y < -0.5f) -0.5f else if (y > 0.5f) 0.5f else y
        val z1 = if (z < -0.5f) -0.5f else if (z > 0.5f) 0.5f else z
        val vr = (linearFromXyzMatrix[0] * x + linearFromXyzMatrix[3] * y1 + linearFromXyzMatrix[6] * z1)
        val vg = (linearFromXyzMatrix[1] * x + linearFromXyzMatrix[4] * y1 + linearFromXyzMatrix[7] * z1)
        val vb = (linearFromXyzMatrix[2] * x + linearFromXyzMatrix[5] * y1 + linearFromXyzMatrix[8] * z1)
        val vrc = vr * vr * vr
        val vgc = vg * vg * vg
        val vbc = vb * vb * vb
        return xyzFromLinearMatrix[2] * vrc + xyzFromLinearMatrix[5] * vgc + xyzFromLinearMatrix[8] * vbc
    }

    /**
     * Same steps as b on separate scalars, so no array is touched; alpha and colorSpace go
     * straight to a71.a, whose Long is returned.
     */
    override fun n(r: Float, g: Float, b: Float, a: Float, colorSpace: o71): Long {
        val x: Float = xyzToLinearMatrix[0] * r + xyzToLinearMatrix[3] * g + xyzToLinearMatrix[6] * b
        val y: Float = xyzToLinearMatrix[1] * r + xyzToLinearMatrix[4] * g + xyzToLinearMatrix[7] * b
        val z: Float = xyzToLinearMatrix[2] * r + xyzToLinearMatrix[5] * g + xyzToLinearMatrix[8] * b
        val vx = uy5.a(x)
        val vy = uy5.a(y)
        val vz = uy5.a(z)
        return a71.a(
            linearToXyzMatrix[0] * vx + linearToXyzMatrix[3] * vy + linearToXyzMatrix[6] * vz,
            linearToXyzMatrix[1] * vx + linearToXyzMatrix[4] * vy + linearToXyzMatrix[7] * vz,
            linearToXyzMatrix[2] * vx + linearToXyzMatrix[5] * vy + linearToXyzMatrix[8] * vz, a, colorSpace
        )
    }
}
