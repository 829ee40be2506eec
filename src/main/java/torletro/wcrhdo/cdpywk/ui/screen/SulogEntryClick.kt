/*
 * Adapts an entry-click callback into an offset-taking click handler that ignores the offset and
 * passes on its stored entry.
 */
package torletro.wcrhdo.cdpywk.ui.screen

import androidx.compose.ui.geometry.Offset
import torletro.wcrhdo.cdpywk.ui.util.SulogEntry

internal class SulogEntryClick(
    private val onEntryClick: (SulogEntry) -> Unit,
    private val entry: SulogEntry,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onEntryClick(entry)
    }
}
