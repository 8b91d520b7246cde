/*
 * Turns a LocationDetails record into a StationDetailsModel for display. toStationDetails calls
 * the private helpers: the spot list gives the availability colour, the free-of-total label and
 * the top power in kW, and the parking enums give labels and an icon. The opening hours give
 * today's status and a week list. Weekday lists are read with index 0 as Monday, and the caller's
 * date and time decide which day is today.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.Location
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * Returns the 24/7 label first. Otherwise it walks today's spans in list order, and the first span
 * that contains the time or still lies ahead sets the label.
 */
fun LocationDetails.getOpeningStatus(localDate: LocalDate, localTime: LocalTime): UiText {
    return if (openTwentyFourSeven) {
        UiText.ResourceLabel(ResourceIds.openTwentyFourSevenLabel)
    } else {
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so a Wednesday gives index 2.
        val day = localDate.dayOfWeek.value - 1
        when (val regularHours = openingHours?.get(day)) {
            is LocationDetails.RegularHours.RegularHoursClosed ->
                return UiText.ResourceLabel(ResourceIds.closedLabel)

            is LocationDetails.RegularHours.RegularHoursOpen ->
                regularHours.timeSpans.forEachIndexed { position, span ->
                    val startTime = LocalTime.parse(span.startTime)
                    val endTime = LocalTime.parse(span.endTime)
                    // Both bounds are exclusive. At exactly 09:00 with a 09:00–17:00 span, neither
                    // this test nor the next one holds, so the loop goes on.
                    if (localTime.isAfter(startTime) && localTime.isBefore(endTime)) {
                        return UiText.ResourceLabel(
                            ResourceIds.openUntilLabel,
                            UiText.PlainText(span.endTime)
                        )
                    } else if (localTime.isBefore(startTime)) {
                        // With spans 08:00–12:00 and 14:00–18:00 at 13:00, the first span fails
                        // both tests and the second gives opens-at 14:00.
                        return UiText.ResourceLabel(
                            ResourceIds.opensAtLabel,
                            UiText.PlainText(span.startTime)
                        )
                    } else if (position == regularHours.timeSpans.size - 1) {
                        // Reached only when the last span has also passed without a match, so
                        // today's hours are over.
                        return UiText.ResourceLabel(ResourceIds.closedLabel)
                    }
                }

            null -> UiText.empty()
        }

        // Also reached when an open day has an empty span list, because the loop then never
        // returns.
        return UiText.empty()
    }
}


/**
 * Gives the icon drawable for each parking type. The when has no else branch, so a new type must
 * be added here before the code compiles.
 */
private fun LocationDetails.ParkingType.getParkingTypeNameRes() = when (this) {
    LocationDetails.ParkingType.OnStreet -> DrawableResources.onStreetIcon
    LocationDetails.ParkingType.OnDriveway -> DrawableResources.onDrivewayIcon
    LocationDetails.ParkingType.ParkingLot -> DrawableResources.parkingLotIcon
    LocationDetails.ParkingType.ParkingGarage -> DrawableResources.parkingGarageIcon
    LocationDetails.ParkingType.UndergroundGarage -> DrawableResources.undergroundGarageIcon
    LocationDetails.ParkingType.AlongMotorway -> DrawableResources.alongMotorwayIcon
}


/**
 * Collects the outlets of every spot and takes the highest power. Integer division truncates, so
 * 22080 gives 22, and no outlets give 0.
 */
private fun List<LocationDetails.ChargingSpot>.getMaxPowerKw(): Int {
    val outlets = mutableListOf<LocationDetails.ChargingSpot.Outlet>()

    forEach { spots ->
        outlets += spots.outlets
    }

    val maxPower = outlets.maxByOrNull { it.power }?.power ?: 0

    return maxPower.div(1000)
}

private fun List<LocationDetails.ChargingSpot>.getAvailabilityLabel(): UiText {
    val freeSpots = filter(SpotStatusFilter.AVAILABLE.predicate)
    val outOfOrder = filter(SpotStatusFilter.OUT_OF_ORDER.predicate)

    // Out of order is shown only when no spot is free and at least one is out of order. Otherwise
    // the label gets the free count and the total, such as 2 and 5, and occupied spots count only
    // in the total.
    return if (freeSpots.isEmpty() && outOfOrder.isNotEmpty()) {
        UiText.ResourceLabel(ResourceIds.outOfOrderLabel)
    } else {
        UiText.ResourceLabel(
            ResourceIds.availableSpotsCountLabel,
            UiText.PlainText(freeSpots.size.toString()),
            UiText.PlainText(size.toString())
        )
    }
}

