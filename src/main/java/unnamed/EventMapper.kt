/*
 * Turns a DeviceEvent into the ChartEntry shown for it: a title label carrying the charge action
 * to offer, a caption and, for Start only, a footer. Start and SmartFeaturesChanged give a
 * selected title, ChargingStarted picks its action from its features, and the four Status values
 * are built by EventFactory.
 */
package unnamed

fun DeviceEvent.toChartEntry() : ChartEntry {
    if (this == DeviceEvent.Start) {
        return ChartEntry(
            title = ChartEntry.Title.Label(
                text = ResourceRef(StringIds.startLabel),
                selected = true,
                action = ChartEntry.Title.ChargeAction.Start
            ),
            caption = ChartEntry.Caption.Text(text = ResourceRef(StringIds.startCaption)),
            footer = ChartEntry.Caption.Text(text = ResourceRef(StringIds.startFooter), icon = IconIds.footerIcon)
        )
    } else if (this is DeviceEvent.ChargingStarted) {
        // With smart features on, the offered action toggles boost instead of stopping the charge.
        return if (areSmartFeaturesEnabled(features)) {
            // Boost running: offer StopBoost with the boosting caption, which carries no icon.
            if (features.isBoostActive()) {
                ChartEntry(
                    title = ChartEntry.Title.Label(
                        text = ResourceRef(StringIds.stopBoostLabel),
                        selected = false,
                        action = ChartEntry.Title.ChargeAction.StopBoost
                    ),
                    caption = ChartEntry.Caption.Text(text = ResourceRef(StringIds.boostingCaption))
                )
            } else {
                ChartEntry(
                    title = ChartEntry.Title.Label(
                        text = ResourceRef(StringIds.startBoostLabel),
                        selected = false,
                        action = ChartEntry.Title.ChargeAction.StartBoost
                    ),
                    caption = ChartEntry.Caption.Text(
                        text = ResourceRef(StringIds.chargingCaption),
                        icon = IconIds.captionIcon
                    )
                )
            }
        } else {
            // Smart features off: the only action offered is Stop, with the same charging caption
            // and icon as the non-boost case.
            ChartEntry(
                title = ChartEntry.Title.Label(
                    text = ResourceRef(StringIds.stopLabel),
                    selected = false,
                    action = ChartEntry.Title.ChargeAction.Stop
                ),
                caption = ChartEntry.Caption.Text(
                    text = ResourceRef(StringIds.chargingCaption),
                    icon = IconIds.captionIcon
                )
            )
        }
    } else if (this == DeviceEvent.Status.Idle) {
		// Status values are matched by equality and their entries come wholly from EventFactory.
		return EventFactory.idle()
    } else if (this == DeviceEvent.Status.Plugged) {
        return EventFactory.plugged()
    } else if (this == DeviceEvent.Status.Done) {
        return EventFactory.done()
    } else if (this == DeviceEvent.Status.Unknown) {
        return EventFactory.unknown()
    } else {
        // Every branch above returns, so reaching here means the event must be
        // SmartFeaturesChanged; any other subtype fails the safe cast and throws
        // NoWhenBranchMatchedException.
        val event: DeviceEvent.SmartFeaturesChanged = this as? DeviceEvent.SmartFeaturesChanged ?: throw NoWhenBranchMatchedException()
        // Read once so label text and action always agree: active boost gives stopBoostLabel with
        // StopBoost, otherwise startBoostLabel with StartBoost.
        val boostActive = event.features.isBoostActive()
        // Caption checks run in a fixed order and the first true one wins: the multiple-features
        // check, then solar, boost, grid, energy-only, else default; e.g. solar and grid both
        // enabled with the multiple check false gives solarCaption.
        return ChartEntry(
            title = ChartEntry.Title.Label(
                text = if (boostActive) ResourceRef(StringIds.stopBoostLabel) else ResourceRef(StringIds.startBoostLabel),
                selected = true,
                action = if (boostActive) ChartEntry.Title.ChargeAction.StopBoost else ChartEntry.Title.ChargeAction.StartBoost
            ),
            caption = ChartEntry.Caption.Text(
                text = if (areMultipleSmartFeaturesEnabled(event.features)) ResourceRef(StringIds.multipleFeaturesCaption) else if (event.features.isSolarEnabled()) ResourceRef(
                    StringIds.solarCaption
                ) else if (event.features.isBoostEnabled()) ResourceRef(StringIds.boostCaption) else if (event.features.isGridEnabled()) ResourceRef(
                    StringIds.gridCaption
                ) else if (event.features.isEnergyOnly()) ResourceRef(StringIds.energyOnlyCaption) else ResourceRef(StringIds.defaultCaption),
                icon = IconIds.captionIcon
            )
        )
    }
}
