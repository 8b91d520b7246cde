/*
 * Property descriptor with a nullable value type, printed with its name and default value.
 */
package unnamed

public abstract class FieldDescriptor<Target : Any, Type : Any> :
    PropertyDescriptor<Target, Type?> {
    override fun toString(): String =
        "The field $name (default value is $defaultValue)"
}
