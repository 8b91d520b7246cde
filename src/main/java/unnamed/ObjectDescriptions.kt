package unnamed

/**
 * Get Object Identifier of form ClassName@7fda627
 *
 * @param obj Any object
 * @param name Optional to force a specific name instead of the ClassName.
 */
fun describeObject(obj: Any, name: String?): String {
    // An anonymous class has an empty simple name, so its full name is used.
    val className = name ?: if (obj.javaClass.isAnonymousClass) {
        obj.javaClass.name
    } else {
        obj.javaClass.simpleName
    }

    // Pads to at least seven hex digits, e.g. 0x1a2b gives "@0001a2b".
    val hashCode = String.format(
        "@%07x",
        System.identityHashCode(obj)
    )

    return "$className$hashCode"
}
