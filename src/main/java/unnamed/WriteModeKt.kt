/*
 * Chooses the JSON write mode for a descriptor. Map keys are first resolved through contextual
 * lookup and inline unwrapping, so that their underlying kind decides between MAP, LIST or an
 * error.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

// Resolves contextual descriptors through the module and unwraps inline descriptors to their element.
internal fun unwrapInlineDescriptor(desc: SerialDescriptor, module: SerialModule): SerialDescriptor =
    when {
        // A descriptor the module cannot resolve is returned unchanged.
        desc.kind == ChargingState3 -> {
            // Recursion continues because the resolved descriptor may itself be inline or
            // contextual.
            ContextualDescriptors.lookup(module, desc)?.let { unwrapInlineDescriptor(it, module) } ?: desc
        }

        // An inline descriptor is unwrapped to its element at index 0.
        desc.isInline -> unwrapInlineDescriptor(desc.getElementDescriptor(0), module)
        else -> desc
    }

internal fun writeModeFor(json: JsonFormat, desc: SerialDescriptor): WriteMode =
    when (desc.kind) {
        is PolymorphicDescriptorKind -> WriteMode.POLY_OBJ
        StructureDescriptorKind.ListKind -> WriteMode.LIST
        // Primitive or ChargingState2 keys give MAP. Any other key kind needs
        // allowStructuredMapKeys, which gives LIST; without it, invalidKeyKind is thrown.
        StructureDescriptorKind.MapKind -> {
            val keyDescriptor = unwrapInlineDescriptor(desc.getElementDescriptor(0), json.serializersModule())
            when (keyDescriptor.kind) {
                is PrimitiveDescriptorKind, ChargingState2 -> WriteMode.MAP
                else -> if (json.configuration().allowStructuredMapKeys()) WriteMode.LIST else throw JsonErrors.invalidKeyKind(keyDescriptor)
            }
        }
        else -> WriteMode.OBJ
    }
