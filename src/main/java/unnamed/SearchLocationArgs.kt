package unnamed

/** The location search's arguments under the name the search screen reads them by. */
typealias SearchLocationArgs = SearchLocationFragmentArgs
