/*
 * Wraps one FormatDirective as a FormatStructure and forwards structure and spec to it. Equality,
 * hash and text depend only on that directive.
 */
package unnamed

internal class BasicFormatStructure<T>(val directive: FormatDirective<T>) : FormatStructure<T> {

    override val structure: StructureNode<T> get() = directive.structure

    override val spec: FormatSpec<T> get() = directive.spec

    override fun equals(other: Any?): Boolean = other is BasicFormatStructure<*> && directive == other.directive

    override fun hashCode(): Int = directive.hashCode()

    override fun toString(): String = "BasicFormatStructure($directive)"
}
