/*
 * Turns a CarRowModel into a browsable car-screen row titled from the model, with a click handler.
 */
package unnamed

import androidx.car.app.model.Item
import androidx.car.app.model.Row

fun buildRow(model: CarRowModel): Item =
    Row.Builder()
        .setTitle(model.title)
        .setBrowsable(true)
        .setOnClickListener { invokeOnClick(model) }
        .build()

private fun invokeOnClick(model: CarRowModel) {
    // A null onClick makes a click do nothing.
    model.onClick?.invoke()
}
