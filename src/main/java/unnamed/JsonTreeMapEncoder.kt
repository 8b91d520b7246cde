/*
 * Treats v0 calls as alternating key and value: a y05 key gives the tag, the next element is
 * stored under that tag in w0(), and r0 wraps w0() in s05.
 */
package unnamed

private class JsonTreeMapEncoder(json: oy4, nodeConsumer: (jz4) -> Unit) :
    t15(json, nodeConsumer) {
    private lateinit var tag: String
    private var expectingKey = true
    override fun r0(): jz4 {
        return s05(w0())
    }

    override fun v0(key: String, element: jz4) {
        if (expectingKey) {
            // Only y05 elements can be keys; s05 and ry4 throw.
            tag = when (element) {
                is y05 -> element.b()
                is s05 -> throw zz4.d(v05.descriptor)
                is ry4 -> throw zz4.d(ty4.descriptor)
            }
            expectingKey = false
        } else {
            w0()[tag] = element
            expectingKey = true
        }
    }
}
