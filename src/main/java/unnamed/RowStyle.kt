package unnamed

/**
 * Style of a row of content: a name and value, a title, a divider, etc.
 */
enum class RowStyle {
    /**
     * Adding a constant requires updating every exhaustive when over it.
     */
    NameValue, SectionTitle, SubsectionTitle, Divider, Value, Caption, ErrorMessage
}
