package unnamed

internal class AxisLabelFormatter : ValueFormatter() {
    override fun format(value: Float, axis: Axis?): String {
        // Stays 0 when axis or its entries are null, which gives "0".
        var index = 0
        return try {
            axis?.entries?.let { labels ->
                index = -1
                for (i in labels.indices) {
                    if (labels[i] == value) {
                        index = i
                        break
                    }
                }
            }
            (index * 10).toString()
        } catch (e: Exception) {
            ""
        }
    }
}

internal val labelFormatter = AxisLabelFormatter()
