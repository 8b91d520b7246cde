package unnamed

import kotlin.reflect.KClass

/**
 * This exception thrown if there are more than one serializer registered for a given class.
 */
internal class SerializerAlreadyRegisteredException: IllegalArgumentException {
    constructor(msg: String) : super(msg)

    /**
     * The message names both the class that was already registered and the base class scope.
     */
    constructor(baseClass: KClass<*>, concreteClass: KClass<*>) : this("Serializer for $concreteClass already registered in the scope of $baseClass")
}
