package unnamed

/**
 * An action which can be triggered by an accessibility service.
 *
 * @param label Custom label for this action.
 * @param action Action to be performed when this action is triggered.
 */
class AccessibilityAction<T : Function<Boolean>>(
    val label: String?,
    val action: T?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityAction<*>) return false

        if (label != other.label) return false
        // The action is compared with its own equals, so equality follows how that function object
        // defines it.
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, and a null field counts as 0. With both fields null,
        // the hash is 0.
        var result = label?.hashCode() ?: 0
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccessibilityAction(label=$label, action=$action)"
    }
}
