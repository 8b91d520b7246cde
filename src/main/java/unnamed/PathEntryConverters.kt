/*
 * Builds a FileEntry by passing the string form of source to FileEntries.create.
 */
package unnamed

fun FilePath.toFileEntry(): FileEntry {
    return FileEntries.create(source.toString())
}
