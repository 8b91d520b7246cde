/*
 * Maps each call of the charge-at-home API onto one HTTP request under the chargeathome/v1 path.
 * Each request is built inside a service.fetch block that sets the method, the encoded path, any
 * query parameters and any body, and fetch yields an ApiResult. The only state is a zone id taken
 * once from the time zone given at construction. It turns calendar dates into UTC instants for the
 * charging-record filters and is sent as the timezone parameter for daily schedules. Stopping a
 * session takes two requests in order, and location coordinates are rounded to six decimals before
 * they are sent.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.FeaturePatch
import com.lansanor.android.emsp.network.api.chargeAtHome.toPatchDto
import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationMode
import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationModeBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.BoostEnabledBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeAccSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeHistoryResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeLocation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeMonthlyChargingStatisticsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeYearlyChargingStatisticsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargingScheduleResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ClaimHomeChargingStationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ClaimHomeStationResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.CreateChargerLocationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.EditChargerLocationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareAutoUpdateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUpdateResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUserConsent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUserConsentResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GetHomeStationsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GetPVInstallationsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GetUserChargeAtHomeLocationsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.MessageChannel
import com.lansanor.android.emsp.network.api.chargeAtHome.models.NightModeEnabledBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecast
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecastResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallationCreateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PatchHomeStationResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PubNubAuthRequestBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PubNubAuthResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PvEnabledBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PvThresholdBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.RebootChargerBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.SavingsBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.SetPvSurplusModeBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StartChargingSessionRequestBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StartChargingSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFeatures
import com.lansanor.android.emsp.network.api.chargeAtHome.models.Tariff
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TariffCreateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TotalChargedResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.UpdateHomeChargingStationBody
import com.lansanor.android.emsp.network.api.common.ChannelName

import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonPrimitive

/**
 * The timeZone argument is read only to build zoneId, and its default is evaluated when the client
 * is constructed. A later change of the JVM default zone therefore does not reach an existing
 * instance.
 */
