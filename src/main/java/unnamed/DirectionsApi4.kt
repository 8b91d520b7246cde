package unnamed

/** The route search (SearchChargersUseCase) under the name the route view model takes it by. */
typealias DirectionsApi4 = DirectionsApi2
