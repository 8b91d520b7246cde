package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.ConnectorState.Loaded.Connectors.Item.PriceState

/**
 * The price rows of the selected connector (what is charged for, and how much), then the price
 * notes. Only a loaded price has rows; other states show nothing.
 */
@Composable
fun PriceDetails(price: PriceState) {
    if (price !is PriceState.Loaded) return
    Column(modifier = Modifier.fillMaxWidth()) {
        price.priceData.forEach { row ->
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(row.lineItem.asString(), modifier = Modifier.weight(1f))
                Text(row.price)
            }
        }
        price.disclaimers.forEach { Text(it.asString()) }
    }
}
