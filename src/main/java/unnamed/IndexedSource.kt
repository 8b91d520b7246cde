/*
 * Describes an indexed source that yields Chunk values, either one per index through get or for a
 * range of indexes through chunked. A Chunk carries a start index, a positive size and a value.
 */
package unnamed

public interface IndexedSource<T> {
    public fun chunked(fromIndex : kotlin.Int, toIndex : kotlin.Int, block : (IndexedSource.Chunk<T>) -> kotlin.Unit) : kotlin.Unit

    public fun size() : kotlin.Int

    public operator fun get(index : kotlin.Int) : IndexedSource.Chunk<T>

    public class Chunk<out T> public constructor(startIndex : kotlin.Int, size : kotlin.Int, value : T) {
        public val startIndex : kotlin.Int

        public val size : kotlin.Int

        public val value : T

        init {
            this.startIndex = startIndex
            this.size = size
            this.value = value
        }

        // This block runs after the one that assigns the fields, so the checks see the real
        // values. Chunk(0, 0, v) throws IllegalArgumentException.
        init {
            require(this.startIndex >= 0) { "startIndex should be >= 0, but was ${this.startIndex}" }
            require(this.size > 0) { "size should be >0, but was ${this.size}" }
        }
    }
}
