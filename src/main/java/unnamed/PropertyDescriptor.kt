/*
 * Groups a property's name and value with a converter and a validation rule for Target.
 */
package unnamed

interface PropertyDescriptor<Target, Type> {

    val name: String
    val value: Type

    val converter: PropertyConverter<Target, Type>
    val setter: ValidationRule<Target>
}
