/*
 * Shows charging filter settings on a car screen as a list of sections made of toggle rows, with
 * each row's state read from preference stores injected by Koin. When created, the screen launches
 * a coroutine that builds every section once and then collects a merged flow of the stores' data,
 * rebuilding on each distinct emission. Each toggle starts a coroutine that writes the new state
 * to a store, either directly or through an action object given this screen. That write comes back
 * through the merged flow and causes a rebuild. onGetTemplate turns the shared builder into a
 * template and reports loading until the first build has finished.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SectionedItemList
import androidx.car.app.model.Template
import androidx.car.app.model.Toggle
import androidx.datastore.preferences.core.Preferences
import com.lansanor.android.emsp.network.api.common.OutletType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import org.koin.core.component.inject

@SuppressLint("UnsafeOptInUsageError")
class ChargingScreen private constructor(
    carContext: CarContext,
    coroutineScope: CoroutineScope
) : CoroutineScopedScreen(carContext, coroutineScope) {

    /**
     * The constructor is private, so screens are made only through create, which passes the same
     * context and scope on.
     */
    companion object {
        /**
         * Speed thresholds, one row each, shown in this order below the all-speeds row.
         */
        private val SPEED_OPTIONS = listOf(50, 100, 150)

        fun create(carContext: CarContext, coroutineScope: CoroutineScope): ChargingScreen =
            ChargingScreen(carContext, coroutineScope)
    }

    /**
     * Read through isEnabled for the plug section, and its data is merged into uiState.
     */
    private val chargeRepository: PvSettingsStore by inject()

    /**
     * Supplies currentPosition and currentCount for the speed section and takes the speed
     * selections.
     */
    private val settingsRepository: ValueRangeController by inject()

    /**
     * Backs the four-row section built by loadOutletSection.
     */
    private val connectorRepository: OperatorsFilterPreferences by inject()

    /**
     * Holds one boolean key per outlet type, read and written by the plug-type section.
     */
    private val outletRepository: OutletFilterPreferences by inject()

    /**
     * Holds the three access-mode flags shown in the auth section.
     */
    private val statusRepository: AccessModePreferences by inject()

    private val sessionRepository: ShownController by inject()

    /** The stores the toggles' flag actions write. */
    internal val accessConnectorRepository: OperatorsFilterPreferences get() = connectorRepository

    internal val accessStatusRepository: AccessModePreferences get() = statusRepository

    internal val accessOutletRepository: OutletFilterPreferences get() = outletRepository

    internal val accessChargeRepository: PvSettingsStore get() = chargeRepository

    /**
     * A single builder is reused for every rebuild and every onGetTemplate call, so its sectioned
     * lists must be cleared before new ones are added.
     */
    private val templateBuilder = ListTemplate.Builder()

    /** Set once the builder holds the sections, so the template is no longer in loading state. */
    private var hasContent = false

    /**
     * merge emits whenever any one of the five stores emits. distinctUntilChanged then drops an
     * emission only if it equals the one just before it, whichever store either came from.
     */
    private val uiState: Flow<Preferences> = (
        merge(
            chargeRepository.data,
            settingsRepository.data,
            connectorRepository.data,
            outletRepository.data,
            statusRepository.data
        )
    ).distinctUntilChanged()

    init {
        // Registers the screen as an observer of its own lifecycle.
        lifecycle.addObserver(this)
        coroutineScope.launch {
            // The first build runs before collecting starts, so the template leaves the loading
            // state even if uiState has not emitted yet.
            loadTemplateContent()
            // Rebuild the sections whenever any of the stored filters changes
            uiState.collect(ItemCollector(this@ChargingScreen))
        }
    }

    private suspend fun loadTemplateContent() {
        // All reads finish before the builder is touched, so the builder is never left half
        // rebuilt across a suspension. The order of this list is the order of the sections on
        // screen.
        val sections = listOf(
            loadPlugSection(),
            loadSpeedSection(),
            loadPlugTypeSection(),
            loadAuthSection(),
            loadOutletSection()
        )
        // Without this, each rebuild would append a second copy of every section.
        templateBuilder.clearSectionedLists()
        sections.forEach { templateBuilder.addSectionedList(it) }
        // The lists are added and the flag is set within the same call, so the builder never has
        // lists while onGetTemplate reports loading.
        hasContent = true
        // Asks the host to call onGetTemplate again so it picks up the new sections.
        invalidate()
    }

    /** The stored filters changed: [ItemCollector] rebuilds the sections. */
    internal suspend fun updateFromPreferences() = loadTemplateContent()

    private suspend fun loadAuthSection(): SectionedItemList {
        val sectionTitle = getString(ResourceIds.authSectionTitle)
        val rows = mutableListOf<Row>()

        val rfidTitle = getString(AccessMode.RfidCard.titleResId)
        // Each read takes a fresh snapshot with first(). A key that is not stored gives null, and
        // == true turns that into unchecked.
        val rfidEnabled = statusRepository.data.first()[statusRepository.rfidKey()] == true
        rows.add(createToggleRow(rfidTitle, rfidEnabled, ::onRfidToggled))

        val appTitle = getString(AccessMode.App.titleResId)
        val appEnabled = statusRepository.data.first()[statusRepository.appKey()] == true
        rows.add(createToggleRow(appTitle, appEnabled, ::onAppAuthToggled))

        val plugTitle = getString(AccessMode.PlugAndCharge.titleResId)
        val plugEnabled = statusRepository.data.first()[statusRepository.plugAndChargeKey()] == true
        rows.add(createToggleRow(plugTitle, plugEnabled, ::onPlugAndChargeToggled))

        return createSectionedList(sectionTitle, rows)
    }

    private fun onRfidToggled(isChecked: Boolean) {
        coroutineScope.launch {
            // The action gets the whole screen and reaches the stores through the internal
            // accessors above.
            EnableFlagAction(this@ChargingScreen, isChecked)()
        }
    }

    private fun onAppAuthToggled(isChecked: Boolean) {
        coroutineScope.launch {
            DisableFlagAction(this@ChargingScreen, isChecked)()
        }
    }

    private fun onPlugAndChargeToggled(isChecked: Boolean) {
        coroutineScope.launch {
            ResetFlagAction(this@ChargingScreen, isChecked)()
        }
    }

    private suspend fun loadPlugSection(): SectionedItemList {
        val sectionTitle = getString(ResourceIds.plugSectionTitle)
        val nfcTitle = getString(ResourceIds.plugToggleTitle)
        // The plug section has just this one row, which is passed to the vararg overload.
        val isEnabled = chargeRepository.isEnabled()
        val nfcRow = createToggleRow(nfcTitle, isEnabled, ::onSingleToggled)
        return createSectionedList(sectionTitle, nfcRow)
    }

    private fun onSingleToggled(isChecked: Boolean) {
        coroutineScope.launch {
            TogglePvSettingsFlagAction(this@ChargingScreen, isChecked)()
        }
    }

    private suspend fun loadOutletSection(): SectionedItemList {
        val sectionTitle = getString(ResourceIds.connectorSectionTitle)
        val rows = mutableListOf<Row>()

        // The first row is checked only while none of the other options is selected
        val typeOneTitle = getString(ResourceIds.allOptionsTitle)
        val typeOneEnabled = !connectorRepository.isThirdOptionSelected() &&
                !connectorRepository.isSecondOptionSelected() &&
                !connectorRepository.isFirstOptionSelected()
        // For example, if only the second option is stored as selected, this row is unchecked and
        // only the third row of the section is checked.
        rows.add(createToggleRow(typeOneTitle, typeOneEnabled, ::onOutletTypeOneToggled))

        val typeTwoTitle = getString(ResourceIds.firstOptionTitle)
        val typeTwoEnabled = connectorRepository.isFirstOptionSelected() == true
        rows.add(createToggleRow(typeTwoTitle, typeTwoEnabled, ::onOutletTypeTwoToggled))

        val combo1Title = getString(ResourceIds.secondOptionTitle)
        val combo1Enabled = connectorRepository.isSecondOptionSelected() == true
        rows.add(createToggleRow(combo1Title, combo1Enabled, ::onOutletTypeThreeToggled))

        val type2Title = getString(ResourceIds.thirdOptionTitle)
        val type2Enabled = connectorRepository.isThirdOptionSelected() == true
        rows.add(createToggleRow(type2Title, type2Enabled, ::onOutletTypeFourToggled))

        return createSectionedList(sectionTitle, rows)
    }

    /**
     * This and the next three handlers each start a separate coroutine for every toggle event, so
     * quick taps can lead to writes that run at the same time.
     */
    private fun onOutletTypeOneToggled(isChecked: Boolean) {
        coroutineScope.launch {
            ClearOperatorsFilterFlagAction(this@ChargingScreen, isChecked)()
        }
    }

    private fun onOutletTypeTwoToggled(isChecked: Boolean) {
        coroutineScope.launch {
            ApplyOperatorsFilterFlagAction(this@ChargingScreen, isChecked)()
        }
    }

    private fun onOutletTypeThreeToggled(isChecked: Boolean) {
        coroutineScope.launch {
            CheckOperatorsFilterFlagAction(this@ChargingScreen, isChecked)()
        }
    }

    private fun onOutletTypeFourToggled(isChecked: Boolean) {
        coroutineScope.launch {
            SetOperatorsFilterFlagAction(this@ChargingScreen, isChecked)()
        }
    }

    private suspend fun loadPlugTypeSection(): SectionedItemList {
        val sectionTitle = getString(ResourceIds.outletTypeSectionTitle)
        val rows = mutableListOf<Row>()

        // The handler names in this section do not match their rows. Each row's handler still
        // writes, or has its action write, the key that the same row reads: Type2 through
        // SendType2Action, Combo2 through SendCombo2Action, Type1 through SendType1Action, and the
        // rest directly with setEnabled.
        val type2Title = getString(OutletTypeMapper.titleFor(OutletType.Type2))
        val type2Enabled = outletRepository.data.first()[outletRepository.type2Key()] == true
        rows.add(createToggleRow(type2Title, type2Enabled, ::onCombo2Toggled))

        val combo2Title = getString(OutletTypeMapper.titleFor(OutletType.Combo2))
        val combo2Enabled = outletRepository.data.first()[outletRepository.combo2Key()] == true
        rows.add(createToggleRow(combo2Title, combo2Enabled, ::onType1Toggled))

        val type1Title = getString(OutletTypeMapper.titleFor(OutletType.Type1))
        val type1Enabled = outletRepository.data.first()[outletRepository.type1Key()] == true
        rows.add(createToggleRow(type1Title, type1Enabled, ::onChademoToggled))

        val chademoTitle = getString(OutletTypeMapper.titleFor(OutletType.CHAdeMO))
        val chademoEnabled = outletRepository.data.first()[outletRepository.chademoKey()] == true
        rows.add(createToggleRow(chademoTitle, chademoEnabled, ::onSchukoToggled))

        val schukoTitle = getString(OutletTypeMapper.titleFor(OutletType.Schuko))
        val schukoEnabled = outletRepository.data.first()[outletRepository.schukoKey()] == true
        rows.add(createToggleRow(schukoTitle, schukoEnabled, ::onCeeToggled))

        val ceeTitle = getString(OutletTypeMapper.titleFor(OutletType.Cee))
        val ceeEnabled = outletRepository.data.first()[outletRepository.ceeKey()] == true
        rows.add(createToggleRow(ceeTitle, ceeEnabled, ::onCombo1Toggled))

        val combo1Title = getString(OutletTypeMapper.titleFor(OutletType.Combo1))
        val combo1Enabled = outletRepository.data.first()[outletRepository.combo1Key()] == true
        rows.add(createToggleRow(combo1Title, combo1Enabled, ::onComboOneToggled))

        // The list is spread into the vararg overload, which builds the same result as the List
        // overload.
        return createSectionedList(sectionTitle, *rows.toTypedArray())
    }

    private fun onComboOneToggled(isChecked: Boolean) {
        coroutineScope.launch {
            // Writes the same combo1 key that the Combo1 row reads.
            outletRepository.setEnabled(outletRepository.combo1Key(), isChecked)
        }
    }

    private fun onCombo2Toggled(isChecked: Boolean) {
        coroutineScope.launch {
            SendType2Action(this@ChargingScreen, isChecked)()
        }
    }

    private fun onType1Toggled(isChecked: Boolean) {
        coroutineScope.launch {
            SendCombo2Action(this@ChargingScreen, isChecked)()
        }
    }

    private fun onChademoToggled(isChecked: Boolean) {
        coroutineScope.launch {
            SendType1Action(this@ChargingScreen, isChecked)()
        }
    }

    private fun onSchukoToggled(isChecked: Boolean) {
        coroutineScope.launch {
            // Despite its name, this handler writes the CHAdeMO key, which matches the row it is
            // attached to.
            outletRepository.setEnabled(outletRepository.chademoKey(), isChecked)
        }
    }

    private fun onCeeToggled(isChecked: Boolean) {
        coroutineScope.launch {
            // Writes the Schuko key, which the Schuko row reads.
            outletRepository.setEnabled(outletRepository.schukoKey(), isChecked)
        }
    }

    private fun onCombo1Toggled(isChecked: Boolean) {
        coroutineScope.launch {
            // Writes the Cee key, which the Cee row reads.
            outletRepository.setEnabled(outletRepository.ceeKey(), isChecked)
        }
    }

    /**
     * The toggle shows the state read at build time, and the callback receives the new checked
     * state. The row only shows a different state after the store write leads to a rebuild.
     */
    private fun createToggleRow(
        title: String,
        isChecked: Boolean,
        onCheckedChanged: (Boolean) -> Unit
    ): Row = Row.Builder()
        .setTitle(title)
        .setToggle(Toggle.Builder { onCheckedChanged(it) }.setChecked(isChecked).build())
        .build()

    /**
     * The List and vararg overloads do the same thing: add the rows in order to one ItemList and
     * attach the header title to it.
     */
    private fun createSectionedList(sectionTitle: String, rows: List<Row>): SectionedItemList {
        val itemListBuilder = ItemList.Builder()
        rows.forEach { itemListBuilder.addItem(it) }
        return SectionedItemList.create(itemListBuilder.build(), sectionTitle)
    }

    private fun createSectionedList(sectionTitle: String, vararg rows: Row): SectionedItemList {
        val itemListBuilder = ItemList.Builder()
        rows.forEach { itemListBuilder.addItem(it) }
        return SectionedItemList.create(itemListBuilder.build(), sectionTitle)
    }

    private suspend fun loadSpeedSection(): SectionedItemList {
        val sectionTitle = getString(ResourceIds.speedSectionTitle)
        val rows = mutableListOf<Row>()

        // Checked while the selected range spans the full list of limits
        val closeTitle = getString(ResourceIds.allSpeedsTitle)
        val maxSpeeds = ChargeLimits.getLimits()
        // The row is checked only when the stored position equals the first limit and the stored
        // count equals the last one. If either differs, the row is unchecked.
        val isClosedEnabled = settingsRepository.currentPosition() == maxSpeeds[0] &&
                settingsRepository.currentCount() == maxSpeeds[maxSpeeds.size - 1]
        rows.add(createToggleRow(closeTitle, isClosedEnabled, ::onSpeedToggled))

        // Each speed captures its own value, so a 100 row passes 100 to selectSpeed.
        SPEED_OPTIONS.forEach { speed ->
            rows.add(buildSpeedRow(speed))
        }
        return createSectionedList(sectionTitle, *rows.toTypedArray())
    }

    private fun onSpeedToggled(isChecked: Boolean) {
        coroutineScope.launch {
            // Passes the toggle's new state to selectAllSpeeds without changing it.
            settingsRepository.selectAllSpeeds(isChecked)
        }
    }

    private suspend fun buildSpeedRow(speed: Int): Row {
        // The localized text gets the speed as a string and then a "> " prefix, for example "> "
        // followed by the formatted text for 150.
        val title = "> " + getCarContext().getString(ResourceIds.speedAboveFormat, speed.toString())
        // The check is an exact match on the position. A position of 100 checks only the 100 row,
        // so at most one of these rows is checked at a time.
        val isChecked = settingsRepository.currentPosition() == speed
        return createToggleRow(title, isChecked) { onSpeedRowToggled(speed, it) }
    }

    private fun onSpeedRowToggled(speed: Int, isChecked: Boolean) {
        coroutineScope.launch {
            // The write happens in its own coroutine. Any change on screen comes from the rebuild
            // that follows the store update.
            settingsRepository.selectSpeed(speed, isChecked)
        }
    }

    /**
     * Title, back action and loading flag are set again on every call on the same builder, along
     * with whatever sections the last rebuild left there.
     */
    override fun onGetTemplate(): Template = templateBuilder
        .setTitle(getString(ResourceIds.screenTitle))
        .setHeaderAction(Action.BACK)
        .setLoading(!hasContent)
        .build()
}
