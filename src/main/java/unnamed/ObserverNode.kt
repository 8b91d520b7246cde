package unnamed

internal class ObserverNode(
    observer: Observer? = null,
    root: Boolean = false,
) {
    // the observer is not retained: reads give null and writes are ignored
    var observer: Observer?
        get() = null
        set(value) {}

    /**
     * Only settable inside this class; starts from the root argument.
     */
    var isRoot: Boolean = root
        private set
}
