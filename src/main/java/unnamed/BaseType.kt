package unnamed

/** The base of [DerivedType]; it has no members of its own. */
interface BaseType
