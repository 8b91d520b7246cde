package unnamed

/**
 * The selected partners network screen's name of its view model, which AppModules2 registers as
 * [SearchResultsSource] (built as SearchResultsViewModel on the selected partners endpoint).
 */
typealias SelectedPartnersNetworkViewModel = SearchResultsSource
