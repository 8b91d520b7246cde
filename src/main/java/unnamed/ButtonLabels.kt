package unnamed

/**
 * Labels of the PV wizard's primary button; each one is an R.string entry.
 */
object ButtonLabels {
    const val buttonFinish = R.string.button_finish
    const val buttonFeedZero = R.string.button_feed_zero
    const val buttonContinue = R.string.button_continue
}
