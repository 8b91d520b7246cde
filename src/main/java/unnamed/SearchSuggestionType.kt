/*
 * Two kinds of search suggestion, each mapped to its own drawable resource through labelResId.
 */
package unnamed

enum class SearchSuggestionType {
    AutocompletePrediction,
    SearchHistory;

    val labelResId: Int
        get() = when (this) {
            SearchHistory -> DrawableResources.searchHistory
            AutocompletePrediction -> DrawableResources.autocompletePrediction
        }
}
