/*
 * Turns every builder setter into a call to write, wrapping each value in a BasicFormatStructure
 * with its matching spec.
 */
package unnamed

interface StructureWriter : LayoutTypes.Builder {
    fun write(structure: DashboardStateSource<StructureNode>)

    override fun applyFormat(format: Parser<FormatType>) {
        // Formats that are not StructuredFormat are ignored, so nothing is written for them.
        if (format is StructuredFormat) write(format.structure)
    }

    override fun setPadding(padding: Padding) = write(BasicFormatStructure(PaddingSpec2(padding)))
    override fun setNames(names: Names) = write(BasicFormatStructure(NamesSpec(names)))

    override fun setSecondaryNames(names: SecondaryNames) = write(BasicFormatStructure(SecondaryNamesSpec(names)))
    override fun setSecondaryPadding(padding: Padding) = write(BasicFormatStructure(PaddingSpec(padding)))
    override fun setFlaggedPadding(padding: Padding) = write(BasicFormatStructure(FlaggedPaddingSpec(padding)))
}
