/*
 * Wraps navigation3's defaultContentKey as a singleton function object that maps any key.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package torletro.wcrhdo.cdpywk.ui

internal object ContentKeyLambda33 : (Any) -> Any {
    override fun invoke(it: Any): Any = androidx.navigation3.runtime.defaultContentKey(it)
}
