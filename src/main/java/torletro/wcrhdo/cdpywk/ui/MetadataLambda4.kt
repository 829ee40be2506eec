/*
 * Ignores its argument, even null, and returns the map given at construction.
 */
package torletro.wcrhdo.cdpywk.ui

internal class MetadataLambda4(private val metadata: Map<*, *>) : (Any?) -> Map<*, *> {
    override fun invoke(it: Any?): Map<*, *> = this.metadata
}
