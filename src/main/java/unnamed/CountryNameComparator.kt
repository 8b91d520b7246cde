/*
 * Orders country items by name, using compareValues on the two names.
 */
package unnamed

internal class CountryNameComparator : Comparator<CountryItem> {
    public override fun compare(a: CountryItem, b: CountryItem): Int {
        return compareValues(a.name, b.name)
    }
}
