/*
 * Each override turns its argument into a structure and hands it to setStructure; a does so only
 * for tza formats and ignores all others.
 */
package unnamed

interface PaddingHost : ex1.d {

    fun setStructure(structure: iu3<in sza>)

    override fun a(format: dx1<rza>) {
        if (format is tza<*>) {
            setStructure(format.b())
        }
    }

    override fun b(padding: h77) {
        setStructure(eg9(n10(b0b(padding)), true))
    }

    override fun c(padding: h77) {
        setStructure(n10(yza(padding)))
    }

    override fun d(padding: h77) {
        setStructure(n10(zza(padding)))
    }

}
