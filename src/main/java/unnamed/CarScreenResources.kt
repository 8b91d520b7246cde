package unnamed

import androidx.car.app.Screen

/** Texts of a car screen come from its car context. */
object ResourceResolver {
    fun resolve(screen: Screen, id: Int): String = screen.carContext.getString(id)

    fun getString(screen: Screen, id: Int): String = resolve(screen, id)
}

fun Screen.getString(id: Int): String = carContext.getString(id)
