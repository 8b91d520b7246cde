/*
 * Holds one shared empty serializer array, exposed to Java as a static field.
 */
package unnamed

import kotlinx.serialization.KSerializer

object SerializerConstants {
  @JvmField
  val EMPTY_SERIALIZERS: Array<KSerializer<*>> = arrayOf()
}
