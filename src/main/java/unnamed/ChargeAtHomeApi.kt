/*
 * Declares the suspending remote operations for home charging: claiming, linking, renaming,
 * resetting and configuring stations; reading sessions, history, statistics, totals, savings and
 * schedules; and managing PV installations, tariffs, energy contracts, locations and firmware.
 * Every call returns an ApiResult wrapping its response model. Calls whose only outcome is success
 * or failure return ApiResult<Unit>, while create calls return the created model. Targets are
 * identified by plain String ids, and date ranges and days are LocalDate values.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.FeaturePatch
import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationMode
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeAccSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeHistoryResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeLocation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeMonthlyChargingStatisticsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeYearlyChargingStatisticsResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargingScheduleResponse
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
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecastResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallationCreateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PatchHomeStationResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PubNubAuthResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.SavingsBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StartChargingSessionResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFeatures
import com.lansanor.android.emsp.network.api.chargeAtHome.models.Tariff
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TariffCreateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TotalChargedResponse
import com.lansanor.android.emsp.network.api.common.ChannelName
import java.time.LocalDate

interface ChargeAtHomeApi {

    /**
     * The decision is tied to one firmware on one charger, both given by string id.
     */
    suspend fun submitFirmwareConsent(
        decision: FirmwareUserConsent.Decision,
        chargerId: String,
        firmwareId: String
    ): ApiResult<FirmwareUserConsentResponse>

    suspend fun getHomeStation(
        chargerId: String
    ): ApiResult<HomeChargingStation>

    /**
     * A station is claimed by a code rather than a charger id, and the dryrun flag is sent along
     * with that code.
     */
    suspend fun claimHomeStation(
        code: String,
        dryrun: Boolean
    ): ApiResult<ClaimHomeStationResponse>

    suspend fun unlinkHomeStation(chargerId: String): ApiResult<Unit>

    suspend fun renameHomeStation(
        chargerId: String,
        name: String
    ): ApiResult<PatchHomeStationResponse>

    suspend fun getHomeStations(): ApiResult<GetHomeStationsResponse>

    /**
     * setStationEnabled, setPvEnabled, setSmartChargingEnabled and setAutoUpdateEnabled each take
     * an id and a single Boolean, and return only success or failure.
     */
    suspend fun setStationEnabled(id: String, enabled: Boolean): ApiResult<Unit>

    suspend fun resetHomeStation(id: String): ApiResult<Unit>

    /**
     * The PV surplus mode is restricted to the values of StationFeatures.PvSurplus.Mode.
     */
    suspend fun setPvSurplusMode(
        id: String,
        mode: StationFeatures.PvSurplus.Mode
    ): ApiResult<Unit>

    /**
     * The threshold is a plain Int, and no range is declared here.
     */
    suspend fun setPvThreshold(id: String, threshold: Int): ApiResult<Unit>

    suspend fun setPvEnabled(id: String, enabled: Boolean): ApiResult<Unit>

    suspend fun setSmartChargingEnabled(
        id: String,
        enabled: Boolean
    ): ApiResult<Unit>

    /**
     * Without overrides, no card filter is sent and the first page is requested: rfidCardIds is
     * empty, page is 0 and pageSize is 25. A caller passing page 2 keeps the 25-entry page size
     * unless it changes that as well.
     */
    suspend fun getHistory(
        chargerId: String,
        from: LocalDate,
        to: LocalDate,
        rfidCardIds: List<String> = emptyList(),
        page: Int = 0,
        pageSize: Int = 25
    ): ApiResult<ChargeAtHomeHistoryResponse>

    suspend fun setAutoUpdateEnabled(id: String, enabled: Boolean): ApiResult<Unit>

    /**
     * Reads back the auto-update setting as a FirmwareAutoUpdateBody, the counterpart of
     * setAutoUpdateEnabled.
     */
    suspend fun getFirmwareAutoUpdate(
        id: String
    ): ApiResult<FirmwareAutoUpdateBody>

    suspend fun getPVInstallations(): ApiResult<GetPVInstallationsResponse>

    suspend fun editChargerLocation(
        id: String,
        data: EditChargerLocationBody
    ): ApiResult<Unit>

    suspend fun deleteChargerLocation(id: String): ApiResult<Unit>

    /**
     * Unlike getHistory, rfidCardIds has no default here, so every caller must pass a list, even
     * an empty one. Year and month are plain Ints with no declared range.
     */
    suspend fun getMonthlyStatistics(
        chargerId: String,
        year: Int,
        month: Int,
        rfidCardIds: List<String>
    ): ApiResult<ChargeAtHomeMonthlyChargingStatisticsResponse>

    /**
     * Takes the same parameters as getMonthlyStatistics minus the month, again with a required
     * card list.
     */
    suspend fun getYearlyStatistics(
        chargerId: String,
        year: Int,
        rfidCardIds: List<String>
    ): ApiResult<ChargeAtHomeYearlyChargingStatisticsResponse>

    /**
     * Sends a whole FeaturePatch in one call, unlike the single-setting setters above.
     */
    suspend fun patchFeatures(
        id: String,
        patch: FeaturePatch
    ): ApiResult<Unit>

    suspend fun getFirmwareUpdate(): ApiResult<FirmwareUpdateResponse>

    suspend fun getUserChargeAtHomeLocations(): ApiResult<GetUserChargeAtHomeLocationsResponse>

    suspend fun getTariffs(): ApiResult<List<Tariff>>

    /**
     * Requests authorization for exactly the channel names passed in.
     */
    suspend fun getPubNubAuth(channels: List<ChannelName>): ApiResult<PubNubAuthResponse>

    /**
     * Shares getHistory's date range and card filter, but has no paging and no default for the
     * card list.
     */
    suspend fun getTotalCharged(
        chargerId: String,
        from: LocalDate,
        to: LocalDate,
        rfidCardIds: List<String>
    ): ApiResult<TotalChargedResponse>

    suspend fun getPvForecast(id: String): ApiResult<PVForecastResponse>

    suspend fun getChargingSession(
        chargerId: String
    ): ApiResult<ChargeAtHomeSessionResponse>

    /**
     * Same charger key as getChargingSession, but the result is a ChargeAtHomeAccSessionResponse.
     */
    suspend fun getAccSession(
        chargerId: String
    ): ApiResult<ChargeAtHomeAccSessionResponse>

    suspend fun startChargingSession(
        chargerId: String
    ): ApiResult<StartChargingSessionResponse>

    suspend fun stopChargingSession(chargerId: String): ApiResult<Unit>

    /**
     * Keyed by a session id, whereas startChargingSession and stopChargingSession take the charger
     * id.
     */
    suspend fun cancelChargingSession(sessionId: String): ApiResult<Unit>

    /**
     * A schedule is requested for a single day, not a range.
     */
    suspend fun getChargingSchedule(
        chargerId: String,
        date: LocalDate
    ): ApiResult<ChargingScheduleResponse>

    /**
     * Takes a date range like getTotalCharged, but has no card filter.
     */
    suspend fun getSavings(
        chargerId: String,
        from: LocalDate,
        to: LocalDate
    ): ApiResult<SavingsBody>

    suspend fun setAuthorizationMode(
        chargerId: String,
        mode: AuthorizationMode
    ): ApiResult<Unit>

    /**
     * Returns the created PVInstallation instead of Unit.
     */
    suspend fun createPVInstallation(
        data: PVInstallationCreateBody
    ): ApiResult<PVInstallation>

    suspend fun createTariff(
        data: TariffCreateBody
    ): ApiResult<Tariff>

    /**
     * The only call keyed by an energy contract id.
     */
    suspend fun deleteEnergyContract(contractId: String): ApiResult<Unit>

    suspend fun deletePvInstallation(id: String): ApiResult<Unit>

    suspend fun createChargerLocation(
        data: CreateChargerLocationBody
    ): ApiResult<ChargeAtHomeLocation>
}
