package unnamed

/** A value of a charger read as a flow, under the name the charger view models use. */
typealias StateProvider<T> = ValueProvider4<T>
