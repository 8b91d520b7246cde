/*
 * Wraps Koin's parameter holder so that a request for a SavedStateHandle is answered from the
 * view-model CreationExtras, while every other type falls back to the supplied parameters, or to
 * an empty list when none were declared.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

/**
 * A [ParametersHolder] that contains additional extras.
 */
class ExtrasContainer(
    parametersDeclaration: (() -> ParametersHolder)?,
    private val extras: CreationExtras
) : ParametersHolder(parametersDeclaration?.invoke()?.values?.toMutableList() ?: mutableListOf()) {
    override fun <T> elementAt(i: Int, clazz: KClass<*>): T {
        return createOrGet(clazz) { super.elementAt(i, clazz) }
    }

    override fun <T> getOrNull(clazz: KClass<*>): T? {
        return createOrGet(clazz) { super.getOrNull(clazz) }
    }

    /**
     * Both lookups come through here, so a SavedStateHandle request ignores the stored values and
     * index and builds the handle from the extras instead.
     */
    private fun <T> createOrGet(clazz: KClass<*>, getOld: () -> T): T =
        when (clazz) {
            SavedStateHandle::class -> extras.createSavedStateHandle() as T
            else -> getOld()
        }
}
