package unnamed

/** A pixel dimension of a [coil.size.Size]. */
fun createDimension(px: Int): coil.size.Dimension = coil.size.Dimension(px)
