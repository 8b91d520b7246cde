package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.SavingsBody
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * Called like a function with a charger id and a date range; the flow emits the savings of that
 * range.
 */
interface SavingsRepository : (ChargerId, LocalDate, LocalDate) -> Flow<SavingsBody?>
