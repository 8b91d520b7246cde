/*
 * Holds one card's id, number and selection flag, with value equality, matching hashing and a
 * readable string.
 */
package unnamed

class ExportCardState(
    val id: String = "",
    val number: String = "",
    val isSelected: Boolean = false,
) {
    /**
     * Two states are equal only when id, number and selection all match; hashCode combines the
     * same three fields, so equal states hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExportCardState) return false

        if (id != other.id) return false
        if (number != other.number) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExportCardState(id=$id, number=$number, isSelected=$isSelected)"
    }
}
