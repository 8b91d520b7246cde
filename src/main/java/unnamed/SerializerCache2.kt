package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer

/**
 * Cache of [KSerializer] [Result]s keyed by a list of [TypeKey1].
 * */
internal class SerializerCache2<T : Any> {

    /**
     * Holding Result values lets failed lookups be cached next to successful serializers.
     */
    val cache = ConcurrentHashMap<List<TypeKey1>, Result<KSerializer<T>>>()
}
