/*
 * Memoizes serializer lookups by class and type-argument list, keeping one concurrent map per
 * class and storing each outcome as a Result.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

internal class SerializerCache<T>(private val compute: (KClass<Any?>, List<KType>) -> KSerializer<T>) : TypeKeyedProvider<T> {
  private val cache: PerClassReferences<SerializerCache2<T>> = PerClassReferences()

  public override fun resolve(key: KClass<Any?>, types: List<KType>): Result<KSerializer<T>> {
    val classCache: CachedReference<SerializerCache2<T>> = cache.get(key.java)
    val mapCache: SerializerCache2<T>? = classCache.reference.get()
    val actualMapCache: SerializerCache2<T> = mapCache ?: classCache.getOrSet {
      SerializerCache2<T>()
    }
    val typeKeys: List<TypeKey> = types.map {
      TypeKey(it)
    }
    val cache: ConcurrentHashMap<List<TypeKey>, Result<KSerializer<T>>> = actualMapCache.cache

    // Failures are stored too, so a failing compute is not retried; under contention compute may
    // run twice, yet one stored Result wins.
    return cache.getOrPut(typeKeys) {
      runCatching {
        compute.invoke(key, types)
      }
    }
  }
}
