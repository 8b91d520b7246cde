/*
 * Finds a serializer for a KClass, with or without type arguments, through four values built by
 * jd0.a and jd0.b around local lookup functions. findSerializer and findGenericSerializer pick the
 * nullable or non-null value by isNullable and call its a method. Each nullable variant runs the
 * same lookup as its non-null twin and passes a non-null result to o90.u; a null lookup result
 * stays null.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

private val lookupNonNullSerializer = jd0.a { kClass ->
    lookupSerializer(
        kClass,
    )
}
private val lookupNullableSerializer = jd0.a { kClass ->
    createNullableSerializer(
        kClass,
    )
}
private val lookupNonNullGeneric = jd0.b { kClass, types ->
    createGenericSerializer(
        kClass,
        types,
    )
}
private val lookupNullableGeneric = jd0.b { kClass, types ->
    createNullableGenericSerializer(
        kClass,
        types,
    )
}

/**
 * The d79.f result is forced with !!, so a null there throws NullPointerException.
 */
private fun createGenericSerializer(
    clazz: KClass<*>,
    types: List<KType>,
): KSerializer<*>? =
    d79.a(
        clazz,
        d79.f(
            i79.a(),
            types,
            true,
        )!!,
    ) {
        firstTypeArgument(types)
    }

/**
 * list[0] throws IndexOutOfBoundsException when types is empty.
 */
private fun firstTypeArgument(list: List<KType>) = list[0].classifier

private fun createNullableGenericSerializer(
    clazz: KClass<*>,
    types: List<KType>,
): KSerializer<*>? =
    d79.a(
        clazz,
        d79.f(
            i79.a(),
            types,
            true,
        )!!,
    ) {
        firstTypeArgumentNullable(types)
    }?.let { o90.u(it) }

private fun firstTypeArgumentNullable(list: List<KType>) = list[0].classifier

/**
 * d79.e is tried first; lo7 runs only when bl7.l returns true for the class, otherwise the result
 * is null.
 */
private fun lookupSerializer(kClass: KClass<*>): KSerializer<*>? =
    d79.e(kClass) ?: kClass.takeIf { bl7.l(it) }?.let { lo7(it) }

private fun createNullableSerializer(kClass: KClass<*>): KSerializer<*>? =
    (d79.e(kClass) ?: kClass.takeIf { bl7.l(it) }?.let { lo7(it) })
        ?.let { o90.u(it) }

internal fun findSerializer(clazz: KClass<Any>, isNullable: Boolean): KSerializer<Any>? =
    if (isNullable) {
        lookupNullableSerializer.a(clazz)
    } else {
        lookupNonNullSerializer.a(clazz) as KSerializer<Any>?
    }

/**
 * Returns Any? instead of a serializer type, passing on whatever the chosen value's a method
 * returns.
 */
internal fun findGenericSerializer(
    clazz: KClass<Any>,
    types: List<KType>,
    isNullable: Boolean,
): Any? {
    return if (isNullable) {
        lookupNullableGeneric.a(clazz, types)
    } else {
        lookupNonNullGeneric.a(clazz, types)
    }
}
