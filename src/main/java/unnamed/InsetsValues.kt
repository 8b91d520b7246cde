/*
 * Holds four integer insets and compares them by value over all four sides.
 */
package unnamed

class InsetsValues(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsValues) return false
        return left == other.left &&
            top == other.top &&
            right == other.right &&
            bottom == other.bottom
    }

    /**
     * The hash folds the sides in the order left, top, right, bottom with a factor of 31, so equal
     * insets hash alike; all sides set to 1 give ((1*31+1)*31+1)*31+1 = 30784.
     */
    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String = "InsetsValues(" +
        "left=$left, top=$top, right=$right, bottom=$bottom)"
}
