/*
 * Pairs an access mode with a selection flag and gives the pair value equality over both fields.
 */
package unnamed

class AccessModeItem(
    val type: AccessMode,
    val isSelected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessModeItem) return false

        if (type != other.type) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Hashes type, then folds in isSelected with multiplier 31, so items that are equal share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccessModeItem(type=$type, isSelected=$isSelected)"
    }
}
