/*
 * Routes both content and element structures to the single applyStructure method by casting each
 * source to DashboardStateSource<Any>, so implementers handle one type.
 */
package unnamed

interface TableLayout :
    StructureWriter,
    PaddableStructure,
    FormatBuilder.SpacedStructure,
    FormatBuilder.PositionedStructure {

    fun applyStructure(structure: DashboardStateSource<Any>)

    override fun applyContentStructure(structure: DashboardStateSource<in ContentStructure>) {
        applyStructure(structure as DashboardStateSource<Any>)
    }

    override fun applyElementStructure(structure: DashboardStateSource<in ElementContent>) {
        applyStructure(structure as DashboardStateSource<Any>)
    }
}
