package unnamed

interface FloatState : Counter2<Float> {
    /**
     * Returns a primitive Float; a generic Float value is boxed on the JVM.
     */
    fun floatValue(): Float
}