private fun List<LocationDetails.ChargingSpot>.getAvailabilityStatus(): Int {
    val freeSpots = filter(SpotStatusFilter.AVAILABLE.predicate)
    val outOfOrder = filter(SpotStatusFilter.OUT_OF_ORDER.predicate)

    return when {
        // Uses the same out-of-order rule as the label. An empty spot list matches neither of the
        // first two cases and gets the occupied colour.
        freeSpots.isEmpty() && outOfOrder.isNotEmpty() -> ColorRes.statusOutOfOrder
        freeSpots.isNotEmpty() -> ColorRes.statusAvailable
        else -> ColorRes.statusOccupied
    }
}

/**
 * Expects entries with Monday first and names each entry with DayOfWeek.of(index + 1). The list is
 * then rotated so today leads: on Thursday (index 3) the order runs Thursday to Sunday, then
 * Monday to Wednesday.
 */
private fun List<LocationDetails.RegularHours>.getWeekOpeningHours(date: LocalDate): List<OpeningHoursListItem> {
    val today = date.dayOfWeek.value - 1

    val weekOpeningHours = mapIndexed { index, regularHours ->
        val dayHours = when (regularHours) {
            is LocationDetails.RegularHours.RegularHoursOpen -> {
                UiText.PlainText(
                    buildString {
                        // Each span's fromTo goes on its own line, and trimEnd drops the last
                        // newline. A day without spans gives empty text.
                        regularHours.timeSpans.forEach { timeSpan ->
                            append(timeSpan.fromTo + "\n")
                        }
                    }.trimEnd()
                )
            }

            is LocationDetails.RegularHours.RegularHoursClosed -> {
                UiText.ResourceLabel(ResourceIds.closedLabel)
            }
        }
        val day = DayOfWeek.of(index + 1).getDisplayName(TextStyle.FULL, Locale.getDefault())

        OpeningHoursListItem(
            dayOfWeek = UiText.PlainText(day),
            timeSpans = dayHours
        )
    }

    return weekOpeningHours.subList(today, weekOpeningHours.size) +
            weekOpeningHours.subList(0, today)
}

fun LocationDetails.ParkingRestriction.getAccessRestrictionLabel(): UiText {
    return when (this) {
        LocationDetails.ParkingRestriction.CustomersOnly -> UiText.ResourceLabel(
            ResourceIds.customersOnlyLabel
        )

        LocationDetails.ParkingRestriction.PartiallyRestricted -> UiText.ResourceLabel(
            ResourceIds.partiallyRestrictedLabel
        )
    }
}

private fun LocationDetails.ParkingType.getParkingTypeLabel(): UiText {
    return when (this) {
        LocationDetails.ParkingType.OnStreet -> UiText.ResourceLabel(
            ResourceIds.onStreetLabel
        )

        LocationDetails.ParkingType.OnDriveway -> UiText.ResourceLabel(
            ResourceIds.onDrivewayLabel
        )

        LocationDetails.ParkingType.ParkingLot -> UiText.ResourceLabel(
            ResourceIds.parkingLotLabel
        )

        LocationDetails.ParkingType.ParkingGarage -> UiText.ResourceLabel(
            ResourceIds.parkingGarageLabel
        )

        LocationDetails.ParkingType.UndergroundGarage -> UiText.ResourceLabel(
            ResourceIds.undergroundGarageLabel
        )

        LocationDetails.ParkingType.AlongMotorway -> UiText.ResourceLabel(
            ResourceIds.alongMotorwayLabel
        )
    }
}


/**
 * A null parking restriction or type gives empty text and no icon, and null opening hours stay
 * null. The city line joins the zip and the city with one space. The loyalty flag is set only on
 * an exact match with the program id.
 */
fun LocationDetails.toStationDetails(currentDate: LocalDate, currentTime: LocalTime) =
    StationDetailsModel(
        locationId = locationId,
        addressStreet = address.street,
        addressCity = "${address.zip.toSafeString()} ${address.city}",
        geoLocation = Location(address.latitude, address.longitude),
        updatedAt = updatedAt,
        operator = operatorName,
        chargingSpots = spots,
        spotStateColor = spots.getAvailabilityStatus(),
        totalAvailable = spots.getAvailabilityLabel(),
        maxPowerInKw = spots.getMaxPowerKw(),
        isSelectedPartnerStation = isSelectedPartner,
        operatorLogoUrl = operatorLogoUrl,
        parkingRestriction = parkingRestriction?.getAccessRestrictionLabel() ?: UiText.empty(),
        parkingType = parkingType?.getParkingTypeLabel() ?: UiText.empty(),
        parkingTypeImage = parkingType?.getParkingTypeNameRes(),
        openingHours = openingHours?.getWeekOpeningHours(currentDate),
        openNow = getOpeningStatus(currentDate, currentTime),
        isFavorite = isFavorite,
        supportTelephoneNumber = supportTelephoneNumber,
        isLoyaltyProgramVisible = loyaltyProgram == "bp_loyalty"
    )
