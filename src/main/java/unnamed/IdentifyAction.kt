package unnamed

open class IdentifyAction : Source() {

    /**
     * The dollar sign is escaped, so the name is literally "$identify".
     */
    override var actionName: String = "\$identify"
}
