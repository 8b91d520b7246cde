package unnamed

/**
 * Always reports the minimum allowed size and places no children.
 */
private object MeasurePolicyObject : MeasurePolicy {
    private val emptyBlock: Placeable.PlacementScope.() -> Unit = {}

    override fun LayoutScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult =
        layout(constraints.minWidth, constraints.minHeight, placementBlock = emptyBlock)
}
