package unnamed

/**
 * Names of classes as toString() shows them.
 */
object ClassNames {

    /**
     * The simple name of [value]'s class, as the JVM reports it (empty for an anonymous class).
     */
    fun simpleName(value: Any): String = value::class.java.simpleName
}
