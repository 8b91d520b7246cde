package unnamed

open class RevenueAmountMetric : Source() {
    /**
     * An override in an open class, so subclasses may replace this key.
     */
    override var dataSource: String = "revenue_amount"
}
