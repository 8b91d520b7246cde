package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallationId

/**
 * The arguments of the dialog that confirms deleting a PV installation: the installation's id, as
 * SolarPanelsNavDirections puts it ("pvInstallationId").
 */
data class DeletePVInstallationConfirmDialogArgs(
    val installationId: PVInstallationId,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("pvInstallationId", installationId)
    }

    companion object {
        /**
         * Read by NavArgsLazy; the id is required.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): DeletePVInstallationConfirmDialogArgs {
            bundle.classLoader = DeletePVInstallationConfirmDialogArgs::class.java.classLoader
            val installationId = requireNotNull(bundle.getParcelable<PVInstallationId>("pvInstallationId")) {
                "Argument \"pvInstallationId\" is missing and does not have an android:defaultValue"
            }
            return DeletePVInstallationConfirmDialogArgs(installationId)
        }
    }
}
