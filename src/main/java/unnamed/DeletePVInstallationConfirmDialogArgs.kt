package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the dialog that confirms deleting a PV installation: the installation's id.
 */
data class DeletePVInstallationConfirmDialogArgs(
    val installationId: String,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("installationId", installationId)
    }

    companion object {
        /**
         * Read by NavArgsLazy; the id is required.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeletePVInstallationConfirmDialogArgs {
            bundle.classLoader = DeletePVInstallationConfirmDialogArgs::class.java.classLoader
            val installationId = requireNotNull(bundle.getString("installationId")) {
                "Argument \"installationId\" is missing and does not have an android:defaultValue"
            }
            return DeletePVInstallationConfirmDialogArgs(installationId)
        }
    }
}
