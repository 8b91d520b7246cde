/*
 * A function type that supplies a flow of PVInstallation lists.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallation
import kotlinx.coroutines.flow.Flow

fun interface PvInstallationsProvider : () -> Flow<List<PVInstallation>>
