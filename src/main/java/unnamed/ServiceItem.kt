package unnamed

/**
 * One entry of the privacy settings lists: a data-processing service category or one of its
 * disclosures. [provider] is what the entry stands for (a ServiceCategory, or Unit for a plain
 * disclosure); [description] is an optional second line.
 */
data class ServiceItem<T>(
    val provider: T,
    val title: String,
    val description: String? = null
)
