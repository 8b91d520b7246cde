/*
 * Computes animation results for a vector type V by handing each index to its own spec from
 * animationSpecs and collecting what those specs return. getDurationNanos keeps the largest result
 * over all indices. The other three methods write each index's result into a cached V via e and
 * return that same object. Each cached vector is made once, through li.g, on the first call to its
 * method and reused afterwards, so callers share one object that later calls overwrite.
 */
package unnamed

class AnimationVectorCalculator<V : ki>(
    private val animationSpecs: AnimationSpecProvider,
) : DefaultFlagInterface<V> {

    // Uses the same spec for every dimension of the vector
    constructor(spec: wo3) : this(
        object : AnimationSpecProvider {
            override fun get(index: Int): wo3 = spec
        },
    )

    /**
     * These result holders are created lazily, one per output method, so repeated calls reuse one
     * object instead of building a new V each time.
     */
    private lateinit var valueVector: V
    private lateinit var velocityVector: V
    private lateinit var endVelocityVector: V

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        // Starts at 0 and keeps maxOf over all indices. If b() gives 0 the result is 0; per-index
        // results of 300 and 500 give 500.
        var maxDuration = 0L
        for (i in 0 until initialValue.b()) {
            maxDuration = maxOf(
                maxDuration,
                animationSpecs[i].e(
                    initialValue.a(i),
                    targetValue.a(i),
                    initialVelocity.a(i),
                ),
            )
        }
        return maxDuration
    }

    override fun getEndVelocity(
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V {
        if (!::endVelocityVector.isInitialized) {
            // Built from initialVelocity on the first call only. Later calls loop over this cached
            // object's b(), not over the size of the new inputs.
            endVelocityVector = li.g(initialVelocity)
        }
        for (i in 0 until endVelocityVector.b()) {
            endVelocityVector.e(
                i,
                animationSpecs[i].b(
                    initialValue.a(i),
                    targetValue.a(i),
                    initialVelocity.a(i),
                ),
            )
        }
        return endVelocityVector
    }

    override fun getVelocity(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V {
        if (!::velocityVector.isInitialized) {
            velocityVector = li.g(initialVelocity)
        }
        for (i in 0 until velocityVector.b()) {
            velocityVector.e(
                i,
                animationSpecs[i].d(
                    playTimeNanos,
                    initialValue.a(i),
                    targetValue.a(i),
                    initialVelocity.a(i),
                ),
            )
        }
        return velocityVector
    }

    override fun getValue(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V {
        if (!::valueVector.isInitialized) {
            // Seeded from initialValue, while both velocity holders are seeded from
            // initialVelocity.
            valueVector = li.g(initialValue)
        }

        for (i in 0 until valueVector.b()) {
            valueVector.e(
                i,
                animationSpecs[i].c(
                    playTimeNanos,
                    initialValue.a(i),
                    targetValue.a(i),
                    initialVelocity.a(i),
                ),
            )
        }
        return valueVector
    }
}