internal class ChargeAtHomeClient(
    private val service: ApiRequestFactory,
    timeZone: TimeZone = TimeZone.getDefault()
) : ChargeAtHomeApi {

    /**
     * Built from the zone's id string, so every date conversion in this class uses the same zone
     * rules, and the same id is sent as the timezone query parameter.
     */
    private val zoneId: ZoneId = ZoneId.of(timeZone.id)

    override suspend fun getUserChargeAtHomeLocations(): ApiResult<GetUserChargeAtHomeLocationsResponse> =
        service.fetch {
            method = HttpMethod.Get
            url { encodedPath = "chargeathome/v1/locations" }
        }

    override suspend fun getHomeStations(): ApiResult<GetHomeStationsResponse> =
        service.fetch {
            method = HttpMethod.Get
            url { encodedPath = "chargeathome/v1/stations" }
        }

    /**
     * chargerId is inserted into the path exactly as given, because encodedPath takes its text as
     * already encoded and does not escape it again.
     */
    override suspend fun getHomeStation(chargerId: String): ApiResult<HomeChargingStation> =
        service.fetch {
            method = HttpMethod.Get
            url { encodedPath = "chargeathome/v1/stations/$chargerId" }
        }

    override suspend fun getTariffs(): ApiResult<List<Tariff>> =
        service.fetch {
            method = HttpMethod.Get
            url { encodedPath = "chargeathome/v1/energy-contracts" }
        }

    override suspend fun getPVInstallations(): ApiResult<GetPVInstallationsResponse> =
        service.fetch {
            method = HttpMethod.Get
            url { encodedPath = "chargeathome/v1/pv-installations" }
        }

    /**
     * Whatever the method name says, this writes the night-mode setting: the flag is wrapped in
     * NightModeEnabledBody and PUT to the station's night-mode path.
     */
    override suspend fun setStationEnabled(
        chargerId: String,
        nightModeEnabled: Boolean
    ): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Put
            setBody(NightModeEnabledBody(nightModeEnabled))
            url { encodedPath = "chargeathome/v1/stations/$chargerId/device-configuration/night-mode" }
        }

    override suspend fun setPvThreshold(id: String, pvThreshold: Int): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Put
            setBody(PvThresholdBody(pvThreshold))
            url { encodedPath = "chargeathome/v1/stations/$id/device-configuration/pv-threshold" }
        }

    /**
     * The enabled flag travels as BoostEnabledBody to the boost-mode path of the device
     * configuration.
     */
    override suspend fun setSmartChargingEnabled(id: String, enabled: Boolean): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Put
            setBody(BoostEnabledBody(enabled))
            url { encodedPath = "chargeathome/v1/stations/$id/device-configuration/boost-mode" }
        }

    /**
     * Setting the body after the url makes no difference, since both only fill the same request
     * builder before fetch sends it.
     */
    override suspend fun setAutoUpdateEnabled(chargerId: String, enabled: Boolean): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Put
            url { encodedPath = "chargeathome/v1/stations/$chargerId/device-configuration/auto-update" }
            setBody(FirmwareAutoUpdateBody(enabled))
        }

    /**
     * Reads back the resource that setAutoUpdateEnabled writes, and decodes it into the same body
     * type.
     */
    override suspend fun getFirmwareAutoUpdate(chargerId: String): ApiResult<FirmwareAutoUpdateBody> =
        service.fetch {
            method = HttpMethod.Get
            url { encodedPath = "chargeathome/v1/stations/$chargerId/device-configuration/auto-update" }
        }

    override suspend fun setPvSurplusMode(id: String, mode: StationFeatures.PvSurplus.Mode): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Put
            url { encodedPath = "chargeathome/v1/stations/$id/device-configuration/pv-surplus-charging" }
            setBody(SetPvSurplusModeBody(mode))
        }

    override suspend fun resetHomeStation(chargerId: String): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Post
            url {
                encodedPath = "chargeathome/v1/stations/$chargerId/reboot"
                // This setBody sits inside the url block, but URLBuilder has no setBody. The call
                // therefore resolves to the enclosing request builder, and the reboot body is
                // still sent with the POST.
                setBody(RebootChargerBody())
            }
        }

    /**
     * Each channel name is wrapped as a MessageChannel, keeping the list order. An empty list
     * gives an empty channel list in the body.
     */
    override suspend fun getPubNubAuth(channels: List<ChannelName>): ApiResult<PubNubAuthResponse> =
        service.fetch {
            method = HttpMethod.Post
            url { encodedPath = "chargeathome/v1/event-subscriptions/pubnub/auth" }
            setBody(PubNubAuthRequestBody(channels.map { MessageChannel(it) }))
        }

    override suspend fun getHistory(
        chargerId: String,
        from: LocalDate,
        to: LocalDate,
        rfidCardIds: List<String>,
        page: Int,
        pageSize: Int
    ): ApiResult<ChargeAtHomeHistoryResponse> =
        service.fetch {
            // Both days of the range are included. The from date starts at local midnight, and the
            // to date is taken at its end of day through atEndOfDay, both in zoneId.
            val fromDatetime = from.atStartOfDay().atZone(zoneId)
            val toDatetime = to.atEndOfDay().atZone(zoneId)
            method = HttpMethod.Get
            url {
                encodedPath = "chargeathome/v1/chargingrecords"
                parameters.apply {
                    // ISO_INSTANT prints the zoned value as a UTC instant with a Z suffix. For
                    // example, in a zone at UTC+2, local midnight is sent as 22:00 on the previous
                    // day.
                    val formatter = DateTimeFormatter.ISO_INSTANT
                    append("start_date_time_after", fromDatetime.format(formatter))
                    append("start_date_time_before", toDatetime.format(formatter))
                    append("station_id", chargerId)
                    // Each card id becomes its own rfid_card_id parameter, so the key repeats. An
                    // empty list sends no card filter at all.
                    rfidCardIds.forEach { cardId ->
                        append("rfid_card_id", cardId)
                    }
                    // page is sent unchanged as the offset value and pageSize as the limit. The
                    // sort key asks for records ordered by start_date_time.
                    append("offset", page.toString())
                    append("limit", pageSize.toString())
                    append("sort", "start_date_time")
                }
            }
        }

    override suspend fun getTotalCharged(
        chargerId: String,
        from: LocalDate,
        to: LocalDate,
        rfidCardIds: List<String>,
    ): ApiResult<TotalChargedResponse> =
        service.fetch {
            val fromDatetime = from.atStartOfDay().atZone(zoneId)
            val toDatetime = to.atEndOfDay().atZone(zoneId)
            method = HttpMethod.Get
            url {
                encodedPath = "chargeathome/v1/chargingrecords/total-charged"
                parameters.apply {
                    val formatter = DateTimeFormatter.ISO_INSTANT
                    // Unlike getHistory, this range filters on created_at rather than
                    // start_date_time, and no offset, limit or sort parameters are sent.
                    append("created_at_after", fromDatetime.format(formatter))
                    append("created_at_before", toDatetime.format(formatter))
                    append("station_id", chargerId)
                    rfidCardIds.forEach { cardId ->
                        append("rfid_card_id", cardId)
                    }
                }
            }
        }

    override suspend fun getYearlyStatistics(
        chargerId: String,
        year: Int,
        rfidCardIds: List<String>,
    ): ApiResult<ChargeAtHomeYearlyChargingStatisticsResponse> {
        val urlPath = "chargeathome/v1/statistics/charging-records/years/$year"
        return service.fetch {
            method = HttpMethod.Get
            // The query is built by StationUrlQuery from the path, the station id, this client and
            // the card ids. The year appears only in the path.
            url(StationUrlQuery(urlPath, chargerId, this@ChargeAtHomeClient, rfidCardIds))
        }
    }

    override suspend fun getMonthlyStatistics(
        chargerId: String,
        year: Int,
        month: Int,
        rfidCardIds: List<String>,
    ): ApiResult<ChargeAtHomeMonthlyChargingStatisticsResponse> {
        // The month goes into the path as the plain number it is given, so 3 is sent as 3, not 03.
        val urlPath = "chargeathome/v1/statistics/charging-records/years/$year/months/$month"
        return service.fetch {
            method = HttpMethod.Get
            url(StationUrlQuery(urlPath, chargerId, this@ChargeAtHomeClient, rfidCardIds))
        }
    }

    override suspend fun getChargingSchedule(chargerId: String, date: LocalDate): ApiResult<ChargingScheduleResponse> =
        service.fetch {
            method = HttpMethod.Get
            url {
                // The day is written with toDBNFormat. The timezone parameter carries zoneId.id,
                // for example a region id such as Europe/Berlin.
                encodedPath = "chargeathome/v1/stations/$chargerId/statistics/day/${date.toDBNFormat()}"
                parameters.append("timezone", zoneId.id)
            }
        }

    /**
     * The station is chosen by a query parameter rather than the path. This response is what
     * stopChargingSession scans for a session id before it sends a stop.
     */
    override suspend fun getChargingSession(chargerId: String): ApiResult<ChargeAtHomeSessionResponse> =
        service.fetch {
            method = HttpMethod.Get
            url {
                encodedPath = "chargeathome/v1/charging-sessions"
                parameters.append("station_id", chargerId)
                parameters.append("include_momentary_charging_speed_watts", "true")
            }
        }

    override suspend fun getAccSession(chargerId: String): ApiResult<ChargeAtHomeAccSessionResponse> =
        service.fetch {
            method = HttpMethod.Get
            url {
                // Same station filter as getChargingSession, without the momentary speed flag.
                encodedPath = "chargeathome/v1/charging-sessions/accumulated"
                parameters.append("station_id", chargerId)
            }
        }

    override suspend fun getSavings(chargerId: String, from: LocalDate, to: LocalDate): ApiResult<SavingsBody> =
        service.fetch {
            method = HttpMethod.Get
            url {
                // Unlike the charging-record filters, the range goes as plain dates via
                // toDBNFormat, with no zone and no time of day applied.
                encodedPath = "chargeathome/v1/stations/$chargerId/statistics/savings"
                parameters.apply {
                    append("from", from.toDBNFormat())
                    append("to", to.toDBNFormat())
                }
            }
        }

    override suspend fun getPvForecast(chargerId: String): ApiResult<PVForecastResponse> =
        service.fetch {
            method = HttpMethod.Get
            url {
                encodedPath = "chargeathome/v1/stations/$chargerId/charging-schedules/pv-forecast-schedule"
                // Status values are sent as their serialized names, without JSON quotes
                parameters.apply {
                    // The status key is appended twice, so the query carries both values.
                    append("status", Json.encodeToJsonElement(PVForecast.Status.Planned).jsonPrimitive.content)
                    append("status", Json.encodeToJsonElement(PVForecast.Status.InProgress).jsonPrimitive.content)
                }
            }
        }

    override suspend fun startChargingSession(chargerId: String): ApiResult<StartChargingSessionResponse> =
        service.fetch {
            method = HttpMethod.Post
            // Starting sends the station id in the body, while cancelChargingSession puts a
            // session id in the path.
            setBody(StartChargingSessionRequestBody(chargerId))
            url { encodedPath = "chargeathome/v1/chargingsessions/start" }
        }

    override suspend fun cancelChargingSession(sessionId: String): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Post
            url {
                // A Unit body is set from inside the url block; the call still resolves to the
                // request builder, as in resetHomeStation.
                setBody(Unit)
                encodedPath = "chargeathome/v1/chargingsessions/$sessionId/stop"
            }
        }

    /**
     * Stops the charger's current session: the session is looked up first, then stopped by its id.
     * A charger without a session is left as it is.
     */
    override suspend fun stopChargingSession(chargerId: String): ApiResult<Unit> =
        when (val result = getChargingSession(chargerId)) {
            is ApiResult.Success -> result.value.sessions.firstNotNullOfOrNull { it.sessionId }
                ?.let { cancelChargingSession(it.value) }
                ?: ApiResult.Success(Unit)
            is ApiResult.Failure -> result
        }

    override suspend fun getFirmwareUpdate(): ApiResult<FirmwareUpdateResponse> =
        service.fetch {
            method = HttpMethod.Get
            url { encodedPath = "chargeathome/v1/firmware/updates" }
        }

    override suspend fun submitFirmwareConsent(
        decision: FirmwareUserConsent.Decision,
        chargerId: String,
        firmwareId: String,
    ): ApiResult<FirmwareUserConsentResponse> =
        service.fetch {
            method = HttpMethod.Post
            url {
                encodedPath = "chargeathome/v1/firmware/consents"
                // As in resetHomeStation, this setBody reaches the request builder even though it
                // sits in the url block. The consent is built from decision, chargerId and
                // firmwareId.
                setBody(
                    FirmwareUserConsent(
                        decision,
                        chargerId,
                        firmwareId
                    )
                )
            }
        }

    override suspend fun claimHomeStation(
        registrationCode: String,
        dryRun: Boolean,
    ): ApiResult<ClaimHomeStationResponse> =
        service.fetch {
            method = HttpMethod.Post
            // The registration code goes in the body, and dryRun is sent as the text true or false
            // in the dryrun parameter.
            setBody(ClaimHomeChargingStationBody(registrationCode))
            url {
                encodedPath = "chargeathome/v1/stations/claim"
                parameters.append("dryrun", dryRun.toString())
            }
        }

    override suspend fun patchFeatures(
        stationId: String,
        featurePatch: FeaturePatch
    ): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Patch
            url { encodedPath = "chargeathome/v1/stations/$stationId/features" }
            // The patch is converted by toPatchDto first, so the request body has the DTO's
            // serialized form, not FeaturePatch's.
            setBody(featurePatch.toPatchDto())
        }

    override suspend fun unlinkHomeStation(chargerId: String): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Post
            url {
                // Same pattern as cancelChargingSession: a Unit body is set from within the url
                // block.
                setBody(Unit)
                encodedPath = "chargeathome/v1/stations/$chargerId/unclaim"
            }
        }

    override suspend fun setAuthorizationMode(chargerId: String, mode: AuthorizationMode): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Put
            // The mode is encoded to its JSON form, and the primitive's content gives its serial
            // name without quotes. jsonPrimitive throws IllegalArgumentException if the mode ever
            // encodes to an object or an array.
            setBody(AuthorizationModeBody(Json.encodeToJsonElement(mode).jsonPrimitive.content))
            url { encodedPath = "chargeathome/v1/stations/$chargerId/authorizationmode" }
        }

    override suspend fun createChargerLocation(data: CreateChargerLocationBody): ApiResult<ChargeAtHomeLocation> {
        // copy leaves the caller's data with its unrounded coordinates. For example, a latitude of
        // 52.1234565 is sent as 52.123456, and 52.1234575 as 52.123458.
        val roundedGeoLocation = data.geoLocation.copy(
            lat = data.geoLocation.lat.roundToSixDecimals(),
            long = data.geoLocation.long.roundToSixDecimals()
        )
        val updatedData = data.copy(geoLocation = roundedGeoLocation)

        return service.fetch {
            method = HttpMethod.Post
            setBody(updatedData)
            url { encodedPath = "chargeathome/v1/locations" }
        }
    }

    override suspend fun editChargerLocation(
        id: String,
        data: EditChargerLocationBody
    ): ApiResult<Unit> {
        // Same rounding as createChargerLocation, applied to a copy. The edit is then sent with
        // PATCH to the location's own id path.
        val roundedGeoLocation = data.geoLocation.copy(
            lat = data.geoLocation.lat.roundToSixDecimals(),
            long = data.geoLocation.long.roundToSixDecimals()
        )
        val updatedData = data.copy(geoLocation = roundedGeoLocation)

        return service.fetch {
            method = HttpMethod.Patch
            setBody(updatedData)
            url { encodedPath = "chargeathome/v1/locations/$id" }
        }
    }

    override suspend fun deleteChargerLocation(id: String): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Delete
            url { encodedPath = "chargeathome/v1/locations/$id" }
        }

    override suspend fun deleteEnergyContract(contractId: String): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Delete
            url { encodedPath = "chargeathome/v1/energy-contracts/$contractId" }
        }

    override suspend fun createPVInstallation(data: PVInstallationCreateBody): ApiResult<PVInstallation> =
        service.fetch {
            method = HttpMethod.Post
            setBody(data)
            url { encodedPath = "chargeathome/v1/pv-installations" }
        }

    override suspend fun deletePvInstallation(id: String): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Delete
            url { encodedPath = "chargeathome/v1/pv-installations/$id" }
        }

    /**
     * Tariffs share the energy-contracts path: getTariffs lists it, this posts a new contract to
     * it, and deleteEnergyContract removes one by id.
     */
    override suspend fun createTariff(data: TariffCreateBody): ApiResult<Tariff> =
        service.fetch {
            method = HttpMethod.Post
            setBody(data)
            url { encodedPath = "chargeathome/v1/energy-contracts" }
        }

    /**
     * Renaming is a PATCH of the station resource itself, with only the name in the body.
     */
    override suspend fun renameHomeStation(chargerId: String, name: String): ApiResult<PatchHomeStationResponse> =
        service.fetch {
            method = HttpMethod.Patch
            setBody(UpdateHomeChargingStationBody(name))
            url { encodedPath = "chargeathome/v1/stations/$chargerId" }
        }

    /**
     * The flag is sent as PvEnabledBody to the pv-forecast-charging path, which is separate from
     * the pv-surplus-charging mode set by setPvSurplusMode.
     */
    override suspend fun setPvEnabled(chargerId: String, enabled: Boolean): ApiResult<Unit> =
        service.fetch {
            method = HttpMethod.Put
            setBody(PvEnabledBody(enabled))
            url { encodedPath = "chargeathome/v1/stations/$chargerId/device-configuration/pv-forecast-charging" }
        }

    /**
     * Rounds through the decimal text of the double, so a half is judged on the printed digits
     * rather than the exact binary value, which for 52.1234565 lies slightly off the half.
     * HALF_EVEN then sends a tie to the even digit. NaN or an infinite value prints as text that
     * BigDecimal rejects with NumberFormatException.
     */
    private fun Double.roundToSixDecimals(): Double =
        BigDecimal(this.toString())
            .setScale(6, RoundingMode.HALF_EVEN)
            .toDouble()
}
