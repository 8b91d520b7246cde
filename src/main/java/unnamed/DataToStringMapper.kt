package unnamed

/**
 * Ignores options; the result is exactly data.toString().
 */
class DataToStringMapper : Mapper<Data, String> {
    override fun map(
        data: Data,
        options: MapperOptions,
    ): String {
        return data.toString()
    }
    
}
