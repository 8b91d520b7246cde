/*
 * Lists three car makes, Serializable so values pass through Java serialization.
 */
package unnamed

import java.io.Serializable

enum class CarMake : Serializable {
	Seat, Skoda, VW;
}
