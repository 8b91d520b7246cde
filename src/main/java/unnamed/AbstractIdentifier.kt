package unnamed

/**
 * An id made of one value; [Identifier] compares ids by that value.
 */
abstract class AbstractIdentifier {
    abstract fun getValue(): Any
}
