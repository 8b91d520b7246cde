package unnamed

/** Something that is active or not and hands itself out in that role ([UnavailableFeatureImpl]). */
interface ActiveState {
    fun self(): ActiveState

    fun isActive(): Boolean
}
