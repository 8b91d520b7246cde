package unnamed

/**
 * View types of the tariff detail list; the ordinal is the RecyclerView view type.
 */
enum class DetailItemType {
    Title,
    Caption,
    Subtitle,
    ExpandableSubtitle,
    Divider,
    Value,
    NameValue
}
