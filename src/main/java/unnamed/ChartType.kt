package unnamed

/**
 * The charts of the charge-at-home dashboard; the Koin definitions of a chart are qualified with
 * its type.
 */
enum class ChartType {
    Power
}
