/*
 * Two constants, Min and Max; in ordinal order Min comes first.
 */
package unnamed

enum class RangeBound {
    Min,Max
}
