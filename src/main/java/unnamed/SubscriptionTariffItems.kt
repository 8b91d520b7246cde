/*
 * Builds the display rows for a subscription and tariff conditions list: key-value rows for the
 * tariff, a divider, then charging blocks per operator with prices and blocking fees. The entry
 * points differ mainly in where the contract dates come from. toChargingConditions fetches the
 * tariff and takes its dates from the stored subscription. createItems starts the contract today,
 * and createFollowupItems starts it at the active subscription's end date. All of them end with
 * chargingItems, which lists operator conditions or, for mutable tariffs, a default operator
 * block; superscripts from the disclaimer resolver are appended to fee and deadline texts.
 */
package unnamed

import android.content.Context
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import com.lansanor.android.emsp.network.api.chargeAndPay.models.isFixedPricing
import com.lansanor.android.emsp.network.api.chargeAndPay.models.isMarkupPricing
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.FormatStyle
import kotlin.math.abs
import kotlin.math.max

/**
 * Implements SubscriptionItemFactory and keeps no mutable state of its own, so each call rebuilds
 * its rows only from the arguments and injected helpers. The context supplies plural and string
 * resources, the clock provider picks 12- or 24-hour time text, and timeProvider decides what
 * today is.
 */
internal class SubscriptionTariffItems(
    private val context: Context,
    private val currencyFormatter: CurrencyFormatter,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val featureFlagManager: FeatureFlags2,
    private val systemClockInformationProvider: SystemClockInfoProvider,
    private val disclaimerResolver: DisclaimerResolver,
    private val timeProvider: ZonedClock
) : SubscriptionItemFactory {

    override suspend fun toChargingConditions(
        subscription: Subscription
    ): List<ChargingConditions.ChargingCondition> {
        // The tariff is looked up by the subscription's tariffId; the subscription's own fields
        // are used only on the success path.
        return when (val tariffResult = chargeAndPayApi.getTariff(subscription.tariffId)) {
            is ApiResult.Success -> {
                // Subscription rows come first, then one divider, then the charging blocks; each
                // condition block adds its own trailing divider.
                buildList {
                    addAll(subscriptionItems(tariffResult.value, subscription))
                    add(ChargingConditions.ChargingCondition.DividerItem)
                    addAll(chargingItems(tariffResult.value))
                }
            }

            is ApiResult.Failure -> {
                // A failed fetch is logged with both ids and produces an empty list, not even the
                // divider, so the caller never gets a partial list.
                AppLogger.error(
                    this,
                    "Error loading tariff (${subscription.tariffId}) for subscription (${subscription.id})",
                    tariffResult.error
                )
                emptyList()
            }

        }
    }

    /**
     * Preview for a contract that would start today; the dates come from defaultItems, not from
     * any stored subscription.
     */
    override fun createItems(tariff: Tariff): List<ChargingConditions.ChargingCondition> {
        val items = mutableListOf<ChargingConditions.ChargingCondition>()
        items += defaultItems(tariff)
        items += ChargingConditions.ChargingCondition.DividerItem
        items += chargingItems(tariff)

        return items
    }

    override fun createFollowupItems(
        tariff: Tariff,
        activeSubscription: Subscription
    ): List<ChargingConditions.ChargingCondition> {
        val items = mutableListOf<ChargingConditions.ChargingCondition>()
        // The follow-up contract starts on the active subscription's end date, so its start row
        // repeats that date.
        val subscriptionStart = DateFormats.parseDate(activeSubscription.endDate)
        // A null duration adds zero months, so end equals start and the deadline lands notice days
        // before the start. plusMonths clamps to the last valid day, so a start on the 31st plus
        // one month ends on the 30th or earlier.
        val subscriptionEnd = subscriptionStart.plusMonths(tariff.duration?.toLong() ?: 0L)
        items.addAll(
            listOfNotNull(
                tariffNameItem(tariff),
                monthlyFeeItem(tariff),
                signUpFeeItem(tariff),
                rfidCardItem(tariff),
                startDateLineItem(subscriptionStart),
                endDateLineItem(subscriptionEnd),
                contractDurationItem(tariff),
                automaticRenewalItem(tariff),
                cancellationDeadlineItem(tariff, subscriptionEnd),
                plugAndChargeItem(tariff)
            )
        )
        items.add(ChargingConditions.ChargingCondition.DividerItem)
        items.addAll(chargingItems(tariff))

        return items
    }

    /**
     * Maps the subscription load result to a screen event; on failure the error is discarded and
     * only SessionFailed is returned.
     */
    override fun createState(
        result: ApiResult<Subscription>,
        disclaimerResolver: DisclaimerResolver
    ): ChargeSessionEvent2 = when (result) {
        is ApiResult.Success -> ChargeSessionEvent2.SessionEnded(
            subscription = result.value,
            // Only an active subscription can be changed, and cancelled while it still renews.
            isSubmitEnabled = result.value.status == Subscription.Status.Active,
            isCancellable = result.value.status == Subscription.Status.Active && result.value.automaticRenewal,
            disclaimer = UiText.ResourceLabel(
                R.string.disclaimer_title,
                UiText.ResourceLabel(R.string.disclaimer_title_argument)
            )
        )

        is ApiResult.Failure -> ChargeSessionEvent2.SessionFailed
    }

    /**
     * Rows for an existing subscription: dates, renewal flag and notice period come from the
     * subscription, not the tariff, and unlike the preview lists there is no RFID card row.
     * listOfNotNull here only removes the sign-up fee row when that fee is zero.
     */
    private fun subscriptionItems(
        tariff: Tariff,
        subscription: Subscription
    ): List<ChargingConditions.ChargingCondition> {
        return listOfNotNull(
            tariffNameItem(tariff),
            monthlyFeeItem(tariff),
            signUpFeeItem(tariff),
            contractDurationItem(tariff),
            startDateItem(subscription),
            endDateItem(subscription),
            renewalItem(subscription),
            cancellationNoticeItem(subscription),
            plugAndChargeItem(tariff)
        )
    }

    /**
     * Same row set as createFollowupItems but anchored on today; with a 12-month duration the end
     * row is twelve months after today and the deadline is cancellationNoticePeriodDays before
     * that end.
     */
    fun defaultItems(tariff: Tariff): List<ChargingConditions.ChargingCondition> {
        val today = today()
        val subscriptionEnd = today.plusMonths(tariff.duration?.toLong() ?: 0L)

        return listOfNotNull(
            tariffNameItem(tariff),
            monthlyFeeItem(tariff),
            signUpFeeItem(tariff),
            rfidCardItem(tariff),
            startDateLineItem(today),
            endDateLineItem(subscriptionEnd),
            contractDurationItem(tariff),
            automaticRenewalItem(tariff),
            cancellationDeadlineItem(tariff, subscriptionEnd),
            plugAndChargeItem(tariff)
        )
    }

    fun tariffNameItem(tariff: Tariff): ChargingConditions.ChargingCondition {
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.tariffNameLabel),
            UiText.PlainText(tariff.name)
        )
    }

    /**
     * The value text keeps a %s after the slash, paired with the month unit label as its argument,
     * so the row reads as the formatted amount per month unit.
     */
    fun monthlyFeeItem(tariff: Tariff): ChargingConditions.ChargingCondition {
        val monthlyFeeText = MonetaryAmount(
            tariff.subscriptionMonthlyFee,
            tariff.currency
        ).formatted(currencyFormatter)

        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.monthlyFeeLabel),
            UiText.PlainText(monthlyFeeText + "/%s", UiText.ResourceLabel(ResourceIds.monthUnit))
        )
    }

    fun signUpFeeItem(tariff: Tariff): ChargingConditions.ChargingCondition? {
        // Exact comparison with 0.0: only a fee of exactly zero hides the row, any other value,
        // negative included, is shown.
        return if (tariff.signUpFee == 0.0) {
            null
        } else {
            ChargingConditions.ChargingCondition.KeyValueItem(
                UiText.ResourceLabel(ResourceIds.signUpFeeLabel),
                UiText.PlainText(MonetaryAmount(tariff.signUpFee, tariff.currency).formatted(currencyFormatter))
            )
        }
    }

    /**
     * Always yields a row: a positive price shows the formatted amount, while zero or a negative
     * price shows the free-of-charge label.
     */
    fun rfidCardItem(tariff: Tariff): ChargingConditions.ChargingCondition {
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.rfidCardLabel),
            if (tariff.rfidCardPrice > 0.0) {
                UiText.PlainText(MonetaryAmount(tariff.rfidCardPrice, tariff.currency).formatted(currencyFormatter))
            } else {
                UiText.ResourceLabel(ResourceIds.freeOfChargeLabel)
            }
        )
    }

    /**
     * Formats an already computed LocalDate in SHORT style; the subscription variants further down
     * pass the stored date strings to formatDate instead.
     */
    fun startDateLineItem(startDate: LocalDate): ChargingConditions.ChargingCondition {
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.startDateLabel),
            UiText.PlainText(DateFormats.formatLocalDate(startDate, FormatStyle.SHORT))
        )
    }

    fun endDateLineItem(endDate: LocalDate): ChargingConditions.ChargingCondition {
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.endDateLabel),
            UiText.PlainText(DateFormats.formatLocalDate(endDate, FormatStyle.SHORT))
        )
    }

    /**
     * A null duration is not dropped; durationText turns it into the no-duration label.
     */
    fun contractDurationItem(tariff: Tariff): ChargingConditions.ChargingCondition {
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.contractDurationLabel),
            durationText(tariff)
        )
    }

    /**
     * Reads the tariff's renewal flag, used in preview lists; existing subscriptions use
     * renewalItem with the subscription's own flag.
     */
    fun automaticRenewalItem(tariff: Tariff): ChargingConditions.ChargingCondition {
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.automaticRenewalLabel),
            UiText.ResourceLabel(
                if (tariff.automaticRenewal) ResourceIds.yesLabel else ResourceIds.noLabel
            )
        )
    }

    /**
     * Deadline is the computed contract end minus the tariff's notice period, e.g. 30 notice days
     * put it 30 days before the end row. The superscript from getSuperscriptOne is appended
     * directly to the formatted date.
     */
    private fun cancellationDeadlineItem(
        tariff: Tariff,
        subscriptionEnd: LocalDate
    ): ChargingConditions.ChargingCondition {
        val cancellationDate = subscriptionEnd
            .minusDays(tariff.cancellationNoticePeriodDays.toLong())
        val cancellationDeadlineText = DateFormats.formatLocalDate(
            cancellationDate,
            FormatStyle.SHORT
        )
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.cancellationDeadlineLabel),
            UiText.PlainText(cancellationDeadlineText + disclaimerResolver.getSuperscriptOne())
        )
    }

    fun plugAndChargeItem(tariff: Tariff): ChargingConditions.ChargingCondition {
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.plugAndChargeLabel),
            UiText.ResourceLabel(
                if (tariff.plugAndChargeCapable) ResourceIds.yesLabel else ResourceIds.noLabel
            )
        )
    }

    /**
     * Passes the stored start date string straight to formatDate, without parsing it to a
     * LocalDate first.
     */
    private fun startDateItem(subscription: Subscription): ChargingConditions.ChargingCondition {
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.startDateLabel),
            UiText.PlainText(DateFormats.formatDate(subscription.startDate))
        )
    }

    private fun endDateItem(subscription: Subscription): ChargingConditions.ChargingCondition {
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.endDateLabel),
            UiText.PlainText(DateFormats.formatDate(subscription.endDate))
        )
    }

    /**
     * Uses the subscription's renewal flag, which can differ from the tariff flag shown by
     * automaticRenewalItem.
     */
    private fun renewalItem(subscription: Subscription): ChargingConditions.ChargingCondition {
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.automaticRenewalLabel),
            UiText.ResourceLabel(
                if (subscription.automaticRenewal) ResourceIds.yesLabel else ResourceIds.noLabel
            )
        )
    }

    /**
     * Parses the stored end date back to a LocalDate so the subscription's notice days can be
     * subtracted, then formats it in SHORT style and appends the same superscript as the preview
     * deadline.
     */
    private fun cancellationNoticeItem(subscription: Subscription): ChargingConditions.ChargingCondition {
        val cancellationDate = DateFormats.parseDate(subscription.endDate)
            .minusDays(subscription.cancellationNoticePeriodDays.toLong())
        val cancellationDateText = DateFormats.formatLocalDate(cancellationDate, FormatStyle.SHORT)
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.cancellationDeadlineLabel),
            UiText.PlainText(cancellationDateText + disclaimerResolver.getSuperscriptOne())
        )
    }

    /**
     * Produces the charging part of every list; the result can be empty only in the immutable
     * branch, when the tariff has no conditions.
     */
    private fun chargingItems(
        tariff: Tariff
    ): List<ChargingConditions.ChargingCondition> {
        val chargingItems = mutableListOf<ChargingConditions.ChargingCondition>()
        // Mutable tariffs never list all their conditions: at most the ones whose code starts with
        // IOY or ION, and only when ionityPremium is set, followed in every case by the default
        // operator header and note.
        if (tariff.mutable) {
            if (tariff.ionityPremium) {
                // Matches by prefix here, while dropRedundantIonCondition and cpoHeaderItem match
                // ION anywhere in the code; a null cpoCode never matches.
                val ionityChargingConditions = tariff.chargingConditions.filter {
                    it.cpoCode?.startsWith("IOY") == true || it.cpoCode?.startsWith("ION") == true
                }
                for (ionityChargingCondition in ionityChargingConditions) {
                    // The annotation is computed from the full condition list, not the filtered
                    // one, so every block in this loop gets the same superscript.
                    chargingItems += conditionItems(
                        chargingCondition = ionityChargingCondition,
                        annotation = disclaimerResolver.getSuperscriptForConditions(tariff.chargingConditions)
                    )
                }
            }
            chargingItems += defaultChargingItems()
        } else {
            // Sorting runs before the ION drop, and the drop takes the first match, so the
            // candidate is the first ION-containing condition in sorted order.
            val conditions = dropRedundantIonCondition(tariff.chargingConditions.sortByPartnerNetworkAndIon())
            for (chargingCondition in conditions) {
                chargingItems += conditionItems(
                    chargingCondition = chargingCondition,
                    annotation = disclaimerResolver.getSuperscriptForConditions(tariff.chargingConditions)
                )
            }
        }

        return chargingItems
    }

    // Drops the ION condition when its prices match those of the selected partner network.
    private fun dropRedundantIonCondition(
        conditions: List<Tariff.ChargingCondition>
    ): List<Tariff.ChargingCondition> {
        // Both lookups use contains and keep only the first match; any later ION or partner
        // conditions are ignored here.
        val ionCondition = conditions.firstOrNull { it.cpoCode?.contains("ION") == true }
        val selectedPartnerCondition = conditions.firstOrNull { it.cpoCode?.contains("SELECTED_PARTNER_NETWORK") == true }
        // A missing condition counts as all prices zero. With neither condition present the check
        // passes but nothing is removed; with an ION condition and no partner condition, ION is
        // dropped only if all four of its compared prices are zero or null.
        if (sameChargingPrices(ionCondition, selectedPartnerCondition)) {
            return if (ionCondition != null) {
                // List minus removes only the first element equal to ionCondition; the input list
                // itself is left as it is.
                conditions - ionCondition
            } else {
                conditions
            }
        } else {
            return conditions
        }
    }

    /**
     * Compares DC price, AC price, DC blocking fee per minute, then AC blocking fee per minute,
     * stopping at the first mismatch. Free minutes and paid time spans are not compared, so
     * conditions differing only there still count as the same.
     */
    private fun sameChargingPrices(
        ionCondition: Tariff.ChargingCondition?,
        selectedPartnerCondition: Tariff.ChargingCondition?
    ): Boolean {
        if (!pricesEqual(ionCondition?.dcPrice, selectedPartnerCondition?.dcPrice) ||
            !pricesEqual(ionCondition?.acPrice, selectedPartnerCondition?.acPrice)
        ) {
            return false
        }
        if (!pricesEqual(
                ionCondition?.dcBlockingFee?.feePerMinute,
                selectedPartnerCondition?.dcBlockingFee?.feePerMinute
            )
        ) {
            return false
        }
        return pricesEqual(
            ionCondition?.acBlockingFee?.feePerMinute,
            selectedPartnerCondition?.acBlockingFee?.feePerMinute
        )
    }

    /**
     * Null counts as 0.0 and values within 1e-6 are equal: 0.39 and 0.3900001 match, null and 0.0
     * match, 0.39 and 0.40 do not.
     */
    private fun pricesEqual(first: Double?, second: Double?): Boolean {
        val firstValue = first ?: 0.0
        val secondValue = second ?: 0.0

        return abs(firstValue - secondValue) < 1e-6
    }

    /**
     * A header of operator label and default operator label, then a note; it is called only from
     * the mutable branch, which adds no divider after it.
     */
    private fun defaultChargingItems(): List<ChargingConditions.ChargingCondition> {
        return listOf(
            ChargingConditions.ChargingCondition.HeaderItem(
                UiText.PlainText(
                    "%s - %s",
                    UiText.ResourceLabel(ResourceIds.chargingPointOperatorLabel),
                    UiText.ResourceLabel(ResourceIds.defaultOperatorLabel)
                )
            ),
            ChargingConditions.ChargingCondition.NoteItem(
                UiText.ResourceLabel(ResourceIds.defaultChargingNote)
            )
        )
    }

    /**
     * Builds one operator block: header, optional markup note, then price and blocking rows for
     * fixed pricing only, closed by a divider.
     */
    private fun conditionItems(
        chargingCondition: Tariff.ChargingCondition,
        annotation: String
    ): List<ChargingConditions.ChargingCondition> {
        val items = mutableListOf<ChargingConditions.ChargingCondition>()
        items.add(cpoHeaderItem(chargingCondition))
        val markupItem = markupItem(chargingCondition)
        if (markupItem != null) {
            items.add(markupItem)
        }
        // Conditions without fixed pricing show only the header, the optional markup note and the
        // divider, with no price or blocking rows.
        if (chargingCondition.pricingModel.isFixedPricing()) {
            // fixed pricing
            items.addAll(priceItems(chargingCondition, annotation))
            // Order is AC fee, AC free window, DC fee, DC free window. Each is null when its
            // blocking fee is missing, and a window row is also null when start equals end or
            // parsing fails.
            val blockingItems = listOfNotNull(
                acFeeRateItem(chargingCondition, annotation),
                acBlockingTimeItem(chargingCondition),
                dcFeeRateItem(chargingCondition, annotation),
                dcBlockingTimeItem(chargingCondition)
            )
            // The expandable section is added only when at least one blocking row exists, so
            // conditions without blocking fees get no empty section.
            if (blockingItems.isNotEmpty()) {
                items.add(
                    ChargingConditions.ChargingCondition.ExpandableSubtitleItem(
                        title = UiText.ResourceLabel(ResourceIds.blockingFeeSectionTitle),
                        children = blockingItems
                    )
                )
            }
        }
        // Every block ends with a divider, including the last block in the list.
        items.add(ChargingConditions.ChargingCondition.DividerItem)

        return items
    }

    fun priceItems(
        chargingCondition: Tariff.ChargingCondition,
        annotation: String
    ): List<ChargingConditions.ChargingCondition> {
        // Exact equality on the nullable prices: equal values, or both null, give a single AC row
        // labelled for AC and DC, and when both are null that row is null too and the list is
        // empty. Prices that differ by a tiny amount still get two rows, unlike pricesEqual.
        return if (chargingCondition.acPrice == chargingCondition.dcPrice) {
            listOfNotNull(acPriceItem(chargingCondition, annotation))
        } else {
            listOfNotNull(
                acPriceItem(chargingCondition, annotation),
                dcPriceItem(chargingCondition, annotation)
            )
        }
    }

    private fun blockingFeeItem(
        blockingFee: Tariff.BlockingFee,
        typeOfCharging: UiText,
        currency: String?,
        annotation: String
    ): ChargingConditions.ChargingCondition.KeyValueItem {
        // Rate text is the amount, then "/%s" paired with the minute unit label, then the
        // annotation; a null currency is passed on as an empty string.
        val blockingFeeText = MonetaryAmount(blockingFee.feePerMinute, currency.orEmpty()).formatted(currencyFormatter) +
                "/%s" +
                annotation
        // freeMinutes both selects the plural form and is the number filled in; the label then
        // reads as charging type followed by this text in parentheses.
        val freeMinutesText = context.resources.getQuantityString(
            DurationPluralResources.freeMinutesPlural,
            blockingFee.freeMinutes,
            blockingFee.freeMinutes
        )
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.PlainText(
                "%s (%s)",
                typeOfCharging,
                UiText.PlainText(freeMinutesText)
            ),
            UiText.PlainText(
                blockingFeeText,
                UiText.ResourceLabel(ResourceIds.minuteUnit)
            )
        )
    }

    private fun dcBlockingTimeItem(
        chargingCondition: Tariff.ChargingCondition
    ): ChargingConditions.ChargingCondition.KeyValueItem? {
        val dcBlockingFee = chargingCondition.dcBlockingFee ?: return null

        return blockingFeeTimeSpan(
            blockingFee = dcBlockingFee,
            typeOfCharging = UiText.ResourceLabel(ResourceIds.dcChargingLabel)
        )
    }

    private fun blockingFeeTimeSpan(
        blockingFee: Tariff.BlockingFee,
        typeOfCharging: UiText
    ): ChargingConditions.ChargingCondition.KeyValueItem? {
        // Identical paid start and end strings mean there is no free window, so no row is shown.
        // The comparison is on raw strings, so "8:00:00" and "08:00:00" count as different.
        if (blockingFee.paidStartTime == blockingFee.paidEndTime) {
            return null
        }
        // The display pattern follows the device's 12- or 24-hour setting, while parsing always
        // uses HH:mm:ss. SimpleDateFormat is created on each call, so no formatter instance is
        // shared.
        val turnAroundTimeFormat = if (systemClockInformationProvider.uses24HourClock()) {
            SimpleDateFormat("H:mm") // 24h
        } else {
            SimpleDateFormat("h:mm aa") // 12h
        }
        try {
            // Parse and format both use the default time zone, so the wall-clock time carries over
            // unchanged.
            val chargingEndTime = SimpleDateFormat("HH:mm:ss").parse(blockingFee.paidEndTime)
                ?: throw IllegalStateException("Failed to parse paidEndTime")
            val udrEndLocal = turnAroundTimeFormat.format(chargingEndTime)

            val chargingStartTime = SimpleDateFormat("HH:mm:ss").parse(blockingFee.paidStartTime)
                ?: throw IllegalStateException("Failed to parse paidStartTime")
            val udrStartLocal = turnAroundTimeFormat.format(chargingStartTime)

            // Paid end comes first and paid start second, marking the free window. E.g. paid
            // 08:00:00 to 20:00:00 shows (20:00—8:00) on a 24-hour clock or (8:00 PM—8:00 AM) on a
            // 12-hour clock, with the free-of-charge label as the value.
            return ChargingConditions.ChargingCondition.KeyValueItem(
                UiText.PlainText("%s ($udrEndLocal—$udrStartLocal)", typeOfCharging),
                UiText.ResourceLabel(ResourceIds.freeOfChargeLabel)
            )
        } catch (parseException: ParseException) {
            // A malformed time string is logged with both raw values, and the window row is left
            // out instead of breaking the whole list.
            AppLogger.error(
                blockingFee,
                "Failed to parse charging condition free time span " +
                        "${blockingFee.paidStartTime} - ${blockingFee.paidEndTime}",
                Throwable()
            )

            return null
        }
    }

    private fun cpoHeaderItem(chargingCondition: Tariff.ChargingCondition): ChargingConditions.ChargingCondition {
        return ChargingConditions.ChargingCondition.HeaderItem(
            text = UiText.PlainText(
                "%s - %s",
                UiText.ResourceLabel(ResourceIds.chargingPointOperatorLabel),
                when {
                    // Branches are tried in order. The last one falls back to operatorName, then
                    // to the code from its first '*' onward: "AB*CDE" gives "*CDE". A code without
                    // '*' is shown whole, because max lifts indexOf's -1 to 0.
                    chargingCondition.cpoCode == null ->
                        UiText.ResourceLabel(ResourceIds.defaultOperatorLabel)

                    // Checked before the partner test, so a code containing both ION and
                    // SELECTED_PARTNER_NETWORK gets the ION operator label.
                    chargingCondition.cpoCode!!.contains("IOY") ||
                            chargingCondition.cpoCode!!.contains("ION") ->
                        UiText.ResourceLabel(ResourceIds.ionityOperatorLabel)

                    // The superscript here is computed for this condition alone, unlike the price
                    // annotations, which use the tariff's whole condition list.
                    chargingCondition.cpoCode!!.contains("SELECTED_PARTNER_NETWORK") ->
                        UiText.PlainText(
                            context.getString(ResourceIds.partnerNetworkLabel) +
                                    disclaimerResolver.getSuperscriptForConditions(listOf(chargingCondition))
                        )

                    else -> UiText.PlainText(
                        chargingCondition.operatorName
                            ?: chargingCondition.cpoCode?.let { cpoCode ->
                                cpoCode.substring(
                                    max(
                                        0,
                                        cpoCode.indexOf('*')
                                    )
                                )
                            }.orEmpty()
                    )
                }
            )
        )
    }

    /**
     * Null when the condition has no DC blocking fee; otherwise a rate row built from the
     * condition's currency.
     */
    fun dcFeeRateItem(
        chargingCondition: Tariff.ChargingCondition,
        annotation: String
    ): ChargingConditions.ChargingCondition.KeyValueItem? {
        val dcBlockingFee = chargingCondition.dcBlockingFee ?: return null
        return blockingFeeItem(
            blockingFee = dcBlockingFee,
            typeOfCharging = UiText.ResourceLabel(ResourceIds.dcChargingLabel),
            currency = chargingCondition.currency,
            annotation = annotation
        )
    }

    /**
     * AC counterpart of dcFeeRateItem, with the same null rule and text layout.
     */
    fun acFeeRateItem(
        chargingCondition: Tariff.ChargingCondition,
        annotation: String
    ): ChargingConditions.ChargingCondition.KeyValueItem? {
        val acBlockingFee = chargingCondition.acBlockingFee ?: return null
        return blockingFeeItem(
            blockingFee = acBlockingFee,
            typeOfCharging = UiText.ResourceLabel(ResourceIds.acChargingLabel),
            currency = chargingCondition.currency,
            annotation = annotation
        )
    }

    private fun acBlockingTimeItem(
        chargingCondition: Tariff.ChargingCondition
    ): ChargingConditions.ChargingCondition.KeyValueItem? {
        val acBlockingFee = chargingCondition.acBlockingFee ?: return null
        return blockingFeeTimeSpan(
            blockingFee = acBlockingFee,
            typeOfCharging = UiText.ResourceLabel(ResourceIds.acChargingLabel)
        )
    }

    fun dcPriceItem(
        chargingCondition: Tariff.ChargingCondition,
        annotation: String
    ): ChargingConditions.ChargingCondition? {
        // A missing price or a missing unit drops the row. The text is the amount, "/", the unit
        // and the annotation, e.g. the amount followed by /kWh when the unit is kWh.
        val dcPrice = chargingCondition.dcPrice ?: return null
        val unit = chargingCondition.unit ?: return null
        val priceText = MonetaryAmount(
            dcPrice,
            chargingCondition.currency
        ).formatted(currencyFormatter) + "/" + unit + annotation
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(ResourceIds.dcChargingLabel),
            UiText.PlainText(priceText)
        )
    }

    fun acPriceItem(
        chargingCondition: Tariff.ChargingCondition,
        annotation: String
    ): ChargingConditions.ChargingCondition? {
        val acPrice = chargingCondition.acPrice ?: return null
        val unit = chargingCondition.unit ?: return null
        val priceText = MonetaryAmount(
            acPrice,
            chargingCondition.currency
        ).formatted(currencyFormatter) + "/" + unit + annotation
        return ChargingConditions.ChargingCondition.KeyValueItem(
            UiText.ResourceLabel(
                if (chargingCondition.acPrice == chargingCondition.dcPrice) {
                    ResourceIds.acDcChargingLabel
                } else {
                    ResourceIds.acChargingLabel
                }
            ),
            UiText.PlainText(priceText)
        )
    }

    /**
     * Markup pricing adds only a note row; conditionItems shows price rows for fixed pricing only.
     */
    fun markupItem(chargingCondition: Tariff.ChargingCondition): ChargingConditions.ChargingCondition? {
        return if (chargingCondition.pricingModel.isMarkupPricing()) {
            ChargingConditions.ChargingCondition.NoteItem(
                UiText.ResourceLabel(ResourceIds.markupPricingNote)
            )
        } else {
            null
        }
    }

    private fun durationText(
        tariff: Tariff
    ): UiText {
        // Duration is taken in months. Whole years use the years plural and anything else the
        // months plural, while a null duration gives the no-duration label.
        return tariff.duration?.let { duration ->
            val months = duration.toDouble()
            // Both values truncate toward zero: 24 gives "2 years" and 18 gives "18 months". 0
            // also passes the % 12 test and yields the years plural for 0.
            val years = (months / 12).toInt()
            val roundedMonths = months.toInt()
            if (roundedMonths % 12 == 0) {
                UiText.PlainText(
                    context.resources.getQuantityString(
                        DurationPluralResources.yearsPlural,
                        years,
                        years
                    )
                )
            } else {
                UiText.PlainText(
                    context.resources.getQuantityString(
                        DurationPluralResources.monthsPlural,
                        roundedMonths,
                        roundedMonths
                    )
                )
            }
        } ?: UiText.ResourceLabel(ResourceIds.noDurationLabel)
    }

    /**
     * Today is taken in timeProvider's zone rather than the device zone, so near midnight the
     * start date follows that zone.
     */
    private fun today(): LocalDate {
        return timeProvider.now()
            .atZone(timeProvider.zone)
            .toLocalDate()
    }

}
