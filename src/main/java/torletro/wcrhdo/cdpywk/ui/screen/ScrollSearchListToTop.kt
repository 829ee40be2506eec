/*
 * Wraps a jump of the search list back to its first item as a suspend function object that takes a
 * coroutine scope.
 */
package torletro.wcrhdo.cdpywk.ui.screen

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollSearchListToTop(
    private val searchListState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // scrollToItem moves without animation.
        searchListState.scrollToItem(index = 0)
    }
}
