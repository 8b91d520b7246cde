package unnamed

/** The open base [DefaultBase] extends; it has no members of its own. */
open class BaseImpl
