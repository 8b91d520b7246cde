/*
 * Holds four packed Long colors for a button and picks the enabled or disabled pair from a Boolean
 * flag. copy builds a new instance that keeps any color passed as 16L. equals and hashCode both go
 * through Color2 helpers, so both are keyed on the same four values.
 */
package unnamed

class ButtonColors(
    private val containerColor: Long,
    private val contentColor: Long,
    private val disabledContainerColor: Long,
    private val disabledContentColor: Long
) {
    /**
     * Returns containerColor when enabled is true and disabledContainerColor otherwise;
     * contentColor below makes the same choice for the content pair.
     */
    fun containerColor(enabled: Boolean): Long {
        return if (enabled) containerColor else disabledContainerColor
    }

    fun contentColor(enabled: Boolean): Long {
        return if (enabled) contentColor else disabledContentColor
    }

    // A value of 16L keeps the current color
    fun copy(
        containerColor: Long,
        contentColor: Long,
        disabledContainerColor: Long,
        disabledContentColor: Long
    ): ButtonColors {
        // For example, copy(5L, 16L, 16L, 16L) yields container color 5L, with the other three
        // colors taken from this instance.
        return ButtonColors(
            if (containerColor != 16L) containerColor else this.containerColor,
            if (contentColor != 16L) contentColor else this.contentColor,
            if (disabledContainerColor != 16L) disabledContainerColor else this.disabledContainerColor,
            if (disabledContentColor != 16L) disabledContentColor else this.disabledContentColor
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ButtonColors) return false

        if (!Color2.valuesEqual(containerColor, other.containerColor)) return false
        if (!Color2.valuesEqual(contentColor, other.contentColor)) return false
        if (!Color2.valuesEqual(disabledContainerColor, other.disabledContainerColor)) return false
        if (!Color2.valuesEqual(disabledContentColor, other.disabledContentColor)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Color2.hashCodeImpl(containerColor)
        result = 31 * result + Color2.hashCodeImpl(contentColor)
        result = 31 * result + Color2.hashCodeImpl(disabledContainerColor)
        result = 31 * result + Color2.hashCodeImpl(disabledContentColor)
        return result
    }
}
